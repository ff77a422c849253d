/*
 * Builds a control layer over a VelmenixPlayerLayout and drives it from player events, reporting
 * user actions to a fragment through VideoPlayerInterface. createViews assembles the view tree
 * once, at construction. After that, the player's Observable notifications arrive in update, which
 * refreshes the seek bar and time labels. On a state-change notification it also calls
 * updateControls and switches the spinner, the playable flag and the replay overlay according to
 * the state. Clicks and seek-bar drags call into the player directly and then call update
 * themselves, while the ended, seeking and playable flags, shared by all these paths, decide which
 * views each path may change.
 */
package com.sydador.android.presentation.view.ui.velmenix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velmenix.android.VelmenixNotification;
import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.VelmenixPlayerLayout;
import com.tocaboca.sydador.R;
import com.sydador.android.util.Log;
import com.sydador.android.util.SoundManager;

import java.util.Observable;
import java.util.Observer;

/**
 * Inline controls drawn over an VelmenixPlayerLayout: a bottom seek bar and full-screen button, a
 * centered play/pause button, a title bar, a loading spinner and a replay overlay shown when
 * playback completes. As an Observer it redraws on each update(...) call.
 */
public class DefaultVelmenixPlayerInlineControls extends AbstractDefaultVelmenixPlayerControls implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Observer {

    /**
     * Callbacks the host fragment supplies through setPlayerFragment. seekTo receives the playhead
     * in whole seconds, onTimeout fires when the five-second replay countdown ends without a
     * replay click, and onPlayRequested is called before player.play().
     */
    public interface VideoPlayerInterface {
        void onPlayRequested();

        void onReplayRequested();

        void onTimeout();

        void onFullScreenToggled();

        void seekTo(int initTime);

    }

    /**
     * Null until setPlayerFragment is called. Every call site checks for null, so without a
     * listener, clicks and completion still drive the player but nothing is reported.
     */
    VideoPlayerInterface playerListener;
    /**
     * createViews reads playerLayout, so the layout is set before the views are built. When the
     * layout is null, no views are created and every view field stays null.
     */
    public DefaultVelmenixPlayerInlineControls(VelmenixPlayer player, VelmenixPlayerLayout playerLayout) {
        this.setLayout(playerLayout);
        this.setPlayer(player);
        this.createViews();
    }

    /**
     * The fragment must implement VideoPlayerInterface, otherwise the cast throws
     * ClassCastException; passing null clears the listener.
     */
    public void setPlayerFragment(Fragment fragment){
        playerListener = (VideoPlayerInterface) fragment;
    }
    private LinearLayout bottomBar = null;
    private LinearLayout seekWrapper = null;
    private SeekBar seekBar = null;
    private TextView durationView = null;
    private TextView currentTimeView = null;
    private ImageView spinner = null;
    private AnimationDrawable spinnerAnimation;
    private ImageButton replayButton;
    private ImageButton playButton;
    private ImageButton fullScreenButton;
    private TextView titleView, channelView;
    private boolean controlsShowing = true;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, update leaves
     * the seek bar position and the current-time label alone, so playback progress does not pull
     * the thumb away from the finger.
     */
    private boolean seeking;

    /**
     * Syncs the button images and the seek row with the player without touching the spinner or the
     * top bar. update calls it before its state switch, so the COMPLETED branch shows the replay
     * overlay after this method has already run.
     */
    @SuppressLint("NewApi")
    @Override
    protected void updateControls() {
        // Once ended is cleared (by a replay click, resetReplay or the countdown finishing), the
        // next call hides a still-visible replay overlay and restores the play button that
        // COMPLETED hid. While ended is true, the overlay stays up.
        if(!ended){
            if (replayOverlay.getVisibility() == View.VISIBLE){
                replayOverlay.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
            }
        }

        if (playButton != null) {
            if (player.isPlaying()) {
                playButton.setImageResource(R.drawable.video_pause_btn);
            } else {
                playButton.setImageResource(R.drawable.video_play_btn);
            }
        }
        if(fullScreenButton != null){
            if(player.isFullscreen()){
                fullScreenButton.setImageResource(R.drawable.exit_fullscreen_btn);
            }else{
                fullScreenButton.setImageResource(R.drawable.fullscreen_btn);
            }
        }
        // The seek row is hidden entirely when player.getCurrentItem().isLive() is true; otherwise it is shown and
        // enabled only while player.isSeeking() is false.
        if (seekWrapper != null && player.getCurrentItem() != null) {
            if (player.getCurrentItem().isLive()) {
                seekWrapper.setVisibility(View.GONE);
            } else {
                seekWrapper.setVisibility(View.VISIBLE);
                seekWrapper.setEnabled(!player.isSeeking());
            }
        }
    }

