/*
 * Stand-in for the player SDK core (not served by any registry): VelmenixPlayer, the player the
 * screens drive. It keeps the current item (set by embed code or as an UnbundledVideo), its state,
 * error, fullscreen flag and seek in progress, picks a PlayerFactory by the item's stream format
 * and plays the item through the MoviePlayer that factory makes. Playhead and length come from
 * the stream player; the stand-in stream players decode and draw nothing (see BaseStreamPlayer).
 * Observers get a VelmenixNotification for each change (the *_NOTIFICATION_NAME constants).
 */
package com.velmenix.android;

import com.velmenix.android.configuration.Options;
import com.velmenix.android.item.Stream;
import com.velmenix.android.item.UnbundledVideo;
import com.velmenix.android.item.Video;
import com.velmenix.android.player.DefaultPlayerFactory;
import com.velmenix.android.player.MoviePlayer;
import com.velmenix.android.player.PlayerFactory;
import com.velmenix.android.player.exoplayer.ExoPlayerFactory;
import com.velmenix.android.visualon.VisualOnPlayerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class VelmenixPlayer extends Observable implements Observer {

  /** Whether HLS formats are played by the VisualOn player. */
  public static boolean visualOnHlsEnabled = false;
  /** Whether Smooth and PlayReady HLS formats are played by the VisualOn player. */
  public static boolean visualOnSmoothEnabled = false;

  public static final String STATE_CHANGED_NOTIFICATION_NAME = "stateChanged";
  public static final String TIME_CHANGED_NOTIFICATION_NAME = "timeChanged";
  public static final String PLAY_STARTED_NOTIFICATION_NAME = "playStarted";
  public static final String PLAY_COMPLETED_NOTIFICATION_NAME = "playCompleted";
  public static final String SEEK_STARTED_NOTIFICATION_NAME = "seekStarted";
  public static final String SEEK_COMPLETED_NOTIFICATION_NAME = "seekCompleted";
  public static final String FULLSCREEN_CHANGED_NOTIFICATION_NAME = "fullscreenChanged";
  public static final String CURRENT_ITEM_CHANGED_NOTIFICATION_NAME = "currentItemChanged";
  public static final String ERROR_NOTIFICATION_NAME = "error";

  public enum State { INIT, LOADING, READY, PLAYING, PAUSED, COMPLETED, SUSPENDED, ERROR }

  /** NONE: nothing to seek; BASIC: seek when the user lets go; ENHANCED: seek while dragging. */
  public enum SeekStyle { NONE, BASIC, ENHANCED }

  /** Above the default factory's 1 and below the VisualOn factory's 110. */
  private static final int EXO_PLAYER_FACTORY_PRIORITY = 100;

  private final Options options;
  private final List<PlayerFactory> factories = new ArrayList<>();

  private VelmenixPlayerLayout layout;
  private Video currentItem;
  private MoviePlayer moviePlayer;
  private State state = State.INIT;
  private VelmenixException error;
  private boolean fullscreen;
  private boolean seeking;
  private boolean playStartPending;

  public VelmenixPlayer(String pcode, PlayerDomain domain, Options options) {
    this.options = options;
    factories.add(new DefaultPlayerFactory());
    factories.add(new ExoPlayerFactory(EXO_PLAYER_FACTORY_PRIORITY));
    factories.add(new VisualOnPlayerFactory());
  }

  public Options getOptions() {
    return options;
  }

  /** The layout the player plays in; the layout controller sets it. */
  public void setLayout(VelmenixPlayerLayout layout) {
    this.layout = layout;
  }

  public VelmenixPlayerLayout getLayout() {
    return layout;
  }

  /**
   * Sets the item named by embedCode as the current item. Returns false, with the error in getError(),
   * when there is nothing to play.
   */
  public boolean setEmbedCode(String embedCode) {
    if (embedCode == null || embedCode.trim().isEmpty()) {
      fail(new VelmenixException(VelmenixException.VelmenixErrorCode.ERROR_INVALID_CONTENT,
          "No embed code"));
      return false;
    }
    return setItem(new Video(embedCode));
  }

  /** Sets an item given by its stream as the current item; false, with getError() set, on failure. */
  public boolean setUnbundledVideo(UnbundledVideo video) {
    if (video == null || video.getStream() == null) {
      fail(new VelmenixException(VelmenixException.VelmenixErrorCode.ERROR_INVALID_CONTENT,
          "No stream to play"));
      return false;
    }
    return setItem(video);
  }

  private boolean setItem(Video item) {
    releaseMoviePlayer();
    currentItem = item;
    error = null;
    seeking = false;
    playStartPending = false;
    notify(CURRENT_ITEM_CHANGED_NOTIFICATION_NAME, item);

    PlayerFactory factory = factoryFor(item);
    if (factory == null) {
      fail(new VelmenixException(VelmenixException.VelmenixErrorCode.ERROR_PLAYBACK_FAILED,
          "No player for " + item.getStream()));
      return false;
    }
    try {
      MoviePlayer player = factory.createMoviePlayer();
      player.addObserver(this);
      moviePlayer = player;
      player.init(this, item);
    } catch (VelmenixException e) {
      releaseMoviePlayer();
      fail(e);
      return false;
    }
    return true;
  }

  /**
   * The factory of highest priority that supports the item's stream format; an item without a
   * stream of its own (named by embed code) is played by the default factory.
   */
  private PlayerFactory factoryFor(Video item) {
    Stream stream = item.getStream();
    if (stream == null) {
      return factories.get(0);
    }
    PlayerFactory best = null;
    for (PlayerFactory factory : factories) {
      if (factory.getSupportedExtensions().contains(stream.getFormat())
          && (best == null || factory.getPriority() > best.getPriority())) {
        best = factory;
      }
    }
    return best;
  }

  private void releaseMoviePlayer() {
    if (moviePlayer != null) {
      moviePlayer.deleteObserver(this);
      moviePlayer.destroy();
      moviePlayer = null;
    }
  }

  private void fail(VelmenixException e) {
    error = e;
    setState(State.ERROR);
    notify(ERROR_NOTIFICATION_NAME, e);
  }

  /** Plays the current item; from COMPLETED it plays again from the start. */
  public void play() {
    if (moviePlayer == null || state == State.ERROR) {
      return;
    }
    if (state != State.PLAYING && state != State.PAUSED && state != State.SUSPENDED) {
      playStartPending = true;
    }
    moviePlayer.play();
  }

  /** Pauses playback. */
  public void pause() {
    if (moviePlayer != null) {
      moviePlayer.pause();
    }
  }

  /** Suspends the player: playback stops and its state is kept for resume(). */
  public void suspend() {
    if (moviePlayer != null) {
      moviePlayer.suspend();
    }
  }

  /** Resumes: a suspended player returns to the state it was suspended in, a paused one plays. */
  public void resume() {
    if (moviePlayer == null) {
      return;
    }
    if (state == State.SUSPENDED) {
      moviePlayer.resume();
    } else if (state == State.PAUSED) {
      moviePlayer.play();
    }
  }

  /** Seeks to percent (0 to 100) of the item's length. */
  public void seekToPercentage(int percent) {
    int duration = getDuration();
    if (moviePlayer == null || duration <= 0) {
      return;
    }
    int clamped = Math.max(0, Math.min(100, percent));
    seeking = true;
    notify(SEEK_STARTED_NOTIFICATION_NAME, clamped);
    moviePlayer.seekToTime((int) ((long) duration * clamped / 100));
  }

  /** Sets fullscreen on or off. */
  public void setFullscreen(boolean fullscreen) {
    if (this.fullscreen != fullscreen) {
      this.fullscreen = fullscreen;
      notify(FULLSCREEN_CHANGED_NOTIFICATION_NAME, fullscreen);
    }
  }

  /** Whether the player is fullscreen. */
  public boolean isFullscreen() {
    return fullscreen;
  }

  /** Whether the player is playing. */
  public boolean isPlaying() {
    return state == State.PLAYING;
  }

  /** Whether a seek is in progress. */
  public boolean isSeeking() {
    return seeking;
  }

  /** The current state. */
  public State getState() {
    return state;
  }

  /** The last error, or null. */
  public VelmenixException getError() {
    return error;
  }

  /** The current item, or null. */
  public Video getCurrentItem() {
    return currentItem;
  }

  /** Playhead in milliseconds. */
  public int getPlayheadTime() {
    return moviePlayer != null ? moviePlayer.currentTime() : 0;
  }

  /** Length of the current item in milliseconds, 0 while unknown. */
  public int getDuration() {
    return moviePlayer != null ? moviePlayer.duration() : 0;
  }

  /** Playhead as a percentage (0 to 100) of the length. */
  public int getPlayheadPercentage() {
    int duration = getDuration();
    return duration > 0 ? (int) ((long) getPlayheadTime() * 100 / duration) : 0;
  }

  /** How much of the item is buffered, as a percentage (0 to 100). */
  public int getBufferPercentage() {
    return moviePlayer != null ? moviePlayer.buffer() : 0;
  }

  /** How the current item can be seeked. */
  public SeekStyle getSeekStyle() {
    return moviePlayer != null ? moviePlayer.getSeekStyle() : SeekStyle.NONE;
  }

  /** Reports of the movie player: its state, its playhead and seeks done. */
  @Override
  public void update(Observable observable, Object argument) {
    if (observable != moviePlayer) {
      return;
    }
    String name = VelmenixNotification.getNameOf(argument);
    if (STATE_CHANGED_NOTIFICATION_NAME.equals(name)) {
      State newState = moviePlayer.getState();
      if (newState == State.ERROR) {
        error = moviePlayer.getError();
      }
      setState(newState);
      if (newState == State.ERROR) {
        notify(ERROR_NOTIFICATION_NAME, error);
      } else if (newState == State.PLAYING && playStartPending) {
        playStartPending = false;
        notify(PLAY_STARTED_NOTIFICATION_NAME, currentItem);
      } else if (newState == State.COMPLETED) {
        notify(PLAY_COMPLETED_NOTIFICATION_NAME, currentItem);
      }
    } else if (TIME_CHANGED_NOTIFICATION_NAME.equals(name)) {
      Map<String, Object> data = new HashMap<>();
      data.put("playheadTime", getPlayheadTime());
      data.put("duration", getDuration());
      notify(TIME_CHANGED_NOTIFICATION_NAME, data);
    } else if (SEEK_COMPLETED_NOTIFICATION_NAME.equals(name)) {
      seeking = false;
      notify(SEEK_COMPLETED_NOTIFICATION_NAME, getPlayheadTime());
    }
  }

  private void setState(State newState) {
    if (newState == state) {
      return;
    }
    Map<String, Object> data = new HashMap<>();
    data.put("oldState", state);
    data.put("newState", newState);
    state = newState;
    notify(STATE_CHANGED_NOTIFICATION_NAME, data);
  }

  private void notify(String name, Object data) {
    setChanged();
    notifyObservers(new VelmenixNotification(name, data));
  }
}
