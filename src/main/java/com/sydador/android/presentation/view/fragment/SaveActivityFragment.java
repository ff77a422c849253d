/*
 * Shows a just-recorded video so the user can play it, name and save it, or throw it away. The
 * path comes from the activity intent in onCreate or from saved state. surfaceCreated builds a
 * looping MediaPlayer on the SurfaceView and fills the thumbnails, while the play button and
 * touches on the player area start and pause it. When the title is hidden, the save button reveals
 * it; a non-blank title then starts the save, either by pressing save again or through the
 * keyboard Done action. The save slides the thumbnail into the collections drop box, or skips the
 * animation when there is no drawer, then renames the file with a date prefix and hands it to the
 * presenter, whose showSaveSuccess media-scans it and closes the activity. setPresenter must run
 * before onCreateView, which calls presenter.onStart.
 */
package com.sydador.android.presentation.view.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.tocaboca.sydador.R;
import com.sydador.android.presentation.presenter.SaveContract;
import com.sydador.android.presentation.view.ui.adapters.CollectionsAdapter;
import com.sydador.android.util.Log;
import com.sydador.android.util.SoundManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fragment in which the user can save (or delete) a recorded video.
 */
public class SaveActivityFragment extends BaseFragment implements SurfaceHolder.Callback, SaveContract.View {

    /**
     * Sets no arguments. onCreate reads the video path from the host activity's intent instead.
     */
    public static SaveActivityFragment newInstance() {
        return new SaveActivityFragment();
    }

    /**
     * Each bound view may be null when the layout lacks its id, because the binder looks views up
     * as optional; hence the null checks around them below.
     */
    @Bind(R.id.surface_view) protected SurfaceView surfaceView;
    @Bind(R.id.delete_video_btn) Button deleteVideoButton;
    @Bind(R.id.save_video_btn) Button saveVideoButton;
    @Bind(R.id.play_video_btn) Button playVideoButton;
    @Bind(R.id.title_edittext) AppCompatEditText titleText;
    @Bind(R.id.ugc_username) TextView userName;
    @Bind(R.id.player_control) RelativeLayout playerControlLayout;
    @Bind(R.id.layout_buttons) RelativeLayout buttonsLayout;
    @Bind(R.id.video_thumbnail) ImageView videoThumbnail;
    @Bind(R.id.video_thumbnail_drag) ImageView videoThumbnailDrag;
    @Bind(R.id.drag_views) RelativeLayout dragViewsContainer;
    @Bind(R.id.player_container) LinearLayout playerContainer;
    @Bind(R.id.player_cardview) CardView playerCardView;
    @Bind(R.id.mini_collections_drawer) SlidingDrawer miniCollectionsDrawer;
    @Bind(R.id.mini_collections_recyclerview) RecyclerView miniCollectionsRecyclerView;
    @Bind(R.id.collections_drop_box) ImageView collectionsDropBox;
    @Bind(R.id.save_parent_cont) RelativeLayout saveParentContainer;
    @Bind(R.id.save_bg_view) ImageView saveParentBackgroundImage;
    /**
     * Created in surfaceCreated and reset to null by releasePlayer. It stays null while no surface
     * exists or no video path is known.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Path of the video file. It is replaced by the renamed path after a successful rename and set
     * to null once the file is deleted. It is kept across recreation under the key video_path.
     */
    private String currentVideoPath;
    private SaveContract.Presenter presenter;
    /**
     * Frame animation running on the drop box background. It is kept so that reopening the drawer
     * can stop it before starting a new one.
     */
    private AnimationDrawable dropBoxAnimation;
    /**
     * Non-null while the no-internet dialog is up, which stops showNoInternet from stacking a
     * second dialog.
     */
    private AlertDialog noInternetDialog;

