package com.sun.web.console.admin;

import com.sun.web.console.config.ConsoleConfigLog;
import com.sun.web.util.WebUtilLogger;

import java.io.File;
import java.util.Properties;

/**
 * Class that provides a way to reload the webmodule of a WebConsole
 * instance.
 *
 */
public class WebAdminReloadSubcommand implements WebAdminSubcommand {
    public static final String SUBCMD_NAME = "reload";
    public static final String SUBCMD_FILL = "      ";

    private static final String INST_OPT_SHORT = "-i";
    private static final String INST_OPT_LONG = "--instance";
    private static final String NAME_OPT_SHORT = "-x";
    private static final String NAME_OPT_LONG = "--context";
    private static final String HELP_OPT_SHORT = "-h";
    private static final String HELP_OPT_LONG = "--help";
    private static final String HELP_OPT_QUEST = "-?";

    private static final String DEBUG_OPT_LONG = "--debug";
    private static final String HELP_PREFIX = "reload_help_";

    private static final String FS = File.separator;

    private String console_conf = null;
    private WebUtilLogger logger = null;
    private WebAdminUtil util    = null;
    private int log_level        = 3;

    public WebAdminReloadSubcommand(String console_conf) {

        this.console_conf = console_conf;
        this.logger = new WebUtilLogger(SUBCMD_NAME);
        this.util = new WebAdminUtil(SUBCMD_NAME, logger);
    }

    public int execute(String[] argv) throws WebAdminException {

        // Required. If missing or empty, the command stops with comm_err_01 before any
        // configuration is read.
        String context = null;
        String instance = null;

        // This string will hold the current argument being examined
        String curarg = null;

        // Did we get the appropriate number of arguments
        if (argv.length > 2) {
            util.printError("cli_err_02", null);
            return 2;
        }

        // Asked for help without specifying any arguments?
        if (argv.length == 1 || argv[1].trim().length() == 0) {
            util.showHelp(HELP_PREFIX, true);
            return 0;
        }
            
        // The options arrive joined into the second element of 'argv',
        // separated by the "_WxS_" marker.
        String[] args = argv[1].split("_WxS_");

        // Parse the arguments
        String error = null;
        boolean flAllow = true;
        for (int i = 0; i < args.length; i++) {

            // Strip possible quotes from around each argument
            curarg = util.stripQuotes(args[i]);

            if (flAllow) {
                // Help arguments cause the subcommands to exit without
                // processing any other arguments
                if (curarg.equals(HELP_OPT_SHORT) || 
                    curarg.equals(HELP_OPT_LONG) || 
                    curarg.equals(HELP_OPT_QUEST) 
                ) {
                    util.showHelp(HELP_PREFIX, false);
                    return 0;

                } else if (curarg.equals(INST_OPT_SHORT) || 
                           curarg.equals(INST_OPT_LONG)) {
                    // -i and -x consume the next element as their value. The current value is
                    // passed along with the advanced index.
                    instance = util.getOptionValue(++i, args, INST_OPT_LONG, 
                                                   instance);
                    continue;

                } else if (curarg.equals(NAME_OPT_SHORT) || 
                           curarg.equals(NAME_OPT_LONG)) {
                    context = util.getOptionValue(++i, args, NAME_OPT_LONG, 
                                                  context);
                    continue;

                } else if (curarg.equals(DEBUG_OPT_LONG)) {
                    log_level = 4; // Just turn
                                   // on *all* logging
                    continue;
                } 
            }

            // Either bad option or too many non-option arguments
            if (curarg.startsWith("-")) // Bad option
                error = "cli_err_15";
            else // Too many regular arguments
                error = "cli_err_08";

            // Ok, we're finished processing the arguments. Report the
            // error to the admin
            break;
        }

        // Now report any errors we found processing the command line
        // arguments
        if (error != null) {
            util.printError(error, curarg);
            return 2;
        }

        // Now verify what the user has requested and try to do it
        if (context == null || context.length() == 0) {
            // Checked before configuration and logging, so a missing context never opens the log.
            util.printError("comm_err_01", null);
            return 2;
        }

        // Get the instance specific configuration values
        Properties env = util.getConfigProperties(console_conf, instance);
        if (env == null) {
            return 2;
        }

        // Prepare log writer
        util.openLog(env, log_level);

        // Verify that the user performing this task is an administrator
        if (!util.isUserAdmin()) {
            // The log was opened above, so it is closed on this early exit too.
            ConsoleConfigLog.close();
            return 2;
        }

        // ********** BEGIN SUBCOMMAND-SPECIFIC PROCESSING **********

        WebAdminException wae = null;
        int ret = 0;
        try {
            // Runs the "reload" action of WebAdminAble on the given context, using this instance's
            // env.
            new WebAdminAble(env, util).processWebModule
                ("reload", context);
        } catch (WebAdminException we) {
            // Report the failure and log the printed message
            ConsoleConfigLog.log(1,
                "log_adm_02", util.printMessage
                (0, we));
            ret = 2;
        } catch (Exception e) {
            // Wrap unexpected exceptions before reporting them
            // Unexpected exceptions are wrapped as comm_err_03, so they are printed and logged the
            // same way as WebAdminException failures. The log records the text printMessage
            // returns.
            wae = new WebAdminException("comm_err_03", e.getLocalizedMessage());
            ConsoleConfigLog.log(1,
                "log_adm_02", util.printMessage
                (0, wae));
            ret = 2;
        }

        // ********** END SUBCOMMAND-SPECIFIC PROCESSING **********

        // Close the log
        ConsoleConfigLog.close();

        // 0 on success, 2 on any parse, configuration, permission or reload failure.
        return ret;
    }

    public String getDescription() {
        WebAdminException wae = new WebAdminException("usage_105");
        String loc_msg = wae.getLocalizedMessage();
        return(loc_msg);
    }
}
