package com.sydador.android.presentation.presenter;

import com.sydador.android.presentation.view.BaseView;

/**
 * Specifies the contract between the forgot username view and
 * {@link ForgotUsernamePresenter} with respect to the operations each is responsible for.
 */
public interface ForgotUsernameContract {

    /**
     * The presenter always hides progress before it shows an error or success message.
     */
    interface View extends BaseView<Presenter> {

        /**
         * Show progress indicator between initiating and displaying results of resend username
         * operation.
         */
        void showProgress();

        /**
         * Hide progress indicator displayed between initiating and displaying results of resend
         * username operation.
         */
        void hideProgress();

        /**
         * Display error message as a result of finished resend username operation if error is
         * occurred.
         *
         * @param message Error message.
         */
        void showErrorMessage(String message);

        /**
         * Display success message as a result of successfully finished resend username operation.
         *
         * @param message Success message.
         */
        void showSuccessMessage(String message);
    }

    /**
     * Null, empty or whitespace-only input is refused before any request is made, and the
     * untrimmed value is what gets used.
     */
    interface Presenter extends BasePresenter {

        /**
         * Responsible for initiating operation of resending username providing email.
         *
         * @param email Email of the user for which username should be sent.
         */
        void resendUsername(String email);
    }
}
