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

        void showCollections();

        void showLoading();

        void hideLoading();

        void hideLoading2();

        void showError();

        void showRetry();

        void showTrialBanner();

        void hideTrialBanner();

        void showPlayer();

        void hidePlayer();

        void showBuffering();

        void hideBuffering();

        void showControls();

        void hideControls();

        void showSearchResults();

        void hideSearchResults();

        void showDraggingRight();

        void hideKeyboard();

        void showEmptyPlaylist();

        void showSubscribeOffer();

        /**
         * Takes the distances in the same order that updateViewport receives them.
         */
        void applyViewport(float containerDistanceX, float containerDistanceY, float playerDistanceX, float playerDistanceY);

        void showOverlay(android.view.View clickedView, boolean isBackgroundImage, int backgroundDrawable, String oldColor, String newColor, int nextDrawable);

        void showAd();

        void hideAd();

        void showSubtitles();

        void hideSubtitles();

        void showCollection(CollectionsEntity item);

        void showVideo(Video video);

        void showSearchIcon(SearchIcon icon);

        void showCastButton();

        void hideCastButton();

        void showFullscreen();

        void showVideos(List<Video> videos);

        void showAnchor(android.view.View anchorView);

        void dismissDialog();

        /**
         * Takes the same four floats, in the same order, as the presenter's updateProgress.
         */
        void updateProgressBar(float originalContainerDistanceX, float originalContainerDistanceY, float originalPlayerDistanceX, float originalPlayerDistanceY);

        void showVideoDetails(Video video);

        void showSearchSuggestions(List<SearchSuggestEntity> searchSuggestEntity);

        void showTab(int tabIndex);

        void clearPlayback();

        void showRelatedVideo(Video video);

        void showCollectionList(List<CollectionsEntity> collection);

        void showErrorMessage(int messageStringId);

        void setProgress(int progress);

        void showFavorite(Video video);

        void showRating(int rating);

        void showTitle(String title);

        void showQueueItem(Video video);

        void setVolume(int volume);

        void showPreview(Video video);

        void setBrightness(int brightness);

        void showNextButton();

        void showPlaylistItem(Video video);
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
