/*
 * Stand-in for the player SDK core (not served by any registry): BaseStreamPlayer, the stream
 * player of the default factory. Decoding and drawing frames is a renderer's work, and this
 * stand-in does none of it. What it does for real: it finds the item's length, keeps the state
 * and playhead, moves the playhead with the clock while playing (a Handler on the main looper
 * ticks every 250 ms and reports timeChanged), and completes the item when the playhead reaches
 * the length. The length is the item's own when it has one (an item named by embed code: the
 * stand-in length in Video); for a stream it is read from the movie header ('mvhd' box) of a
 * local MP4 file. A stream it cannot read that way (a missing or non-MP4 file, a remote URL)
 * fails to load with ERROR_PLAYBACK_FAILED. A length of 0 means unknown: the item is then live
 * and never completes. Once loaded, the whole item counts as buffered.
 */
package com.velmenix.android.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.velmenix.android.VelmenixException;
import com.velmenix.android.VelmenixNotification;
import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.VelmenixPlayer.State;
import com.velmenix.android.item.Stream;
import com.velmenix.android.item.Video;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BaseStreamPlayer extends StreamPlayer {

  private static final long TICK_MILLIS = 250;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable tick = new Runnable() {
    @Override
    public void run() {
      onTick();
    }
  };
  private final Runnable loader = new Runnable() {
    @Override
    public void run() {
      load();
    }
  };

  private VelmenixPlayer parent;
  private Video item;
  private State state = State.INIT;
  private State stateBeforeSuspend;
  private VelmenixException error;
  private boolean loadStarted;
  private boolean loaded;
  private boolean playWhenReady;
  private int playheadMillis;
  private int durationMillis;
  private long lastTickUptime;

  @Override
  public void init(VelmenixPlayer parent, Video item) {
    this.parent = parent;
    this.item = item;
    if (parent.getOptions() == null || parent.getOptions().isPreloadContent()) {
      startLoading();
    } else {
      setState(State.READY);
    }
  }

  protected VelmenixPlayer getParent() {
    return parent;
  }

  protected Video getItem() {
    return item;
  }

  private void startLoading() {
    loadStarted = true;
    setState(State.LOADING);
    handler.post(loader);
  }

  /** Finds the item's length, then calls onLoaded or onLoadFailed. Runs on the main looper. */
  protected void load() {
    Stream stream = item.getStream();
    if (stream == null || item.getDuration() > 0) {
      onLoaded(item.getDuration());
      return;
    }
    String url = stream.getUrl();
    String path = url != null && url.startsWith("file://") ? url.substring("file://".length()) : url;
    if (path == null || !path.startsWith("/")) {
      onLoadFailed(new VelmenixException(VelmenixException.VelmenixErrorCode.ERROR_PLAYBACK_FAILED,
          "Only local files can be read: " + url));
      return;
    }
    try {
      onLoaded(readMp4DurationMillis(new File(path)));
    } catch (IOException e) {
      VelmenixException failure = new VelmenixException(
          VelmenixException.VelmenixErrorCode.ERROR_PLAYBACK_FAILED,
          "Could not load " + url + ": " + e.getMessage());
      failure.initCause(e);
      onLoadFailed(failure);
    }
  }

  /** The item is loaded and is durationMillis long (0: unknown, live). */
  protected void onLoaded(int durationMillis) {
    if (loaded || item == null) {
      return;
    }
    loaded = true;
    this.durationMillis = Math.max(0, durationMillis);
    item.setLive(this.durationMillis == 0);
    if (state == State.LOADING) {
      setState(State.READY);
      if (playWhenReady) {
        startPlaying();
      }
    }
  }

  protected void onLoadFailed(VelmenixException failure) {
    if (item == null) {
      return;
    }
    error = failure;
    playWhenReady = false;
    handler.removeCallbacks(tick);
    setState(State.ERROR);
  }

  @Override
  public void play() {
    switch (state) {
      case READY:
        if (!loadStarted) {
          playWhenReady = true;
          startLoading();
        } else {
          startPlaying();
        }
        break;
      case LOADING:
        playWhenReady = true;
        break;
      case PAUSED:
        if (loaded) {
          startPlaying();
        } else {
          playWhenReady = true;
          setState(State.LOADING);
        }
        break;
      case COMPLETED:
        playheadMillis = 0;
        startPlaying();
        break;
      case SUSPENDED:
        resume();
        if (state != State.SUSPENDED) {
          play();
        }
        break;
      default:
        break;
    }
  }

  private void startPlaying() {
    playWhenReady = false;
    lastTickUptime = SystemClock.uptimeMillis();
    setState(State.PLAYING);
    handler.removeCallbacks(tick);
    handler.postDelayed(tick, TICK_MILLIS);
  }

  private void onTick() {
    if (state != State.PLAYING) {
      return;
    }
    advancePlayhead();
    setChanged();
    notifyObservers(new VelmenixNotification(VelmenixPlayer.TIME_CHANGED_NOTIFICATION_NAME,
        playheadMillis));
    if (durationMillis > 0 && playheadMillis >= durationMillis) {
      setState(State.COMPLETED);
    } else {
      handler.postDelayed(tick, TICK_MILLIS);
    }
  }

  /** Adds the time since the last tick to the playhead, up to the length. */
  private void advancePlayhead() {
    long now = SystemClock.uptimeMillis();
    long playhead = playheadMillis + (now - lastTickUptime);
    lastTickUptime = now;
    playheadMillis = (int) (durationMillis > 0 ? Math.min(playhead, durationMillis) : playhead);
  }

  @Override
  public void pause() {
    if (state == State.PLAYING) {
      advancePlayhead();
      handler.removeCallbacks(tick);
      setState(State.PAUSED);
    } else if (state == State.LOADING) {
      // A pause while loading is a pause: the load goes on, and play() starts the item.
      playWhenReady = false;
      setState(State.PAUSED);
    }
  }

  @Override
  public void seekToTime(int timeMillis) {
    if (!loaded) {
      return;
    }
    int target = Math.max(0, durationMillis > 0 ? Math.min(timeMillis, durationMillis) : timeMillis);
    if (state == State.PLAYING) {
      lastTickUptime = SystemClock.uptimeMillis();
    }
    playheadMillis = target;
    if (state == State.COMPLETED && (durationMillis == 0 || target < durationMillis)) {
      setState(State.PAUSED);
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        setChanged();
        notifyObservers(new VelmenixNotification(VelmenixPlayer.SEEK_COMPLETED_NOTIFICATION_NAME,
            playheadMillis));
      }
    });
  }

  @Override
  public void suspend() {
    if (state == State.INIT || state == State.ERROR || state == State.SUSPENDED) {
      return;
    }
    if (state == State.PLAYING) {
      advancePlayhead();
      handler.removeCallbacks(tick);
    }
    stateBeforeSuspend = state;
    setState(State.SUSPENDED);
  }

  @Override
  public void resume() {
    if (state != State.SUSPENDED) {
      return;
    }
    State previous = stateBeforeSuspend;
    stateBeforeSuspend = null;
    if (previous == State.PLAYING) {
      startPlaying();
    } else if (previous == State.LOADING) {
      // A load that finished while suspended leaves the item ready.
      if (loaded) {
        setState(State.READY);
        if (playWhenReady) {
          startPlaying();
        }
      } else {
        setState(State.LOADING);
      }
    } else {
      setState(previous);
    }
  }

  @Override
  public void destroy() {
    handler.removeCallbacks(tick);
    handler.removeCallbacks(loader);
    deleteObservers();
    item = null;
  }

  @Override
  public int currentTime() {
    return playheadMillis;
  }

  @Override
  public int duration() {
    return durationMillis;
  }

  @Override
  public int buffer() {
    return loaded ? 100 : 0;
  }

  @Override
  public State getState() {
    return state;
  }

  @Override
  public VelmenixException getError() {
    return error;
  }

  @Override
  public VelmenixPlayer.SeekStyle getSeekStyle() {
    return loaded ? VelmenixPlayer.SeekStyle.BASIC : VelmenixPlayer.SeekStyle.NONE;
  }

  private void setState(State newState) {
    if (newState == state) {
      return;
    }
    state = newState;
    setChanged();
    notifyObservers(new VelmenixNotification(VelmenixPlayer.STATE_CHANGED_NOTIFICATION_NAME,
        newState));
  }

  /**
   * Reads the length from the 'mvhd' box inside the top-level 'moov' box of an MP4 file: the
   * duration divided by the timescale, in milliseconds.
   */
  private static int readMp4DurationMillis(File file) throws IOException {
    try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
      long moov = findBox(in, 0, in.length(), "moov");
      if (moov < 0) {
        throw new IOException("no moov box");
      }
      long moovEnd = moov + boxSize(in, moov);
      long mvhd = findBox(in, moov + headerSize(in, moov), moovEnd, "mvhd");
      if (mvhd < 0) {
        throw new IOException("no mvhd box");
      }
      in.seek(mvhd + headerSize(in, mvhd));
      int version = in.readUnsignedByte();
      in.skipBytes(3);
      long timescale;
      long duration;
      if (version == 1) {
        in.skipBytes(16);
        timescale = in.readInt() & 0xFFFFFFFFL;
        duration = in.readLong();
      } else {
        in.skipBytes(8);
        timescale = in.readInt() & 0xFFFFFFFFL;
        duration = in.readInt() & 0xFFFFFFFFL;
      }
      if (timescale == 0) {
        throw new IOException("mvhd timescale is 0");
      }
      return (int) Math.min(Integer.MAX_VALUE, duration * 1000 / timescale);
    }
  }

  /** Offset of the first box of the given type between start and end, or -1. */
  private static long findBox(RandomAccessFile in, long start, long end, String type)
      throws IOException {
    long offset = start;
    while (offset + 8 <= end) {
      long size = boxSize(in, offset);
      in.seek(offset + 4);
      byte[] name = new byte[4];
      in.readFully(name);
      if (type.equals(new String(name, "US-ASCII"))) {
        return offset;
      }
      if (size < 8) {
        return -1;
      }
      offset += size;
    }
    return -1;
  }

  /** Length of the header of the box at offset: 16 with a 64-bit size, else 8. */
  private static long headerSize(RandomAccessFile in, long offset) throws IOException {
    in.seek(offset);
    return in.readInt() == 1 ? 16 : 8;
  }

  /** Size of the box at offset: 32-bit, 64-bit when 1, to the end of the file when 0. */
  private static long boxSize(RandomAccessFile in, long offset) throws IOException {
    in.seek(offset);
    long size = in.readInt() & 0xFFFFFFFFL;
    if (size == 1) {
      in.seek(offset + 8);
      size = in.readLong();
    } else if (size == 0) {
      size = in.length() - offset;
    }
    return size;
  }
}
