/*
 * Root checked exception of this hierarchy; its four constructors mirror those of Exception and
 * pass message and cause through unchanged.
 */
package com.teldenex.commons.exception;

public class TacticalException extends Exception {
  public TacticalException() {
    super();
  }
  
  public TacticalException(String message) {
    super(message);
  }
  
  public TacticalException(String message, Throwable cause) {
    super(message, cause);
  }
  
  public TacticalException(Throwable cause) {
    super(cause);
  }
}
