package com.sun.web.console.admin;

/**
 * A sub-command of the console admin CLI. WebAdminDriver creates it by class name with a public
 * constructor taking the console configuration directory, then calls execute with the full
 * argument array (the sub-command name first).
 */
public interface WebAdminSubcommand {

    /**
     * Runs the sub-command and returns its exit status.
     */
    int execute(String[] args) throws WebAdminException;

    /**
     * Returns the one-line description shown in the CLI help.
     */
    String getDescription();
}
