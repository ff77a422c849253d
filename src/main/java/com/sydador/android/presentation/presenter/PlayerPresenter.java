/*
 * Drives a video player screen whose behaviour depends on the account type in prefs: 0 trial, 1
 * pretrial and 2 subscribed, as the analytics mapping labels them. It keeps a video queue with a
 * current position, a collection list and a theme list. Use cases fetch or edit these, and inner
 * subscriber classes write the results back into the presenter's fields before updating the view.
 * onStart must run first, because it builds the themes that setUpUI reads and then calls loadData.
 * Navigation wraps around the queue, while search and collection plays insert right after the
 * current video. Most actions also send an analytics event.
 */
package com.sydador.android.presentation.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.tocaboca.sydador.R;
import com.sydador.android.data.api.responses.StatusResponse;
import com.sydador.android.data.api.responses.player.VideoSearchResponse;
import com.sydador.android.data.entity.CollectionsEntity;
import com.sydador.android.data.entity.SearchSuggestEntity;
import com.sydador.android.data.entity.mapper.VideoEntityDataMapper;
import com.sydador.android.domain.Video;
import com.sydador.android.domain.interactor.DefaultSubscriber;
import com.sydador.android.domain.interactor.GetMainStackLastWatchedVideoListUseCase;
import com.sydador.android.domain.interactor.GetMainStackSearchVideoListUseCase;
import com.sydador.android.domain.interactor.GetMainStackVideoListUseCase;
import com.sydador.android.domain.interactor.GetTrialVideoListUseCase;
import com.sydador.android.domain.interactor.GetVideoCollectionsUseCase;
import com.sydador.android.domain.interactor.GetVideoSearchResultUseCase;
import com.sydador.android.domain.interactor.VideoCollectionUseCase;
import com.sydador.android.presentation.view.model.SearchIcon;
import com.sydador.android.presentation.view.model.ThemeModel;
import com.sydador.android.util.AccountUtils;
import com.sydador.android.util.Constants;
import com.sydador.android.util.DateTimeUtils;
import com.sydador.android.util.JNIImageManager;
import com.sydador.android.util.Log;
import com.sydador.android.util.MixPanelAnalyticsHelper;
import com.sydador.android.util.NetworkUtils;
import com.sydador.android.util.PrefUtils;
import com.sydador.android.util.SoundManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONObject;

/**
 * The public methods and the inner subscriber callbacks read and write the same fields (videos,
 * currentPosition, autoPlay, isLoadingMore, appendVideos). These flags act as a handshake between
 * a request and the result that arrives later, so any change to one side has to keep the other
 * side's expectations.
 */
public final class PlayerPresenter implements PlayerContract.Presenter {
    private static final String TAG = "PlayerPresenter";
    /**
     * Set once in the constructor. injectView then registers this presenter back on the view, so
     * the view and presenter refer to each other.
     */
    private final PlayerContract.View view;
    /**
     * Holds every persisted value this presenter works from: account type, session count and start
     * time, last video id, theme position and the ids sent with analytics events.
     */
    private final PrefUtils prefs;

    private final GetTrialVideoListUseCase trialVideoListUseCase;
    private final GetMainStackVideoListUseCase mainStackVideoListUseCase;
    private final GetMainStackLastWatchedVideoListUseCase lastWatchedVideoListUseCase;
    private final GetMainStackSearchVideoListUseCase searchStackVideoListUseCase;
    /**
     * Used only by VideoSearchResultSubscriber.onNext to turn a search response into Video
     * objects.
     */
    private VideoEntityDataMapper videoMapper;
    /**
     * The play queue, indexed by currentPosition. It starts as a synchronized wrapper, but a
     * replacing result in VideoListSubscriber.onNext swaps in the received list object itself.
     */
    private List<Video> videos;
    /**
     * When true, VideoListSubscriber.onCompleted plays the video at currentPosition. Session
     * prompts and appended batches clear it, so a background fetch does not start playback.
     */
    private boolean autoPlay = true;
    /**
     * Set while a paged fetch is pending, so playVideo does not issue a second one. The list
     * subscribers clear it in onCompleted or onError.
     */
    private boolean isLoadingMore = false;
    /**
     * Tells VideoListSubscriber.onNext to add the batch to the end instead of replacing the queue.
     * It is set together with isLoadingMore.
     */
    private boolean appendVideos = false;
    /**
     * Index of the playing video in videos. Next and previous wrap it around the queue, and search
     * or collection plays increment it before inserting at the new index.
     */
    private int currentPosition = 0;
    /**
     * Label sent with the next video-started event. The search and collection play methods set it,
     * and trackVideoStarted resets it to "Normal" after each event.
     */
    private String playMethod = "Normal";

    /**
     * Each wildcard type has two icon variants. playVideo picks one at random with nextInt over
     * the array length, so each array may be any non-zero length.
     */
    public static final int[] searchWildcardIcons = {R.drawable.wildcards_search01, R.drawable.wildcards_search02};
    public static final int[] collectWildcardIcons = {R.drawable.wildcard_collect01, R.drawable.wildcard_collect02};
    public static final int[] newWildcardIcons = {R.drawable.wildcards_new01, R.drawable.wildcards_new02};
    public static final int[] newTbWildcardIcons = {R.drawable.wildcards_newtb01, R.drawable.wildcards_newtb02};

    /**
     * One use case instance serves every search entry point. Each caller sets a search type (0
     * default list, 1 by video, 2 typed query, 3 icon, 4 suggestions, 5 suggestion pick) and its
     * fields before execute.
     */
    private final GetVideoSearchResultUseCase videoSearchResultUseCase;
    /**
     * Last mapped search result. VideoSearchResultSubscriber.onNext overwrites it, and onCompleted
     * shows it only when it is non-empty.
     */
    private List<Video> searchResults;

    private final GetVideoCollectionsUseCase collectionsUseCase;
    /**
     * Local copy of the profile's collection entries. CollectionsListSubscriber replaces it, a
     * successful edit adds or removes one entry, and addToCollections refuses new entries once it
     * holds 48.
     */
    private List<CollectionsEntity> collections;

    private final VideoCollectionUseCase collectionEditUseCase;
    /**
     * Null until onStart fills it. The saved background position in prefs indexes this list, so
     * the position must stay below its size.
     */
    private List<ThemeModel> themes;

    /**
     * Static, so it is shared by every instance of the presenter. removeFromCollections stores the
     * collection index here, and the edit subscriber reads it when the delete succeeds.
     */
    private static int pendingDeletePosition = -1;
    /**
     * Static like the delete position. addToCollections stores the entry being added, the edit
     * subscriber inserts it into collections on success, and onCompleted sets it back to null.
     */
    private static CollectionsEntity pendingCollectionEntity = null;

    private boolean isSwipeActive = false;
    private boolean isDragging = false;
    private boolean hasShakenTabs = false;

    /**
     * Only stores dependencies and creates the empty lists. themes stays null until onStart, so
     * setUpUI, selectNextTheme and selectTheme must not run before it.
     */
    @Inject
    PlayerPresenter(PlayerContract.View playerView, PrefUtils prefUtils,
                    @Named GetTrialVideoListUseCase getTrialVideoListUseCase,
                    @Named GetMainStackVideoListUseCase getMainStackVideoListUseCase,
                    @Named GetMainStackLastWatchedVideoListUseCase getMainStackLastWatchedVideoListUseCase,
                    @Named GetMainStackSearchVideoListUseCase getMainStackSearchVideoListUseCase,
                    @Named GetVideoSearchResultUseCase getVideoSearchResultUseCase,
                    @Named GetVideoCollectionsUseCase getVideoCollectionsUseCase,
                    @Named VideoCollectionUseCase videoCollectionUseCase) {
        view = playerView;
        prefs = prefUtils;

        videoMapper = new VideoEntityDataMapper();

        trialVideoListUseCase = getTrialVideoListUseCase;
        mainStackVideoListUseCase = getMainStackVideoListUseCase;
        lastWatchedVideoListUseCase = getMainStackLastWatchedVideoListUseCase;
        searchStackVideoListUseCase = getMainStackSearchVideoListUseCase;

        // This list is only the initial queue. A non-append fetch result replaces the reference.
        videos = Collections.synchronizedList(new ArrayList<Video>());

        videoSearchResultUseCase = getVideoSearchResultUseCase;
        searchResults = new ArrayList<>();

        collectionsUseCase = getVideoCollectionsUseCase;
        collections = new ArrayList<>();

        collectionEditUseCase = videoCollectionUseCase;

    }

    @Inject
    void injectView() {
        view.setPresenter(this);
    }

