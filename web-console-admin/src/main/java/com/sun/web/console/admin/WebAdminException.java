package com.sun.web.console.admin;

import com.sun.management.services.common.ConsoleException;

/**
 * This class implements the <code>WebAdminException</code>
 * cli object.
 */
public class WebAdminException extends ConsoleException
{
    /**
     * Default resource bundle name
     */
    private static final String RESOURCE_BUNDLE =
        "com.sun.web.console.admin.resources.Resources";

    /**
     * Creates a new <code>WebAdminException</code> cli object.
     * using the specificied message key.  The resource bundle
     * depdends on the result value of method getBundleName().
     *
     * @param messageKey The resource bundle message key.
     */
    public WebAdminException(String messageKey) {
        super(messageKey);
    }

    /**
     * Creates a new <code>WebAdminException</code> cli object
     * using the specificied message key and arguments.  The resource
     * bundle depdends on the result value of method getBundleName().
     *
     * @param messageKey The resource bundle message key.
     * @param arg1 Optional runtime argument to include in message
     */
    public WebAdminException(String messageKey, String arg1) {
        super(messageKey);
        // Arguments are added in parameter order, one call each.
        addArg(arg1);
    }

    /**
     * Creates a new <code>WebAdminException</code> cli object
     * using the specificied message key and arguments.  The resource
     * bundle depdends on the result value of method getBundleName().
     *
     * @param messageKey The resource bundle message key.
     * @param arg1 Optional runtime argument to include in message
     * @param arg2 Optional runtime argument to include in message
     */
    public WebAdminException(String messageKey, String arg1,
                          String arg2) {
        super(messageKey);
        addArg(arg1);
        addArg(arg2);
    }

    /**
     * Creates a new <code>WebAdminException</code> cli object
     * using the specificied message key and arguments.  The resource
     * bundle depdends on the result value of method getBundleName().
     *
     * @param messageKey The resource bundle message key.
     * @param arg1 Optional runtime argument to include in message
     * @param arg2 Optional runtime argument to include in message
     * @param arg3 Optional runtime argument to include in message
     */
    public WebAdminException(String messageKey, String arg1, String arg2,
                          String arg3) {
        super(messageKey);
        addArg(arg1);
        addArg(arg2);
        addArg(arg3);
    }

    /**
     * Creates a new <code>WebAdminException</code> cli object
     * using the specificied message key and arguments.  The resource
     * bundle depdends on the result value of method getBundleName().
     *
     * @param messageKey The resource bundle message key.
     * @param args List of of optional runtime arguments to include in message
     */
    public WebAdminException(String messageKey, String args[]) {
        // The argument array is handed to the superclass unchanged.
        super(messageKey, args);
    }

    /**
     * Gets the resource bundle name to use for retrieving
     * localized messages.
     * @return The resource bundle name
     */
    protected String getBundleName() {
        // Message keys such as "cli_err_02" and "usage_101" are looked up in this bundle.
        return RESOURCE_BUNDLE;
    }

    /**
     * Gets the classloader to use for loading resources.
     * Overrides the base class.
     * @return The classloader for loading ResourceBundles.
     */
    protected ClassLoader getResourceClassLoader() {
        ClassLoader loader = null;
        try {
            // The class's own loader is used so the bundle packaged beside this class can be
            // found. If asking for it throws, the system class loader is used instead.
            loader = this.getClass().getClassLoader();
        } catch (Exception e) {
            // use the system classloader
            loader = ClassLoader.getSystemClassLoader();
        }
        return loader;
    }
}
