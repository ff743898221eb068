package com.sun.web.console.admin;

import com.sun.management.services.common.CCServiceLibrary;
import com.sun.web.console.config.ConsoleConfigFactory;
import com.sun.web.console.config.ConsoleConfigLog;
import com.sun.web.console.config.ConsoleConfigPasswordManager;
import com.sun.web.console.config.ConsoleConfigService;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Class that provides a way to change the admin userid and service passwords
 * for a WebConsole instance.
 *
 */
public class WebAdminPassword {
    /**
     * Keys read from the file given to verifyAdminPasswordFile. They differ from the property keys
     * the password subcommand reads for its -f file.
     */
    public static final String ADMIN_USERNAME = "username";
    public static final String ADMIN_PASSWORD = "password";
    private static final String FS = File.separator;

    private Properties env       = null;
    private WebAdminUtil util    = null;
    private String path          = null;

    /** Constructs an instance handle for administering passwords of the
     * specified WebConsole instance.
     *
     * @param env - instance specific configuration properties
     *
     * @param util - utility methods to use
     *
     */
    public WebAdminPassword(Properties env, WebAdminUtil util) throws 
        WebAdminException {

        this.env = env;
        this.util = util;
        // The store path is fixed here, so env must already hold console_conf and
        // console_instance. Later changes to env do not move it.
        this.path = getPasswordStorePath();
    }

    /** Update the admin username and password for the WebConsole service
     * instance.
     *
     * @param name - new admin username
     *
     * @param pwd - new admin password
     *
     * @param force - force update even if service is not available
     */
    public synchronized void updateAdminPassword(String name, String pwd, 
        boolean force) throws WebAdminException {

        // Any failure is reported as a new exception keyed by the step
        // that was being performed when it occurred.

        String step = null;
        // The new value is set and saved before the running service is told. Commit is reached
        // only after that reset succeeds. When force is set, or the instance is not configured,
        // the service step is skipped.
        ConsoleConfigPasswordManager ccp = 
            new ConsoleConfigPasswordManager(path);
        ConsoleConfigService ccsvc = getService(force);
        String oldname = null;
        String oldpwd = null;
        // fmt is the localized name of the password being changed. It goes into both the failure
        // message and the success log entry.
        WebAdminException wae = new WebAdminException("pass_prompt_01");
        String fmt = wae.getMessage();

        try {
            step = "pass_err_07";
            ccp.load();
            step = "pass_err_03";
            oldpwd = ccp.getValue("admin_pswd");
            oldname = ccp.getValue("admin_name");
            // An absent stored name falls back to "admin". That is then what the service reset
            // receives when no new name is given.
            if (oldname == null) {
                oldname = "admin";
            }
            if (name != null) {
                ccp.setValue("admin_name", name);
            } else {
                name = oldname;
            }
            ccp.setValue("admin_pswd", pwd);
            step = "pass_err_13";
            ccp.save(false);
            if (!force && ccsvc != null) {
                step = "pass_err_08";
                // The service needs the old password as well as the new one, so oldpwd must be
                // read before setValue replaces it.
                ccsvc.resetAdminPassword(name, oldpwd, pwd);
            }
            step = "pass_err_14";
            ccp.commit();

            // Runs after commit, leaving the store readable by root only. A failure here or in
            // logging is still reported under pass_err_14, the last step set.
            CCServiceLibrary.makeFilePrivate(path, "root", true);

            ConsoleConfigLog.log(3, "log_adm_14", fmt);
        } catch (Exception e) {
            // step holds the last stage entered, so the message tells which stage failed.
            throw new WebAdminException(step, e.getLocalizedMessage(), fmt);
        }
    }

    /** Update the keystore password for the WebConsole service
     * instance.
     *
     * @param pwd - new keystore password
     *
     * @param force - force update even if service is not available
     */
    public synchronized void updateKeystorePassword(String pwd, boolean force) 
        throws WebAdminException {

        // Any failure is reported as a new exception keyed by the step
        // that was being performed when it occurred.

        String step = null;
        ConsoleConfigPasswordManager ccp = 
            new ConsoleConfigPasswordManager(path);
        // Same order as updateAdminPassword: save, service reset, then commit.
        ConsoleConfigService ccsvc = getService(force);
        String oldpwd = null;
        WebAdminException wae = new WebAdminException("pass_prompt_02");
        String fmt = wae.getMessage();

        try {
            step = "pass_err_07";
            ccp.load();
            step = "pass_err_03";
            // Read before the overwrite below, because the service reset needs the old value.
            oldpwd = ccp.getValue("keystore_pswd");
            ccp.setValue("keystore_pswd", pwd);
            step = "pass_err_13";
            ccp.save(false);
            if (!force && ccsvc != null)  {
                step = "pass_err_08";
                ccsvc.resetKeystorePassword(oldpwd, pwd);
            }
            step = "pass_err_14";
            ccp.commit();

            CCServiceLibrary.makeFilePrivate(path, "root", true);

            ConsoleConfigLog.log(3, "log_adm_14", fmt);
        } catch (Exception e) {
            throw new WebAdminException(step, e.getLocalizedMessage(), fmt);
        }
    }

