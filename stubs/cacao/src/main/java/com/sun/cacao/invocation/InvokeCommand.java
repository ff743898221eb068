/*
 * Stand-in for the agent container's command invoker (host program, not here): runs
 * the command with the given environment (null: the container's own) and returns its
 * exit code and output.
 */
package com.sun.cacao.invocation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InvokeCommand {
    public static InvocationStatus execute(String[] argv, String[] envp)
            throws InvocationException {
        try {
            Process p = Runtime.getRuntime().exec(argv, envp);
            p.getOutputStream().close();
            final Process process = p;
            final ByteArrayOutputStream err = new ByteArrayOutputStream();
            Thread errReader = new Thread() {
                public void run() {
                    copy(process.getErrorStream(), err);
                }
            };
            errReader.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(p.getInputStream(), out);
            int exit = p.waitFor();
            errReader.join();
            return new InvocationStatus(exit, out.toString(), err.toString());
        } catch (IOException e) {
            throw new InvocationException("cannot run " + (argv.length > 0 ? argv[0] : ""), e);
        } catch (InterruptedException e) {
            throw new InvocationException("interrupted while running " + argv[0], e);
        }
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) {
        byte[] buf = new byte[4096];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // the process closed its stream
        }
    }
}
