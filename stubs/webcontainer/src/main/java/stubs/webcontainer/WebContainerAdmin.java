/*
 * Stand-in for the web container's admin side, which the console drives through its
 * ConsoleConfigService (the console's ConsoleConfigFactory creates it by the class name set as
 * console_service_class in the instance's webconsole.properties). There is no container here:
 * this one keeps the deployed web modules, their running or stopped state and the container's
 * passwords in the file <console_conf>/<instance>/container.properties.
 */
package stubs.webcontainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * initialize must run first: it loads container.properties into state, or leaves state empty when
 * the file is missing, and connectAdmin refuses to run before it. Module calls need a connection,
 * and all but deploy also need an existing module key. Each module is held as two keys,
 * module.<context>.location and module.<context>.enabled. Every change rewrites the whole file
 * through save, which creates missing parent folders. The password resets need only initialize,
 * not a connection, and reloadWebModule changes nothing and only checks that the directory is
 * still there.
 */
public class WebContainerAdmin {

    private static final String MODULE = "module.";
    private static final String LOCATION = ".location";
    private static final String ENABLED = ".enabled";

    private final File stateFile;
    private Properties state = null;
    private boolean connected = false;

    public WebContainerAdmin(Properties env, String instance) {
        stateFile = new File(env.getProperty("console_conf") + File.separator + instance +
            File.separator + "container.properties");
    }

    public void initialize() throws IOException {
        state = new Properties();
        if (stateFile.exists()) {
            FileInputStream in = new FileInputStream(stateFile);
            try {
                state.load(in);
            } finally {
                in.close();
            }
        }
    }

    public void connectAdmin() {
        if (state == null) {
            throw new IllegalStateException("container admin not initialized");
        }
        connected = true;
    }

    public void disConnectAdmin() {
        connected = false;
    }

    public void deployWebModule(String context, String location) throws IOException {
        checkConnected();
        if (state.getProperty(MODULE + context + LOCATION) != null) {
            throw new IllegalStateException("a web module is already deployed at " + context);
        }
        if (!new File(location).isDirectory()) {
            throw new IOException("no web module directory " + location);
        }
        state.setProperty(MODULE + context + LOCATION, location);
        state.setProperty(MODULE + context + ENABLED, "true");
        save();
    }

    public void undeployWebModule(String context) throws IOException {
        checkDeployed(context);
        state.remove(MODULE + context + LOCATION);
        state.remove(MODULE + context + ENABLED);
        save();
    }

    public void enableWebModule(String context) throws IOException {
        checkDeployed(context);
        state.setProperty(MODULE + context + ENABLED, "true");
        save();
    }

    public void disableWebModule(String context) throws IOException {
        checkDeployed(context);
        state.setProperty(MODULE + context + ENABLED, "false");
        save();
    }

    public void reloadWebModule(String context) throws IOException {
        checkDeployed(context);
        if (!new File(state.getProperty(MODULE + context + LOCATION)).isDirectory()) {
            throw new IOException("web module directory of " + context + " is gone");
        }
    }

    /**
     * One entry per deployed module: context, location, enabled ("true" when running).
     */
    public Properties[] listWebModules() {
        checkConnected();
        List list = new ArrayList();
        for (Iterator it = new TreeSet(state.stringPropertyNames()).iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            if (key.startsWith(MODULE) && key.endsWith(LOCATION)) {
                String context = key.substring(MODULE.length(), key.length() - LOCATION.length());
                Properties p = new Properties();
                p.setProperty("context", context);
                p.setProperty("location", state.getProperty(key));
                p.setProperty("enabled", state.getProperty(MODULE + context + ENABLED, "false"));
                list.add(p);
            }
        }
        return (Properties[]) list.toArray(new Properties[list.size()]);
    }

    public void resetAdminPassword(String user, String oldPassword, String newPassword)
        throws IOException {
        resetPassword("admin.password", oldPassword, newPassword);
        state.setProperty("admin.user", user);
        save();
    }

    public void resetKeystorePassword(String oldPassword, String newPassword)
        throws IOException {
        resetPassword("keystore.password", oldPassword, newPassword);
        save();
    }

    public void resetTruststorePassword(String oldPassword, String newPassword)
        throws IOException {
        resetPassword("truststore.password", oldPassword, newPassword);
        save();
    }

    // The old password must match the one the container holds, when it holds one.
    private void resetPassword(String key, String oldPassword, String newPassword) {
        if (state == null) {
            throw new IllegalStateException("container admin not initialized");
        }
        String current = state.getProperty(key);
        if (current != null && !current.equals(oldPassword)) {
            throw new IllegalArgumentException("old password does not match");
        }
        state.setProperty(key, newPassword);
    }

    private void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("not connected to the container admin");
        }
    }

    private void checkDeployed(String context) {
        checkConnected();
        if (state.getProperty(MODULE + context + LOCATION) == null) {
            throw new IllegalArgumentException("no web module deployed at " + context);
        }
    }

    private void save() throws IOException {
        stateFile.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(stateFile);
        try {
            state.store(out, "web container state");
        } finally {
            out.close();
        }
    }
}
