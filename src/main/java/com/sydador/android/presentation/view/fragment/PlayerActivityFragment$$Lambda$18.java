/*
 * Turns a click on a view into a call to the fragment's onSignUpPromptClick. It passes along the
 * AlertDialog captured when the listener was made, so each listener is tied to one dialog.
 */
package com.sydador.android.presentation.view.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class PlayerActivityFragment$$Lambda$18 implements View.OnClickListener {
    private final PlayerActivityFragment fragment;
    /**
     * Fixed at construction, so showing another dialog needs a new listener from lambdaFactory$.
     */
    private final AlertDialog dialog;

    private PlayerActivityFragment$$Lambda$18(PlayerActivityFragment playerActivityFragment, AlertDialog alertDialog) {
        this.fragment = playerActivityFragment;
        this.dialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(PlayerActivityFragment playerActivityFragment, AlertDialog alertDialog) {
        return new PlayerActivityFragment$$Lambda$18(playerActivityFragment, alertDialog);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onSignUpPromptClick(this.dialog, view);
    }
}
