/*
 * Runs the console admin command line: it reads the config directory from the
 * com.sun.web.console.conf system property, then treats the first argument as a global help or
 * version flag or as a sub-command name looked up in a fixed name-to-class table. A matching class
 * is loaded by reflection through its one-String constructor, receiving the config directory, and
 * its execute result becomes the process exit status. Help output instantiates every table entry
 * the same way to collect each description line. Errors are printed from localized message keys,
 * and failures exit with status 2.
 */
package com.sun.web.console.admin;

import com.sun.management.services.common.ConsoleInfo;

import java.lang.reflect.Constructor;

/**
 * Web Container CLI program to administer Web Console configuration
 */
public class WebAdminDriver {

    //
    // Name of the console admin log file
    //
    public static final String ADMIN_LOG_FILENAME     = "console_admin_log";

    /**
     * These flags are recognised only as the first argument; options after a sub-command name are
     * parsed by that sub-command itself.
     */
    private static final String OPT_HELP_SHORT = "-h";
    private static final String OPT_HELP_LONG  = "--help";
    private static final String OPT_VERS_SHORT = "-V";
    private static final String OPT_VERS_LONG  = "--version";

    /**
     * Each row is {name, fully qualified class}; row order sets both lookup order and the order of
     * the help listing. Each class must implement WebAdminSubcommand and have a public String
     * constructor, or getSubcommandInstance fails with cli_err_07, or cli_err_06 if the class is
     * absent.
     */
    private static String[][] subcommands = new String[][] {
                {"add",
                    "com.sun.web.console.admin.WebAdminAddSubcommand"},
                {WebAdminDeploySubcommand.SUBCMD_NAME,
                    "com.sun.web.console.admin.WebAdminDeploySubcommand"},
                {WebAdminDisableSubcommand.SUBCMD_NAME,
                    "com.sun.web.console.admin.WebAdminDisableSubcommand"},
                {WebAdminEnableSubcommand.SUBCMD_NAME,
                    "com.sun.web.console.admin.WebAdminEnableSubcommand"},
                {"list",
                    "com.sun.web.console.admin.WebAdminListSubcommand"},
                {"password",
                    "com.sun.web.console.admin.WebAdminPasswordSubcommand"},
                {"reload",
                    "com.sun.web.console.admin.WebAdminReloadSubcommand"},
                {"remove",
                    "com.sun.web.console.admin.WebAdminRemoveSubcommand"},
                {"undeploy",
                    "com.sun.web.console.admin.WebAdminUndeploySubcommand"}
            };

    /**
     * Main CLI application entry-point
     * @param args command line arguments array
     */
    public static void main(String args[]) {

        WebAdminException wex = null;
        int exec_status = 0;

        //
        // Get value of console configuration
        //   system property
        //
        String console_conf =
            System.getProperty("com.sun.web.console.conf");

        // System.exit ends the process here, so everything below can rely on console_conf being
        // non-null.
        if (console_conf == null) {
            wex = new WebAdminException("cli_err_01");
            System.err.println(wex.getLocalizedMessage());
            System.exit(2);
        }

        //
        // At minimum, command requires exactly 1 argument
        //
        if ( args.length < 1 ) {
            // With no arguments at all there is nothing to dispatch, so this exits with status 2
            // before args[0] is read.
            wex = new WebAdminException("cli_err_02");
            System.err.println(wex.getLocalizedMessage());
            System.exit(2);
        }

        //
        // First argument should be a subcommand
        //   and if so then call execute
        //

        String arg_str = args[0];

        // A blank or whitespace-only first argument prints only the short usage; exec_status stays
        // 0, so the process exits with 0.
        if ( arg_str.trim().length() == 0 ) {
            showUsage(console_conf);
        } else if ( arg_str.equals(OPT_HELP_SHORT) ||
                    arg_str.equals(OPT_HELP_LONG) ) {
            showHelp(console_conf);
        } else if ( arg_str.equals(OPT_VERS_SHORT) ||
                    arg_str.equals(OPT_VERS_LONG) ) {
            showVersion(console_conf);
        } else {
            boolean found = false;

            // Matching is exact and case-sensitive: "Deploy" matches no row and ends in cli_err_03
            // with status 2.
            for ( int idx = 0; idx < subcommands.length; idx++ ) {
                String sub_str = subcommands[idx][0];

                if ( arg_str.equals(sub_str) ) {
                    found = true;
                    String class_name = subcommands[idx][1];
                    // The whole args array is passed, args[0] included; sub-commands read their
                    // options from args[1] and reject arrays longer than two.
                    exec_status =
                        executeSubcommand(console_conf, sub_str,
                                          class_name, args);
                    break;
                }
            }

            if ( !found ) {
                wex = new WebAdminException("cli_err_03", arg_str);
                System.err.println(wex.getLocalizedMessage());
                exec_status = 2;
            }

        }

        // Usage, help and version paths reach this with exec_status still 0.
        System.exit(exec_status);

    }

    /**
     * All members are static, so no instance is needed to run the program.
     */
    protected WebAdminDriver() {
    }

