package com.sun.prodreg.core;

/**
 * This interface allows different types of managers to abstract behavior
 * in their registry interaction.
 *
 */
public interface InstallManager {

    /**
     * Each manager reacts to new installs, uninstalls and a final close in its own way.
     */
    public void newInstall(String newDir, String installScript);
    public void newUninstall(boolean interactive);
    public void close(int exitCode);

}
