package com.sun.web.console.admin;

import com.sun.web.console.config.ConsoleConfigLog;
import com.sun.web.console.config.ConsoleConfigRegnot;
import com.sun.web.util.WebUtilLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * This class handles the "add" subcommand.
 */
public class WebAdminAddSubcommand implements WebAdminSubcommand {

  // The name of the "add" subcommand
  public static final String SUBCMD_NAME = "add";


  // The instance option
  private static final String INST_OPT_SHORT = "-i";
  private static final String INST_OPT_LONG  = "--instance";

  // The application option
  private static final String APP_OPT_SHORT = "-a";
  private static final String APP_OPT_LONG  = "--application";

  // The library option
  private static final String LIB_OPT_SHORT = "-l";
  private static final String LIB_OPT_LONG  = "--library";

  // The module option
  private static final String MOD_OPT_SHORT = "-m";
 private static final String MOD_OPT_LONG  = "--module";

  // The property option
  private static final String PROP_OPT_SHORT = "-p";
  private static final String PROP_OPT_LONG  = "--property";

  // The name option
  private static final String NAME_OPT_SHORT = "-n";
  private static final String NAME_OPT_LONG  = "--name";

  // The behavior option
  private static final String BHVR_OPT_SHORT = "-b";
  private static final String BHVR_OPT_LONG  = "--behavior";

  // The service option
  private static final String SVC_OPT_SHORT = "-s";
  private static final String SVC_OPT_LONG  = "--service";

  // The options option
  private static final String OPT_OPT_SHORT = "-o";
  private static final String OPT_OPT_LONG  = "--option";

  // The help option
  private static final String HELP_OPT_SHORT = "-h";
  private static final String HELP_OPT_LONG  = "--help";
  private static final String HELP_OPT_QUEST  = "-?";


  // The debug option
  private static final String DEBUG_OPT_LONG   = "--debug";

  // The help message prefix
  private static final String HELP_PREFIX = "add_help_";

  // The behavior options
  private static final String BEHAVIOR_REQUIRED   = "required";
  private static final String BEHAVIOR_REQUISITE  = "requisite";
  private static final String BEHAVIOR_SUFFICIENT = "sufficient";
  private static final String BEHAVIOR_OPTIONAL   = "optional";

  // The default service
  private static final String CONSOLE_SERVICE_DEFAULT = "ConsoleLogin";

  // The file separator char
  private static final String FS = File.separator;

  // The config directory
  private String console_conf = null;

  // The app server logger
  private WebUtilLogger logger = null;

  // Utility methods
  private WebAdminUtil util = null;

  // The default log level
  private int log_level = 3;

  /**
   * Constructor.
   */
  public WebAdminAddSubcommand(String console_conf) {
    this.console_conf = console_conf;
    this.logger = new WebUtilLogger(SUBCMD_NAME);
    this.util = new WebAdminUtil(SUBCMD_NAME, logger);
  }

