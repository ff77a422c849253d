/*
 * Stand-in for ExoPlayer r1 (not served by any registry): MediaCodecVideoTrackRenderer. It keeps nothing
 * of what it is built with but its source, and decodes and draws no frames.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer.drm.DrmSessionManager;

public class MediaCodecVideoTrackRenderer extends SampleSourceTrackRenderer {

  /** Video renderer events; the stand-in reports none. */
  public interface EventListener {
  }

  public MediaCodecVideoTrackRenderer(Context context, SampleSource source,
      MediaCodecSelector mediaCodecSelector, int videoScalingMode, long allowedJoiningTimeMs,
      DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys,
      Handler eventHandler, EventListener eventListener, int maxDroppedFrameCountToNotify) {
    super(source);
  }
}
