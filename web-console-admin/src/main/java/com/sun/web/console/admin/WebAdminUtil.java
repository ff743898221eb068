package com.sun.web.console.admin;

import com.sun.management.services.common.CCServiceLibrary;
import com.sun.web.console.config.ConsoleConfigLog;
import com.sun.web.console.config.ConsoleConfigStatus;
import com.sun.web.console.config.ConsoleConfigUtil;
import com.sun.web.util.WebUtilLogger;

import java.io.File;
import java.util.Properties;

/**
 * Helpers shared by the admin subcommands: config loading, privilege check, log setup, help
 * output, option values and message printing.
 */
public class WebAdminUtil {

    private static final String HELP_EOM = "EOM";
    private static final String FS = File.separator;

    private String subcmd = null;
    private WebUtilLogger logger = null;

    public WebAdminUtil(String subcmd, WebUtilLogger logger) {
	this.subcmd = subcmd;
	this.logger = logger;
    }

    /**
     * Returns null, after printing the error, when loading fails. console_user is overridden only
     * by a configured user name other than "undefined".
     */
    public Properties getConfigProperties(String conf, String instance) {
        Properties props = null;
        if (instance == null) {
            instance = "console";
        }
	try {
	    props =
		ConsoleConfigUtil.getEnvProperties(conf, instance);
	    // If the configured user name is defined, record it
	    // as the console user
	    ConsoleConfigStatus cs = new ConsoleConfigStatus(props);
	    if (cs != null) {
		String u = cs.getUserName();
		if ( (u != null) &&
			(u.equals("undefined")==false) ) {
		    props.setProperty("console_user", u);
		}
	    }
	} catch (Exception e) {
	    printMessage(0, e.getLocalizedMessage());
	}
	return props;
    }

    /**
     * Any exception while reading the status counts as not configured.
     */
    public boolean isInstanceConfigured(Properties props) {
	// ensure that the instance is configured
	ConsoleConfigStatus cs = null;
	boolean flag = false;
	try {
	    if ((cs = new ConsoleConfigStatus(props)) != null) {
		flag = cs.isDomainComplete();
	    }
	} catch (Exception e) {
	    // flag is already false, so we just ignore any exception
	}
	return flag;
    }

    /**
     * True only when CCServiceLibrary.isUserAdmin() returns 0. Callers open the log first so that
     * a refusal is recorded.
     */
    public boolean isUserAdmin() {
	// block that'll filter out non-superuser from using this tool
	boolean ret = CCServiceLibrary.isUserAdmin() == 0;
	if ( ret == false ) {
	    String user = System.getProperty("user.name");
	    printError("cli_err_14", user);
	    ConsoleConfigLog.log(1,
		"log_adm_01", subcmd, user);
	}
	return ret;
    }

    /**
     * Example: console_log "/var/log" and console_instance "console" give
     * "/var/log/console/console_admin_log".
     */
    public void openLog(Properties props, int log_level) {
	// Initialize our logger
	String logfile = new StringBuffer().
	    append(props.getProperty("console_log")).append(FS).
	    append(props.getProperty("console_instance")).append(FS).
	    append("console_admin_log").toString();
	ConsoleConfigLog.open(log_level, logfile);
    }

    /**
     *  <p> Prints the numbered help messages of the given prefix until
     *  an end marker or a missing message is found.
     */
    public void showHelp(String prefix, boolean do_eom) {

        // Keys are the prefix plus 1, 2, ... (e.g. "rem_help_1"). Output stops at "EOM", at a
        // message equal to its own key, or with do_eom at a blank message.
        boolean keep_looking = true;
        int i = 0;
        WebAdminException we = null;
        System.out.println("");
        while (keep_looking) {
            i++;
            String key = new StringBuffer().append(prefix).append(i).toString();
            we = new WebAdminException(key);
            String msg = we.getLocalizedMessage();

            // workaround: if the message looks quoted, unquote it
            if (msg.startsWith("\"") && msg.endsWith("\"")) {
                msg = msg.substring(1, msg.length() - 1);
            }
            if (do_eom && msg.trim().length() == 0) {
                msg = HELP_EOM;
            }

            // get/print next string or stop
            if (msg.equals(HELP_EOM)) {
                keep_looking = false;
            } else if (msg.equals(key)) {
                keep_looking = false;
            } else {
                System.out.println(msg);
            }
        }
        System.out.println("");
    }


    /**
     * index already points at the value token. Values starting with "-" are refused, so the next
     * option is never taken as a value. Non-null val means the option was repeated. Messages drop
     * the leading "--", e.g. "--instance" becomes "instance".
     */
    public String getOptionValue(int index, String optVals[], String opt, String val)
	throws WebAdminException {
	if (index >= optVals.length ) {
	    throw new WebAdminException("cli_err_09", opt.substring(2));
	} else if (optVals[index].startsWith("-")) {
	    throw new WebAdminException("cli_err_09", opt.substring(2));
	} else if (val != null) {
	    throw new WebAdminException("cli_err_10", opt.substring(2));
	}
	return optVals[index];
    }

/*
 * Removes a leading quote and, when present, the trailing quote that
 * follows it.
 */
    public String stripQuotes(String arg) {
	// Example: "\"abc\"" and "\"abc" both become "abc", "abc\"" stays unchanged, and a lone "\""
	// becomes an empty string.
	if (arg.startsWith("\"")) {
	    arg = arg.substring(1);
	    if(arg.endsWith("\"")) {
		arg = arg.substring(0,arg.length()-1);
	    }
	}
	return arg;
    }

    public WebUtilLogger getLogger() {
	return logger;
    }

    public void printInfo(String msgid, String msg) {
        printMessage(2, msgid, msg, null, null);
    }

    public void printWarning(String msgid, String msg) {
        printMessage(1, msgid, msg, null, null);
    }

    public void printError(String msgid, String msg) {
        printMessage(0, msgid, msg, null, null);
    }

    /**
     * Utility method that helps printing messages during processing of
     * any request.
     *
     * @param type specifies the message type (0 error, 1 warning,
     * 2 info).
     *
     * @param key specifies the message identifier in the resource.
     *
     * @param msg1 specifies the first message parameter value.
     *
     * @param msg2 specifies the second message parameter value.
     *
     * @param msg3 specifies the third message parameter value.
     */
    public String printMessage(int type, String key, String msg1, String msg2, String msg3) {
	// Null parameters print as the text "(null)".
	if (msg1 == null) msg1 = "(null)";
	if (msg2 == null) msg2 = "(null)";
	if (msg3 == null) msg3 = "(null)";
	return printMessage(type, new WebAdminException(key, msg1, msg2, msg3));
    }

    /**
     *	Utility method that helps printing a message. If a logger is set,
     *	all the messages are sent to it. If the message is an error, then
     *	it will be directed to the standard error. Returns the printed
     *	message for potential use.
     *
     *	@param type the message type.
     *	@param we the web container admin exception.
     *	@return the message that has been printed.
     */
    public String printMessage(int type, WebAdminException we) {
	String message = we.getLocalizedMessage();
	printMessage(type, message);
	return message;
    }

    public void printMessage(int type, String message) {
	// With a logger, the type is passed to it and nothing is printed here. Without one, errors
	// (type 0) go to standard error and everything else to standard output.
	if (logger != null) {
	    logger.log(message, type);
	} else {
	    if (type == 0) {
		System.err.println(message);
	    } else {
		System.out.println(message);
	    }
	}
    }
}
