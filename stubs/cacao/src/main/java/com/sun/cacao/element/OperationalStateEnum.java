/*
 * Stand-in for the agent container's module operational state (host program, not here).
 */
package com.sun.cacao.element;

public enum OperationalStateEnum {
    ENABLED, DISABLED
}
