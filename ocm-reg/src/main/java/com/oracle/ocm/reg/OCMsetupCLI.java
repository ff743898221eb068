/*
 * Registers a system from a line-based configuration file: main parses arguments, readInput pulls
 * credentials and proxy settings from the file, and setupOCM tests the connection, builds a
 * registration principal and writes the response file. readInput must run before setupOCM, because
 * it stores the support user ID and both passwords in static fields that setupOCM reads, zeroes
 * and nulls. The connection test runs on a ConnectionThread that setupOCM bounds with a timeout.
 * Each outcome becomes one of the RET_ codes, which main passes to System.exit.
 */
package com.oracle.ocm.reg;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.ccr.collector.install.AnonymousMailRegistrationPrincipal;
import oracle.sysman.ccr.collector.install.ConfigResponse;
import oracle.sysman.ccr.collector.install.MetaLinkEmailPrincipal;
import oracle.sysman.ccr.collector.install.NetworkConfiguration;
import oracle.sysman.ccr.collector.install.OCMRegistrationPrincipal;
import oracle.sysman.ccr.netmgr.EndPoint;
import oracle.sysman.ccr.netmgr.NetworkException;
import oracle.sysman.ccr.netmgr.OCMEndPoint;

/**
 * Registers a system with OCM using static configuration file.
 *
 */
public class OCMsetupCLI {

    private static final Logger LOGGER = Logger.getLogger(OCMsetupCLI.class.getName());
    private static final int ONE_SECOND = 1000;
    /**
     * Written by readInput and consumed by setupOCM; both password arrays are zeroed and set to
     * null once setupOCM has used them.
     */
    private static String mosUserID = null;
    private static byte[] mosPasswd = null;
    private static char[] proxyPasswd = null;
    /**
     * Exit codes. RET_MOS_REG_FAILURE still leaves an anonymous registration and a response file,
     * unless writing that file fails, which turns the code into RET_FAILURE.
     */
    private static final int RET_OK = 0;
    private static final int RET_FAILURE = 1;
    private static final int RET_MOS_REG_FAILURE = 2;
    private static final int RET_USAGE_FAILURE = 3;
    private static final String ANONYMOUS_USERID = "anonymous@oracle.com";

    /**
     * Outputs a message for the provided throwable.
     *
     * @param throwable A Throwable.
     */
    public static void outputStandardException(final Throwable throwable) {
        outputStandardException(null, throwable);
    }

    /**
     * Outputs a message for the provided throwable.
     *
     * @param format String containing the message format
     * @param throwable  A Throwable.
     */
    public static void outputStandardException(final String format, final Throwable throwable) {
        // The format receives the throwable's message as its single argument. A null or empty
        // format prints the bare message instead.
        if(format != null && format.length() > 0) {
            System.err.println(String.format(format, throwable.getMessage()));
        } else {
            System.err.println(throwable.getMessage());
        }
    }

    /**
     * Outputs a stack trace for the provided throwable.
     *
     * @param throwable  A Throwable.
     */
    public static void outputUnexpectedException(final Throwable throwable) {
        System.err.println("An unexpected condition has occurred.  If this problem persists please file a bug.  Details: ");
        throwable.printStackTrace();
    }

    /**
     * Each line is tested against fixed prefixes, and its value is everything after the first '='.
     * For example, "http_proxy_port=8080" sets http.proxyPort to "8080". Lines that match no
     * prefix are ignored, and a later line for the same key overrides an earlier one.
     */
    private static Properties readInput(final String oc) throws IOException {
        Properties inp = new Properties();

        FileInputStream fs = null;
        InputStreamReader isr = null;
        BufferedReader in = null;
        try {
            fs = new FileInputStream(oc);
            isr = new InputStreamReader(fs);
            in = new BufferedReader(isr);

            for (String s; (s = in.readLine()) != null;) {
                // The user and password patterns accept an empty value, so "oracle_user=" stores
                // an empty ID, which setupOCM later treats as anonymous. The host and port
                // patterns need at least one character after '='.
                if (s.matches("^oracle_user=.*")) {
                    // parse user name
                    mosUserID = s.substring(s.indexOf('=') + 1);
                } else if (s.matches("^oracle_pw=.*")) {
                    // parse user password
                    mosPasswd = s.substring(s.indexOf('=') + 1).getBytes();
                } else if (s.matches("^http_proxy_host=.+")) {
                    String tmp = s.substring(s.indexOf('=') + 1);
                    if (tmp.length() != 0) {
                        inp.setProperty("http.proxyHost", tmp);
                    }
                } else if (s.matches("^http_proxy_port=.+")) {
                    String tmp = s.substring(s.indexOf('=') + 1);
                    if (tmp.length() != 0) {
                        inp.setProperty("http.proxyPort", tmp);
                    }
                } else if (s.matches("^http_proxy_user=.*")) {
                    String tmp = s.substring(s.indexOf('=') + 1);
                    if (tmp.length() != 0) {
                        inp.setProperty("http.proxyUser", tmp);
                    }
                } else if (s.matches("^http_proxy_pw=.*")) {
                    // The proxy password is kept as a char array rather than in the Properties, so
                    // setupOCM can zero it after the connection test.
                    proxyPasswd = s.substring(s.indexOf('=') + 1).toCharArray();
                }
            }
        } finally {
            // Closing the BufferedReader also closes the reader and the file stream it wraps.
            if (in != null) {
                in.close();
            }
        }
        // Passwords are logged only as present, never by value.
        if (LOGGER.isLoggable(Level.INFO)) {
            if (mosUserID != null && mosUserID.length() != 0) {
                LOGGER.log(Level.INFO, "MOS UserID: {0}", mosUserID);
            }
            if (mosPasswd != null && mosPasswd.length != 0) {
                LOGGER.log(Level.INFO, "MOS Password: <provided>");
            }
            if (proxyPasswd != null && proxyPasswd.length != 0) {
                LOGGER.log(Level.INFO, "Proxy Password: <provided>");
            }
            if (inp.size() != 0) {
                LOGGER.log(Level.INFO, "OCM Registration Properties: {0}", inp.toString());
            }
        }
        return inp;
    }
    
