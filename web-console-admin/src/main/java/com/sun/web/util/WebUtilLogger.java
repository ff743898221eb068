package com.sun.web.util;

/**
 * The output channel of a console tool: errors go to standard error, warnings and information
 * to standard output.
 */
public class WebUtilLogger {

    /**
     * @param name the tool (sub-command) whose output this is
     */
    public WebUtilLogger(String name) {
    }

    /**
     * @param type 0 error, 1 warning, 2 information
     */
    public void log(String message, int type) {
        if (type == 0) {
            System.err.println(message);
        } else {
            System.out.println(message);
        }
    }
}
