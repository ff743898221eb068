/*
 * Checked exception that carries an executed command's exit code and error text, read back through
 * the two getters.
 */
package com.sun.cns.authentication;

public class CMDExecutionException extends Exception {

    int exitValue;

    String errorMessage;

    public CMDExecutionException() {
        // With no details given, the exit value is -1 and the message is "unknown".
        exitValue = -1;
        errorMessage = "unknown";
    }

    public CMDExecutionException(int ev, String m) {
        exitValue = ev;
        // A null, empty or whitespace-only message is replaced by a generic one that names the
        // exit code, so exit code 2 yields text ending in "exit code=2".
        if (m == null || m.trim().length() == 0) {
            errorMessage = "Unknown error returned from command execution, exit code=" + ev;
        } else {
            errorMessage = m;
        }
    }

    public int getExitValue() {
        return exitValue;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
