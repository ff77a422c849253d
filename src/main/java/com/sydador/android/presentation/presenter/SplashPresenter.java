/*
 * Drives the splash screen: it forwards lifecycle and UI requests to the view. When play is
 * pressed, it uses the stored account type to decide whether to load a video list at once or first
 * check email verification and then subscription on the server. Account type, ids and session
 * count are read from PrefUtils at each step, so a value written by one step is seen by the next.
 * Each server call runs through a use case with a private subscriber class whose callbacks update
 * the view, and onPause unsubscribes all four use cases.
 */
package com.sydador.android.presentation.presenter;

import com.sydador.android.data.api.responses.account.VerificationResponse;
import com.sydador.android.domain.Video;
import com.sydador.android.domain.interactor.CheckAccountSubscribedUseCase;
import com.sydador.android.domain.interactor.CheckAccountVerificationUseCase;
import com.sydador.android.domain.interactor.DefaultSubscriber;
import com.sydador.android.domain.interactor.GetMainStackVideoListUseCase;
import com.sydador.android.domain.interactor.GetTrialVideoListUseCase;
import com.sydador.android.util.AccountUtils;
import com.sydador.android.util.Log;
import com.sydador.android.util.MixPanelAnalyticsHelper;
import com.sydador.android.util.NetworkUtils;
import com.sydador.android.util.PrefUtils;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONObject;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
public final class SplashPresenter implements SplashContract.Presenter {
    private final SplashContract.View view;
    private final CheckAccountVerificationUseCase checkAccountVerificationUseCase;
    private final CheckAccountSubscribedUseCase checkAccountSubscribedUseCase;
    private final GetTrialVideoListUseCase getTrialVideoListUseCase;
    private final GetMainStackVideoListUseCase getMainStackVideoListUseCase;
    private final PrefUtils prefUtils;

    /**
     * Receives its collaborators from the injector; the view is not given the presenter here but
     * in attachView, which the injector runs afterwards.
     */
    @Inject
    SplashPresenter(SplashContract.View splashView, PrefUtils prefUtils,
                           @Named CheckAccountVerificationUseCase checkAccountVerificationUseCase,
                           @Named CheckAccountSubscribedUseCase checkAccountSubscribedUseCase,
                           @Named GetTrialVideoListUseCase getTrialVideoListUseCase,
                           @Named GetMainStackVideoListUseCase getMainStackVideoListUseCase) {
        this.view = splashView;
        this.prefUtils = prefUtils;
        this.checkAccountVerificationUseCase = checkAccountVerificationUseCase;
        this.checkAccountSubscribedUseCase = checkAccountSubscribedUseCase;
        this.getTrialVideoListUseCase = getTrialVideoListUseCase;
        this.getMainStackVideoListUseCase = getMainStackVideoListUseCase;
    }

    /**
     * Called by the injector after the constructor, so setPresenter hands the view an object whose
     * fields are already assigned.
     */
    @Inject
    void attachView() {
        view.setPresenter(this);
    }

    /**
     * Starting only sets the video URI. Videos are loaded later, from onPlayClicked.
     */
    @Override
    public void onStart() {
        loadVideoUri();
    }

    @Override
    public void loadVideoUri() {
        view.loadVideoUri();
    }

    @Override
    public void playVideo() {
        view.playVideo();
    }

    @Override
    public void setContentHidden(boolean hide) {
        if(hide) {
            view.hideContent();
        } else {
            view.showContent();
        }
    }

    /**
     * Starts the start button's animation.
     */
    @Override
    public void animateStartButton() {
        view.animateStartButton();
    }

    public void stopStartButtonAnimation() {
        view.stopStartButtonAnimation();
    }

    @Override
    public void showInfoPage() {
        view.showInfoPage();
    }

    /**
     * Shows loading, hides content and stops the start button before any request starts. Account
     * types 0 and 2 both fetch the main stack for the stored user and profile, type 1 fetches the
     * trial list without user data, and any other value starts no request. Results arrive in a new
     * VideoListSubscriber each time.
     */
    public void loadVideos() {
        if(!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
        } else {
            view.showLoading();
            view.hideContent();
            view.stopStartButtonAnimation();

            int accountType = prefUtils.getAccountType();

            final String userId = prefUtils.getUserId();
            final String profileId = String.valueOf(prefUtils.getProfileId());

            switch (accountType) {
                case 0:
                    getMainStackVideoListUseCase.setUserId(userId);
                    getMainStackVideoListUseCase.setProfileId(profileId);
                    getMainStackVideoListUseCase.execute(new VideoListSubscriber());
                    break;
                case 1:
                    // get trial videos
                    getTrialVideoListUseCase.execute(new VideoListSubscriber());
                    break;
                case 2:
                    // get all videos
                    getMainStackVideoListUseCase.setUserId(userId);
                    getMainStackVideoListUseCase.setProfileId(profileId);
                    getMainStackVideoListUseCase.execute(new VideoListSubscriber());
                    break;
            }
        }
    }

    /**
     * Entry point of the play flow: types 0 and 1 load videos directly, while type 2 goes through
     * the verification check and, if verified, the subscription check before any list is loaded.
     */
    @Override
    public void onPlayClicked() {
        if(!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
        } else {
            stopStartButtonAnimation();
            AccountUtils.checkSession(prefUtils);

            // Analytics sits in its own try, so a failure while building the JSON properties or
            // sending the event is only printed and the account-type handling below still runs.
            try {
                JSONObject properties = new JSONObject();
                properties.put("SessionID", prefUtils.getAnalyticsSessionId());
                properties.put("Unique Device ID", prefUtils.getDeviceId());
                MixPanelAnalyticsHelper.trackEvent("[TV] Home Play Button", properties);
            } catch (Exception e) {
                e.printStackTrace();

            }

            int accountType = prefUtils.getAccountType();
            switch(accountType) {
                case 0:
                    loadVideos();
                    break;
                case 1:
                    loadVideos();
                    break;
                case 2:
                    checkAccountVerified(prefUtils.getUserId());
                    break;
            }
        }
    }

