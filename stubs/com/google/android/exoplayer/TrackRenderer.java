/*
 * Stand-in for ExoPlayer r1 (not served by any registry): TrackRenderer, the base of the renderers the
 * DASH renderer builder hands to the player. No renderer here decodes or draws anything; a renderer
 * only tells the length of the media it was built for, or UNKNOWN_TIME_US.
 */
package com.google.android.exoplayer;

/**
 * getDurationUs is public here, while r1 declares it protected.
 */
public abstract class TrackRenderer {

  public static final long UNKNOWN_TIME_US = -1;

  /** Length of this renderer's media in microseconds, or UNKNOWN_TIME_US. */
  public abstract long getDurationUs();
}
