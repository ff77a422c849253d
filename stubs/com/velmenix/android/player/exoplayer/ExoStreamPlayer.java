/*
 * Stand-in for the player SDK core (not served by any registry): ExoStreamPlayer, the stream
 * player of the ExoPlayer factory. A "dash" stream is prepared by DashRendererBuilder: the
 * manifest is fetched and parsed, the renderers are built, and the item's length is the longest
 * the renderers know (unknown for a dynamic manifest: the item is then live). The renderers are
 * ExoPlayer r1 stand-ins that decode and draw nothing; from there playback runs as in
 * BaseStreamPlayer, whose loading other formats use as well. The stand-in has no playback thread:
 * the playback looper is the main looper.
 */
package com.velmenix.android.player.exoplayer;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.velmenix.android.VelmenixException;
import com.velmenix.android.VelmenixPlayerLayout;
import com.velmenix.android.configuration.Options;
import com.velmenix.android.item.Stream;
import com.velmenix.android.player.BaseStreamPlayer;

public class ExoStreamPlayer extends BaseStreamPlayer implements RendererBuilderCallback {

  private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
  private static final String USER_AGENT = "VelmenixPlayer";

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final LoadControl loadControl =
      new DefaultLoadControl(new DefaultAllocator(BUFFER_SEGMENT_SIZE));
  private final BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

  private DashRendererBuilder rendererBuilder;

  @Override
  protected void load() {
    Stream stream = getItem().getStream();
    if (stream == null || !"dash".equals(stream.getFormat())) {
      super.load();
      return;
    }
    VelmenixPlayerLayout layout = getParent().getLayout();
    if (layout == null) {
      onLoadFailed(new VelmenixException(VelmenixException.VelmenixErrorCode.ERROR_PLAYBACK_FAILED,
          "No player layout to play " + stream + " in"));
      return;
    }
    DashRendererOptions.Builder options = new DashRendererOptions.Builder()
        .setUserAgent(USER_AGENT)
        .setUrl(stream.getUrl());
    Options playerOptions = getParent().getOptions();
    if (playerOptions != null) {
      options.setConnectionTimeout(playerOptions.getConnectionTimeout())
          .setReadTimeout(playerOptions.getReadTimeout());
    }
    rendererBuilder = new DashRendererBuilder(layout.getContext(), this, options.build());
    rendererBuilder.build();
  }

  @Override
  public Handler getMainHandler() {
    return mainHandler;
  }

  @Override
  public LoadControl getLoadControl() {
    return loadControl;
  }

  @Override
  public BandwidthMeter getBandwidthMeter() {
    return bandwidthMeter;
  }

  @Override
  public Looper getPlaybackLooper() {
    return mainHandler.getLooper();
  }

  @Override
  public int getBufferSegmentSize() {
    return BUFFER_SEGMENT_SIZE;
  }

  @Override
  public void onRenderers(TrackRenderer[] renderers, BandwidthMeter bandwidthMeter) {
    long durationUs = TrackRenderer.UNKNOWN_TIME_US;
    for (TrackRenderer renderer : renderers) {
      if (renderer != null) {
        durationUs = Math.max(durationUs, renderer.getDurationUs());
      }
    }
    onLoaded(durationUs < 0 ? 0 : (int) Math.min(Integer.MAX_VALUE, durationUs / 1000));
  }

  @Override
  public void onRenderersError(Exception e) {
    VelmenixException failure = new VelmenixException(
        VelmenixException.VelmenixErrorCode.ERROR_PLAYBACK_FAILED,
        "Could not build renderers: " + e);
    failure.initCause(e);
    onLoadFailed(failure);
  }

  @Override
  public void destroy() {
    if (rendererBuilder != null) {
      rendererBuilder.cancel();
      rendererBuilder = null;
    }
    super.destroy();
  }
}