    public void showEmailVerification() {
        String userName = prefUtils.getUsername();
        String userId = prefUtils.getUserId();
        String email = prefUtils.getEmail();

        view.showEmailVerification(email, userId, userName);
    }

    public void showProfileSelection() {
        view.showProfileSelection();
    }

    /**
     * Reached only for account type 2 from onPlayClicked; a verified result leads to
     * checkAccountSubscribed with the user id read again from prefs.
     */
    private void checkAccountVerified(String userId) {
        if(!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
        } else {
            view.showLoading();
            checkAccountVerificationUseCase.setUserId(userId);
            checkAccountVerificationUseCase.execute(new CheckAccountVerified());
        }
    }

    /**
     * Rechecks connectivity because it is started from CheckAccountVerified's callback, after the
     * first network request has already finished.
     */
    private void checkAccountSubscribed(String userId) {
        if(!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
        } else {
            view.showLoading();
            checkAccountSubscribedUseCase.setUserId(userId);
            checkAccountSubscribedUseCase.execute(new CheckAccountSubscribed());
        }
    }

    /**
     * Handles the subscription check; an error only shows the view's error state, and no video
     * list is loaded.
     */
    private final class CheckAccountSubscribed extends DefaultSubscriber<VerificationResponse> {
        @Override
        public void onCompleted() {
            Log.info("CheckAccountSubscribed", "onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            Log.info("CheckAccountSubscribed", "onError " + e.toString());
            view.showError();
        }

        @Override
        public void onNext(VerificationResponse subscriptionResponse) {
            // Only the exact string "1" counts as subscribed, and in that case profile selection
            // is shown.
            boolean isSubscribed = subscriptionResponse.getAccountState().equals("1");

            if(isSubscribed) {
                // show profile selection
                Log.info("CheckAccountSubscribed", "isSubscribed");
                showProfileSelection();
            } else {
                // proceed to video list
                // If the user is not a valid subscriber at this point, reset account type
                AccountUtils.logout(prefUtils);
                // Order matters here: updateSessionCount rewrites the stored account type and
                // loadVideos reads it back to choose the list. With a session count of 3 the type
                // becomes 1 and the trial list loads; with a count of 2 it becomes 0 and the main
                // stack loads.
                updateSessionCount();
                loadVideos();
            }
        }
    }

    /**
     * Handles the verification check started by checkAccountVerified; onError only shows the
     * view's error state.
     */
    private final class CheckAccountVerified extends DefaultSubscriber<VerificationResponse> {
        @Override
        public void onCompleted() {
            Log.info("CheckAccountVerified", "onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            Log.info("CheckAccountVerified", "onError " + e.toString());
            view.showError();
        }

        @Override
        public void onNext(VerificationResponse verificationResponse) {
            // Only the exact string "true" counts as verified. If the account is unverified but
            // logged in, email verification is shown before logout so it reads the prefs as they
            // were. If it is unverified and not logged in, nothing further is shown.
            boolean isVerified = verificationResponse.getIsVerified().equals("true");
            if(isVerified) {
                // check account subscribed status
                Log.info("CheckAccountVerified", "isVerified");
                checkAccountSubscribed(prefUtils.getUserId());
            } else {
                if(prefUtils.isLoggedIn()) {
                    showEmailVerification();
                    AccountUtils.logout(prefUtils);
                }
            }
        }
    }

    /**
     * Maps the stored session count to an account type: 3 or more gives 1, and anything lower,
     * including 0 or negatives, gives 0. For example, a count of 5 sets 1 and a count of 2 sets 0.
     */
    private void updateSessionCount() {
        if(prefUtils.getSessionCount() >= 3) {
            // sessions over, first & only time notify users
            Log.info("SplashPresenter", "Sessions over, first & only time notify users");
            prefUtils.setAccountType(1);
        } else {
            prefUtils.setAccountType(0);
        }
    }

    @Override
    public void onStop() {
        view.resumeVideo();
    }

    @Override
    public void onResume() {
        view.pauseVideo();
    }

    /**
     * Cancels the subscriptions of all four use cases this presenter uses; a later play press
     * starts fresh requests with new subscriber objects.
     */
    @Override
    public void onPause() {
        checkAccountVerificationUseCase.unsubscribe();
        checkAccountSubscribedUseCase.unsubscribe();
        getTrialVideoListUseCase.unsubscribe();
        getMainStackVideoListUseCase.unsubscribe();
    }

    /**
     * Receives the list requested by loadVideos; only onCompleted changes the screen, by stopping
     * the start animation and telling the view the videos are loaded.
     */
    private final class VideoListSubscriber extends DefaultSubscriber<List<Video>> {

        @Override
        public void onCompleted() {
            Log.info("SplashPresenter", "onCompleted");
            stopStartButtonAnimation();
            view.onVideosLoaded();
        }

        @Override
        public void onError(Throwable e) {
            Log.info("SplashPresenter", "onError " + e.toString());
            view.showError();
        }

        /**
         * Only logs each title: an empty list logs nothing, and the presenter does not keep the
         * list.
         */
        @Override
        public void onNext(List<Video> videos) {
            for(Video video: videos) {
                Log.info("SplashPresenter", video.getVideoTitle());
            }
        }
    }
}
