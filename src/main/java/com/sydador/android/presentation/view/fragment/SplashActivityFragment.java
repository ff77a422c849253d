/*
 * Drives a splash screen that first plays an intro video, then switches to a looping second video
 * with the start and info buttons shown. The presenter calls the view methods here, and lifecycle
 * callbacks and taps call back into the presenter. The static playSecondVideo flag is the shared
 * state: true means the intro is still pending, and it turns false once startSecondVideo runs
 * after the intro ends or on a tap. The flag and the playback position are written to the saved
 * state and read back when the view is rebuilt. The other view methods start other activities for
 * the player, email verification, profile selection and the info web page.
 */
package com.sydador.android.presentation.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.tocaboca.sydador.R;
import com.sydador.android.presentation.presenter.SplashContract;
import com.sydador.android.presentation.view.activity.PlayerActivity;
import com.sydador.android.presentation.view.activity.SignUpActivity;
import com.sydador.android.presentation.view.activity.WebViewActivity;
import com.sydador.android.presentation.view.activity.WelcomeActivity;
import com.sydador.android.util.Log;
import com.sydador.android.util.SoundManager;

public class SplashActivityFragment extends BaseFragment implements SplashContract.View {

  /**
   * Set through setPresenter, which rejects null. It is used without checks from onCreateView and
   * onResume on, so it must be set before the view is created.
   */
  private SplashContract.Presenter presenter;

  @Bind(R.id.new_videos)
  ImageView newVideosImage;

  @Bind(R.id.new_tb_videos)
  ImageView newTBVideosImage;

  @Bind(R.id.first_video)
  VideoView videoView;

  @Bind(R.id.intro_start_btn)
  Button startButton;

  @Bind(R.id.info_btn)
  Button infoButton;

  @Bind(R.id.loading_view)
  FrameLayout loadingView;

  @Bind(R.id.popcorn_img)
  ImageView popcornImage;

  private String firstVideoUri;
  private String secondVideoUri;
  // Static so the intro video is only played until the second video has been started once.
  private static boolean playSecondVideo = true;
  /**
   * Playback position in milliseconds: pauseVideo records it, and playVideo and resumeVideo seek
   * to it. For example, pausing at 4200 makes the next resume start at 4200.
   */
  private int currentPosition = 0;
  /**
   * Keeps repeated no-internet calls from stacking dialogs. Only the dialog's close button clears
   * it, because the dialog cannot be cancelled.
   */
  private boolean internetAlertShowing = false;

  private Animation startButtonAnimation;
  private AnimationDrawable popcornAnimation;

  public static SplashActivityFragment newInstance() {
    return new SplashActivityFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.info(SplashActivityFragment.class.getSimpleName(), "onCreate");
  }

  @Override public void onResume() {
    super.onResume();
    Log.info(SplashActivityFragment.class.getSimpleName(), "onResume");
    presenter.onStop();
    // showError hides the loading overlay and restarts the start button animation each time the
    // fragment resumes.
    showError();
    // Once the intro has been handed off (flag false), coming back here skips the intro and goes
    // straight to the main screen with the content shown.
    if (!playSecondVideo) {
      presenter.setContentHidden(false);
      presenter.animateStartButton();
    } else {
      presenter.setContentHidden(true);
    }
  }

