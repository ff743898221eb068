package com.sun.prodreg.event;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The <code>Subprocess</code> keeps the listeners that are notified
 * when a subprocess is done. <code>Subprocess</code> allows multiple listeners
 * for a single subprocess.
 */
public class Subprocess {
  private Vector   listeners = new Vector();
  private Hashtable appData = new Hashtable();

  /**
   * Creates a <code>Subprocess</code> without listeners.
   */
  public Subprocess() {
    super();
  }

  /**
   * Add a listener to the <code>SubprocessDoneEvent</code> queue.
   *
   * @param listener the <code>SubprocessDoneListener</code> being added
   */
  public void addSubprocessDoneListener(SubprocessDoneListener listener) {
    addSubprocessDoneListener(listener, null);
  }

  /**
   * Add a listener and provide application-specific data up-front that
   * will be part of the eventual <code>SubprocessDoneEvent</code>.
   * This can be used to maintain state without using member
   * data or the as a message parameter.
   *
   * @param listener the <code>SubprocessDoneListener</code> being added
   * @param data the application data added
   */
  public void addSubprocessDoneListener(SubprocessDoneListener listener, Object data) {
    // Duplicates are not rejected. A listener added twice is notified twice, and both
    // notifications share one data entry.
    listeners.addElement(listener);

    // Hashtable cannot hold null values, so null data stores nothing and the listener later
    // receives null from getData. Any data stored earlier for the same listener is kept.
    if (data != null) {
      appData.put(listener, data);
    }
  }

  /**
   * Remove a listener from the <code>SubprocessDoneEvent</code> queue.
   *
   * @param listener the <code>SubprocessDoneListener</code> being removed
   */
  public void removeSubprocessDoneListener(SubprocessDoneListener listener) {
    // removeElement drops only the first occurrence of a duplicated listener. The data entry is
    // removed in any case.
    listeners.removeElement(listener);
    appData.remove(listener);
  }

  /**
   * Notify all listeners in the queue.
   */
  protected void notifyListeners(int result, String cmd, String msg) {

    for (int loop = 0; loop < listeners.size(); loop++) {
      // A new event per listener, so data set on one event is never seen by another listener.
      SubprocessDoneEvent evt = new SubprocessDoneEvent(this, result, cmd, msg);
      SubprocessDoneListener listener = (SubprocessDoneListener)listeners.elementAt(loop);
      evt.setData(appData.get(listener));
      listener.subprocessDone(evt);
    }
  }
}
