package com.sun.web.console.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Properties;

/**
 * The password store of an instance (a properties file readable by its owner only). Changes are
 * saved to "<store>.new" first and replace the store only on commit, so a failure in between
 * keeps the old store.
 */
public class ConsoleConfigPasswordManager {

    private File store = null;
    private File pending = null;
    private Properties values = new Properties();

    public ConsoleConfigPasswordManager(String path) {
        store = new File(path);
        pending = new File(path + ".new");
    }

    /**
     * Reads the store; a store not yet written holds no values.
     */
    public void load() throws Exception {
        values = new Properties();
        if (store.exists()) {
            FileInputStream in = new FileInputStream(store);
            try {
                values.load(in);
            } finally {
                in.close();
            }
        }
    }

    public String getValue(String key) {
        return values.getProperty(key);
    }

    public void setValue(String key, String value) {
        values.setProperty(key, value);
    }

    /**
     * Writes the values to the pending file, which commit() puts in place. The commit flag is not
     * used (every caller passes false).
     */
    public void save(boolean commit) throws Exception {
        pending.delete();
        pending.getParentFile().mkdirs();
        Files.createFile(pending.toPath(),
            PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------")));
        FileOutputStream out = new FileOutputStream(pending);
        try {
            values.store(out, null);
        } finally {
            out.close();
        }
    }

    /**
     * Replaces the store with the saved values.
     */
    public void commit() throws Exception {
        Files.move(pending.toPath(), store.toPath(), StandardCopyOption.REPLACE_EXISTING,
            StandardCopyOption.ATOMIC_MOVE);
    }
}
