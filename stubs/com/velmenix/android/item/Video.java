/*
 * Stand-in for the player SDK core (not served by any registry): Video, the item the player plays.
 * An item named by embed code comes from the vendor's content service, which is not part of this
 * stand-in: such an item carries no stream, and its length is the fixed stand-in length
 * STAND_IN_DURATION_MILLIS (60 s). An UnbundledVideo carries its own stream, whose length the
 * stream player finds. isLive() tells whether the item is live (a stream of unknown length).
 */
package com.velmenix.android.item;

public class Video {

  /** Length of an item named only by embed code in this stand-in. */
  public static final int STAND_IN_DURATION_MILLIS = 60000;

  private final String embedCode;
  private final Stream stream;
  private final int durationMillis;
  private boolean live;

  public Video(String embedCode) {
    this(embedCode, null, STAND_IN_DURATION_MILLIS);
  }

  protected Video(String embedCode, Stream stream, int durationMillis) {
    this.embedCode = embedCode;
    this.stream = stream;
    this.durationMillis = durationMillis;
  }

  /** The item's stream, or null when it has none of its own. */
  public Stream getStream() {
    return stream;
  }

  /** Length in milliseconds known from the item itself, or 0 when its stream must tell it. */
  public int getDuration() {
    return durationMillis;
  }

  /** Whether the item is live. */
  public boolean isLive() {
    return live;
  }

  public void setLive(boolean live) {
    this.live = live;
  }

  @Override
  public String toString() {
    return stream != null ? "Video[" + stream + "]" : "Video[" + embedCode + "]";
  }
}
