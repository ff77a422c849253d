/*
 * Drives the profile screen: it fetches the user's profile list, saves four profiles back, records
 * analytics events, selects the current profile and logs out, reporting each outcome through
 * ProfileContract.View. The list load, the save and logout check connectivity first and show the
 * no-internet state instead of going ahead. Results come back on the two inner subscribers, which
 * hide progress, show profiles or a generic error, and call onSaveFinished. saveProfiles stores
 * the profile id and update type in fields that PutProfileListSubscriber reads later for its
 * analytics event, so a second save before the first answers overwrites them.
 */
package com.sydador.android.presentation.presenter;

import android.text.TextUtils;

import com.gigya.socialize.android.GSAPI;
import com.tocaboca.sydador.R;
import com.sydador.android.data.api.responses.profile.ProfilesResponse;
import com.sydador.android.data.api.responses.profile.ProfilesUpdateResponse;
import com.sydador.android.data.entity.ProfileEntity;
import com.sydador.android.domain.interactor.DefaultSubscriber;
import com.sydador.android.domain.interactor.GetProfileListUseCase;
import com.sydador.android.domain.interactor.PutProfileListUseCase;
import com.sydador.android.util.AccountUtils;
import com.sydador.android.util.Log;
import com.sydador.android.util.MixPanelAnalyticsHelper;
import com.sydador.android.util.NetworkUtils;
import com.sydador.android.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public final class ProfilePresenter implements ProfileContract.Presenter {

    private final static String TAG = "ProfilePresenter";

    private final ProfileContract.View profileView;
    private final GetProfileListUseCase getProfileListUseCase;
    private final PutProfileListUseCase putProfileListUseCase;
    private final PrefUtils prefUtils;


    /**
     * Id from the latest saveProfiles call, read only by PutProfileListSubscriber.onNext as the
     * event's ProfileID.
     */
    private int currentProfileId;
    /**
     * Analytics event name from the latest saveProfiles call, used as the name of the event
     * tracked when an update succeeds.
     */
    private String profileUpdateType;

    @Inject
    ProfilePresenter(final ProfileContract.View profileView, final PrefUtils prefUtils, GetProfileListUseCase getProfileListUseCase, PutProfileListUseCase putProfileListUseCase) {
        this.profileView = profileView;
        this.prefUtils = prefUtils;
        this.getProfileListUseCase = getProfileListUseCase;
        this.putProfileListUseCase = putProfileListUseCase;
    }

    /**
     * Member injection calls this once the constructor has finished, handing the view this
     * presenter.
     */
    @Inject
    void bindView(){
        this.profileView.setPresenter(this);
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
        // Unsubscribes the list fetch so its subscriber stops acting on the view;
        // putProfileListUseCase is not unsubscribed here.
        getProfileListUseCase.unsubscribe();
    }

    @Override
    public void loadProfiles() {
        if (NetworkUtils.isNetworkAvailable(profileView.getContext())) {
            profileView.showProgress();
            // The use case needs the user id set before execute; results arrive on
            // ProfileListSubscriber.
            getProfileListUseCase.setUserId(prefUtils.getUserId());
            getProfileListUseCase.execute(new ProfileListSubscriber());
        }else {
            profileView.showNoInternet();
        }
    }

    @Override
    public void saveProfiles(List<ProfileEntity> profileEntityList, int toUpdateProfileID, String profileUpdateType) {

        if (NetworkUtils.isNetworkAvailable(profileView.getContext())) {
            // Stored before execute so the subscriber can read them when the response arrives.
            this.currentProfileId = toUpdateProfileID;
            this.profileUpdateType = profileUpdateType;
            HashMap<String, Object> profilesMap = new HashMap<>();
            Map<String, ProfileEntity> profilesList = new HashMap<>();
            // The list must hold at least four entries, else get throws IndexOutOfBoundsException;
            // entries 0 to 3 become keys profile1 to profile4 and any further entries are not
            // sent.
            profilesList.put("profile1", profileEntityList.get(0));
            profilesList.put("profile2", profileEntityList.get(1));
            profilesList.put("profile3", profileEntityList.get(2));
            profilesList.put("profile4", profileEntityList.get(3));

            // Request body shape: uid holds the user id and profiles holds the map keyed profile1
            // to profile4.
            profilesMap.put("uid", prefUtils.getUserId());
            profilesMap.put("profiles", profilesList);

            putProfileListUseCase.setProfilesMap(profilesMap);
            putProfileListUseCase.execute(new PutProfileListSubscriber());

        }else{
            profileView.showNoInternet();
        }

    }

    @Override
    public void addProfile(int newProfileID) {

        try {

            JSONObject eventProperties = new JSONObject();
            // The profile id is sent as a string, e.g. 7 becomes "7".
            eventProperties.put("ProfileID", String.valueOf(newProfileID));
            eventProperties.put("UserId", prefUtils.getUserId());
            eventProperties.put("SessionID", prefUtils.getAnalyticsSessionId());
            eventProperties.put("Unique Device ID", prefUtils.getDeviceId());
            eventProperties.put("Campaign name", "");

            // Any JSON or tracking exception is printed and swallowed, so the showAvatar call
            // below runs either way.
            MixPanelAnalyticsHelper.trackEvent("[TV] Add Profile", eventProperties);
        }catch (Exception e){
            e.printStackTrace();
        }

        profileView.showAvatar(null, -1);
    }

    @Override
    public void logout(){

        if(NetworkUtils.isNetworkAvailable(profileView.getContext())) {

            Log.info(TAG, "Logging Out user");

            try {
                JSONObject eventProperties = new JSONObject();

                // These properties are read from prefUtils before AccountUtils.logout is handed
                // the same prefUtils.
                eventProperties.put("UserId", prefUtils.getUserId());
                eventProperties.put("SessionID", prefUtils.getAnalyticsSessionId());
                eventProperties.put("Unique Device ID", prefUtils.getDeviceId());

                MixPanelAnalyticsHelper.trackEvent("[TV] Logout", eventProperties);
            }catch(Exception e){
                e.printStackTrace();
            }

            // Logout order: the GSAPI session first, then local account state through
            // AccountUtils, then the view is told it is logged out.
            GSAPI.getInstance().logout();
            AccountUtils.logout(prefUtils);
            profileView.onLoggedOut();
        }else{
            profileView.showNoInternet();
        }
    }

    @Override
    public void setCurrentProfile(int profileID, int profileImageID) {
        // Stores both ids locally only, with no network call and no connectivity check.
        prefUtils.setProfileId(profileID);
        prefUtils.setProfileImageId(profileImageID);
    }

    /**
     * Receives the profile list fetch started by loadProfiles.
     */
    private final class ProfileListSubscriber extends DefaultSubscriber<ProfilesResponse>{

        @Override
        public void onError(Throwable e) {
            // The progress indicator and then the profile buttons are hidden before the generic
            // error message appears.
            Log.info("ProfileListSubscriber", e.getMessage());
            profileView.hideProgress();
            profileView.hideProfiles();
            profileView.showProfileError(profileView.getContext().getString(R.string.exception_message_generic));
        }

        @Override
        public void onNext(final ProfilesResponse profileResponse) {
            profileView.hideProgress();
            // An empty list hides the profile buttons instead. The list itself must not be null.
            if(profileResponse.getProfiles().size()!=0) {
                profileView.showProfiles(profileResponse.getProfiles());
            }else{
                profileView.hideProfiles();
            }
        }

        @Override
        public void onCompleted() {
            profileView.hideProgress();
        }
    }

    /**
     * Receives the outcome of saveProfiles; a response whose result is non-empty counts as
     * success.
     */
    private final class PutProfileListSubscriber extends DefaultSubscriber<ProfilesUpdateResponse>{

        @Override
        public void onError(Throwable e) {
            Log.info(TAG, "Profiles Update onError");
            profileView.hideProgress();
            profileView.showProfileError(profileView.getContext().getString(R.string.exception_message_generic));
            // onError also calls onSaveFinished, so it runs whether the update ends in success or
            // error.
            profileView.onSaveFinished();
        }

        @Override
        public void onNext(final ProfilesUpdateResponse profileResponse) {
            profileView.hideProgress();

            // A null or empty result shows the generic error and tracks nothing; any non-empty
            // value, e.g. "ok", counts as success.
            if (profileResponse.getResult() == null || TextUtils.isEmpty(profileResponse.getResult())) {
                Log.info(TAG, "Profiles Update Failure");
                profileView.showProfileError(profileView.getContext().getString(R.string.exception_message_generic));
            } else {
                Log.info(TAG, "Profiles Update Success");
                try {
                    JSONObject eventProperties = new JSONObject();
                    eventProperties.put("ProfileID",String.valueOf(currentProfileId));
                    eventProperties.put("UserId",prefUtils.getUserId());
                    eventProperties.put("SessionID", prefUtils.getAnalyticsSessionId());
                    eventProperties.put("Unique Device ID", prefUtils.getDeviceId());

                    // The event name is the caller-supplied profileUpdateType, so this one
                    // subscriber tracks different kinds of update.
                    MixPanelAnalyticsHelper.trackEvent(profileUpdateType, eventProperties);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCompleted() {
            profileView.hideProgress();
            profileView.onSaveFinished();
        }
    }
}
