/*
 * Stand-in for ExoPlayer r1 (not served by any registry): TextTrackRenderer. It holds what it is built
 * with and renders no subtitles.
 */
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSourceTrackRenderer;

public class TextTrackRenderer extends SampleSourceTrackRenderer {

  private final TextRenderer textRenderer;
  private final Looper textRendererLooper;

  public TextTrackRenderer(SampleSource source, TextRenderer textRenderer, Looper textRendererLooper) {
    super(source);
    this.textRenderer = textRenderer;
    this.textRendererLooper = textRendererLooper;
  }
}
