/*
 * Detects the soft keyboard by checking, on every global layout pass, how much of the root view's
 * height lies below the window's visible frame. Each call to addKeyboardListener registers a
 * separate layout listener with its own remembered state, so calling it twice on one view reports
 * every change twice.
 */
package com.sydador.android.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a view's layouts and tells a listener when the soft keyboard opens or closes. The
 * keyboard counts as shown when it covers more than 15% of the root view's height.
 */
public class KeyboardHelper {

    public interface OnKeyboardShowListener {
        void onKeyboardVisibilityChanged(boolean show);
    }

    /**
     * The listener hears only changes: the first call comes when the keyboard first opens.
     */
    public static void addKeyboardListener(final View view, final OnKeyboardShowListener listener) {
        // The listener is never removed here, so it keeps the view and the callback for as long as
        // this view tree observer lives.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean keyboardShown = false;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                view.getWindowVisibleDisplayFrame(visible);
                int rootHeight = view.getRootView().getHeight();
                // visible.bottom is the lowest visible pixel, and the rows under it are counted as
                // keyboard. Example: with a 2000 px root and bottom at 1200, 800 px are covered,
                // which is more than the 300 px threshold, so the keyboard counts as shown.
                int covered = rootHeight - visible.bottom;
                boolean shown = covered > rootHeight * 0.15;
                if (shown != keyboardShown) {
                    keyboardShown = shown;
                    listener.onKeyboardVisibilityChanged(shown);
                }
            }
        });
    }
}
