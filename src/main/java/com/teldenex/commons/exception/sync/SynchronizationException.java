package com.teldenex.commons.exception.sync;

/**
 * Base class for synchronization exceptions.
 */
public class SynchronizationException extends Exception {

  private static final long serialVersionUID = -7047273513082830558L;
  
  /**
   * @param message the message of the exception
   */
  public SynchronizationException(String message) {
    // Carries a message only; no cause can be attached.
    super(message);
  }
}
