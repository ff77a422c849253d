/*
 * Stand-in for ExoPlayer r1 (not served by any registry): MediaCodecSelector. The stand-in renderers
 * decode nothing, so the selector carries no choice; DEFAULT is the one instance callers pass.
 */
package com.google.android.exoplayer;

public interface MediaCodecSelector {

  MediaCodecSelector DEFAULT = new MediaCodecSelector() {
  };
}