    /**
     * Does nothing when playerLayout is null. The order of the playerLayout.addView calls sets
     * drawing order: replayOverlay first, then the spinner, then baseLayout with the bottom bar,
     * then overlay with the play button, and topBar last, so later views draw above earlier ones.
     */
    @Override
    protected void createViews() {
        if (playerLayout != null){
            baseLayout = new FrameLayout(playerLayout.getContext());
            overlay = new FrameLayout(playerLayout.getContext());
            overlay.setBackgroundColor(Color.TRANSPARENT);

            bottomBar = new LinearLayout(baseLayout.getContext());
            bottomBar.setOrientation(LinearLayout.HORIZONTAL);
            bottomBar.setBackgroundResource(R.drawable.gradient);

            topBar = new LinearLayout(baseLayout.getContext());
            topBar.setBackgroundColor(Color.TRANSPARENT);
            topBar.setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(topBar.getContext());
            applyTextAppearance(baseLayout.getContext(),  titleView, android.R.style.TextAppearance_Large);
            titleView.setTextColor(ContextCompat.getColor(topBar.getContext(), R.color.app_white));
            titleView.setTypeface(null, Typeface.BOLD);
            channelView = new TextView(topBar.getContext());
            applyTextAppearance(topBar.getContext(), channelView, android.R.style.TextAppearance_Medium);
            channelView.setTextColor(ContextCompat.getColor(topBar.getContext(), R.color.app_white ));
            channelView.setTypeface(null, Typeface.BOLD);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.gravity = Gravity.TOP | Gravity.LEFT;
            titleView.setLayoutParams(titleParams);
            channelView.setLayoutParams(titleParams);
            topBar.addView(titleView);
            topBar.addView(channelView);

            replayOverlay = new FrameLayout(baseLayout.getContext());
            replayButton = new ImageButton(baseLayout.getContext());
            replayButton.setBackground(null);
            replayButton.setImageResource(R.drawable.video_replay_btn);
            ViewGroup.LayoutParams replayParams = new ViewGroup.LayoutParams(Images.dpToPx(baseLayout.getContext(), 40), Images.dpToPx(baseLayout.getContext(), 35) );
            replayButton.setLayoutParams(replayParams);
            FrameLayout.LayoutParams rpParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            rpParams.gravity = Gravity.CENTER;
            // Passing rpParams to addView replaces the 40 by 35 dp params set just above, so the
            // button fills replayOverlay.
            replayOverlay.addView(replayButton, rpParams);

            // Max 5000 matches the replay countdown in milliseconds: the COMPLETED timer adds 100
            // per tick, so progress 2500 means half of the five seconds has passed.
            replayProgress = new ProgressBar(baseLayout.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            replayProgress.setIndeterminate(false);
            replayProgress.setMax(5000);
            replayProgress.setProgressDrawable(ResourcesCompat.getDrawable(baseLayout.getContext().getResources(), R.drawable.replay_progress_bar_style, null));
            ViewGroup.LayoutParams replayProgressParams = new ViewGroup.LayoutParams(Images.dpToPx(baseLayout.getContext(), 80), Images.dpToPx(baseLayout.getContext(), 80) );
            replayProgress.setProgress(0);
            replayProgress.setLayoutParams(replayProgressParams);
            replayProgress.setRotation(-90);
            FrameLayout.LayoutParams rprgParams = new FrameLayout.LayoutParams(Images.dpToPx(baseLayout.getContext(), 100), Images.dpToPx(baseLayout.getContext(), 100) );
            rprgParams.gravity = Gravity.CENTER;
            // As with the replay button, the 100 dp params given to addView replace the 80 dp ones
            // set on the view above.
            replayOverlay.addView(replayProgress, rprgParams);
            // Both the button and the ring handle clicks, so tapping either one reaches the replay
            // branch of onClick.
            replayButton.setOnClickListener(this);
            replayProgress.setOnClickListener(this);

            playButton = new ImageButton(baseLayout.getContext());
            playButton.setBackground(null);
            playButton.setImageResource(R.drawable.video_play_btn);
            FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(Images.dpToPx(baseLayout.getContext(), 40), Images.dpToPx(baseLayout.getContext(), 35) );
            playButton.setLayoutParams(playParams);
            playButton.setOnClickListener(this);

            fullScreenButton = new ImageButton(baseLayout.getContext());
            fullScreenButton.setBackground(null);
            fullScreenButton.setImageResource(R.drawable.fullscreen_btn);
            LinearLayout.LayoutParams fullScreenParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            fullScreenParams.gravity = Gravity.CENTER;
            fullScreenParams.leftMargin = Images.dpToPx(baseLayout.getContext(), 10);
            fullScreenParams.rightMargin = Images.dpToPx(baseLayout.getContext(), 10);
            fullScreenParams.topMargin = Images.dpToPx(baseLayout.getContext(), 10);
            fullScreenButton.setLayoutParams(fullScreenParams);
            fullScreenButton.setOnClickListener(this);

            seekWrapper = new LinearLayout(bottomBar.getContext());
            seekWrapper.setOrientation(LinearLayout.HORIZONTAL);
            currentTimeView = new TextView(seekWrapper.getContext());
            currentTimeView.setText("00:00:00");
            currentTimeView.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams currTimeLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            currTimeLP.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            currentTimeView.setLayoutParams(currTimeLP);

            seekBar = new SeekBar(seekWrapper.getContext());
            ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
            thumb.setIntrinsicWidth(Images.dpToPx(baseLayout.getContext(), 20));
            thumb.setIntrinsicHeight(Images.dpToPx(baseLayout.getContext(), 20));
            seekBar.setThumb(thumb);
            seekBar.getProgressDrawable().setColorFilter(seekWrapper.getContext().getResources().getColor(R.color.light_gray), PorterDuff.Mode.SRC_IN);
            seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            // A width of 0 with weight 1 lets the seek bar take all the width left between the two
            // time labels.
            LinearLayout.LayoutParams seekLP = new LinearLayout.LayoutParams(0, Images.dpToPx(baseLayout.getContext(), 40), 1);
            seekLP.gravity = Gravity.CENTER;
            seekBar.setLayoutParams(seekLP);
            seekBar.setOnSeekBarChangeListener(this);

            durationView = new TextView(seekWrapper.getContext());
            durationView.setText("00:00:00");
            durationView.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams durationLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            durationLP.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT ;
            durationView.setLayoutParams(durationLP);

            seekWrapper.addView(currentTimeView);
            seekWrapper.addView(seekBar);
            seekWrapper.addView(durationView);
            // Same weight rule one level up: the seek row stretches, and the full-screen button
            // keeps its natural size at the right end of the bottom bar.
            LinearLayout.LayoutParams seekWrapperLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            seekWrapperLP.gravity = Gravity.CENTER;
            seekWrapperLP.leftMargin = Images.dpToPx(baseLayout.getContext(), 10);
            seekWrapperLP.topMargin = Images.dpToPx(baseLayout.getContext(), 10);
            seekWrapper.setLayoutParams(seekWrapperLP);

            bottomBar.addView(seekWrapper);
            bottomBar.addView(fullScreenButton);

            FrameLayout.LayoutParams bottomBarLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            baseLayout.addView(bottomBar,  bottomBarLP);

            FrameLayout.LayoutParams playPauseParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            overlay.addView(playButton,  playPauseParams);

            FrameLayout.LayoutParams replayAutoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

            // These margins, like topBar's below, are raw pixels rather than values passed through
            // dpToPx.
            replayAutoParams.setMargins(20, 20, 20, 20);
            playerLayout.addView(replayOverlay, replayAutoParams);
            // Starts hidden; only the COMPLETED state shows it.
            replayOverlay.setVisibility(View.INVISIBLE);

            spinner = new ImageView(playerLayout.getContext());
            spinner.setBackground(ResourcesCompat.getDrawable(playerLayout.getContext().getResources(), R.drawable.popcorn_anim_list, null));
            // The background is cast to AnimationDrawable, so the popcorn_anim_list resource must
            // be an animation list or the cast throws.
            spinnerAnimation = (AnimationDrawable) spinner.getBackground();
            FrameLayout.LayoutParams spinnerLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            playerLayout.addView(spinner, spinnerLP);

            FrameLayout.LayoutParams baseLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM );
            // Shifts the bottom controls 5 pixels down from the layout's bottom edge.
            baseLayout.setTranslationY(5);
            playerLayout.addView(baseLayout, baseLP);
            FrameLayout.LayoutParams overlayLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            playerLayout.addView(overlay, overlayLP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
            layoutParams.setMargins(10, 10, 10, 0);
            playerLayout.addView(topBar, layoutParams);

            resetHideTimer();
        }
    }

    /**
     * setTextAppearance(int) exists only from API 23 (M); older versions need the Context
     * overload, which is deprecated from then on.
     */
    public void applyTextAppearance(Context ctx, TextView textView, int appearance)
    {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(ctx, appearance);
        } else {
            textView.setTextAppearance(appearance);
        }
    }

