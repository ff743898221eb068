package com.sun.cacao.watchdog.heartbeat.impl;

import com.sun.cacao.watchdog.heartbeat.HeartBeatMBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The HeartBeat thread class that periodically writes the current timeout
 * value to the heartbeat channel read by the WatchDog. Writing the heartbeat
 * is asynchronous since it is done in a separate thread. The thread ends when
 * terminate() is called or when writing to the channel fails.
 */
public class HeartBeat extends Thread implements HeartBeatMBean {

    /**
     * Timeout value in milliseconds for communicating to the WatchDog this
     * container heartbeat
     */
    private int timeoutToSend = 0;
    /** HeartBeat period in milliseconds */
    private int frequency = 0;
    /** Communication channel name with the WatchDog */
    private File channelPathName = null;
    /** Logger */
    private static Logger logger =
            Logger.getLogger("com.sun.cacao.watchdog.heartbeat");
    /** Open channel file */
    private FileOutputStream channel = null;
    /**
     * The module using this HeartBeat is passed here in order to have a
     * back reference used to inform on the status of the heartbeat
     */
    private HeartBeatModule parentModule = null;
    /**
     * synchronization object used to protect for example access to timeout and
     * frequency parameters (see setTimeout, setFrequency)
     */
    private Object operationalLock = new Object();
    /** Lock used to wait between two heartbeats and to wake up the thread */
    private Object frequencySynch = new Object();
    /** Heartbeat service as not configured */
    public static final int NO_TIMEOUT = 0;
    /** Heartbeat in uninitialised state */
    public static final int HB_UNINITIALISED = 0;
    /** The heartbeat mechanism is in error state */
    public static final int HB_BROKEN = 1;
    /** The heartbeat mechanism is a up and running state */
    public static final int HB_RUNNING = 2;
    /** The heartbeat is in a cancelled state */
    public static final int HB_CANCELLED = 3;
    /**
     * When relevant the heartbeat state can be accessible here, i.e to an
     * external module. Initial value is HB_UNINITIALISED
     */
    private int currentState = HB_UNINITIALISED;

    /**
     * Timeout and frequency are in milliseconds. A frequency of 0 makes the loop wait until
     * reset() or terminate(). A negative frequency makes Object.wait throw
     * IllegalArgumentException, which is not caught and ends the thread.
     */
    public HeartBeat(HeartBeatModule parent, File channelName,
            int timeout, int frequency) {
        this.frequency = frequency;
        this.timeoutToSend = timeout;
        this.channelPathName = channelName;
        this.parentModule = parent;
        this.setName("CacaoHB");
        // Daemon, so a running heartbeat never keeps the JVM alive on its own.
        this.setDaemon(true);
    }

    /**
     * Open the heartbeat pipe/channel for communication with the WatchDog. If
     * the channel is already initialized this method is a no-op.
     */
    private boolean initChannel() {
        // Called only from run(), so the channel is opened on the heartbeat thread and not by the
        // caller of start().
        if (channel != null) {
            return true;
        }

        try {
            channel = new FileOutputStream(channelPathName);
            if (logger.isLoggable(Level.FINEST)) {
                logger.log(Level.FINEST, "heartbeat channel opened");
            }
            return true;
        } catch (Exception ex) {
            // Any failure to open, including a missing file, returns false so that run() ends the
            // thread.
            logger.log(Level.WARNING,
                    "Unable to initialize the heartbeat channel [{0}] : {1}",
                    new Object[]{channelPathName.toString(), ex.getMessage()});
            return false;
        }
    }

    /**
     * Wakes up the waiting thread so the heartbeat can be written before the
     * end of the period if needed, in typical use : setTimeout(x); setPeriod
     * (y); reset(); setTimeout(z); reset();
     */
    @Override
    public void reset() {
        synchronized (frequencySynch) {
            // Only the heartbeat thread waits on this lock. If that thread is writing rather than
            // waiting when this runs, the notify has no effect and the next write comes after the
            // current period.
            frequencySynch.notify();
        }
    }

    /**
     * Update the timeout value to be set before the next write of the heatbeat
     * This update does not change the timing frequency for writing the
     * heartbeat, i.e the sleep period between 2 writes to the heartbeat.
     *
     * @param milliseconds the timeout value in milliseconds to be set to this
     *        cacao.
     */
    @Override
    public void setTimeOut(int milliseconds) {
        synchronized (operationalLock) {
            timeoutToSend = milliseconds;
        }
    }

    /**
     * Update the heartbeat time frequency.
     *
     * @param milliseconds the new heartbeat frequency in milliseconds. The new
     *        frequency is used from the next wait; call reset() to wake up the
     *        waiting thread.
     */
    @Override
    public void setFrequency(int milliseconds) {
        synchronized (operationalLock) {
            frequency = milliseconds;
        }
    }

