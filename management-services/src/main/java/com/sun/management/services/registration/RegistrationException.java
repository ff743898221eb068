package com.sun.management.services.registration;

/**
 * A management application could not be described, registered or unregistered.
 */
public class RegistrationException extends Exception {

    public RegistrationException(String msg) {
        super(msg);
    }
}
