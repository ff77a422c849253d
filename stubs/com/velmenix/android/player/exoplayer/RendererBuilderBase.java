/*
 * Stand-in for the player SDK core (not served by any registry): RendererBuilderBase, the base of
 * the renderer builders. build() fetches the manifest at the URL once (ManifestFetcher, on a
 * background thread) with the subclass's parser and hands it to onManifest on the player's main
 * looper; a failed fetch goes to the player as a renderers error. cancel() makes later results be
 * ignored.
 */
package com.velmenix.android.player.exoplayer;

import android.content.Context;

import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

abstract class RendererBuilderBase implements ManifestFetcher.ManifestCallback<Object> {

  protected final Context context;
  protected final String userAgent;
  protected final String url;
  protected final RendererBuilderCallback player;
  protected final UriDataSource manifestDataSource;
  @SuppressWarnings("rawtypes")
  protected ManifestFetcher manifestFetcher;
  private boolean canceled;

  RendererBuilderBase(Context context, String userAgent, String url,
      RendererBuilderCallback callback) {
    this.context = context;
    this.userAgent = userAgent;
    this.url = url;
    this.player = callback;
    this.manifestDataSource = new DefaultUriDataSource(context, userAgent);
  }

  protected abstract UriLoadable.Parser<?> createParser();

  protected abstract void onManifest(Object manifest);

  @SuppressWarnings("unchecked")
  public void build() {
    manifestFetcher = new ManifestFetcher<>(url, manifestDataSource, createParser());
    manifestFetcher.singleLoad(player.getMainHandler().getLooper(), this);
  }

  public void cancel() {
    canceled = true;
  }

  protected boolean isCanceled() {
    return canceled;
  }

  @Override
  public void onSingleManifest(Object manifest) {
    if (!canceled) {
      onManifest(manifest);
    }
  }

  @Override
  public void onSingleManifestError(IOException e) {
    if (!canceled) {
      player.onRenderersError(e);
    }
  }
}
