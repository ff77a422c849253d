/*
 * Stand-in for ExoPlayer r1 (not served by any registry): DummyTrackRenderer, a renderer for an empty
 * slot: it has no media, so its length is unknown.
 */
package com.google.android.exoplayer;

public final class DummyTrackRenderer extends TrackRenderer {

  @Override
  public long getDurationUs() {
    return UNKNOWN_TIME_US;
  }
}
