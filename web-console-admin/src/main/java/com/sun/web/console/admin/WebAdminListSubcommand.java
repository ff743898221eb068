/*
 * Implements the "list" subcommand: it parses the option tokens, decides which sections to show,
 * builds the configuration environment for the chosen instance and runs WebAdminList.list. All
 * options arrive in args[1] joined by "_WxS_". execute returns 0 for help or success and 2 for a
 * usage error, a failed environment setup or a listing error, and closes the log after listing.
 */
package com.sun.web.console.admin;

import com.sun.web.console.config.ConsoleConfigLog;
import com.sun.web.util.WebUtilLogger;

import java.io.File;
import java.util.Properties;

public class WebAdminListSubcommand implements WebAdminSubcommand {

    public static final String SUBCMD_NAME = "list";

    private static final String INST_OPT_SHORT = "-i";
    private static final String INST_OPT_LONG  = "--instance";
    private static final String DET_OPT_SHORT  = "-d";
    private static final String DET_OPT_LONG   = "--detail";
    private static final String APP_OPT_SHORT  = "-a";
    private static final String APP_OPT_LONG   = "--application";
    private static final String LIB_OPT_SHORT  = "-l";
    private static final String LIB_OPT_LONG   = "--library";
    private static final String MOD_OPT_SHORT  = "-m";
    private static final String MOD_OPT_LONG   = "--module";
    private static final String PROP_OPT_SHORT = "-p";
    private static final String PROP_OPT_LONG  = "--property";
    private static final String HELP_OPT_SHORT = "-h";
    private static final String HELP_OPT_LONG  = "--help";
    private static final String HELP_OPT_QUEST = "-?";
    private static final String DEBUG_OPT_LONG = "--debug";
    private static final String REGNOT_OPT_LONG= "--regnot";

    private static final String HELP_PREFIX = "list_help_";

    private static final String FS = File.separator;

    private String console_conf = null;

    private WebUtilLogger logger = null;
    private WebAdminUtil util = null;

    /**
     * Default log level; --debug raises it to 4.
     */
    private int log_level = 3;

    public WebAdminListSubcommand(String console_conf) {
	this.console_conf = console_conf;

	this.logger = new WebUtilLogger(SUBCMD_NAME);
	this.util = new WebAdminUtil(SUBCMD_NAME, logger);
    }

    public int execute(String[] args) throws WebAdminException {
	String instance = null;

	boolean regnot = false;

	boolean detail = false;
	boolean app = false;
	boolean lib = false;
	boolean mod = false;
	boolean prop = false;

	int sel_count = 0;

	String opt = null;

	int rc = 0;
	
	// Only args[1] is read as the option string, so any further element is a usage error.
	if (args.length > 2) {
	    // Print error and return
	    util.printError("cli_err_02", null);

	    // Return
	    return 2;
	}

	String[] options = new String[0];

	// With no option string the loop below is skipped and every section is listed.
	if (args.length == 1 || args[1].trim().length() == 0) {
	    app = true;
	    lib = true;
	    mod = true;
	    prop = true;

	} else {
	    // For example "-i_WxS_inst_WxS_-d" splits into "-i", "inst" and "-d".
	    options = args[1].split("_WxS_");
	}

	int argcount = 0;
	boolean parse = true;
	String msgid = null;

	// Parse options
	while (argcount < options.length) {
	    // Set current argument instance
	    opt = util.stripQuotes(options[argcount]);

	    if (parse) {
		if (opt.equals(HELP_OPT_SHORT) || opt.equals(HELP_OPT_LONG) ||
		    opt.equals(HELP_OPT_QUEST)) {

		    // Show help
		    util.showHelp(HELP_PREFIX, false);

		    return 0;

		} else if (opt.equals(INST_OPT_SHORT) || 
		    opt.equals(INST_OPT_LONG)) {

		    // The pre-increment points getOptionValue at the value token, and the following
		    // increment steps past it.
		    instance = util.getOptionValue(++argcount, options, 
			INST_OPT_LONG, instance);

		    argcount++;

		} else if (opt.equals(DET_OPT_SHORT) ||
		    opt.equals(DET_OPT_LONG)) {

		    detail = true;
		    argcount++;

		} else if (opt.equals(APP_OPT_SHORT) ||
		    opt.equals(APP_OPT_LONG)) {

		    app = true;
		    sel_count++;
		    argcount++;

		} else if (opt.equals(LIB_OPT_SHORT) ||
		    opt.equals(LIB_OPT_LONG)) {

		    lib = true;
		    sel_count++;
		    argcount++;

		} else if (opt.equals(MOD_OPT_SHORT) ||
		    opt.equals(MOD_OPT_LONG)) {

		    mod = true;
		    sel_count++;
		    argcount++;

		} else if (opt.equals(PROP_OPT_SHORT) ||
		    opt.equals(PROP_OPT_LONG)) {

		    prop = true;
		    sel_count++;
		    argcount++;

		} else if (opt.equals(REGNOT_OPT_LONG)) {
		    regnot = true;
		    argcount++;

		} else if (opt.equals(DEBUG_OPT_LONG)) {
		    log_level = 4;
		    argcount++;

		} else {
		    // No more options
		    parse = false;
		}
	    }

	    // Process the rest arguments
	    if (!parse) {
		if (opt.startsWith("-")) {
		    // This should not start as a '-'
		    msgid = "cli_err_15";
		} else {
		    msgid = "cli_err_08";
		}

		break;
	    }
	}

	// Print error and return if required
	if (msgid != null) {
	    util.printError(msgid, opt);

	    return 2;
	}

	// Set the default selection when sel_count = 0
	if (sel_count == 0) {
	    app = true;
	    lib = true;
	    mod = true;
	    prop = true;
	}

	Properties env = util.getConfigProperties(console_conf, instance);

	// Failed to initialize
	if (env == null) {
	    return 2;
	}

	// Open up the logger
	util.openLog(env, log_level);

	// Perform the subcommand operation
	try {
	    WebAdminList as = new WebAdminList(env, util);

	    as.list(app, lib, mod, prop, detail, regnot);

	} catch (WebAdminException ae) {
	    // A listing error sets rc to 2 but falls through so the log is still closed.
	    util.printMessage(0, ae);

	    rc = 2;

	} catch (Exception e) {
	    util.printError("list_err_01", e.getLocalizedMessage());

	    rc = 2;
	}

	// Turn off the logger
	ConsoleConfigLog.close();

	return rc;
    }

    public String getDescription() {
	// The description is the localized text of message usage_108.
	WebAdminException e = new WebAdminException("usage_108");

	return e.getLocalizedMessage();
    }
}
