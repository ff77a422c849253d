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
  Response a(Uri uri, int networkPolicy) throws IOException;

  /**
   * A download response.
   */
  class Response {
    /**
     * These are set only by the constructor: a is the stream, b the bitmap, c the from-cache flag
     * and d the content length.
     */
    final InputStream a;
    final Bitmap b;
    final boolean c;
    final long d;

    /** Response from an {@link Downloader}. */
    public Response(InputStream stream, boolean loadedFromCache, long contentLength) {
      // A response without a stream is rejected up front, so a() never returns null.
      if (stream == null) {
        throw new IllegalArgumentException("Stream may not be null.");
      }
      this.a = stream;
      this.b = null;
      this.c = loadedFromCache;
      this.d = contentLength;
    }

    /** The response stream. */
    public InputStream a() {
      return a;
    }

    /** Always null for responses built from a stream. */
    @Deprecated
    public Bitmap b() {
      return b;
    }

    /** The content length of the response. */
    public long c() {
      return d;
    }
  }

  /**
   * Extends IOException so it fits the throws clause of a(Uri, int). The offline flag is worked
   * out once from the policy bits.
   */
  class ResponseException extends IOException {
    // Whether the network policy was offline only
    final boolean a;
    // HTTP response code
    final int b;

    public ResponseException(String message, int networkPolicy, int responseCode) {
      super(message);
      this.a = NetworkPolicy.isOfflineOnly(networkPolicy);
      this.b = responseCode;
    }
  }
}
