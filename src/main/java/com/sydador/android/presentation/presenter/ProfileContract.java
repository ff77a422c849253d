package com.sydador.android.presentation.presenter;

import com.sydador.android.data.entity.ProfileEntity;
import com.sydador.android.presentation.view.BaseView;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ProfileContract {

    /**
     * Screen operations for managing profiles. Progress show and hide are separate calls that the
     * presenter must pair.
     */
    interface View extends BaseView<Presenter> {

        void showAvatar(String avatar, int position);

        void onSaveFinished();

        void showProfiles(List<ProfileEntity> profile);

        void hideProgress();

        void hideProfiles();

        void onLoggedOut();

        void showProfileError(String errorInfo);

        void showProgress();
    }

    /**
     * Interface used for the user actions.
     */
    interface Presenter extends BasePresenter {
        void addProfile(int position);
        /**
         * The profile id comes first and the profile image id second. Both are ints, so swapping
         * them would still compile.
         */
        void setCurrentProfile(int profileId, int profileImageId);
        void saveProfiles(List<ProfileEntity> profileEntities, int position, String profileName);
        void loadProfiles();
        void logout();
    }
}
