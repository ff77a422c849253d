/*
 * Stand-in for the player SDK core (not served by any registry): OfflineDashTrackSelector, which
 * chooses the DASH tracks that were downloaded to the offline folder. The stand-in plays no
 * tracks and keeps nothing of the folder.
 */
package com.velmenix.android.player.exoplayer;

import com.google.android.exoplayer.dash.DashTrackSelector;

import java.io.File;

class OfflineDashTrackSelector implements DashTrackSelector {

  OfflineDashTrackSelector(File folder) {
  }
}
