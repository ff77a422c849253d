/*
 * Stand-in for the player SDK core (not served by any registry): WidevineDrmCallback, which would
 * send Widevine licence requests to the licence server. The stand-in decrypts nothing and sends no
 * requests, so it keeps nothing of the server URL and the connection and read timeouts.
 */
package com.velmenix.android.player.exoplayer;

import com.google.android.exoplayer.drm.MediaDrmCallback;

class WidevineDrmCallback implements MediaDrmCallback {

  WidevineDrmCallback(String serverUrl, int connectionTimeout, int readTimeout) {
  }
}
