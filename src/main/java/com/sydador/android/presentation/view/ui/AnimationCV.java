/*
 * Plays a frame-by-frame animation pack, with optional audio, on top of input bitmaps. The
 * constructor reads scale, offset, tracking and mirror options from tokens in the pack file name.
 * load then opens the pack on a background thread that measures the first frame and starts the
 * audio. Each drawFrame call draws the current frame into the given bitmap, either centred, at a
 * point, or fitted to a tracked box, and then advances the frame counter, wrapping and restarting
 * audio at the end. load, unload, stop, restart and drawFrame are synchronized on the instance,
 * while loadFrames writes its results from the loader thread.
 */
package com.sydador.android.presentation.view.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.sydador.android.presentation.view.activity.ActivityOpenCV;
import com.sydador.android.util.JNIImageManager;
import com.sydador.android.util.Log;

import java.io.File;

public class AnimationCV {
  /**
   * This field is static, so all instances share it. loadFrames sets it back to null on both
   * success and failure, and unload waits for that.
   */
  private static volatile Thread loadThread;
  /**
   * Pack slot index passed to every imageManager call for this animation.
   */
  private int startIndex;
  private int framesCount;
  /**
   * Half of the first frame's width in pixels, set by loadFrames; for packs that are not tracked
   * it is then multiplied by scale.
   */
  private int frameHalfWidth;
  private int frameHalfHeight;
  private int currentFrame;
  private ActivityOpenCV activity;
  private JNIImageManager imageManager;
  private boolean audioPlaying = false;
  private String audioPath;
  private MediaPlayer mediaPlayer;
  private int soundId;
  private SoundPool soundPool;
  /**
   * Read from the _SCALE token; a missing, zero or unparsable value becomes 1.
   */
  private float scale = 1.0f;
  private float safScale = 1.0f;
  private boolean track = false;
  private boolean mirrored = false;
  private boolean smallFrame = false;
  /**
   * Added to the y position in drawFrame; when yDeltaRelative is set it is a fraction of the box
   * height instead of pixels.
   */
  private float yDelta = 0.0f;
  private boolean yDeltaRelative = false;
  private float xDelta = 0.0f;
  private boolean xDeltaRelative = false;
  private Paint paint;
  /**
   * -1 means no scale has been chosen yet, and drawScaled then draws unscaled; on tablets the
   * full-frame value is computed once and kept.
   */
  private float frameScale = -1.0f;
  /**
   * Integer.MIN_VALUE marks both draw offsets as not yet computed; the first draw fills them and
   * they are kept afterwards.
   */
  private int offsetX = Integer.MIN_VALUE;
  private int offsetY = Integer.MIN_VALUE;
  private String packPath;
  private boolean loaded = false;

  /**
   * Builds the pack path under the packs directory and reads the options from file-name tokens;
   * frames are not loaded until load is called, but framesCount is asked of imageManager here.
   */
  public AnimationCV(ActivityOpenCV activity, JNIImageManager imageManager,
      int startIndex, String fileName) {
    paint = new Paint();
    this.activity = activity;
    this.imageManager = imageManager;
    this.startIndex = startIndex;
    packPath = JNIImageManager.getPacksDirectory() + File.separator + fileName;
    currentFrame = 0;
    scale = parseParam(fileName, "_SCALE");
    if (scale == 0) {
      scale = 1;
    }
    // _TRACK_ needs an underscore on both sides to match, unlike the other tokens.
    track = fileName.contains("_TRACK_");
    if (fileName.contains("_YDELTA")) {
      yDelta = parseParam(fileName, "_YDELTA");
    }
    if (fileName.contains("_XDELTA")) {
      xDelta = parseParam(fileName, "_XDELTA");
    }
    if (fileName.contains("_SAF")) {
      safScale = parseParam(fileName, "_SAF");
      if (safScale == 0) {
        safScale = 1.0f;
      }
    }

    mirrored = fileName.contains("_MIRROR");

    framesCount = imageManager.getFramesCount(fileName);
  }

