/*
 * Stand-in for ExoPlayer r1 (not served by any registry): UriLoadable, of which only the Parser the
 * manifest fetcher uses is needed: it turns a loaded resource into an object.
 */
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

public final class UriLoadable<T> {

  public interface Parser<T> {
    T parse(String connectionUrl, InputStream inputStream) throws IOException;
  }

  private UriLoadable() {
  }
}
