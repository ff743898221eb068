/*
 * Stand-in for the agent container's module availability status (host program, not here).
 */
package com.sun.cacao.element;

public enum AvailabilityStatusEnum {
    FAILED, NOT_INSTALLED, OFF_LINE
}