    /** Update the truststore password for the WebConsole service
     * instance.
     *
     * @param pwd - new truststore password
     *
     * @param force - force update even if service is not available
     */
    public synchronized void updateTruststorePassword(String pwd, boolean force) 
        throws WebAdminException {

        // Any failure is reported as a new exception keyed by the step
        // that was being performed when it occurred.

        String step = null;
        ConsoleConfigPasswordManager ccp = 
            new ConsoleConfigPasswordManager(path);
        ConsoleConfigService ccsvc = getService(force);
        String oldpwd = null;
        WebAdminException wae = new WebAdminException("pass_prompt_03");
        String fmt = wae.getMessage();

        try {
            step = "pass_err_07";
            ccp.load();
            step = "pass_err_03";
            // Read before the overwrite below, because the service reset needs the old value.
            oldpwd = ccp.getValue("truststore_pswd");
            ccp.setValue("truststore_pswd", pwd);
            step = "pass_err_13";
            ccp.save(false);
            if (!force && ccsvc != null) {
                step = "pass_err_08";
                ccsvc.resetTruststorePassword(oldpwd, pwd);
            }
            step = "pass_err_14";
            ccp.commit();

            CCServiceLibrary.makeFilePrivate(path, "root", true);

            ConsoleConfigLog.log(3, "log_adm_14", fmt);
        } catch (Exception e) {
            throw new WebAdminException(step, e.getLocalizedMessage(), fmt);
        }
    }

    /** Verify the specified admin userid and prompt for the password in order
     * to have the admin provide the correct userid/password of the WebConsole
     * service instance.
     *
     * @param adminUname - expected userid of the console administrator
     */
    public void verifyAdminPassword(String adminUname)
        throws WebAdminException
    {
        String pwdName = 
            new WebAdminException("pass_prompt_01").getLocalizedMessage();
        String prmt = 
            new WebAdminException("pass_prompt_04", pwdName).getLocalizedMessage();

        System.out.println(prmt);

        // Entered once with no confirmation, since it is only checked against the store, not
        // stored.
        String adminPword = CCServiceLibrary.getPassword();

        verifyNameAndPassword(adminUname, adminPword);
    }

    /** Verify the specified admin userid and password as contained in the 
     * specified property file in order
     * to have the admin provide the correct userid/password of the WebConsole
     * service instance.
     *
     * @param filename - property file to be read
     */
    public void verifyAdminPasswordFile(String filename)
        throws WebAdminException
    {
        String adminUname = null;
        String adminPword = null;
        Properties passProps = new Properties();
        FileInputStream fis = null;
        WebAdminException wae = null;

        try {
            // Read the password file
            fis = new FileInputStream(filename);
            passProps.load(fis);

            // Get the password(s)
            adminUname = passProps.getProperty(ADMIN_USERNAME);
            adminPword = passProps.getProperty(ADMIN_PASSWORD);

        } catch (Exception e) {
            // The error is held rather than thrown so the stream can be closed first.
            wae = new WebAdminException("pass_err_12", filename, 
                e.getLocalizedMessage());
        }

        // Release any resources
        if (fis != null) {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }

        // Raise any necessary exceptions
        if (wae != null) {
            throw wae;
        }

        // A key missing from the file leaves its value null, which verifyNameAndPassword rejects
        // as pass_err_11.
        verifyNameAndPassword(adminUname, adminPword);
    }

    /**
     * Returns null when force is set or the instance is not configured, and callers then skip the
     * service reset. Creation or initialization failures surface as comm_err_02.
     */
    private ConsoleConfigService getService(boolean force) 
        throws WebAdminException {

        ConsoleConfigService ccsvc = null;

        if (!force && util.isInstanceConfigured(env)) {
            try{
                String inst = env.getProperty("console_instance");
                ccsvc = new ConsoleConfigFactory().
                    createConsoleConfigService(env, inst);
                ccsvc.initialize();
            } catch (Exception e) {
                throw new WebAdminException("comm_err_02", e.getLocalizedMessage());
            }
        }
        return ccsvc;
    }

    private void verifyNameAndPassword(String adminUname, String adminPword)
        throws WebAdminException
    {
        // A missing name or password fails with the same error as a wrong one.
        if ((adminUname == null) || (adminPword == null)) {
            throw new WebAdminException("pass_err_11");
        }

        // Check the password file
        ConsoleConfigPasswordManager ccp = null;
        String oldname = "";
        String oldpswd = "";

        try {
            ccp = new ConsoleConfigPasswordManager(path);
            ccp.load();
        } catch (Exception e) {
            throw new WebAdminException("pass_err_07", e.getLocalizedMessage());
        }

        try {
            oldname = ccp.getValue("admin_name");
            oldpswd = ccp.getValue("admin_pswd");
        } catch (Exception e) {
            throw new WebAdminException("pass_err_09", e.getLocalizedMessage());
        }

        // A store with no admin entry has nothing to compare against, so it gets its own error.
        if ((oldname == null) || (oldpswd == null)) {
            throw new WebAdminException("pass_err_10");
        }

        // Exact, case-sensitive comparison with no trimming on either side.
        if (!(adminUname.equals(oldname)) || !(adminPword.equals(oldpswd))) {
            throw new WebAdminException("pass_err_11");
        }
    }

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
            } else {
                pwd = pwd.trim();
                if (pwd.length() < 6 || pwd.length() > 32) {
                    System.out.println(err);
                } else {
                    System.out.println(cnfmPrmt);
                    String cnfm = CCServiceLibrary.getPassword();
                    if (cnfm == null || cnfm.trim().length() == 0) {
                        System.out.println(err);
                    } else {
                        if (pwd.equals(cnfm.trim())) {
                            break;
                        } else {
                            System.out.println(nomt);
                            pwd = null;
                        }
                    }
                }
            }
        }
        if (pwd == null) {
            throw new WebAdminException("pass_err_04");
        }
        return pwd;
    }

    private String getPasswordStorePath() {
        String conf = env.getProperty("console_conf");
        String inst = env.getProperty("console_instance");

        // Example: console_conf /etc/console and console_instance default give
        // /etc/console/default/.pswd where the separator is /. A missing property is appended as
        // the text "null".
        return new StringBuffer().append(conf).append(FS).append(inst).
            append(FS).append(".pswd").toString();
    }
}
