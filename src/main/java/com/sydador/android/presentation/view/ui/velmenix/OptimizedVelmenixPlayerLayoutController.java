/*
 * Switches the player layout between the layout params it had at construction and a full-window
 * fill, tracking which one is applied in fullScreen. The constructor applies the control style,
 * captures the original params and paints the layout background black; setFullScreen then swaps
 * params only on an actual change.
 */
package com.sydador.android.presentation.view.ui.velmenix;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.VelmenixPlayerLayout;
import com.sydador.android.util.Log;

public class OptimizedVelmenixPlayerLayoutController extends AbstractVelmenixPlayerLayoutController {

    private boolean fullScreen = false;
    private FrameLayout.LayoutParams portraitParams = null;
    /**
     * MATCH_PARENT in both directions with FILL gravity, so full screen covers the parent
     * FrameLayout.
     */
    private FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.FILL);

    public OptimizedVelmenixPlayerLayoutController(VelmenixPlayerLayout playerLayout, VelmenixPlayer player, DefaultControlStyle defaultControlStyle) {
        super(playerLayout, player, defaultControlStyle);
        applyControlStyle(defaultControlStyle);
        this.playerLayout.setBackgroundColor(Color.BLACK);
    }

    public OptimizedVelmenixPlayerLayoutController(VelmenixPlayerLayout playerLayout, VelmenixPlayer player) {
        this(playerLayout, player, DefaultControlStyle.AUTO);
    }

    private void applyControlStyle(DefaultControlStyle defaultControlStyle) {
        if (defaultControlStyle == DefaultControlStyle.AUTO) {
            Log.info("OptimizedVelmenixPlayerLayoutController", "AUTO");
            activeBase = defaultBase;
            activeOverlay = defaultOverlay;
        }
        // The cast throws ClassCastException unless the layout already has FrameLayout params;
        // these params are restored on leaving full screen.
        portraitParams = (FrameLayout.LayoutParams) playerLayout.getLayoutParams();
        activeLayout = playerLayout;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    protected void setFullScreen(boolean fullScreen) {
        // A request matching the current mode does nothing, so repeat calls reapply no params.
        if (isFullScreen() && !fullScreen) {
            this.fullScreen = fullScreen;
            playerLayout.setLayoutParams(portraitParams);

        } else if (!isFullScreen() && fullScreen) {
            this.fullScreen = fullScreen;
            playerLayout.setLayoutParams(fullScreenParams);
        }
    }

}
