package com.sydador.android.presentation.presenter;

import com.sydador.android.presentation.view.BaseView;

/**
 * Specifies the contract between the forgot password view and
 * {@link ForgotPasswordPresenter} with respect to the operations each is responsible for.
 */
public interface ForgotPasswordContract {

    /**
     * The presenter always hides progress before it shows an error or success message.
     */
    interface View extends BaseView<Presenter> {

        /**
         * Show progress indicator between initiating and displaying results of reset password
         * operation.
         */
        void showProgress();

        /**
         * Display success message as a result of successfully finished reset password operation.
         *
         * @param message Success message.
         */
        void showSuccessMessage(String message);

        /**
         * Hide progress indicator displayed between initiating and displaying results of reset password
         * operation.
         */
        void hideProgress();

        /**
         * Display error message as a result of finished reset password operation if error occurred.
         *
         * @param message Error message.
         */
        void showErrorMessage(String message);
    }

    /**
     * Although the parameter is named email, the presenter sends the value as the login ID. It
     * refuses null or whitespace-only input without sending a request.
     */
    interface Presenter extends BasePresenter {

        /**
         * Responsible for initiating operation of resetting password providing credentials(email/username).
         *
         * @param email Email of the user for which password should be reset.
         */
        void resetPassword(String email);
    }
}
