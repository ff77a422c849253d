package com.sydador.android.presentation.presenter;

import com.sydador.android.presentation.view.BaseView;

/**
 * Specifies the contract between the login view and its presenter with
 * respect to the operations each is responsible for.
 */
public interface LoginContract {

    /**
     * Inherits setPresenter, getContext and showNoInternet from BaseView, which the presenters in
     * this package call.
     */
    interface View extends BaseView<Presenter> {

        /**
         * Show Progress indicator initiating Progress operation.
         */
        void showProgress();

        /**
         * Open sign-up at the payment step for a logged-in account that is not subscribed.
         */
        void showPaymentScreen(String email, String userID, String name);

        /**
         * Hide Progress indicator once after the progress operation finishes.
         */
        void hideProgress();

        /**
         * Open sign-up at the email-verification step for an account that is not verified.
         */
        void showEmailVerification(String email, String userID, String name);

        /**
         * Show an information message.
         *
         * @param message Message which needs to be shown.
         */
        void showInfoMessage(String message);

        /**
         * Open profile selection after a successful login.
         */
        void showProfileSelection();

        /**
         * Show no network error.
         */
        void showNoNetworkMessage();

        /**
         * Show generic error.
         */
        void showGenericError();

        /**
         * Put the login form back in its initial state.
         */
        void showInitialState();
    }

    /**
     * Besides the BasePresenter lifecycle callbacks, a login presenter must provide initialize and
     * login.
     */
    interface Presenter extends BasePresenter {

        /**
         * Responsible for initiating actual operation of login providing registered credentials.
         *
         * @param email    User entered email to login.
         * @param password User entered password to login.
         */
        void login(String email, String password);

        /**
         * Responsible for initializing the presenter.
         */
        void initialize();
    }
}
