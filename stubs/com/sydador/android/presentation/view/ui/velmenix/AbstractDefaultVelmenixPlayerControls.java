/*
 * Stand-in for the player SDK's default-controls base class (not served by any registry), in the
 * package of the app's controls that extend it without an import. It holds the player (and
 * observes it, so the subclass's update(...) runs on every notification) and the layout, the views
 * the subclass builds (baseLayout, overlay, topBar, replayOverlay) and the playable and
 * spinnerEnabled flags. showControls() shows those views; they hide again 3 s after the last
 * resetHideTimer() if the player is then playing. Controls count as showing while baseLayout is
 * visible.
 */
package com.sydador.android.presentation.view.ui.velmenix;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.VelmenixPlayerLayout;

import java.util.Observer;

public abstract class AbstractDefaultVelmenixPlayerControls implements Observer {

  private static final long HIDE_DELAY_MILLIS = 3000;

  protected VelmenixPlayer player;
  protected VelmenixPlayerLayout playerLayout;
  protected FrameLayout baseLayout;
  protected FrameLayout overlay;
  protected LinearLayout topBar;
  protected FrameLayout replayOverlay;
  /** Whether the item can be played (set by the subclass from the player's state). */
  protected boolean playable = false;
  /** Whether the loading spinner is shown while the player loads. */
  protected boolean spinnerEnabled = true;

  private final Handler hideHandler = new Handler(Looper.getMainLooper());
  private final Runnable hideRunnable = new Runnable() {
    @Override
    public void run() {
      if (player != null && player.isPlaying()) {
        hideControls();
      }
    }
  };

  public void setLayout(VelmenixPlayerLayout layout) {
    this.playerLayout = layout;
  }

  public void setPlayer(VelmenixPlayer player) {
    if (this.player != null) {
      this.player.deleteObserver(this);
    }
    this.player = player;
    if (player != null) {
      player.addObserver(this);
    }
  }

  /** Builds the controls' views in the layout. */
  protected abstract void createViews();

  /** Brings the controls in line with the player's state. */
  protected abstract void updateControls();

  /** Height the controls take at the bottom of the layout, in pixels. */
  public abstract int getBottomOffset();

  public abstract void setControlsShowing(boolean controlsShowing);

  public boolean isControlsShowing() {
    return baseLayout != null && baseLayout.getVisibility() == View.VISIBLE;
  }

  public void showControls() {
    setViewsVisibility(View.VISIBLE);
    setControlsShowing(true);
    updateControls();
    resetHideTimer();
  }

  public void hideControls() {
    hideHandler.removeCallbacks(hideRunnable);
    setViewsVisibility(View.INVISIBLE);
    setControlsShowing(false);
  }

  /** Starts the hide delay again. */
  protected void resetHideTimer() {
    hideHandler.removeCallbacks(hideRunnable);
    hideHandler.postDelayed(hideRunnable, HIDE_DELAY_MILLIS);
  }

  private void setViewsVisibility(int visibility) {
    if (baseLayout != null) {
      baseLayout.setVisibility(visibility);
    }
    if (overlay != null) {
      overlay.setVisibility(visibility);
    }
    if (topBar != null) {
      topBar.setVisibility(visibility);
    }
  }
}
