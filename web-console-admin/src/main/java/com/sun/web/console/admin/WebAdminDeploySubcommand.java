package com.sun.web.console.admin;

import com.sun.web.console.config.ConsoleConfigLog;
import com.sun.web.util.WebUtilLogger;

import java.io.File;
import java.util.Properties;

/**
 * Web Container Deploy sub-command to console CLI program
 */
public class WebAdminDeploySubcommand implements WebAdminSubcommand {

    // 
    // Deploy sub-command name.
    //
    public static final String SUBCMD_NAME      = "deploy";

    // 
    // Option short and long name strings.
    //
    private static final String INST_OPT_SHORT   = "-i";
    private static final String INST_OPT_LONG    = "--instance";
    private static final String CTX_OPT_SHORT    = "-x";
    private static final String CTX_OPT_LONG     = "--context";
    private static final String APP_OPT_SHORT    = "-a";
    private static final String APP_OPT_LONG     = "--application";
    private static final String DEFER_OPT_SHORT  = "-D";
    private static final String DEFER_OPT_LONG   = "--defer";
    private static final String HELP_OPT_SHORT   = "-h"; // help
    private static final String HELP_OPT_LONG    = "--help";
    private static final String HELP_OPT_QUEST   = "-?";
    private static final String DEBUG_OPT_LONG   = "--debug";

    private static final String HELP_PREFIX     = "dep_help_";

    private static final String FS              = File.separator;

    // 
    // class members
    //
    private String console_conf;
    private WebUtilLogger logger = null;
    private WebAdminUtil util = null;
    private int log_level = 3;

    /**
     * Creates a deploy sub-command object with the given
     *   Web Console config directory path.
     * @param console_conf Web Console config directory path.
     */
    public WebAdminDeploySubcommand(String console_conf) {
        this.console_conf = console_conf;
        logger = new WebUtilLogger(SUBCMD_NAME);
        util   = new WebAdminUtil(SUBCMD_NAME, logger);
    }

