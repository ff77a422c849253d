/*
 * Static helpers that build and show support-library AlertDialogs. showErrorDialog gives a
 * cancelable dialog whose single OK button only dismisses it. showMessageDialog gives a
 * non-cancelable dialog whose two buttons run the caller's handlers, so the user has to pick one
 * of them.
 */
package com.sydador.android.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.tocaboca.sydador.R;

public class AlertDialogUtils {

    public static void showErrorDialog(Context context, String title, String message) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(context.getResources().getString(R.string.dialog_positive_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = alertDialog.create();

        alert.show();
    }

    public static void showMessageDialog(Context context, String title, String message, String positiveButtonTitle, DialogInterface.OnClickListener positiveHandler, String negativeButtonTitle, DialogInterface.OnClickListener negativeHandler) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(message);

        // Back presses and outside taps are ignored, so the dialog ends only through its buttons.
        // A null handler still lets its button close the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(positiveButtonTitle, positiveHandler);
        builder.setNegativeButton(negativeButtonTitle, negativeHandler);
        AlertDialog alert = builder.create();

        alert.show();
    }
}
