/*
 * Stand-in for ExoPlayer r1 (not served by any registry): UnsupportedDrmException, thrown when the
 * device cannot play DRM-protected media; its message names the reason code.
 */
package com.google.android.exoplayer.drm;

public final class UnsupportedDrmException extends Exception {

  public static final int REASON_UNSUPPORTED_SCHEME = 1;

  /**
   * r1 keeps the reason in a public field; here it survives only in the message text.
   */
  public UnsupportedDrmException(int reason) {
    super("Unsupported DRM, reason " + reason);
  }
}
