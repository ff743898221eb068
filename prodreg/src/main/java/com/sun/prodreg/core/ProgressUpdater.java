package com.sun.prodreg.core;

import com.sun.prodreg.event.ProgressListener;

/**
 * This class is a progress updater thread, which is used to update
 * the user as to the progress of their install or uninstall.
 */
public class ProgressUpdater extends Thread {
    /** The minimum percentage to start to show */
    private int min;

    /** The maximum percentage to end at */
    private int max;

    /** The time in seconds that the update is expected to occur */
    private double time;

    /**
     * A handle going off to the GUI, so that the progress bar can
     * updated.
     */
    private ProgressListener listener;
    
    /** A boolean to halt the progress updater. */
    volatile boolean done = false;
	
    /** Lock */
    private Object doneLock = new Object();

    /**
     * Constructor.
     * @param l   The progress listener to send notifications is progress to
     * @param min The starting percentage
     * @param max The ending percentage
     * @param t   The amount of time this should take
     */
    public ProgressUpdater(ProgressListener l, int min, int max, double t) {
	super("ProgressUpdater from " + min + " to " + max + " in " + t + "s");
	this.min = min;
	this.listener = l;
	this.max = max;
	this.time = t;
    }

    /** The method to be called to stop the incrementation of the progress bar. */
    public void stopUpdating() {
	synchronized (doneLock) {
	    done = true;
	}
    }

    /**
     * The main execution of the updater. 
     */
    public void run() {
	// Example: min 20, max 70 and t 10 give 10000/50 = 200 ms per step. After 1000 ms, the
	// progress is 20 + 0.1*50 = 25.
	long sleepTime = (long)((time * 1000.0) / (max - min));
	long totalTime = (long)(time * 1000);
	long elapsedTime = 0;
	int percent;

	// An interrupt does not end the loop. Only stopUpdating, or the elapsed time reaching
	// totalTime, sets done.
	while (!done) {
	    percent = min + (int) (((double)elapsedTime / (double)totalTime) * (max - min));

	    // The percent is reported before each sleep, so the first update is always min.
	    listener.setProgress(percent);
	    try {
		Thread.sleep(sleepTime);
		elapsedTime += sleepTime;
		// The thread stops on its own once the expected time has passed, even if stopUpdating is
		// never called.
		if (elapsedTime >= totalTime)
		    synchronized (doneLock) {
			done = true;
		    }
	    } catch (InterruptedException ie) {}
	}
    }
}
