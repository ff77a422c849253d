/*
 * Runs PlayerActivity and its PlayerActivityFragment end to end under Robolectric against the REST
 * server that TestSupport provides before every test. open stores what the screen reads at start
 * (user, device id dev-<uid>, account type, profile 1), builds the activity and returns the
 * fragment, which tests drive through its fields, clicks and synthetic touches. Network answers
 * arrive off the main thread, so tests wait with TestSupport.await and then advance the main
 * looper with idle or idleFor to run posted callbacks and timers. Effects are checked through the
 * analytics events the server recorded, its collection endpoint, logged messages and started
 * intents, and tearDown destroys any screen a test leaves open.
 */
package com.sydador.android.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sydador.android.TestSupport;
import com.sydador.android.data.entity.SearchSuggestEntity;
import com.sydador.android.domain.Video;
import com.sydador.android.presentation.view.activity.LoginActivity;
import com.sydador.android.presentation.view.activity.PlayerActivity;
import com.sydador.android.presentation.view.activity.SignUpActivity;
import com.sydador.android.presentation.view.activity.SplashActivity;
import com.sydador.android.presentation.view.activity.WelcomeActivity;
import com.sydador.android.presentation.view.ui.adapters.SearchSuggestAdapter;
import com.sydador.android.presentation.view.ui.adapters.VideoSearchResultAdapter;
import com.sydador.android.util.JNIImageManager;
import com.sydador.server.RestServer;
import com.tocaboca.sydador.R;
import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.item.Stream;
import com.velmenix.android.item.UnbundledVideo;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The player screen run as a user would, against the REST replacement. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * The current test's server, set in setUp; users, collection items and analytics are added or
     * read through it.
     */
    private RestServer server;
    /**
     * Set by open and kept so tests can pause, stop or send a new intent, and so tearDown can end
     * the activity.
     */
    private ActivityController<PlayerActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Ends the screen a test leaves open. Images and answers still on their way when a test ends
     * would otherwise lay out its window during the next test's set-up, before that test's
     * application exists.
     */
    @After
    public void tearDown() {
        // A test that already destroyed its screen is skipped, and one that never called open
        // leaves this null.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    // ------------------------------------------------------------------ helpers

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private PlayerActivityFragment open(String uid, int accountType) {
        // These are the values the screen reads on start; the tests use account type 2 for
        // subscribers, 0 for an open trial and 1 for pre-trial. apply updates the in-memory
        // preferences at once, so the activity built next sees them.
        prefs().edit().putString("app_start_time", "2017-01-01 00:00:00").putString("device_id", "dev-" + uid)
                .putString("user_id", uid).putInt("account_type", accountType).putInt("profile_id", 1).apply();
        controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        // After setup the fragment sits in fragmentContainer; its fields are read directly by the
        // tests.
        return (PlayerActivityFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private String newSubscriber(String uid) {
        // Registers the uid with the server before open, so the screen plays as that user with
        // account type 2.
        server.addUser(uid, uid + "@family.example", true, true);
        return uid;
    }

    private static void idle() {
        // Runs everything already due on the main looper without moving the clock; idleFor also
        // moves the clock, which the control hiding, the replay countdown and the one-second waits
        // need.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(View v) {
        // Fails at once if the view is not shown, so no test clicks a control the user could not
        // see; performClick is true only when a click listener handled it.
        assertTrue("not on screen: " + v, v.isShown());
        assertTrue(v.performClick());
        idle();
    }

    private static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at (5, 5), 50 ms apart, sent through the view's touch handling instead
        // of performClick, for views that react to touches.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /**
     * Depth-first walk that adds v itself, then its descendants in child order; the index-based
     * picks of buttons and seek bars in the tests rely on this order.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        for (TextView t : find(v, TextView.class, new ArrayList<>())) out.add(t.getText().toString());
        return out;
    }

    /** Title, channel, time and duration of the inline controls. */
    private static String controls(PlayerActivityFragment f) {
        // The texts of the player layout in walk order; the first test shows that order is
        // position, duration, title, channel.
        return texts(f.playerLayout).toString();
    }

    /**
     * An event matches when its JSON holds the event name and the given string anywhere;
     * thirdSessionEndsTheTrialIntoThePreTrialStack passes a device id instead of a uid.
     */
    private boolean posted(String uid, String event) {
        for (JsonElement e : server.analytics()) {
            String json = e.toString();
            if (json.contains("\"event_name\":\"" + event + "\"") && json.contains(uid)) return true;
        }
        return false;
    }

    private void awaitPosted(String uid, String event) {
        TestSupport.await(() -> posted(uid, event));
    }

    /**
     * Writes a JSON body straight to the server to set up data before a screen opens; reading the
     * response waits until the server has answered.
     */
    private String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private String collectionOf(String uid) throws Exception {
        // The collection of profile 1 on the device id that open stores for this uid.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "collection/test/" + uid + "/1/dev-" + uid).openConnection();
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void touch(PlayerActivityFragment f, int action, float x, float y) {
        // Calls the fragment's onTouch directly with the player container as the view, bypassing
        // dispatch; idle after each event runs what it posted.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        f.onTouch(f.playerContainer, e);
        idle();
    }

    /** Holds the card, drags it onto the right (collections) or left (search) edge and drops it. */
    private static void dragCardTo(PlayerActivityFragment f, View edge) {
        Rect card = new Rect();
        Rect target = new Rect();
        f.dragViewsContainer.getHitRect(card);
        edge.getHitRect(target);
        float x = card.centerX();
        float y = card.centerY();
        // The drag starts at the card's centre and moves only horizontally to the edge's centre;
        // for example a card centre at x 400 and an edge centre at x 40 give dx = -360, so moves
        // go to 220 and then to 40.
        float dx = target.centerX() - x;
        touch(f, MotionEvent.ACTION_DOWN, x, y);
        // The 300 ms wait after the down is the hold the card needs before it follows the finger;
        // emptyQueryAndDroppedCardSearch shows a move without it leaves the card where it was.
        idleFor(300);
        touch(f, MotionEvent.ACTION_MOVE, x + dx / 2, y);
        touch(f, MotionEvent.ACTION_MOVE, x + dx, y);
        touch(f, MotionEvent.ACTION_MOVE, x + dx, y);
        touch(f, MotionEvent.ACTION_UP, x + dx, y);
        // 600 ms of clock lets timed work started by the drop run before the test checks its
        // result.
        idleFor(600);
    }

    private static Dialog latestDialog() {
        // The newest dialog shown in this test; a missing one fails here instead of as a null
        // pointer later.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void mainStackPlaysWithInlineControls() {
        String uid = newSubscriber("uid-player-main");
        PlayerActivityFragment f = open(uid, 2);

        // The main stack is loaded and its first (newest) video plays in the player layout.
        TestSupport.await(() -> f.player.isPlaying());
        // Position and duration read 00:00 of 01:00 for the first video, whose id is saved as
        // last_video_id.
        assertEquals("[00:00, 01:00, Unboxing the Robot Dog, Toy Town]", controls(f));
        assertEquals("vs_toy01", prefs().getString("last_video_id", null));
        awaitPosted(uid, "[TV] Video Started");

        // While it plays the controls hide after three seconds; a tap on the video brings them back.
        idleFor(3400);
        assertTrue(controls(f), controls(f).startsWith("[00:03, 01:00"));
        assertFalse(f.inlineControls.isControlsShowing());
        tap(f.playerLayout);
        assertTrue(f.inlineControls.isControlsShowing());

        // In walk order index 0 is replay, 1 full screen and 2 play/pause.
        List<ImageButton> buttons = find(f.playerLayout, ImageButton.class, new ArrayList<>());
        ImageButton fullScreen = buttons.get(1);
        ImageButton playPause = buttons.get(2);
        click(playPause);
        assertFalse(f.player.isPlaying());
        // While paused, three more seconds neither hide the controls nor move the position past
        // 00:03.
        idleFor(3000);
        assertTrue(controls(f), controls(f).startsWith("[00:03"));
        assertTrue(f.inlineControls.isControlsShowing());
        click(playPause);
        assertTrue(f.player.isPlaying());
        awaitPosted(uid, "[TV] Play");

        SeekBar seekBar = find(f.playerLayout, SeekBar.class, new ArrayList<>()).get(0);
        // Progress 50 lands at 00:30 of 01:00, so the bar's range here is 100 over the whole
        // duration; onStopTrackingTouch is called by hand as a released thumb would call it.
        seekBar.setProgress(50);
        f.inlineControls.onStopTrackingTouch(seekBar);
        idle();
        assertTrue(controls(f), controls(f).startsWith("[00:30, 01:00"));

        click(fullScreen);
        assertTrue(f.player.isFullscreen());
        // Full screen makes the search drawer invisible, and leaving full screen shows it again.
        assertEquals(View.INVISIBLE, f.mainSearchDrawer.getVisibility());
        awaitPosted(uid, "[TV] Full Screen");
        click(fullScreen);
        assertFalse(f.player.isFullscreen());
        assertEquals(View.VISIBLE, f.mainSearchDrawer.getVisibility());
        awaitPosted(uid, "[TV] Exit Full Screen");

        // Next plays the second video of the stack and posts both Next and Video Close for the
        // first.
        click(f.nextVideoButton);
        TestSupport.await(() -> f.player.isPlaying());
        assertTrue(controls(f), controls(f).contains("Volcano in a Bottle, Little Lab"));
        awaitPosted(uid, "[TV] Next");
        awaitPosted(uid, "[TV] Video Close");
        idleFor(1000);
        click(f.previousVideoButton);
        TestSupport.await(() -> f.player.isPlaying());
        assertTrue(controls(f), controls(f).contains("Unboxing the Robot Dog"));
        awaitPosted(uid, "[TV] Back");

        // The player's performance watches counted what happened; the fragment reports them when paused.
        controller.pause();
        // pause makes the fragment log its report under this tag; three starts are the first
        // video, next and previous, and one seek is the seek bar release.
        String report = ShadowLog.getLogsForTag("Performance: ").get(0).msg;
        assertTrue(report, report.contains("name:playStarted] count:3"));
        assertTrue(report, report.contains("name:seekCompleted] count:1"));

        // Leaving within the second that next stays disabled.
        click(f.nextVideoButton);
        controller.stop().destroy();
        idleFor(1000);
    }

    @Test
    public void videoEndShowsReplayThenMovesOn() {
        String uid = newSubscriber("uid-player-end");
        PlayerActivityFragment f = open(uid, 2);
        TestSupport.await(() -> f.player.isPlaying());
        ImageButton replay = find(f.playerLayout, ImageButton.class, new ArrayList<>()).get(0);
        SeekBar seekBar = find(f.playerLayout, SeekBar.class, new ArrayList<>()).get(0);

        // 99 of 100 puts the playhead near the end; one second later the video has ended and the
        // replay button's container shows.
        seekBar.setProgress(99);
        f.inlineControls.onStopTrackingTouch(seekBar);
        idleFor(1000);
        assertEquals(View.VISIBLE, ((View) replay.getParent()).getVisibility());
        click(replay);
        TestSupport.await(() -> f.player.isPlaying());
        // Replay starts the same video again from 00:00 and posts the Replay event.
        assertTrue(controls(f), controls(f).startsWith("[00:00, 01:00, Unboxing the Robot Dog"));
        awaitPosted(uid, "[TV] Replay");

        // Left alone at the end, the replay countdown runs out and the next video of the stack plays.
        seekBar.setProgress(99);
        f.inlineControls.onStopTrackingTouch(seekBar);
        // This time nothing is tapped: 7000 ms lets the countdown run out and the next video of
        // the stack plays.
        idleFor(7000);
        assertTrue(f.player.isPlaying());
        assertTrue(controls(f), controls(f).contains("Volcano in a Bottle"));
    }

    @Test
    public void lastWatchedStackContinuesAfterTheLastVideo() {
        String uid = newSubscriber("uid-player-last");
        // A stored last-watched id makes the screen load the stack that holds that video, and
        // playback goes on from there.
        prefs().edit().putString("last_video_id", "vs_game02").apply();
        PlayerActivityFragment f = open(uid, 2);
        TestSupport.await(() -> f.player.isPlaying());
        assertTrue(controls(f), controls(f).contains("The Whoopee Cushion Song"));
    }

    @Test
    public void searchLandingSuggestionsIconsAndResultPlays() throws Exception {
        String uid = newSubscriber("uid-player-search");
        PlayerActivityFragment f = open(uid, 2);
        TestSupport.await(() -> f.player.isPlaying());

        // Landing results are there when the drawer opens; opening it pauses the player.
        f.mainSearchDrawer.open();
        idle();
        // Eight landing results are there before any query.
        assertEquals(8, f.videoSearchAdapter.getItemCount());
        assertFalse(f.player.isPlaying());
        awaitPosted(uid, "[TV] Open Search");
        // Their thumbnails are served as pictures; a made-up one is not found.
        URL thumbnail = new URL(f.videoSearchAdapter.getVideo(0).getVideoThumbnail());
        assertEquals(160, BitmapFactory.decodeStream(thumbnail.openStream()).getWidth());
        URL madeUp = new URL(thumbnail, "vs_none.jpg");
        assertEquals(404, ((HttpURLConnection) madeUp.openConnection()).getResponseCode());

        // Typing shows suggestions starting with the text; a category suggestion gives that section.
        click(f.searchMainIcon);
        f.searchEditText.setText("com");
        TestSupport.await(() -> f.searchSuggestionRecyclerView.getVisibility() == View.VISIBLE
                && f.searchSuggestionRecyclerView.getChildCount() > 0);
        assertEquals("[Comedy]", texts(f.searchSuggestionRecyclerView).toString());
        click(f.searchSuggestionRecyclerView.getChildAt(0));
        // The Comedy section has three results, with The Whoopee Cushion Song first.
        TestSupport.await(() -> f.videoSearchAdapter.getItemCount() == 3);
        assertEquals("The Whoopee Cushion Song", f.videoSearchAdapter.getVideo(0).getVideoTitle());
        awaitPosted(uid, "[TV] Search");
        // (Setting the suggestion as the text asks for suggestions once more; let that answer land.)
        TestSupport.await(() -> ShadowLog.getLogsForTag("PlayerActivityFragment").stream()
                .filter(l -> l.msg.equals("showSuggestTextResult")).count() == 2);

        // A search icon searches its category and says when there is one result.
        click(f.searchIconsRecyclerView.getChildAt(0));
        // The first icon's category holds one video, and the message reads the one-result text.
        TestSupport.await(() -> f.videoSearchAdapter.getItemCount() == 1);
        assertEquals("Build a Paper Kite", f.videoSearchAdapter.getVideo(0).getVideoTitle());
        assertEquals("Here is what we found.", f.searchErrorText.getText().toString());
        awaitPosted(uid, "[TV] Emoji Use");

        // A result plays next and the drawer closes.
        idle();
        click(f.mainSearchRecyclerView.getChildAt(0));
        TestSupport.await(() -> f.player.isPlaying());
        assertTrue(controls(f), controls(f).contains("Build a Paper Kite"));
        assertFalse(f.mainSearchDrawer.isOpened());
        // Videos related to the chosen one come next.
        TestSupport.await(() -> ShadowLog.getLogsForTag("SearchStackVideoListSubscriber").stream().anyMatch(l -> l.msg.equals("onCompleted")));
        idleFor(1000);
        click(f.nextVideoButton);
        TestSupport.await(() -> f.player.isPlaying());
        assertTrue(controls(f), controls(f).contains("Glitter Slime in Five Minutes"));
    }

    @Test
    public void emptyQueryAndDroppedCardSearch() {
        String uid = newSubscriber("uid-player-query");
        PlayerActivityFragment f = open(uid, 2);
        TestSupport.await(() -> f.player.isPlaying());

        // An empty query is sent as it is and finds nothing: the results stay, the message says so.
        f.mainSearchDrawer.open();
        idle();
        // IME_ACTION_SEARCH with an untouched field sends the empty query.
        f.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.await(() -> "No videos found. Try another search.".equals(f.searchErrorText.getText().toString()));
        assertEquals(View.VISIBLE, f.searchErrorContainer.getVisibility());
        // Still the eight landing results: a search that finds nothing leaves them in place and
        // shows the message.
        assertEquals(8, f.videoSearchAdapter.getItemCount());
        f.mainSearchDrawer.close();
        idle();

        // The card dropped on the search box searches the playing video's channel.
        dragCardTo(f, f.leftEdge);
        TestSupport.await(() -> f.videoSearchAdapter.getItemCount() == 1
                && "Unboxing the Robot Dog".equals(f.videoSearchAdapter.getVideo(0).getVideoTitle()));
        assertEquals(View.INVISIBLE, f.playerLayout.getVisibility());

        // After the drop, the next touch needs a new hold before the card follows it.
        float x = f.dragViewsContainer.getX();
        touch(f, MotionEvent.ACTION_DOWN, x + 5, 5);
        touch(f, MotionEvent.ACTION_MOVE, x + 105, 5);
        assertEquals(x, f.dragViewsContainer.getX(), 0.1);
        touch(f, MotionEvent.ACTION_UP, x + 105, 5);
    }

    @Test
    public void recycledSearchRowsShowOnlyTheirOwnItem() {
        // The adapters are built alone with a themed context so their row layouts inflate outside
        // the player screen.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FrameLayout parent = new FrameLayout(context);
        Gson gson = new Gson();
        VideoSearchResultAdapter results = new VideoSearchResultAdapter();
        // Gson builds a video with only a title and no thumbnail.
        results.setVideos(Arrays.asList(gson.fromJson("{\"video_title\":\"No picture\"}", Video.class)));
        VideoSearchResultAdapter.ViewHolder row = results.onCreateViewHolder(parent, 0);
        ImageView image = row.itemView.findViewById(R.id.search_item_image);
        View card = row.itemView.findViewById(R.id.search_item_cardview);
        // The row is left as a recycled row could be, with an old bitmap and a visible card;
        // binding the picture-less item must clear both.
        image.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        card.setVisibility(View.VISIBLE);
        results.onBindViewHolder(row, 0);
        assertNull(image.getDrawable());
        assertEquals(View.GONE, card.getVisibility());

        SearchSuggestAdapter suggestions = new SearchSuggestAdapter();
        // The second name is a single space; binding it after Cats must leave no text rather than
        // Cats.
        suggestions.setSuggestions(Arrays.asList(gson.fromJson("{\"type_ahead_name\":\"Cats\"}", SearchSuggestEntity.class),
                gson.fromJson("{\"type_ahead_name\":\" \"}", SearchSuggestEntity.class)));
        SearchSuggestAdapter.ViewHolder suggestion = suggestions.onCreateViewHolder(parent, 0);
        suggestions.onBindViewHolder(suggestion, 0);
        suggestions.onBindViewHolder(suggestion, 1);
        assertEquals("", ((TextView) suggestion.itemView.findViewById(R.id.search_suggest_txt)).getText().toString());
    }

    @Test
    public void collectionsListAddOpenAndDelete() throws Exception {
        String uid = newSubscriber("uid-player-collect");
        // Adds vs_pen01 to profile 1's collection through the main route before the screen opens,
        // so the list starts with one item.
        post("collection/test/main/" + uid, "{\"profile_id\":\"1\",\"video_external\":\"vs_pen01\",\"device_id\":\"\"}");
        PlayerActivityFragment f = open(uid, 2);
        TestSupport.await(() -> f.player.isPlaying());
        TestSupport.await(() -> f.mainCollectionsRecyclerView.getAdapter().getItemCount() == 1);

        // The card dropped on the collections box goes in; a second later the next video plays.
        dragCardTo(f, f.rightEdge);
        awaitPosted(uid, "[TV] Collection Add");
        assertEquals(2, f.mainCollectionsRecyclerView.getAdapter().getItemCount());
        // The new item comes before the older one in the server's list.
        assertTrue(collectionOf(uid).indexOf("vs_toy01") < collectionOf(uid).indexOf("vs_pen01"));
        // 1100 ms covers the second after the add, after which the next video plays.
        idleFor(1100);
        TestSupport.await(() -> f.player.isPlaying());
        assertTrue(controls(f), controls(f).contains("Volcano in a Bottle"));

        // A collection item plays next.
        f.mainCollectionsDrawer.open();
        idle();
        awaitPosted(uid, "[TV] Open Collection");
        // Row 1 is vs_pen01, because the newly added vs_toy01 sits at row 0.
        click(f.mainCollectionsRecyclerView.getChildAt(1));
        TestSupport.await(() -> f.player.isPlaying());
        assertTrue(controls(f), controls(f).contains("Penguins on the Ice"));

        // Delete takes an item out, on the screen and on the server.
        f.mainCollectionsDrawer.open();
        idle();
        // Edit mode shows the delete buttons; row 0 is vs_toy01.
        click(f.collectionsEditButton);
        click(f.mainCollectionsRecyclerView.getChildAt(0).findViewById(R.id.collections_item_del));
        awaitPosted(uid, "[TV] Collection Remove");
        assertEquals(1, f.mainCollectionsRecyclerView.getAdapter().getItemCount());
        assertFalse(collectionOf(uid).contains("vs_toy01"));
        assertTrue(collectionOf(uid).contains("vs_pen01"));
    }

    @Test
    public void ownRecordedVideoInTheCollectionPlaysFromItsFile() throws Exception {
        String uid = newSubscriber("uid-player-own");
        // A 5 s recording: an MP4 whose movie header gives its length.
        ByteBuffer mp4 = ByteBuffer.allocate(52);
        // The boxes fill the buffer exactly: a 16-byte ftyp box and a 36-byte moov box holding a
        // 28-byte mvhd make 52 bytes.
        mp4.putInt(16).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0);
        mp4.putInt(36).put("moov".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(28).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(5000);
        Files.write(new File(JNIImageManager.getVideosDirectory(), "20170101_My Dance.mp4").toPath(), mp4.array());
        // The title is the file name written above, so the item plays from that file in the videos
        // directory.
        post("collection/test/" + uid, "{\"profile_id\":\"1\",\"device_id\":\"dev-" + uid + "\",\"video_id\":\"900\","
                + "\"video_external\":\"Toca-900\",\"video_title\":\"20170101_My Dance.mp4\",\"video_thumbnail\":\"t/own.jpg\","
                + "\"video_thumbnail_medium\":\"t/own_m.jpg\",\"video_channel\":\"Me\"}");
        PlayerActivityFragment f = open(uid, 2);
        TestSupport.await(() -> f.player.isPlaying());
        TestSupport.await(() -> f.mainCollectionsRecyclerView.getAdapter().getItemCount() == 1);

        f.mainCollectionsDrawer.open();
        idle();
        click(f.mainCollectionsRecyclerView.getChildAt(0));
        TestSupport.await(() -> f.player.isPlaying());
        // The shown title drops the part up to the underscore and the .mp4 ending, and the
        // duration 00:05 comes from the header built above.
        assertEquals("[00:00, 00:05, My Dance, Me]", controls(f));
        // 5500 ms passes the 5 s length, so the player reaches COMPLETED.
        idleFor(5500);
        assertEquals(VelmenixPlayer.State.COMPLETED, f.player.getState());
    }

    @Test
    public void dashStreamIsPreparedByTheDashRendererBuilder() throws Exception {
        PlayerActivityFragment f = open(newSubscriber("uid-player-dash"), 2);
        TestSupport.await(() -> f.player.isPlaying());
        // A static MPD of eight seconds in a temp file; with the dash type the controls show 00:08
        // once it plays.
        File mpd = File.createTempFile("clip", ".mpd");
        Files.write(mpd.toPath(), ("<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\""
                + " mediaPresentationDuration=\"PT8S\"/>").getBytes(StandardCharsets.UTF_8));
        assertTrue(f.player.setUnbundledVideo(new UnbundledVideo(new Stream(mpd.getAbsolutePath(), "dash"))));
        f.player.play();
        TestSupport.await(() -> f.player.isPlaying());
        assertTrue(controls(f), controls(f).startsWith("[00:00, 00:08"));
    }

    @Test
    public void fullCollectionShowsItsDialog() throws Exception {
        String uid = newSubscriber("uid-player-full");
        // 48 items from the server, so the drop below meets a full collection.
        for (int i = 0; i < 48; i++) {
            post("collection/test/" + uid, "{\"profile_id\":\"1\",\"device_id\":\"dev-" + uid + "\",\"video_id\":\"" + i
                    + "\",\"video_external\":\"own-" + i + "\",\"video_title\":\"Own " + i
                    + "\",\"video_thumbnail\":\"t.jpg\",\"video_thumbnail_medium\":\"m.jpg\",\"video_channel\":\"Me\"}");
        }
        PlayerActivityFragment f = open(uid, 2);
        TestSupport.await(() -> f.player.isPlaying());
        TestSupport.await(() -> f.mainCollectionsRecyclerView.getAdapter().getItemCount() == 48);

        dragCardTo(f, f.rightEdge);
        Dialog full = latestDialog();
        assertTrue(full.isShowing());
        assertNotNull(full.findViewById(R.id.collection_popup_close_btn));
        awaitPosted(uid, "[TV] Collection Full");
        click(full.findViewById(R.id.collection_popup_close_btn));
        assertFalse(full.isShowing());
        // The full dialog adds nothing: the dropped video is not in the server's collection.
        assertFalse(collectionOf(uid).contains("vs_toy01"));
    }

    @Test
    public void openTrialCountsSessionsAndLeadsToSignUp() {
        // uid 1 with account type 0 is an open trial; the first session waits behind the sheet and
        // nothing plays yet.
        PlayerActivityFragment f = open("1", 0);
        idleFor(1000);

        // The first trial session waits behind the sheet telling how many free tries there are.
        assertEquals(View.VISIBLE, f.sessionBottomSheet.getVisibility());
        assertEquals(View.VISIBLE, f.sessionThreeLayout.getVisibility());
        assertFalse(f.player.isPlaying());
        click(f.getView().findViewById(R.id.session_close_btn));
        TestSupport.await(() -> f.player.isPlaying());
        // Closing the sheet counts the session, from 0 to 1.
        assertEquals(1, prefs().getInt("session_count", 0));
        assertTrue(controls(f), controls(f).contains("Unboxing the Robot Dog"));

        // A new session after the user moved on reloads from the last-watched video at the top.
        prefs().edit().putBoolean("notification_asked", true).apply();
        click(f.nextVideoButton);
        TestSupport.await(() -> f.player.isPlaying() && controls(f).contains("Volcano in a Bottle"));
        f.sessionSheetCloseClick();
        TestSupport.await(() -> f.player.isPlaying() && !controls(f).contains("Volcano in a Bottle"));
        assertTrue(controls(f), controls(f).contains("Kart Race on Rainbow Road"));

        // A trial user cannot collect: the drawer asks to sign up and nothing is added.
        dragCardTo(f, f.rightEdge);
        assertEquals(View.VISIBLE, f.miniCollectionsSignUpLayout.getVisibility());
        assertEquals(View.GONE, f.miniCollectionsDropLayout.getVisibility());
        f.miniCollectionsDrawer.close();
        idle();
        assertEquals(View.VISIBLE, f.playerLayout.getVisibility());

        // The member menu of a trial user leads to login and sign-up.
        click(f.menuLoginButton);
        // getNextStartedActivity removes each intent it returns, so each check sees only what that
        // click started.
        assertEquals(LoginActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
        click(f.menuSubscribeButton);
        assertEquals(SignUpActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // The profile button asks to sign up, and its button leads to sign-up.
        click(f.menuProfileButton);
        Dialog prompt = latestDialog();
        assertTrue(prompt.isShowing());
        click(prompt.findViewById(R.id.profile_signup_btn));
        assertFalse(prompt.isShowing());
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void secondTrialSessionAsksForNotificationsThenPlays() {
        // Closing the sheet raises session_count from 1 to 2, and with notification_asked false
        // the prompt shows.
        prefs().edit().putInt("session_count", 1).putBoolean("notification_asked", false).apply();
        PlayerActivityFragment f = open("1", 0);
        idleFor(1000);
        click(f.getView().findViewById(R.id.session_close_btn));
        assertEquals(2, prefs().getInt("session_count", 0));

        // The prompt shows once the stack has come from the server. It pauses the item while it
        // loads; once answered, the item plays by itself.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.notification_yes) != null);
        Dialog prompt = latestDialog();
        assertTrue(prompt.isShowing());
        // A second passes to show the item stays paused while the prompt is up.
        idleFor(1000);
        assertFalse(f.player.isPlaying());
        click(prompt.findViewById(R.id.notification_yes));
        assertFalse(prompt.isShowing());
        assertTrue(f.player.isPlaying());
        idleFor(1000);
        // A playhead past 0 one second later shows playback runs, not only its state.
        assertTrue(f.player.getPlayheadTime() > 0);
    }

    @Test
    public void thirdSessionEndsTheTrialIntoThePreTrialStack() {
        // With three sessions used, opening ends the trial: the end event is posted under device
        // id dev-1, account_type becomes 1, and the zero-sessions sheet and pre-trial menu show.
        prefs().edit().putInt("session_count", 3).apply();
        PlayerActivityFragment f = open("1", 0);
        idleFor(1000);
        awaitPosted("dev-1", "[TV] Sneak Peak End");
        assertEquals(1, prefs().getInt("account_type", -1));
        assertEquals(View.VISIBLE, f.sessionZeroLayout.getVisibility());
        assertEquals(View.VISIBLE, f.menuPreTrialLayout.getVisibility());
    }

    @Test
    public void preTrialPlaysTrialStackWithItsLimits() {
        // Account type 1 is pre-trial.
        PlayerActivityFragment f = open("1", 1);
        TestSupport.await(() -> f.player.isPlaying());
        // Only trial videos; the pre-trial menu instead of the member menu; no search or collections.
        assertTrue(controls(f), controls(f).contains("Build a Paper Kite"));
        assertEquals(View.VISIBLE, f.menuPreTrialLayout.getVisibility());
        assertEquals(View.GONE, f.menuOptionsLayout.getVisibility());
        assertEquals(View.GONE, f.mainSearchDrawer.getVisibility());
        assertEquals(View.GONE, f.mainCollectionsDrawer.getVisibility());

        // A tap on a locked tab pulses the subscribe button for two seconds.
        click(f.leftEdge);
        assertNotNull(f.trialSubscribeButton.getAnimation());
        idleFor(2100);
        assertNull(f.trialSubscribeButton.getAnimation());

        click(f.trialLoginButton);
        assertEquals(LoginActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
        click(f.trialSubscribeButton);
        assertEquals(SignUpActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topBarLeadsToProfilesAndBackAsksBeforeLeaving() throws Exception {
        String uid = newSubscriber("uid-player-top");
        PlayerActivityFragment f = open(uid, 2);
        TestSupport.await(() -> f.player.isPlaying());
        PlayerActivity activity = controller.get();

        click(f.menuProfileButton);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        awaitPosted(uid, "[TV] Profiles Button");
        // Coming back from the profiles with another profile refreshes the screen for it.
        post("collection/test/main/" + uid, "{\"profile_id\":\"2\",\"video_external\":\"vs_toy01\",\"device_id\":\"\"}");
        prefs().edit().putInt("profile_id", 2).apply();
        controller.newIntent(new Intent(activity, PlayerActivity.class).putExtra("refresh_player_screen", true));
        TestSupport.await(() -> f.player.isPlaying() && controls(f).contains("Volcano in a Bottle"));
        // A subscriber has no login or sign-up buttons.
        assertEquals(View.INVISIBLE, f.menuLoginButton.getVisibility());
        assertEquals(View.INVISIBLE, f.menuSubscribeButton.getVisibility());

        // Back asks before leaving, and pauses the video meanwhile.
        activity.onBackPressed();
        idle();
        Dialog leave = latestDialog();
        assertFalse(f.player.isPlaying());
        click(leave.findViewById(R.id.leave_no));
        assertFalse(leave.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle();
        click(latestDialog().findViewById(R.id.leave_yes));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeReturnsToTheSplash() {
        String uid = newSubscriber("uid-player-home");
        PlayerActivityFragment f = open(uid, 2);
        TestSupport.await(() -> f.player.isPlaying());
        click(f.menuHomeButton);
        Intent home = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), home.getComponent().getClassName());
        // Only CLEAR_TOP is checked, by mask; home also finishes the player and posts Home Button.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(controller.get().isFinishing());
        awaitPosted(uid, "[TV] Home Button");
    }

    @Test
    public void noNetworkShowsTheNoInternetAlert() {
        String uid = newSubscriber("uid-player-offline");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network: opening shows the no-internet alert, nothing plays, and its close
        // button dismisses it.
        shadowOf(cm).setActiveNetworkInfo(null);
        PlayerActivityFragment f = open(uid, 2);
        idleFor(1000);
        Dialog alert = latestDialog();
        assertTrue(alert.isShowing());
        assertFalse(f.player.isPlaying());
        click(alert.findViewById(R.id.internet_close_btn));
        assertFalse(alert.isShowing());
    }
}
