/*
 * Stand-in for the agent container's statistics registry (host program, not here):
 * the objects modules publish for instrumentation, by name.
 */
package com.sun.cacao.common.instrum.impl;

import java.util.HashMap;
import java.util.Map;

public class InstrumConfiguration {
    private static final Map<String, Object> references = new HashMap<String, Object>();

    public static synchronized void addStatReference(String name, Object reference) {
        references.put(name, reference);
    }

    public static synchronized void removeStatReference(String name) {
        references.remove(name);
    }
}
