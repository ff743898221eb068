package com.sun.web.console.admin;

import com.sun.web.console.config.ConsoleConfigFactory;
import com.sun.web.console.config.ConsoleConfigLog;
import com.sun.web.console.config.ConsoleConfigService;

import java.util.Properties;

/**
 * This class is for the subcommand that enables or disables or reloads
 * a web module.
 */
public class WebAdminAble {

  // The environment read from webconsole.properties
  private Properties env = null;

  // Utility methods for all webconsole commands
  private WebAdminUtil util = null;

  /**
   * Constructor
   */
  public WebAdminAble(Properties env, WebAdminUtil util)
    throws WebAdminException {

    this.env = env;
    this.util = util;
  }

  /**
   * Enable/Disable/Reload web module.
   */
  public void processWebModule(String cmd, String id)
    throws WebAdminException {

    // If this instance has not been configured, print an error
    // and return an error code.
    if (util.isInstanceConfigured(env) == false)
      throw new WebAdminException("comm_err_12");

    // Obtain a read/write connection to the AS console config
    ConsoleConfigService ccs = null;
    ConsoleConfigFactory ccf = null;

    // Creating and initializing the service both happen before connectAdmin. A failure here is
    // reported as comm_err_02, apart from connection failures (comm_err_07) and action failures
    // (comm_err_10).
    try {
      String instance = env.getProperty("console_instance");
      ccf = new ConsoleConfigFactory();
      ccs = ccf.createConsoleConfigService(env, instance);
      ccs.initialize();
    } catch (Exception ex) {
      throw new WebAdminException("comm_err_02", ex.getLocalizedMessage());
    }

    // Connect to the admin server to get access to the config
    try {
      ccs.connectAdmin();
    } catch (Exception ex) {
      throw new WebAdminException("comm_err_07", ex.getLocalizedMessage());
    }

    // Perform the action, enable or disable or reload
    try {
    	// cmd is matched case-sensitively. A value other than enable, disable or reload does
    	// nothing and prints nothing, though the connection is still made and closed.
    	if (cmd.equals("enable")) {
      		ccs.enableWebModule(id);
      		// The exception object only carries the message key and id for printing at level 2; it
      		// is never thrown.
      		WebAdminException wex = new WebAdminException("able_err_01", id);
      		util.printMessage(2, wex);
      		ConsoleConfigLog.log(3, "log_adm_05", id);
    	} 
    	else if (cmd.equals("disable")) {
      		ccs.disableWebModule(id);
      		WebAdminException wex = new WebAdminException("able_err_02", id);
      		util.printMessage(2, wex);
      		ConsoleConfigLog.log(3, "log_adm_06", id);
    	} 
    	else if (cmd.equals("reload")) {
      		ccs.reloadWebModule(id);
      		WebAdminException wex = new WebAdminException("able_err_03", id);
      		util.printMessage(2, wex);
      		ConsoleConfigLog.log(3, "log_adm_07", id);
    	}
    } catch (Exception ex) {
      try { ccs.disConnectAdmin(); } catch (Exception ee) {}
      throw new WebAdminException("comm_err_10", id, ex.getLocalizedMessage());
    }

    // Clean up
    try {
      // Disconnect errors are ignored, so a completed action is still reported as done.
      ccs.disConnectAdmin();
    } catch (Exception ex) {
    }
  }
}
