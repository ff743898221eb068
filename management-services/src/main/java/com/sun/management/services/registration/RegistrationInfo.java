package com.sun.management.services.registration;

/**
 * What an app.xml descriptor says: the application and its entry URL (null when none is given).
 */
public class RegistrationInfo {

    private ManagementApp app;
    private UrlDesc urlDesc;

    public RegistrationInfo(ManagementApp app, UrlDesc urlDesc) {
        this.app = app;
        this.urlDesc = urlDesc;
    }

    public ManagementApp getManagementApp() {
        return app;
    }

    public UrlDesc getUrlDesc() {
        return urlDesc;
    }
}
