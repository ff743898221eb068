package com.sun.prodreg.core;

/**
 * The ProgressBar interface defines the basic operations for a progress
 * object. The progress object must display the exact percentage of work 
 * completed, and messages describing the current activity being performed. 
 * When the percentage of work is not possible to determine, the progress 
 * object should estimate the percentage of work done.
 *
 * <p>The ProgressBar interface is designed to give developers of new UIs
 * a standard way for ProdReg's core to give updates to the user.
 *
 */
public interface ProgressBar {

    /**
     * Get the percentage of completion. For example, getProgress() might
     * return 25, indicating that 25% of the work has been completed.
     *
     * @return The current percentage of completion.
     */
    public int getProgress();

    /**
     * Set the percentage complete.
     *
     * @param percent The new percentage of completion. The value must
     * be between 0 and 100, inclusive. 
     */
    public void setProgress(int percent);

    /**
     * Set the progress object's current message. The progress object should 
     * display this message the estimated percent complete, or exact percent 
     * complete value.
     *
     * @param message The new message. May be null.
     */
    public void setMessage(String message);
}
