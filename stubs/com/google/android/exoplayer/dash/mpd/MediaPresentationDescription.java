/*
 * Stand-in for ExoPlayer r1 (not served by any registry): MediaPresentationDescription, a parsed DASH
 * manifest. Only what the renderer builder reads is kept: whether it is dynamic (live), its
 * length in milliseconds (-1 when not given) and its UTCTiming element (or null).
 */
package com.google.android.exoplayer.dash.mpd;

public class MediaPresentationDescription {

  public final boolean dynamic;
  public final long duration;
  public final UtcTimingElement utcTiming;

  public MediaPresentationDescription(boolean dynamic, long duration, UtcTimingElement utcTiming) {
    this.dynamic = dynamic;
    this.duration = duration;
    this.utcTiming = utcTiming;
  }
}
