/*
 * Stand-in for ExoPlayer r1 (not served by any registry): DefaultUriDataSource. It opens a local path or
 * a file: URI from disk and any other URI through java.net.URL, sending the user agent on
 * HTTP(S) requests.
 */
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DefaultUriDataSource implements UriDataSource {

  private final String userAgent;

  public DefaultUriDataSource(Context context, String userAgent) {
    this(context, null, userAgent);
  }

  public DefaultUriDataSource(Context context, BandwidthMeter bandwidthMeter, String userAgent) {
    this.userAgent = userAgent;
  }

  @Override
  public InputStream openStream(String uri) throws IOException {
    if (uri == null) {
      throw new IOException("No URI");
    }
    if (uri.startsWith("/")) {
      return new FileInputStream(uri);
    }
    // asset: and content: URIs, which r1 opens from app assets and content providers, reach
    // java.net.URL here and fail as unknown protocols.
    URLConnection connection = new URL(uri).openConnection();
    if (userAgent != null && uri.startsWith("http")) {
      connection.setRequestProperty("User-Agent", userAgent);
    }
    return connection.getInputStream();
  }
}
