package com.sun.management.services.common;

/**
 * Product name and version of the console, as the tools print them.
 */
public class ConsoleInfo {

    private static final String PRODUCT_NAME = "Console administration";
    private static final String DISPLAY_VERSION = "1.0";

    private ConsoleInfo() {
    }

    public static String getProductName() {
        return PRODUCT_NAME;
    }

    public static String getDisplayVersion() {
        return DISPLAY_VERSION;
    }
}