    //
    // Obtain the WebAdminSubcommand object for given subcommand
    //   and execute it with full args array
    //
    private static int executeSubcommand(String console_conf,
                                         String sub_name, String sub_class,
                                         String[] args) {
        WebAdminException wex = null;
        int status = 0;

        try {
            WebAdminSubcommand subcommand =
                getSubcommandInstance(console_conf, sub_name, sub_class);

            // The sub-command's own return code is passed back unchanged; only thrown exceptions
            // are turned into status 2 here.
            status = subcommand.execute(args);

        } catch (WebAdminException sub_exc) {
            wex = sub_exc;
            status = 2;
        } catch (Exception exc) {
            // Reached by exceptions other than WebAdminException thrown from execute, such as
            // runtime exceptions, since getSubcommandInstance wraps its own failures as
            // WebAdminException.
            wex =
                new WebAdminException("cli_err_04", sub_name,
                                 exc.getLocalizedMessage());
            status = 2;
        }

        // Only thrown failures print here; a sub-command that returns an error code normally has
        // already printed its own message.
        if ( wex != null )
            System.err.println(wex.getLocalizedMessage());

        return status;

    }

    //
    // Show usage message
    //
    private static void showUsage(String console_conf) {
        printMessage(" ");
        printMessage(new WebAdminException("usage_01"));
        printMessage(new WebAdminException("usage_02"));
        printMessage(new WebAdminException("usage_03"));
        printMessage(" ");
    }

    //
    //  Show help message
    //
    private static void showHelp(String console_conf) {
        showUsage(console_conf);
        printMessage(new WebAdminException("usage_04"));
        printMessage(new WebAdminException("usage_05"));
        printMessage(" ");

        WebAdminSubcommand subcommand = null;
        String sub_description = null;

        for ( int idx = 0; idx < subcommands.length; idx++ ) {
            String sub_name = subcommands[idx][0];
            String sub_class = subcommands[idx][1];

            // A sub-command that cannot be loaded does not stop the help listing; its line shows
            // the cli_err_05 message instead of a description.
            try {
                // instantiate via reflection
                subcommand =
                    getSubcommandInstance(console_conf, sub_name, sub_class);

                // get the description of this particular subcommand
                sub_description = subcommand.getDescription();

            } catch ( Exception exc ) {
                WebAdminException wex =
                    new WebAdminException("cli_err_05",
                                       exc.getLocalizedMessage());
                sub_description = wex.getLocalizedMessage();
            }

            // The name is padded with seven spaces and cut to eight characters so descriptions
            // line up, e.g. "list" becomes "list" plus four spaces, and "undeploy" fits exactly.
            // Any non-empty name yields at least eight characters, so substring cannot run past
            // the end.
            String tag = (sub_name + WebAdminDisableSubcommand.SUBCMD_FILL).
                            substring(0,8);
            String txt = "    " + tag +
                          "  " + sub_description;
            printMessage(txt);
            printMessage(" ");
        }

        printMessage(new WebAdminException("usage_06"));
        printMessage(new WebAdminException("usage_07"));
        printMessage(" ");

        printMessage(new WebAdminException("usage_08"));
        printMessage(new WebAdminException("usage_09"));
        printMessage(" ");

        printMessage(new WebAdminException("usage_10"));
        printMessage(" ");

    }

    //
    //  Show Web Console product version information
    //
    private static void showVersion(String console_conf) {

        // Product name and display version are joined by one space and printed to standard output.
        String version = ConsoleInfo.getProductName() +
                         " " +
                         ConsoleInfo.getDisplayVersion();

        System.out.println(version);

    }

    //
    // Instantiate WebAdminSubcommand for specified name and class
    //
    private static WebAdminSubcommand getSubcommandInstance(String console_conf,
                                                  String sub_name, 
                                                  String sub_class)
    throws WebAdminException {

        WebAdminSubcommand sub_cmd = null;

        try {
            // instantiate sub_class via reflection
            Class cls = Class.forName(sub_class);

            // get matching sub_class constructor with String arg
            Class[] args = new Class[]{String.class};
            // getConstructor only finds public constructors; a class without a public String
            // constructor throws NoSuchMethodException, reported as cli_err_07.
            Constructor constr = cls.getConstructor(args);

            // instantiate sub_class with given console conf directory
            Object obj = 
                constr.newInstance(new Object[] {console_conf});

            // A class that does not implement WebAdminSubcommand fails this cast with
            // ClassCastException, also reported as cli_err_07.
            sub_cmd = (WebAdminSubcommand)obj;
            
        } catch (ClassNotFoundException cnfe) {
            // A missing class is reported with both the sub-command name and class name, so a
            // misspelled table entry can be identified.
            throw new WebAdminException("cli_err_06", sub_name, sub_class);
        } catch (Exception ex) {
            throw new WebAdminException("cli_err_07", sub_name,
                                     ex.getLocalizedMessage());
        }

        return sub_cmd;

    }

    //
    // Print WebAdminException localized exception message
    //
    private static void printMessage(WebAdminException wex) {

        printMessage(wex.getLocalizedMessage());

    }

    //
    // Print message string, disposing leading and
    //   trailing quotes
    //
    private static void printMessage(String msg) {

        // Removes exactly one enclosing pair of double quotes; for example a message "\"  text\""
        // prints as "  text", and quotes inside the message are kept.
        if ( ( msg.startsWith("\"") ) &&
             ( msg.endsWith("\"") ) )
            msg = msg.substring(1, msg.length()-1);

        System.out.println(msg);

    }

}

//EOF
