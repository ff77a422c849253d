/*
 * Stand-in for ExoPlayer r1 (not served by any registry): MediaCodecAudioTrackRenderer. It keeps nothing
 * of what it is built with but its source, and decodes and plays no sound.
 */
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.drm.DrmSessionManager;

public class MediaCodecAudioTrackRenderer extends SampleSourceTrackRenderer {

  /** Audio renderer events; the stand-in reports none. */
  public interface EventListener {
  }

  public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
      DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys,
      Handler eventHandler, EventListener eventListener, AudioCapabilities audioCapabilities,
      int streamType) {
    super(source);
  }
}
