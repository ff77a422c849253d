/*
 * Declares the two sides of the player screen. View lists what the screen can display or animate:
 * videos, search and collection tabs, dragging, themes, sign-up prompts and session info.
 * Presenter lists the user actions and tracking calls the screen forwards. Both extend the shared
 * BaseView and BasePresenter types, and View is typed to this Presenter. Several methods appear on
 * both sides with the same name and parameters: openLogin, pausePlayback, moveDraggedViews and
 * stopDragging.
 */
package com.sydador.android.presentation.presenter;

import com.sydador.android.data.entity.CollectionsEntity;
import com.sydador.android.data.entity.SearchSuggestEntity;
import com.sydador.android.domain.Video;
import com.sydador.android.presentation.view.BaseView;
import com.sydador.android.presentation.view.model.SearchIcon;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface PlayerContract {

    /**
     * Every method here returns void and only takes data to display, so nothing comes back to the
     * presenter through these calls.
     */
    interface View extends BaseView<Presenter> {

        void showProfileSignUp();

        void startTrialButtonPulse();

        void showNoInternet();

        void stopTrialButtonPulse();

        void showCollectionsSignUp();

        void showDraggingStopped();

        void showDraggingLeft();

        void showScaleDown();

        void showPushedViewsForSearch();

        void showPushedViewsForCollection();

        void showLoginAndSubscribeButtons();

        void showActiveSearchTab();

        void showRestoredPushedViews();

        void showCollectionFull();

        void openLogin();

        void openProfiles();

        void showDraggingRight();

        void showNotificationPrompt();

        void pausePlayback();

        void showScaleOriginal();

        /**
         * Takes the distances in the same order that the presenter's moveDraggedViews receives
         * them.
         */
        void moveDraggedViews(float containerDistanceX, float containerDistanceY, float playerDistanceX, float playerDistanceY);

        /**
         * Carries the clicked view along with both the old and new color strings, plus two
         * drawable ids: the current backgroundDrawable and the nextDrawable.
         */
        void showTheme(android.view.View clickedView, boolean isBackgroundImage, int backgroundDrawable, String oldColor, String newColor, int nextDrawable);

        void makeInactiveSearchTab();

        void showActiveCollectionsTab();

        void showOnlyMiniCollectionsTab();

        void makeInactiveCollectionsTab();

        void addCollectionItem(CollectionsEntity item);

        void showVideo(Video video);

        void showSearchIcon(SearchIcon icon);

        void resumePlayback();

        void shakeTabs();

        void stopShakingTabs();

        void showVideos(List<Video> videos);

        void selectTabletTheme(android.view.View themeView);

        void showPreTrialMenu();

        /**
         * Takes the same four floats, in the same order, as the presenter's stopDragging.
         */
        void stopDragging(float originalContainerDistanceX, float originalContainerDistanceY, float originalPlayerDistanceX, float originalPlayerDistanceY);

        void showNextVideoThumbnail(Video nextVideo);

        void showSearchSuggestions(List<SearchSuggestEntity> searchSuggestEntity);

        /**
         * Receives the number of sessions remaining, not the number used.
         */
        void showSessionInfo(int remainingSessions);

        void showOptionsMenu();

        void showNextVideo(Video video);

        void showCollectionList(List<CollectionsEntity> collection);

        void showProfileImage(int profileImageId);

        void showWildCard(int wildCardDrawableId);

        void showPreviousVideo(Video video);

        void highlightTabletTheme(int themePosition);

        void showSearchMessage(String resultType);

        void showInSearchDropBox(Video video);

        void showPromoCard(int promoDrawableId);

        void playSelectedVideo(Video video);

        /**
         * Takes only a position, while the presenter's removeFromCollections receives both the
         * entity and its index.
         */
        void removeCollectionItem(int position);

        void hideLoginAndSubscribeButtons();

        void showInCollectionsDropBox(Video video);
    }

    /**
     * Interface used for the user actions.
     */
    interface Presenter extends BasePresenter {

        void scaleOriginal();

        void pushViewsForSearch();

        void pushViewsForCollection();

        void restorePushedViews();

        void trackOpenSearch();

        void trackOpenCollection();

        void openLogin();

        /**
         * The four floats have the same names and order as the view's moveDraggedViews, and
         * stopDragging below follows the same pattern.
         */
        void moveDraggedViews(float containerDistanceX, float containerDistanceY, float playerDistanceX, float playerDistanceY);

        void trackVideoClose(int endTime);

        void searchBySuggestion(int keyId, String searchCode);

        void onTabletThemeClicked(android.view.View clicked);

        /**
         * Takes a color string, its position and a drawable id. selectNextTheme takes only the
         * clicked view, so the presenter itself has to pick the next theme's values there.
         */
        void selectTheme(android.view.View clickedView, String newColor, int colorPosition, int backgroundDrawable);

        void playCollectionItem(CollectionsEntity item);

        void removeFromCollections(CollectionsEntity item, int index);

        void playVideo(Video video);

        void handleSearchIcon(SearchIcon searchIcon);

        void trackEmojiUse(String emoji);

        void setNotificationOptIn(boolean optIn);

        void stopDragging(float originalContainerDistanceX, float originalContainerDistanceY, float originalPlayerDistanceX, float originalPlayerDistanceY);

        void searchByVideoAt(int selectedPosition);

        void selectNextTheme(android.view.View clickedView);

        void playSearchResult(Video video);

        void loadSearchSuggestions(String query);

        void trackFullScreen(boolean isFullScreen);

        void addToCollections(int selectedPosition);

        void onSearchSubmitted(String query);

        void refreshUIAndData();

        void setUpUI();

        void setUpMenuLayout();

        void setUpSideTabsLayout();

        void onNextVideo();

        void trackHomeButton();

        void onProfilesButtonClicked();

        void trackUgcButton();

        /**
         * Together with tryResumePlayback, this is one of only two Presenter methods that return a
         * value; all the others are void.
         */
        int getCurrentPosition();

        void trackVideoStarted();

        void trackPlay();

        void replayVideo();

        void pausePlayback();

        boolean tryResumePlayback();

        /**
         * These callbacks take no arguments, so the presenter must track which video they
         * apply to.
         */
        void playNextVideo();
        void playPreviousVideo();
        void showDragHint();
        void hideDragHint();
        void onDraggingLeft();
        void onDraggingRight();
        void onDraggingStopped();
        void scaleDown();
    }
}
