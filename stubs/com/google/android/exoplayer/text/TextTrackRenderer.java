/*
 * Stand-in for ExoPlayer r1 (not served by any registry): TextTrackRenderer. It keeps nothing of what
 * it is built with but its source, and renders no subtitles.
 */
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSourceTrackRenderer;

public class TextTrackRenderer extends SampleSourceTrackRenderer {

  public TextTrackRenderer(SampleSource source, TextRenderer textRenderer, Looper textRendererLooper) {
    super(source);
  }
}
