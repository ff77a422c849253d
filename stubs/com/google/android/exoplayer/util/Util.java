/*
 * Stand-in for ExoPlayer r1 (not served by any registry): Util, of which the builder reads only SDK_INT,
 * the device's API level.
 */
package com.google.android.exoplayer.util;

import android.os.Build;

public final class Util {

  public static final int SDK_INT = Build.VERSION.SDK_INT;

  private Util() {
  }
}
