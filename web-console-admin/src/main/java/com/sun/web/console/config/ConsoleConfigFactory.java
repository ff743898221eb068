package com.sun.web.console.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

/**
 * Creates the ConsoleConfigService of an instance: the web container's admin class named by
 * console_service_class in the instance configuration, made with a (Properties env, String
 * instance) constructor and called by method name.
 */
public class ConsoleConfigFactory {

    public ConsoleConfigService createConsoleConfigService(Properties env, String instance)
        throws Exception {

        String name = env.getProperty("console_service_class");
        if (name == null || name.length() == 0) {
            throw new Exception("console_service_class is not set for instance " + instance);
        }
        final Object admin = Class.forName(name).
            getConstructor(new Class[] {Properties.class, String.class}).
            newInstance(new Object[] {env, instance});

        return (ConsoleConfigService) Proxy.newProxyInstance(
            ConsoleConfigService.class.getClassLoader(),
            new Class[] {ConsoleConfigService.class},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args)
                    throws Throwable {
                    try {
                        return admin.getClass().getMethod(m.getName(),
                            m.getParameterTypes()).invoke(admin, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            });
    }
}
