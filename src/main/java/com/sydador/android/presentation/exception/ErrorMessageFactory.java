/*
 * Maps an exception to one of two localized string resources, picked only by the exception's type.
 */
package com.sydador.android.presentation.exception;

import android.content.Context;

import com.sydador.android.data.exception.NetworkConnectionException;
import com.tocaboca.sydador.R;

/**
 * Turns an exception from the data layer into a message the user can read.
 */
public class ErrorMessageFactory {

    /**
     * There are no instances; callers use the static create.
     */
    private ErrorMessageFactory() {
    }

    /**
     * A lost connection gets its own message; every other exception the generic one.
     */
    public static String create(Context context, Exception exception) {
        // Subclasses of NetworkConnectionException take this branch too. A null exception fails
        // instanceof and gets the generic text.
        if (exception instanceof NetworkConnectionException) {
            return context.getString(R.string.exception_message_no_connection);
        }
        return context.getString(R.string.exception_message_generic);
    }
}
