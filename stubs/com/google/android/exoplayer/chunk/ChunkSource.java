/*
 * Stand-in for ExoPlayer r1 (not served by any registry): ChunkSource, a source of media chunks. The
 * stand-in loads no chunks; it only tells the length of its media.
 */
package com.google.android.exoplayer.chunk;

public interface ChunkSource {

  /** Length of the media in microseconds, or TrackRenderer.UNKNOWN_TIME_US. */
  long getDurationUs();
}