    //Required empty constructor
    public SaveActivityFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.info("SaveActivityFragment", "onCreate");
        //Get video path
        final Intent intent = getActivity().getIntent();
        // Without the extra the path stays null. surfaceCreated then builds no player and
        // renameAndSaveVideo does nothing beyond the sound.
        if (intent != null) {
            currentVideoPath = intent.getStringExtra("PARAM_TEMP_VIDEO_FILE_PATH");
        }
    }

    @Override
    public void onResume() {
        Log.info("SaveActivityFragment", "onResume");
        super.onResume();
    }

    /**
     * Releasing here means playback does not resume by itself. A new player is built only when the
     * next surface is created.
     */
    @Override
    public void onPause() {
        Log.info("SaveActivityFragment", "onPause");
        super.onPause();
        releasePlayer();
    }

    /**
     * After unbinding the view fields are null, so later callbacks that check their views skip
     * that work.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Releases again in case the player outlived onPause. releasePlayer does nothing when the
     * player is already null.
     */
    @Override
    public void onDestroy() {
        Log.info("SaveActivityFragment", "onDestroy");
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Stop and release each have their own try, so a player that rejects stop, for example one
     * never prepared, is still released. The field is then cleared either way, which makes
     * repeated calls harmless.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mediaPlayer = null;
        }
    }

    @Override
    public void setPresenter(SaveContract.Presenter presenter) {
        // A null presenter fails here with NullPointerException. onCreateView and the click
        // handlers call the presenter without checking.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getContext() {
        // Overrides Fragment.getContext to return the application context rather than the
        // activity. Every getContext call in this class, including the layout manager and the
        // dialog builder, gets that context.
        return getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.info("SaveActivityFragment", "onCreateView");
        View fragmentView = inflater.inflate(R.layout.fragment_save, container, false);
        // Binding comes before the saved path is restored and before presenter.onStart. Callbacks
        // the presenter makes, such as showTheme or showUsername, then find the views already
        // bound.
        ButterKnife.bind(this, fragmentView);
        if (savedInstanceState != null) {
            Log.info("SaveActivityFragment", "Saved instance state not null");
            currentVideoPath = savedInstanceState.getString("video_path");
        }
        presenter.onStart();
        CollectionsAdapter collectionsAdapter = new CollectionsAdapter();
        if (miniCollectionsRecyclerView != null) {
            miniCollectionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            miniCollectionsRecyclerView.setAdapter(collectionsAdapter);
        }
        if (miniCollectionsDrawer != null) {
            // Locked so the user cannot drag the drawer open. It opens only through
            // openMiniCollectionsDrawer.
            miniCollectionsDrawer.lock();
        }

        if (titleText != null) {
            titleText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Every path returns false, so the editor still runs its default Done handling
                    // after the collections are shown.
                    boolean handled = false;

                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (titleText.getText().toString().trim() != null) {
                            // A blank or whitespace-only title does nothing, so the video is never
                            // saved under an empty name.
                            if (!TextUtils.isEmpty(titleText.getText().toString().trim())) {
                                showMiniCollections();
                                handled = false;
                            }
                        }
                    }
                    return handled;
                }
            });
        }

        if (surfaceView != null) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            // PUSH_BUFFERS is ignored on newer platforms but was required for video surfaces on
            // old ones. The callback registered above creates the player in surfaceCreated and
            // releases it in surfaceDestroyed.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        return fragmentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the path as it is now, renamed or null included, and onCreateView reads it back.
        outState.putString("video_path", currentVideoPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * Without the drawer the file is saved at once. Otherwise the save waits for the thumbnail
     * animation below to end.
     */
    private void showMiniCollections() {
        if (miniCollectionsDrawer == null) {
            renameAndSaveVideo();
        } else {
            miniCollectionsDrawer.setVisibility(View.VISIBLE);
            openMiniCollectionsDrawer();
            // Pausing here goes together with showing the play button, so the user can resume.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }

            if (playVideoButton != null) {
                playVideoButton.setVisibility(View.VISIBLE);
            }
            if(videoThumbnail != null){
                videoThumbnail.setVisibility(View.VISIBLE);
            }
            if (videoThumbnailDrag != null) {
                videoThumbnailDrag.setVisibility(View.VISIBLE);
            }
            if (userName != null) {
                userName.setVisibility(View.GONE);
            }

            if (titleText != null) {
                titleText.setVisibility(View.GONE);
                // The keyboard is hidden 200 ms later, on the main thread through the title view's
                // handler.
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                    }
                }, 200);
            }
            // Zero scale is the default when the drop box is missing. Example: a 200x120 drop box
            // over a 400x300 thumbnail gives scaleX 0.5 and scaleY 0.4, so the thumbnail ends at
            // exactly the box's size.
            float scaleX = 0.0f;
            float scaleY = 0.0f;

            if (collectionsDropBox != null) {
                scaleX = 1.0f * collectionsDropBox.getMeasuredWidth() / videoThumbnailDrag.getMeasuredWidth();
                scaleY = 1.0f * collectionsDropBox.getMeasuredHeight() / videoThumbnailDrag.getMeasuredHeight();
            }

            // Passing true makes both parts share one interpolator. Both run 1000 ms with
            // fillAfter, so the thumbnail stays over the box until renameAndSaveVideo hides it.
            AnimationSet animationSet = new AnimationSet(true);
            // The pivot is the top-left corner, so shrinking keeps that corner fixed and the
            // translation can put it on the box's corner.
            Animation animScale = new ScaleAnimation(1.0f, scaleX, 1.0f, scaleY, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            animScale.setDuration(1000);
            animScale.setFillAfter(true);
            animationSet.addAnimation(animScale);

            int[] locationPlaceHolder = new int[2];
            collectionsDropBox.getLocationOnScreen(locationPlaceHolder);

            int[] locationImage = new int[2];
            videoThumbnailDrag.getLocationOnScreen(locationImage);

            // Moves the thumbnail's top-left corner onto the drop box's. For example, a box at
            // (900, 80) and a thumbnail at (300, 400) give moveX 600 and moveY -320.
            float moveX = locationPlaceHolder[0] - locationImage[0];
            float moveY = locationPlaceHolder[1] - locationImage[1];

            Animation animTranslate = new TranslateAnimation(0, moveX, 0, moveY);
            animTranslate.setDuration(1000);
            animTranslate.setFillAfter(true);
            animTranslate.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The save runs only here, after the one-second animation has finished.
                    renameAndSaveVideo();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animationSet.addAnimation(animTranslate);
            videoThumbnailDrag.startAnimation(animationSet);
        }
    }

    /**
     * Needs titleText bound, because its window token picks the window whose keyboard is hidden.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleText.getWindowToken(), 0);
    }

    private void renameAndSaveVideo() {
        // The drop sound plays even when there is no path to save.
        SoundManager.playSound("drop_video");
        if (videoThumbnailDrag != null) {
            videoThumbnailDrag.setVisibility(View.GONE);
        }
        // Without a recording there is nothing to rename or save.
        if (titleText != null && currentVideoPath != null) {
            String newFileName = titleText.getText().toString().trim();
            // The pattern uses the default locale and time zone. It yields eight date digits, a
            // hyphen, six time digits and an underscore, so path /videos/rec.mp4 with title Beach
            // becomes /videos/ + stamp + Beach.mp4. The title goes into the name as typed, apart
            // from its trimmed ends.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss_");
            Date resultdate = new Date();
            String dateString = sdf.format(resultdate);
            Log.info("SaveActivityFragment", "Current Date Time: " + dateString);
            //new name: same folder, date-time prefix, title, original extension
            String newVideoFullPath = currentVideoPath.substring(0, currentVideoPath.lastIndexOf(File.separator) + 1) + dateString + newFileName + currentVideoPath.substring(currentVideoPath.lastIndexOf("."));
            File videoFile = new File(currentVideoPath);
            File renamedFile = new File(newVideoFullPath);
            // Once renamed, later steps use the new path: the presenter, the media scan and saved
            // instance state. A failed rename keeps the file under its old path.
            if (videoFile.renameTo(renamedFile))
                currentVideoPath = renamedFile.getAbsolutePath();
            // showSaveSuccess later scans currentVideoPath, the same path passed here.
            presenter.saveVideo(currentVideoPath);
        }
    }

    /**
     * Deletes a temporary file only when its path was passed as a fragment argument; the path read
     * from the intent in onCreate is not touched here. File.delete reports failure by returning
     * false, so the catch only sees exceptions such as SecurityException.
     */
    @OnClick(R.id.button_close)
    public void backButtonClick() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        Bundle args = getArguments();
        if (args != null) {
            String filePath = args.getString("PARAM_TEMP_VIDEO_FILE_PATH");
            if (filePath != null) {
                File tempFile = new File(filePath);
                try {
                    tempFile.delete();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * With the title hidden, a press plays a sound, shows and selects the title and opens the
     * keyboard after 200 ms. With the title visible and non-blank, a press starts the save. The
     * username is shown in both cases.
     */
    @OnClick(R.id.save_video_btn)
    public void saveVideoButtonClick() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            if (playVideoButton != null) {
                playVideoButton.setVisibility(View.VISIBLE);
            }
        }
        if (titleText != null) {
            if (titleText.getVisibility() == View.VISIBLE) {
                if (titleText.getText().toString().trim() != null) {
                    if (!TextUtils.isEmpty(titleText.getText().toString().trim())) {
                        showMiniCollections();
                    }
                }
            } else {
                SoundManager.playSound("keep2");
                titleText.setVisibility(View.VISIBLE);
                // Selects the whole current text, so typing replaces it.
                titleText.setSelection(0, titleText.getText().length());
                titleText.requestFocus();
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 200);
            }
        }
        if (userName != null) {
            userName.setVisibility(View.VISIBLE);
        }
    }

    final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(titleText, 0);
    }

    /**
     * Tells the presenter, hides the controls, deletes the file at currentVideoPath and closes the
     * activity. The player itself is released by the lifecycle callbacks that follow.
     */
    @OnClick(R.id.delete_video_btn)
    public void deleteVideoButtonClick() {
        presenter.deleteVideo();
        SoundManager.playSound("trash1");
        if (saveVideoButton != null) {
            saveVideoButton.setVisibility(View.GONE);
        }
        if (deleteVideoButton != null) {
            deleteVideoButton.setVisibility(View.GONE);
        }
        if (titleText != null) {
            titleText.setVisibility(View.GONE);
        }
        if (userName != null) {
            userName.setVisibility(View.GONE);
        }
        deleteVideoFile();
        getActivity().finish();
    }

    /**
     * Hides the button and the static thumbnail so the video surface shows through. onPlayerTouch
     * brings the button back when pausing.
     */
    @OnClick(R.id.play_video_btn)
    public void playVideoButtonClick() {
        if (playVideoButton != null) {
            playVideoButton.setVisibility(View.GONE);
        }
        if(videoThumbnail != null){
            videoThumbnail.setVisibility(View.GONE);
        }
        mediaPlayer.start();
    }

    /**
     * The path is cleared after deleting, so later saves, scans and saved state do not point at
     * the removed file. The boolean result of delete is ignored.
     */
    private void deleteVideoFile() {
        if (currentVideoPath != null) {
            File videoFile = new File(currentVideoPath);
            videoFile.delete();
            currentVideoPath = null;
        }
    }

    /**
     * Restarts the drop box frame animation on a fresh background, then opens the drawer. The drag
     * views and buttons are shifted by push_layout_offset_left.
     */
    private void openMiniCollectionsDrawer() {
        //show animation on drawer opening
        if (dropBoxAnimation != null) {
            dropBoxAnimation.stop();
        }
        if (collectionsDropBox != null) {
            collectionsDropBox.setBackgroundResource(R.drawable.rect_frame_anim);
            // The cast holds only while rect_frame_anim is an animation-list drawable.
            dropBoxAnimation = (AnimationDrawable) collectionsDropBox.getBackground();
            dropBoxAnimation.start();
        }
        if (miniCollectionsDrawer != null) {
            if (!miniCollectionsDrawer.isOpened()) {
                miniCollectionsDrawer.open();
            }
        }

        if (dragViewsContainer != null) {
            dragViewsContainer.setTranslationX(getResources().getDimension(R.dimen.push_layout_offset_left));
        }

        if (buttonsLayout != null) {
            buttonsLayout.setTranslationX(getResources().getDimension(R.dimen.push_layout_offset_left));
        }
    }

    @Override
    public void showTheme(boolean showImage, int resId, String newColor) {
        int color = Color.parseColor(newColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyBackgroundApi21(showImage, resId, newColor);
        } else {
            if (showImage) {
                if (saveParentContainer != null) {
                    saveParentContainer.setBackgroundResource(resId);
                }
                if (saveParentBackgroundImage != null) {
                    saveParentBackgroundImage.setBackgroundResource(resId);
                }
            } else {
                if (saveParentContainer != null) {
                    saveParentContainer.setBackgroundColor(color);
                }
                if (saveParentBackgroundImage != null) {
                    saveParentBackgroundImage.setBackgroundColor(color);
                }
            }
        }
    }

    @Override
    public void showUsername(String name) {
        //show the username only if one is available
        if (name != null && !TextUtils.isEmpty(name)) {
            userName.setText(name);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyBackgroundApi21(boolean showImage, final int resId, String newColor) {
        if (saveParentBackgroundImage != null) {
            if (showImage) {
                if (saveParentContainer != null) {
                    saveParentContainer.setBackgroundResource(resId);
                }
                saveParentBackgroundImage.setBackgroundResource(resId);
            } else {
                try {
                    if (saveParentContainer != null) {
                        saveParentContainer.setBackgroundColor(Color.parseColor(newColor));
                    }
                    saveParentBackgroundImage.setBackgroundColor(Color.parseColor(newColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showNoInternet() {
        if (noInternetDialog == null) {
            AlertDialog.Builder no_internet_dialog_builder = new AlertDialog.Builder(getContext());
            LayoutInflater dialog_inflater = getActivity().getLayoutInflater();
            View no_internet_layout = dialog_inflater.inflate(R.layout.no_internet_layout, null);
            no_internet_dialog_builder.setView(no_internet_layout);
            noInternetDialog = no_internet_dialog_builder.create();
            ImageView internetCloseBtn = (ImageView) no_internet_layout.findViewById(R.id.internet_close_btn);
            internetCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissNoInternetDialog(v);
                }
            });
            noInternetDialog.setCancelable(false);
            noInternetDialog.show();
        }
    }

    /**
     * Clearing the field lets a later showNoInternet show the dialog again.
     */
    private void dismissNoInternetDialog(View v) {
        noInternetDialog.dismiss();
        noInternetDialog = null;
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSaveSuccess() {
        MediaScannerConnection.scanFile(getActivity(), new String[]{currentVideoPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        onScanFinished(path, uri);
                    }
                });
    }

    private void onScanFinished(String path, Uri uri) {
        Log.info("SaveActivityFragment", "Finished scanning " + path + " New row: " + uri);
        // getActivity returns null once the fragment is detached, which can happen before the scan
        // finishes.
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (currentVideoPath != null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setLooping(true);
                mediaPlayer.setSurface(holder.getSurface());
                // One small thumbnail fills both the static image and the one that gets dragged.
                // createVideoThumbnail returns null when no frame can be read.
                Bitmap myBitmap = ThumbnailUtils.createVideoThumbnail(currentVideoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                if (videoThumbnailDrag != null) {
                    videoThumbnailDrag.setImageBitmap(myBitmap);
                }
                if (videoThumbnail != null) {
                    videoThumbnail.setImageBitmap(myBitmap);
                    videoThumbnail.setVisibility(View.VISIBLE);
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        showPlayerControls(mp);
                    }
                });
                mediaPlayer.setDataSource(currentVideoPath);
                mediaPlayer.prepare();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Once the video is prepared, touches on the control area go to onPlayerTouch.
     */
    private void showPlayerControls(MediaPlayer mp) {
        if (playerControlLayout != null) {
            playerControlLayout.setVisibility(View.VISIBLE);
            playerControlLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onPlayerTouch(v, event);
                }
            });
        }
    }

    /**
     * Acts only while the play button is hidden, meaning playback was started. It pauses, brings
     * the button back and consumes the touch. Other touches return false and pass on.
     */
    private boolean onPlayerTouch(View view, MotionEvent motionEvent) {
        boolean returnValue = false;
        if (playVideoButton != null) {
            if (playVideoButton.getVisibility() == View.GONE) {
                mediaPlayer.pause();
                playVideoButton.setVisibility(View.VISIBLE);
                returnValue = true;
            }
        }
        return returnValue;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releasePlayer();
    }
}