    @Override
    public void onStart() {

        // Indices 0 to 6 are read below, so the resource array needs at least seven entries.
        List<String> colorsList = Arrays.asList(view.getContext().getResources().getStringArray(R.array.bg_colors));

        // The list is rebuilt on every onStart, and the first constructor argument of each theme
        // matches its index in the list.
        themes = new ArrayList<>();
        ThemeModel teal = new ThemeModel(0, colorsList.get(0), R.drawable.menu_paint_teal, -1, false);
        ThemeModel orange = new ThemeModel(1, colorsList.get(1), R.drawable.menu_paint_orange, -1, false);
        ThemeModel yellow = new ThemeModel(2, colorsList.get(2), R.drawable.menu_paint_yellow, -1, false);
        ThemeModel purple = new ThemeModel(3, colorsList.get(3), R.drawable.menu_paint_purple, -1, false);
        ThemeModel blue = new ThemeModel(4, colorsList.get(4), R.drawable.menu_paint_blue, -1, false);
        ThemeModel green = new ThemeModel(5, colorsList.get(5), R.drawable.menu_paint_green, -1, false);
        ThemeModel pink = new ThemeModel(6, colorsList.get(6), R.drawable.menu_paint_pink, -1, false);
        // The pattern themes reuse colours 4, 5 and 6, carry a full background drawable, and set
        // isBackgroundImage. The plain colours pass -1 for the background, and selectTheme treats
        // -1 as a plain colour.
        ThemeModel purpleSpace = new ThemeModel(7, colorsList.get(4), R.drawable.circuit_purple_space_tablet_on, R.drawable.bg_player_purple_space, true);
        ThemeModel pinkPattern = new ThemeModel(8, colorsList.get(5), R.drawable.circuit_pink_pattern_tablet_on, R.drawable.bg_player_pink_pattern, true);
        ThemeModel icePattern = new ThemeModel(9, colorsList.get(6), R.drawable.circuit_ice_tablet_on, R.drawable.bg_player_ice, true);
        themes.add(teal);
        themes.add(orange);
        themes.add(yellow);
        themes.add(purple);
        themes.add(blue);
        themes.add(green);
        themes.add(pink);
        themes.add(purpleSpace);
        themes.add(pinkPattern);
        themes.add(icePattern);

        // The session check comes before setUpUI because the UI set up there depends on the
        // account type it may change. themes must be built first, because setUpUI reads
        // themes at the saved position.
        AccountUtils.checkSession(prefs);

        setUpUI();

        // Starts two independent requests, the video queue and the default search results, whose
        // results arrive through different subscribers.
        loadData();
    }

    /**
     * Despite the logged text, this runs on stop. It re-evaluates the trial session and reloads or
     * clears collections; unsubscribing happens in onPause, not here.
     */
    @Override
    public void onStop() {

        Log.info(TAG, "resume");

        //Refresh Side Tabs
        checkTrialSession();
        fetchCollections();
    }

    /**
     * Clearing the last video id makes fetchVideosByAccount choose the main stack instead of
     * last-watched for types 0 and 2. Resetting appendVideos, autoPlay and currentPosition makes
     * the result replace the queue and play its first item.
     */
    @Override
    public void refreshUIAndData() {
        Log.info(TAG, "refreshUIandData");

        // checkTrialSession may clear autoPlay for a session prompt, but autoPlay is set back to
        // true a few steps later, so here the prompt does not stop the first video.
        checkTrialSession();
        setUpUI();
        prefs.setLastVideoId(null);
        appendVideos = false;
        autoPlay = true;
        currentPosition = 0;
        loadData();
    }

    /**
     * Only trial accounts are checked. A new session goes straight to handleSessionCount, and an
     * ongoing one goes through checkSessionTimeout, which may also call handleSessionCount.
     */
    private void checkTrialSession() {

        AccountUtils.checkSession(prefs);

        int accountType = prefs.getAccountType();

        // 0 = trial account
        if (accountType == 0) {

            if (prefs.isNewSession()) {
                handleSessionCount();

            } else {
                //Check if the session has expired
                checkSessionTimeout();

            }
        }
    }

    /**
     * Maps the trial session count to the tab shown. showSessionInfo receives the sessions left,
     * 3 - count, so count 1 shows 2. At count 3 the account drops to type 1 once, with an event.
     * Counts above 3 drop it silently.
     */
    private void handleSessionCount() {

        // The count is raised only in onNextVideo, once per started session, so this reads how
        // many sessions have already begun.
        int currentSession = prefs.getSessionCount();

        if (currentSession == 0) {
            Log.info(TAG, "First Time Session Starting");
            autoPlay = false;
            view.showSessionInfo(3 - currentSession);

        } else if (currentSession < 3 && currentSession != 4) {
            // Clearing autoPlay keeps a list result that completes later from starting playback
            // while the session tab is shown, unless a caller sets it back as refreshUIAndData
            // does.
            Log.info(TAG, "Current Session Count: " + String.valueOf(currentSession));
            autoPlay = false;
            view.showSessionInfo(3 - currentSession);

        } else if (currentSession == 3) {
            // Count 3 shows 0 sessions left and switches the account to pretrial, so later calls
            // land in the last branch instead.
            Log.info(TAG, "Sessions over, first & only time notify users");



            // Any JSON or analytics failure is printed and ignored, so the account change below
            // still happens.
            try {
                JSONObject props = new JSONObject();
                props.put("SessionID", prefs.getAnalyticsSessionId());
                props.put("Unique Device ID", prefs.getDeviceId());
                MixPanelAnalyticsHelper.trackEvent("[TV] Sneak Peak End", props);
            } catch (Exception e) {
                e.printStackTrace();
            }

            autoPlay = false;
            // setUpUI runs after the account type changes so the UI is rebuilt for the
            // pretrial state before the last tab shows.
            prefs.setAccountType(1);
            setUpUI();
            view.showSessionInfo(3 - currentSession);

        } else {
            // No event and no UI rebuild here. The menus and tabs change the next time setUpUI
            // runs.
            prefs.setAccountType(1);
        }
    }

