/*
 * Shows an OpenCV camera preview, draws an animation pack over it, placed on a detected face or a
 * draggable view, stamps a logo on each frame and records the result to video. onCreate checks for
 * cameras and permissions, setupCamera starts the front view, and initResources loads the face
 * cascade and turns the packs folder into a row of CheckedImageView buttons backed by the
 * animations map. onCameraFrame prepares a gray frame and detects faces; onFrameBitmap draws
 * overlay and logo, feeds VideoRecorder and paces frames. Camera callbacks and UI handlers share
 * fields such as currentAnimation and frameScale, while lock serialises only click and download
 * handling.
 */
package com.sydador.android.presentation.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.tocaboca.sydador.R;
import com.sydador.android.presentation.view.model.ThemeModel;
import com.sydador.android.presentation.view.ui.AnimationCV;
import com.sydador.android.presentation.view.ui.CheckedImageView;
import com.sydador.android.util.AccountUtils;
import com.sydador.android.util.AlertDialogUtils;
import com.sydador.android.util.DateTimeUtils;
import com.sydador.android.util.FileDownloader;
import com.sydador.android.util.JNIImageManager;
import com.sydador.android.util.Log;
import com.sydador.android.util.MixPanelAnalyticsHelper;
import com.sydador.android.util.PrefUtils;
import com.sydador.android.util.SoundManager;
import com.sydador.android.util.VideoRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;

/**
 * Implements the OpenCV camera listener, so the camera view calls onCameraViewStarted,
 * onCameraFrame and onCameraViewStopped as the preview starts, delivers frames and stops.
 */
public class ActivityOpenCV extends BaseActivity implements CameraBridgeViewBase.CvCameraViewListener2 {

    static {
        // The served OpenCV jar (bytedeco) carries the natives of the org.opencv Java API.
        org.bytedeco.javacpp.Loader.load(org.bytedeco.opencv.opencv_java.class);
    }

    //public display of the video capture
    @Bind(R.id.activity_surface_view_front) public CameraBridgeViewBase mOpenCvCameraViewFront;

    /**
     * Only one of the two camera views is visible and enabled at a time, and the rest of the class
     * reads the front view's visibility to tell which camera is active.
     */
    @Bind(R.id.activity_surface_view_back) public CameraBridgeViewBase mOpenCvCameraViewBack;

    /**
     * Hidden in onCreate and shown by setupCamera only when more than one camera is counted.
     */
    @Bind(R.id.button_switch_camera) public View buttonSwitchCamera;

    /**
     * Also the first currentButton, and the choice that means no overlay.
     */
    @Bind(R.id.button_none) public CheckedImageView noneAnimationButton;

    /**
     * Its checked state is set to the opposite of VideoRecorder.isRecording after a start, a stop
     * or a finish; the sign-up paths reset it and swap its image.
     */
    @Bind(R.id.button_start_stop_video) public CheckedImageView startStopVideoButton;

    /**
     * Its screen position, divided by frameScale, tells onFrameBitmap where to draw animations
     * that do not track a face; positionDragView centres it and onTouchView lets the user drag it
     * for small-frame animations.
     */
    @Bind(R.id.layout_drag) public View layoutDrag;

    @Bind(R.id.layout_animations) public LinearLayout layoutAnimations;
    @Bind(R.id.progressBar) public ProgressBar progressBar;
    /**
     * These three views are optional in the layout, so they may be null.
     */
    @Nullable @Bind(R.id.ugc_signup_cont) FrameLayout ugcSignUpInfo;
    @Nullable @Bind(R.id.ugc_signup) ImageView ugcSignUpBackground;
    @Nullable @Bind(R.id.layout_opencv) RelativeLayout opencvContainer;

    /**
     * Frame rendering
     */
    private Paint paint = new Paint();

    /**
     * Decoded in initResources, drawn onto each frame bitmap by drawLogo and recycled in
     * releaseResources.
     */
    private Bitmap logoBitmap;

    /**
     * Supplies account type, session count, saved theme and analytics identifiers; set in onCreate
     * before the camera setup reads it.
     */
    PrefUtils prefs;

    // drag & drop
    private float touchOffsetX;
    /**
     * touchOffsetX and touchOffsetY hold the finger's distance from layoutDrag's corner during a
     * drag. ACTION_UP sets both to -1, which makes later moves ignored until the next ACTION_DOWN
     * inside the view.
     */
    private float touchOffsetY;

    /**
     * Registered animations keyed by pack name. Buttons look entries up by their view tag, and a
     * button whose pack is only an icon has no entry until its download completes and
     * updateAnimationButton registers it.
     */
    private HashMap<String, AnimationCV> animations = new HashMap<String, AnimationCV>();
    /**
     * The overlay drawn by onFrameBitmap, where null means no overlay. It is replaced by the
     * animation buttons and by a finished download, and unloaded in releaseResources.
     */
    private AnimationCV currentAnimation;
    /**
     * Counted up in onCameraFrame. Starting a recording resets it to 0, so while recording it is
     * the number of frames since the start, which drives the progress bar and the stop at
     * getTimescale.
     */
    private int frameCount = 0;
    /**
     * The checked animation button; its layout params are also handed to each pack button built in
     * loadPackIcons.
     */
    public CheckedImageView currentButton;
    //video capture flag
    private boolean stopRequested = false;
    /**
     * Shared by the record button and the animation buttons, so a click on either within 1000 ms
     * of the last accepted one is dropped.
     */
    private long lastClickTime = 0;

    public ActivityOpenCV() {
        Log.verbose("OpenCV:Activity", "Instantiated new " + this.getClass());
    }

