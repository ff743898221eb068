package com.sun.web.console.admin;

import com.sun.web.console.config.ConsoleConfigFactory;
import com.sun.web.console.config.ConsoleConfigLog;
import com.sun.web.console.config.ConsoleConfigRegnot;
import com.sun.web.console.config.ConsoleConfigService;

import java.io.File;
import java.util.Properties;

/**
 * Undeploys a web module from the server, unless deferred, and drops its entry from the instance's
 * registry directory.
 */
public class WebAdminUndeploy {

    // common constants
    private static final String FS = File.separator;

    // environment and utilities as set in the constructor
    private Properties env = null;
    private WebAdminUtil util = null;

    /* ---------------------------------------------------------------- */
    /* Constructor                                                      */
    /* ---------------------------------------------------------------- */

    /**
     * WebAdminUndeploy public constructor.
     *
     * @param env specifies the configuration environment properties.
     *
     * @param util specifies the WebAdminUtil instance.
     */
    public WebAdminUndeploy(Properties env, WebAdminUtil util)
	    throws WebAdminException {
	this.env = env;
	this.util = util;
    }

    /**
     * appname is the application and module the context. With defer the server is never contacted
     * and only the registry is updated. Each stage fails with its own message key.
     */
    public void undeployWebModule(String appname, String module, boolean defer)
	    throws WebAdminException {
	String errorMsgKey = null;

	// Without a complete domain configuration the server cannot be reached, so the call stops
	// before touching the registry.
	if (! defer) {         // must communicate with the server
	    if (util.isInstanceConfigured(env) == false) {
		throw new WebAdminException("comm_err_12");
	    }

	    // Establishing commmunication with server
	    String instance = null;
	    ConsoleConfigService service = null;

	    try {
		instance = env.getProperty("console_instance");
		service =
		    (new ConsoleConfigFactory()).createConsoleConfigService(env, instance);
		service.initialize();
	    } catch (Exception e) {
		throw new WebAdminException("comm_err_02",
		    e.getLocalizedMessage());
	    }

	    // connect to the server
	    try {
		service.connectAdmin();
	    } catch (Exception e) {
		throw new WebAdminException("comm_err_07",
		    e.getLocalizedMessage());
	    }

	    // undeploy the module
	    try {
		service.undeployWebModule(module);
	    } catch (Exception e) {
		try { service.disConnectAdmin(); } catch (Exception ee) {}
		throw new WebAdminException("dep_err_04", module,
		    e.getLocalizedMessage());
	    }

	    // we are done, let's close the communications
	    try {
		// A failed disconnect is ignored because the undeploy itself has already succeeded.
		service.disConnectAdmin();
	    } catch (Exception e) {
		// ignore
	    }

	    // message to report
	    errorMsgKey = "dep_err_07";
	} else {
	    errorMsgKey = "dep_err_08";
	}

	// update the registry file
	String regnot_dir = getRegnotDir();
	ConsoleConfigRegnot rn = new ConsoleConfigRegnot(regnot_dir);
	if (rn.exists(appname, module)) {
	    try {
		rn.remove(appname, module);
	    } catch (Exception e) {
		throw new WebAdminException("comm_err_00",
		    e.getLocalizedMessage());
	    }
	}
	// report status and log the undeployment
	WebAdminException we = new WebAdminException(errorMsgKey, module);
	// The status is printed as info (type 2), even though its key reads like an error.
	util.printMessage(2, we);
	ConsoleConfigLog.log(3, "log_adm_04",
		module, appname);
    }

    /**
     * Example: console_conf "/etc/c" and console_instance "console" give "/etc/c/console/prereg"
     * where the separator is "/".
     */
    private String getRegnotDir() {
	return new StringBuffer().
	    append(env.getProperty("console_conf")).append(FS).
	    append(env.getProperty("console_instance")).
	    append(FS).append("prereg").toString();
    }
}
