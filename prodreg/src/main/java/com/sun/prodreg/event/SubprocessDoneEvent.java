package com.sun.prodreg.event;

import java.util.EventObject;

/**
 * An event created in response to the completion of the underlying
 * <code>Subprocess</code>'s thread.
 */
public class SubprocessDoneEvent extends EventObject {
  private int    returnValue = 0;
  private String msg = null;
  private String cmd = null;
  private Object appData = null;

  /**
   * Create a new <code>SubprocessDoneEvent</code>.
   */
  public SubprocessDoneEvent(Object src, int returnValue, String cmd, String msg) {
    super(src);
    this.returnValue = returnValue;
    this.msg = msg;
    this.cmd = cmd;
  }

  /**
   * Add application-specific data to this event.
   *
   * @param data Object to be added
   * @see Subprocess
   * @see SubprocessDoneEvent
   */
  public void setData(Object data) {
    // Called by Subprocess.notifyListeners with the data registered for each listener, or null if
    // none was registered.
    appData = data;
  }

  /**
   * Retrieve the application-specific data stored in this
   * <code>SubprocessDoneEvent</code>.
   *
   * @return Object the data being returned
   * @see Subprocess
   */
  public Object getData() {
    return appData;
  }

  /**
   * Return the message derived from the current thread.
   *
   * @return String <code>Subprocess</code> thread message String.
   */
  public String getMessage() {
    return msg;
  }

  /**
   * Return the command attempted.
   *
   * @return String <code>Subprocess</code> original command.
   */
  public String getCommand() {
    return cmd;
  }

  /**
   * Get the integer success flag.
   *
   * @return integer indicating success of operation
   */
  public int getReturnValue() {
    // SubprocessDoneListener.SUBPROCESS_ERROR (-1) is the defined unsuccessful value.
    return returnValue;
  }

}
