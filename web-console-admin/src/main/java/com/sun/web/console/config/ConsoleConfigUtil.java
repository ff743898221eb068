/*
 * Builds the environment of one console instance. getEnvProperties loads the instance's properties
 * file and turns any read failure into one message naming the instance. It then adds console_conf
 * and console_instance, which later readers such as the registration resolver combine into the
 * instance's folder.
 */
package com.sun.web.console.config;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Reads the environment of a console instance from
 * <console_conf>/<instance>/webconsole.properties, and sets console_conf and console_instance.
 * A relative console_log is taken from the console_conf directory.
 */
public class ConsoleConfigUtil {

    public static final String ENV_FILE = "webconsole.properties";

    private ConsoleConfigUtil() {
    }

    public static Properties getEnvProperties(String conf, String instance) throws Exception {
        File file = new File(new File(conf, instance), ENV_FILE);
        Properties env = new Properties();
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            env.load(in);
        } catch (Exception e) {
            throw new Exception("Cannot read the configuration of instance " + instance +
                ": " + e.getLocalizedMessage());
        } finally {
            if (in != null) {
                in.close();
            }
        }
        // Set after loading, so these replace any same-named keys in the file.
        env.setProperty("console_conf", conf);
        env.setProperty("console_instance", instance);
        // An unset console_log defaults to the relative "log", so it becomes <conf>/log; for
        // example, conf "/etc/c" gives "/etc/c/log", while an absolute "/var/log/c" is kept as it
        // is.
        String log = env.getProperty("console_log", "log");
        if (!new File(log).isAbsolute()) {
            env.setProperty("console_log", new File(conf, log).getPath());
        }
        return env;
    }
}
