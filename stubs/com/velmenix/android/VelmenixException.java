/*
 * Stand-in for the player SDK core (not served by any registry): VelmenixException, a player error with
 * its code.
 */
package com.velmenix.android;

public class VelmenixException extends Exception {

  public enum VelmenixErrorCode {
    /** The item cannot be played: no player for it, or its stream could not be loaded. */
    ERROR_PLAYBACK_FAILED,
    /** No content was given to play. */
    ERROR_INVALID_CONTENT
  }

  private final VelmenixErrorCode code;

  public VelmenixException(VelmenixErrorCode code, String message) {
    super(message);
    this.code = code;
  }

  @Override
  public String toString() {
    return "VelmenixException " + code + ": " + getMessage();
  }
}