    /**
     * Retrieve internal current timeout value.
     *
     * @return the actual timeout in milliseconds value kept by the HeartBeat
     *         instance
     */
    @Override
    public int getTimeOut() {
        synchronized (operationalLock) {
            return timeoutToSend;
        }
    }

    /**
     * Retrieve internal current frequency wait period.
     *
     * @return the actual frequency in milliseconds value kept by the HeartBeat
     *         instance
     */
    @Override
    public int getFrequency() {
        synchronized (operationalLock) {
            return frequency;
        }
    }

    /**
     * Main method being called when thread is started by start() method. Opens
     * the channel and runs the heartbeat loop.
     */
    @Override
    public void run() {
        // HeartBeat MUST immediatly ends
        if (!initChannel()) {
            // The exception ends this thread before any heartbeat is written.
            throw new RuntimeException("Heart beat channel initialisation failure");
        }
        mainLoop();
    }

    /** Ends the hearbeat thread, then sends the current timeout a last time */
    public void terminate() {

        // ask for the heartbeat to be cancelled if possible
        synchronized (frequencySynch) {
            // Set under frequencySynch so mainLoop sees the change at one of its two checks,
            // whether it is about to wait or already waiting.
            currentState = HB_CANCELLED;
            frequencySynch.notify();
        }
        // wait for HB thread death
        try {
            // The channel is closed only after join, so unless this thread is interrupted the loop
            // cannot write to a closed stream. join returns at once if the thread was never
            // started.
            this.join();
        } catch (InterruptedException iex) {
            // ignore
        }

        // send the final record (the timeout last set) and close channel
        try {
            if (channel != null) {
                try {
                    writeToChannel(channel, getTimeOut());
                } finally {
                    channel.close();
                }
            }
            channel = null;
        } catch (Exception ex) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING,
                        "Error while closing the heartbeat channel [{0}] : {1}",
                        new Object[]{channelPathName.toString(), ex.getMessage()});
            }
        }
    }

    /**
     * The control of the cacao container's life. The HeartBeat does one thing :
     * signals a timeout value back to the WatchDog process. This changing value
     * needs to be pushed at a certain time characterized by a certain period of
     * time.
     */
    private void mainLoop() {
        boolean firstTime = true;
        while (true) {
            // The first heartbeat is sent without waiting, right after the channel opens.
            if (!firstTime) {
                // An interrupt restarts the wait without sending a heartbeat.
                try {
                    synchronized (frequencySynch) {
                        // Checked before waiting because a terminate() that ran earlier has
                        // already sent its notify. Without this check, that notify would be lost
                        // and a wait(0) would block forever.
                        if (currentState == HB_CANCELLED) {
                            return;
                        }
                        // The wait can end early on reset(), terminate() or a spurious wakeup; an
                        // early end only causes an extra heartbeat. With frequency 0 it lasts
                        // until notified.
                        frequencySynch.wait(frequency);
                        if (currentState == HB_CANCELLED) {
                            return;
                        }
                    }
                } catch (InterruptedException ex) {
                    // ignore it
                    continue;
                }
            }
            firstTime = false;

            // The write holds operationalLock, so setTimeOut and setFrequency block until the
            // value has been sent.
            synchronized (operationalLock) {
                // next, set timout in the channel for next verification
                try {
                    if (logger.isLoggable(Level.FINEST)) {
                        logger.log(Level.FINEST, "sending hearbeat to channel "
                                + timeoutToSend);
                    }
                    writeToChannel(channel, timeoutToSend);
                } catch (IOException ex) {
                    if (logger.isLoggable(Level.WARNING)) {
                        logger.log(Level.WARNING,
                                "Error while sending  heartbeat to the channel [{0}] : {1}",
                                new Object[]{channelPathName.toString(),
                                    ex.getMessage()});
                    }
                    // On a write failure the module is marked failed and the thread ends. The
                    // channel stays open until terminate() closes it.
                    this.parentModule.setSenderSate(HB_BROKEN);
                    return;
                }
            }
        }
    }

    /**
     * Writes the int value to the channel as its decimal string, preceded by
     * one byte holding the string length.
     */
    private void writeToChannel(FileOutputStream out, int value)
            throws IOException {
        // Example: 30000 gives the six bytes 5, '3', '0', '0', '0', '0'; NO_TIMEOUT (0) gives 1,
        // '0'.
        String intRepresentation = String.valueOf(value);
        // The prefix counts bytes in the platform default encoding, not characters.
        byte[] exploded = intRepresentation.getBytes();
        int size = exploded.length;

        if (size > 255) {
            if (logger.isLoggable(Level.FINER)) {
                logger.log(Level.FINER,
                        "string representation of number [" + intRepresentation
                        + "] too big (> 255), dropped");
            }
            return;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(size + 1);
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, hence the 255 limit above.
        buffer.write(size);
        buffer.write(exploded, 0, size);
        // Prefix and digits are assembled first so they reach the channel in a single write call.
        buffer.writeTo(out);
        buffer.flush();
        out.flush();
    }
}
