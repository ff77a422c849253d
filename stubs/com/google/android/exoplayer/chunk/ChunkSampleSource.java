/*
 * Stand-in for ExoPlayer r1 (not served by any registry): ChunkSampleSource, a SampleSource fed by a
 * ChunkSource. It keeps only its chunk source, whose length is its own.
 */
package com.google.android.exoplayer.chunk;

import android.os.Handler;

import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.SampleSource;

public class ChunkSampleSource implements SampleSource {

  /** Chunk loading events; the stand-in reports none. */
  public interface EventListener {
  }

  private final ChunkSource chunkSource;

  public ChunkSampleSource(ChunkSource chunkSource, LoadControl loadControl,
      int bufferSizeContribution, Handler eventHandler, EventListener eventListener,
      int eventSourceId) {
    this.chunkSource = chunkSource;
  }

  @Override
  public long getDurationUs() {
    return chunkSource.getDurationUs();
  }
}
