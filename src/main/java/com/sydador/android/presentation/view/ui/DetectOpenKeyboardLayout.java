/*
 * On each measure pass inside an Activity, compares the bottom of the window's visible frame with
 * the display height to tell whether the soft keyboard is open. It then resizes its parent, which
 * must be a RelativeLayout, before measuring itself. Outside an Activity it only measures.
 */
package com.sydador.android.presentation.view.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DetectOpenKeyboardLayout extends RelativeLayout {

  public DetectOpenKeyboardLayout(Context context) {
    super(context);
  }

  public DetectOpenKeyboardLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  @SuppressLint({"DrawAllocation", "NewApi"})
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (getContext() != null && getContext() instanceof Activity) {
      Activity activity = (Activity) getContext();
      Rect visibleFrame = new Rect();
      int screenHeight = 0;
      if (activity != null) {
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        // Display.getSize exists from API 13; older releases fall back to getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
          Point size = new Point();
          activity.getWindowManager().getDefaultDisplay().getSize(size);
          screenHeight = size.y;
        } else
          screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        if (visibleFrame.bottom == screenHeight) {
          onKeyboardHidden();
        } else {
          onKeyboardShown();
        }
      }
      // A bottom of 0 leaves the parent untouched. With the keyboard hidden the parent takes the
      // visible height; with it open the parent takes 1.75 times that height, so a 1100-pixel
      // visible area gives 1925.
      if (visibleFrame.bottom != 0) {
        if (visibleFrame.bottom == screenHeight) {
          ((RelativeLayout) getParent()).getLayoutParams().height = visibleFrame.height();
        } else {
          ((RelativeLayout) getParent()).getLayoutParams().height = (int) (visibleFrame.height() * 1.75);
        }
        ((RelativeLayout) getParent()).invalidate();
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  private void onKeyboardShown() {

  }

  private void onKeyboardHidden() {

  }
}
