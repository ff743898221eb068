package com.sun.web.console.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Properties;

/**
 * The registration notification files of an instance: <prereg dir>/<appname>/<id>.reg, each a
 * properties file with at least type, appname and id.
 */
public class ConsoleConfigRegnot {

    private static final String SUFFIX = ".reg";
    private static final String[] TYPES = {"jar", "jvmoptions", "loginmodule", "webapp"};

    private File dir = null;

    public ConsoleConfigRegnot(String preregDir) {
        this.dir = new File(preregDir);
    }

    /**
     * The registration id of a jar is the name of the jar without ".jar" (for "dir/*.jar" or a
     * directory, the directory's name); of anything else, its location or class name as given.
     */
    public static String getId(String type, String location) {
        if (!"jar".equals(type)) {
            return location;
        }
        String id = location;
        if (id.endsWith("*.jar")) {
            id = id.substring(0, id.length() - 5);
        }
        while (id.length() > 1 && id.endsWith(File.separator)) {
            id = id.substring(0, id.length() - 1);
        }
        id = new File(id).getName();
        if (id.endsWith(".jar")) {
            id = id.substring(0, id.length() - 4);
        }
        return id;
    }

    public void validate(Properties reg) throws Exception {
        String type = reg.getProperty("type");
        if (type == null || Arrays.binarySearch(TYPES, type) < 0) {
            throw new Exception("unknown registration type " + type);
        }
        String[] need = "loginmodule".equals(type) ?
            new String[] {"appname", "id", "class", "service", "behavior"} :
            new String[] {"appname", "id"};
        for (int i = 0; i < need.length; i++) {
            String v = reg.getProperty(need[i]);
            if (v == null || v.length() == 0) {
                throw new Exception("registration has no " + need[i]);
            }
        }
    }

    public void write(Properties reg) throws Exception {
        File f = file(reg.getProperty("appname"), reg.getProperty("id"));
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        try {
            reg.store(out, null);
        } finally {
            out.close();
        }
    }

    public boolean exists(String appname, String id) {
        return file(appname, id).isFile();
    }

    public Properties read(String appname, String id) throws Exception {
        return load(file(appname, id));
    }

    public void remove(String appname, String id) throws Exception {
        File f = file(appname, id);
        if (!f.delete()) {
            throw new Exception("cannot delete " + f.getPath());
        }
        // the application's folder (and an id's sub-folders) go with their last registration
        File p = f.getParentFile();
        while (!p.equals(dir) && p.delete()) {
            p = p.getParentFile();
        }
    }

    /**
     * All registrations, as blocks named "<type>-<appname>-<id>".
     */
    public SectionedProperties loadAll() throws Exception {
        SectionedProperties all = new SectionedProperties();
        File[] apps = dir.listFiles();
        for (int i = 0; apps != null && i < apps.length; i++) {
            loadAll(apps[i], all);
        }
        return all;
    }

    /**
     * The registrations in a folder and its sub-folders (an id with a "/" names a sub-folder).
     */
    private static void loadAll(File folder, SectionedProperties all) throws Exception {
        File[] regs = folder.listFiles();
        for (int j = 0; regs != null && j < regs.length; j++) {
            if (regs[j].isDirectory()) {
                loadAll(regs[j], all);
            } else if (regs[j].getName().endsWith(SUFFIX) && regs[j].isFile()) {
                Properties p = load(regs[j]);
                all.setBlock(p.getProperty("type") + "-" + p.getProperty("appname") + "-" +
                    p.getProperty("id"), p);
            }
        }
    }

    private File file(String appname, String id) {
        return new File(new File(dir, appname), id + SUFFIX);
    }

    private static Properties load(File f) throws Exception {
        Properties p = new Properties();
        FileInputStream in = new FileInputStream(f);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p;
    }
}
