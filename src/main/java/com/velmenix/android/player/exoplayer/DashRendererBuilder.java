/*
 * Builds the ExoPlayer track renderers for a DASH stream once its manifest has loaded. The
 * inherited loading step calls onManifest, which stores the manifest and either builds renderers
 * at once or first resolves a server clock offset. The offset is resolved only for a live manifest
 * carrying a UTC timing element, and building then happens from the resolver's callbacks.
 * buildRenderers sets up optional Widevine DRM, then video, audio and text chunk sources that
 * share the player's load control and bandwidth meter. It hands four renderers to the player. The
 * options supply the user agent, URL, DRM server, timeouts and offline content.
 */
package com.velmenix.android.player.exoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer.DummyTrackRenderer;
import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.chunk.ChunkSource;
import com.google.android.exoplayer.chunk.FormatEvaluator;
import com.google.android.exoplayer.dash.DashChunkSource;
import com.google.android.exoplayer.dash.DefaultDashTrackSelector;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescriptionParser;
import com.google.android.exoplayer.dash.mpd.UtcTimingElement;
import com.google.android.exoplayer.dash.mpd.UtcTimingElementResolver;
import com.google.android.exoplayer.drm.DrmSessionManager;
import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;
import com.google.android.exoplayer.util.Util;

import java.io.File;
import java.io.IOException;

/**
 * A renderer builder for DASH.
 */
class DashRendererBuilder extends RendererBuilderBase implements UtcTimingElementResolver.UtcTimingCallback {

  private static final String logTag = DashRendererBuilder.class.getSimpleName();

  private final DashRendererOptions options;
  private MediaPresentationDescription manifest;
  /**
   * Offset in milliseconds between the server clock and device elapsed realtime, passed to every
   * chunk source. It stays 0 unless a UTC timing element resolves.
   */
  private long elapsedRealtimeOffset;

  public DashRendererBuilder(Context context, RendererBuilderCallback callback, DashRendererOptions options) {
    super(context, options.getUserAgent(), options.getUrl(), callback);
    this.options = options;
  }

  @Override
  protected UriLoadable.Parser<MediaPresentationDescription> createParser() {
    return new MediaPresentationDescriptionParser();
  }

  @Override
  protected void onManifest(Object manifest) {
    handleManifest((MediaPresentationDescription)manifest);
  }

  /**
   * A static manifest, or a live one without utcTiming, builds at once with the offset left at 0.
   * Otherwise building waits for onTimestampResolved or onTimestampError.
   */
  protected void handleManifest(MediaPresentationDescription manifest) {
    this.manifest = manifest;
    if (manifest.dynamic && manifest.utcTiming != null) {
      // The resolver is given the time the manifest load finished, so the offset it computes is
      // anchored to that load.
      UtcTimingElementResolver.resolveTimingElement(manifestDataSource, manifest.utcTiming,
              manifestFetcher.getManifestLoadCompleteTimestamp(), this);
    } else {
      buildRenderers();
    }
  }

  @Override
  public void onTimestampResolved(UtcTimingElement utcTiming, long elapsedRealtimeOffset) {
    // A build canceled while the clock was being resolved stops here and reports no renderers.
    if (isCanceled()) {
      return;
    }
    this.elapsedRealtimeOffset = elapsedRealtimeOffset;
    buildRenderers();
  }

  @Override
  public void onTimestampError(UtcTimingElement utcTiming, IOException e) {
    if (isCanceled()) {
      return;
    }
    Log.e(logTag, "Failed to resolve UtcTiming element [" + utcTiming + "]", e);
    // Continue without a clock offset.
    buildRenderers();
  }

  private void buildRenderers() {
    Handler mainHandler = player.getMainHandler();
    LoadControl loadControl = player.getLoadControl();
    BandwidthMeter bandwidthMeter = player.getBandwidthMeter();

    boolean filterHdContent = false;
    DrmSessionManager drmSessionManager = null;
    // Without a license, drmSessionManager stays null and filterHdContent stays false, so the
    // content is built with no DRM and HD tracks allowed.
    if (hasDrmLicense()) {
      // DRM needs API level 18 (JELLY_BEAN_MR2) or newer. On older devices the error goes to the
      // player and no renderers are built.
      if (Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        player.onRenderersError(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME));
        return;
      }

      try {
        MediaDrmCallback drmCallback = new WidevineDrmCallback(
                options.getDrmServerUrl(),
                options.getConnectionTimeout(),
                options.getReadTimeout());
        // Mode 2 plays offline content, mode 1 online content.
        drmSessionManager = new WidevineDrmSessionManager(
                player.getPlaybackLooper(),
                drmCallback,
                options.getOfflineInfo(),
                null,
                hasOfflineInfo() ? 2 : 1);

        // Filter HD content unless the device reports security level L1.
        int securityLevel = parseSecurityLevel((WidevineDrmSessionManager)drmSessionManager);
        // L3 (3) and an unrecognised level (-1) both turn on HD filtering in the default video
        // track selector.
        filterHdContent = securityLevel != 1;
      } catch (UnsupportedDrmException e) {
        // A failure creating the DRM callback or session manager is reported to the player, and
        // building stops.
        player.onRenderersError(e);
        return;
      }
    }

