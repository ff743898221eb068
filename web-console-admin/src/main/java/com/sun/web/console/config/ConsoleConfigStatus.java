package com.sun.web.console.config;

import java.util.Properties;

/**
 * The setup state of a console instance, from its environment: "configured" is true once the
 * instance and its web container domain are set up; "console_user" is the user the console runs
 * as ("undefined" when none is set).
 */
public class ConsoleConfigStatus {

    private Properties env = null;

    public ConsoleConfigStatus(Properties env) {
        this.env = env;
    }

    public String getUserName() {
        return env.getProperty("console_user", "undefined");
    }

    public boolean isDomainComplete() {
        return "true".equalsIgnoreCase(env.getProperty("configured"));
    }
}