    /**
     * Measures time since the stored session start and reopens the session flow once three whole
     * hours have passed. A missing start time does nothing, and an unparsable one prints the
     * ParseException and does nothing.
     */
    private void checkSessionTimeout() {
        try {

            // Same pattern that onNextVideo uses to write the start time, so the stored string
            // parses back.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = new Date();
            String dt = sdf.format(now);
            Log.info(TAG, "Current Date Time: " + dt);

            String startTime = prefs.getSessionStartTime();

            if (startTime != null) {

                Date oldDateTime = sdf.parse(startTime);

                long diff = now.getTime() - oldDateTime.getTime();
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;

                // Integer division floors the hours: 2 h 59 min is 10,740,000 ms, and 10,740,000 /
                // 3,600,000 gives 2, so no timeout yet.
                long elapsedHours = diff / hoursInMilli;
                Log.info(TAG, "Hour Diff: " + elapsedHours);

                // A start time in the future gives a negative difference and is ignored here.
                if (oldDateTime.before(now)) {

                    // Marking a new session makes the next checkTrialSession also take the
                    // handleSessionCount path until onNextVideo clears the flag again.
                    if (elapsedHours >= 3) {

                        autoPlay = false;
                        prefs.setNewSession(true);
                        handleSessionCount();
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public so callers outside the lifecycle methods can reload. The video queue always passes
     * true for the remote flag.
     */
    public void loadData() {
        fetchVideosByAccount(true);

        fetchVideoSearchResults();
    }

    /**
     * Without a network it shows the offline message and starts no request, so no queue flags
     * change. setRemote is passed only to the pretrial use case.
     */
    private void fetchVideosByAccount(boolean setRemote) {
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();
        } else {

            int accountType = prefs.getAccountType();
            String lastWatchedVideoID = prefs.getLastVideoId();

            // Trial and subscribed accounts resume from the last watched video when one is saved,
            // pretrial accounts use the trial list, and any other type loads nothing.
            switch (accountType) {

                case 0:

                    if (lastWatchedVideoID != null && !TextUtils.isEmpty(lastWatchedVideoID)) {

                        fetchLastWatchedVideos();

                    } else {

                        fetchMainStackVideos();
                    }
                    break;
                case 1:

                    trialVideoListUseCase.setRemote(setRemote);
                    trialVideoListUseCase.execute(new VideoListSubscriber());

                    break;
                case 2:

                    if (lastWatchedVideoID != null && !TextUtils.isEmpty(lastWatchedVideoID)) {

                        fetchLastWatchedVideos();

                    } else {

                        fetchMainStackVideos();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A new VideoListSubscriber is made per call. The profile id is sent as its decimal string.
     */
    private void fetchMainStackVideos() {
        Log.info(TAG, "getMainStackVideoList");

        String userId = prefs.getUserId();
        Log.info(TAG, "UserID: " + userId);

        String profId = String.valueOf(prefs.getProfileId());
        Log.info(TAG, "ProfileID: " + profId);

        mainStackVideoListUseCase.setUserId(userId);
        mainStackVideoListUseCase.setProfileId(profId);
        mainStackVideoListUseCase.execute(new VideoListSubscriber());

    }

    /**
     * Same as the main stack, but anchored on the saved external id of the last played video,
     * which playVideo records.
     */
    private void fetchLastWatchedVideos() {

        Log.info(TAG, "getMainStackLastWatchedVideoList");

        String userId = prefs.getUserId();
        Log.info(TAG, "UserID: " + userId);

        String profId = String.valueOf(prefs.getProfileId());
        Log.info(TAG, "ProfileID: " + profId);

        String lastWatchedVideoID = prefs.getLastVideoId();
        Log.info(TAG, "Last Watched ID: " + lastWatchedVideoID);

        lastWatchedVideoListUseCase.setUserId(userId);
        lastWatchedVideoListUseCase.setProfileId(profId);
        lastWatchedVideoListUseCase.setVideoExternalId(lastWatchedVideoID);
        lastWatchedVideoListUseCase.execute(new VideoListSubscriber());
    }

    /**
     * Search type 0 with no search code set here. Results are shown through showVideos when the
     * subscriber completes.
     */
    private void fetchVideoSearchResults() {

        videoSearchResultUseCase.setUserId(prefs.getUserId());
        videoSearchResultUseCase.setProfileId(String.valueOf(prefs.getProfileId()));
        videoSearchResultUseCase.setSessionId(prefs.getSessionSecret());
        videoSearchResultUseCase.setToken(prefs.getSessionToken());
        videoSearchResultUseCase.setSearchType(0);
        videoSearchResultUseCase.execute(new VideoSearchResultSubscriber());
    }


    private void fetchCollections() {

        int accountType = prefs.getAccountType();

        // Only subscribed accounts (type 2) load collections. For every other type the local list
        // is emptied, so addToCollections's size check and later deletes see no entries.
        switch (accountType) {

            case 2:
                collectionsUseCase.setUserId(prefs.getUserId());
                collectionsUseCase.setProfileId(String.valueOf(prefs.getProfileId()));
                collectionsUseCase.setDeviceId(prefs.getDeviceId());
                // CollectionsListSubscriber.onNext filters and stores the result, and its
                // onCompleted shows it.
                collectionsUseCase.execute(new CollectionsListSubscriber());

                break;

            default:
                //EMPTY LIST
                if (collections != null) {
                    collections.clear();
                }

                break;
        }
    }

    @Override
    public void onResume() {
    }

    /**
     * Unsubscribing all use cases stops pending results from reaching the view while it is paused.
     * onResume reloads nothing, and fresh data comes from onStart or refreshUIAndData.
     */
    @Override
    public void onPause() {
        trialVideoListUseCase.unsubscribe();
        mainStackVideoListUseCase.unsubscribe();
        lastWatchedVideoListUseCase.unsubscribe();
        searchStackVideoListUseCase.unsubscribe();
        videoSearchResultUseCase.unsubscribe();
        collectionsUseCase.unsubscribe();
        // The edit use case is unsubscribed too, so an add or delete still pending at pause does
        // not update collections or the view.
        collectionEditUseCase.unsubscribe();
    }

    /**
     * Recording that the user was asked stops the notification prompt that playVideo shows in
     * sessions 2 and 3. The event only records the opt-in or opt-out choice.
     */
    @Override
    public void setNotificationOptIn(boolean optIn) {
        prefs.setNotificationAsked(true);
        prefs.setDisplayNotification(optIn);

        String status = "Opt In";
        if (!optIn) {
            status = "Opt Out";
        }

        try {
            JSONObject props = new JSONObject();
            props.put("UserId", prefs.getUserId());
            props.put("SessionID", prefs.getAnalyticsSessionId());
            props.put("Unique Device ID", prefs.getDeviceId());
            props.put("Status", status);
            MixPanelAnalyticsHelper.trackEvent("[TV] Push Status Change", props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        PLAYER PRESENTATION LOGIC
    */

    @Override
    public void setUpUI() {

        // Rebuilds the account-dependent UI through setUpMenuLayout and setUpSideTabsLayout, then
        // shows the saved theme. The saved position must be between 0 and themes.size() - 1.
        Log.info(TAG, "setUpUI");

        // The menu comes first, then the side tabs, both chosen from the current account type, so
        // a type change must be saved in prefs before this runs.
        setUpMenuLayout();

        setUpSideTabsLayout();

        int profID = prefs.getProfileImageId();
        view.showProfileImage(profID);

        int currentColorPos = prefs.getBgColorPosition();
        // themes.get throws if onStart has not built the list or the saved position is out of
        // range.
        ThemeModel currentThemeModel = themes.get(currentColorPos);
        String oldColor = currentThemeModel.getColorName();
        view.highlightTabletTheme(currentColorPos);

        // The last argument is the icon of the following theme, wrapping at the end: with 10
        // themes, position 9 shows theme 0's icon and position 3 shows theme 4's. The null view
        // means no clicked origin.
        if (currentColorPos  == themes.size() - 1) {

            view.showTheme(null, themes.get(currentColorPos).isBackgroundImage(),
                    themes.get(currentColorPos).getBackgroundResId(), oldColor, oldColor,
                    themes.get(0).getIconResId());

        } else {

            view.showTheme(null, themes.get(currentColorPos).isBackgroundImage(),
                    themes.get(currentColorPos).getBackgroundResId(), oldColor, oldColor,
                    themes.get(currentColorPos + 1).getIconResId());
        }
    }

    @Override
    public void setUpMenuLayout() {

        int accountType = prefs.getAccountType();

        // Trial shows the options menu with login and subscribe buttons, pretrial a reduced menu,
        // and subscribed the options menu without those buttons.
        switch (accountType) {

            case 0:

                view.showOptionsMenu();
                view.showLoginAndSubscribeButtons();

                break;

            case 1:
                view.showPreTrialMenu();
                break;

            case 2:
                view.showOptionsMenu();
                view.hideLoginAndSubscribeButtons();
                break;
            default:
                view.showActiveSearchTab();
                view.showActiveCollectionsTab();
                break;
        }
    }

    @Override
    public void setUpSideTabsLayout() {

        Log.info(TAG, "setUpSideTabsLayout");

        //Show Tabs
        int accountType = prefs.getAccountType();

        switch (accountType) {

            case 0:

                view.showOnlyMiniCollectionsTab();

                break;

            // Pretrial accounts see both side tabs inactive. Trial accounts see only the mini
            // collections tab.
            case 1:
                view.makeInactiveSearchTab();
                view.makeInactiveCollectionsTab();
                break;

            case 2:
                view.showActiveSearchTab();
                view.showActiveCollectionsTab();
                break;
            default:
                view.showActiveSearchTab();
                view.showActiveCollectionsTab();
                break;
        }
    }


    /**
     * Begins a new session: stores now as its start time, raises the session count by one and
     * clears the new-session flag. checkSessionTimeout later measures from this start time.
     */
    @Override
    public void onNextVideo() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        String dt = sdf.format(now);
        Log.info(TAG, "Current Date Time: " + dt);
        // Written in the same pattern that checkSessionTimeout parses.
        prefs.setSessionStartTime(dt);

        int currentSession = prefs.getSessionCount();
        prefs.setSessionCount(currentSession + 1);

        prefs.setNewSession(false);

        // The reload replaces the queue, so it starts from the top like refreshUIAndData.
        autoPlay = true;
        currentPosition = 0;

        //CALL FOR VIDEOS
        loadData();
    }

    @Override
    public void trackHomeButton() {
        try {
            JSONObject props = new JSONObject();
            props.put("UserId", prefs.getUserId());
            props.put("SessionID", prefs.getAnalyticsSessionId());
            props.put("Unique Device ID", prefs.getDeviceId());

            MixPanelAnalyticsHelper.trackEvent("[TV] Home Button", props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trial and pretrial accounts get the sign-up screen, and every other type opens profiles. The
     * event is sent before the branch in all cases.
     */
    @Override
    public void onProfilesButtonClicked() {

        try {
            JSONObject props = new JSONObject();
            props.put("SessionID", prefs.getAnalyticsSessionId());
            props.put("UserId", prefs.getUserId());
            props.put("Unique Device ID", prefs.getDeviceId());

            MixPanelAnalyticsHelper.trackEvent("[TV] Profiles Button", props);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int accountType = prefs.getAccountType();

        if (accountType == 1 || accountType == 0) {
            view.showProfileSignUp();
        } else {
            view.openProfiles();
        }
    }

    /**
     * Pretrial accounts cannot change theme. The click only pulses the trial button for two
     * seconds, and every other type selects the clicked theme.
     */
    @Override
    public void onTabletThemeClicked(View clicked) {

        int accountType = prefs.getAccountType();

        switch (accountType) {

            case 0:

                view.selectTabletTheme(clicked);
                break;
            case 1:

                view.startTrialButtonPulse();

                // A Handler built without arguments posts to the calling thread's Looper, so this
                // must be called on a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        view.stopTrialButtonPulse();
                    }
                }, 2000);


                break;

            case 2:
                view.selectTabletTheme(clicked);
                break;
            default:
                view.selectTabletTheme(clicked);
                break;
        }
    }

    /**
     * Advances the saved theme by one and wraps at the end. With 10 themes, position 3 moves to 4
     * and shows theme 5's icon, position 8 moves to 9 and shows theme 0's icon, and position 9
     * moves to 0 and shows theme 1's icon.
     */
    @Override
    public void selectNextTheme(View clickedView) {

        int currentColorPos = prefs.getBgColorPosition();

        ThemeModel currentThemeModel = themes.get(currentColorPos);
        String oldColor = currentThemeModel.getColorName();
        // Highlights the old position, before the saved position changes below.
        view.highlightTabletTheme(currentColorPos);

        String newColor;

        // Saving position 0 here keeps the saved value in range for the next setUpUI call.
        if (currentColorPos == themes.size() - 1) {

            newColor = themes.get(0).getColorName();
            prefs.setBgColorPosition(0);

            view.showTheme(clickedView, themes.get(0).isBackgroundImage(),
                    themes.get(0).getBackgroundResId(),
                    oldColor, newColor, themes.get(1).getIconResId());

        } else {

            newColor = themes.get(currentColorPos + 1).getColorName();

            prefs.setBgColorPosition(currentColorPos + 1);

            if (currentColorPos + 1 == themes.size() - 1) {

                view.showTheme(clickedView, themes.get(currentColorPos + 1).isBackgroundImage(),
                        themes.get(currentColorPos + 1).getBackgroundResId(),
                        oldColor, newColor, themes.get(0).getIconResId());
            } else {

                view.showTheme(clickedView, themes.get(currentColorPos + 1).isBackgroundImage(),
                        themes.get(currentColorPos + 1).getBackgroundResId(),
                        oldColor, newColor, themes.get(currentColorPos + 2).getIconResId());

            }
        }

        try {
            JSONObject props = new JSONObject();
            // Records the new colour, not the old one.
            props.put("Theme Color", newColor);
            props.put("UserId", prefs.getUserId());
            props.put("SessionID", prefs.getAnalyticsSessionId());
            props.put("Unique Device ID", prefs.getDeviceId());

            MixPanelAnalyticsHelper.trackEvent("[TV] Theme Button", props);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A backgroundDrawable of -1 marks a plain colour, and any other value is passed to the view
     * as the background resource. The new position is saved after the view call and restored by
     * setUpUI on the next onStart.
     */
    @Override
    public void selectTheme(View clickedView, String newColor, int colorPosition, int backgroundDrawable) {

        int currentColorPos = prefs.getBgColorPosition();

        ThemeModel currentThemeModel = themes.get(currentColorPos);
        String oldColor = currentThemeModel.getColorName();

        if (backgroundDrawable != -1) {
            view.showTheme(clickedView, true, backgroundDrawable, oldColor, newColor, colorPosition);
        } else {
            view.showTheme(clickedView, false, backgroundDrawable, oldColor, newColor, colorPosition);
        }

        // Not range-checked here, so colorPosition must be a valid index into themes, or later
        // setUpUI and selectNextTheme calls fail.
        prefs.setBgColorPosition(colorPosition);

        try {
            JSONObject props = new JSONObject();
            props.put("Theme Color", newColor);
            props.put("UserId", prefs.getUserId());
            props.put("SessionID", prefs.getAnalyticsSessionId());
            props.put("Unique Device ID", prefs.getDeviceId());

            MixPanelAnalyticsHelper.trackEvent("[TV] Theme Button", props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Session Time is the number of seconds since the stored app start. A missing or unparsable
     * start time throws inside the try, so no event is sent.
     */
    @Override
    public void trackUgcButton() {

        try {
            JSONObject props = new JSONObject();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date now = new Date();
            String startTime = prefs.getAppStartTime();

            Date oldDateTime = sdf.parse(startTime);

            int secondsDifference = DateTimeUtils.secondsBetween(oldDateTime, now);

            props.put("Session Time", secondsDifference);
            props.put("UserId", prefs.getUserId());
            props.put("SessionID", prefs.getAnalyticsSessionId());
            props.put("Unique Device ID", prefs.getDeviceId());
            MixPanelAnalyticsHelper.trackEvent("[TV] UGC Button", props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Describes the video at currentPosition with session time, position, play method and account
     * state. Unknown account types fall back to "Trial". Any exception skips the event, but
     * playMethod is still reset.
     */
    @Override
    public void trackVideoStarted() {

        try {

            JSONObject props = new JSONObject();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date now = new Date();
            String startTime = prefs.getAppStartTime();

            Date oldDateTime = sdf.parse(startTime);

            int secondsDifference = DateTimeUtils.secondsBetween(oldDateTime, now);

            props.put("Session Time", secondsDifference);
            props.put("ProfileID", prefs.getProfileId());
            props.put("Position", currentPosition);
            props.put("Method", playMethod);

            int accountType = prefs.getAccountType();

            //Trial, Pretrial, Subscribed
            String accountState = "Trial";

            switch (accountType) {

                case 0:
                    accountState = "Trial";
                    break;

                case 1:
                    accountState = "Pretrial";
                    break;

                case 2:
                    accountState = "Subscribed";
                    break;

                default:
                    break;
            }

            props.put("Account State", accountState);

            props.put("UserId", prefs.getUserId());
            props.put("Campaign name", ""); //ALWAYS EMPTY
            props.put("SessionID", prefs.getAnalyticsSessionId());
                props.put("Unique Device ID", prefs.getDeviceId());

                String videoTitle = "";
                String videoID = "";

                Video currentVideo = null;
                // When the position is out of range or the queue is empty, the event is still sent
                // with empty id and name.
                if (videos != null && videos.size() != 0 && currentPosition < videos.size()) {
                    currentVideo = videos.get(currentPosition);

                    if (currentVideo != null) {

                        videoID = currentVideo.getVideoExternal();

                        // For ids with this prefix, only the title after the first underscore is
                        // sent: "abc_My clip" becomes "My clip". A title with no underscore gives
                        // indexOf -1, so substring(0) keeps the whole title.
                        if (videoID.startsWith("Toca-")) {
                            //Drop everything up to the first underscore of the title
                            String title = currentVideo.getVideoTitle();

                            if (title != null && !TextUtils.isEmpty(title.trim())) {
                                int ref = title.indexOf("_");
                                videoTitle = title.substring(ref + 1);
                            }
                        } else {
                            videoTitle = currentVideo.getVideoTitle();
                        }
                    }
                }

                props.put("Video ID", videoID);
                props.put("Video Name", videoTitle);

                MixPanelAnalyticsHelper.trackEvent("[TV] Video Started", props);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Resetting here makes only the first start after a search or collection play carry
            // that method.
            playMethod = "Normal";
    }

    /**
     * Same video lookup as the started event, without session time or account state. It adds the
     * end time passed in by the caller.
     */
    @Override
    public void trackVideoClose(int endTime) {
        try {
            JSONObject props = new JSONObject();
            props.put("Endtime", endTime);
            props.put("SessionID", prefs.getAnalyticsSessionId());
                props.put("Unique Device ID", prefs.getDeviceId());

                String videoTitle = "";
                String videoID = "";

                Video currentVideo = null;
                if (videos != null && videos.size() != 0 && currentPosition < videos.size()) {
                    currentVideo = videos.get(currentPosition);

                    if (currentVideo != null) {

                        videoID = currentVideo.getVideoExternal();

                        if (videoID.startsWith("Toca-")) {
                            //Drop everything up to the first underscore of the title
                            String title = currentVideo.getVideoTitle();

                            if (title != null && !TextUtils.isEmpty(title.trim())) {
                                int ref = title.indexOf("_");
                                videoTitle = title.substring(ref + 1);
                            }
                        } else {
                            videoTitle = currentVideo.getVideoTitle();
                        }
                    }
                }

                props.put("Video ID", videoID);
                props.put("Video Name", videoTitle);
                props.put("UserId", prefs.getUserId());
                props.put("Campaign name", ""); //ALWAYS EMPTY
                props.put("ProfileID", prefs.getProfileId());

                MixPanelAnalyticsHelper.trackEvent("[TV] Video Close", props);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Same account and title logic as the started event, without session time, position or play
     * method.
     */
    @Override
    public void trackPlay() {
        try {
            JSONObject props = new JSONObject();

                int accountType = prefs.getAccountType();

                //Trial, Pretrial, Subscribed
                String accountState = "Trial";

                switch (accountType) {

                    case 0:
                        accountState = "Trial";
                        break;

                    case 1:
                        accountState = "Pretrial";
                        break;

                    case 2:
                        accountState = "Subscribed";
                        break;

                    default:
                        break;
                }

                props.put("Account State", accountState);

                props.put("UserId", prefs.getUserId());
                props.put("SessionID", prefs.getAnalyticsSessionId());
                props.put("Unique Device ID", prefs.getDeviceId());

                String videoTitle = "";
                String videoID = "";

                Video currentVideo = null;
                if (videos != null && videos.size() != 0 && currentPosition < videos.size()) {
                    currentVideo = videos.get(currentPosition);

                    if (currentVideo != null) {

                        // Here the prefix test and the Video ID use getVideoId(), while the other
                        // events use getVideoExternal().
                        videoID = currentVideo.getVideoId();

                        if (videoID.startsWith("Toca-")) {
                            //Drop everything up to the first underscore of the title
                            String title = currentVideo.getVideoTitle();

                            if (title != null && !TextUtils.isEmpty(title.trim())) {
                                int ref = title.indexOf("_");
                                videoTitle = title.substring(ref + 1);
                            }
                        } else {
                            videoTitle = currentVideo.getVideoTitle();
                        }
                    }
                }

                props.put("Video ID", videoID);
                props.put("Video Name", videoTitle);

                MixPanelAnalyticsHelper.trackEvent("[TV] Play", props);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * Runs three steps in order: a prefetch check, showing the video, a wildcard or a promo card,
     * then the next-thumbnail preload and the notification prompt.
     */
    @Override
    public void playVideo(Video v) {

        //Load more videos when fewer than 10 are left in the queue
        int accountType = prefs.getAccountType();

        // Pretrial accounts never page in more videos.
        if (accountType != 1) {

            if (!isLoadingMore) {

                // With 25 videos and position 16, nine remain, so a fetch starts. Once
                // isLoadingMore is set, further calls skip this until the subscriber clears it.
                if ((videos.size() - currentPosition) < 10) {

                    Log.info(TAG, "Requesting More Videos");
                    // appendVideos makes the result be added at the end, and
                    // VideoListSubscriber.onNext also clears autoPlay, so the appended batch does
                    // not restart playback.
                    isLoadingMore = true;
                    appendVideos = true;

                    String lastWatchedVideoID = prefs.getLastVideoId();
                    if (lastWatchedVideoID != null && !TextUtils.isEmpty(lastWatchedVideoID)) {

                        fetchLastWatchedVideos();

                    } else {
                        fetchMainStackVideos();
                    }
                }
            }
        }

        if (v != null) {

            Log.info(TAG, "CURRENT POSITION: " + String.valueOf(currentPosition));
            Log.info(TAG, v.toString());

            String vExt = v.getVideoExternal();
            // A non-blank external id is saved as the last watched one, so the next fetch for
            // trial and subscribed accounts resumes from it.
            if (vExt != null && !TextUtils.isEmpty(vExt.trim())) {

                prefs.setLastVideoId(v.getVideoExternal());

                //EVERY 40TH VIDEO OF A SUBSCRIBED ACCOUNT IS A WILD CARD
                if (accountType == 2 && currentPosition != 0 && currentPosition % 40 == 0) {
                    Log.info(TAG, "Show WildCard");

                    // The flag on the queue item stops tryResumePlayback from resuming it and lets
                    // searchByVideoAt and addToCollections refuse the mismatched wildcard type.
                    v.setWildCard(true);
                    v.randomizeWildCardType();

                    // A wildcard type outside 0 to 3 falls to the default and shows a search icon.
                    Random r = new Random();

                    switch (v.getWildCardType()) {

                        case 0:

                            view.showWildCard(searchWildcardIcons[r.nextInt(searchWildcardIcons.length)]);
                            break;
                        case 1:

                            view.showWildCard(collectWildcardIcons[r.nextInt(collectWildcardIcons.length)]);
                            break;
                        case 2:

                            view.showWildCard(newWildcardIcons[r.nextInt(newWildcardIcons.length)]);
                            break;
                        case 3:

                            view.showWildCard(newTbWildcardIcons[r.nextInt(newTbWildcardIcons.length)]);
                            break;
                        default:
                            view.showWildCard(searchWildcardIcons[r.nextInt(searchWildcardIcons.length)]);
                            break;
                    }


                } else {
                    //REGULAR VIDEO PLAY
                    Log.info(TAG, "Regular Video Play");
                    // An empty queue shows nothing here, although the video's id has already been
                    // saved.
                    if (videos != null && videos.size() != 0) {
                        view.showVideo(v);
                    }
                }

            } else if (accountType == 1) {

                // Reached only when the external id is null or blank and the account is pretrial.
                // Blank ids for other account types show nothing.
                Log.info(TAG, "Limited Trial: Promo Code Display");
                v.setPromoCard(true);
                //Get a random promo card in array.
                int max = Constants.promoCardDrawables.length;

                Random r = new Random();
                view.showPromoCard(Constants.promoCardDrawables[r.nextInt(max)]);
            }
        }

        // Preload the next video in advance
        preloadNextVideo();

        // Trial users in session 2 or 3 get this prompt until setNotificationOptIn records that
        // notifications were asked.
        if ((prefs.getSessionCount() == 2 || prefs.getSessionCount() == 3) && !prefs.isNotificationAsked()) {

            // Session counts 2 and 3 can also occur for other types, so the account type is
            // checked separately.
            if (prefs.getAccountType() == 0) {
                view.showNotificationPrompt();
            }
        }
    }

    /**
     * Shows the video at currentPosition again and sends a replay event using getVideoId.
     */
    @Override
    public void replayVideo() {
        if (videos != null && videos.size() != 0) {
            Video replayVideo = videos.get(currentPosition);
            view.showVideo(replayVideo);

            try {
                JSONObject props = new JSONObject();
                props.put("UserId", prefs.getUserId());
                props.put("SessionID", prefs.getAnalyticsSessionId());
                props.put("Unique Device ID", prefs.getDeviceId());
                props.put("Video ID", replayVideo.getVideoId());
                props.put("Video Name", replayVideo.getVideoTitle());
                props.put("Campaign name", ""); //ALWAYS EMPTY

                MixPanelAnalyticsHelper.trackEvent("[TV] Replay", props);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void preloadNextVideo() {

        if (videos != null && videos.size() != 0) {
            int nextPosition;
            // Wraps to the first video when the current one is last: with 5 videos, position 4
            // previews index 0.
            if (currentPosition == videos.size() - 1) {
                nextPosition = 0;
            } else {
                nextPosition = currentPosition + 1;
            }

            view.showNextVideoThumbnail(videos.get(nextPosition));
        }
    }

    @Override
    public void pausePlayback() {
        view.pausePlayback();
    }

    /**
     * Returns false only for a wildcard or promo card at a valid position. An out-of-range
     * position returns true. A regular video is resumed.
     */
    @Override
    public boolean tryResumePlayback() {

        // The Video at a valid position is used without a null check.
        if (currentPosition >= 0 && currentPosition < videos.size()) {

            Video video = videos.get(currentPosition);

            if (video.isWildCard() || video.isPromoCard()) {
                Log.info(TAG, "Current video is wildcard/promo card");
                return false;
            } else {
                view.resumePlayback();
                return true;
            }
        }
        return true;
    }

    /**
     * The event describes the video being left. The position then advances with wrap: with 5
     * videos, position 4 goes to 0 and position 2 goes to 3.
     */
    @Override
    public void playNextVideo() {

        if (videos != null && videos.size() != 0) {
            Video currentVideo = videos.get(currentPosition);

            try {
                JSONObject props = new JSONObject();
                props.put("UserId", prefs.getUserId());
                props.put("SessionID", prefs.getAnalyticsSessionId());
                props.put("Unique Device ID", prefs.getDeviceId());
                props.put("Video ID", currentVideo.getVideoId());
                props.put("Video Name", currentVideo.getVideoTitle());

                MixPanelAnalyticsHelper.trackEvent("[TV] Next", props);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Checked first so the last index wraps to 0 before the increment branch can push it
            // past the end.
            if (currentPosition == videos.size() - 1) {
                currentPosition = 0;

            } else if (currentPosition < videos.size()) {
                currentPosition++;
            }

            Video nextVideo = videos.get(currentPosition);

            if (nextVideo != null) {
                view.showNextVideo(nextVideo);
            }
        }
    }

    /**
     * Mirror of playNextVideo: sends an event for the video being left, then moves back one, with
     * position 0 wrapping to the last index.
     */
    @Override
    public void playPreviousVideo() {

        if (videos != null && videos.size() != 0) {
            Video currentVideo = videos.get(currentPosition);

            try {
                JSONObject props = new JSONObject();
                props.put("UserId", prefs.getUserId());
                props.put("SessionID", prefs.getAnalyticsSessionId());
                props.put("Unique Device ID", prefs.getDeviceId());
                props.put("Video ID", currentVideo.getVideoId());
                props.put("Video Name", currentVideo.getVideoTitle());

                MixPanelAnalyticsHelper.trackEvent("[TV] Back", props);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (currentPosition == 0) {
                // Load last video
                currentPosition = videos.size() - 1;
            } else {
                currentPosition--;
            }

            Video previousVideo = videos.get(currentPosition);
            if (previousVideo != null) {
                view.showPreviousVideo(previousVideo);
            }
        }
    }

    /**
     * Pretrial accounts pulse the trial button instead of shaking tabs. Every other type shakes
     * the tabs once until the flag is cleared.
     */
    @Override
    public void showDragHint() {

        int accountType = prefs.getAccountType();

        switch (accountType) {

            case 0:
                // shakeTabs runs once until restorePushedViews or stopDragging clears
                // hasShakenTabs.
                if (!hasShakenTabs) {
                    view.shakeTabs();
                    hasShakenTabs = true;
                }

                break;
            case 1:

                view.startTrialButtonPulse();
                break;

            case 2:
                if (!hasShakenTabs) {
                    view.shakeTabs();
                    hasShakenTabs = true;
                }
                break;
            default:
                if (!hasShakenTabs) {
                    view.shakeTabs();
                    hasShakenTabs = true;
                }
                break;
        }
    }

    /**
     * Pretrial accounts never get pushed views, so nothing is restored for them and their shake
     * flag is untouched.
     */
    @Override
    public void restorePushedViews() {

        if (prefs.getAccountType() != 1) {
            view.showRestoredPushedViews();
            hasShakenTabs = false;
        }
    }

    /**
     * Sends a full screen or exit event only when a video exists at a valid position. Otherwise it
     * does nothing.
     */
    @Override
    public void trackFullScreen(boolean isFullScreen) {

        if (videos != null && videos.size() != 0 && currentPosition >= 0 && currentPosition < videos.size()) {

            Video currentVideo = videos.get(currentPosition);

            if (currentVideo != null) {

                try {
                    JSONObject props = new JSONObject();
                    props.put("UserId", prefs.getUserId());
                    props.put("SessionID", prefs.getAnalyticsSessionId());
                    props.put("Unique Device ID", prefs.getDeviceId());
                    props.put("Video ID", currentVideo.getVideoId());
                    props.put("Video Name", currentVideo.getVideoTitle());

                    if (isFullScreen) {
                        MixPanelAnalyticsHelper.trackEvent("[TV] Full Screen", props);
                    } else {
                        MixPanelAnalyticsHelper.trackEvent("[TV] Exit Full Screen", props);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Undoes showDragHint: pretrial stops the button pulse and every other type stops the tab
     * shake. hasShakenTabs is not cleared here.
     */
    @Override
    public void hideDragHint() {
        int accountType = prefs.getAccountType();

        switch (accountType) {

            case 0:

                view.stopShakingTabs();
                break;
            case 1:

                view.stopTrialButtonPulse();
                break;

            case 2:
                view.stopShakingTabs();
                break;
            default:
                view.stopShakingTabs();
                break;
        }
    }

    @Override
    public void onDraggingRight() {
        view.showDraggingRight();
    }

    @Override
    public void onDraggingStopped() {
        view.showDraggingStopped();
    }

    @Override
    public void onDraggingLeft() {
        view.showDraggingLeft();
    }


    /*
   * Handling touch gestures and drag offsets
   *
   */

    @Override
    public void moveDraggedViews(float containerDistanceX, float containerDistanceY, float playerDistanceX, float playerDistanceY) {
        // isDragging stays true until stopDragging. While it is set, pushViewsForCollection does
        // not call showCollectionsSignUp for trial accounts.
        isDragging = true;
        view.moveDraggedViews(containerDistanceX, containerDistanceY, playerDistanceX, playerDistanceY);
    }

    /**
     * Clears both drag flags before the view resets its offsets. An empty queue or out-of-range
     * position throws inside the try, so no drag event is sent.
     */
    @Override
    public void stopDragging(float originalContainerDistanceX, float originalContainerDistanceY, float originalPlayerDistanceX, float originalPlayerDistanceY) {

        isDragging = false;
        hasShakenTabs = false;
        view.stopDragging(originalContainerDistanceX, originalContainerDistanceY, originalPlayerDistanceX, originalPlayerDistanceY);
        try {
            Video currentVideo = videos.get(currentPosition);
            if (currentVideo != null && currentVideo.getVideoTitle() != null) {
                JSONObject props = new JSONObject();
                props.put("UserId", prefs.getUserId());
                props.put("SessionID", prefs.getAnalyticsSessionId());
                props.put("Unique Device ID", prefs.getDeviceId());
                props.put("Video Name", currentVideo.getVideoTitle());
                MixPanelAnalyticsHelper.trackEvent("[TV] Drag Card", props);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void scaleDown() {

        int accountType = prefs.getAccountType();

        // isSwipeActive makes showScaleDown and showScaleOriginal each run once per start/stop
        // transition. Pretrial accounts are excluded.
        if (accountType != 1 && !isSwipeActive) {
            isSwipeActive = true;
            view.showScaleDown();
        }
    }

    @Override
    public void scaleOriginal() {

        int accountType = prefs.getAccountType();
        if (accountType != 1 && isSwipeActive) {
            isSwipeActive = false;
            view.showScaleOriginal();
        }
    }

    /**
     * Pretrial accounts cannot push views for search.
     */
    @Override
    public void pushViewsForSearch() {

        int accountType = prefs.getAccountType();
        if (accountType != 1) {
            view.showPushedViewsForSearch();
        }
    }

    /**
     * Trial accounts get both the pushed views and, unless a drag is in progress, the collections
     * sign-up.
     */
    @Override
    public void pushViewsForCollection() {

        int accountType = prefs.getAccountType();
        if (accountType != 1) {
            view.showPushedViewsForCollection();
        }

        if (accountType == 0) {
            if (!isDragging) {
                view.showCollectionsSignUp();
            }
        }
    }

    /**
     * Search type 2 with the typed query as the code. The result goes through
     * VideoSearchResultSubscriber like the other search types.
     */
    @Override
    public void onSearchSubmitted(String query) {

        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();

        } else {

            try {
                JSONObject props = new JSONObject();
                props.put("UserId", prefs.getUserId());
                props.put("SessionID", prefs.getAnalyticsSessionId());
                props.put("Unique Device ID", prefs.getDeviceId());
                MixPanelAnalyticsHelper.trackEvent("[TV] Search", props);
            } catch (Exception e) {
                e.printStackTrace();
            }

            videoSearchResultUseCase.setUserId(prefs.getUserId());
            videoSearchResultUseCase.setSessionId(prefs.getSessionSecret());
            videoSearchResultUseCase.setToken(prefs.getSessionToken());
            videoSearchResultUseCase.setVideoSearchCode(query);
            videoSearchResultUseCase.setSearchType(2);
            videoSearchResultUseCase.execute(new VideoSearchResultSubscriber());
        }
    }

    @Override
    public void trackOpenSearch() {

        try {
            JSONObject props = new JSONObject();

            props.put("UserId", prefs.getUserId());
            props.put("SessionID", prefs.getAnalyticsSessionId());
            props.put("Unique Device ID", prefs.getDeviceId());
            MixPanelAnalyticsHelper.trackEvent("[TV] Open Search", props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackOpenCollection() {

        try {
            JSONObject props = new JSONObject();

            props.put("UserId", prefs.getUserId());
            props.put("SessionID", prefs.getAnalyticsSessionId());
            props.put("Unique Device ID", prefs.getDeviceId());
            MixPanelAnalyticsHelper.trackEvent("[TV] Open Collection", props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records which emoji was used.
     */
    @Override
    public void trackEmojiUse(String emoji) {

        try {
            JSONObject props = new JSONObject();
            props.put("UserId", prefs.getUserId());
            props.put("SessionID", prefs.getAnalyticsSessionId());
            props.put("Unique Device ID", prefs.getDeviceId());
            props.put("Emoji Name", emoji);
            MixPanelAnalyticsHelper.trackEvent("[TV] Emoji Use", props);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 4 uses its own subscriber, which passes the suggestion list straight to the view.
     * Unlike the other searches, no network check is made first.
     */
    @Override
    public void loadSearchSuggestions(String query) {

        try {
            JSONObject props = new JSONObject();

            props.put("UserId", prefs.getUserId());
            props.put("SessionID", prefs.getAnalyticsSessionId());
            props.put("Unique Device ID", prefs.getDeviceId());
            MixPanelAnalyticsHelper.trackEvent("[TV] Search", props);
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoSearchResultUseCase.setUserId(prefs.getUserId());
        videoSearchResultUseCase.setProfileId(String.valueOf(prefs.getProfileId()));
        videoSearchResultUseCase.setSessionId(prefs.getSessionSecret());
        videoSearchResultUseCase.setToken(prefs.getSessionToken());
        videoSearchResultUseCase.setDeviceId(prefs.getDeviceId());
        videoSearchResultUseCase.setVideoSearchCode(query);
        videoSearchResultUseCase.setSearchType(4);
        videoSearchResultUseCase.execute(new SearchSuggestResultSubscriber());

    }

    /**
     * Searches by the external id of the queue item at the given position, using type 1. A
     * position outside the queue does nothing, and no views are restored.
     */
    @Override
    public void searchByVideoAt(int selectedPosition) {

        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showRestoredPushedViews();
            view.showNoInternet();

        } else {

            //Search Positions
            if (selectedPosition >= 0 && selectedPosition < videos.size()) {

                Video selectedVideo = videos.get(selectedPosition);

                // A collect wildcard cannot be used as a search source. It plays the restricted
                // sound and restores the views instead.
                if (selectedVideo.isWildCard() && selectedVideo.getWildCardType() == 1) {
                    //COLLECT WILDCARD - RETURN
                    Log.info(TAG, "Used Collection Wild Card in search: Return");
                    SoundManager.playSound("pre_trial_restricted");
                    view.showRestoredPushedViews();

                } else {
                    //Search Logic

                    try {
                        JSONObject props = new JSONObject();

                        props.put("UserId", prefs.getUserId());
                        props.put("SessionID", prefs.getAnalyticsSessionId());
                        props.put("Unique Device ID", prefs.getDeviceId());
                        MixPanelAnalyticsHelper.trackEvent("[TV] Search", props);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    view.showInSearchDropBox(selectedVideo);

                    videoSearchResultUseCase.setUserId(prefs.getUserId());
                    videoSearchResultUseCase.setSessionId(prefs.getSessionSecret());
                    videoSearchResultUseCase.setToken(prefs.getSessionToken());
                    videoSearchResultUseCase.setVideoSearchCode(selectedVideo.getVideoExternal());
                    videoSearchResultUseCase.setSearchType(1);
                    videoSearchResultUseCase.execute(new VideoSearchResultSubscriber());
                }
            }
        }
    }

    /**
     * Type 3 with the icon's name as the code. The icon is shown before the request starts.
     */
    @Override
    public void handleSearchIcon(SearchIcon searchIcon) {

        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();

        } else {

            try {

                JSONObject props = new JSONObject();
                props.put("UserId", prefs.getUserId());
                props.put("SessionID", prefs.getAnalyticsSessionId());
                props.put("Unique Device ID", prefs.getDeviceId());
                MixPanelAnalyticsHelper.trackEvent("[TV] Search", props);
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.showSearchIcon(searchIcon);

            videoSearchResultUseCase.setUserId(prefs.getUserId());
            videoSearchResultUseCase.setSessionId(prefs.getSessionSecret());
            videoSearchResultUseCase.setToken(prefs.getSessionToken());
            videoSearchResultUseCase.setVideoSearchCode(searchIcon.getIconName());
            videoSearchResultUseCase.setSearchType(3);
            videoSearchResultUseCase.execute(new VideoSearchResultSubscriber());
        }
    }

    /**
     * Type 5 passes both the suggestion code and its key id.
     */
    @Override
    public void searchBySuggestion(int keyId, String searchCode) {

        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();

        } else {

            try {
                JSONObject props = new JSONObject();

                props.put("UserId", prefs.getUserId());
                props.put("SessionID", prefs.getAnalyticsSessionId());
                props.put("Unique Device ID", prefs.getDeviceId());
                MixPanelAnalyticsHelper.trackEvent("[TV] Search", props);
            } catch (Exception e) {
                e.printStackTrace();
            }

            videoSearchResultUseCase.setUserId(prefs.getUserId());
            videoSearchResultUseCase.setSessionId(prefs.getSessionSecret());
            videoSearchResultUseCase.setToken(prefs.getSessionToken());
            videoSearchResultUseCase.setVideoSearchCode(searchCode);
            videoSearchResultUseCase.setSearchSuggestKeyId(keyId);
            videoSearchResultUseCase.setSearchType(5);
            videoSearchResultUseCase.execute(new VideoSearchResultSubscriber());
        }
    }

    /* SEARCH STACK LOGIC:
           When a video from search results is clicked, build a search stack
     */

    @Override
    public void playSearchResult(Video pendingSearchAddVideo) {
        // Without a network nothing is inserted and currentPosition is unchanged.
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();

        } else {

            // Picked up by the next trackVideoStarted call, which then resets it.
            playMethod = "Search";

            // Incrementing before the insert places the chosen video right after the old current
            // one and makes it current: at position 3 it is inserted at index 4, and the position
            // becomes 4.
            currentPosition++;

            videos.add(currentPosition, pendingSearchAddVideo);
            view.playSelectedVideo(pendingSearchAddVideo);

            /*
               Search Stack Logic: call the search stack API with the video's external id
             */
            fetchSearchStackVideos(pendingSearchAddVideo.getVideoExternal());

        }
    }

    /**
     * Fetches videos related to the chosen search result. SearchStackVideoListSubscriber inserts
     * them after the current position rather than appending.
     */
    private void fetchSearchStackVideos(String videoExternalID) {

        Log.info(TAG, "getMainStackSearchVideoList");

        String userId = prefs.getUserId();
        Log.info(TAG, "UserID: " + userId);

        String profId = String.valueOf(prefs.getProfileId());
        Log.info(TAG, "ProfileID: " + profId);

        // Setting isLoadingMore stops playVideo from starting a paged fetch while this one runs.
        // The search-stack subscriber clears both flags when it completes or fails.
        isLoadingMore = true;
        appendVideos = true;

        searchStackVideoListUseCase.setUserId(userId);
        searchStackVideoListUseCase.setProfileId(profId);
        searchStackVideoListUseCase.setVideoExternalId(videoExternalID);
        searchStackVideoListUseCase.execute(new SearchStackVideoListSubscriber());
    }

    /* Collections logic */

    @Override
    public void addToCollections(int selectedPosition) {

        // Trial accounts only see the sign-up. Every other type goes through the network check,
        // the 48-entry limit, the position check and the wildcard check before an add is sent.
        int accountType = prefs.getAccountType();

        if (accountType == 0) {
            view.showCollectionsSignUp();
        } else {

            //Collection Position: Max 48 -> AKA FULL
            Log.info(TAG, "Collections Size: " + collections.size() + "current position: " + selectedPosition);
            if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
                view.showRestoredPushedViews();
                view.showNoInternet();

            } else {

                // The limit counts the local list, which fetchCollections fills only for
                // subscribed accounts and empties for other types.
                if (collections.size() >= 48) {
                    view.showCollectionFull();
                    view.showRestoredPushedViews();
                    try {
                        JSONObject props = new JSONObject();

                        props.put("UserId", prefs.getUserId());
                        props.put("SessionID", prefs.getAnalyticsSessionId());
                        props.put("Unique Device ID", prefs.getDeviceId());
                        MixPanelAnalyticsHelper.trackEvent("[TV] Collection Full", props);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    //Collection Logic
                    if (selectedPosition >= 0 && selectedPosition < videos.size()) {

                        Video selectedVideo = videos.get(selectedPosition);

                        // A search wildcard cannot be collected. It plays the restricted sound and
                        // restores the views instead.
                        if (selectedVideo.isWildCard() && selectedVideo.getWildCardType() == 0) {
                            //SEARCH WILDCARD - RETURN
                            Log.info(TAG, "Used Search Wild Card in search: Return");
                            SoundManager.playSound("pre_trial_restricted");
                            view.showRestoredPushedViews();

                        } else {

                            // The drop box is shown before the request, so a failed add is undone
                            // through showRestoredPushedViews in the subscriber.
                            view.showInCollectionsDropBox(selectedVideo);
                            //Add to collection
                            pendingCollectionEntity = VideoEntityDataMapper.toCollectionsEntity(selectedVideo);

                            // Type 1 marks an add. The subscriber reads this type back to decide
                            // how to apply a success.
                            collectionEditUseCase.setUseCaseType(1);
                            collectionEditUseCase.setUserId(prefs.getUserId());
                            collectionEditUseCase.setProfileId(String.valueOf(prefs.getProfileId()));
                            collectionEditUseCase.setDeviceId(prefs.getDeviceId());
                            collectionEditUseCase.setCollectionsEntity(pendingCollectionEntity);
                            collectionEditUseCase.execute(new CollectionVideoEditSubscriber());
                        }
                    }

                }
            }
        }
    }

    /**
     * Type 3 marks a delete. The given position is kept so the subscriber can remove the same
     * index from the view and from collections on success.
     */
    @Override
    public void removeFromCollections(CollectionsEntity deletedCollectionPosition, int pendingDeletePos) {

        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();

        } else {
            pendingDeletePosition = pendingDeletePos;
            collectionEditUseCase.setUseCaseType(3);
            collectionEditUseCase.setUserId(prefs.getUserId());
            collectionEditUseCase.setProfileId(String.valueOf(prefs.getProfileId()));
            collectionEditUseCase.setDeviceId(prefs.getDeviceId());
            collectionEditUseCase.setVideoExternalId(deletedCollectionPosition.getVideoExternal());
            collectionEditUseCase.execute(new CollectionVideoEditSubscriber());
        }
    }

    /**
     * Same insert pattern as playSearchResult, but no related videos are fetched afterwards.
     */
    @Override
    public void playCollectionItem(CollectionsEntity selected) {

        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.showNoInternet();

        } else {

            playMethod = "Collection";

            // As with search results, the entry lands right after the old current video and
            // becomes current.
            currentPosition++;
            Video clickedCollectionItem = VideoEntityDataMapper.toVideoFromCollection(selected);
            videos.add(currentPosition, clickedCollectionItem);
            view.playSelectedVideo(clickedCollectionItem);
        }
    }

    @Override
    public void openLogin() {
        view.openLogin();
    }

    /*
       SUBSCRIBERS
     */

    private final class VideoListSubscriber extends DefaultSubscriber<List<Video>> {
        /**
         * Plays the video at currentPosition only when autoPlay is still set, so appended batches
         * and session prompts do not start playback. isLoadingMore is cleared in every case.
         */
        @Override
        public void onCompleted() {
            Log.info("VideoListSubscriber", "onCompleted");

            if (videos != null && videos.size() != 0) {
                if (autoPlay) {
                    if (currentPosition < videos.size()) {
                        Log.info("VideoListSubscriber", "Playing Video");
                        playVideo(videos.get(currentPosition));
                    }
                }
            }
            isLoadingMore = false;
        }

        @Override
        public void onError(Throwable e) {
            // Any error is shown as the offline message. Clearing isLoadingMore lets the next
            // playVideo retry the fetch.
            Log.info("VideoListSubscriber", "onError " + e.toString());
            view.showNoInternet();
            isLoadingMore = false;
        }

        /**
         * Removes null entries, then appends or replaces depending on appendVideos.
         */
        @Override
        public void onNext(List<Video> newVideos) {

            Log.info("VideoListSubscriber", "Initial Size: " + newVideos.size());

            // If the received list does not support removal, the exception is printed and the list
            // is used with its nulls.
            try {
                newVideos.removeAll(Collections.singleton(null));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (appendVideos) {
                Log.info("VideoListSubscriber", "only add videos");
                // Cleared here so the onCompleted that follows this batch does not replay the
                // current video.
                autoPlay = false;
                videos.addAll(newVideos);
                appendVideos = false;
            } else {
                Log.info("VideoListSubscriber", "replace videos");
                // The list reference is replaced and currentPosition is kept. Callers that want to
                // start from the top reset the position first, as refreshUIAndData does.
                videos = newVideos;
            }

            Log.info("VideoListSubscriber", "Final Size: " + videos.size());

            // Only logs titles. A null entry left after a failed removal throws here.
            for (Video vid : videos) {
                Log.info(TAG, "Title: " + vid.getVideoTitle());
            }
        }
    }

    /**
     * Shared by search types 0, 1, 2, 3 and 5. onNext maps the results and shows the result-type
     * message, and onCompleted shows the list only if it is non-empty.
     */
    private final class VideoSearchResultSubscriber extends DefaultSubscriber<VideoSearchResponse> {
        @Override
        public void onCompleted() {
            Log.info(TAG, "onCompleted");
            if (searchResults != null && searchResults.size() != 0) {
                // On an empty result showVideos is not called.
                view.showVideos(searchResults);
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.info(TAG, " VideoSearchResultSubscriber onError " + e.toString());
            view.showNoInternet();
        }

        @Override
        public void onNext(VideoSearchResponse response) {
            // Replaces the previous results even when the new list is empty.
            searchResults = videoMapper.toVideoList(response.getResults());

            String searchType = response.getResultType();
            if (searchType != null && !TextUtils.isEmpty(searchType)) {

                // The message key is lower-cased and trimmed before it reaches the view.
                view.showSearchMessage(searchType.toLowerCase().trim());
            }


        }
    }

    /**
     * onNext filters and stores the fetched entries and onCompleted shows them. On error the
     * previous list is kept and only a log line is written.
     */
    private final class CollectionsListSubscriber extends DefaultSubscriber<List<CollectionsEntity>> {
        @Override
        public void onCompleted() {

            Log.info(TAG, "onCompleted");
            if (collections != null && collections.size() != 0) {
                view.showCollectionList(collections);
            }

        }

        @Override
        public void onError(Throwable e) {
            Log.info(TAG, " CollectionsListSubscriber onError " + e.toString());

        }

        @Override
        public void onNext(List<CollectionsEntity> list) {

            // An explicit iterator is needed so entries can be removed while walking the list.
            ListIterator<CollectionsEntity> iterator = list.listIterator();

            while (iterator.hasNext()) {
                CollectionsEntity item = iterator.next();

                if (item != null) {

                    Log.info(TAG, "Collections Id: " + item.getVideoId());
                    Log.info(TAG, "Collections Video External: " + item.getVideoExternal());

                    String vidExternal = item.getVideoExternal();

                    //SET PROFILE FLAG
                    if (vidExternal != null && !TextUtils.isEmpty(vidExternal)) {
                        // Entries whose id has this prefix are marked as user-made and get the
                        // current profile's drawable. They stay only if a file named by their
                        // title exists in the videos directory.
                        if (vidExternal.startsWith("Toca-")) {

                            item.setUgc(true);
                            item.setDrawableProfile(Constants.drawableCache.get(prefs.getProfileImageId()));

                            //Drop the entry when its video file is gone
                            try {
                                // The title doubles as the file name: a title "clip.mp4" is looked
                                // up as the videos directory, then the separator, then "clip.mp4".
                                String path = item.getVideoTitle();

                                File videoPath = new File(JNIImageManager.getVideosDirectory() + File.separator + path);

                                if (videoPath.exists()) {
                                    Log.info(TAG, "Video File exists");

                                } else {
                                    Log.info(TAG, "Video File NOT exists");
                                    // If the lookup throws, the entry is kept.
                                    iterator.remove();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.info(TAG, "Exception Thumbnail");
                            }
                        }
                    }
                }
            }

            // The filtered list replaces the local reference, so later edits change this list.
            collections = list;
        }
    }

    /**
     * Handles both adds and deletes on the shared edit use case, choosing by the type that was set
     * most recently. A status of exactly "success" after trimming applies the edit, and one
     * containing "fail" logs it.
     */
    final class CollectionVideoEditSubscriber extends DefaultSubscriber<StatusResponse> {
        @Override
        public void onCompleted() {
            Log.info(TAG, "onCompleted");
            // Clears the pending add after both success and failure, so a second add must set it
            // again.
            pendingCollectionEntity = null;
        }

        @Override
        public void onError(Throwable e) {
            // Any error restores the pushed views and shows the offline message, and no local list
            // changes.
            Log.info(TAG, " CollectionVideoEditSubscriber onError " + e.toString());
            view.showRestoredPushedViews();
            view.showNoInternet();
        }

        @Override
        public void onNext(StatusResponse response) {
            Log.info(TAG, "Response: " + response.getStatus());

            String status = response.getStatus();

            if (status != null && !TextUtils.isEmpty(status.trim())) {

                if (status.trim().equals("success")) {

                    // On delete the view row goes first, then the entry's cached files and the
                    // event, and the local entry is removed last.
                    if (collectionEditUseCase.getUseCaseType() == 3) {
                        //DELETED FROM COLLECTION
                        view.removeCollectionItem(pendingDeletePosition);

                        // pendingDeletePosition indexes the collections list as it was when
                        // removeFromCollections was called. The list must not change before the
                        // response arrives.
                        CollectionsEntity deletedVideo = collections.get(pendingDeletePosition);

                        //Delete UGC CACHED FILES
                        File videoFile = new File(JNIImageManager.getVideosDirectory() + File.separator + deletedVideo.getVideoTitle());

                        // File.delete reports failure by its return value, which is ignored. The
                        // catch handles exceptions such as a security denial.
                        if (videoFile.exists()) {
                            try {
                                videoFile.delete();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        //DELETE THUMBNAIL CACHED FILES
                        String thumbnailURL = deletedVideo.getVideoThumbnail();
                        // Only the last path segment is kept: "images/x/thumb.jpg" gives
                        // "thumb.jpg". With no slash, lastIndexOf returns -1 and the whole string
                        // is used.
                        int slash = thumbnailURL.lastIndexOf("/");
                        String fileName = thumbnailURL.substring(slash + 1);

                        File thumbnailFile = new File(JNIImageManager.getVideosDirectory() + File.separator + fileName);

                        if (thumbnailFile.exists()) {
                            try {
                                thumbnailFile.delete();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // The medium thumbnail is cleaned the same way as the small one.
                        String medThumbnailURL = deletedVideo.getVideoThumbnailMedium();
                        int medSlash = medThumbnailURL.lastIndexOf("/");
                        String medFileName = medThumbnailURL.substring(medSlash + 1);

                        File mediumThumbnailFile = new File(JNIImageManager.getVideosDirectory() + File.separator + medFileName);

                        if (mediumThumbnailFile.exists()) {
                            try {
                                mediumThumbnailFile.delete();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        try {
                            JSONObject props = new JSONObject();

                            props.put("UserId", prefs.getUserId());
                            props.put("SessionID", prefs.getAnalyticsSessionId());
                            props.put("Unique Device ID", prefs.getDeviceId());
                            props.put("Video ID", deletedVideo.getVideoId());
                            props.put("Video Name", deletedVideo.getVideoTitle());

                            MixPanelAnalyticsHelper.trackEvent("[TV] Collection Remove", props);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Removes by index, so this must run after deletedVideo is read.
                        collections.remove(pendingDeletePosition);

                    } else if (collectionEditUseCase.getUseCaseType() == 1) {
                        //ADDED TO THE COLLECTIONS LIST
                        view.addCollectionItem(pendingCollectionEntity);

                        // Add pending selectedVideoEntity to collections list
                        collections.add(0, pendingCollectionEntity);

                        try {
                            JSONObject props = new JSONObject();
                            props.put("UserId", prefs.getUserId());
                            props.put("SessionID", prefs.getAnalyticsSessionId());
                            props.put("Unique Device ID", prefs.getDeviceId());

                            props.put("Endtime", ""); //ALWAYS EMPTY

                            props.put("Video ID", pendingCollectionEntity.getVideoId());
                            props.put("Video Name", pendingCollectionEntity.getVideoTitle());

                            MixPanelAnalyticsHelper.trackEvent("[TV] Collection Add", props);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // One second after a successful add, the pushed views are restored and the
                        // queue advances through playNextVideo. That call also sends its own
                        // next-video event.
                        new Handler().postDelayed(() -> refreshAfterEdit(), 1000);
                    }
                }

                // Checked after the success branch and independent of it, so a status that is
                // neither only logs the response.
                if (status.trim().contains("fail")) {

                    if (collectionEditUseCase.getUseCaseType() == 3) {
                        //DELETE FROM COLLECTION
                        Log.info("CollectionVideoEditSubscriber", "Delete Fail: " + response.getError());
                    } else if (collectionEditUseCase.getUseCaseType() == 1) {
                        //ADD TO COLLECTIONS LIST
                        Log.info("CollectionVideoEditSubscriber", "Add Fail: " + response.getError());
                        // A failed add restores the pushed views, and a failed delete changes
                        // nothing on screen.
                        view.showRestoredPushedViews();
                    }
                }
            }

        }

        /**
         * Restores the pushed views and advances the queue after an add. It runs from the delayed handler
         * in onNext.
         */
        final void refreshAfterEdit() {
            view.showRestoredPushedViews();
            playNextVideo();
        }
    }

    /**
     * Inserts related videos after the current one. Clearing both flags in onCompleted and onError
     * lets playVideo page again.
     */
    private final class SearchStackVideoListSubscriber extends DefaultSubscriber<List<Video>> {
        @Override
        public void onCompleted() {
            Log.info("SearchStackVideoListSubscriber", "onCompleted");
            // Cleared after the whole result stream, not in onNext.
            isLoadingMore = false;
            appendVideos = false;

            for (Video v : videos) {
                Log.info(TAG, "Title: " + v.getVideoTitle());
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.info(TAG, "SearchStackVideoListSubscriber onError " + e.toString());
            view.showNoInternet();
            isLoadingMore = false;
            appendVideos = false;
        }

        /**
         * Nulls are removed the same way as in VideoListSubscriber, and the log loop reads each
         * video id.
         */
        @Override
        public void onNext(List<Video> newVideos) {

            //Remove any nulls

            try {
                newVideos.removeAll(Collections.singleton(null));
            } catch (Exception e) {
                e.printStackTrace();
            }


            for (Video v : newVideos) {
                Log.info("SearchStackVideoListSubscriber", v.getVideoId());
            }
            // Inserts right after the current video: at position 4, three new videos go to indices
            // 5 to 7, and the item that was at 5 moves to 8.
            videos.addAll(currentPosition + 1, newVideos);
        }
    }

    /**
     * Passes the suggestion list to the view unchanged. Errors are only logged, and nothing else
     * happens on completion.
     */
    private final class SearchSuggestResultSubscriber extends DefaultSubscriber<List<SearchSuggestEntity>> {
        @Override
        public void onCompleted() {
            Log.info(TAG, "onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            Log.info(TAG, "SearchSuggestResultSubscriber onError " + e.toString());
        }

        @Override
        public void onNext(List<SearchSuggestEntity> list) {

            view.showSearchSuggestions(list);
        }
    }
}
