/*
 * Exercises SaveActivity, the screen that shows a fresh recording, plays it and saves it under a
 * title into the videos directory and into the user's collection on the REST server. open stores
 * login and profile preferences, writes a small file at video_1.mp4, and registers metadata for it
 * and for every name a save could give it within the next minute. It then builds the activity with
 * the file's path and calls the surface callbacks by hand so playback can start. save taps the
 * save button around typing a title, and the tests check playback, renaming, thumbnails, the
 * server's collection, a refused title, a rejected request, and delete and close.
 */
package com.sydador.android.presentation.save;

import static com.sydador.android.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.sydador.android.TestSupport;
import com.sydador.android.presentation.view.activity.SaveActivity;
import com.sydador.android.util.JNIImageManager;
import com.sydador.server.RestServer;
import com.tocaboca.sydador.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    private static final String TITLE = "My Dance";
    /**
     * The directory the app keeps videos in, so files the activity renames, creates or removes are
     * visible to the assertions.
     */
    private final File dir = new File(JNIImageManager.getVideosDirectory());
    private final File video = new File(dir, "video_1.mp4");
    /**
     * Receives the MediaPlayer the activity creates, through the create listener set in open; an
     * array slot because a lambda cannot assign to a field of another kind here.
     */
    private final MediaPlayer[] player = new MediaPlayer[1];

    /** Robolectric decodes no video: it answers for this path as for a 2 s, 320x240 one. */
    private static void decodable(String path) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame is keyed at 1_000_000 microseconds, one second into the 2000 ms duration
        // registered above.
        ShadowMediaMetadataRetriever.addFrame(path, 1_000_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // MediaInfo(2000, 0) gives the player a 2000 ms duration and no preparation delay for this
        // path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** The save screen as ActivityOpenCV opens it for a recording, with its surface ready. */
    private SaveActivity open(String uid) throws Exception {
        TestSupport.server();
        // Profile 2, device dev-save and username ana_parent come back later in the collection URL
        // and in the expected video_channel.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_id", uid).putInt("profile_id", 2).putString("device_id", "dev-save")
                .putString("username", "ana_parent").commit();
        dir.mkdirs();
        // A few bytes are enough for the file to exist; every metadata and player query for its
        // path is answered by the registrations that follow.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        decodable(video.getPath());
        // Saving renames the file to <yyyyMMdd-HHmmss_><title>.mp4, known to the decoder for the next minute.
        long now = System.currentTimeMillis();
        // One name per second from now, with the same timestamp pattern as the saved file, so a
        // save up to 59 seconds after open finds its new name already registered; for example s =
        // 59 covers a save stamped 59 seconds after now.
        for (int s = 0; s < 60; s++) {
            decodable(new File(dir, new SimpleDateFormat("yyyyMMdd-HHmmss_").format(new Date(now + s * 1000L)) + TITLE + ".mp4").getPath());
        }
        // Set before the activity is built so the player it creates during setup is captured.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class);
        intent.putExtra("PARAM_TEMP_VIDEO_FILE_PATH", video.getPath());
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        SurfaceView surface = activity.findViewById(R.id.surface_view);
        // No real surface is created, so each registered callback gets surfaceCreated by hand;
        // idling the main looper then runs the work those callbacks posted.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Saves with the given title: the first tap shows the title field, the second saves. */
    private static void save(SaveActivity activity, String title) {
        click(activity.findViewById(R.id.save_video_btn));
        ((TextView) activity.findViewById(R.id.title_edittext)).setText(title);
        click(activity.findViewById(R.id.save_video_btn));
    }

    @Test
    public void recordingIsShownPlayedAndSavedToTheCollection() throws Exception {
        RestServer server = TestSupport.server();
        server.addUser("uid-save-1", "save@family.example", true, true);
        SaveActivity activity = open("uid-save-1");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_thumbnail).getVisibility());
        View play = activity.findViewById(R.id.play_video_btn);
        assertTrue(play.isShown());
        click(play);
        assertTrue(player[0].isPlaying());
        assertEquals(View.GONE, play.getVisibility());

        // A title of only spaces does not save: playback is paused, the title field stays shown
        // and the recording keeps its name.
        save(activity, "   ");
        assertFalse(player[0].isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_edittext).getVisibility());
        assertTrue(video.exists());

        save(activity, TITLE);
        // The media scan of the new path is what marks the save as finished.
        TestSupport.await(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertFalse(video.exists());
        assertTrue(saved.exists() && saved.getName().endsWith("_" + TITLE + ".mp4"));
        // Drops the four characters of .mp4; both thumbnail names are built from this base with
        // the prefix and the Full and Med suffixes seen below.
        String base = saved.getName().substring(0, saved.getName().length() - 4);
        assertTrue(new File(dir, "Toca-" + base + "Full.jpg").exists());
        assertTrue(new File(dir, "Toca-" + base + "Med.jpg").exists());
        // The collection of user uid-save-1, profile 2 and device dev-save, the values open
        // stored.
        try (InputStream in = new URL(server.url() + "collection/test/uid-save-1/2/dev-save").openStream()) {
            String collection = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(collection, collection.contains("\"video_title\":\"" + saved.getName() + "\""));
            assertTrue(collection, collection.contains("\"video_channel\":\"ana_parent\""));
        }
    }

    @Test
    public void titleTheFileSystemRefusesSavesUnderTheRecordingsName() throws Exception {
        RestServer server = TestSupport.server();
        server.addUser("uid-save-2", "save2@family.example", true, true);
        SaveActivity activity = open("uid-save-2");
        // The slash makes the new name point into a directory that does not exist, so the rename
        // fails; the scan still happens, for the original path, and the recording stays.
        save(activity, "Dance/Party");
        TestSupport.await(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertEquals(video.getAbsolutePath(), ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertTrue(video.exists());
    }

    @Test
    public void rejectedSaveShowsTheErrorMessage() throws Exception {
        // This uid was never added to the server, so the save is rejected: the generic error toast
        // shows, nothing is scanned and the screen stays open.
        SaveActivity activity = open("uid-save-unknown");
        save(activity, TITLE);
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.exception_message_generic), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAVideoOrWithAStaleThemeTheScreenStillOpensAndTakesATitle() {
        TestSupport.server();
        // A stored background position of 12 is written before launch; the last assertion shows
        // the screen stores 0 in its place.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("bg_color_position", 12).commit();
        // Built without an intent, so there is no recording path; a titled save must still leave
        // the screen open.
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class).setup().get();
        save(activity, TITLE);
        assertFalse(activity.isFinishing());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("bg_color_position", -1));
    }

    @Test
    public void deleteAndBackRemoveTheRecording() throws Exception {
        SaveActivity activity = open("uid-save-1");
        // Delete removes the file and finishes the screen; open runs again to write a fresh file,
        // and close does the same.
        click(activity.findViewById(R.id.delete_video_btn));
        assertFalse(video.exists());
        assertTrue(activity.isFinishing());

        activity = open("uid-save-1");
        assertTrue(video.exists());
        click(activity.findViewById(R.id.button_close));
        assertFalse(video.exists());
        assertTrue(activity.isFinishing());
    }
}
