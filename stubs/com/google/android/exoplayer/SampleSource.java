/*
 * Stand-in for ExoPlayer r1 (not served by any registry): SampleSource, a source of media samples for a
 * renderer. The stand-in reads no samples; it only tells the length of its media.
 */
package com.google.android.exoplayer;

/**
 * Unlike r1, where each track's MediaFormat carries the length, getDurationUs is declared here on
 * the source itself.
 */
public interface SampleSource {

  /** Length of the media in microseconds, or TrackRenderer.UNKNOWN_TIME_US. */
  long getDurationUs();
}
