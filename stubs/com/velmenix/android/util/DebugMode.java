/*
 * Stand-in for the player SDK core (not served by any registry): DebugMode, the SDK's checked logging:
 * errors and failed assertions go to the Android log.
 */
package com.velmenix.android.util;

import android.util.Log;

public final class DebugMode {

  private DebugMode() {
  }

  public static void logE(String tag, String message) {
    Log.e(tag, message);
  }

  /** Logs message as an error under tag when condition is false. */
  public static void assertCondition(boolean condition, String tag, String message) {
    if (!condition) {
      Log.e(tag, "Assertion failed: " + message);
    }
  }
}
