package com.sydador.android.presentation.view.fragment;

import android.view.View;

/**
 * Runs on both gaining and losing focus. hasFocus is true when the view has just gained focus and
 * false when it lost it.
 */
final class PlayerActivityFragment$$Lambda$3 implements View.OnFocusChangeListener {
    private final PlayerActivityFragment fragment;

    private PlayerActivityFragment$$Lambda$3(PlayerActivityFragment playerActivityFragment) {
        this.fragment = playerActivityFragment;
    }

    public static View.OnFocusChangeListener lambdaFactory$(PlayerActivityFragment playerActivityFragment) {
        return new PlayerActivityFragment$$Lambda$3(playerActivityFragment);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.fragment.onSearchFocusChange(view, hasFocus);
    }
}
