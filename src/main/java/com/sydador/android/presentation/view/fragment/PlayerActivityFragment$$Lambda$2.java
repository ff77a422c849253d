/*
 * Adapts a PlayerActivityFragment to SearchIconAdapter's click callback by holding the fragment
 * and forwarding each click to it. Instances come only from lambdaFactory$, because the
 * constructor is private.
 */
package com.sydador.android.presentation.view.fragment;

import android.view.View;

import com.sydador.android.presentation.view.ui.adapters.SearchIconAdapter;

/**
 * Routes SearchIconAdapter item clicks to the captured fragment's onSearchIconClick.
 */
final class PlayerActivityFragment$$Lambda$2 implements SearchIconAdapter.onItemClickListener {
    /**
     * Set once and never null-checked, so a null fragment fails only on the first icon click.
     */
    private final PlayerActivityFragment fragment;

    private PlayerActivityFragment$$Lambda$2(PlayerActivityFragment playerActivityFragment) {
        this.fragment = playerActivityFragment;
    }

    public static SearchIconAdapter.onItemClickListener lambdaFactory$(PlayerActivityFragment playerActivityFragment) {
        return new PlayerActivityFragment$$Lambda$2(playerActivityFragment);
    }

    @Override
    public void onItemClick(View view, int position) {
        this.fragment.onSearchIconClick(view, position);
    }
}
