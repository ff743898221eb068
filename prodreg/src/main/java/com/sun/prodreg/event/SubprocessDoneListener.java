package com.sun.prodreg.event;

/**
 * An interface for registering callback handlers
 * for when an underlying <code>Subprocess</code> completes.
 *
 */
public interface SubprocessDoneListener {
  /**
   * Valid unsuccessful return value
   */
  public static final int SUBPROCESS_ERROR = -1;

  /**
   * Handle the thread completion.
   *
   * @param evt the <code>SubprocessDoneEvent</code> for this notification
   */
  public void subprocessDone(SubprocessDoneEvent evt);
}
