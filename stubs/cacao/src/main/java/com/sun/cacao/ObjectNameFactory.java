/*
 * Stand-in for the agent container's object name factory (host program, not here).
 * Names are "<domain>:type=<interface name without MBean>[,instance=<name>]", the
 * domain being the package of the given class without a trailing ".impl".
 */
package com.sun.cacao;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ObjectNameFactory implements ObjectNameFactoryInterface {
    private final String domain;

    public ObjectNameFactory(Class c) {
        String pkg = c.getName().substring(0, c.getName().lastIndexOf('.'));
        domain = pkg.endsWith(".impl") ? pkg.substring(0, pkg.length() - 5) : pkg;
    }

    public ObjectName getObjectName(Class mbeanInterface, String instanceName) {
        String type = mbeanInterface.getSimpleName();
        if (type.endsWith("MBean")) {
            type = type.substring(0, type.length() - 5);
        }
        String name = domain + ":type=" + type;
        if (instanceName != null) {
            name += ",instance=" + (instanceName.matches(".*[,=:\"*?\\n].*")
                    ? ObjectName.quote(instanceName) : instanceName);
        }
        try {
            return new ObjectName(name);
        } catch (MalformedObjectNameException e) {
            throw new IllegalArgumentException(name, e);
        }
    }
}
