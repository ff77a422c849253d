/*
 * Adapts a PlayerActivityFragment to VideoSearchResultAdapter's click callback by holding the
 * fragment and forwarding each click to it.
 */
package com.sydador.android.presentation.view.fragment;

import android.view.View;

import com.sydador.android.presentation.view.ui.adapters.VideoSearchResultAdapter;

/**
 * Routes VideoSearchResultAdapter item clicks to the captured fragment's onVideoResultClick; the
 * clicked position is passed through unchanged.
 */
final class PlayerActivityFragment$$Lambda$5 implements VideoSearchResultAdapter.onItemClickListener {
    private final PlayerActivityFragment fragment;

    private PlayerActivityFragment$$Lambda$5(PlayerActivityFragment playerActivityFragment) {
        this.fragment = playerActivityFragment;
    }

    /**
     * Each call builds a new listener, so two calls with the same fragment give distinct objects
     * that both forward to it. The listener keeps the fragment reachable for as long as the
     * adapter holds it.
     */
    public static VideoSearchResultAdapter.onItemClickListener lambdaFactory$(PlayerActivityFragment playerActivityFragment) {
        return new PlayerActivityFragment$$Lambda$5(playerActivityFragment);
    }

    @Override
    public void onItemClick(View view, int position) {
        this.fragment.onVideoResultClick(view, position);
    }
}
