/*
 * Connects a TextView's editor-action callback to the captured PlayerActivityFragment's
 * onSearchEditorAction, passing the view, action id and key event through unchanged.
 */
package com.sydador.android.presentation.view.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class PlayerActivityFragment$$Lambda$4 implements TextView.OnEditorActionListener {
    private final PlayerActivityFragment fragment;

    private PlayerActivityFragment$$Lambda$4(PlayerActivityFragment playerActivityFragment) {
        this.fragment = playerActivityFragment;
    }

    public static TextView.OnEditorActionListener lambdaFactory$(PlayerActivityFragment playerActivityFragment) {
        return new PlayerActivityFragment$$Lambda$4(playerActivityFragment);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns the fragment's result as is; under TextView's contract, true marks the action as
        // handled and false lets default handling run.
        return this.fragment.onSearchEditorAction(textView, actionId, keyEvent);
    }
}
