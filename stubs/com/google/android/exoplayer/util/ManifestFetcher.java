/*
 * Stand-in for ExoPlayer r1 (not served by any registry): ManifestFetcher. singleLoad reads the manifest
 * once on a background thread through the given UriDataSource and parser, then calls back on the
 * given looper with the manifest or the error; getManifest gives the last manifest loaded.
 */
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.IOException;
import java.io.InputStream;

/**
 * r1's fetcher can also refresh the manifest repeatedly and records when each load started; only
 * the single load is kept here.
 */
public class ManifestFetcher<T> {

  public interface ManifestCallback<T> {
    void onSingleManifest(T manifest);

    void onSingleManifestError(IOException e);
  }

  private final String manifestUri;
  private final UriDataSource uriDataSource;
  private final UriLoadable.Parser<T> parser;

  private volatile T manifest;
  private volatile long manifestLoadCompleteTimestamp;

  public ManifestFetcher(String manifestUri, UriDataSource uriDataSource,
      UriLoadable.Parser<T> parser) {
    this.manifestUri = manifestUri;
    this.uriDataSource = uriDataSource;
    this.parser = parser;
  }

  public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
    final Handler callbackHandler = new Handler(callbackLooper);
    new Thread(new Runnable() {
      @Override
      public void run() {
        try (InputStream in = uriDataSource.openStream(manifestUri)) {
          final T loaded = parser.parse(manifestUri, in);
          callbackHandler.post(new Runnable() {
            @Override
            public void run() {
              manifest = loaded;
              manifestLoadCompleteTimestamp = SystemClock.elapsedRealtime();
              callback.onSingleManifest(loaded);
            }
          });
        } catch (final IOException e) {
          callbackHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onSingleManifestError(e);
            }
          });
        }
      }
    }, "ManifestFetcher").start();
  }

  public T getManifest() {
    return manifest;
  }

  /** Elapsed realtime, in milliseconds, at which the last manifest load completed. */
  public long getManifestLoadCompleteTimestamp() {
    return manifestLoadCompleteTimestamp;
  }
}