   /**
    * titleView exists only after createViews ran with a non-null layout; before that, this throws
    * NullPointerException. The same holds for channelView in setChannel.
    */
   public void setTitle(String title){
       titleView.setText(title);
   }

    public void setChannel(String subTitle){
        channelView.setText(subTitle);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While dragging, the label follows the thumb rather than playback. Progress is out of
        // 100: at 50 with player.getDuration() = 120000, it shows 50 / 100 * 120000 / 1000 = 60, which
        // formats as "01:00".
        if (seeking) {
            currentTimeView.setText(DateUtils.formatElapsedTime((int) (seekBar.getProgress() / 100.0f * player.getDuration() / 1000)));
        }
        // With the ENHANCED seek style, every user move seeks at once and refreshes the labels;
        // with other styles, the seek happens only in onStopTrackingTouch. Programmatic
        // setProgress calls from update arrive with fromUser false and never seek.
        if (fromUser && player.getSeekStyle() == VelmenixPlayer.SeekStyle.ENHANCED) {
            player.seekToPercentage(progress);
            update(null, null);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    /**
     * Runs for every seek style, so with ENHANCED the final position is sought a second time.
     * update runs while seeking is still true, so it skips the seek bar and current-time label;
     * the next player notification refreshes them.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        Log.info("DefaultVelmenixPlayerInlineControls", "onStopTrackingTouch(): percent=" + seekBar.getProgress());
        // The same progress percentage goes to player.seekToPercentage(...) as in onProgressChanged.
        player.seekToPercentage(seekBar.getProgress());
        update(null, null);
        seeking = false;
    }

    /**
     * Dispatches by the identity of the clicked view. The full-screen button does nothing until a
     * READY or PLAYING state has set playable, and does nothing again after SUSPENDED or ERROR
     * clear it.
     */
    @Override
    public void onClick(View v) {
        Log.info("DefaultVelmenixPlayerInlineControls", "onClick");

        if (v == playButton) {
            if (player.isPlaying()) {
                Log.info("DefaultVelmenixPlayerInlineControls", "Play/Pause");
                SoundManager.playSound("player_pause_video");
                player.pause();
            } else {
                SoundManager.playSound("player_play_video");
                if (playerListener != null) playerListener.onPlayRequested();
                player.play();
            }
            showControls();
        } else if (playable && v == fullScreenButton) {
            Log.info("DefaultVelmenixPlayerInlineControls", "FullScreen");
            player.setFullscreen(!player.isFullscreen());
            updateControls();
            resetHideTimer();
            if (playerListener != null) playerListener.onFullScreenToggled();
        } else if (v == replayButton || v == replayProgress || v == replayOverlay) {
            // Clearing ended and cancelling the countdown before it finishes keeps onTimeout from
            // also being reported.
            ended = false;
            if (hideTimer != null) hideTimer.cancel();

            // The listener gets whole seconds: player.getPlayheadTime() = 95400 gives 95.
            if (playerListener != null) playerListener.seekTo(player.getPlayheadTime()/1000);
            if (playerListener != null) playerListener.onReplayRequested();
        }
    }

    /**
     * Returns the controls to their pre-completion look without touching the player: it cancels
     * the countdown, sets the overlay to GONE and shows the play button. Each view is
     * null-checked, so this works even when createViews built nothing.
     */
    public void resetReplay(){
        ended = false;
        if (hideTimer != null) hideTimer.cancel();
        if (replayOverlay != null) replayOverlay.setVisibility(View.GONE);
        if (playButton != null) playButton.setVisibility(View.VISIBLE);
    }

    /**
     * The offset starts at dpToPx(0) and adds the bottom bar's height while the controls show.
     * Before the first layout pass, getHeight() returns 0.
     */
    @Override
    public int getBottomOffset() {
        int offset = Images.dpToPx(baseLayout.getContext(), 0);
        if (isControlsShowing() && bottomBar != null ) {
            offset += bottomBar.getHeight();
        }
        return offset;
    }

    @Override
    public void setControlsShowing(boolean controlsShowing) {
        this.controlsShowing = controlsShowing;
    }

    /**
     * Called by the player's Observable for each notification, and called directly with nulls
     * after a seek. Progress and time labels refresh on each call; the state block runs only when
     * the argument's name matches the state-change notification.
     */
    @Override
    public void update(Observable observable, Object argument) {
        VelmenixPlayer.State currentState;

        // Seek bar values are percentages against the SeekBar default max of 100, and the
        // secondary track shows the buffered percentage.
        if (seekBar != null && !seeking) {
            seekBar.setProgress(player.getPlayheadPercentage());
            seekBar.setSecondaryProgress(player.getBufferPercentage());
        }
        if(durationView != null && currentTimeView != null){
            // Times are in milliseconds and are shown as whole seconds: a duration of 3725000
            // gives 3725, shown as 1:02:05, and 125000 gives 02:05.
            durationView.setText(DateUtils.formatElapsedTime(player.getDuration()/1000));
            if(!seeking){
                currentTimeView.setText(DateUtils.formatElapsedTime(player.getPlayheadTime()/1000));
            }
        }

        if (VelmenixPlayer.STATE_CHANGED_NOTIFICATION_NAME == VelmenixNotification.getNameOf(argument)) {
            currentState = player.getState();
            updateControls();
            switch (currentState) {
                case LOADING:
                    Log.info("DefaultVelmenixPlayerInlineControls", "State: Video is buffering");
                    // While ended is true, buffering shows no spinner over the replay overlay.
                    // spinnerEnabled can also turn the spinner off altogether.
                    if (spinnerEnabled && !ended) {
                        resetHideTimer();
                        spinner.setVisibility(View.VISIBLE);
                        spinnerAnimation.start();
                    }
                    break;
                case READY:
                    Log.info("DefaultVelmenixPlayerInlineControls", "State: Video is initially ready");
                    spinner.setVisibility(View.INVISIBLE);
                    spinnerAnimation.stop();

                    // READY and PLAYING are the only states that set playable, which the
                    // full-screen branch of onClick requires.
                    playable = true;
                    break;
                case PLAYING:
                    Log.info("DefaultVelmenixPlayerInlineControls", "State: Video is playing");
                    spinner.setVisibility(View.INVISIBLE);
                    spinnerAnimation.stop();

                    playable = true;
                    break;
                case PAUSED:
                    Log.info("DefaultVelmenixPlayerInlineControls", "State: Video is paused");
                    spinner.setVisibility(View.INVISIBLE);
                    spinnerAnimation.stop();
                    break;
                case COMPLETED:
                    Log.info("DefaultVelmenixPlayerInlineControls", "State: Video is now complete");
                    // ended keeps updateControls from hiding the overlay until a replay click,
                    // resetReplay or the countdown clears it. The listener first gets the final
                    // playhead in seconds; then playback pauses and the play button is hidden,
                    // because overlay draws above replayOverlay.
                    ended = true;
                    if (playerListener != null) playerListener.seekTo(player.getPlayheadTime()/1000);
                    player.pause();
                    playButton.setVisibility(View.INVISIBLE);
                    replayOverlay.setVisibility(View.VISIBLE);
                    // Fills the replay progress ring over five seconds, then reports the timeout
                    hideTimer =
                            new CountDownTimer(5000, 100) {
                                // Counts milliseconds by ticks rather than reading
                                // millisUntilFinished, so the ring rises in steps of 100 toward
                                // its max of 5000.
                                int elapsed = 0;
                                @Override
                                public void onTick(long millisUntilFinished){
                                    if(replayProgress != null){
                                        elapsed+=100;
                                        // The progress change is posted through handler, which
                                        // runs it on the looper of the thread that constructed
                                        // these controls.
                                        handler.post(this::updateProgress);
                                    }
                                }
                                void updateProgress(){
                                    replayProgress.setProgress(elapsed);
                                }

                                @Override
                                public void onFinish() {
                                    // Clearing ended lets the next updateControls hide the
                                    // overlay. The ring keeps its filled value until the next
                                    // countdown's first tick.
                                    ended = false;
                                    if (playerListener != null) playerListener.onTimeout();
                                }
                            }.start();
                    break;
                case SUSPENDED:
                    Log.info("DefaultVelmenixPlayerInlineControls", "State: Video is now suspended");
                    // SUSPENDED and ERROR are the states that clear playable, disabling the
                    // full-screen button again.
                    playable = false;
                    spinner.setVisibility(View.INVISIBLE);
                    spinnerAnimation.stop();
                    resetHideTimer();
                    break;
                case ERROR:
                    Log.info("DefaultVelmenixPlayerInlineControls", "State: Video has run into an error");
                    playable = false;
                    spinner.setVisibility(View.INVISIBLE);
                    spinnerAnimation.stop();
                    break;
            }

            // Brings hidden controls back for settled states only: not INIT, LOADING, ERROR or
            // SUSPENDED, and only while player.isFullscreen() is false.
            if (!isControlsShowing() && currentState != VelmenixPlayer.State.INIT && currentState != VelmenixPlayer.State.LOADING
                    && currentState != VelmenixPlayer.State.ERROR && currentState != VelmenixPlayer.State.SUSPENDED
                && !player.isFullscreen()) {
                showControls();
            }
        }

    }
    /**
     * Holds only the replay countdown; a replay click and resetReplay cancel it.
     */
    private CountDownTimer hideTimer;
    /**
     * Created in createViews and updated from the countdown's ticks.
     */
    ProgressBar replayProgress;
    /**
     * Built when this object is constructed, so it binds to that thread's looper; on a thread
     * without a looper, the construction throws.
     */
    Handler handler = new Handler();

    /**
     * Set on COMPLETED. While true, it blocks the spinner on LOADING and keeps the replay overlay
     * visible through updateControls.
     */
    boolean ended = false;
}
