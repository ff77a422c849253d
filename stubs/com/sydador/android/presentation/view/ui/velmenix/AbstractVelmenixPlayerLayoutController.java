/*
 * Stand-in for the player SDK's layout-controller base class (not served by any registry), in the
 * package of the app's controller that extends it without an import. It joins a player to its
 * layout (the player plays in it), holds the default and active controls, and observes the player:
 * when the player's fullscreen flag changes it calls setFullScreen with it and refreshes the
 * active controls. With the AUTO style the controls given to applyControlStyle become the active
 * ones. A touch on the layout shows the active controls; the touch is not consumed, so the views
 * around the layout still get it.
 */
package com.sydador.android.presentation.view.ui.velmenix;

import android.view.MotionEvent;
import android.view.View;

import com.velmenix.android.VelmenixNotification;
import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.VelmenixPlayerLayout;

import java.util.Observable;
import java.util.Observer;

public abstract class AbstractVelmenixPlayerLayoutController implements Observer {

  public enum DefaultControlStyle { AUTO }

  protected final VelmenixPlayerLayout playerLayout;
  protected final VelmenixPlayer player;
  protected final DefaultControlStyle controlStyle;
  /** The controls the style gives, inline (base) and over the video (overlay). */
  protected AbstractDefaultVelmenixPlayerControls defaultBase;
  protected AbstractDefaultVelmenixPlayerControls defaultOverlay;
  /** The controls in use. */
  protected AbstractDefaultVelmenixPlayerControls activeBase;
  protected AbstractDefaultVelmenixPlayerControls activeOverlay;
  /** The layout the active controls are in. */
  protected VelmenixPlayerLayout activeLayout;

  public AbstractVelmenixPlayerLayoutController(VelmenixPlayerLayout playerLayout,
      VelmenixPlayer player, DefaultControlStyle controlStyle) {
    this.playerLayout = playerLayout;
    this.player = player;
    this.controlStyle = controlStyle;
    player.setLayout(playerLayout);
    player.addObserver(this);
    playerLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && activeBase != null) {
          activeBase.showControls();
        }
        return false;
      }
    });
  }

  public abstract boolean isFullScreen();

  protected abstract void setFullScreen(boolean fullScreen);

  /** Makes controls the style's default controls, and with AUTO the active ones. */
  public void applyControlStyle(AbstractDefaultVelmenixPlayerControls controls) {
    defaultBase = controls;
    defaultOverlay = controls;
    if (controlStyle == DefaultControlStyle.AUTO) {
      activeBase = defaultBase;
      activeOverlay = defaultOverlay;
    }
  }

  /** Makes controls the active controls, in the player layout. */
  public void setControls(AbstractDefaultVelmenixPlayerControls controls) {
    activeBase = controls;
    activeOverlay = controls;
    activeLayout = playerLayout;
  }

  @Override
  public void update(Observable observable, Object argument) {
    if (VelmenixPlayer.FULLSCREEN_CHANGED_NOTIFICATION_NAME.equals(
        VelmenixNotification.getNameOf(argument))) {
      setFullScreen(player.isFullscreen());
      if (activeBase != null) {
        activeBase.updateControls();
      }
      if (activeOverlay != null && activeOverlay != activeBase) {
        activeOverlay.updateControls();
      }
    }
  }
}
