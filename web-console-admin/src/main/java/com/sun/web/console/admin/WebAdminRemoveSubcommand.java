package com.sun.web.console.admin;

import com.sun.web.console.config.ConsoleConfigLog;
import com.sun.web.console.config.ConsoleConfigRegnot;
import com.sun.web.util.WebUtilLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The "remove" subcommand takes one of a jar (-l), a login module (-m) or properties (-p) out of
 * the application named by -a. It returns 0 after showing help or on success, and 2 on any
 * reported error.
 */
public class WebAdminRemoveSubcommand implements WebAdminSubcommand {

    public static final String SUBCMD_NAME = "remove";

    // Options
    private static final String INST_OPT_SHORT	= "-i";
    private static final String INST_OPT_LONG	= "--instance";
    private static final String APP_OPT_SHORT	= "-a";
    private static final String APP_OPT_LONG	= "--application";
    private static final String LIB_OPT_SHORT	= "-l";
    private static final String LIB_OPT_LONG	= "--library";
    private static final String MOD_OPT_SHORT	= "-m";
    private static final String MOD_OPT_LONG	= "--module";
    private static final String PROP_OPT_SHORT	= "-p";
    private static final String PROP_OPT_LONG	= "--property";
    private static final String NAME_OPT_SHORT	= "-n";
    private static final String NAME_OPT_LONG	= "--name";
    private static final String HELP_OPT_SHORT	= "-h";
    private static final String HELP_OPT_LONG	= "--help";
    private static final String HELP_OPT_QUEST	= "-?";
    private static final String DEBUG_OPT_LONG	= "--debug";

    // NLS msg res bundle
    private static final String HELP_PREFIX	= "rem_help_";

    // common resources
    private static final String FS = File.separator;

    // Instance data
    private String console_conf = null;
    private WebUtilLogger logger = null;
    private int log_level = 3;
    private WebAdminUtil util = null;

    public WebAdminRemoveSubcommand(String conf) {
        console_conf = conf;
	logger = new WebUtilLogger(SUBCMD_NAME);
	util = new WebAdminUtil(SUBCMD_NAME, logger);
    }

