/*
 * Runs a CacaoMBean shutdown as a Runnable and keeps its outcome in fields that other code can
 * read afterwards. run() calls shutDown(), marks success on a normal return or when the failure is
 * an IOException wrapped in an UndeclaredThrowableException, stores any other throwable as the
 * error, and then sets over. isSuccessful() and getError() reflect the final outcome only once
 * isOver() returns true.
 */
package com.sun.cacao.admin.impl;

import com.sun.cacao.CacaoMBean;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.logging.Logger;

class ShutdownJob implements Runnable {
    private static Logger logger = Logger.getLogger("com.sun.cacao");
    private CacaoMBean mbean = null;
    private Throwable error = null; // Any error the shutdown may have produced
    private boolean over = false;
    private boolean success = false;

    public ShutdownJob(CacaoMBean mbean) {
        this.mbean = mbean;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isOver() {
        return over;
    }

    public boolean isSuccessful() {
        return success;
    }

    @Override
    public void run() {
        try {
            mbean.shutDown();
            success = true;
        } catch (Throwable t) {
            if (t instanceof UndeclaredThrowableException) {
                // An IOException wrapped in an UndeclaredThrowableException
                // is treated as a successful stop
                Throwable cause = t.getCause();
                if (cause instanceof IOException) {
                    logger.finest(
                        "Catched UndeclaredThrowableException exception" +
                        " during performing stop caused by: " +
                        cause);
                    // Returning here still runs the finally block, so over is set while error
                    // stays null.
                    success = true;
                    return;
                }
            }

            // Any other failure, including an UndeclaredThrowableException with a non-IOException
            // cause, is kept here and leaves success false.
            error = t;
        } finally {
            over = true;
        }
    }
}
