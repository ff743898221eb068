package com.sun.web.console.admin;

import com.sun.web.console.config.ConsoleConfigLog;
import com.sun.web.console.config.ConsoleConfigRegnot;
import com.sun.web.util.WebUtilLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This utility subcommand writes properties into internal Console config
 * files or removes properties from the internal Console config files.
 */
public class WebAdminAddRemove {

  // Comment for service.properties file
  private static final String SERVICE_HEADER =
                                "Console shared services properties";

  // The file separator char
  private static final String FS = File.separator;

  // The environment read from webconsole.properties
  private Properties env = null;

  // The app server logger
  private WebUtilLogger logger = null;

  // The absolute path name of the prereg dir
  private String regpath = null;

  // The absolute path name of the service.properties file
  private String svcpath = null;

  // The absolute path name of the backup.properties file
  private String bkppath = null;

  // The absolute path name of the temp.properties file
  private String tmppath = null;

  // The ConsoleConfigRegnot instance
  private ConsoleConfigRegnot ccrn = null;

  // The utility methods
  private WebAdminUtil util = null;

  /**
   * Constructor.
   */
  public WebAdminAddRemove(Properties env, WebAdminUtil util)
    throws WebAdminException {

    this.env = env;
    this.util = util;
    
    // All four paths share the instance directory console_conf/console_instance. With console_conf
    // /etc/console and instance inst1, the prereg dir is /etc/console/inst1/prereg.
    String conf = new StringBuffer().
      append(this.env.getProperty("console_conf")).
      append(FS).
      append(this.env.getProperty("console_instance")).
      toString();

    this.regpath = new StringBuffer().
      append(conf).
      append(FS).
      append("prereg").
      toString();

    this.svcpath = new StringBuffer().
      append(conf).
      append(FS).
      append("service.properties").
      toString();

    this.bkppath = new StringBuffer().
      append(conf).
      append(FS).
      append("backup.properties").
      toString();

    this.tmppath = new StringBuffer().
      append(conf).
      append(FS).
      append("temp.properties").
      toString();

    this.ccrn = new ConsoleConfigRegnot(regpath);
  }

  //==========================================================================
  //
  // Adds Jars
  //
  //==========================================================================

  /**
   * Writes a new console jar notification registration file into
   * the prereg directory.
   */
  public void addJar(String appname, String id, String location)
    throws WebAdminException {

    boolean ok = false;
    // Holds type, appname, id, timestamp and notification. A location property is added below: the
    // canonical jar, directory or directory/*.jar.
    Properties tp = createNewProperties("jar", appname, id);

    // Add the location property to the properties
    // In case the location is a pattern of the form xy/*.jar, store the
    // canonical directory with the pattern appended and verify the directory.
    // But if the location is an actual jar file or a directory,
    // verify that the location is valid
    try {
       // Relative locations are rejected before canonicalization, and the reported text becomes
       // "(not absolute path)".
       File locationFile = new File(location);
       if (locationFile.isAbsolute() == false)
         throw new Exception("(not absolute path)");
       if (location.endsWith(".jar") || locationFile.isDirectory()) {
         if (location.endsWith("*.jar")) {
           String dir = location.substring(0, location.length()-5);
           location = new File(dir).getCanonicalPath();
           tp.setProperty("location", location + File.separator + "*.jar");
         } else {
           location = locationFile.getCanonicalPath();
           tp.setProperty("location", location);
         }
       }
       if (location.endsWith(".jar")) {
         File jar = new File(location);
         ok = jar.exists() && jar.isFile();
       } else {
         // A trailing separator is trimmed, except when the path is only the separator itself.
         if (location.endsWith(FS) && location.length() > 1) {
           location = location.substring(0, location.length()-1);
         }
         File dir = new File(location);
         ok = dir.exists() && dir.isDirectory();
       }
    } catch (Exception ex) {
       ok = false;
       // On failure location carries the reason, which add_err_24 reports in place of the path.
       location = ex.getMessage();
    }

    if (ok == false)
      throw new WebAdminException("add_err_24", id, appname, location);

   // Perform the write
    try {
      // Validation runs first so nothing is written for a registration ccrn rejects.
      ccrn.validate(tp);
      ccrn.write(tp);
    } catch (Exception ex) {
      throw new WebAdminException("comm_err_08", ex.getLocalizedMessage());
    }

    logInfo("log_adm_08", id, appname, location);
    printAdminMessage("add_err_20", id, appname, null);
  }


