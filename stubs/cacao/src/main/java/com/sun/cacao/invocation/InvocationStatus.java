/*
 * Stand-in for the agent container's command invocation result (host program, not
 * here): the exit code and the output of the command.
 */
package com.sun.cacao.invocation;

import java.io.Serializable;

public class InvocationStatus implements Serializable {
    private final int exitValue;
    private final String stdout;
    private final String stderr;

    public InvocationStatus(int exitValue, String stdout, String stderr) {
        this.exitValue = exitValue;
        this.stdout = stdout;
        this.stderr = stderr;
    }

    public int getExitValue() {
        return exitValue;
    }

    public String getStdout() {
        return stdout;
    }

    public String getStderr() {
        return stderr;
    }

    public String toString() {
        return "exit value " + exitValue + ", stdout [" + stdout + "], stderr [" + stderr + "]";
    }
}
