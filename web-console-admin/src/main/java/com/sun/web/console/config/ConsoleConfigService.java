package com.sun.web.console.config;

import java.util.Properties;

/**
 * The web container's admin side as the console drives it. ConsoleConfigFactory creates the
 * implementation for an instance.
 */
public interface ConsoleConfigService {

    void initialize() throws Exception;

    void connectAdmin() throws Exception;

    void disConnectAdmin() throws Exception;

    void deployWebModule(String context, String location) throws Exception;

    void undeployWebModule(String context) throws Exception;

    void enableWebModule(String context) throws Exception;

    void disableWebModule(String context) throws Exception;

    void reloadWebModule(String context) throws Exception;

    /**
     * One entry per deployed web module: context, location, enabled ("true" when running).
     */
    Properties[] listWebModules() throws Exception;

    void resetAdminPassword(String user, String oldPassword, String newPassword)
        throws Exception;

    void resetKeystorePassword(String oldPassword, String newPassword) throws Exception;

    void resetTruststorePassword(String oldPassword, String newPassword) throws Exception;
}