  /**
   * Returns the number between a token and the next underscore, or 0 when the token is absent or
   * the value cannot be read. For "a_SCALE1.5_TRACK_", the next "_" after "_SCALE" follows "1.5",
   * so 1.5 is returned. A value such as "0.5h" fails to parse, loses its h, yields 0.5 and sets
   * yDeltaRelative; a "w" suffix sets xDeltaRelative instead, whichever token carries it.
   */
  private float parseParam(String fileName, String param) {
    float ret = 0;
    try {
      int indexParam = fileName.indexOf(param);
      if (indexParam >= 0) {
        int indexEnd = fileName.indexOf("_", indexParam + 1);
        if (indexEnd < 0) {
          indexEnd = fileName.length();
        }
        String valueStr = fileName.substring(indexParam + param.length(), indexEnd);

        try {
          ret = Float.parseFloat(valueStr);
        } catch (Exception e) {
          valueStr = valueStr.toLowerCase();
          if (valueStr.contains("h")) {
            valueStr = valueStr.replaceAll("h", "");
            ret = Float.parseFloat(valueStr);
            yDeltaRelative = true;
          }
          if (valueStr.contains("w")) {
            valueStr = valueStr.replaceAll("w", "");
            ret = Float.parseFloat(valueStr);
            xDeltaRelative = true;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }

  public boolean isRunning() {
    return running;
  }

  public boolean isTrack() {
    return track;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public boolean isSmallFrame() {
    return smallFrame;
  }

  /**
   * Waits for any pending load, and only then releases the audio and closes the pack. This keeps
   * the pack open while loadFrames may still be reading it, and releases the audio it starts.
   */
  public synchronized void unload() {
    Log.info("AnimationCV", "unload()");
    if (loadThread != null) {
      while (loadThread != null) {
        try {
          Thread.sleep(10);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }

    loaded = false;
    if (mediaPlayer != null) {
      audioPlaying = false;
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }

    if (soundPool != null) {
      audioPlaying = false;
      soundPool.stop(soundId);
      soundPool.unload(soundId);
      soundPool = null;
    }

    imageManager.closePack(startIndex);
    imageManager.unloadAllImages();
  }

  public synchronized void load() {
    Log.info("AnimationCV", "load()");

    // A pack that is already loaded is released first, so the loader reopens it from packPath.
    if (loaded) {
      unload();
    }

    // A load still pending keeps its thread, which is started only once.
    if (loadThread == null) {
      loadThread = new Thread(() -> loadFrames());
      // resetState runs before start, so drawFrame sees loaded as false and frame 0 until the new
      // loader finishes.
      resetState();
      loadThread.start();
    }
  }

  /**
   * Runs on the loader thread: it opens the pack and its audio, measures frame 0 and publishes
   * loaded. Any Throwable, including an out-of-memory error, leaves the animation unloaded, frees
   * imageManager's images and requests a collection.
   */
  final void loadFrames() {
    try {
      imageManager.clearFramesOffsets();
      audioPath = imageManager.loadPackWithAudio(startIndex, packPath);
      frameHalfWidth = imageManager.getFrameWidth(startIndex, 0) >> 1;
      frameHalfHeight = imageManager.getFrameHeight(startIndex, 0) >> 1;
      initAudio();

      // This is decided before scaling: an untracked pack whose first frame is under 1920 pixels
      // wide (half width under 960) is drawn as a small frame at the caller's position.
      if (frameHalfWidth < 960 && !isTrack()) {
        smallFrame = true;
      }

      // Tracked packs keep the raw half size because drawTracked applies scale itself. For
      // example, a 1600-pixel-wide frame with scale 1.5 gives a half width of 800, then 1200.
      if (!track && scale != 1.0f) {
        frameHalfWidth = (int) (frameHalfWidth * scale);
        frameHalfHeight = (int) (frameHalfHeight * scale);
      }
      loaded = true;
      loadThread = null;
    } catch (Throwable e) {
      loaded = false;
      loadThread = null;
      imageManager.unloadAllImages();
      System.gc();
    }
  }

  /**
   * Prepares the pack's audio asynchronously, at 1.1x speed where playback parameters exist (API
   * 23+), and loops it only for tracked packs; playback begins in onAudioPrepared. A failure
   * releases the partly built player, so stop and unload see null.
   */
  private void initAudio() {
    Log.info("AnimationCV", "initAudio");
    if (audioPath != null) {
      try {
        Log.info("AnimationCV", "MediaPlayer audio");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(audioPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          mediaPlayer.setPlaybackParams(
              mediaPlayer.getPlaybackParams().setSpeed(1.1f));
        }
        
        mediaPlayer.setLooping(isTrack());
        // restart calls start and then seekTo(0); this listener starts playback again once the
        // seek completes.
        mediaPlayer.setOnSeekCompleteListener(mp -> mp.start());
        mediaPlayer.setOnPreparedListener((mp) -> onAudioPrepared(mp));
        mediaPlayer.prepareAsync();
      } catch (Exception e) {
        e.printStackTrace();
        if (mediaPlayer != null) {
          mediaPlayer.release();
          mediaPlayer = null;
        }
      }
    }
  }

  /**
   * MediaPlayer calls this when prepareAsync finishes; it marks the audio as playing and starts
   * it.
   */
  final void onAudioPrepared(MediaPlayer mp) {
    audioPlaying = true;
    mp.start();
  }

  public boolean hasAudio() {
    return audioPath != null;
  }

  public String getAudioPath() {
    return audioPath;
  }

  /**
   * Whether drawFrame advances frames: set by resetState, and by restart when a media player
   * exists; cleared by stop.
   */
  private boolean running = true;

  private void resetState() {
    running = true;
    loaded = false;
    currentFrame = 0;
  }

  /**
   * Freezes the frame counter and pauses the audio without releasing it, so restart can resume
   * from frame 0.
   */
  public synchronized void stop() {
    Log.info("AnimationCV", "stop");

    running = false;
    if (mediaPlayer != null) {
      mediaPlayer.pause();
    }

    if (soundPool != null) {
      audioPlaying = false;
      soundPool.stop(soundId);
    }
  }

  /**
   * Rewinds to frame 0 and replays the audio from the start; running is set back to true only
   * inside the media player branch.
   */
  public synchronized void restart() {
    Log.info("AnimationCV", "restart");
    currentFrame = 0;
    try {
      if (mediaPlayer != null) {
        mediaPlayer.start();
        mediaPlayer.seekTo(0);
        running = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void play() {
    restart();
  }

  public void pause() {
    stop();
  }

  /**
   * Does nothing until loadFrames has finished. x and y place the frame, shifted by the deltas,
   * and width and height give the target box. Small frames are drawn at that point with newScale,
   * tracked packs are fitted to the box, and other packs are drawn from the input's origin.
   */
  public synchronized void drawFrame(Bitmap inputFrame, int x, int y, int width, int height,
      float newScale) {

    if (!loaded) {
      return;
    }
    boolean frameDrawed = false;

    int drawY;
    // For example, y 100, yDelta 0.5 and height 200 give 200 when relative, or 100 (100.5
    // truncated) when absolute.
    if (yDeltaRelative) {
      drawY = (int) (y + yDelta * height);
    } else {
      drawY = (int) (y + yDelta);
    }

    int drawX;
    if (xDeltaRelative) {
      drawX = (int) (x + xDelta * width);
    } else {
      drawX = (int) (x + xDelta);
    }

    if (isSmallFrame()) {
      frameDrawed = drawScaled(inputFrame, drawX, drawY, newScale);
    } else if (isTrack()) {
      // A tracked call with width 0 counts as drawn without drawing anything.
      if (width == 0 || drawTracked(inputFrame, drawX, drawY, width, height)) {
        frameDrawed = true;
      }
    } else {
      frameDrawed = drawScaled(inputFrame, 0, 0, 1);
    }

    // Frames advance only after a successful draw while running; at framesCount the counter wraps
    // to 0 and restart replays the audio. A failed draw rewinds to frame 0.
    if (frameDrawed) {
      if (running) {
        currentFrame++;
        if (currentFrame >= framesCount) {
          currentFrame = 0;
          restart();
        }
      }
    } else {
      currentFrame = 0;
    }
  }

  /**
   * Chooses position and scale for untracked packs and returns whether imageManager drew the
   * frame.
   */
  private boolean drawScaled(Bitmap inputFrame, int x, int y, float newScale) {
    if (activity.isTablet()) {
      // Tablet small frames get scale times 1.5 times newScale, or divided by newScale when it is
      // at least 1; with scale 1, both newScale 2 and 0.5 give 0.75.
      if (isSmallFrame()) {
        if (newScale < 1) {
          frameScale = scale * 1.5f * newScale;
        } else {
          frameScale = scale * 1.5f / newScale;
        }
      } else {
        // Computed once: with a 1920x1080 input and half sizes 960x540, maxS is 2 and the frame is
        // drawn at scale / 2.
        if (frameScale < 0) {
          float maxS = Math.max(1.0f * inputFrame.getHeight() / frameHalfHeight, 1.0f
              * inputFrame.getWidth() / frameHalfWidth);
          if (maxS < 1) {
            frameScale = scale * maxS;
          } else {
            frameScale = scale / maxS;
          }
        }
        // center the scaled frame in the input frame
        x = (int) (inputFrame.getWidth() - frameHalfWidth * frameScale) >> 1;
        y = (int) (inputFrame.getHeight() - frameHalfHeight * frameScale) >> 1;
      }
    } else {
      if (!isSmallFrame()) {
        // On phones a non-small frame is drawn unscaled, offset once by half the gap between the
        // input size and the half-frame size; the subtraction happens before the shift, so a 1920
        // input and a 960 half width give 480.
        if (offsetX == Integer.MIN_VALUE) {
          offsetX = inputFrame.getWidth() - frameHalfWidth >> 1;
          offsetY = inputFrame.getHeight() - frameHalfHeight >> 1;
        }
        x += offsetX;
        y += offsetY;
      } else {
        // Phone small frames use the pack scale as it is and ignore newScale.
        frameScale = scale;
      }
    }

    // A frame scale still at -1, which is the case for non-small frames on phones, is drawn
    // unscaled.
    if (frameScale != -1) {
      return imageManager.drawScaledPackImage(inputFrame, startIndex, currentFrame,
          x, y, frameScale, paint, false);
    } else {
      return imageManager.drawPackImage(inputFrame, startIndex, currentFrame,
          x, y, paint);
    }
  }

  /**
   * Fits the frame to the tracked box: the scale maps the half frame width to the box width, or
   * the half height to the box height when the box is taller. With width 200, half width 400 and
   * scale 1 the scale is 0.5, and the top-left corner sits offsetX times 0.5 (100 pixels) left of
   * the centre point, and likewise above it.
   */
  private boolean drawTracked(Bitmap inputFrame, int xC, int yC, int width, int height) {
    if (offsetX == Integer.MIN_VALUE) {
      offsetX = frameHalfWidth >> 1;
      offsetY = frameHalfHeight >> 1;
    }
    float drawScale = scale * width / frameHalfWidth;
    if (height > width) {
      drawScale = scale * height / frameHalfHeight;
    }
    int left = (int) (xC - offsetX * drawScale);
    int top = (int) (yC - offsetY * drawScale);
    boolean mirror = false;
    // Mirrored packs move right by one scaled box width. The mirror flag is set when, before that
    // move, left plus the scaled box width and the scaled half frame width exceeds the input
    // width.
    if (mirrored) {
      if (inputFrame.getWidth() < (left + width * drawScale + frameHalfWidth * drawScale)) {
        mirror = true;
      }
      left += width * drawScale;
    }
    return imageManager.drawScaledPackImage(inputFrame, startIndex, currentFrame,
        left, top, drawScale,
        paint, mirror);
  }

  public int getCurrentFrame() {
    return currentFrame;
  }

  /**
   * Fraction of frames shown, from 0 up to just under 1; with no frames the double division gives
   * NaN.
   */
  public double getProgress() {
    return 1d * currentFrame / framesCount;
  }

  /**
   * Read from the _SAF token, and 1 when that token is absent or zero; this class does not use it
   * itself.
   */
  public float getSafScale() {
    return safScale;
  }

  public int getFrameHalfWidth() {
    return frameHalfWidth;
  }

  public int getFrameHalfHeight() {
    return frameHalfHeight;
  }

  public String getPackPath() {
    return packPath;
  }
}
