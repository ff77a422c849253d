/*
 * Stand-in for the player SDK core (not served by any registry): WidevineDrmSessionManager, which
 * opens Widevine sessions (mode 1 online, 2 offline). This stand-in device has no secure hardware
 * and decrypts nothing: it keeps nothing of what it is given and reports the software security
 * level "L3" as its securityLevel property, so the builder filters HD content.
 */
package com.velmenix.android.player.exoplayer;

import android.os.Looper;

import com.google.android.exoplayer.drm.DrmSessionManager;
import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.drm.UnsupportedDrmException;

import java.util.HashMap;
import java.util.Map;

class WidevineDrmSessionManager implements DrmSessionManager {

  private final Map<String, String> properties = new HashMap<>();

  /** Declared to throw as a device without Widevine would; this stand-in device never does. */
  WidevineDrmSessionManager(Looper playbackLooper, MediaDrmCallback callback,
      OfflineInfo offlineInfo, HashMap<String, String> optionalKeyRequestParameters, int mode)
      throws UnsupportedDrmException {
    properties.put("securityLevel", "L3");
  }

  /** A property of the DRM device, or "" when it has none of that name. */
  String getPropertyString(String key) {
    String value = properties.get(key);
    return value != null ? value : "";
  }
}
