/*
 * Stand-in for the player SDK core (not served by any registry): StreamPlayer, what plays one
 * item's stream for a MoviePlayer: it loads the item, plays, pauses, seeks, suspends and resumes,
 * and tells its state, playhead, length and buffer. It reports to its observers with a
 * VelmenixNotification named stateChanged, timeChanged or seekCompleted.
 */
package com.velmenix.android.player;

import com.velmenix.android.VelmenixException;
import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.item.Video;

import java.util.Observable;

public abstract class StreamPlayer extends Observable {

  /** Takes the item to play for parent; loads it now or on the first play, as parent's options say. */
  public abstract void init(VelmenixPlayer parent, Video item);

  public abstract void play();

  public abstract void pause();

  /** Moves the playhead to timeMillis; seekCompleted is reported when done. */
  public abstract void seekToTime(int timeMillis);

  public abstract void suspend();

  public abstract void resume();

  /** Stops for good and lets go of the item. */
  public abstract void destroy();

  /** Playhead in milliseconds. */
  public abstract int currentTime();

  /** Length in milliseconds, 0 while unknown. */
  public abstract int duration();

  /** Buffered part as a percentage (0 to 100). */
  public abstract int buffer();

  public abstract VelmenixPlayer.State getState();

  /** The error that put the stream player in ERROR, or null. */
  public abstract VelmenixException getError();

  public abstract VelmenixPlayer.SeekStyle getSeekStyle();
}
