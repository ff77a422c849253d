/*
 * Stand-in for ExoPlayer r1 (not served by any registry): AudioCapabilities, the device's audio
 * output abilities. The stand-in has no audio output, so every device gets the same plain
 * capabilities (no encoded formats, two channels, the pre-HDMI default).
 */
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilities {

  private static final AudioCapabilities DEFAULT_AUDIO_CAPABILITIES = new AudioCapabilities(2);

  private final int maxChannelCount;

  AudioCapabilities(int maxChannelCount) {
    this.maxChannelCount = maxChannelCount;
  }

  /**
   * The context goes unused here, while r1 reads the sticky HDMI audio-plug broadcast through it.
   */
  public static AudioCapabilities getCapabilities(Context context) {
    return DEFAULT_AUDIO_CAPABILITIES;
  }
}
