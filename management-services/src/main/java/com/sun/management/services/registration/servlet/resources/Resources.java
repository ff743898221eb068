/*
 * Gives the registration servlet's log texts, keyed by the message keys it logs, as a
 * ListResourceBundle.
 */
package com.sun.management.services.registration.servlet.resources;

import java.util.ListResourceBundle;

/**
 * Messages of the registration servlet (WebConsoleRegistrarServlet), logged through the console
 * logger. Texts with {0} follow java.text.MessageFormat rules.
 */
public class Resources extends ListResourceBundle {

    /**
     * ListResourceBundle builds its key lookup from this array, so any new message needs a row
     * here.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Keys must match the servlet's keys exactly. The {0} texts go through MessageFormat, where a
     * single quote must be doubled to show; none of the current texts contains one.
     */
    static final Object[][] contents = {
        {"log_context_null", "The servlet context is not available; the application cannot be registered with the console."},
        {"log_no_app_xml", "No application descriptor (WEB-INF/app.xml or app.xml) was found; the application is not registered with the console."},
        {"log_app_success", "Application {0} was registered with the console."},
        {"log_app_unreg", "Application {0} was unregistered from the console."},
        {"log_cannot_register", "The application could not be registered with the console: {0}"},
        {"log_cannot_check_filter", "Unable to read WEB-INF/web.xml to check the session filter; the application is not registered with the console."},
        {"log_no_filter", "Application {0} declares no session filter in its web.xml; it is not registered with the console."},
        {"log_improper_filter", "Application {0} declares the wrong session filter class in its web.xml; it is not registered with the console."},
    };
}
