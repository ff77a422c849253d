/*
 * Stand-in for ExoPlayer r1 (not served by any registry): ChunkSampleSource, a SampleSource fed by a
 * ChunkSource. It holds what it is built with; its length is its chunk source's.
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
  private final LoadControl loadControl;
  private final int bufferSizeContribution;
  private final Handler eventHandler;
  private final EventListener eventListener;
  private final int eventSourceId;

  public ChunkSampleSource(ChunkSource chunkSource, LoadControl loadControl,
      int bufferSizeContribution, Handler eventHandler, EventListener eventListener,
      int eventSourceId) {
    this.chunkSource = chunkSource;
    this.loadControl = loadControl;
    this.bufferSizeContribution = bufferSizeContribution;
    this.eventHandler = eventHandler;
    this.eventListener = eventListener;
    this.eventSourceId = eventSourceId;
  }

  @Override
  public long getDurationUs() {
    return chunkSource.getDurationUs();
  }
}