    /**
     * The connection test, registration and response-file writing run in that order. Props and the
     * proxy password are cleared after the connection step, whatever its outcome.
     */
    private static int setupOCM(final Properties props, final String resp,
                final int timeOutInSec, final int retries) {
        final String fmt_contact_ccr_err = "Unable to contact ccr.oracle.com: %s";
        EndPoint ep = null;
        int ret = RET_OK;

        ConfigResponse.init();
        
        // The proxy password enters props only here, so it exists as a String in the Properties
        // only for the connection test; the finally block clears props.
        if(proxyPasswd != null && proxyPasswd.length > 0) {
            props.setProperty("http.proxyPassword", new String(proxyPasswd));
        }

        // create NetworkConfiguration with given parameters
        final NetworkConfiguration nc = new NetworkConfiguration(props);

        try {
            // sending this part to separate thread so we don't get
            // caught in a blocking call indefinitely;

            ConnectionThread ct = null;
            try {
                ct = new ConnectionThread(nc, retries, LOGGER);
                ct.start();

                // wait until the thread finishes up...
                LOGGER.log(Level.INFO, "Waiting {0} seconds for connection thread to complete", timeOutInSec);
                // The seconds are widened to long before multiplying, so large values cannot
                // overflow int; 300 becomes 300000 ms. A value of 0 makes join wait without limit,
                // and a negative value throws the IllegalArgumentException caught below.
                ct.join(timeOutInSec * (long) ONE_SECOND);

                // if thread did not finish; notify it to stop
                if (ct.isAlive()) {
                    LOGGER.log(Level.INFO, "Sending interrupt request to connection thread, waiting for thread to terminate");
                    // ConnectionThread's interrupt only sets retries to 0 and records a
                    // TimeoutException if no failure is stored yet. It does not call
                    // super.interrupt, so an attempt already running finishes first, and the loop
                    // below polls until it does.
                    ct.interrupt();
                    while (ct.isAlive()) {
                        // poll until the thread terminates
                        Thread.sleep(100);
                    }
                }
                
                LOGGER.log(Level.INFO, "Operation completed");
                // An attempt that succeeds after the interrupt still sets the end point, and setup
                // then carries on normally.
                ep = ct.getEndPoint();

                if (ep == null) {
                    // Oops, something went wrong with connection to server. Check
                    // captured exception and report to user
                    Throwable t = ct.getLastException();
                    // No exception is stored when retries was 0 or less, because the thread's loop
                    // never ran.
                    if (t != null) {
                        outputStandardException(fmt_contact_ccr_err, t);
                    } else {
                        // none captured, use generic message
                        System.err.println("Unable to establish connection.");
                    }
                    return RET_FAILURE;
                }

            } catch (InterruptedException ie) {
                outputStandardException(fmt_contact_ccr_err, ie);
                return RET_FAILURE;
            } catch (IllegalArgumentException ie) {
                outputStandardException(fmt_contact_ccr_err, ie);
                return RET_FAILURE;
            }
        } finally {
            // always clear out passwords no matter what...
            props.clear();
            // clear out the proxy password too
            if (proxyPasswd != null) {
                // The characters are overwritten before the reference is dropped, so the password
                // does not stay in the array's memory.
                for (int i = 0; i < proxyPasswd.length; i++) {
                    proxyPasswd[i] = 0;
                }
            }
            proxyPasswd = null;
        }

        final String fmt_mosreg_failed = "Registration using specified My Oracle Support Support username and password failed: %s\n";
        
        OCMRegistrationPrincipal principal = null;
        try {
            // A user ID without a password skips authentication and goes to anonymous registration
            // with that ID, provided it is a valid address.
            if (mosUserID == null || mosUserID.length() == 0) {
                mosUserID = ANONYMOUS_USERID;
            } else if (mosPasswd != null && mosPasswd.length != 0) {
                try {
                    LOGGER.log(Level.INFO, "Attempting to authenticate MOS user");
                    // The token returned by authentication is stored in the principal together
                    // with the credentials.
                    String token = new OCMEndPoint(ep).authenticateUser(mosUserID, mosPasswd);
                    LOGGER.log(Level.INFO, "Attempt to register MOS user");
                    principal = new MetaLinkEmailPrincipal(mosUserID, mosPasswd, token);
                    System.out.println("Successfully registered with specified My Oracle Support username and password.");
                } catch (NetworkException ex) {
                    // Principal stays null, so the anonymous path below still registers.
                    ret = RET_MOS_REG_FAILURE;
                    outputStandardException(fmt_mosreg_failed, ex);
                }
            }
        } finally {
            // cleanup password...
            if (mosPasswd != null) {
                for (int i = 0; i < mosPasswd.length; i++) {
                    mosPasswd[i] = 0;
                }
            }
            mosPasswd = null;
        }
        if (principal == null) {
            // An invalid address falls back to the anonymous ID. The error message is printed only
            // if authentication has not already reported a failure.
            if (!MetaLinkEmailPrincipal.validAddress(mosUserID)) {
                if (ret != RET_MOS_REG_FAILURE) {
                    ret = RET_MOS_REG_FAILURE;
                    System.err.println("Invalid email address specified for My Oracle Support username.");
                }
                mosUserID = ANONYMOUS_USERID;
            }
            LOGGER.log(Level.INFO, "Attempting Anonymous Mail Registration");
            principal = new AnonymousMailRegistrationPrincipal(mosUserID);
            System.out.print("Successfully registered anonymously ");
            if (!mosUserID.equals(ANONYMOUS_USERID)) {
                System.out.println("using unathenticated My Oracle Support username.");
            } else {
                System.out.printf("using %s\n", ANONYMOUS_USERID);
            }
        }

        // write response file
        try {
            // Uses whichever principal was chosen above, authenticated or anonymous.
            ConfigResponse.createResponseFile(resp, nc, principal);
        } catch (IOException re) {
            outputStandardException("failed to create response file: %s", re);
            ret = RET_FAILURE;
        }

        return ret;
    }