  @Override public void onPause() {
    super.onPause();
    Log.info(SplashActivityFragment.class.getSimpleName(), "onPause");
    presenter.onResume();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    Log.info(SplashActivityFragment.class.getSimpleName(), "onDestroyView");
    ButterKnife.unbind(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    Log.info(SplashActivityFragment.class.getSimpleName(), "onDestroy");
    presenter.onPause();
    startButtonAnimation = null;
    popcornAnimation = null;
  }

  @Override public void setPresenter(SplashContract.Presenter presenter) {
    // checkNotNull throws a NullPointerException at once on a null presenter, instead of failing
    // later in a lifecycle callback.
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  @Override public Context getContext() {
    // Returns the application context, not the activity. The intents and the animation loading in
    // this class use this context.
    return getActivity().getApplicationContext();
  }

  @Override public void showNoInternet() {
    if (!internetAlertShowing) {
      // super.getContext() skips the override above, so the dialog is built on the activity's
      // themed context, which AlertDialog needs.
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(super.getContext());
      final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.no_internet_layout, null);
      dialogBuilder.setView(dialogView);
      final AlertDialog internetAlert = dialogBuilder.create();

      ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.internet_close_btn);
      closeBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          internetAlertShowing = false;
          internetAlert.dismiss();
        }
      });

      // Without cancelling, back or an outside tap cannot dismiss it, so the close button stays
      // the only way to reset internetAlertShowing.
      internetAlert.setCancelable(false);
      internetAlert.show();
      internetAlertShowing = true;
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    Log.info(SplashActivityFragment.class.getSimpleName(), "onActivityCreated");
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.info(SplashActivityFragment.class.getSimpleName(), "onCreateView");
    View fragmentView = inflater.inflate(R.layout.fragment_splash, container, false);
    ButterKnife.bind(this, fragmentView);
    if (savedInstanceState != null) {
      Log.info(SplashActivityFragment.class.getSimpleName(), "Restoring last fragment view state");
      currentPosition = savedInstanceState.getInt("current_position");
      // The saved value overwrites the static flag, so the restored state decides whether the
      // intro plays again.
      playSecondVideo = savedInstanceState.getBoolean("play_second_video");
    }

    // Raw resource ids of the intro video and the looping second video
    firstVideoUri = "android.resource://" + getActivity().getPackageName() + "/2131165200";
    secondVideoUri = "android.resource://" + getActivity().getPackageName() + "/2131165201";
    presenter.onStart();
    startButtonAnimation =
        AnimationUtils.loadAnimation(getContext(), R.anim.start_btn_scale);

    popcornImage.setBackgroundResource(R.drawable.popcorn_anim_list);
    // The cast depends on popcorn_anim_list being an animation-list drawable. getBackground
    // returns that drawable, which showLoading starts.
    popcornAnimation = (AnimationDrawable) popcornImage.getBackground();

    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override public void onPrepared(MediaPlayer mp) {
        Log.info(SplashActivityFragment.class.getSimpleName(), "onPrepared");
        // Only the second video loops; the intro plays once, so its completion callback can fire
        // and trigger the switch.
        if (!playSecondVideo) {
          mp.setLooping(true);
        }
      }
    });

    // A looping player does not report completion, so in practice this runs at the end of the
    // intro. The else branch only logs.
    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mp) {
        videoView.stopPlayback();
        if (playSecondVideo) {
          Log.info(SplashActivityFragment.class.getSimpleName(), "Playing Second VideoEntity");
          startSecondVideo();
        } else {
          Log.info(SplashActivityFragment.class.getSimpleName(), "Finished playing both videos");
        }
      }
    });

    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.info(SplashActivityFragment.class.getSimpleName(), "VideoView Error");
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and does not call the completion listener.
        return true;
      }
    });

    videoView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        // A tap during the intro skips straight to the second video. Once the flag is false, taps
        // do nothing here.
        if (playSecondVideo) {
          videoView.stopPlayback();
          startSecondVideo();
        }

        // Returning false leaves the touch unconsumed, so it is still passed on to other handlers.
        return false;
      }
    });
    return fragmentView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Playback is requested only after onCreateView has bound the VideoView and set its listeners.
    presenter.playVideo();
  }

  /**
   * The flag is cleared before presenter.loadVideoUri because this fragment's loadVideoUri reads it
   * to pick the second URI rather than the intro.
   */
  private void startSecondVideo() {
    presenter.setContentHidden(false);
    playSecondVideo = false;
    presenter.animateStartButton();
    presenter.loadVideoUri();
    // playVideo seeks to currentPosition, which this method does not reset, so the second video
    // starts from whatever position was last stored.
    presenter.playVideo();
  }

  @OnClick(R.id.intro_start_btn)
  public void startButtonClick() {
    Log.info(SplashActivityFragment.class.getSimpleName(), "Start Button click");
    SoundManager.playSound("splash_play_button");
    presenter.onPlayClicked();
  }

  @OnClick(R.id.info_btn)
  public void infoButtonClick() {
    Log.info(SplashActivityFragment.class.getSimpleName(), "Info Button click");
    SoundManager.playSound("splash_info_button");
    presenter.showInfoPage();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("current_position", currentPosition);
    // These keys must match the ones onCreateView reads back, or the restore falls back to the
    // default values.
    outState.putBoolean("play_second_video", playSecondVideo);
  }

  @Override public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
  }

  @Override public void loadVideoUri() {
    Log.info(SplashActivityFragment.class.getSimpleName(), "Set VideoEntity URI");

    // While the flag is true the intro is loaded and the content hidden; otherwise the second video
    // is loaded.
    if (playSecondVideo) {
      presenter.setContentHidden(true);
      videoView.setVideoURI(Uri.parse(firstVideoUri));
    } else {
      videoView.setVideoURI(Uri.parse(secondVideoUri));
    }
  }

  @Override public void playVideo() {
    Log.info(SplashActivityFragment.class.getSimpleName(), "Show VideoEntity");

    // The views are nulled in onDestroyView, so this check makes a late presenter call a no-op
    // instead of a crash.
    if (videoView != null) {
      videoView.seekTo(currentPosition);
      videoView.start();
    }
  }

  @Override public void pauseVideo() {
    if (videoView != null) {
      Log.info(SplashActivityFragment.class.getSimpleName(), "Video Pause");
      // Storing the position before pausing lets resumeVideo, playVideo or a restore after
      // rotation continue from the same frame.
      currentPosition = videoView.getCurrentPosition();
      videoView.pause();
    }
  }

  @Override public void resumeVideo() {
    if (videoView != null) {
      Log.info(SplashActivityFragment.class.getSimpleName(), "Video Resume");
      videoView.seekTo(currentPosition);
      videoView.start();
    }
  }

  @Override public void hideContent() {
    // The new-video images are optional bindings and any view is null after unbind, so every view
    // is null-checked before its visibility is set.
    if (startButton != null) {
      startButton.setVisibility(View.GONE);
    }
    if (infoButton != null) {
      infoButton.setVisibility(View.GONE);
    }
    if (newVideosImage != null) {
      newVideosImage.setVisibility(View.GONE);
    }
    if (newTBVideosImage != null) {
      newTBVideosImage.setVisibility(View.GONE);
    }
  }

  @Override public void showContent() {
    if (startButton != null) {
      startButton.setVisibility(View.VISIBLE);
    }
    if (infoButton != null) {
      infoButton.setVisibility(View.VISIBLE);
    }
    if (newVideosImage != null) {
      newVideosImage.setVisibility(View.VISIBLE);
    }
    if (newTBVideosImage != null) {
      newTBVideosImage.setVisibility(View.VISIBLE);
    }
  }

  @Override public void animateStartButton() {
    // No null check: this needs the view to be bound and startButtonAnimation loaded in
    // onCreateView.
    startButton.startAnimation(startButtonAnimation);
  }

  @Override public void stopStartButtonAnimation() {
    startButton.clearAnimation();
  }

  @Override public void showInfoPage() {
    Log.info(SplashActivityFragment.class.getSimpleName(), "Info Button click");
    Intent infoIntent = new Intent(getContext(), WebViewActivity.class);
    infoIntent.putExtra("external_url", "http://company.example/for-parents/app");
    startActivity(infoIntent);
  }

  @Override public void onVideosLoaded() {
    Log.info(SplashActivityFragment.class.getSimpleName(), "Start Button click");
    Intent playerActivityIntent = new Intent(getContext(), PlayerActivity.class);
    startActivity(playerActivityIntent);
    // Finishing the host activity keeps back navigation from the player from returning to the
    // splash screen.
    getActivity().finish();
  }

  @Override public void showEmailVerification(String email, String userId, String username) {
    Intent intent = new Intent(getContext(), SignUpActivity.class);
    intent.putExtra("display_screen", 1);
    intent.putExtra("email", email);
    intent.putExtra("userid", userId);
    intent.putExtra("username", username);
    startActivity(intent);
  }

  @Override public void showProfileSelection() {
    Intent profileIntent = new Intent(getContext(), WelcomeActivity.class);
    profileIntent.putExtra("profile_intent", "select_profile");
    startActivity(profileIntent);
    getActivity().finish();
  }

  /**
   * Content is hidden through the presenter, not directly. The popcorn animation starts only if
   * onCreateView has set it up.
   */
  @Override public void showLoading() {
    presenter.setContentHidden(true);
    if(loadingView != null) loadingView.setVisibility(View.VISIBLE);
    if(popcornAnimation != null) popcornAnimation.start();
  }

  @Override public void showError() {
    // Only hides the loading overlay. Showing the content again is left to the caller or the
    // presenter.
    if(loadingView != null) loadingView.setVisibility(View.GONE);
    animateStartButton();
  }
}
