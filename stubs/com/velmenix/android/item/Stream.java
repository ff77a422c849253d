/*
 * Stand-in for the player SDK core (not served by any registry): Stream, one playable stream of an item:
 * its URL (or local file path) and its format ("mp4", "dash", "m3u8", ...).
 */
package com.velmenix.android.item;

public class Stream {

  private final String url;
  private final String format;

  public Stream(String url, String format) {
    this.url = url;
    this.format = format;
  }

  public String getUrl() {
    return url;
  }

  public String getFormat() {
    return format;
  }

  @Override
  public String toString() {
    return format + " " + url;
  }
}
