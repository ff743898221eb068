/*
 * Stand-in for the agent container's client helpers (host program, not here): typed reads of a
 * connection environment whose values may be given as strings or as numbers.
 */
package com.sun.cacao.agent;

import java.util.Map;

public class JmxClient {

    /** The value as an int, 0 when absent. */
    public static int getIntParameter(Map env, String key) {
        Object value = env.get(key);
        if (value == null) {
            return 0;
        }
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
    }

    /** The value as a string, null when absent. */
    public static String getStringParameter(Map env, String key) {
        Object value = env.get(key);
        return value == null ? null : value.toString();
    }
}
