/*
 * Declares the save screen's contract: the view shows the username, theme, save success, messages
 * and no-internet state, while the presenter saves or deletes a recorded video by path.
 */
package com.sydador.android.presentation.presenter;

import com.sydador.android.presentation.view.BaseView;

public interface SaveContract {

    public interface View extends BaseView<Presenter> {
        void showUsername(String username);
        void showSaveSuccess();
        void showTheme(boolean isBackgroundImage, int backgroundResId, String color);
        void showMessage(String errorMessage);
        @Override
        void showNoInternet();
    }

    public interface Presenter extends BasePresenter {
        void saveVideo(String videoPath);
        void deleteVideo();
    }
}
