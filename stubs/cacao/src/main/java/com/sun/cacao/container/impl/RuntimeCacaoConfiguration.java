/*
 * Stand-in for the agent container's runtime configuration (host program, not here):
 * values the running container publishes for its clients, kept in the properties file
 * runtime.properties of the container's etc directory.
 */
package com.sun.cacao.container.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

public class RuntimeCacaoConfiguration {
    private final File file;

    public RuntimeCacaoConfiguration(String etcDir) {
        file = new File(etcDir, "runtime.properties");
    }

    /** The etc directory is taken from env's com.sun.cacao.etc.dir, else the system property. */
    public RuntimeCacaoConfiguration(Map env) {
        this(env.get("com.sun.cacao.etc.dir") != null ? (String) env.get("com.sun.cacao.etc.dir")
                : System.getProperty("com.sun.cacao.etc.dir"));
    }

    public String getProperty(String key) {
        return load().getProperty(key);
    }

    /** A null value removes the key. */
    public synchronized void setProperty(String key, String value) {
        Properties p = load();
        if (value == null) {
            p.remove(key);
        } else {
            p.setProperty(key, value);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                p.store(out, "cacao runtime configuration");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    private Properties load() {
        Properties p = new Properties();
        if (file.exists()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        return p;
    }
}