    public int execute(String args[]) throws WebAdminException {

	boolean reqlib = false;
	boolean reqmod = false;
	boolean reqprop = false;

	// Command line options
	String app = null;
	String instance = null;

	// Filter out empty sub command
	if ( args.length > 2 ) {
	    util.printError("cli_err_02", null);
	    return 2;
	}

	// With no options, or only blanks, the command shows help and exits with 0.
	if (args.length == 1 || args[1].trim().length() == 0) {
	    util.showHelp(HELP_PREFIX, true);
            return 0;
        }

	// Get the arguments from the string, parse argument by argument
	String cmdArgs[] = args[1].split("_WxS_");

	boolean expectingOption = true;
	String currentArg = null;
        String invalidOpt = null;
	String toBeRemoved = null;
	String operand = null;
	ArrayList<String> props = new ArrayList<String>();
	int numopt = 0;

	// Process the leading options, then collect the operands
	for (int i = 0; i < cmdArgs.length; i++) {
	    currentArg = cmdArgs[i];
	    currentArg = util.stripQuotes(currentArg);
	    // Options are recognised only until the first operand. After that, any token starting with
	    // "-" falls through to the invalid-option check below, even a known option.
	    if (expectingOption) {
		if ( currentArg.equals(HELP_OPT_SHORT) ||
			currentArg.equals(HELP_OPT_LONG) ||
			currentArg.equals(HELP_OPT_QUEST)) {
		    util.showHelp(HELP_PREFIX, false);
		    return 0;
		} else if (currentArg.equals(INST_OPT_SHORT) ||
			currentArg.equals(INST_OPT_LONG)) {
                    // The pre-increment consumes the value token. A missing or repeated value
                    // makes getOptionValue throw, and that exception leaves execute uncaught
                    // instead of returning 2.
                    instance = util.getOptionValue(++i, cmdArgs, INST_OPT_LONG, instance);
		    continue;
		} else if (currentArg.equals(LIB_OPT_SHORT) ||
			currentArg.equals(LIB_OPT_LONG)) {
		    // -l, -m and -p take no value. numopt counts them, so giving the same flag twice (e.g.
		    // "-l -l") gives numopt 2 and is refused as too many.
		    reqlib = true;
		    numopt++;
		    continue;
                } else if (currentArg.equals(MOD_OPT_SHORT) ||
                        currentArg.equals(MOD_OPT_LONG)) {
                    reqmod = true;
                    numopt++;
                    continue;
		} else if (currentArg.equals(PROP_OPT_SHORT) ||
			currentArg.equals(PROP_OPT_LONG)) {
		    reqprop = true;
		    numopt++;
		    continue;
		} else if (currentArg.equals(APP_OPT_SHORT) ||
			currentArg.equals(APP_OPT_LONG)) {
                    app = util.getOptionValue(++i, cmdArgs, APP_OPT_LONG, app);
		    continue;
		} else if (currentArg.equals(NAME_OPT_SHORT) ||
			currentArg.equals(NAME_OPT_LONG)) {
                    toBeRemoved = util.getOptionValue(++i, cmdArgs, NAME_OPT_LONG, toBeRemoved);
		    continue;
		} else if (currentArg.equals(DEBUG_OPT_LONG)) {

		    log_level = 4;
		    continue;

		}
            }
	    if (currentArg.startsWith("-")) {
		invalidOpt = "cli_err_15";
		break;
	    }
	    expectingOption = false;
	    // With -p, every operand is collected as a property. Otherwise only one operand is allowed
	    // and a second one is an error.
	    if (reqprop) {	// if removing properties with multiple values
		// Walk through the operands and collect the remaining ones
		operand = currentArg;
		props.add(currentArg);
	    } else if ( operand != null ) {
                invalidOpt = "cli_err_08";
                break;
            } else {
                operand = currentArg;
            }
        }

	if ( invalidOpt != null ) {
	    util.printError(invalidOpt, currentArg);
	    return 2;
	}

        if (app == null || app.length() == 0) {
	    util.printError("comm_err_01", null); // -a option is required for this command
	    return 2;
	}
	// Check if only one op has been specified (-l, -m or -p)

	if (numopt == 0) { 	// None provided
	    util.printError("add_err_01", null);
	    return 2;
	}
	if (numopt > 1) {	    // Too many provided
	    util.printError("add_err_02", null);
	    return 2;
	}
	String type = null;

	// For -l, give either --name or an operand, not both. Without --name, the identity is derived
	// from the "jar" type and the operand.
	if (reqlib) {
	    type = "jar";
	    if (toBeRemoved == null && operand == null) {
		util.printError("add_err_10", null);
		return 2;
	    } else if ( toBeRemoved != null && operand != null) {
		util.printError("add_err_11", null);
		return 2;
	    }
	    if ( toBeRemoved == null || toBeRemoved.length() == 0 ) {
		toBeRemoved = ConsoleConfigRegnot.getId(type, operand);
	    }
        }
        if (reqmod) {
            type = "loginmodule";
	    if (toBeRemoved == null && operand == null) {
		util.printError("add_err_10", null);
		return 2;
	    } else if (toBeRemoved != null && operand != null) {
		util.printError("add_err_11", null);
		return 2;
	    }

	    // As with -l, the login module identity is derived from the operand when --name is absent.
	    if ( toBeRemoved == null || toBeRemoved.length() == 0 ) {
	        toBeRemoved = ConsoleConfigRegnot.getId(type, operand);
            }
	}
	if (reqprop) {
	    if (props.size() == 0) {
		util.printError("add_err_12", null);
		return 2;
	    }
	}
	// Open our config and make sure this user has enough privilege
	// to continue
	Properties env = util.getConfigProperties(console_conf, instance);
	if (env == null) {
            return 2;
	}
	util.openLog(env, log_level);

	// The log opened above is closed on every return path from here on.
	if ( util.isUserAdmin() == false ) {
	    ConsoleConfigLog.close();
            return 2;
	}

	int ret = 0;
	WebAdminAddRemove engine =
		new WebAdminAddRemove(env, util);
	WebAdminException we = null;

	// Invoke the engine
	try {
	    // The numopt check guarantees that only one of these three requests runs.
	    if (reqlib) {
		engine.removeJar(app, toBeRemoved);
	    }
	    if (reqmod) {
		engine.removeLoginModule(app, toBeRemoved);
	    }
	    if (reqprop) {
	        engine.removeProperties(app, props);
	    }
	} catch (WebAdminException e) {
	    ConsoleConfigLog.log(1, "log_adm_02",
		util.printMessage(0, e));
	    ret = 2;
	} catch (Exception e) {
	    // Report any other exception as a generic error
	    we = new WebAdminException("comm_err_09",
		e.getLocalizedMessage());
	    ConsoleConfigLog.log(1, "log_adm_02",
		util.printMessage(0, we));
	    ret = 2;
	}

	ConsoleConfigLog.close();

        return (ret);
    }

    public String getDescription() {
        return (new WebAdminException("usage_107")).getLocalizedMessage();
    }
}
