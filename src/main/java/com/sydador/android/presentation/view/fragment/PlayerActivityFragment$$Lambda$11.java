/*
 * Bridges a SlidingDrawer open event to a PlayerActivityFragment: lambdaFactory$ wraps the
 * fragment, and each drawer open calls its openSearchPanel.
 */
package com.sydador.android.presentation.view.fragment;

import android.widget.SlidingDrawer;

final class PlayerActivityFragment$$Lambda$11 implements SlidingDrawer.OnDrawerOpenListener {
    private final PlayerActivityFragment fragment;

    private PlayerActivityFragment$$Lambda$11(PlayerActivityFragment playerActivityFragment) {
        this.fragment = playerActivityFragment;
    }

    public static SlidingDrawer.OnDrawerOpenListener lambdaFactory$(PlayerActivityFragment playerActivityFragment) {
        return new PlayerActivityFragment$$Lambda$11(playerActivityFragment);
    }

    @Override
    public void onDrawerOpened() {
        // The callback carries no arguments, so openSearchPanel must get any drawer state it needs
        // from the fragment itself.
        this.fragment.openSearchPanel();
    }
}