  /**
   * Executes the "add" subcommand.
   */
  public int execute(String[] argv) throws WebAdminException {

    //==========================================================================
    //
    // Parse the command line
    //
    //==========================================================================

    // Fields for command line options
    boolean lib = false;
    boolean mod = false;
    boolean sp = false;
    String operand = null;
    String app = null;
    String ins = null;
    String bhv = null;
    String svc = null;
    String arg = null;
    String name = null;
    String loc = null;
    ArrayList opts = new ArrayList();
    HashMap options = new HashMap();
    ArrayList spropargs = new ArrayList();
    HashMap sprops = new HashMap();

    int numopt = 0;
    int ai = 0;

    // There should be only 2 sub-arguments.
    // There must be one option, but only one.
    // There can be only one registration specified

    if (argv.length > 2) {
      util.printError("cli_err_02", null);
      return 2;
    }

    // A lone subcommand name or a blank argument string shows the short help and exits 0.
    if ((argv.length == 1) || (argv[1].trim().length() == 0)) {
      util.showHelp(HELP_PREFIX, true);
      return 0;
    }

    // Parse the command line for options and save the arguments for analysis

    boolean argIsOption = true;
    String errstr = null;
    // All sub-arguments arrive in argv[1], joined by the _WxS_ marker; splitting restores them in
    // order.
    String [] args = argv[1].split("_WxS_");

    // Walk the arguments; once the first non-option argument is seen,
    // all remaining arguments are treated as non-options
    for (int i = 0; i < args.length; i++) {

      // Save the argument with matching quotes stripped
      arg = util.stripQuotes(args[i]);

      // Option parsing stops at the first argument that is not a known option. That argument falls
      // through to the non-option handling below in the same pass.
      if (argIsOption) {

        // Look for the option arguments first.

        if (arg.equals(HELP_OPT_SHORT) || arg.equals(HELP_OPT_LONG) ||
            arg.equals(HELP_OPT_QUEST)) {

          // If '--help' is passed on the command line at any position,
          // print the help and exit right away

          util.showHelp(HELP_PREFIX, false);
          // Help takes effect over everything already parsed and exits 0 before any config is
          // read.
          return 0;

        } else if (arg.equals(INST_OPT_SHORT) || arg.equals(INST_OPT_LONG)) {

          i++;
          // Value options consume the next argument. When the option repeats, the previous value
          // is passed to getOptionValue.
          ins = util.getOptionValue(i, args, INST_OPT_LONG, ins);

        } else if (arg.equals(LIB_OPT_SHORT) || arg.equals(LIB_OPT_LONG)) {

          lib = true;
          numopt++;

        } else if (arg.equals(MOD_OPT_SHORT) || arg.equals(MOD_OPT_LONG)) {

          mod = true;
          numopt++;

        } else if (arg.equals(PROP_OPT_SHORT) || arg.equals(PROP_OPT_LONG)) {

          sp = true;
          numopt++;

        } else if (arg.equals(APP_OPT_SHORT) || arg.equals(APP_OPT_LONG)) {

          i++;
          app = util.getOptionValue(i, args, APP_OPT_LONG, app);

        } else if (arg.equals(NAME_OPT_SHORT) || arg.equals(NAME_OPT_LONG)) {

          i++;
          name = util.getOptionValue(i, args, NAME_OPT_LONG, name);

        } else if (arg.equals(SVC_OPT_SHORT) || arg.equals(SVC_OPT_LONG)) {

          i++;
          svc = util.getOptionValue(i, args, SVC_OPT_LONG, svc);

        } else if (arg.equals(BHVR_OPT_SHORT) || arg.equals(BHVR_OPT_LONG)) {

          i++;
          bhv = util.getOptionValue(i, args, BHVR_OPT_LONG, bhv);

        } else if (arg.equals(OPT_OPT_SHORT) || arg.equals(OPT_OPT_LONG)) {

          i++;
          // Unlike the other value options, -o may repeat; every value is kept for the loginmodule
          // checks.
          opts.add(util.getOptionValue(i, args, OPT_OPT_LONG, null));

        } else if (arg.equals(DEBUG_OPT_LONG) == true) {

        	// Raises the level later given to openLog from 3 to 4.
        	log_level = 4;

        } else {

          argIsOption = false;
        }

      }

      // If it's not an option, it can either be the module/jar
      // identifier or a property

      if (argIsOption == false) {

        // After the first non-option, a later dash argument is reported as cli_err_15 instead of
        // being parsed.
        if (arg.startsWith("-")) {
          errstr = "cli_err_15";
          break;
        }

        // With -p every non-option is a name=value property, and operand just tracks the last one.
        if (sp) {
          operand = arg;
          spropargs.add(arg);
        } else {
          // Without -p only one identifier is allowed; a second one gives cli_err_08.
          if (operand != null) {
            errstr = "cli_err_08";
            break;
          }
          operand = arg;
        }
      }

    } // End-of-for

    // This is a check against an unknown option which will cause
    // errstr to be non-null

    if (errstr != null) {
      util.printError(errstr, arg);
      return 2;
    }

    // The application name is a must

    if (app == null) {

      // The application name has not yet been specified
      util.printError("comm_err_01", null);
      return 2;
    }

    // One of jar/module/property must be specified

    if (numopt == 0) {

      util.printError("add_err_01", null);
      return 2;

    } else if (numopt > 1) {

      util.printError("add_err_02", null);
      return 2;
    }

    // Check that the options for jar are not used along with loginmodule/props

    if (lib) {

      String type = "jar";
      // For -l the operand is the jar location. name becomes the registration id and defaults
      // to getId("jar", location).
      if (operand == null || operand.length() == 0) {
        util.printError("add_err_03", null);
        return 2;
      }

      if ((svc != null) || (bhv != null) || (opts.size() > 0)) {
        util.printError("add_err_04", null);
        return 2;
      }

      if (name == null || name.length() == 0) {
        name = ConsoleConfigRegnot.getId(type, operand);
      }
    }

    // Validate the login module options

    if (mod) {

      String type = "loginmodule";
      if (operand == null || operand.length() == 0) {
        util.printError("add_err_05", null);
        return 2;
      }

      if (bhv == null || bhv.length() == 0) {
        util.printError("add_err_06", null);
        return 2;
      }

      // Behavior is matched ignoring case and stored as the constant, e.g. REQUIRED becomes
      // required.
      if (bhv.equalsIgnoreCase(BEHAVIOR_REQUIRED)) {
        bhv = BEHAVIOR_REQUIRED;
      } else if (bhv.equalsIgnoreCase(BEHAVIOR_REQUISITE)) {
        bhv = BEHAVIOR_REQUISITE;
      } else if (bhv.equalsIgnoreCase(BEHAVIOR_SUFFICIENT)) {
        bhv = BEHAVIOR_SUFFICIENT;
      } else if (bhv.equalsIgnoreCase(BEHAVIOR_OPTIONAL)) {
        bhv = BEHAVIOR_OPTIONAL;
      } else {
        util.printError("add_err_07", bhv);
        return 2;
      }

      if (svc == null || svc.length() == 0) {
        // With no -s the module registers under ConsoleLogin.
        svc = CONSOLE_SERVICE_DEFAULT;
      }

      // Walk the list of options and save into a Map
      if (opts.size() > 0) {

        Iterator it = opts.iterator();

        while (it.hasNext()) {
          arg = (String) it.next();
          int eq = arg.indexOf("=");
          // eq <= 0 rejects both a missing = (-1) and an empty key (0). Only the first = splits,
          // so a=b=c gives key a and value b=c.
          if (eq <= 0) {
            util.printError("add_err_08", arg);
            return 2;
          }

          String key = arg.substring(0, eq);
          String val = arg.substring(eq+1); 
          val = util.stripQuotes(val);

          options.put(key, val);
        }
      }

      if (name == null || name.length() == 0) {
        name = ConsoleConfigRegnot.getId(type, operand);
      }
    }

    // Collect the shared service properties

    if (sp) {
      if (spropargs.size() <= 0) {
        util.printError("add_err_09", null);
        return 2;
      } else {

        // Walk through the properties and save them in a hashmap
        Iterator it = spropargs.iterator();
        while (it.hasNext()) {
          arg = (String) it.next();
          int eq = arg.indexOf("=");
          if (eq <= 0) {
            util.printError("add_err_08", arg);
            return 2;
          }

          String key = arg.substring(0, eq);
          String val = arg.substring(eq+1); 
          val = util.stripQuotes(val);

          sprops.put(key, val);
        }
      }
    }

    // Config is read only after every syntax check has passed, so usage errors exit 2 without
    // opening the log.
    Properties props = util.getConfigProperties(console_conf, ins);

    if (props == null)
      return 2;

    // Open the log with the selected log level
    util.openLog(props, log_level);

    // Verify that the current user is an admin user
    if (util.isUserAdmin() == false) {
      // The log is open from here on, so every return closes it.
      ConsoleConfigLog.close();
      return 2;
    }

    int exitcode = 0;
    WebAdminAddRemove war = new WebAdminAddRemove(props, util);

    try {

      if (lib) {
        // The argument order differs from the parse names: name is passed as the id and operand as
        // the location.
        war.addJar(app, name, operand);
      }

      if (mod) {
        war.addLoginModule(app, name, operand, svc, bhv, options);
      }

      if (sp) {
        war.addProperties(app, sprops);
      }

    } catch (WebAdminException wex) {

      String msg = util.printMessage(0, wex);
      ConsoleConfigLog.log(1, "log_adm_02", msg);
      // Exit codes are 0 for success or help and 2 for any error.
      exitcode = 2;

    } catch (Exception ex) {

      WebAdminException wex =
        new WebAdminException("comm_err_08", ex.getLocalizedMessage());

      String msg = util.printMessage(0, wex);
      ConsoleConfigLog.log(1, "log_adm_02", msg);
      exitcode = 2;
    }

    ConsoleConfigLog.close();

    return exitcode;
  }

  /**
   * Returns the description of this subcommand tool.
   */
  public String getDescription() {
    WebAdminException wex = new WebAdminException("usage_106");
    return wex.getLocalizedMessage();
  }
}
