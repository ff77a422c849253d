/*
 * Adapts a PlayerActivityFragment to SearchSuggestAdapter's click callback by holding the fragment
 * and forwarding each click to it. Instances come only from lambdaFactory$, because the
 * constructor is private.
 */
package com.sydador.android.presentation.view.fragment;

import android.view.View;

import com.sydador.android.presentation.view.ui.adapters.SearchSuggestAdapter;

/**
 * Routes SearchSuggestAdapter item clicks to the captured fragment's onSuggestionClick.
 */
final class PlayerActivityFragment$$Lambda$1 implements SearchSuggestAdapter.onItemClickListener {
    /**
     * Set once in the constructor and never null-checked, so a null fragment fails only when a
     * click arrives, not when the listener is built.
     */
    private final PlayerActivityFragment fragment;

    private PlayerActivityFragment$$Lambda$1(PlayerActivityFragment playerActivityFragment) {
        this.fragment = playerActivityFragment;
    }

    public static SearchSuggestAdapter.onItemClickListener lambdaFactory$(PlayerActivityFragment playerActivityFragment) {
        return new PlayerActivityFragment$$Lambda$1(playerActivityFragment);
    }

    @Override
    public void onItemClick(View view, int position) {
        this.fragment.onSuggestionClick(view, position);
    }
}
