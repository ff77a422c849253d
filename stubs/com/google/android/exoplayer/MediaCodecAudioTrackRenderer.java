/*
 * Stand-in for ExoPlayer r1 (not served by any registry): MediaCodecAudioTrackRenderer. It holds what it
 * is built with and decodes and plays no sound.
 */
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.drm.DrmSessionManager;

public class MediaCodecAudioTrackRenderer extends SampleSourceTrackRenderer {

  /** Audio renderer events; the stand-in reports none. */
  public interface EventListener {
  }

  private final MediaCodecSelector mediaCodecSelector;
  private final DrmSessionManager drmSessionManager;
  private final boolean playClearSamplesWithoutKeys;
  private final Handler eventHandler;
  private final EventListener eventListener;
  private final AudioCapabilities audioCapabilities;
  private final int streamType;

  public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
      DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys,
      Handler eventHandler, EventListener eventListener, AudioCapabilities audioCapabilities,
      int streamType) {
    super(source);
    this.mediaCodecSelector = mediaCodecSelector;
    this.drmSessionManager = drmSessionManager;
    this.playClearSamplesWithoutKeys = playClearSamplesWithoutKeys;
    this.eventHandler = eventHandler;
    this.eventListener = eventListener;
    this.audioCapabilities = audioCapabilities;
    this.streamType = streamType;
  }
}
