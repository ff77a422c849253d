/*
 * Stand-in for the player SDK core (not served by any registry): RendererBuilderCallback, the
 * player side of a renderer builder: it gives the builder its handler, load control, bandwidth
 * meter, playback looper and buffer segment size, listens to the sources and renderers built, and
 * takes the built renderers or the error that stopped the build.
 */
package com.velmenix.android.player.exoplayer;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.dash.DashChunkSource;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;

interface RendererBuilderCallback extends DashChunkSource.EventListener,
    ChunkSampleSource.EventListener, MediaCodecVideoTrackRenderer.EventListener,
    MediaCodecAudioTrackRenderer.EventListener, TextRenderer {

  Handler getMainHandler();

  LoadControl getLoadControl();

  BandwidthMeter getBandwidthMeter();

  Looper getPlaybackLooper();

  /** Size in bytes of one buffer segment; the builder sizes its buffers in these. */
  int getBufferSegmentSize();

  void onRenderers(TrackRenderer[] renderers, BandwidthMeter bandwidthMeter);

  void onRenderersError(Exception e);
}
