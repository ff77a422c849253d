package com.sydador.android.presentation.presenter;

import com.sydador.android.presentation.view.BaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface SplashContract {
    /**
     * Commands the presenter sends to the screen. getContext, hideLoading and setPresenter are
     * used by SplashPresenter but not declared here, so they come through BaseView.
     */
    interface View extends BaseView<Presenter> {
        void showSubscriptionPrompt();
        void showInitialScreen();
        void navigateToHome();
        void showProgress();
        void showUserInfo(String email, String userId, String userName);
        void showSignUpPrompt();
        void showLoading();
        void showError();
        void onVideosLoaded();
        void dismissDialog();
        void showContent();
        void hideContent();
        void showOfflineMessage();

        void hideSplash();
    }

    /**
     * onStart, onStop, onPause and onResume come from BasePresenter. SplashPresenter overrides
     * them to drive the view's lifecycle.
     */
    interface Presenter extends BasePresenter {
        void onPlayClicked();
        void showMainScreen();
        void navigateHome();

        void setContentHidden(boolean hide);
        void hideSplash();
        void showOfflineMessage();
    }
}
