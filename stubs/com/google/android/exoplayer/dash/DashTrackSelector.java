/*
 * Stand-in for ExoPlayer r1 (not served by any registry): DashTrackSelector, which chooses the tracks of
 * a DASH manifest to play. The stand-in plays no tracks, so it has no members.
 */
package com.google.android.exoplayer.dash;

public interface DashTrackSelector {
}
