/*
 * Copies everything read from one input stream to each of a set of output streams on its own
 * thread. Both constructors end with an array of outputs; the single-stream form wraps its stream
 * in a one-element array. The stream setters must be called before start, because run wraps lin
 * and outs once when it begins. The close flag is read only after end of input, when each output
 * is flushed and then closed if the flag is set.
 */
package com.sun.prodreg.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class logs an input stream to any number of output streams.
 */

public class LogThread extends Thread {

    InputStream lin   = null;
    OutputStream[] outs = null;
    private boolean close = false;

    public LogThread(InputStream lin, OutputStream out[]) {
        setInputStream(lin);
        setOutputStreams(out);
    }

    public LogThread(InputStream lin, OutputStream out) {
        setInputStream(lin);
        setOutputStream(out);
    }

    public void setInputStream(InputStream lin) {
        this.lin = lin;
    }

    public void setOutputStreams(OutputStream[] outs) {
        this.outs = outs;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public void setOutputStream(OutputStream out) {
        OutputStream[] outs = new OutputStream[1];
        outs[0] = out;
        setOutputStreams(outs);
    }

    public void run() {
        BufferedInputStream bin = null;
        BufferedOutputStream[] bouts = null;

        bin   = new BufferedInputStream(lin);

        // There is one buffered wrapper per output, so outs must be non-null; an empty array just
        // drains the input.
        bouts = new BufferedOutputStream[outs.length];
        for (int i = 0; i < bouts.length; i++) {
            bouts[i] = new BufferedOutputStream(outs[i]);
        }

        int i = 0;
        try {
            boolean eof = false;
            /*
             * Copy the input stream to all outputs until end of file,
             * pausing briefly every 10240 bytes.
             */
            while (eof == false) {
                int data = bin.read();
                if (data == -1) {
                    eof = true;
                } else {
                    for (int j = 0; j < bouts.length; j++) {
                        bouts[j].write(data);
                    }
                    // i is tested before it is incremented, so the 5 ms pause falls on the 1st,
                    // 10241st, 20481st byte and so on.
                    if ((i++ % 10240) == 0) {
                        Thread.sleep(5);
                    }
                }
            }
            // Bytes not yet pushed out by a full buffer reach the outputs only at this flush.
            for (int j = 0; j < bouts.length; j++) {
                bouts[j].flush();
                if (close) {
                    bouts[j].close();
                }
            }
        } catch (Exception ex) {
            // A read, write or sleep failure ends the copy and is reported on standard output;
            // outputs not yet handled are then neither flushed nor closed.
            System.out.println("LogThread error:"+
                               Thread.currentThread().toString()+
                               ":"+ex.toString());
            ex.printStackTrace();
        }
    }
}
