/*
 * Stand-in for the OpenCV Android camera view (a device; no registry serves it, and the served
 * OpenCV jar has no camera view). Instead of a camera it reads its frames from the image or video
 * file named by the system property "camera.frames": a still image (read with Imgcodecs.imread)
 * is seen over and over, a video (read with javacv's FFmpegFrameGrabber) plays in a loop. Frames
 * come at the camera's frame size: the source scaled to the largest size that fits
 * setMaxFrameSize, with a width that is a multiple of 8 and an even height, as preview sizes are.
 * Like the camera view, once enabled it calls onCameraViewStarted(width, height), then for each
 * frame onCameraFrame and, with the returned Mat drawn into the view's RGB_565 frame bitmap (the
 * form VideoRecorder reads), the listener's onFrameBitmap; disableView calls onCameraViewStopped.
 * Frames come at up to 30 per second through a Handler on the main looper.
 * Only the members ActivityOpenCV uses, under the names it writes them.
 */
package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.OpenCVFrameConverter;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * Unlike the OpenCV class, which is abstract and extends SurfaceView, this stub is a concrete
 * plain View that draws its frames in onDraw after invalidate.
 */
public class CameraBridgeViewBase extends View {

    private static final String TAG = "CameraBridge";
    private static final String FRAMES_PROPERTY = "camera.frames";
    private static final long FRAME_INTERVAL_MS = 1000 / 30;

    /**
     * Receives the camera's state and frames.
     */
    public interface CvCameraViewListener2 {
        /**
         * The OpenCV listener interface has only the started, stopped and frame callbacks;
         * onFrameBitmap exists only in this stub.
         */
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        /**
         * Returns the Mat to show, or null to show nothing for this frame.
         */
        Mat onCameraFrame(CvCameraViewFrame inputFrame);

        /**
         * The shown frame as a bitmap, drawn on the screen after this returns.
         */
        void onFrameBitmap(Bitmap frame);
    }

    /**
     * One camera frame, in colour (RGBA) or grey.
     */
    public interface CvCameraViewFrame {
        Mat rgba();

        Mat gray();
    }

    private CvCameraViewListener2 listener;
    private int maxWidth = -1;
    private int maxHeight = -1;
    private boolean started;

    /**
     * Frames are posted to the main looper, so onCameraFrame runs on the UI thread here, whereas
     * OpenCV's JavaCameraView calls it from a separate worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameTask = this::deliverFrame;

    private Mat stillFrame;
    private FFmpegFrameGrabber grabber;
    private OpenCVFrameConverter.ToOrgOpenCvCoreMat converter;
    private Mat videoFrame;
    private Mat pendingFrame;
    private CameraFrame frame;
    private Bitmap cacheBitmap;
    private int[] pixels;
    private byte[] rgbaBytes;

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        this.listener = listener;
    }

    public void setMaxFrameSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Opens the camera (the frames file) and starts delivering frames. Does nothing if already
     * started; without a readable frames file the camera stays closed.
     */
    public void enableView() {
        // The stub starts at once; the OpenCV view waits until its surface exists before it
        // connects the camera.
        if (started) {
            return;
        }
        Mat first = openSource();
        if (first == null) {
            Log.e(TAG, "Camera not available: no readable frames file in -D" + FRAMES_PROPERTY + "="
                    + System.getProperty(FRAMES_PROPERTY));
            closeSource();
            return;
        }
        pendingFrame = first;
        frame = new CameraFrame();
        started = true;
        if (listener != null) {
            listener.onCameraViewStarted(first.cols(), first.rows());
        }
        handler.postDelayed(frameTask, FRAME_INTERVAL_MS);
    }

    /**
     * Stops the frames and closes the camera.
     */
    public void disableView() {
        if (!started) {
            return;
        }
        started = false;
        handler.removeCallbacks(frameTask);
        if (listener != null) {
            listener.onCameraViewStopped();
        }
        closeSource();
        frame.release();
        frame = null;
    }

    /**
     * Reads the first frame of the file named by the setting, or returns null.
     */
    private Mat openSource() {
        String path = System.getProperty(FRAMES_PROPERTY);
        if (path == null || path.isEmpty()) {
            return null;
        }
        Mat image = Imgcodecs.imread(path);
        if (!image.empty()) {
            stillFrame = fitToMaxSize(image, new Mat());
            image.release();
            return stillFrame;
        }
        image.release();
        try {
            grabber = new FFmpegFrameGrabber(path);
            grabber.start();
            converter = new OpenCVFrameConverter.ToOrgOpenCvCoreMat();
            videoFrame = new Mat();
            return readVideoFrame();
        } catch (Exception e) {
            Log.e(TAG, "Cannot read frames from " + path, e);
            return null;
        }
    }

    /**
     * The next image of the video, starting over at its end; null if none can be read.
     */
    private Mat readVideoFrame() throws Exception {
        Frame grabbed = grabber.grabImage();
        if (grabbed == null) {
            grabber.setTimestamp(0);
            grabbed = grabber.grabImage();
        }
        if (grabbed == null) {
            return null;
        }
        return fitToMaxSize(converter.convert(grabbed), videoFrame);
    }

