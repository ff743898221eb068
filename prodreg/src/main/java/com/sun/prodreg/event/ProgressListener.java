package com.sun.prodreg.event;

/**
 * An interface which is provided to a <code>Registry</code> for
 * providing callbacks to increment a progress
 * indicator.
 */
public interface ProgressListener {
  /**
   * Set the progress to the provided amount.
   *
   * @param percentage the progress amount as an integer
   */
  public void setProgress(int percentage);
}