    /**
     * Executes this sub-command, called from WebAdminDriver
     *   with the command line arguments array.
     * @return On success, 0. On error, machine readable error code.
     * @exception WebAdminException On WebAdmin errors
     */
    public int execute(String args[])
        throws WebAdminException {

        // option variables
        String instance     = null;
        String app          = null;
        String context      = null;
        String module_dir   = null;
        boolean defer       = false;

        // 
        // Check argument number limit
        //
        if ( args.length > 2 ) {
            util.printError("cli_err_02", null);
            return 2;
        }

        String arg        = null;
        String err_msg_id = null;

        //
        // Check for no options, or help
        //
        if ( ( args.length == 1 ) ||
                args[1].trim().length() == 0 ) {
            util.showHelp(HELP_PREFIX, true);
            return 0;
        }

        //
        // Perform user option checks
        //
        String arg_str    = args[1];
        // The words arrive joined by the "_WxS_" token. Splitting restores one entry per word,
        // each of which may still be quoted.
        String[] arg_arry = arg_str.split("_WxS_");
        boolean checking_opts = true;

        // While checking_opts is true, words are matched against the options. The first
        // operand sets it false, so every later word is either a second operand or rejected.
        for ( int idx = 0; idx < arg_arry.length; idx++ ) {
            arg = util.stripQuotes(arg_arry[idx]);

            if ( checking_opts ) {
                //
                // We are still checking for options
                //
                // First check for help
                //
                if ( arg.equals(HELP_OPT_SHORT) ||
                            arg.equals(HELP_OPT_LONG) ||
                            arg.equals(HELP_OPT_QUEST) ) {
                    util.showHelp(HELP_PREFIX, false);
                    return 0;
                } else if ( ( arg.equals(INST_OPT_SHORT) ) ||
                            ( arg.equals(INST_OPT_LONG) ) ) {
                    // Step onto the option's value. The loop increment then moves past it.
                    idx++;
                    instance =
                        util.getOptionValue(idx, arg_arry, INST_OPT_LONG,
                                            instance);
                    continue;
                } else if ( (arg.equals(APP_OPT_SHORT) ) ||
                            (arg.equals(APP_OPT_LONG) ) ) {
                    idx++;
                    app =
                        util.getOptionValue(idx, arg_arry, APP_OPT_LONG, app);
                    continue;
                } else if ( (arg.equals(CTX_OPT_SHORT) ) ||
                            (arg.equals(CTX_OPT_LONG) ) ) {
                    idx++;
                    context =
                        util.getOptionValue(idx, arg_arry, CTX_OPT_LONG, context);
                    continue;
                } else if ( (arg.equals(DEFER_OPT_SHORT) ) ||
                            (arg.equals(DEFER_OPT_LONG) ) ) {
                    defer = true;
                    continue;
                } else if ( (arg.equals(DEBUG_OPT_LONG) ) ) {
                    // Log level defaults to 3; --debug raises it to 4 for util.openLog.
                    log_level = 4;
                    continue;
                }
            }

            // A word starting with "-" that matched no option, or that comes after the module
            // directory, is reported as cli_err_15.
            if ( arg.startsWith("-") ) {
                err_msg_id = "cli_err_15";
                break;
            }

            checking_opts = false;

            //
            // Only a single module directory argument is allowed.
            //
            if ( module_dir != null ) {
                err_msg_id = "cli_err_08";
                break;
            }

            module_dir = arg;

        }

        // arg is the word that broke the loop, so the message names it.
        if ( err_msg_id != null ) {
            util.printError(err_msg_id, arg);
            return 2 ;
        }

        // Application, context and module directory are all required. An empty value counts as
        // missing.
        if ( ( app == null ) ||
             ( app.length() == 0 ) ) {
            util.printError("comm_err_11", null);
            return 2 ;
        }

        if ( ( context == null ) ||
             ( context.length() == 0 ) ) {
            util.printError("comm_err_01", null);
            return 2 ;
        }

        if ( ( module_dir == null ) ||
             ( module_dir.length() == 0 ) ) {
            util.printError("dep_err_01", null);
            return 2 ;
        }

        if ( module_dir.endsWith(".war") ||
             module_dir.endsWith(".WAR") ) {
            util.printError("dep_err_09", null);
            return 2 ;
        }

        //
        // Lets do the deed !
        //

        //
        // Ensure instance config is available, get config properties
        //   and open instance log (console_admin_log)
        //
        Properties p = util.getConfigProperties(console_conf,
                                                instance);

        // Without properties the command cannot run and exits with status 2.
        if ( p == null ) {
            return 2;
        }

        //
        // Creates the console log, passing the CLI log level
        //
        util.openLog(p, log_level);

        //
        // Check if the user who invoked this CLI program
        //   has admin console admin authentication
        //
        if ( !util.isUserAdmin() ) {
            ConsoleConfigLog.close();
            return 2;
        }

        int status = 0;

        // Failures are logged and turned into status 2 instead of being thrown, so the close below
        // always runs.
        try {

            WebAdminDeploy deploy_module =
                new WebAdminDeploy(p, util);

            deploy_module.deployWebModule(app, context, module_dir, defer);

        } catch (WebAdminException we) {

            ConsoleConfigLog.log(1,
                                 "log_adm_02",
                                 util.printMessage(0, we));
            status = 2;

        } catch (Exception e) {

            // Other exceptions are wrapped under comm_err_03 so they are logged in the same form.
            WebAdminException we =
                    new WebAdminException("comm_err_03",
                                       e.getLocalizedMessage());

            ConsoleConfigLog.log(1,
                                 "log_adm_02",
                                 util.printMessage(0, we));
            status = 2;

        }

        // close console admin log
        ConsoleConfigLog.close();

        return status;

    }

    /**
     * Gets a description of this sub-command for help output.
     * @return sub-command description string
     */
    public String getDescription() {
        // The description is the usage_101 message from the WebAdminException bundle.
        return (new WebAdminException("usage_101")).getLocalizedMessage();
    }
}

//EOF
