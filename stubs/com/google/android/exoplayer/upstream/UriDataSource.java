/*
 * Stand-in for ExoPlayer r1 (not served by any registry): UriDataSource, a DataSource that reads a URI.
 * In place of r1's open/read/close over a DataSpec, the stand-in opens the whole resource as one
 * stream; the manifest fetcher is its only reader.
 */
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

public interface UriDataSource extends DataSource {

  InputStream openStream(String uri) throws IOException;
}
