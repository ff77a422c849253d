/*
 * Stand-in for the player SDK core (not served by any registry): WidevineDrmCallback, which would
 * send Widevine licence requests to the licence server. The stand-in decrypts nothing and sends no
 * requests; it holds the server URL and the connection and read timeouts in milliseconds.
 */
package com.velmenix.android.player.exoplayer;

import com.google.android.exoplayer.drm.MediaDrmCallback;

class WidevineDrmCallback implements MediaDrmCallback {

  private final String serverUrl;
  private final int connectionTimeout;
  private final int readTimeout;

  WidevineDrmCallback(String serverUrl, int connectionTimeout, int readTimeout) {
    this.serverUrl = serverUrl;
    this.connectionTimeout = connectionTimeout;
    this.readTimeout = readTimeout;
  }
}
