/*
 * Stand-in for the player SDK core (not served by any registry): VelmenixPlayerLayout, the view the
 * player plays in and the controls are drawn over. The stand-in renderer draws no frames into it.
 */
package com.velmenix.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VelmenixPlayerLayout extends FrameLayout {

  public VelmenixPlayerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