    // The player's segment size scales each track's buffer share: 200 segments for video, 54 for
    // audio and 2 for text. For example, a size of 65536 gives 13,107,200, 3,538,944 and 131,072.
    int bufferSize = player.getBufferSegmentSize();

    // Video content.
    DataSource videoDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
    // With offline info, tracks are chosen from the offline folder instead of the default video
    // selector, so filterHdContent then has no effect on which tracks are chosen. Only video gets
    // an AdaptiveEvaluator fed by the bandwidth meter, so only video switches format with measured
    // bandwidth. The trailing 0 is the event source id, matching video's slot in the renderer
    // array.
    ChunkSource videoChunkSource = new DashChunkSource(manifestFetcher,
            options.getOfflineInfo() != null ? new OfflineDashTrackSelector(options.getOfflineInfo().getFolder()) :
                    DefaultDashTrackSelector.newVideoInstance(context, true, filterHdContent),
            videoDataSource, new FormatEvaluator.AdaptiveEvaluator(bandwidthMeter),
            30000L, elapsedRealtimeOffset, mainHandler, player,
            0);
    ChunkSampleSource videoSampleSource = new ChunkSampleSource(videoChunkSource, loadControl,
            bufferSize * 200, mainHandler, player, 0);
    // The same DRM session manager, possibly null, serves both video and audio. Clear samples play
    // without waiting for keys.
    TrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, videoSampleSource,
            MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
            5000L, drmSessionManager, true /* playClearSamplesWithoutKeys */,
            mainHandler, player, 50);

    // Audio content.
    DataSource audioDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
    // Audio and text pass no format evaluator, so they do not switch formats by bandwidth. Their
    // event source ids 1 and 2 match their slots in the array below.
    ChunkSource audioChunkSource = new DashChunkSource(manifestFetcher, DefaultDashTrackSelector.newAudioInstance(),
            audioDataSource, null, 30000L, elapsedRealtimeOffset, mainHandler, player,
            1);
    ChunkSampleSource audioSampleSource = new ChunkSampleSource(audioChunkSource, loadControl,
            bufferSize * 54, mainHandler, player, 1);
    TrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(audioSampleSource,
        MediaCodecSelector.DEFAULT, drmSessionManager, true,
        mainHandler, player,
        AudioCapabilities.getCapabilities(context),
        AudioManager.STREAM_MUSIC);

    // Text content.
    DataSource textDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
    ChunkSource textChunkSource = new DashChunkSource(manifestFetcher, DefaultDashTrackSelector.newTextInstance(),
        textDataSource, null, 30000L, elapsedRealtimeOffset, mainHandler, player,
            2);
    ChunkSampleSource textSampleSource = new ChunkSampleSource(textChunkSource, loadControl,
        bufferSize * 2, mainHandler, player, 2);
    // Text output goes to the player on the main handler's looper.
    TrackRenderer textRenderer = new TextTrackRenderer(textSampleSource, player,
        mainHandler.getLooper());

    TrackRenderer[] renderers = new TrackRenderer[4];
    renderers[0] = videoRenderer;
    renderers[1] = audioRenderer;
    renderers[2] = textRenderer;
    // The fourth slot holds a DummyTrackRenderer, keeping the array at four entries.
    renderers[3] = new DummyTrackRenderer();

    player.onRenderers(renderers, bandwidthMeter);
  }

  /**
   * Maps the Widevine "securityLevel" property: "L1" gives 1, "L3" gives 3, and anything else
   * gives -1.
   */
  private static int parseSecurityLevel(WidevineDrmSessionManager sessionManager) {
    String securityProperty = sessionManager.getPropertyString("securityLevel");
    if (securityProperty.equals("L1")) {
      return 1;
    }

    if (securityProperty.equals("L3")) {
      return 3;
    }

    return -1;
  }

  /**
   * DRM is used when a non-empty DRM server URL is set, or when the offline folder exists and
   * holds "license.key". For example, an existing offline folder without that file returns false,
   * so the content is built without DRM.
   */
  boolean hasDrmLicense() {
    if (options.getDrmServerUrl() != null && options.getDrmServerUrl().length() > 0) {
      return true;
    }

    if (options.getOfflineInfo() != null) {
      File offlineLocation = options.getOfflineInfo().getFolder();
      if (offlineLocation != null && offlineLocation.exists()) {
        File keyFile =  new File(offlineLocation, "license.key");
        return keyFile.exists();
      }
    }

    return false;
  }

  /**
   * Selects session mode 2 over 1 in buildRenderers. It is true whenever offline info is set, even
   * if the folder holds no license.
   */
  boolean hasOfflineInfo() {
    return options.getOfflineInfo() != null;
  }

}
