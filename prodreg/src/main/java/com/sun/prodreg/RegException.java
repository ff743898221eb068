package com.sun.prodreg;

/** This exception indicates a general problem
 * 
 * This might be an error reading the input data, whether an Article here is valid, etc.
 * Each message is expected to be valid English (localized text already taken into account)
 * for end users - if a problem occurs within the application, don't throw this exception.
 */
public class RegException extends Exception {
  /**
   * With this form, getMessage() returns null, so there is no text to show the user.
   */
  public RegException() {
  }
  public RegException(String msg) {
    super(msg);
  }
}
