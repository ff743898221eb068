/*
 * Stand-in for the agent container's object name factory interface (host program, not here).
 */
package com.sun.cacao;

import javax.management.ObjectName;

public interface ObjectNameFactoryInterface {
    ObjectName getObjectName(Class mbeanInterface, String instanceName);
}
