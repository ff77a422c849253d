/*
 * Stand-in for the player SDK core (not served by any registry): OfflineInfo, where downloaded
 * content for offline playback is kept (its folder holds license.key when licensed).
 */
package com.velmenix.android.player.exoplayer;

import java.io.File;

public class OfflineInfo {

  private final File folder;

  public OfflineInfo(File folder) {
    this.folder = folder;
  }

  public File getFolder() {
    return folder;
  }
}
