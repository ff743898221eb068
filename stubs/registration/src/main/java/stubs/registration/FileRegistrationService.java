/*
 * Stand-in for the console server's registry of management applications, which is not here:
 * it keeps the registered applications in a properties file, one line
 * "<plugin name>=<context path> <url>" each, at the path the system property
 * console.registry.file names (default console-registry.properties in the working directory).
 */
package stubs.registration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import com.sun.management.services.registration.MgmtAppRegistrationService;
import com.sun.management.services.registration.RegistrationException;
import com.sun.management.services.registration.RegistrationInfo;

/**
 * Every call rereads the whole properties file and store rewrites it in full, so the file rather
 * than the object holds the state; the synchronized methods serialize calls only on the same
 * instance.
 */
public class FileRegistrationService extends MgmtAppRegistrationService {

    private static File file() {
        return new File(System.getProperty("console.registry.file", "console-registry.properties"));
    }

    private static Properties load() throws RegistrationException {
        Properties p = new Properties();
        File f = file();
        if (f.exists()) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (Exception e) {
                throw new RegistrationException("Cannot read " + f + ": " + e.getMessage());
            }
        }
        return p;
    }

    private static void store(Properties p) throws RegistrationException {
        File f = file();
        try (OutputStream out = new FileOutputStream(f)) {
            p.store(out, "applications registered with the console");
        } catch (Exception e) {
            throw new RegistrationException("Cannot write " + f + ": " + e.getMessage());
        }
    }

    public synchronized boolean isAppRegistered(String pluginName) throws RegistrationException {
        return load().containsKey(pluginName);
    }

    public synchronized void registerApp(RegistrationInfo info, String contextPath)
            throws RegistrationException {
        Properties p = load();
        String url = (info.getUrlDesc() == null) ? "" : info.getUrlDesc().getUrl();
        p.setProperty(info.getManagementApp().getPluginName(), contextPath + " " + url);
        store(p);
    }

    public synchronized void unregisterApp(String pluginName) throws RegistrationException {
        Properties p = load();
        p.remove(pluginName);
        store(p);
    }
}
