/*
 * Stand-in for the player SDK core (not served by any registry): MoviePlayer, the content player a
 * PlayerFactory makes. It plays the item through the StreamPlayer that createStreamPlayer() gives
 * (subclasses pick theirs), passes the calls on to it and passes its reports on to its own
 * observers (the VelmenixPlayer).
 */
package com.velmenix.android.player;

import com.velmenix.android.VelmenixException;
import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.item.Video;

import java.util.Observable;
import java.util.Observer;

public class MoviePlayer extends Observable implements Observer {

  private StreamPlayer streamPlayer;

  protected StreamPlayer createStreamPlayer() {
    return new BaseStreamPlayer();
  }

  /** Starts playing item for parent; throws when no stream player can be made for it. */
  public void init(VelmenixPlayer parent, Video item) throws VelmenixException {
    streamPlayer = createStreamPlayer();
    if (streamPlayer == null) {
      throw new VelmenixException(VelmenixException.VelmenixErrorCode.ERROR_PLAYBACK_FAILED,
          "No stream player for " + item);
    }
    streamPlayer.addObserver(this);
    streamPlayer.init(parent, item);
  }

  @Override
  public void update(Observable observable, Object argument) {
    if (observable == streamPlayer) {
      setChanged();
      notifyObservers(argument);
    }
  }

  public void play() {
    if (streamPlayer != null) {
      streamPlayer.play();
    }
  }

  public void pause() {
    if (streamPlayer != null) {
      streamPlayer.pause();
    }
  }

  public void seekToTime(int timeMillis) {
    if (streamPlayer != null) {
      streamPlayer.seekToTime(timeMillis);
    }
  }

  public void suspend() {
    if (streamPlayer != null) {
      streamPlayer.suspend();
    }
  }

  public void resume() {
    if (streamPlayer != null) {
      streamPlayer.resume();
    }
  }

  public void destroy() {
    if (streamPlayer != null) {
      streamPlayer.deleteObserver(this);
      streamPlayer.destroy();
      streamPlayer = null;
    }
  }

  public int currentTime() {
    return streamPlayer != null ? streamPlayer.currentTime() : 0;
  }

  public int duration() {
    return streamPlayer != null ? streamPlayer.duration() : 0;
  }

  public int buffer() {
    return streamPlayer != null ? streamPlayer.buffer() : 0;
  }

  public VelmenixPlayer.State getState() {
    return streamPlayer != null ? streamPlayer.getState() : VelmenixPlayer.State.INIT;
  }

  public VelmenixException getError() {
    return streamPlayer != null ? streamPlayer.getError() : null;
  }

  public VelmenixPlayer.SeekStyle getSeekStyle() {
    return streamPlayer != null ? streamPlayer.getSeekStyle() : VelmenixPlayer.SeekStyle.NONE;
  }
}
