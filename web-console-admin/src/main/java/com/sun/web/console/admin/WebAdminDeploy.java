package com.sun.web.console.admin;

import com.sun.web.console.config.ConsoleConfigFactory;
import com.sun.web.console.config.ConsoleConfigLog;
import com.sun.web.console.config.ConsoleConfigRegistrationResolver;
import com.sun.web.console.config.ConsoleConfigRegnot;
import com.sun.web.console.config.ConsoleConfigService;

import java.io.File;
import java.util.Properties;

/**
 * This class deploys web modules and writes their registrations.
 */
public class WebAdminDeploy {

  // The file separator char
  private static final String FS = File.separator;

  private Properties env = null;
  private WebAdminUtil util = null;
  private String prereg_dir = null;

  /**
   * Constructor.
   */
  public WebAdminDeploy(Properties env, WebAdminUtil util)
    throws WebAdminException {

    this.env = env;
    this.util = util;

    // This is the same prereg path that getRegnotDir builds: console_conf/console_instance/prereg.
    prereg_dir = new StringBuffer().
      append(this.env.getProperty("console_conf")).
      append(FS).
      append(this.env.getProperty("console_instance")).
      append(FS).
      append("prereg").
      toString();
  }

  /**
   * Deploys a web module.
   */
  public void deployWebModule(String appname, String contextroot,
                              String location, boolean defer)
    throws WebAdminException {

    // Validate the location of the web module
    boolean ok = false;
    boolean badWar = false;
    String war = location;


    try {

      File f = new File(location);
      if (f.isAbsolute() == false)
    	 throw new Exception("(not absolute path)");

      // The canonical path resolves .. and links before the war/directory test, and it is what
      // gets stored as location.
      war = f.getCanonicalPath();
      if (war.endsWith(".war") || war.endsWith(".WAR")) {
        File web = new File(war);
        ok = web.exists() && web.isFile();
        // A missing war file reports dep_err_02; an existing one is then refused with dep_err_09.
        // Only existing directories pass both checks.
        badWar = true;
      } else {
        if (war.endsWith(FS) && war.length() > 1)
          war  = war.substring(0, war.length()-1);
        File dir = new File(war);
        ok = dir.exists() && dir.isDirectory();
      }

    } catch (Exception ex) {
      ok = false;
      // The failure reason replaces the path in dep_err_02.
      war = ex.getMessage();
    }

    if (ok == false) {
      throw new WebAdminException("dep_err_02", contextroot, war);
    }

    // If the web module is specified as a war file, report an error.

    if (badWar == true) {
      throw new WebAdminException("dep_err_09");
    }

    // The context root doubles as the registration id, so it also names the .reg file.
    String id = contextroot;

    // Create a properties object to prepare the registration file
    Properties tp = new Properties();

    // Setup various properties
    tp.setProperty("type", "webapp");
    tp.setProperty("appname", appname);
    tp.setProperty("id", id);
    tp.setProperty("context", contextroot);
    tp.setProperty("location", war);
    tp.setProperty("debug", "0");
    tp.setProperty("system", "false");
    tp.setProperty("timestamp", Long.toString(System.currentTimeMillis()));

    // Build the notification filepath
    String notfile = new StringBuffer().
      append(prereg_dir).append(FS).
      append(appname).append(FS).
      append(id).append(".reg").
      toString();

    tp.setProperty("notification", notfile);

    // Actually deploy this module only if not publishing the registration

    String msgid = null;

    // With defer set, no server connection is made; only the registration is written, and
    // dep_err_06 is reported.
    if (defer == false) {

      // If this instance has not been configured, print an error
      // and return an error code.
      if (util.isInstanceConfigured(env) == false)
        throw new WebAdminException("comm_err_12");

      // Obtain a read/write connection to the AS console config
      ConsoleConfigService ccs = null;
      ConsoleConfigFactory ccf = null;

      try {

        String inst = env.getProperty("console_instance");
        ccf = new ConsoleConfigFactory();
        ccs = ccf.createConsoleConfigService(env, inst);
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

      // Perform the auto deployment here now

      try {

        // Read in the registration file
        ConsoleConfigRegistrationResolver ccrr =
          new ConsoleConfigRegistrationResolver(env);

        // Give a reference to the actual ConsoleConfigService
        // implementation and give the registration properties to
        // be used for deployment.
        ccrr.deployWebModule(ccs, tp);

      } catch (Exception ex) {
        // A deploy failure throws before the registration write, so no .reg file is written for a
        // module that failed to deploy.
        try { ccs.disConnectAdmin(); } catch (Exception ee) {}
        throw new WebAdminException("dep_err_03",
          appname, ex.getLocalizedMessage());
      }

      // Clean up
      try {
        // Disconnect errors are ignored, so a completed deployment still gets its registration.
        ccs.disConnectAdmin();
      } catch (Exception ex) {
      }

      msgid = "dep_err_05";

    } else {

      msgid = "dep_err_06";
    }

    // Write the registration into the specified prereg directory.
    try {
      ConsoleConfigRegnot ccreg = new ConsoleConfigRegnot(getRegnotDir());
      ccreg.write(tp);
    } catch (Exception ex) {
      throw new WebAdminException("comm_err_08", ex.getLocalizedMessage());
    }


    WebAdminException we = new WebAdminException(msgid, contextroot);
    util.printMessage(2, we);
    ConsoleConfigLog.log(3,
      "log_adm_03", contextroot, appname);
  }


  /**
   * @return  Returns the regnot directory.
   */
  private String getRegnotDir() {
    return new StringBuffer().
      append(env.getProperty("console_conf")).append(FS).
      append(env.getProperty("console_instance")).append(FS).
      append("prereg").
      toString();
  }

}