    /**
     * Print usage on stderr.
     */
    public static void printUsage() {
        System.err.printf("Usage: OCMSetupCLI <ocm_config_file> <ocm_resp_file> [<timeout_in_sec>] [<retries>]\n");
    }

    /**
     * Run setup of OCM from command line based on static configuration file.
     *
     * @param arguments
     *            A string representing the command line arguments, OCMSetupCLI
     *            <ocm_config_file> <ocm_resp_file>
     *            [<timeout_in_sec>] [<retries>]
     */
    public static void main(final String[] arguments) {
        int ret = RET_OK;
        try {
            // check parameters
            if (arguments.length < 2) {
                System.err.println("Missing required parameters.");
                printUsage();
                // Exits at once, so the code below never sees fewer than two arguments.
                System.exit(RET_USAGE_FAILURE);
            }

            // Only a warning is printed; arguments past the fourth are ignored.
            if (arguments.length > 4) {
                System.err.println("Too many arguments specified.");
            }

            // logging off unless OCM_DEBUG is set to true
            LOGGER.setLevel(Level.OFF);
            String OCM_DEBUG = System.getenv("OCM_DEBUG");
            // Boolean.valueOf is true only for "true", in any letter case; any other value leaves
            // logging off.
            if (OCM_DEBUG != null && OCM_DEBUG.length() != 0 && Boolean.valueOf(OCM_DEBUG) == true) {
                LOGGER.setLevel(Level.INFO);
            }

            // gather parameters
            String ocFile = arguments[0];
            String respFile = arguments[1];
            // Defaults used when the optional arguments are omitted: 300 seconds and 5 attempts.
            int timeOutInSec = 300;
            int retries = 5;
            try {
                if (arguments.length >= 3) {
                    timeOutInSec = Integer.parseInt(arguments[2]);
                }
                if (arguments.length >= 4) {
                    retries = Integer.parseInt(arguments[3]);
                }
            } catch (NumberFormatException ex) {
                System.err.printf("Unable to convert specified value: %s%n", ex.getMessage());
                printUsage();
                System.exit(RET_USAGE_FAILURE);
            }

            Properties props = null;
            try {
                props = readInput(ocFile);
                // Runs only if readInput succeeded, because setupOCM depends on the static fields
                // it filled.
                ret = setupOCM(props, respFile, timeOutInSec, retries);
            } catch (IOException ex) {
                outputStandardException("Failed to process configuration file: %s", ex);
                ret = RET_FAILURE;
            }
        } catch (Exception ex) {
            // Any other exception prints a stack trace and exits with RET_FAILURE.
            outputUnexpectedException(ex);
            ret = RET_FAILURE;
        }
        System.exit(ret);
    }
}
