package com.sydador.android.presentation.presenter;

import com.sydador.android.presentation.view.BaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface SplashContract {
    /**
     * Commands the presenter sends to the screen. getContext, showNoInternet and setPresenter are
     * used by SplashPresenter but not declared here, so they come through BaseView.
     */
    interface View extends BaseView<Presenter> {
        void animateStartButton();
        void resumeVideo();
        void showInfoPage();
        void stopStartButtonAnimation();
        void showEmailVerification(String email, String userId, String userName);
        void showProfileSelection();
        void showLoading();
        void showError();
        void onVideosLoaded();
        void pauseVideo();
        void showContent();
        void hideContent();
        void playVideo();

        void loadVideoUri();
    }

    /**
     * onStart, onStop, onPause and onResume come from BasePresenter. SplashPresenter overrides
     * them to drive the view's lifecycle.
     */
    interface Presenter extends BasePresenter {
        void onPlayClicked();
        void animateStartButton();
        void showInfoPage();

        void setContentHidden(boolean hide);
        void loadVideoUri();
        void playVideo();
    }
}
