package com.sun.web.console.config;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Named blocks of properties, in name order. Registration blocks are named
 * "<type>-<appname>-<id>" (types webapp, jar, loginmodule, jvmoptions).
 */
public class SectionedProperties {

    private Map blocks = new TreeMap();

    public void setBlock(String name, Properties block) {
        blocks.put(name, block);
    }

    public Properties getBlock(String name) {
        return (Properties) blocks.get(name);
    }

    public Iterator blockNames() {
        return blocks.keySet().iterator();
    }

    public int size() {
        return blocks.size();
    }

    /**
     * The blocks whose names start with the prefix; never null.
     */
    public SectionedProperties select(String prefix) {
        SectionedProperties sp = new SectionedProperties();
        for (Iterator it = blockNames(); it.hasNext(); ) {
            String name = (String) it.next();
            if (name.startsWith(prefix)) {
                sp.setBlock(name, getBlock(name));
            }
        }
        return sp;
    }
}
