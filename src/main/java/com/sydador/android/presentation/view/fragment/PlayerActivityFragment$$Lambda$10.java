/*
 * Bridges a SlidingDrawer close event to a PlayerActivityFragment: lambdaFactory$ wraps the
 * fragment, and each drawer close calls its closeSearchPanel.
 */
package com.sydador.android.presentation.view.fragment;

import android.widget.SlidingDrawer;

final class PlayerActivityFragment$$Lambda$10 implements SlidingDrawer.OnDrawerCloseListener {
    private final PlayerActivityFragment fragment;

    private PlayerActivityFragment$$Lambda$10(PlayerActivityFragment playerActivityFragment) {
        this.fragment = playerActivityFragment;
    }

    public static SlidingDrawer.OnDrawerCloseListener lambdaFactory$(PlayerActivityFragment playerActivityFragment) {
        return new PlayerActivityFragment$$Lambda$10(playerActivityFragment);
    }

    @Override
    public void onDrawerClosed() {
        // The callback carries no arguments, so closeSearchPanel must get any drawer state it
        // needs from the fragment itself.
        this.fragment.closeSearchPanel();
    }
}
