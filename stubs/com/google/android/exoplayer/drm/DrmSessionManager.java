/*
 * Stand-in for ExoPlayer r1 (not served by any registry): DrmSessionManager, what opens DRM sessions for
 * encrypted media. The stand-in decrypts nothing, so the interface has no members.
 */
package com.google.android.exoplayer.drm;

public interface DrmSessionManager {
}
