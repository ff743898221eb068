package com.sun.management.services.registration;

/**
 * The application an app.xml describes: its name and version.
 */
public class ManagementApp {

    private String name;
    private String version;

    public ManagementApp(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * The full plugin name, "<name>_<version>", under which the app is registered.
     */
    public String getPluginName() {
        return name + "_" + version;
    }
}
