package com.sun.web.console.admin;

import com.sun.management.services.common.CCServiceLibrary;
import com.sun.web.console.config.ConsoleConfigLog;
import com.sun.web.util.WebUtilLogger;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Class that provides a way to change the admin userid and service passwords
 * for a WebConsole instance.
 *
 */
public class WebAdminPasswordSubcommand implements WebAdminSubcommand {
    public static final String SUBCMD_NAME = "password";

    private static final String INST_OPT_SHORT = "-i";
    private static final String INST_OPT_LONG = "--instance";
    private static final String ADMINPASS_OPT_SHORT = "-a";
    private static final String ADMINPASS_OPT_LONG = "--adminpassword";
    private static final String KEYPASS_OPT_SHORT = "-k";
    private static final String KEYPASS_OPT_LONG = "--keypassword";
    private static final String TRUSTPASS_OPT_SHORT = "-t";
    private static final String TRUSTPASS_OPT_LONG = "--trustpassword";
    private static final String FILEPASS_OPT_SHORT = "-f";
    private static final String FILEPASS_OPT_LONG = "--file";
    private static final String HELP_OPT_SHORT = "-h";
    private static final String HELP_OPT_LONG = "--help";
    private static final String HELP_OPT_QUEST = "-?";
    private static final String PASSONLY_OPT_LONG = "--passonly";
    /**
     * Property keys for the -f file. Any subset may be present, but at least one is required.
     */
    private static final String ADMIN_PASSWORD_PROP = "adminpassword";
    private static final String KEY_PASSWORD_PROP = "keypassword";
    private static final String TRUST_PASSWORD_PROP = "trustpassword";

    /**
     * Inclusive bounds. They apply to trimmed interactive entries and to untrimmed file values.
     * Example: 7 characters is rejected, 8 and 32 are accepted.
     */
    private static final int PSWD_MINLEN = 8;
    private static final int PSWD_MAXLEN = 32;

    private static final String DEBUG_OPT_LONG = "--debug";
    private static final String HELP_PREFIX = "pass_help_";

    private static final String FS = File.separator;

    private String console_conf = null;
    private WebUtilLogger logger = null;
    private WebAdminUtil util    = null;
    /**
     * 3 by default; --debug raises it to 4.
     */
    private int log_level        = 3;

    public WebAdminPasswordSubcommand(String console_conf) {

        this.console_conf = console_conf;
        this.logger = new WebUtilLogger(SUBCMD_NAME);
        this.util = new WebAdminUtil(SUBCMD_NAME, logger);
    }

    public int execute(String[] argv) throws WebAdminException {

        String instance = null;
        // Always the name passed to updateAdminPassword, since no option here changes it.
        String adminUname = "admin";
        String adminPword = null;
        String keyPword = null;
        String trustPword = null;
        String passwdFile = null;
        boolean keyPass = false;
        boolean trustPass = false;
        boolean adminPass = false;
        boolean passOnly = false;

        // This string will hold the current argument being examined
        String curarg = null;

        // Did we get the appropriate number of arguments
        if (argv.length > 2) {
            // Only argv[1] is parsed, so any further element is rejected.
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
	// Counts -f, -a, -k and -t together, and exactly one must be given. Example: "-a_WxS_-k"
	// counts 2 and fails with comm_err_05, as does giving -f twice.
	int passOptCount = 0;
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
                    // ++i consumes the next element as the option's value, so the loop resumes
                    // after it.
                    instance = util.getOptionValue(++i, args, INST_OPT_LONG, 
                                                   instance);
                    continue;

                } else if (curarg.equals(FILEPASS_OPT_SHORT) || 
                           curarg.equals(FILEPASS_OPT_LONG)) {

                    // Process the file option
                    passwdFile = 
                        util.getOptionValue(++i, args, FILEPASS_OPT_LONG, 
                                            passwdFile);
		    passOptCount++;
		    continue;
                } else if (curarg.equals(TRUSTPASS_OPT_SHORT) || 
                           curarg.equals(TRUSTPASS_OPT_LONG)) {

                    // A repeated -t is caught here as cli_err_10. A repeated -f is caught only by
                    // the count check.
                    if (trustPass) {
                       error = "cli_err_10";
                       break;
                    }

                    // Initialize the password option
                    trustPass = true;
		    passOptCount++;
                    continue;

                } else if (curarg.equals(KEYPASS_OPT_SHORT) || 
                           curarg.equals(KEYPASS_OPT_LONG)) {

                    if (keyPass) {
                       error = "cli_err_10";
                       break;
                    }

                    // Initialize the password option
                    keyPass = true;
		    passOptCount++;
                    continue;

                } else if (curarg.equals(ADMINPASS_OPT_SHORT) || 
                           curarg.equals(ADMINPASS_OPT_LONG)) {

                    if (adminPass) {
                       error = "cli_err_10";
                       break;
                    }

                    // Initialize the password option
                    adminPass = true;
		    passOptCount++;
                    continue;

                } else if (curarg.equals(PASSONLY_OPT_LONG)) {
                    // Update only the stored passwords, without resetting
                    // them in the running service.
                    passOnly = true;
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
            // curarg still holds the argument that stopped parsing, so the message names it.
            util.printError(error, curarg);
            return 2;
        }

	// Check if user specified one and only one option
	if (passOptCount == 0) {
            util.printError("comm_err_04", null);
            return 2;
	}
	else if (passOptCount > 1) {
            util.printError("comm_err_05", null);
            return 2;
	}

        // Get the instance specific configuration values
        Properties env = util.getConfigProperties(console_conf, instance);
        if (env == null) {
            // Returns before the log is opened, so there is nothing to close.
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

        // Process admin password option
        if (adminPass) {
            // Prompting happens only after the admin check. With passOptCount at exactly one, only
            // one of these branches or the file branch runs.
            WebAdminException wae = new WebAdminException("pass_prompt_01");
            String pwdName = wae.getMessage();
            adminPword = getPassword(pwdName);
        }

        // Process key password option
        if (keyPass) {
            WebAdminException wae = new WebAdminException("pass_prompt_02");
            String pwdName = wae.getMessage();
            keyPword = getPassword(pwdName);
        }

        // Process trust password option
        if (trustPass) {
            WebAdminException wae = new WebAdminException("pass_prompt_03");
            String pwdName = wae.getMessage();
            trustPword = getPassword(pwdName);
        }

        // Process password file option
        if (passwdFile != null) {

            FileInputStream fis = null;
            Properties passProps = new Properties();
            try {

                fis = new FileInputStream(passwdFile);
                passProps.load(fis);
                // A key absent from the file leaves its variable null, so that password is not
                // updated.
                adminPword = passProps.getProperty(ADMIN_PASSWORD_PROP);
                keyPword = passProps.getProperty(KEY_PASSWORD_PROP);
                trustPword = passProps.getProperty(TRUST_PASSWORD_PROP);
            } catch (Exception e) {
                ConsoleConfigLog.close();
                throw new WebAdminException
                    (
                        "pass_err_12", 
                        passwdFile,
                        e.getLocalizedMessage() 
                    );
            } 
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ee) { }
            }

            // Check to ensure that there is at least one password
            // defined in the password propety file
            if (adminPword == null &&
                keyPword == null &&
                trustPword == null) {
                ConsoleConfigLog.close();
                throw new WebAdminException("pass_err_01");
            }

            // Check admin password length specified in file
            if (adminPword != null) {
                // File values are not trimmed, so surrounding whitespace counts toward the length.
                if (adminPword.length() < PSWD_MINLEN || 
                    adminPword.length() > PSWD_MAXLEN) {
                    ConsoleConfigLog.close();
                    throw new WebAdminException("pass_prompt_07");
                }
            }

            // Check key password length specified in file
            if (keyPword != null ) {
                if (keyPword.length() < PSWD_MINLEN || 
                    keyPword.length() > PSWD_MAXLEN) {
                    ConsoleConfigLog.close();
                    throw new WebAdminException("pass_prompt_07");
                }
            }

            // Check trust password length specified in file
            if (trustPword != null ) {
                if (trustPword.length() < PSWD_MINLEN || 
                    trustPword.length() > PSWD_MAXLEN) {
                    ConsoleConfigLog.close();
                    throw new WebAdminException("pass_prompt_07");
                }
            }
        }

