/*
 * Stand-in for ExoPlayer r1 (not served by any registry): DashChunkSource, the ChunkSource of a DASH
 * stream. It loads no chunks; it keeps only its manifest fetcher and tells the length the fetched
 * manifest gives (unknown for a dynamic manifest or one without mediaPresentationDuration).
 */
package com.google.android.exoplayer.dash;

import android.os.Handler;

import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.ChunkSource;
import com.google.android.exoplayer.chunk.FormatEvaluator;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

public class DashChunkSource implements ChunkSource {

  /** DASH chunk events; the stand-in reports none. */
  public interface EventListener {
  }

  private final ManifestFetcher<MediaPresentationDescription> manifestFetcher;

  public DashChunkSource(ManifestFetcher<MediaPresentationDescription> manifestFetcher,
      DashTrackSelector trackSelector, DataSource dataSource,
      FormatEvaluator adaptiveFormatEvaluator, long liveEdgeLatencyMs,
      long elapsedRealtimeOffsetMs, Handler eventHandler, EventListener eventListener,
      int eventSourceId) {
    this.manifestFetcher = manifestFetcher;
  }

  @Override
  public long getDurationUs() {
    MediaPresentationDescription manifest = manifestFetcher.getManifest();
    if (manifest == null || manifest.dynamic || manifest.duration < 0) {
      return TrackRenderer.UNKNOWN_TIME_US;
    }
    return manifest.duration * 1000;
  }
}
