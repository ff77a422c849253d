/*
 * Bridges a SlidingDrawer close event to a PlayerActivityFragment: lambdaFactory$ wraps the
 * fragment, and each time the drawer closes it calls closeSearchBar.
 */
package com.sydador.android.presentation.view.fragment;

import android.widget.SlidingDrawer;

final class PlayerActivityFragment$$Lambda$6 implements SlidingDrawer.OnDrawerCloseListener {
    private final PlayerActivityFragment fragment;

    private PlayerActivityFragment$$Lambda$6(PlayerActivityFragment playerActivityFragment) {
        this.fragment = playerActivityFragment;
    }

    public static SlidingDrawer.OnDrawerCloseListener lambdaFactory$(PlayerActivityFragment playerActivityFragment) {
        return new PlayerActivityFragment$$Lambda$6(playerActivityFragment);
    }

    @Override
    public void onDrawerClosed() {
        // The callback carries no arguments, so closeSearchBar must get any drawer state it needs
        // from the fragment itself.
        this.fragment.closeSearchBar();
    }
}