  /**
   * Removes the jar registration from the prereg directory.
   */
  public void removeJar(String appname, String id)
    throws WebAdminException {

    try {
    // Removing a registration that does not exist is not an error; the success message is still
    // printed.
    if (ccrn.exists(appname, id)) {

      // Check whether the registration is for a system component
      Properties tp = ccrn.read(appname, id);
      String system = tp.getProperty("system");

      // Registrations marked system=true, in any case, may not be removed.
      if (system != null && system.equalsIgnoreCase("true"))
        throw new WebAdminException("rem_err_03", id);

      // Perform the removal
      ccrn.remove(appname, id);
    }
    } catch (WebAdminException wex) {
      throw wex;
    } catch (Exception ex) {
      throw new WebAdminException("comm_err_09", ex.getLocalizedMessage());
    }

    logInfo("log_adm_11", id, appname, null);
    printAdminMessage("add_err_21", id, appname, null);
  }

  //==========================================================================
  //
  // Adds login modules
  //
  //==========================================================================

  /**
   * Writes a new console login module registration file into
   * the prereg directory.
   */
  public void addLoginModule(String appname, String id, String className,
     String service, String behavior, Map options)
     throws WebAdminException {

    // The temporary properties used to write the console registration file
    Properties tp = createNewProperties("loginmodule", appname, id);

    // Append the login module config to the properties
    tp.setProperty("class", className);
    tp.setProperty("service", service);
    tp.setProperty("behavior", behavior);
    // Registrations written here always get order 0.
    tp.setProperty("order", "0");

    // Add each option into the tp properties
    Set keys = options.keySet();
    Iterator it = keys.iterator();
    while (it.hasNext()) {
      String name = (String) it.next();
      String value = (String) options.get(name);
      // Each option is stored with an option_ prefix, so debug=true becomes option_debug=true.
      tp.setProperty("option_" + name, value);
    }

    try {
      ccrn.validate(tp);
      ccrn.write(tp);
    } catch (Exception ex) {
      throw new WebAdminException("comm_err_08", ex.getLocalizedMessage());
    }

    logInfo("log_adm_09", id, appname, service);
    printAdminMessage("add_err_20", id, appname, null);
  }


  /**
   * Removes the login module from the prereg directory.
   */
  public void removeLoginModule(String appname, String id)
    throws WebAdminException {

    try {
      if (ccrn.exists(appname, id))
        ccrn.remove(appname, id);
    } catch (Exception ex) {
      throw new WebAdminException("comm_err_09", ex.getLocalizedMessage());
    }

    logInfo("log_adm_12", id, appname, null);
    printAdminMessage("add_err_21", id, appname, null);
  }

  //==========================================================================
  //
  // Adds/Removes shared service properties
  //
  //==========================================================================

  /**
   * Adds the property to the service.properties file.
   */
  public void addProperties(String appname, Map properties)
    throws WebAdminException {

    // Read the existing properties in the file
    Properties sp = loadServiceProperties();
    // Existing entries are kept; a key given again overwrites its old value.
    String propString = "";
    Set keys = properties.keySet();
    Iterator it = keys.iterator();

    // Add each property into the service.properties
    while (it.hasNext()) {
      String key = (String) it.next();
      String value = (String) properties.get(key);
      sp.setProperty(key, value);
      // propString lists the keys for the log, each with a leading space: keys a and b give " a
      // b".
      propString = new StringBuffer().
        append(propString).
        append(" ").
        append(key).
        toString();
    }

    // Save the properties
    saveServiceProperties(sp);

    String sz = Integer.toString(properties.size());
    logInfo("log_adm_10", sz, appname, propString);
    printAdminMessage("add_err_22", sz, appname, null);
  }