    /**
     * Order matters: the content view must exist before ButterKnife.bind, and the bound views
     * before anything below touches them. When no camera is counted nothing is started; on Android
     * M and later with a permission missing, setup waits for onRequestPermissionsResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.verbose("OpenCV:Activity", "called onCreate");
        super.onCreate(savedInstanceState);
        prefs = getApplicationComponent().getPrefUtils();

        // Keeps the display on while this activity's window is shown.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.setContentView(R.layout.activity_opencv_view);

        ButterKnife.bind(this);
        // Hardware volume keys adjust the music stream while this screen is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        currentButton = noneAnimationButton;
        if (ugcSignUpInfo != null) {
            ugcSignUpInfo.setVisibility(View.GONE);
        }
        buttonSwitchCamera.setVisibility(View.GONE);

        if (getCameraCount(getApplicationContext()) > 0) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkPermissions()) {
                    setupCamera();
                }
            } else {
                setupCamera();
            }
        }
    }

    /**
     * Returns true only when camera, audio recording and both storage permissions are already
     * granted. Otherwise it asks for the missing ones with request code 0 and returns false, so
     * the caller skips setupCamera and onRequestPermissionsResult carries on.
     */
    private boolean checkPermissions() {
        int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionAudioRecord = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int permissionReadStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWriteStorage =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionAudioRecord != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 0);
            return false;
        }
        return true;
    }

    /**
     * Handles request code 0 only. Each permission starts as granted and is then overwritten by
     * the returned results, so one left out of this request keeps counting as granted; if only
     * CAMERA was requested and granted, all four pass and setupCamera runs. Empty grantResults, as
     * for an interrupted request, does nothing.
     */
    @Override public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
            final int[] grantResults) {

        switch (requestCode) {
            case 0: {

                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE,
                        PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        PackageManager.PERMISSION_GRANTED);
                // Fill with results
                if (grantResults.length > 0) {
                    // Relies on permissions and grantResults having the same length.
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            perms.get(Manifest.permission.RECORD_AUDIO)
                                    == PackageManager.PERMISSION_GRANTED &&
                            perms.get(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED &&
                            perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) {
                        //Granted successfully
                        Log.info("OpenCV:Activity", "All Permissions Granted");
                        setupCamera();
                    } else {
                        Log.info("OpenCV:Activity", "Some permissions are not granted ask again ");
                        // The rationale check only chooses the log line; the same dialog follows
                        // either way.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            //permission is denied (and never ask again is checked)
                            Log.info("OpenCV:Activity", "Go to Settings to enable permissions");
                        } else {
                            Log.info("OpenCV:Activity", "Ask permissions again");
                        }
                        // Builds readable labels for the denied permissions; with camera and audio
                        // denied the message ends in "Camera, Audio".
                        List<String> permissionsRequired = new ArrayList<>();

                        if (perms.get(Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionsRequired.add("Camera");
                        }
                        if (perms.get(Manifest.permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionsRequired.add("Audio");
                        }
                        if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionsRequired.add("Read External Storage");
                        }
                        if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionsRequired.add("Write External Storage");
                        }
                        String[] permissionsMsg =
                                permissionsRequired.toArray(new String[permissionsRequired.size()]);
                        String permissionDisplayMsg = TextUtils.join(", ", permissionsMsg);

                        String alertMessage = "You need to grant permissions to access";
                        // Settings opens this app's details page with request code 99, which
                        // onActivityResult handles; Cancel dismisses the dialog and closes the
                        // activity.
                        AlertDialogUtils.showMessageDialog(ActivityOpenCV.this,
                                getResources().getString(R.string.app_name),
                                alertMessage + " " + permissionDisplayMsg, "Settings",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        Intent intent = new Intent();
                                        intent.setAction(
                                                "android.settings.APPLICATION_DETAILS_SETTINGS");
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, 99);
                                    }
                                }, "Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        finish();
                                    }
                                });
                    }
                }
            }

        }

    }

    /**
     * Back from the settings page, permissions are checked again. Any still missing are requested
     * afresh, and setupCamera runs only when all four are granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 99) {
            Log.info("OpenCV:Activity", "Came back from Settings intent");
            if (checkPermissions()) {
                setupCamera();
            }
        }
    }

    /**
     * Below Lollipop the legacy Camera count is used, otherwise the length of the camera2 id list.
     * onCreate needs more than zero to start, and setupCamera shows the switch button only above
     * one.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private int getCameraCount(Context context) {
        // FEATURE_CAMERA_ANY covers a camera facing either way, so a device with only a front
        // camera is counted. An access failure returns 0.
        int numOfCameras = 0;
        //No camera on this device
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return numOfCameras;
        }
        /*
        If the version is pre lollipop, use the legacy camera API
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            numOfCameras = Camera.getNumberOfCameras();
        } else {
            CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                String[] cameraIdList = manager.getCameraIdList();
                numOfCameras = cameraIdList.length;
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        return numOfCameras;
    }

    /**
     * Called from onCreate or once permissions are granted. Both views get this listener and the
     * same frame size cap, but only the front one is enabled; the back one is enabled by
     * onClickSwitchButton. Setup ends with initResources.
     */
    private void setupCamera() {
        Log.info("OpenCV:Activity", "setupCamera");

        mOpenCvCameraViewFront.setVisibility(View.VISIBLE);
        mOpenCvCameraViewFront.setCvCameraViewListener(this);
        // Limits the preview size the view picks to 960 by 540, which in turn sets the size of
        // cameraFrame and so of the recorder built from it.
        mOpenCvCameraViewFront.setMaxFrameSize(960, 540);
        mOpenCvCameraViewFront.enableView();

        mOpenCvCameraViewBack.setVisibility(View.GONE);
        mOpenCvCameraViewBack.setCvCameraViewListener(this);
        mOpenCvCameraViewBack.setMaxFrameSize(960, 540);
        if (getCameraCount(getApplicationContext()) > 1) {
            buttonSwitchCamera.setVisibility(View.VISIBLE);
        }

        initResources();
    }

    /**
     * Drags layoutDrag with the first pointer, only while a small-frame animation is shown.
     * ACTION_DOWN inside the view's visible screen rect records the finger-to-view offset,
     * ACTION_MOVE keeps that offset and ACTION_UP ends the drag. Example: a touch at raw x 500 on
     * a view at x 420 gives an offset of 80, so moving to 600 puts the view at 520. Returning
     * false leaves the event unhandled.
     */
    @OnTouch({ R.id.activity_surface_view_front, R.id.activity_surface_view_back }) public boolean onTouchView(MotionEvent event) {
        try {
            if (currentAnimation == null) {
                return false;
            }
            int index = event.getActionIndex();
            if (index != 0 || !currentAnimation.isSmallFrame()) {
                return false;
            }
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Rect boundaries = new Rect();
                View img = layoutDrag;
                img.getGlobalVisibleRect(boundaries);
                Log.info("OpenCV:Activity", "" + boundaries);
                int touchX = (int) event.getRawX();
                int touchY = (int) event.getRawY();
                Log.info("OpenCV:Activity", "" + touchX);
                Log.info("OpenCV:Activity", "" + touchY);
                if (boundaries.contains(touchX, touchY)) {
                    touchOffsetX = touchX - img.getX();
                    touchOffsetY = touchY - img.getY();
                } else {
                    return false;
                }
            } else if (action == MotionEvent.ACTION_UP) {
                touchOffsetX = -1;
                touchOffsetY = -1;
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (touchOffsetX >= 0) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    View img = layoutDrag;
                    img.setX(x - touchOffsetX);
                    img.setY(y - touchOffsetY);
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException while reading the event is treated as an unhandled
            // touch.
            return false;
        }
        return true;
    }

    /**
     * Swaps cameras by disabling and hiding the active view, then showing and enabling the other.
     * The new visibility is what onCameraFrame, fitFrameToView and positionDragView read. The
     * analytics context names the camera switched to.
     */
    @OnClick(R.id.button_switch_camera) public void onClickSwitchButton(View view) {
        String context;
        if (mOpenCvCameraViewFront.getVisibility() == View.VISIBLE) {
            context = "Back";
            mOpenCvCameraViewFront.disableView();
            mOpenCvCameraViewFront.setVisibility(View.GONE);
            mOpenCvCameraViewBack.setVisibility(View.VISIBLE);
            mOpenCvCameraViewBack.enableView();
        } else {
            context = "Front";
            mOpenCvCameraViewBack.disableView();
            mOpenCvCameraViewBack.setVisibility(View.GONE);
            mOpenCvCameraViewFront.setVisibility(View.VISIBLE);
            mOpenCvCameraViewFront.enableView();
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("UserId", prefs.getUserId());
            properties.put("SessionID", prefs.getAnalyticsSessionId());
            properties.put("Unique Device ID", prefs.getDeviceId());
            properties.put("context", context);
            properties.put("ProfileID", prefs.getProfileId());
            MixPanelAnalyticsHelper.trackEvent("[TV] UGC Camera Orientation", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onFrameBitmap restarts any loaded animation that is not running unless paused, so
        // stopping it here restarts it on the new camera.
        if (currentAnimation != null) {
            currentAnimation.stop();
        }
    }

    @OnClick(R.id.button_close) public void onClickCloseButton(View view) {
        closeScreen();
    }

    /**
     * closeScreen still runs its analytics, camera shutdown and cleanup after the default back
     * handling.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        closeScreen();
    }

    /**
     * Reports session length in seconds since the stored app start time. A missing or unparsable
     * time throws inside the try and skips only the analytics event. The screen then plays the
     * close sound, stops both cameras, frees resources and finishes with a slide transition.
     */
    private void closeScreen() {
        try {
            JSONObject properties = new JSONObject();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentTime = new Date();
            String appStartTime = prefs.getAppStartTime();
            Date initTime = formatter.parse(appStartTime);
            int timeDiff = DateTimeUtils.secondsBetween(initTime, currentTime);
            properties.put("Session Time", timeDiff);
            properties.put("UserId", prefs.getUserId());
            properties.put("SessionID", prefs.getAnalyticsSessionId());
            properties.put("Unique Device ID", prefs.getDeviceId());
            MixPanelAnalyticsHelper.trackEvent("[TV] UGC Back", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SoundManager.playSound("close_button");
        // The frame thread uses what releaseResources frees, so the cameras stop first.
        if (mOpenCvCameraViewFront != null) {
            mOpenCvCameraViewFront.disableView();
        }
        if (mOpenCvCameraViewBack != null) {
            mOpenCvCameraViewBack.disableView();
        }
        releaseResources();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Resets the record button, hides the sign-up panel and drops the overlay through the normal
     * button handler, which ignores the call if another click was accepted in the last 1000 ms. It
     * then opens SignUpActivity with display_screen 2.
     */
    @OnClick(R.id.ugc_signup_arrow) public void onClickSignUpButton(View view) {
        if (startStopVideoButton != null) {
            startStopVideoButton.setChecked(false);
            startStopVideoButton.setImageResource(R.drawable.btn_record);
        }
        if (ugcSignUpInfo != null) {
            ugcSignUpInfo.setVisibility(View.GONE);
        }
        onClickChangeAnimationButton(noneAnimationButton);
        System.gc();
        Intent myIntent = new Intent(ActivityOpenCV.this, SignUpActivity.class);
        myIntent.putExtra("display_screen", 2);
        startActivity(myIntent);
    }

    /**
     * Same reset of the record button and panel as the sign-up arrow, without leaving the screen.
     */
    @Nullable @OnClick(R.id.ugc_signup_close_btn) public void onClickUgcSignUpClose() {
        if (startStopVideoButton != null) {
            startStopVideoButton.setChecked(false);
            startStopVideoButton.setImageResource(R.drawable.btn_record);
        }
        if (ugcSignUpInfo != null) {
            ugcSignUpInfo.setVisibility(View.GONE);
        }
    }

    /**
     * There are three paths. For any account type but 2 the button toggles the sign-up panel,
     * hiding it if shown or letting checkSessions show it. For type 2 with a recorder it starts
     * recording or asks it to stop. For type 2 before a recorder exists, or after the last one was
     * released on save, it falls back to checkSessions(true).
     */
    @OnClick(R.id.button_start_stop_video) public void onClickStartStopCapture(View view) {
        if (prefs.getAccountType() != 2) {
            if (ugcSignUpInfo != null && ugcSignUpInfo.getVisibility() == View.VISIBLE) {
                ugcSignUpInfo.setVisibility(View.GONE);
                if (startStopVideoButton != null) {
                    startStopVideoButton.setChecked(false);
                    startStopVideoButton.setImageResource(R.drawable.btn_record);
                }
            } else {
                checkSessions(true);
            }
        } else if (videoRecorder != null) {
            // Shares the 1000 ms click window and the lock with the animation buttons.
            synchronized (lock) {
                if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
            }
            // While a stop is pending, no new start or stop happens; only the button state below
            // is refreshed.
            if (!stopRequested) {

                if (!videoRecorder.isRecording()) {
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("Campaign name", "");
                        properties.put("UserId", prefs.getUserId());

                        properties.put("SessionID", prefs.getAnalyticsSessionId());
                        properties.put("Unique Device ID", prefs.getDeviceId());
                        properties.put("ProfileID", prefs.getProfileId());
                        MixPanelAnalyticsHelper.trackEvent("[TV] UGC Record", properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SoundManager.playSound("record");
                    // frameCount restarts so that it counts recorded frames. The progress bar's
                    // maximum is getTimescale and onFrameBitmap stops once frameCount reaches it,
                    // so a timescale of 240 ends the recording when the count hits 240.
                    frameCount = 0;
                    videoRecorder.startRecording();
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setMax(videoRecorder.getTimescale());
                    progressBar.setProgress(0);
                } else {
                    SoundManager.playSound("stop");
                    // Stopping is only requested here. onFrameBitmap calls stopRecording on its
                    // next recording frame, and the non-cancelable saving dialog stays up until
                    // openSaveScreen dismisses it.
                    stopRequested = true;
                    showSavingDialog();
                }
            }
            startStopVideoButton.setChecked(!videoRecorder.isRecording());
        } else {
            checkSessions(true);
        }
    }

    /**
     * Refreshes the session through AccountUtils. For any type but 2 it lets checkSessions update
     * the sign-up state without showing the panel. Recording is allowed for every account type
     * except 0 and 1, and startRecorderIfReady reads the result.
     */
    private void loadAccountState() {
        AccountUtils.checkSession(prefs);
        int accountType = prefs.getAccountType();
        if (accountType != 2) {
            checkSessions(false);
        }
        boolean canRecord = true;
        switch (accountType) {
            case 0:
                canRecord = false;
                break;
            case 1:
                canRecord = false;
                break;
        }
        this.canRecord = canRecord;
    }

    /**
     * Maps the stored session count to the sign-up info. A count of 0, 1 or 2 passes 3 minus the
     * count to showSessionInfo, so count 1 gives 2. A count of 4 also sets the limit-reached flag,
     * while 3 and any count above 4 only set the flag. shouldShowDialog decides whether the panel
     * becomes visible.
     */
    private void checkSessions(boolean shouldShowDialog) {
        int currentSessionCount = prefs.getSessionCount();
        if (currentSessionCount == 0) {
            Log.info("OpenCV:Activity", "First Time Session Starting");
            showSessionInfo(3 - currentSessionCount, shouldShowDialog);
        } else if (currentSessionCount < 3 && currentSessionCount != 4) {
            Log.info("OpenCV:Activity",
                    "Current Session Count: " + String.valueOf(currentSessionCount));
            //still within min session
            showSessionInfo(3 - currentSessionCount, shouldShowDialog);
        } else if (currentSessionCount == 4) {
            //sessions over
            Log.info("OpenCV:Activity", "Sessions over, first & only time notify users");
            showSessionInfo(3 - currentSessionCount, shouldShowDialog);
            prefs.setSessionLimitReached(1);
        } else {
            Log.info("OpenCV:Activity", "Session Limited Trial");
            prefs.setSessionLimitReached(1);
        }
    }

    /**
     * The remaining-tries message is only written to the log. The panel background is loaded
     * through Picasso with memory caching off in both directions, so the bitmap is neither taken
     * from nor kept in the memory cache. With showDialog, the panel is shown and the record button
     * gets the sign-up face.
     */
    private void showSessionInfo(int sessions, boolean showDialog) {
        String msg;
        if (sessions != 0) {
            msg = "You can try Toca TV " + String.valueOf(sessions) + " times for free!";
        } else {
            msg = "Sign Up to get full access!";
        }
        Log.info("OpenCV:Activity", "Show SessionInfo: " + msg);

        Picasso.with(this).load(R.drawable.bg_ugc_signup).fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(ugcSignUpBackground);

        if (showDialog) {
            Log.info("OpenCV:Activity", "Show Dialog");
            if (ugcSignUpInfo != null) {
                ugcSignUpInfo.setVisibility(View.VISIBLE);
            }
            startStopVideoButton.setImageResource(R.drawable.ugc_buttonface);
        }
    }

    /**
     * Built on captureThread once the preview size is known, then released and set to null after a
     * save and in releaseResources. The next onCameraViewStarted builds a new one if recording is
     * allowed.
     */
    private VideoRecorder videoRecorder;
    private Thread captureThread;

    /**
     * Set by loadAccountState before startRecorderIfReady reads it.
     */
    private boolean canRecord;

    /**
     * Does nothing unless recording is allowed. Otherwise it clears stopRequested, the flag set by
     * a stop click, a queueing failure or the frame limit that makes onFrameBitmap stop the
     * recorder. If no recorder exists, one is built on a background thread, and createRecorder
     * clears captureThread when done.
     */
    private void startRecorderIfReady() {
        if (!canRecord) {
            return;
        }
        stopRequested = false;
        if (videoRecorder == null) {
            if (captureThread == null) {
                captureThread = new Thread(() -> createRecorder());
            }
            captureThread.start();
        }
    }

    /**
     * Sizes the recorder from cameraFrame, which onCameraViewStarted allocates at the preview size
     * before this thread starts. The recorder's callback gets the saved file path and passes it to
     * the UI thread.
     */
    final void createRecorder() {
        videoRecorder =
                new VideoRecorder(cameraFrame.width(), cameraFrame.height(), path -> postVideoSaved(path));
        captureThread = null;
    }

    final void postVideoSaved(String path) {
        runOnUiThread(() -> openSaveScreen(path));
    }

    /**
     * Runs on the UI thread once a save finishes. The saving dialog is dismissed, ignoring a
     * failed dismiss, and the recorder is released so a later camera start builds a fresh one.
     * With a path, the overlay is stopped and paused is set so onFrameBitmap does not restart it,
     * then SaveActivity opens with the file; onResume clears paused on return. A null path only
     * does the cleanup.
     */
    final void openSaveScreen(String filePath) {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {

            }
            progressDialog = null;
        }
        if (videoRecorder != null) {
            videoRecorder.release();
            videoRecorder = null;
        }
        if (filePath != null) {
            if (currentAnimation != null) {
                paused = true;
                currentAnimation.stop();
            }
            Intent intent = new Intent(ActivityOpenCV.this, SaveActivity.class);
            intent.putExtra("PARAM_TEMP_VIDEO_FILE_PATH", filePath);
            startActivity(intent);
        }
    }

    private ProgressDialog progressDialog;

    /**
     * Shows at most one non-cancelable saving dialog. A second call while the field is set, as
     * when onRecordingFinished follows a stop click, does nothing, and any failure while building
     * or showing it is ignored.
     */
    private void showSavingDialog() {
        if (progressDialog == null) {
            try {
                progressDialog = new android.app.ProgressDialog(ActivityOpenCV.this);
                progressDialog.setMessage("Saving video...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Runs on tablets only and builds ten themes. The first seven pair bg_colors entries 0 to 6
     * with paint icons, and the last three reuse colors 4 to 6 but carry a background drawable
     * flagged as an image. The saved position picks one, so position 8 gives the pink pattern
     * drawable and position 2 the color at index 2. The position must lie in 0 to 9 and bg_colors
     * needs seven entries, or List.get throws.
     */
    private void initThemes() {
        if (isTablet()) {
            List<String> colors =
                    Arrays.asList(getResources().getStringArray(R.array.bg_colors));
            List<ThemeModel> themeModels = new ArrayList<>();

            ThemeModel themeModel1 = new ThemeModel(0, colors.get(0), R.drawable.menu_paint_teal,
                    -1, false);
            ThemeModel themeModel2 =
                    new ThemeModel(1, colors.get(1), R.drawable.menu_paint_orange, -1, false);
            ThemeModel themeModel3 =
                    new ThemeModel(2, colors.get(2), R.drawable.menu_paint_yellow, -1, false);
            ThemeModel themeModel4 =
                    new ThemeModel(3, colors.get(3), R.drawable.menu_paint_purple, -1, false);
            ThemeModel themeModel5 =
                    new ThemeModel(4, colors.get(4), R.drawable.menu_paint_blue, -1, false);
            ThemeModel themeModel6 =
                    new ThemeModel(5, colors.get(5), R.drawable.menu_paint_green, -1, false);
            ThemeModel themeModel7 =
                    new ThemeModel(6, colors.get(6), R.drawable.menu_paint_pink, -1, false);
            ThemeModel themeModel8 =
                    new ThemeModel(7, colors.get(4), R.drawable.circuit_purple_space_tablet_on,
                            R.drawable.bg_player_purple_space, true);
            ThemeModel themeModel9 =
                    new ThemeModel(8, colors.get(5), R.drawable.circuit_pink_pattern_tablet_on,
                            R.drawable.bg_player_pink_pattern, true);
            ThemeModel themeModel10 =
                    new ThemeModel(9, colors.get(6), R.drawable.circuit_ice_tablet_on,
                            R.drawable.bg_player_ice, true);

            themeModels.add(themeModel1);
            themeModels.add(themeModel2);
            themeModels.add(themeModel3);
            themeModels.add(themeModel4);
            themeModels.add(themeModel5);
            themeModels.add(themeModel6);
            themeModels.add(themeModel7);
            themeModels.add(themeModel8);
            themeModels.add(themeModel9);
            themeModels.add(themeModel10);

            int prefColor = prefs.getBgColorPosition();
            ThemeModel oldThemeModel = themeModels.get(prefColor);
            String oldColor = oldThemeModel.getColorName();

            if (prefColor == themeModels.size() - 1) {
                setThemeBackground(themeModels.get(prefColor).isBackgroundImage(),
                        themeModels.get(prefColor).getBackgroundResId(), oldColor);
            } else {
                setThemeBackground(themeModels.get(prefColor).isBackgroundImage(),
                        themeModels.get(prefColor).getBackgroundResId(), oldColor);
            }
        }
    }

    /**
     * With isItDrawable the resource id becomes the background; otherwise newColor is parsed as a
     * color string. A string that Color.parseColor rejects is printed and leaves the background
     * unchanged. Nothing happens when the layout has no container.
     */
    public void setThemeBackground(boolean isItDrawable, int drawableId, String newColor) {
        if (opencvContainer != null) {
            if (isItDrawable) {
                opencvContainer.setBackgroundResource(drawableId);
            } else {
                try {
                    opencvContainer.setBackgroundColor(Color.parseColor(newColor));
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }
    }

    /**
     * Unloads every registered animation that has a button, not just the current one, and clears
     * those buttons' checked and progress states. A button whose tag still carries the _download
     * suffix has no map entry, so it is left alone.
     */
    private void resetAnimationButtons() {
        for (int index = 0; index < layoutAnimations.getChildCount(); index++) {
            View child = layoutAnimations.getChildAt(index);
            if (child.getTag() != null) {
                String packName;
                packName = (String) child.getTag();
                AnimationCV anim = animations.get(packName);

                if (anim != null) {
                    CheckedImageView cImage = (CheckedImageView) child;
                    anim.unload();
                    cImage.setChecked(false);
                    cImage.setProgress(false);
                }
            }
        }
    }

    /**
     * Under lock, a click within 1000 ms of the last accepted one is dropped. Tapping the checked
     * button again, or the none button, unloads the overlay and checks none. Tapping another
     * button makes it current: a registered pack loads, while an unregistered one starts
     * downloading. During a download, a tap on a further unregistered pack is ignored. Clearing
     * overlayPending makes the next loaded frame re-centre layoutDrag.
     */
    @OnClick(R.id.button_none) public void onClickChangeAnimationButton(View view) {
        synchronized (lock) {
            if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            CheckedImageView cImage = (CheckedImageView) view;
            if (cImage.isChecked() || view.equals(noneAnimationButton)) {
                if (currentAnimation != null) {
                    resetAnimationButtons();
                    currentAnimation.unload();
                    currentAnimation = null;
                }
                currentButton = noneAnimationButton;
                currentButton.setChecked(true);
            } else {
                {
                    AnimationCV temp;
                    if (view.getId() == R.id.button_none) {
                        temp = null;
                    } else {
                        String packName = (String) view.getTag();
                        temp = animations.get(packName);
                    }
                    if (temp == null && downloading) {
                        return;
                    }
                    currentButton.setChecked(false);
                    currentButton.setProgress(false);
                    if (currentAnimation != null) {
                        resetAnimationButtons();
                        currentAnimation.unload();
                    }
                    cImage.setChecked(true);
                    currentButton = cImage;
                }
                String packName = "";
                if (view.getId() == R.id.button_none) {
                    currentAnimation = null;
                } else {
                    packName = (String) view.getTag();
                    currentAnimation = animations.get(packName);
                }

                if (currentAnimation != null) {
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("Campaign name", "");
                        properties.put("Character Index", "");
                        properties.put("Overlay name", packName);
                        properties.put("UserId", prefs.getUserId());
                        properties.put("SessionID", prefs.getAnalyticsSessionId());
                        properties.put("Unique Device ID", prefs.getDeviceId());
                        properties.put("ProfileID", prefs.getProfileId());
                        MixPanelAnalyticsHelper.trackEvent("[TV] UGC OverLay", properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    currentAnimation.load();
                } else {
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("Campaign name", "");
                        properties.put("Overlay name", packName);
                        properties.put("UserId", prefs.getUserId());
                        properties.put("SessionID", prefs.getAnalyticsSessionId());
                        properties.put("Unique Device ID", prefs.getDeviceId());
                        MixPanelAnalyticsHelper.trackEvent("[TV] UGC Download", properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    downloadAnimation(cImage);
                }

                // The spinner stays on until onFrameBitmap sees the animation loaded.
                if (view.getId() != R.id.button_none && currentAnimation != null) {
                    currentButton.setProgress(true);
                }
                overlayPending = false;
            }
        }
    }

    /**
     * downloading goes true before anything else, and is reset by the exception path or by
     * applyDownloadedAnimation. The _download tag suffix marks a download in flight, so a missing
     * tag or one that already has the suffix returns at once. For example, cat_md becomes
     * cat_md_download until the finished download restores it. The callback carries the original
     * pack name.
     */
    private void downloadAnimation(CheckedImageView cImage) {
        try {
            downloading = true;
            String pack = (String) cImage.getTag();
            if (pack == null || pack.endsWith("_download")) {
                return;
            }
            cImage.setTag(pack + "_download");
            cImage.setProgress(false);

            FileDownloader downloader =
                    new FileDownloader(this, () -> postUpdateAnimationButton(pack));
            cImage.setProgressValue(3);
            downloader.downloadFile(pack, cImage);
        } catch (Exception e) {
            downloading = false;
        }
    }

    /**
     * Moves the download callback onto the UI thread, where applyDownloadedAnimation runs.
     */
    private void postUpdateAnimationButton(String pack) {
        runOnUiThread(() -> applyDownloadedAnimation(pack));
    }

    /**
     * After updateAnimationButton restores the plain tag and registers the pack, the loop finds
     * that button again. The user may still have it checked, as after tapping it to start the
     * download, with no other overlay replacing it. In that case the new animation becomes
     * current, the other buttons are reset and it loads with a spinner. Any exception is
     * swallowed.
     */
    final void applyDownloadedAnimation(String pack) {
        synchronized (lock) {
            Log.debug("OpenCV:Activity", "Load updateAnimationButton " + pack);
            CheckedImageView cImage = null;
            try {
                updateAnimationButton(pack);

                for (int index = 0; index < layoutAnimations.getChildCount(); index++) {
                    View child = layoutAnimations.getChildAt(index);
                    if (child.getTag() != null) {
                        String tag = (String) child.getTag();
                        if (pack.equals(tag + "_download") || pack.equals(tag)) {
                            child.setTag(tag);
                            cImage = (CheckedImageView) child;
                            break;
                        }
                    }
                }

                if (cImage != null && cImage.isChecked() &&
                        cImage.getTag().equals(pack)) {
                    Log.debug("OpenCV:Activity", "need load anim " + pack);
                    if ((currentAnimation != null && currentAnimation.getPackPath()
                            .endsWith(pack)) || currentAnimation == null) {
                        currentAnimation = animations.get(pack);
                        if (currentAnimation != null) {
                            resetAnimationButtons();
                            cImage.setProgress(true);
                            cImage.setChecked(true);
                            Log.debug("OpenCV:Activity", "Load anim " + pack);
                            currentAnimation.load();
                            overlayPending = false;
                        }
                    }
                }
                downloading = false;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the visible camera view is disabled, since the other is already off; the overlay is
     * paused in place.
     */
    @Override public void onPause() {
        super.onPause();
        if (mOpenCvCameraViewFront != null) {
            if (mOpenCvCameraViewFront.getVisibility() == View.VISIBLE) {
                mOpenCvCameraViewFront.disableView();
            }
        }
        if (mOpenCvCameraViewBack != null) {
            if (mOpenCvCameraViewBack.getVisibility() == View.VISIBLE) {
                mOpenCvCameraViewBack.disableView();
            }
        }
        if (currentAnimation != null) {
            currentAnimation.pause();
        }
        // Stops onFrameBitmap from restarting finished animations while paused.
        paused = true;
    }

    /**
     * Re-enables only the visible camera view and resumes the overlay.
     */
    @Override public void onResume() {
        super.onResume();
        Log.info("OpenCV:Activity", "onResume");
        if (mOpenCvCameraViewFront != null) {
            if (mOpenCvCameraViewFront.getVisibility() == View.VISIBLE) {
                mOpenCvCameraViewFront.enableView();
            }
        }
        if (mOpenCvCameraViewBack != null) {
            if (mOpenCvCameraViewBack.getVisibility() == View.VISIBLE) {
                mOpenCvCameraViewBack.enableView();
            }
        }
        if (currentAnimation != null) {
            currentAnimation.play();
        }
        paused = false;
    }

    /**
     * Uses the same order as closeScreen, with the cameras stopped before releaseResources; when
     * closeScreen already ran, the null checks there skip what was freed. ButterKnife.unbind
     * clears the bound view fields, so it comes after releaseResources has used layoutAnimations.
     */
    @Override public void onDestroy() {
        if (mOpenCvCameraViewFront != null) {
            mOpenCvCameraViewFront.disableView();
        }
        if (mOpenCvCameraViewBack != null) {
            mOpenCvCameraViewBack.disableView();
        }
        releaseResources();
        imageManager = null;
        faceDetector = null;
        paint = null;
        ButterKnife.unbind(this);
        super.onDestroy();
        System.gc();
    }

    /**
     * Frees the overlay, the logo, every pack button and registered animation, the native images
     * and the recorder. captureThread is only dropped, not stopped.
     */
    private void releaseResources() {
        if (currentAnimation != null) {
            currentAnimation.unload();
            currentAnimation = null;
        }
        if (logoBitmap != null) {
            logoBitmap.recycle();
            logoBitmap = null;
        }
        // Removes all pack buttons; only loadPackIcons builds them again.
        layoutAnimations.removeAllViews();
        animations.clear();

        if (imageManager != null) {
            imageManager.unloadAllImages();
            imageManager.reset();
        }
        if (videoRecorder != null) {
            videoRecorder.release();
            videoRecorder = null;
        }
        if (captureThread != null) {
            captureThread = null;
        }
        System.gc();
    }

    /**
     * imageManager is created before loadFaceDetector, which uses it. Pack icons load only after
     * the downloader's start callback.
     */
    private void initResources() {
        initThemes();
        logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        imageManager = new JNIImageManager(this);
        loadFaceDetector();
        FileDownloader downloader = new FileDownloader(this, () -> startPackLoader());
        downloader.start();
    }

    /**
     * Hops to a new thread only to post loadPackIcons back to the UI thread, where the buttons are
     * built.
     */
    final void startPackLoader() {
        new Thread(() -> postLoadPacks()).start();
    }

    /**
     * Allocated by onCameraViewStarted, then replaced by each frame's RGBA mat in onCameraFrame;
     * its width and height size the recorder.
     */
    private Mat cameraFrame;
    /**
     * A value of 1 means not yet fitted: positionDragView calls fitFrameToView only while it
     * equals 1, and onCameraViewStarted sets it back to 1 on each start.
     */
    private float frameScale = 1.0F;
    /**
     * Gray copy of the frame used for face detection; for the back camera it is replaced by the
     * bridge's own gray mat each frame.
     */
    private Mat grayFrame;
    /**
     * True while a pack download runs; it blocks taps on other unregistered packs.
     */
    private boolean downloading = false;
    /**
     * Set by onPause and openSaveScreen, and cleared by onResume and onCameraViewStarted.
     */
    private boolean paused = false;
    /**
     * When false, onFrameBitmap posts one positionDragView and sets it true. It is cleared on each
     * new selection, on a finished download that loads, and on camera start.
     */
    private boolean overlayPending = false;

    /**
     * Runs each time the camera view starts. It allocates the mats at the preview size, with rows
     * as the height. It clears paused, overlayPending and the fit, so the next loaded frame
     * re-fits and re-centres, then reloads the account state and may start a recorder.
     */
    @Override
    public void onCameraViewStarted(int width, int height) {
        cameraFrame = new Mat(height, width, CvType.CV_8UC4);
        grayFrame = new Mat(height, width, CvType.CV_8UC1);
        paused = false;
        overlayPending = false;
        frameScale = 1;

        loadAccountState();
        startRecorderIfReady();
    }

    private CascadeClassifier faceDetector;

    /**
     * CascadeClassifier.load reads from a file path, so the bundled cascade is first copied out of
     * raw resources through imageManager; the asset packs are copied afterwards.
     */
    private void loadFaceDetector() {
        String faceFilename =
                imageManager.copyResource(R.raw.haarcascade_frontalface_alt, "haarcascade_frontalface_alt.xml");
        loadCascade(faceFilename);
        imageManager.copyAssetPacks();
    }

    private void loadCascade(String faceFilename) {
        faceDetector = new CascadeClassifier();
        faceDetector.load(faceFilename);
    }

    /**
     * Frees both mats; the next onCameraViewStarted allocates new ones.
     */
    @Override
    public void onCameraViewStopped() {
        cameraFrame.release();
        grayFrame.release();
    }

    /**
     * The front camera's RGBA frame is converted into the preallocated grayFrame, while the back
     * camera uses the bridge's gray mat directly. With a face-tracking overlay, detection runs on
     * frames 3, 6, 9 and so on, and detectedFaces keeps its value in between.
     */
    @Override
    public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        cameraFrame = inputFrame.rgba();
        if (mOpenCvCameraViewFront.getVisibility() == View.VISIBLE) {
            Imgproc.cvtColor(cameraFrame, grayFrame, Imgproc.COLOR_RGBA2GRAY);
        } else {
            grayFrame = inputFrame.gray();
        }

        frameCount++;
        // Detect faces only when face tracking is enabled,
        // else use the fallback to place the face
        if (!cameraFrame.empty() && currentAnimation != null && currentAnimation.isTrack()) {
            // Do this every third frame
            if (frameCount % 3 == 0) {
                detectFaces();
            }
        }
        // The frame goes back unchanged; overlay, logo and recording are all handled in
        // onFrameBitmap.
        return cameraFrame;
    }

    /**
     * True for screen layout sizes of large and above. Those screens get themes, a wider drag-view
     * centring and the surface's screen origin as offsets.
     */
    @Override
    public boolean isTablet() {
        int screenLayoutSize =
                (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        if (screenLayoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }
        return false;
    }

    private int frameOffsetX, frameOffsetY;

    /**
     * Fits the frame inside the active surface without stretching: the smaller of the two scale
     * ratios wins and the leftover space is split evenly as offsets. Example: a 1920 by 1200 view
     * and a 960 by 540 frame give ratios 2 and about 2.22. frameScale is then 2, frameOffsetX is 0
     * and frameOffsetY is (1200 - 1080) / 2 = 60.
     */
    private void fitFrameToView(Bitmap inputFrame) {
        int fullscreenWidth = 0;
        if (mOpenCvCameraViewFront.getVisibility() == View.VISIBLE) {
            fullscreenWidth = mOpenCvCameraViewFront.getWidth();
        } else {
            fullscreenWidth = mOpenCvCameraViewBack.getWidth();
        }
        int fullscreenHeight = 0;
        if (mOpenCvCameraViewFront.getVisibility() == View.VISIBLE) {
            fullscreenHeight = mOpenCvCameraViewFront.getHeight();
        } else {
            fullscreenHeight = mOpenCvCameraViewBack.getHeight();
        }
        float scaleWidth = (float) fullscreenWidth / inputFrame.getWidth();
        float scaleHeight = (float) fullscreenHeight / inputFrame.getHeight();
        frameScale = Math.min(scaleHeight, scaleWidth);
        frameOffsetX = (int) (fullscreenWidth - inputFrame.getWidth() * frameScale) >> 1;
        frameOffsetY = (int) (fullscreenHeight - inputFrame.getHeight() * frameScale) >> 1;
    }

    private long lastFrameTime;
    /**
     * A value of 1000 / 24 ms, so pacing holds the method to about 24 calls per second.
     */
    private final double targetFrameTime = 41.6666666666666667;

    /**
     * Draws the overlay and the logo into the bitmap it receives, feeds the recorder, then paces
     * calls. Any exception in the drawing and recording part is swallowed so pacing still runs. UI
     * changes are posted with runOnUiThread or progressBar.post.
     */
    @Override
    public void onFrameBitmap(Bitmap inputFrame) {
        try {
            if (currentAnimation != null) {
                if (currentAnimation.isLoaded()) {
                    // A loaded animation that has finished is restarted, so it loops until the
                    // screen is paused.
                    if (!currentAnimation.isRunning()) {
                        if (!paused) {
                            currentAnimation.restart();
                        }
                    }
                    if (currentButton != null) {
                        if (currentButton.isProgressing()) {
                            runOnUiThread(() -> clearCurrentProgress());
                        }
                    }
                    // Posts one re-centring of layoutDrag per selection or camera start.
                    if (!overlayPending) {
                        runOnUiThread(() -> positionDragView(inputFrame));
                        overlayPending = true;
                    }

                    int faceWidth = 0;
                    int faceHeight = 0;

                    // Converts layoutDrag's view position into frame pixels by dividing by
                    // frameScale, and small-frame animations also remove the offset. Example: x
                    // 500, frameScale 2 and frameOffsetX 60 give 250 - 30 = 220.
                    int dragViewX = (int) (layoutDrag.getX() / frameScale);
                    if (currentAnimation.isSmallFrame()) {
                        dragViewX = (int) (dragViewX - frameOffsetX / frameScale);
                    }
                    int dragViewY = (int) (layoutDrag.getY() / frameScale);
                    if (currentAnimation.isSmallFrame()) {
                        dragViewY = (int) (dragViewY - frameOffsetY / frameScale);
                    }
                    Log.warning("OpenCV:Activity", frameOffsetX + ", " + frameOffsetY + ", " + frameScale);
                    // A face-tracking animation ignores the drag position. It centres on the first
                    // merged face, or on a fallback rect when no face has been seen.
                    if (currentAnimation.isTrack()) {
                        if (detectedFaces != null && detectedFaces.size() > 0) {
                            org.opencv.core.Rect r = detectedFaces.get(0);
                            // Face rectangles come from the quarter-size buffer built in
                            // detectFaces, so every value is scaled back up by 4. With x=30 and
                            // width=20 the centre becomes (30 + 10) * 4 = 160 and faceWidth
                            // becomes 80.
                            dragViewX = (r.x + (r.width >> 1)) * 4;
                            dragViewY = (r.y + (r.height >> 1)) * 4;
                            faceWidth = (r.width * 4);
                            faceHeight = (r.height * 4);
                        } else {
                            // Fallback
                            if (fallbackFaceRect == null) {
                                fallbackFaceRect = new org.opencv.core.Rect();
                                // The fallback rect is built on the first frame that finds no face
                                // and is then kept, across later frames and animation changes. Its
                                // values are in eighths, and the * 4 below turns them into
                                // half-units of the frame. Example: width 960 and
                                // getFrameHalfWidth 400 give x = (960 - 200) / 8 = 95 and width = 50,
                                // so dragViewX = (95 + 25) * 4 = 480 and faceWidth = 200.
                                fallbackFaceRect.x =
                                        (inputFrame.getWidth() -
                                                currentAnimation.getFrameHalfWidth() /
                                                        2) /
                                                8;
                                fallbackFaceRect.y =
                                        (inputFrame.getHeight() -
                                                currentAnimation.getFrameHalfHeight() /
                                                        2) /
                                                8;
                                fallbackFaceRect.width =
                                        currentAnimation.getFrameHalfWidth() / 8;
                                fallbackFaceRect.height =
                                        currentAnimation.getFrameHalfHeight() / 8;
                            }
                            dragViewX = (fallbackFaceRect.x + (fallbackFaceRect.width >> 1)) * 4;
                            dragViewY = (fallbackFaceRect.y + (fallbackFaceRect.height >> 1)) * 4;
                            faceWidth = (fallbackFaceRect.width * 4);
                            faceHeight = (fallbackFaceRect.height * 4);
                        }
                    }
                    Log.warning("OpenCV:Activity", dragViewX + ", " + dragViewY + ", " + faceWidth + ", " + faceHeight);
                    // faceWidth and faceHeight stay 0 for animations that do not track a face.
                    currentAnimation.drawFrame(inputFrame, dragViewX, dragViewY, faceWidth, faceHeight, frameScale);
                    Log.warning("OpenCV:Activity", "" + currentAnimation.getCurrentFrame());
                }
            }

            drawLogo(inputFrame);

            // While recording, the progress update is posted and the frame is queued with the
            // animation's audio path, progress and scale. An animation without audio, or no
            // animation, sends a null path and zeros.
            if (videoRecorder != null && videoRecorder.isRecording()) {
                progressBar.post(() -> updateRecordProgress());
                int recordFrames = videoRecorder.getTimescale();
                double animProgress = 0;
                String audioFile = null;
                float safScale = 0;
                if (currentAnimation != null) {
                    if (currentAnimation.hasAudio()) {
                        audioFile = currentAnimation.getAudioPath();
                        animProgress = currentAnimation.getProgress();
                        safScale = currentAnimation.getSafScale();
                    }
                }
                Log.verbose("OpenCV:Activity", "video frames = " + recordFrames + " : " + frameCount);
                // A queueing failure ends the recording the same way a stop click does.
                try {
                    videoRecorder.queueFrame(inputFrame, audioFile, animProgress, safScale);
                } catch (Throwable exp) {
                    exp.printStackTrace();
                    stopRequested = true;
                }

                if (frameCount >= recordFrames) {
                    stopRequested = true;
                }

                // stopRecording runs here rather than in the click handler. The UI thread then
                // hides the progress bar and shows the saving dialog, and the recorder's callback
                // later opens the save screen.
                if (stopRequested) {
                    videoRecorder.stopRecording();
                    runOnUiThread((() -> onRecordingFinished()));
                }
            }
        } catch (Exception ex) {
        }
        // Pacing measures from the end of the previous call, so time spent outside this method
        // counts too. Example: 30 ms since then gives a sleep of 11 ms, which is 41.67 - 30
        // truncated. lastFrameTime starts at 0, so the first call never sleeps.
        long nowTime = System.currentTimeMillis();
        long frameTime = nowTime - lastFrameTime;
        if (frameTime < targetFrameTime) {
            long sleepTime = (long) (targetFrameTime - frameTime);
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        lastFrameTime = System.currentTimeMillis();
    }

    final void clearCurrentProgress() {
        currentButton.setProgress(false);
    }

    /**
     * Places layoutDrag on the UI thread. It fits the frame once, sets the drag view's bottom and
     * right edges from the scaled half-frame, and centres it on the surface. Phone example:
     * surface width 1920, getFrameHalfWidth 400 and frameScale 2 give x = (1920 - 800) / 2 = 560.
     * Tablets widen the animation by 1.25 in the horizontal centring, giving (1920 - 1000) / 2 =
     * 460, and add the surface's screen origin.
     */
    private void positionDragView(Bitmap inputFrame) {
        if (frameScale == 1) {
            fitFrameToView(inputFrame);
        }
        layoutDrag.setBottom((int) (currentAnimation.getFrameHalfHeight() * frameScale));
        layoutDrag.setRight((int) (currentAnimation.getFrameHalfWidth() * frameScale));
        int x = 0;
        int y = 0;
        int surfaceWidth = 0;
        if (mOpenCvCameraViewFront.getVisibility() == View.VISIBLE) {
            surfaceWidth = mOpenCvCameraViewFront.getWidth();
        } else {
            surfaceWidth = mOpenCvCameraViewBack.getWidth();
        }
        int surfaceHeight = 0;
        if (mOpenCvCameraViewFront.getVisibility() == View.VISIBLE) {
            surfaceHeight = mOpenCvCameraViewFront.getHeight();
        } else {
            surfaceHeight = mOpenCvCameraViewBack.getHeight();
        }

        if (isTablet()) {
            android.graphics.Rect offsetRect = new android.graphics.Rect();

            if (mOpenCvCameraViewFront.getVisibility() == View.VISIBLE) {
                mOpenCvCameraViewFront.getGlobalVisibleRect(offsetRect);
            } else {
                mOpenCvCameraViewBack.getGlobalVisibleRect(offsetRect);
            }
            // On tablets the surface's on-screen origin replaces the letterbox offsets from
            // fitFrameToView. The conversion in onFrameBitmap then subtracts this origin instead.
            x = offsetRect.left;
            frameOffsetX = x;
            y = offsetRect.top;
            frameOffsetY = y;
        }

        int subx, suby;
        if (isTablet()) {
            subx = (int) ((surfaceWidth -
                    currentAnimation.getFrameHalfWidth() * frameScale * 1.25F) /
                    2.0F);
            suby = (int) ((surfaceHeight - currentAnimation.getFrameHalfHeight() * frameScale) /
                    2.0F);
        } else {
            subx = (int) ((surfaceWidth - currentAnimation.getFrameHalfWidth() * frameScale) /
                    2.0F);
            suby = (int) ((surfaceHeight - currentAnimation.getFrameHalfHeight() * frameScale) /
                    2.0F);
        }
        x = x + subx;
        y = y + suby;
        layoutDrag.setX(x);
        layoutDrag.setY(y);
    }

    /**
     * Reads frameCount on the UI thread, so the bar shows the frames counted since recording
     * started.
     */
    final void updateRecordProgress() {
        progressBar.setProgress(frameCount);
    }

    /**
     * Shows the saving dialog when the recording ended on its own, by the frame limit or a
     * queueing failure. After a stop click the dialog is already up and this call adds nothing.
     */
    final void onRecordingFinished() {
        progressBar.setVisibility(View.GONE);
        startStopVideoButton.setChecked(!videoRecorder.isRecording());
        showSavingDialog();
    }

    /**
     * Face rects in quarter-size frame coordinates, null until the first detection. An empty
     * result never replaces a non-null list, so the overlay stays on the last face seen, even
     * after that face leaves or the overlay changes.
     */
    private java.util.List<org.opencv.core.Rect> detectedFaces;

    /**
     * Shrinks the gray frame to a quarter in each direction, for instance 960 by 540 to 240 by
     * 135. It searches with scale step 1.1, at least 2 neighbours, and face sizes from 10 to 200
     * pixels, which is 40 to 800 in the full frame.
     */
    private int detectFaces() {
        Mat buffer = new Mat();
        Imgproc.resize(grayFrame, buffer,
                new Size(grayFrame.cols() / 4, grayFrame.rows() / 4));
        MatOfRect faces = new MatOfRect();
        faceDetector.detectMultiScale(buffer, faces, 1.1, 2, 2, new Size(10, 10),
                new Size(200, 200));
        java.util.List<org.opencv.core.Rect> temp = mergeFaces(faces.toList());
        if (temp.size() == 0 && detectedFaces != null) {
            // Retain old
        } else {
            detectedFaces = temp;
        }
        int faceCount = detectedFaces.size();
        buffer.release();
        return faceCount;
    }

    org.opencv.core.Rect fallbackFaceRect;

    /**
     * Keeps the first of any overlapping detections: a face is dropped when it contains the centre
     * of one already kept, or a kept one contains its centre. Example: with (10,10,40,40) kept,
     * whose centre is (30,30), the face (20,20,40,40) covers that centre and is dropped.
     */
    private java.util.List<org.opencv.core.Rect> mergeFaces(java.util.List<org.opencv.core.Rect> faces) {
        java.util.List<org.opencv.core.Rect> listRet = new java.util.ArrayList<org.opencv.core.Rect>();

        for (org.opencv.core.Rect r : faces) {
            boolean found = false;
            for (org.opencv.core.Rect ret : listRet) {
                Point np = new Point(r.x + r.width / 2, r.y + r.height / 2);
                Point mp = new Point(ret.x + ret.width / 2, ret.y + ret.height / 2);
                if (r.contains(mp) || ret.contains(np)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                listRet.add(r);
            }
        }
        return listRet;
    }

    private Rect logoSrcRect;
    /**
     * Fixed target rect in frame pixels, 190 by 40 from (10,10); the logo is scaled into it
     * whatever its own proportions.
     */
    private Rect logoDstRect = new Rect(10, 10, 200, 50);

    private void drawLogo(Bitmap inputFrame) {
        if (logoBitmap != null) {
            // A Canvas over a Bitmap needs that bitmap to be mutable. The outer catch in
            // onFrameBitmap absorbs the failure otherwise.
            Canvas c = new Canvas(inputFrame);
            // The source rect covers the whole logo and is built once.
            if (logoSrcRect == null) {
                logoSrcRect = new Rect(0, 0, logoBitmap.getWidth(), logoBitmap.getHeight());
            }
            c.drawBitmap(logoBitmap, logoSrcRect, logoDstRect, paint);
        }
    }

    private JNIImageManager imageManager;

    /**
     * Posts icon loading to the UI thread, since it builds views.
     */
    final void postLoadPacks() {
        runOnUiThread(() -> loadPackIcons());
    }

    /**
     * Builds one button per pack from the packs folder, sorted so each icon_ file sits beside its
     * pack. A pack file gets icons read from the pack and is registered. An icon_ file whose pack
     * is present adds nothing, while one without its pack becomes an unregistered button showing
     * that image, tagged with the stripped name. Names containing audience, mouth or sheep get no
     * button. Finally, the first registered pack with _bee in its tag is selected.
     */
    final void loadPackIcons() {
        try {
            String folder = JNIImageManager.getPacksDirectory();
            File folderFile = new File(folder);
            File[] children = folderFile.listFiles();
            if (children == null) {
                return;
            }
            List<File> listed = Arrays.asList(children);
            Collections.sort(listed, (f1, f2) -> compareIconNames(f1, f2));
            for (File file : listed) {
                CheckedImageView cImage;
                cImage = null;
                String packName = file.getName();
                boolean checkMd = false;
                // checkMd becomes true when the pack an icon file names, without the prefix, is
                // also in the folder.
                if (packName.toLowerCase().startsWith("icon_")) {
                    if (!packName.toLowerCase().contains("audience") &&
                            !packName.toLowerCase().contains("mouth") &&
                            !packName.toLowerCase().contains("sheep")) {
                        packName = packName.substring("icon_".length());
                        for (File pack : children) {
                            if (pack.getName().equals(packName)) {
                                checkMd = true;
                                break;
                            }
                        }
                    }
                }
                boolean isIcon = file.getName().toLowerCase().startsWith("icon_");
                if (!isIcon || checkMd || packName.toLowerCase().contains("audience") ||
                        packName.toLowerCase().contains("mouth") ||
                        packName.toLowerCase().contains("sheep")) {
                    AnimationCV anim = animations.get(packName);
                    if (anim == null && !isIcon &&
                            !packName.toLowerCase().contains("audience") &&
                            !packName.toLowerCase().contains("mouth") &&
                            !packName.toLowerCase().contains("sheep")) {
                        String path = file.getAbsolutePath();
                        byte[] iconActive = imageManager.getActiveIcon(path);
                        byte[] iconInactive = imageManager.getInactiveIcon(path);
                        if (imageManager != null) {
                            imageManager.clearFramesOffsets();
                        }
                        cImage = new CheckedImageView(this);

                        if (iconActive != null) {
                            Bitmap b = BitmapFactory.decodeByteArray(iconActive, 0,
                                    iconActive.length);
                            cImage.setActiveBitmap(b);
                        } else {
                            cImage.setCheckedResId(R.drawable.icon_none_active);
                        }
                        if (iconInactive != null) {
                            Bitmap b = BitmapFactory.decodeByteArray(iconInactive, 0,
                                    iconInactive.length);
                            cImage.setInactiveBitmap(b);
                        } else {
                            cImage.setUncheckedResId(R.drawable.icon_none);
                        }
                        registerAnimation(packName);
                    }
                } else {
                    byte[] picture = null;
                    try {
                        FileInputStream fileInputStream = new FileInputStream(file);

                        picture = new byte[(int) file.length()];
                        // Read in the bytes
                        int offset = 0;
                        int numRead = 0;
                        // Reads until the buffer is full or the stream ends.
                        while (offset < picture.length &&
                                (numRead = fileInputStream.read(picture, offset,
                                        picture.length - offset)) >= 0) {
                            offset += numRead;
                        }
                        fileInputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (picture != null) {
                        cImage = new CheckedImageView(this);
                        Bitmap b = BitmapFactory.decodeByteArray(picture, 0,
                                picture.length);
                        cImage.setActiveBitmap(b);
                        cImage.setInactiveBitmap(b);
                    }
                }
                if (cImage != null) {
                    cImage.setTag(packName);

                    cImage.setOnClickListener(animationClickListener);

                    // Each button gets the same layout params object as currentButton.
                    android.view.ViewGroup.LayoutParams params =
                            currentButton.getLayoutParams();
                    cImage.setLayoutParams(params);
                    cImage.refreshImage();
                    layoutAnimations.addView(cImage);
                }
                // Icon-only packs whose names contain _md start downloading at once.
                if (isIcon && !checkMd && cImage != null && packName.toLowerCase().contains("_md")) {
                    downloadAnimation(cImage);
                }
            }

            // The selection goes through the click handler, so its 1000 ms window applies.
            for (int indx = 0; indx < layoutAnimations.getChildCount(); indx++) {
                View child = layoutAnimations.getChildAt(indx);
                if (child.getTag() != null) {
                    String packName = (String) child.getTag();
                    if (packName.toLowerCase()
                            .contains("_bee") && animations.get(packName) != null) {
                        onClickChangeAnimationButton(child);
                        break;
                    }
                }
            }

            layoutAnimations.invalidate();
        } catch (Throwable exp) {
        }
    }

    /**
     * Orders by lowercase name with any icon_ prefix removed, so icon_Cat and cat compare equal
     * and stay adjacent.
     */
    static int compareIconNames(File f1, File f2) {
        String filename1 = f1.getName().toLowerCase();
        if (filename1.startsWith("icon_")) {
            filename1 = filename1.substring("icon_".length());
        }
        String filename2 = f2.getName().toLowerCase();
        if (filename2.startsWith("icon_")) {
            filename2 = filename2.substring("icon_".length());
        }
        return filename1.compareTo(filename2);
    }

    /**
     * Held by the animation click handler, the record click window and applyDownloadedAnimation.
     */
    private final Object lock = new Object();

    /**
     * Every pack button shares this listener, which routes to the same handler as the none button.
     */
    private View.OnClickListener animationClickListener = view -> onClickChangeAnimationButton(view);

    /**
     * Finds the button tagged with the pack or its _download form and restores the plain tag. If a
     * file with that name is now in the packs folder, it reads the icons, registers a fresh
     * AnimationCV and redraws the button. Otherwise the button keeps its current images and stays
     * unregistered.
     */
    private void updateAnimationButton(String packName) {
        Log.debug("OpenCV:Activity", "updateAnimationButton " + packName);
        CheckedImageView cImage = null;
        for (int indx = 0; indx < layoutAnimations.getChildCount(); ++indx) {
            View child = layoutAnimations.getChildAt(indx);
            if (child.getTag() != null) {
                String tag = (String) child.getTag();
                if (tag.equals(packName + "_download") || tag.equals(packName)) {
                    child.setTag(packName);
                    cImage = (CheckedImageView) child;
                    break;
                }
            }
        }

        File folderFile = new File(JNIImageManager.getPacksDirectory());
        File[] children = folderFile.listFiles();
        if (children == null || cImage == null) {
            return;
        }
        for (File file : children) {
            if (file.getName().equals(packName)) {
                Log.debug("OpenCV:Activity", "updateAnimationButton " + file.getAbsolutePath());
                imageManager.closePack(0);
                byte[] iconActive = imageManager.getActiveIcon(file.getAbsolutePath());
                byte[] iconInactive = imageManager.getInactiveIcon(file.getAbsolutePath());
                if (iconActive != null) {
                    Bitmap b = BitmapFactory.decodeByteArray(iconActive, 0, iconActive.length);
                    cImage.setActiveBitmap(b);
                } else {
                    cImage.setCheckedResId(R.drawable.icon_none_active);
                }
                if (iconInactive != null) {
                    Bitmap b = BitmapFactory.decodeByteArray(iconInactive, 0, iconInactive.length);
                    cImage.setInactiveBitmap(b);
                } else {
                    cImage.setUncheckedResId(R.drawable.icon_none);
                }
                registerAnimation(packName);
                cImage.refreshImage();
                break;
            }
        }
    }

    /**
     * Replaces any earlier entry for the name, so a re-registered pack gets a new AnimationCV.
     */
    private void registerAnimation(String packName) {
        AnimationCV anim = new AnimationCV(this, imageManager, 0, packName);
        animations.put(packName, anim);
    }
}
