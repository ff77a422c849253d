/*
 * Stand-in for the player SDK's UI image helper (not served by any registry), in the package of
 * the app's player controls that call it without an import: dpToPx turns density-independent
 * pixels into pixels for the context's display.
 */
package com.sydador.android.presentation.view.ui.velmenix;

import android.content.Context;
import android.util.TypedValue;

public final class Images {

  private Images() {
  }

  public static int dpToPx(Context context, int dp) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics()));
  }
}