        // Updates run in the order admin, keystore, truststore. The first failure skips the rest,
        // and earlier updates stay applied.
        int ret = 0;
        try {
            // Create the handle we will now use to affect the configured
            // password(s)
            WebAdminPassword wap = new WebAdminPassword(env, util);

            // Now that all the values are read in, update the existing
            // values with the new values as appropriate
            if (adminPword != null)
                wap.updateAdminPassword(adminUname, adminPword, passOnly);
            if (keyPword != null)
                wap.updateKeystorePassword(keyPword, passOnly);
            if (trustPword != null)
                wap.updateTruststorePassword(trustPword, passOnly);
        } catch (WebAdminException wae) {
            // Report the failure and log it
            util.printMessage(0, wae);
            ConsoleConfigLog.log(1, "log_adm_02", wae.getMessage());
            // Exit codes: 0 on success, 2 on any failure.
            ret = 2;
        } catch (Exception e) {
            // Report unexpected exceptions under a generic message
            util.printError("pass_err_02", e.getLocalizedMessage());
            ConsoleConfigLog.log(1, "log_adm_02", e.getMessage());
            ret = 2;
        }

        // ********** END SUBCOMMAND-SPECIFIC PROCESSING **********

        // Close the log
        ConsoleConfigLog.close();

        return ret;
    }

    public String getDescription() {
        WebAdminException wae = new WebAdminException("usage_100");
        String loc_msg = wae.getLocalizedMessage();
        return(loc_msg);
    }

    /**
     * Up to three attempts, and each rejected entry prints a message before retrying. Every rejected
     * entry resets pwd to null, so a loop that ends without a confirmed entry throws pass_err_04.
     */
    private String getPassword(String name) throws WebAdminException {

        // Extract possible error messages
        String prmt = 
            new WebAdminException("pass_prompt_04", name).getLocalizedMessage();
        String cnfmPrmt = 
            new WebAdminException("pass_prompt_05").getLocalizedMessage();
        String nomt = 
            new WebAdminException("pass_prompt_06").getLocalizedMessage();
        String err =  
            new WebAdminException("pass_prompt_07").getLocalizedMessage();

        int maxtry = 3;

        String pwd = null;

        for (int i = 0; i < maxtry; i++) {
            System.out.println(prmt);
            pwd = CCServiceLibrary.getPassword();
            if (pwd == null) {
                System.out.println(err);
                continue;
            }

            pwd = pwd.trim();

            if (pwd.length() < PSWD_MINLEN || pwd.length() > PSWD_MAXLEN) {
                System.out.println(err);
                pwd = null;
                continue;
            }

            System.out.println(cnfmPrmt);
            String cnfm = CCServiceLibrary.getPassword();

            // An empty confirmation is reported as an error, not as a mismatch.
            if (cnfm == null || cnfm.trim().length() == 0) {
                System.out.println(err);
                pwd = null;
                continue;
            }

            // Both entries are compared after trimming.
            if (pwd.equals(cnfm.trim()))
                break;

            System.out.println(nomt);
	    pwd = null;
        }

        if (pwd == null) {
            ConsoleConfigLog.close();
            throw new WebAdminException("pass_err_04");
        }

        return pwd;
    }
}
