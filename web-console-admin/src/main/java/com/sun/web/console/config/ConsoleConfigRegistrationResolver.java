package com.sun.web.console.config;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;

/**
 * Resolves the registrations of an instance (its prereg directory) and the web modules its
 * container runs into sectioned blocks, and deploys registered web modules.
 */
public class ConsoleConfigRegistrationResolver {

    private String preregDir = null;

    public ConsoleConfigRegistrationResolver(Properties env) {
        preregDir = env.getProperty("console_conf") + File.separator +
            env.getProperty("console_instance") + File.separator + "prereg";
    }

    /**
     * All registrations of the instance.
     */
    public SectionedProperties loadCache() throws Exception {
        return new ConsoleConfigRegnot(preregDir).loadAll();
    }

    /**
     * One "webapp-<context>" block per web module the container has deployed: its registration,
     * if any, with the container's context, location and enabled state. A module without one
     * (e.g. after a deferred undeploy) has an empty appname, which the list shows as its context.
     */
    public SectionedProperties loadWebappCache(ConsoleConfigService service) throws Exception {
        SectionedProperties regs = loadCache().select("webapp-");
        SectionedProperties apps = new SectionedProperties();
        Properties[] modules = service.listWebModules();
        for (int i = 0; i < modules.length; i++) {
            String context = modules[i].getProperty("context");
            Properties block = new Properties();
            block.setProperty("appname", "");
            for (Iterator it = regs.blockNames(); it.hasNext(); ) {
                Properties reg = regs.getBlock((String) it.next());
                if (context.equals(reg.getProperty("context"))) {
                    block.putAll(reg);
                }
            }
            block.putAll(modules[i]);
            apps.setBlock("webapp-" + context, block);
        }
        return apps;
    }

    /**
     * Deploys the web module of a webapp registration (context, location) in the container.
     */
    public void deployWebModule(ConsoleConfigService service, Properties reg) throws Exception {
        service.deployWebModule(reg.getProperty("context"), reg.getProperty("location"));
    }
}
