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
     * Operations the player presenter can call on the screen. Show and hide are separate calls, so
     * the presenter must pair each show with its hide.
     */
    interface View extends BaseView<Presenter> {

        void showProfileSignUp();

        void startTrialButtonPulse();

        void hideLoading();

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
         * Takes the distances in the same order that updateViewport receives them.
         */
        void moveDraggedViews(float containerDistanceX, float containerDistanceY, float playerDistanceX, float playerDistanceY);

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
         * Takes the same four floats, in the same order, as the presenter's updateProgress.
         */
        void stopDragging(float originalContainerDistanceX, float originalContainerDistanceY, float originalPlayerDistanceX, float originalPlayerDistanceY);

        void showNextVideoThumbnail(Video nextVideo);

        void showSearchSuggestions(List<SearchSuggestEntity> searchSuggestEntity);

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

        void removeCollectionItem(int position);

        void hideLoginAndSubscribeButtons();

        void showInCollectionsDropBox(Video video);
    }

    /**
     * Interface used for the user actions.
     */
    interface Presenter extends BasePresenter {

        void onViewReady();

        void onViewPaused();

        void onViewResumed();

        void onVideoEnded();

        void onPlaybackStarted();

        void onPlaybackStopped();

        void onPlaybackPaused();

        void updateViewport(float containerDistanceX, float containerDistanceY, float playerDistanceX, float playerDistanceY);

        void selectTab(int index);

        void loadSection(int tabPosition, String title);

        void onSurfaceAttached(android.view.View surface);

        void showTooltip(android.view.View clickedView, String newColor, int colorPosition, int backgroundDrawable);

        void openCollection(CollectionsEntity item);

        void openCollectionAt(CollectionsEntity item, int index);

        void playVideo(Video video);

        void handleSearchIcon(SearchIcon searchIcon);

        void search(String query);

        void setFullscreen(boolean fullscreen);

        void updateProgress(float originalContainerDistanceX, float originalContainerDistanceY, float originalPlayerDistanceX, float originalPlayerDistanceY);

        void selectPosition(int selected);

        void detachView(android.view.View view);

        void addToWatchLater(Video video);

        void setLanguage(String language);

        void setMuted(boolean isFullScreen);

        void seekTo(int position);

        void onSearchSubmitted(String query);

        void onBackPressed();

        void onPlayerError();

        void onRetry();

        void onVideoCompleted();

        void onNextVideo();

        void onPreviousVideo();

        void onCastStarted();

        void onCastStopped();

        int getCurrentPosition();

        void onHomePressed();

        void onShareRequested();

        void onFullscreenToggled();

        void onSubtitlesToggled();

        boolean isPlaying();

        /**
         * These button callbacks take no arguments, so the presenter must track which video they
         * apply to.
         */
        void onLikeClicked();
        void onDislikeClicked();
        void onFavoriteClicked();
        void onAddClicked();
        void onInfoClicked();
        void onCloseClicked();
        void onReplayClicked();
        void onQualityClicked();
    }
}
