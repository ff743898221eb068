/*
 * Stand-in for the console's native service library (CCServiceLibrary), which is not here:
 * the same calls, done in plain Java.
 */
package com.sun.management.services.common;

import java.io.BufferedReader;
import java.io.Console;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

/**
 * Privilege check, password entry and file protection for the console's tools.
 */
public class CCServiceLibrary {

    // Lines read from standard input when there is no terminal; kept so that no line is lost to
    // buffering between two calls.
    private static BufferedReader stdin = null;
    private static InputStream stdinSource = null;

    private CCServiceLibrary() {
    }

    /**
     * Returns 0 when the user running this program is an administrator (root), 1 otherwise.
     */
    public static int isUserAdmin() {
        try {
            Object uid = Files.getAttribute(new File("/proc/self").toPath(), "unix:uid");
            return ((Integer) uid).intValue() == 0 ? 0 : 1;
        } catch (Exception e) {
            return "root".equals(System.getProperty("user.name")) ? 0 : 1;
        }
    }

    /**
     * Reads one line without echoing it. With no terminal the line comes from standard input.
     * Returns null at end of input.
     */
    public static synchronized String getPassword() {
        Console console = System.console();
        if (console != null) {
            char[] pw = console.readPassword();
            return (pw == null) ? null : new String(pw);
        }
        try {
            if (stdin == null || stdinSource != System.in) {
                stdinSource = System.in;
                stdin = new BufferedReader(new InputStreamReader(System.in));
            }
            return stdin.readLine();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Makes the file readable and writable by its owner only; with setOwner (and when run as
     * root) the file is also given to the named owner. Returns 0 on success, -1 on failure.
     */
    public static int makeFilePrivate(String path, String owner, boolean setOwner) {
        try {
            Path p = new File(path).toPath();
            Files.setPosixFilePermissions(p, PosixFilePermissions.fromString("rw-------"));
            if (setOwner && isUserAdmin() == 0) {
                Files.setOwner(p, p.getFileSystem().getUserPrincipalLookupService().
                    lookupPrincipalByName(owner));
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
