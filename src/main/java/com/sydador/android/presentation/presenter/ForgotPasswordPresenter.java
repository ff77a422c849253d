/*
 * Drives the forgot-password screen. resetPassword checks the network and the entered login ID,
 * then sends an accounts.resetPassword request through the GSAPI singleton with a listener. That
 * listener forwards the reply to onResetPasswordResponse, which hides the progress indicator and
 * shows a fixed success or failure string. The view arrives through the constructor, and initView,
 * run during member injection, registers this presenter with it. The lifecycle methods do nothing.
 */
package com.sydador.android.presentation.presenter;

import android.text.TextUtils;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.tocaboca.sydador.R;
import com.sydador.android.util.Log;
import com.sydador.android.util.NetworkUtils;

import javax.inject.Inject;

/**
 * Listens to user actions from the forgot password view, sends the reset password request and
 * updates the UI as required.
 */
public final class ForgotPasswordPresenter implements ForgotPasswordContract.Presenter {

    private final ForgotPasswordContract.View view;

    @Inject
    ForgotPasswordPresenter(ForgotPasswordContract.View forgotPasswordView) {
        this.view = forgotPasswordView;
    }

    @Inject
    void initView() {
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void resetPassword(String userId) {
        // Without a network no request is sent and only showNoInternet is called; no error message
        // is shown.
        if (NetworkUtils.isNetworkAvailable(this.view.getContext())) {
            // Progress is shown before validation, so the empty-input branch below must hide it
            // again before returning.
            this.view.showProgress();

            // Null, empty and whitespace-only IDs such as "   " are rejected. The trim is used
            // only for this check, so a valid ID is sent with any surrounding spaces.
            if (userId == null || TextUtils.isEmpty(userId.trim())) {
                this.view.hideProgress();

                this.view.showErrorMessage(this.view
                        .getContext().getString(R.string.exception_empty_field));

                return;
            }

            // Setup the listener to return the responses
            final GSResponseListener resListener = new GSResponseListener() {
                @Override
                public void onGSResponse(String method, GSResponse response, Object context) {
                    onResetPasswordResponse(method, response, context);
                }
            };
            final GSObject gsObject = new GSObject();
            // The single request parameter loginID carries the raw user input.
            gsObject.put("loginID", userId);
            // Send the request
            GSAPI.getInstance().sendRequest("accounts.resetPassword", gsObject, resListener, null);

        } else {
            this.view.showNoInternet();
        }
    }

    /**
     * Handles both outcomes of the request. Error code 0 counts as success, and any other code is
     * logged and reported with the fixed reset-failure string rather than the server's message.
     * Any exception while reading the response, including a null response, is caught and shown as
     * the generic error. In that case hideProgress may run a second time.
     */
    final void onResetPasswordResponse(String method, GSResponse response, Object context) {
        try {
            this.view.hideProgress();

            if (response.getErrorCode() == 0) {
                // The response and its UID reach only the log; the user sees a fixed success
                // string.
                Log.info(ForgotPasswordPresenter.class.getSimpleName(), response.toString());
                Log.info(ForgotPasswordPresenter.class.getSimpleName(), "UID: " + response
                        .getString("UID", null));

                this.view.showSuccessMessage(this.view.getContext()
                        .getString(R.string.reset_password_success));

            } else {
                // The server's error text is logged only; the view gets the fixed failure string.
                final String errorMessage = "Error: " + response.getErrorMessage();

                Log.info(ForgotPasswordPresenter.class.getSimpleName(), errorMessage);

                this.view.showErrorMessage(this.view.getContext()
                        .getString(R.string.reset_password_failure));
            }
        } catch (Exception e) {
            this.view.hideProgress();

            e.printStackTrace();

            this.view.showErrorMessage(this.view.getContext()
                    .getString(R.string.exception_message_generic));
        }
    }
}
