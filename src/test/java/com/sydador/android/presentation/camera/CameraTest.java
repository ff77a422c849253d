/*
 * Runs the camera screen with still images as camera frames, a generated microphone and animation
 * packs written to temporary folders, and checks what the camera view draws and what the recording
 * holds. setUp prepares the simulated device and the folder behind the quickblox.dir property,
 * from which packs are downloaded; each test picks its frame with cameraSees and then either
 * places a pack there or, through startWithPack, straight into the downloaded-pack folder. The
 * main looper is advanced with frames, and magentaOnScreen renders the view and tests the pixel at
 * a point of the camera frame, since every pack frame is solid magenta. System properties and the
 * audio source are static, so tearDown clears them after every test.
 */
package com.sydador.android.presentation.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.sydador.android.TestSupport;
import com.sydador.android.presentation.view.activity.ActivityOpenCV;
import com.sydador.android.presentation.view.activity.SaveActivity;
import com.sydador.android.presentation.view.ui.CheckedImageView;
import com.sydador.android.util.JNIImageManager;
import com.tocaboca.sydador.R;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.OpenCVFrameConverter;
import org.bytedeco.opencv.opencv_java;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Camera screen: frames, face tracking, packs, dragging, recording (camera frames are 864x540). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

    /**
     * Its "_bee" part is what startWithPack's comment says gets a pack selected automatically; the
     * "TRACK" part marks it as the face-tracked kind.
     */
    private static final String PACK = "mask_TRACK_bee";
    // The face in the photo crop below sits at (204, 288), 100 px wide; a tracked animation covers
    // it. With no face it falls back to the frame's centre.
    private static final int[] FACE = {230, 320};
    /**
     * A point near the 864x540 frame's centre (432, 270), where an untracked animation is drawn.
     */
    private static final int[] CENTRE = {440, 276};

    private final Application app = RuntimeEnvironment.getApplication();
    private File dir;

    @Before
    public void setUp() throws IOException {
        TestSupport.server();
        // The OpenCV native library has to be loaded before any Mat is created or any image is
        // read or written.
        Loader.load(opencv_java.class);
        dir = Files.createTempDirectory("camera").toFile();
        File quickblox = new File(dir, "quickblox");
        quickblox.mkdirs();
        // Each test gets a fresh, empty pack folder, so packs from earlier tests cannot be found.
        System.setProperty("quickblox.dir", quickblox.getPath());
        // A device whose only camera faces the user.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // With these permissions granted, the activity can open the camera, microphone and storage
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowAudioRecord.setSourceProvider(record -> new Microphone());
        // Every media source reports a 1000 ms duration and no preparation delay, so a pack's
        // sound prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Set before any activity is built; trialAccountCannotRecord overrides it after this.
        accountType(2);
    }

    @After
    public void tearDown() {
        // System properties last for the whole JVM, so they are cleared to keep a test's frame and
        // folder out of the next test.
        System.clearProperty("camera.frames");
        System.clearProperty("quickblox.dir");
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void facePackDownloadedPlacedOnFaceAndRecorded() throws Exception {
        // A crop with one face; it is not 864x540, so the test relies on the frame being scaled to
        // that size.
        cameraSees(new Mat(Imgcodecs.imread("/usr/share/doc/opencv-doc/examples/data/messi5.jpg"),
                new Rect(180, 20, 274, 171)));
        File quickblox = new File(System.getProperty("quickblox.dir"));
        // The pack and its icon go into the service folder only, so the pack has to be downloaded
        // before it can be used.
        write(new File(quickblox, PACK), pack(tone()));
        write(new File(quickblox, "icon_" + PACK), png(new Scalar(0, 200, 0), 16));

        ActivityOpenCV activity = Robolectric.buildActivity(ActivityOpenCV.class).setup().get();
        ViewGroup buttons = activity.findViewById(R.id.layout_animations);
        // Two buttons: the one at index 0 and the pack's button at index 1, tagged with the pack
        // name.
        TestSupport.await(() -> buttons.getChildCount() == 2);
        CheckedImageView packButton = (CheckedImageView) buttons.getChildAt(1);
        assertEquals(PACK, packButton.getTag());
        File downloaded = new File(JNIImageManager.getPacksDirectory(), PACK);
        assertFalse(downloaded.exists());

        packButton.performClick();
        TestSupport.await(() -> downloaded.exists() && packButton.isChecked());
        // 30 steps of 34 ms, about one second, give face tracking time to settle on the face.
        frames(30);
        assertFalse(packButton.isProgressing());
        View camera = activity.findViewById(R.id.activity_surface_view_front);
        assertTrue(magentaOnScreen(camera, FACE));
        assertFalse(magentaOnScreen(camera, CENTRE));

        View record = activity.findViewById(R.id.button_start_stop_video);
        record.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // About a second of frames is recorded; the click and one extra frame that follow let the
        // recording stop and hand its file to SaveActivity.
        frames(30);
        record.performClick();
        frames(1);
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());

        // The file is read back with FFmpeg, collecting the number of video frames, the loudest
        // audio sample and the last image.
        try (FFmpegFrameGrabber video = new FFmpegFrameGrabber(save.getStringExtra("PARAM_TEMP_VIDEO_FILE_PATH"))) {
            video.start();
            assertEquals(864, video.getImageWidth());
            OpenCVFrameConverter.ToOrgOpenCvCoreMat converter = new OpenCVFrameConverter.ToOrgOpenCvCoreMat();
            int images = 0;
            int loudest = 0;
            Mat last = null;
            for (Frame frame; (frame = video.grab()) != null; ) {
                if (frame.image != null) {
                    images++;
                    // clone gives last its own pixel data, independent of the buffers reused for
                    // the next grab.
                    last = converter.convert(frame).clone();
                }
                if (frame.samples != null) {
                    // Only the first buffer is read, and it is taken as 16-bit samples.
                    ShortBuffer samples = (ShortBuffer) frame.samples[0];
                    while (samples.hasRemaining()) {
                        loudest = Math.max(loudest, Math.abs(samples.get()));
                    }
                }
            }
            // The progress bar counts the frames queued while recording: each is in the file.
            assertEquals(((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress(), images);
            // At least 25 of the roughly 30 frames must have been recorded.
            assertTrue("images " + images, images >= 25);
            // The pack's tone and the microphone's (8000 each) are mixed.
            assertTrue("loudest " + loudest, loudest > 12000);
            // Mat.get takes the row (y) first, then the column (x).
            assertTrue(magenta(last.get(FACE[1], FACE[0])));
            assertFalse(magenta(last.get(CENTRE[1], CENTRE[0])));
        }
    }

    @Test
    public void plainFrameFindsNoFace() throws Exception {
        // A flat grey frame contains no face, so the tracked pack falls back to the centre.
        cameraSees(new Mat(540, 864, CvType.CV_8UC3, new Scalar(128, 128, 128)));
        ActivityOpenCV activity = startWithPack(PACK);
        frames(30);
        View camera = activity.findViewById(R.id.activity_surface_view_front);
        assertTrue(magentaOnScreen(camera, CENTRE));
        assertFalse(magentaOnScreen(camera, FACE));
    }

    @Test
    public void untrackedAnimationDragged() throws Exception {
        cameraSees(new Mat(540, 864, CvType.CV_8UC3, new Scalar(128, 128, 128)));
        // A pack downloaded earlier whose name holds the "_md" mark is not downloaded again.
        ActivityOpenCV activity = startWithPack("star_md_bee");
        frames(5);
        View camera = activity.findViewById(R.id.activity_surface_view_front);
        View drag = activity.findViewById(R.id.layout_drag);
        float x = drag.getX();
        float y = drag.getY();
        assertTrue(magentaOnScreen(camera, x + 5, y + 5));

        // The touch starts 10 px inside the drag layout and ends 60 px left and 30 px lower, so a
        // point first at (x+5, y+5) ends at (x-55, y+35), which the assertions check.
        camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 10, y + 10, 0));
        camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x - 50, y + 40, 0));
        camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x - 50, y + 40, 0));
        frames(5);
        assertTrue(magentaOnScreen(camera, x - 55, y + 35));
        assertFalse(magentaOnScreen(camera, x + 5, y + 5));
    }

    @Test
    public void trialAccountCannotRecord() throws Exception {
        accountType(0);
        cameraSees(new Mat(540, 864, CvType.CV_8UC3, new Scalar(128, 128, 128)));
        ActivityOpenCV activity = Robolectric.buildActivity(ActivityOpenCV.class).setup().get();
        frames(5);
        View record = activity.findViewById(R.id.button_start_stop_video);
        View signUp = activity.findViewById(R.id.ugc_signup_cont);
        // For this account type, the first record click shows the sign-up panel instead of
        // recording, and the second one hides it again.
        record.performClick();
        assertEquals(View.VISIBLE, signUp.getVisibility());
        frames(5);
        record.performClick();
        assertEquals(View.GONE, signUp.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void packServiceUnavailableShowsMessage() throws Exception {
        // A regular file put where the pack folder is expected makes the pack service fail, which
        // is expected to show a dialog and leave only the first button.
        File notAFolder = new File(dir, "file");
        write(notAFolder, new byte[1]);
        System.setProperty("quickblox.dir", notAFolder.getPath());
        cameraSees(new Mat(540, 864, CvType.CV_8UC3, new Scalar(128, 128, 128)));
        ActivityOpenCV activity = Robolectric.buildActivity(ActivityOpenCV.class).setup().get();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.layout_animations)).getChildCount());
    }

    /** Starts the screen with a pack downloaded earlier; a "_bee" pack is selected by itself. */
    private ActivityOpenCV startWithPack(String name) throws IOException {
        File packs = new File(JNIImageManager.getPacksDirectory());
        packs.mkdirs();
        // Writing straight into the downloaded-pack folder makes the pack count as downloaded, so
        // no download is needed.
        write(new File(packs, name), pack(null));
        ActivityOpenCV activity = Robolectric.buildActivity(ActivityOpenCV.class).setup().get();
        ViewGroup buttons = activity.findViewById(R.id.layout_animations);
        // The wait also requires the pack's button to be checked, since the pack is expected to be
        // selected without a click.
        TestSupport.await(() -> buttons.getChildCount() == 2
                && ((CheckedImageView) buttons.getChildAt(1)).isChecked());
        return activity;
    }

    private void accountType(int type) {
        // commit writes synchronously, so the value is stored before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("account_type", type).commit();
    }

    private void cameraSees(Mat image) {
        File file = new File(dir, "frames.png");
        Imgcodecs.imwrite(file.getPath(), image);
        // The camera.frames property points to the PNG holding that image.
        System.setProperty("camera.frames", file.getPath());
    }

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each step advances the main looper's clock by 34 ms, about one frame at 30 frames
            // per second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(34));
        }
    }

    /** A pack of two magenta 64x64 frames, with the sound given, zipped as JNIImageManager reads packs. */
    private static byte[] pack(byte[] sound) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[] {"frames/0.png", "frames/1.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(png(new Scalar(255, 0, 255), 64));
            }
            if (sound != null) {
                zip.putNextEntry(new ZipEntry("audio.wav"));
                zip.write(sound);
            }
        }
        return bytes.toByteArray();
    }

    /** One second of a 1 kHz tone as a WAV file. */
    private byte[] tone() throws Exception {
        File wav = new File(dir, "tone.wav");
        // One channel at 44100 Hz; 44100 samples make exactly one second.
        try (FFmpegFrameRecorder sound = new FFmpegFrameRecorder(wav, 1)) {
            sound.setFormat("wav");
            sound.setSampleRate(44100);
            sound.start();
            short[] samples = new short[44100];
            for (int i = 0; i < samples.length; i++) {
                // Amplitude 8000 out of 32767 leaves room to add the microphone's tone without
                // exceeding the 16-bit range.
                samples[i] = (short) (8000 * Math.sin(2 * Math.PI * 1000 * i / 44100));
            }
            sound.recordSamples(ShortBuffer.wrap(samples));
        }
        return Files.readAllBytes(wav.toPath());
    }

    /**
     * OpenCV orders the Scalar's channels blue, green, red, so (255, 0, 255) is magenta.
     */
    private static byte[] png(Scalar bgr, int size) {
        MatOfByte png = new MatOfByte();
        Imgcodecs.imencode(".png", new Mat(size, size, CvType.CV_8UC3, bgr), png);
        return png.toArray();
    }

    private static void write(File file, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static boolean magenta(double[] bgr) {
        // The loose thresholds accept magenta after scaling, blending or video compression, while
        // grey (128) and the green icon fail.
        return bgr[0] > 180 && bgr[1] < 80 && bgr[2] > 180;
    }

    /** Whether the camera view shows magenta at that point of the camera frame. */
    private static boolean magentaOnScreen(View camera, int[] framePoint) {
        // The frame is fitted inside the view, keeping its aspect ratio and centring it; in a
        // 1728x1200 view the scale is min(2, 2.22) = 2, the top offset is (1200 - 1080) / 2 = 60,
        // and FACE lands at (460, 700).
        float scale = Math.min(camera.getWidth() / 864f, camera.getHeight() / 540f);
        return magentaOnScreen(camera, (camera.getWidth() - 864 * scale) / 2 + framePoint[0] * scale,
                (camera.getHeight() - 540 * scale) / 2 + framePoint[1] * scale);
    }

    /** Whether the camera view shows magenta at that point of the view. */
    private static boolean magentaOnScreen(View camera, float x, float y) {
        // Native graphics mode makes draw produce real pixels; a point outside the view's size
        // makes getPixel throw.
        Bitmap screen = Bitmap.createBitmap(camera.getWidth(), camera.getHeight(), Bitmap.Config.ARGB_8888);
        camera.draw(new Canvas(screen));
        int pixel = screen.getPixel((int) x, (int) y);
        // getPixel returns ARGB, so the lowest byte is blue, the next green and the next red; they
        // are passed in that order to match OpenCV's BGR.
        return magenta(new double[] {pixel & 0xff, (pixel >> 8) & 0xff, (pixel >> 16) & 0xff});
    }

    /** A microphone hearing a 440 Hz tone, delivered in real time as a device's is. */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The sample counter carries over between reads, so the tone continues smoothly from one
         * buffer to the next.
         */
        private long sample;

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            try {
                // The sleep matches the audio's length; 4410 samples take 100 ms, so recording
                // runs at a device's pace.
                Thread.sleep(size * 1000L / 44100);
            } catch (InterruptedException e) {
                // An interrupted read returns 0 samples instead of filling the buffer.
                return 0;
            }
            for (int i = 0; i < size; i++) {
                data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample++ / 44100));
            }
            return size;
        }
    }
}