  /**
   * Removes the property specified from the service.properties file.
   */
  public void removeProperties(String appname, ArrayList requests)
    throws WebAdminException {

    // Load the service properties existing in the file
    Properties sp = loadServiceProperties();
    String propString = "";
    Iterator it = requests.iterator();

    // Remove each property from the service.properties file
    while (it.hasNext()) {
      String key = (String) it.next();
      // Keys not present are skipped silently, yet they are still counted in sz and listed in the
      // log.
      sp.remove(key);
      propString = new StringBuffer().
        append(propString).
        append(" ").
        append(key).
        toString();
    }

    // Save the properties
    saveServiceProperties(sp);

    String sz = Integer.toString(requests.size());
    logInfo("log_adm_13", sz, appname, propString);
    printAdminMessage("add_err_23", sz, appname, null);
  }

  //==========================================================================
  //
  // Util methods
  //
  //==========================================================================

  /**
   * @param type      Type of the registration.
   * @param appname   Application name.
   * @param id        Identifier associated with this registration.
   *
   * @return          The newly initialized properties object.
   */
  private Properties createNewProperties(String type, String appname, String id)
    throws WebAdminException {

    Properties tp = new Properties();

    tp.setProperty("type", type);
    tp.setProperty("appname", appname);
    tp.setProperty("id", id);
    // The timestamp is wall-clock milliseconds at creation.
    tp.setProperty("timestamp", Long.toString(System.currentTimeMillis()));

    // The notification file is prereg/appname/id.reg, e.g. .../prereg/app1/jar1.reg.
    String notfile = new StringBuffer().
      append(regpath).append(FS).
      append(appname).append(FS).
      append(id).append(".reg").
      toString();

    tp.setProperty("notification", notfile);

    return tp;
  }

  /**
   * Loads the service properties into a Properties instance.
   */
  private Properties loadServiceProperties()
    throws WebAdminException {

    File spf = new File(svcpath);
    FileInputStream fis = null;
    Properties sp = new Properties();
    WebAdminException wex = null;

    try {
      // A missing file yields an empty set, so the first add creates service.properties.
      if (spf.exists()) {
        fis = new FileInputStream(spf);
        sp.load(fis);
      }
    } catch (Exception ex) {
      wex = new WebAdminException("add_err_13", ex.getLocalizedMessage());
    }

    // The stream is closed before any load error is rethrown.
    if (fis != null) {
      try {fis.close();} catch (Exception ex) {}
    }

    if (wex != null)
      throw wex;

    return sp;
  }

  /**
   * Saves the service properties from a Properties instance.
   */
  private void saveServiceProperties(Properties sp)
    throws WebAdminException {

    File spf = new File(svcpath);
    File tpf = new File(tmppath);
    File bpf = new File(bkppath);

    FileOutputStream fos = null;
    WebAdminException wex = null;

    try {

      // Remove the temp file if it exists already
      if (tpf.exists())
        tpf.delete();

      // Save the service properties to the temp file
      fos = new FileOutputStream(tpf);
      // Writing the temp file first means service.properties is only replaced by a file whose
      // store completed.
      sp.store(fos, SERVICE_HEADER);
      fos.close();
      fos = null;

      // Rename existing service.properties to backup.properties
      if (spf.exists()) {
        // The old backup is cleared so the rename to backup.properties has a free target. That
        // rename also frees service.properties before temp is renamed onto it.
        bpf.delete();
        spf.renameTo(bpf);
      }

      // Rename temp.properties to service.properties; if that fails, the old file is put back
      if (tpf.renameTo(spf) == false) {
        bpf.renameTo(spf);
        throw new Exception("cannot rename " + tpf.getPath() + " to " + spf.getPath());
      }

    } catch (Exception ex) {
      wex = new WebAdminException("add_err_14", ex.getLocalizedMessage());
    }

    // Attempt to delete the backup file
    if (bpf.exists()) {
      // This runs on success and failure alike.
      try {bpf.delete();} catch (Exception ex) {}
    }

    // Attempt to close the opened output stream
    if (fos != null) {
      try {fos.close();} catch (Exception ex) {}
    }

    // If any error occurred, re-throw the exception
    if (wex != null)
      throw wex;
  }

  private void logInfo(String msg, String p1, String p2, String p3) {
    ConsoleConfigLog.log(3, msg, p1, p2, p3);
  }

  private void printAdminMessage(String msg, String p1, String p2, String p3) {
    util.printMessage(2, msg, p1, p2, p3);
  }
}
