package com.sydador.android.presentation.view.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Captures only the dialog, never the fragment, so dismissCollectionFull is static and this
 * listener holds no fragment reference.
 */
final class PlayerActivityFragment$$Lambda$16 implements View.OnClickListener {
    private final AlertDialog dialog;

    private PlayerActivityFragment$$Lambda$16(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(AlertDialog alertDialog) {
        return new PlayerActivityFragment$$Lambda$16(alertDialog);
    }

    @Override
    public void onClick(View view) {
        PlayerActivityFragment.dismissCollectionFull(this.dialog, view);
    }
}
