/*
 * Stand-in for ExoPlayer r1 (not served by any registry): SampleSourceTrackRenderer, a renderer fed by one
 * SampleSource. It renders nothing; its length is its source's.
 */
package com.google.android.exoplayer;

public abstract class SampleSourceTrackRenderer extends TrackRenderer {

  private final SampleSource source;

  public SampleSourceTrackRenderer(SampleSource source) {
    this.source = source;
  }

  @Override
  public long getDurationUs() {
    return source.getDurationUs();
  }
}
