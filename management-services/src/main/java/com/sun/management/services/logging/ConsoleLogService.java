package com.sun.management.services.logging;

import java.util.logging.Logger;

/**
 * The console's log: one java.util.logging logger shared by the console services.
 */
public class ConsoleLogService {

    public static final String CONSOLE_LOGGER = "com.sun.web.console";

    public static Logger getConsoleLogger() {
        return Logger.getLogger(CONSOLE_LOGGER);
    }
}
