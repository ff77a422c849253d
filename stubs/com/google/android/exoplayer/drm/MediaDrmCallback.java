/*
 * Stand-in for ExoPlayer r1 (not served by any registry): MediaDrmCallback, what sends DRM licence
 * requests to a licence server. The stand-in sends none, so the interface has no members.
 */
package com.google.android.exoplayer.drm;

public interface MediaDrmCallback {
}
