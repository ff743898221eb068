package com.sun.web.console.config;

import org.apache.commons.codec.digest.Crypt;

/**
 * One-way password hash in the crypt(3) formats ($1$ MD5, $5$ SHA-256, $6$ SHA-512, or
 * two-character-salt DES). The salt is read from the stored value, so the right password gives
 * back exactly the stored string.
 */
public class ConsoleConfigModule51 {

    public String get51Format(String stored, String password) {
        return Crypt.crypt(password, stored);
    }

}
