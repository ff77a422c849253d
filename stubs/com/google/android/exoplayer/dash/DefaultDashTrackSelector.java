/*
 * Stand-in for ExoPlayer r1 (not served by any registry): DefaultDashTrackSelector. Each instance holds
 * the kind of track it is for and, for video, the device context and its filter flags.
 */
package com.google.android.exoplayer.dash;

import android.content.Context;

public final class DefaultDashTrackSelector implements DashTrackSelector {

  private static final int TYPE_VIDEO = 0;
  private static final int TYPE_AUDIO = 1;
  private static final int TYPE_TEXT = 2;

  /**
   * These are stored but never read here, while r1's selectTracks uses them to choose adaptation
   * sets and to filter video representations.
   */
  private final int adaptationSetType;
  private final Context context;
  private final boolean filterVideoRepresentations;
  private final boolean filterProtectedHdContent;

  public static DefaultDashTrackSelector newVideoInstance(Context context,
      boolean filterVideoRepresentations, boolean filterProtectedHdContent) {
    return new DefaultDashTrackSelector(TYPE_VIDEO, context, filterVideoRepresentations,
        filterProtectedHdContent);
  }

  public static DefaultDashTrackSelector newAudioInstance() {
    return new DefaultDashTrackSelector(TYPE_AUDIO, null, false, false);
  }

  public static DefaultDashTrackSelector newTextInstance() {
    return new DefaultDashTrackSelector(TYPE_TEXT, null, false, false);
  }

  private DefaultDashTrackSelector(int adaptationSetType, Context context,
      boolean filterVideoRepresentations, boolean filterProtectedHdContent) {
    this.adaptationSetType = adaptationSetType;
    this.context = context;
    this.filterVideoRepresentations = filterVideoRepresentations;
    this.filterProtectedHdContent = filterProtectedHdContent;
  }
}
