package com.sun.management.services.common;

/**
 * Debug trace for the console services. Messages of level n are written to standard error when
 * the system property com.sun.management.services.debug is n or more (default 0: none).
 */
public class Debug {

    private static void trace(int level, String msg, Throwable t) {
        if (Integer.getInteger("com.sun.management.services.debug", 0).intValue() < level) {
            return;
        }
        System.err.println("[console debug " + level + "] " + msg);
        if (t != null) {
            t.printStackTrace();
        }
    }

    public static void trace1(String msg) {
        trace(1, msg, null);
    }

    public static void trace1(String msg, Throwable t) {
        trace(1, msg, t);
    }

    public static void trace3(String msg) {
        trace(3, msg, null);
    }
}