    /**
     * Scales the source to the camera's frame size: the largest that fits the maximum frame size
     * (the source's own size when none is set), with a width that is a multiple of 8 and an even
     * height, as camera preview sizes are.
     */
    private Mat fitToMaxSize(Mat source, Mat target) {
        double scale = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min((double) maxWidth / source.cols(), (double) maxHeight / source.rows());
        }
        int width = (int) (source.cols() * scale) & ~7;
        int height = (int) (source.rows() * scale) & ~1;
        if (width != source.cols() || height != source.rows()) {
            Imgproc.resize(source, target, new Size(width, height), 0, 0,
                    scale < 1 ? Imgproc.INTER_AREA : Imgproc.INTER_LINEAR);
        } else {
            source.copyTo(target);
        }
        return target;
    }

    private void closeSource() {
        if (grabber != null) {
            try {
                grabber.stop();
                grabber.release();
            } catch (Exception e) {
                Log.e(TAG, "Closing frames file", e);
            }
            grabber = null;
        }
        if (stillFrame != null) {
            stillFrame.release();
            stillFrame = null;
        }
        if (videoFrame != null) {
            videoFrame.release();
            videoFrame = null;
        }
        converter = null;
        pendingFrame = null;
    }

    private void deliverFrame() {
        if (!started) {
            return;
        }
        Mat bgr = pendingFrame;
        pendingFrame = null;
        if (bgr == null) {
            if (stillFrame != null) {
                bgr = stillFrame;
            } else {
                try {
                    bgr = readVideoFrame();
                } catch (Exception e) {
                    Log.e(TAG, "Reading frame", e);
                }
            }
        }
        if (bgr == null) {
            // The video can no longer be read: the camera delivers nothing more.
            return;
        }
        frame.set(bgr);
        Mat modified = listener != null ? listener.onCameraFrame(frame) : frame.rgba();
        if (modified != null && !modified.empty()) {
            matToBitmap(modified);
            if (listener != null) {
                listener.onFrameBitmap(cacheBitmap);
            }
            invalidate();
        }
        if (started) {
            handler.postDelayed(frameTask, FRAME_INTERVAL_MS);
        }
    }

    /**
     * Copies a 1, 3 (RGB) or 4 (RGBA) channel Mat into the frame bitmap.
     */
    private void matToBitmap(Mat mat) {
        int width = mat.cols();
        int height = mat.rows();
        if (cacheBitmap == null || cacheBitmap.getWidth() != width || cacheBitmap.getHeight() != height) {
            // The OpenCV view keeps its cache bitmap as ARGB_8888, while RGB_565 here drops alpha
            // and lowers the colour depth.
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            pixels = new int[width * height];
            rgbaBytes = new byte[width * height * 4];
        }
        Mat rgba = mat;
        if (mat.channels() == 1) {
            rgba = new Mat();
            Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA);
        } else if (mat.channels() == 3) {
            rgba = new Mat();
            Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA);
        } else if (!mat.isContinuous()) {
            rgba = mat.clone();
        }
        rgba.get(0, 0, rgbaBytes);
        if (rgba != mat) {
            rgba.release();
        }
        for (int i = 0, b = 0; i < pixels.length; i++, b += 4) {
            pixels[i] = ((rgbaBytes[b + 3] & 0xff) << 24) | ((rgbaBytes[b] & 0xff) << 16)
                    | ((rgbaBytes[b + 1] & 0xff) << 8) | (rgbaBytes[b + 2] & 0xff);
        }
        cacheBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Shows the last frame, scaled to fit the view and centred.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || cacheBitmap == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / cacheBitmap.getWidth(),
                (float) getHeight() / cacheBitmap.getHeight());
        int drawWidth = (int) (cacheBitmap.getWidth() * scale);
        int drawHeight = (int) (cacheBitmap.getHeight() * scale);
        int left = (getWidth() - drawWidth) / 2;
        int top = (getHeight() - drawHeight) / 2;
        canvas.drawBitmap(cacheBitmap, null, new Rect(left, top, left + drawWidth, top + drawHeight), null);
    }

    /**
     * The current frame; its colour and grey forms are made from the BGR source on first request.
     */
    private static final class CameraFrame implements CvCameraViewFrame {
        private final Mat rgba = new Mat();
        private final Mat gray = new Mat();
        private Mat bgr;
        private boolean rgbaReady;
        private boolean grayReady;

        void set(Mat bgr) {
            this.bgr = bgr;
            rgbaReady = false;
            grayReady = false;
        }

        @Override
        public Mat rgba() {
            if (!rgbaReady) {
                Imgproc.cvtColor(bgr, rgba, Imgproc.COLOR_BGR2RGBA);
                rgbaReady = true;
            }
            return rgba;
        }

        @Override
        public Mat gray() {
            if (!grayReady) {
                Imgproc.cvtColor(bgr, gray, Imgproc.COLOR_BGR2GRAY);
                grayReady = true;
            }
            return gray;
        }

        void release() {
            rgba.release();
            gray.release();
        }
    }
}
