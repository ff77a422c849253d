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

        void showAddProfile();

        void showProfiles(List<ProfileEntity> profile);

        void hideProgress();

        void showProgress();

        void showEmptyProfiles();

        void showProfileError(String errorInfo);

        void clearForm();
    }

    /**
     * Interface used for the user actions.
     */
    interface Presenter extends BasePresenter {
        void selectProfile(int position);
        /**
         * The profile index comes first and the color index second. Both are ints, so swapping
         * them would still compile.
         */
        void setProfileColor(int profilePostion, int colorPosition);
        void saveProfiles(List<ProfileEntity> profileEntities, int position, String profileName);
        void onCreateProfile();
        void onDeleteProfile();
    }
}
