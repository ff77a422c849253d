/*
 * Drives the forgot-username screen. resendUsername checks the network and the entered email,
 * stores the email on ResendUsernameUseCase, and executes the use case with a
 * ResendUsernameSubscriber. That subscriber's callbacks hide the progress indicator and show a
 * success or failure message. The view and use case come from the constructor, and initView,
 * called during member injection, registers this presenter with the view. The lifecycle methods
 * are empty.
 */
package com.sydador.android.presentation.presenter;

import android.text.TextUtils;

import com.tocaboca.sydador.R;
import com.sydador.android.data.api.responses.ResultResponse;
import com.sydador.android.domain.interactor.DefaultSubscriber;
import com.sydador.android.domain.interactor.ResendUsernameUseCase;
import com.sydador.android.util.NetworkUtils;

import javax.inject.Inject;

/**
 * Listens to user actions from the forgot username view, requests the username to be resent and
 * updates the UI as required.
 */
public final class ForgotUsernamePresenter implements ForgotUsernameContract.Presenter {

    private final ForgotUsernameContract.View view;
    private final ResendUsernameUseCase resendUsernameUseCase;

    @Inject
    ForgotUsernamePresenter(ForgotUsernameContract.View forgotUsernameView,
                            ResendUsernameUseCase resendUsernameCase) {
        this.view = forgotUsernameView;
        this.resendUsernameUseCase = resendUsernameCase;
    }

    /**
     * Run by the members injector right after construction, so the view gets its presenter before
     * anything else uses it.
     */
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
    public void resendUsername(String email) {
        // With no network only showNoInternet runs; the use case is not executed and no message is
        // shown.
        if (NetworkUtils.isNetworkAvailable(this.view.getContext())) {
            // Progress appears before validation, so the rejection path must hide it again.
            this.view.showProgress();

            // Whitespace-only input counts as empty. The trim is only for the check, and setEmail
            // receives the untrimmed email.
            if (email == null || TextUtils.isEmpty(email.trim())) {
                this.view.hideProgress();

                this.view.showErrorMessage(this.view
                        .getContext().getString(R.string.exception_empty_field));

                return;
            }

            // execute takes only the subscriber, so the email is handed to the use case beforehand
            // through setEmail.
            this.resendUsernameUseCase.setEmail(email);
            this.resendUsernameUseCase.execute(new ForgotUsernamePresenter
                    .ResendUsernameSubscriber());

        } else {
            this.view.showNoInternet();
        }
    }

    /**
     * Invoked as part of resend username call.
     */
    private final class ResendUsernameSubscriber extends DefaultSubscriber<ResultResponse> {

        /**
         * Progress is already hidden in onNext or onError, so completion has nothing left to do.
         */
        @Override
        public void onCompleted() {
            // Intentionally empty.
        }

        @Override
        public void onError(Throwable e) {
            // Any failure ends with progress hidden and the generic error string. The throwable
            // itself is neither shown nor logged.
            ForgotUsernamePresenter.this.view.hideProgress();

            ForgotUsernamePresenter.this.view.showErrorMessage(ForgotUsernamePresenter.this.view
                    .getContext().getString(R.string.exception_message_generic));
        }

        @Override
        public void onNext(ResultResponse resultResponse) {
            ForgotUsernamePresenter.this.view.hideProgress();

            // Success requires the exact string "true"; any other value, for example "false" or
            // "TRUE", shows the failure message. Calling equals on getResult() means the result
            // must not be null.
            if (resultResponse.getResult().equals("true")) {
                ForgotUsernamePresenter.this.view.showSuccessMessage(
                        ForgotUsernamePresenter.this.view
                        .getContext().getString(R.string.reset_username_success));
            } else {
                ForgotUsernamePresenter.this.view.showErrorMessage(
                        ForgotUsernamePresenter.this.view
                        .getContext().getString(R.string.reset_username_failure));
            }
        }
    }
}
