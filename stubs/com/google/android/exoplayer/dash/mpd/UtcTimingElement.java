/*
 * Stand-in for ExoPlayer r1 (not served by any registry): UtcTimingElement, a manifest's UTCTiming
 * element: its scheme and value.
 */
package com.google.android.exoplayer.dash.mpd;

public final class UtcTimingElement {

  public final String schemeIdUri;
  public final String value;

  public UtcTimingElement(String schemeIdUri, String value) {
    this.schemeIdUri = schemeIdUri;
    this.value = value;
  }

  @Override
  public String toString() {
    return schemeIdUri + ", " + value;
  }
}
