package com.sun.management.services.registration;

import java.util.HashMap;
import java.util.Map;

/**
 * Class loaders of the registered applications, keyed by full plugin name.
 */
public class RegistrationUtil {

    private static final Map<String, ClassLoader> appLoaders = new HashMap<String, ClassLoader>();

    public static synchronized void setAppLoader(String pluginName, ClassLoader loader) {
        appLoaders.put(pluginName, loader);
    }
}
