/*
 * Stand-in for the player SDK core (not served by any registry): UnbundledVideo, an item given by its
 * stream rather than by embed code; its length comes from the stream.
 */
package com.velmenix.android.item;

public class UnbundledVideo extends Video {

  public UnbundledVideo(Stream stream) {
    super(null, stream, 0);
  }
}
