package com.sun.prodreg.util;

import java.util.Date;

/**
 * A Log is a file-like object to support the logging of information
 * related to log entries.  Log is backed by a StringBuffer.
 */

public class Log {

    private StringBuffer log = null;

    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_WARNING = 1;
    public static final int TYPE_ERROR   = 2;

    /** closed log can not be written */
    private boolean closed = false;

    public Log() {
    }

    public void log(String msg) {
        logMessage(msg, TYPE_MESSAGE);
    }

    public String getLogContents() {
        return log == null ? "" : log.toString();
    }

    public void close() {
        closed = true;
    }

    /**
     * Log msg of given type.
     */
    public void logMessage(String msg, int type) {
        if (closed)
            return;
        String typestr = null;
        switch (type) {
        case TYPE_MESSAGE:
            typestr =
                Localizer.resolve("<L ProdRegResources.Message>");
            break;

        case TYPE_WARNING:
            typestr =
                Localizer.resolve("<L ProdRegResources.Warning>");
            break;

        case TYPE_ERROR:
            typestr =
                Localizer.resolve("<L ProdRegResources.Error>");
            break;

        default:
            throw new IllegalArgumentException("Log: invalid type:"+type);
        }

        if (log == null)
            log = new StringBuffer();
        String logentry = (new Date()).toString()+"\t"+typestr+": "+msg+"\n";
        log.append(logentry);
    }
}
