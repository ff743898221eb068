/*
 * Turns the undeploy subcommand's packed argument string into an application name, a context, an
 * optional instance and flags, then undeploys that web module. It checks that -a and -x were both
 * given, loads the instance configuration, opens the admin log and refuses non-admin users. Only
 * then does it hand the work to WebAdminUndeploy.undeployWebModule. Help returns 0, a successful
 * undeploy returns 0, and rejected input, setup failures and failed undeploys return 2.
 */
package com.sun.web.console.admin;

import com.sun.web.console.config.ConsoleConfigLog;
import com.sun.web.util.WebUtilLogger;

import java.io.File;
import java.util.Properties;

public class WebAdminUndeploySubcommand implements WebAdminSubcommand {

    public static final String SUBCMD_NAME = "undeploy";
    public static final String SUBCMD_FILL = "        ";

    // Options
    private static final String INST_OPT_SHORT	= "-i";
    private static final String INST_OPT_LONG	= "--instance";
    private static final String APP_OPT_SHORT	= "-a";
    private static final String APP_OPT_LONG	= "--application";
    private static final String CTX_OPT_SHORT	= "-x";
    private static final String CTX_OPT_LONG	= "--context";
    private static final String DEFER_OPT_SHORT	= "-D";
    private static final String DEFER_OPT_LONG	= "--defer";
    private static final String HELP_OPT_SHORT	= "-h";
    private static final String HELP_OPT_LONG	= "--help";
    private static final String HELP_OPT_QUEST	= "-?";
    private static final String DEBUG_OPT_LONG	= "--debug";

    // NLS msg res bundle
    private static final String HELP_PREFIX = "undep_help_";

    // common resources
    private static final String FS = File.separator;

    // Instance data
    private String console_conf = null;
    private WebUtilLogger logger = null;
    private WebAdminUtil util = null;
    /**
     * Defaults to 3 and becomes 4 with --debug; openLog passes it to ConsoleConfigLog.open.
     */
    private int log_level = 3;

    public WebAdminUndeploySubcommand(String conf) {
	console_conf = conf;
	logger = new WebUtilLogger(SUBCMD_NAME);
	util = new WebAdminUtil(SUBCMD_NAME, logger);
    }

    /**
     * All options arrive together in args[1], joined by "_WxS_". For example,
     * "-a_WxS_myapp_WxS_-x_WxS_/ctx" splits into the four tokens -a, myapp, -x and /ctx.
     */
    public int execute(String args[]) throws WebAdminException {
        boolean defer = false;

	// parameters
	String app = null;
	String ctx = null;
	String instance = null;

	// Filter out empty sub command
	if ( args.length > 2 ) {
	    util.printError("cli_err_02", null);
	    return 2;
	}

	// Passing true makes showHelp treat a blank help message as the end of the text.
	if (args.length == 1 || args[1].trim().length() == 0) {
	    util.showHelp(HELP_PREFIX, true);
            return 0;
        }

	// Get the arguments from the string, parse argument by argument
	String cmdArgs[] = args[1].split("_WxS_");

	boolean expectingOption = true;
        String invalidOpt = null;
	String currentArg = null;

	// Process options; any operand or unknown option is an error
	for (int i = 0; i < cmdArgs.length; i++) {
	    currentArg = cmdArgs[i];
	    // A token such as "\"my app\"" becomes my app, without the quotes.
	    currentArg = util.stripQuotes(currentArg);
	    if (expectingOption) {
		if ( currentArg.equals(HELP_OPT_SHORT) ||
			currentArg.equals(HELP_OPT_LONG) ||
			currentArg.equals(HELP_OPT_QUEST)) {
		    util.showHelp(HELP_PREFIX, false);
		    return 0;
		} else if (currentArg.equals(INST_OPT_SHORT) ||
			currentArg.equals(INST_OPT_LONG)) {
                    // The pre-increment makes i point at the value token, so the loop skips it.
                    // getOptionValue throws cli_err_09 if that token is missing or starts with
                    // "-", and cli_err_10 if the option was already set; the exception leaves
                    // execute.
                    instance = util.getOptionValue(++i, cmdArgs, INST_OPT_LONG, instance);
		} else if (currentArg.equals(APP_OPT_SHORT) ||
			currentArg.equals(APP_OPT_LONG)) {
                    app = util.getOptionValue(++i, cmdArgs, APP_OPT_LONG, app);
		} else if (currentArg.equals(CTX_OPT_SHORT) ||
			currentArg.equals(CTX_OPT_LONG)) {
                    ctx = util.getOptionValue(++i, cmdArgs, CTX_OPT_LONG, ctx);
		} else if (currentArg.equals(DEFER_OPT_SHORT) ||
		        currentArg.equals(DEFER_OPT_LONG)) {
		    // With defer set, undeployWebModule does not contact the server and only updates the
		    // registry.
		    defer = true;
		} else if (currentArg.equals(DEBUG_OPT_LONG)) {

		    log_level = 4;

		} else if (currentArg.startsWith("-")) {
                    invalidOpt = "cli_err_15";
                    break;
                } else {
		    // This command takes no operands, so the first bare token is rejected as an extra
		    // argument.
		    expectingOption = false;
                    invalidOpt = "cli_err_08";
                    break;
                }
            }
        }

	if ( invalidOpt != null ) {
	    // currentArg still holds the token that ended the loop, so the message names it.
	    util.printError(invalidOpt, currentArg);
	    return 2;
	}

        if (app == null || app.length() == 0) {
	    util.printError("comm_err_11", null); // -a option is required for this command
	    return 2;
	}

	if (ctx == null || ctx.length() == 0) {
	    util.printError("comm_err_01", null); // -x option is required for this command
	    return 2;
	}

	// VALIDATE CONFIG
	Properties props = util.getConfigProperties(console_conf, instance);
	// A null result means loading failed, and getConfigProperties has already printed the reason.
	if (props == null) {
            return 2;
	}
	// The log is opened before the admin check so that a refusal is recorded. The log is then
	// closed again on that path.
	util.openLog(props, log_level);
	// Open our config and make sure this user has enough privilege
        // to continue
	if ( util.isUserAdmin() == false ) {
	    ConsoleConfigLog.close();
            return 2;
	}

	// UNDEPLOY
	int ret = 0;
	try {
	    // The undeployment engine call is identical whatever the chosen mode
	    WebAdminUndeploy engine = new WebAdminUndeploy(props, util);
	    engine.undeployWebModule(app, ctx, defer);
	} catch (WebAdminException we) {
            // printMessage shows the error and returns its text, which is also logged under
            // log_adm_02.
            ConsoleConfigLog.log(1, "log_adm_02",
		util.printMessage(0, we));
            ret = 2;
        } catch (Exception ex) {
            // Report any other exception as a generic error
            WebAdminException we = new WebAdminException("comm_err_03",
		ex.getLocalizedMessage());
            ConsoleConfigLog.log(1, "log_adm_02",
		util.printMessage(0, we));
	    // The full exception is logged at level 4, the level that --debug selects.
	    ConsoleConfigLog.log(4, ex);
            ret = 2;
        }

        return ret;
    }

    public String getDescription() {
        return (new WebAdminException("usage_102")).getLocalizedMessage();
    }
}
