/*
 * Finds the console's registration service once, through ServiceLoader with this class's class
 * loader, and caches it in a static field. Access is synchronized, so concurrent first calls still
 * share one instance.
 */
package com.sun.management.services.registration;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Gives the console's registration service: the one MgmtAppRegistrationService implementation
 * installed beside this class (named in META-INF/services).
 */
public class MgmtAppRegistrationServiceFactory {

    private static MgmtAppRegistrationService service;

    public static synchronized MgmtAppRegistrationService getRegistrationService()
            throws RegistrationException {
        if (service == null) {
            Iterator<MgmtAppRegistrationService> it = ServiceLoader.load(
                    MgmtAppRegistrationService.class,
                    MgmtAppRegistrationServiceFactory.class.getClassLoader()).iterator();
            // Nothing is cached on failure, so a later call searches again.
            if (!it.hasNext()) {
                throw new RegistrationException("No console registration service is installed");
            }
            // Only the first provider found is used; any others are ignored.
            service = it.next();
        }
        return service;
    }
}
