package com.squareup.picasso;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** A mechanism to load images. */
public interface Downloader {
  /**
   * Loads the image at the specified {@code uri}.
   *
   * @param uri The URI of the image
   * @param networkPolicy The flags that indicate different policies when loading the image
   */
  Response load(Uri uri, int networkPolicy) throws IOException;

  /** Releases the downloader's resources; Picasso's Dispatcher calls it when Picasso shuts down. */
  void shutdown();

  /**
   * A download response.
   */
  class Response {
    /**
     * These are set only by the constructor: the stream, the bitmap, the from-cache flag
     * and the content length.
     */
    final InputStream stream;
    final Bitmap bitmap;
    final boolean cached;
    final long contentLength;

    /** Response from an {@link Downloader}. */
    public Response(InputStream stream, boolean loadedFromCache, long contentLength) {
      // A response without a stream is rejected up front, so getInputStream() never returns null.
      if (stream == null) {
        throw new IllegalArgumentException("Stream may not be null.");
      }
      this.stream = stream;
      this.bitmap = null;
      this.cached = loadedFromCache;
      this.contentLength = contentLength;
    }

    /** The response stream. */
    public InputStream getInputStream() {
      return stream;
    }

    /** Always null for responses built from a stream. */
    @Deprecated
    public Bitmap getBitmap() {
      return bitmap;
    }

    /** The content length of the response. */
    public long getContentLength() {
      return contentLength;
    }
  }

  /**
   * Extends IOException so it fits the throws clause of load(Uri, int). The offline flag is worked
   * out once from the policy bits.
   */
  class ResponseException extends IOException {
    // Whether the network policy was offline only
    final boolean localCacheOnly;
    // HTTP response code
    final int responseCode;

    public ResponseException(String message, int networkPolicy, int responseCode) {
      super(message);
      this.localCacheOnly = NetworkPolicy.isOfflineOnly(networkPolicy);
      this.responseCode = responseCode;
    }
  }
}
