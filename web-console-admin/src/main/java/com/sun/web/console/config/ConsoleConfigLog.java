package com.sun.web.console.config;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * The console admin log: one line per entry, "date time LEVEL text", appended to the file given
 * to open. The text is the message of the key in the admin bundle, formatted with its
 * arguments. Levels: 1 error, 2 warning, 3 information, 4 debug; entries above the level given
 * to open are left out.
 */
public class ConsoleConfigLog {

    private static final String BUNDLE = "com.sun.web.console.admin.resources.Resources";
    private static final String[] LEVELS = {"", "ERROR", "WARNING", "INFO", "DEBUG"};

    private static PrintWriter out = null;
    private static int level = 0;

    private ConsoleConfigLog() {
    }

    public static synchronized void open(int logLevel, String file) {
        close();
        level = logLevel;
        try {
            File f = new File(file);
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            out = new PrintWriter(new FileWriter(f, true));
        } catch (Exception e) {
            System.err.println("cannot open log file " + file + ": " + e.getLocalizedMessage());
        }
    }

    public static synchronized void close() {
        if (out != null) {
            out.close();
            out = null;
        }
    }

    public static void log(int lvl, String key, String arg1) {
        write(lvl, key, new Object[] {arg1});
    }

    public static void log(int lvl, String key, String arg1, String arg2) {
        write(lvl, key, new Object[] {arg1, arg2});
    }

    public static void log(int lvl, String key, String arg1, String arg2, String arg3) {
        write(lvl, key, new Object[] {arg1, arg2, arg3});
    }

    public static synchronized void log(int lvl, Throwable t) {
        if (out != null && lvl <= level) {
            line(lvl, t.toString());
            t.printStackTrace(out);
            out.flush();
        }
    }

    private static synchronized void write(int lvl, String key, Object[] args) {
        if (out == null || lvl > level) {
            return;
        }
        String text = key;
        try {
            text = MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), args);
        } catch (Exception e) {
            // an unknown key is logged as itself
        }
        line(lvl, text);
        out.flush();
    }

    private static void line(int lvl, String text) {
        String name = (lvl > 0 && lvl < LEVELS.length) ? LEVELS[lvl] : Integer.toString(lvl);
        out.println(new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(new Date()) + " " +
            name + " " + text);
    }
}
