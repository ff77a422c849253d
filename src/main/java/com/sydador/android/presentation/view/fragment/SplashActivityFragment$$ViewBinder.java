/*
 * Connects the splash fragment's layout views to its fields and wires its two buttons to their
 * click methods, then clears those fields again. bind looks up each id under source through the
 * Finder and casts the view to the field's type. The two new-video images are looked up as
 * optional, so either field can be left null. The other five views are required. unbind is the
 * reverse: it resets all seven fields to null.
 */
package com.sydador.android.presentation.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tocaboca.sydador.R;

public class SplashActivityFragment$$ViewBinder<T extends SplashActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookup with no description: if the layout has no such id, the field stays null,
    // which is why the fragment's show and hide methods null-check these images.
    view = finder.findOptionalView(source, R.id.new_videos, null);
    target.newVideosImage = finder.<ImageView>castView(view, R.id.new_videos, "field 'newVideosImage'");
    view = finder.findOptionalView(source, R.id.new_tb_videos, null);
    target.newTBVideosImage = finder.<ImageView>castView(view, R.id.new_tb_videos, "field 'newTBVideosImage'");
    // A required lookup throws, with the given description in its message, when the id is missing
    // from the layout, so a layout change fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.first_video, "field 'videoView'");
    target.videoView = finder.<VideoView>castView(view, R.id.first_video, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.intro_start_btn, "field 'startButton' and method 'startButtonClick'");
    target.startButton = finder.<Button>castView(view, R.id.intro_start_btn, "field 'startButton'");
    // The debouncing listener drops extra taps that arrive right after an accepted one, so a quick
    // double tap does not run startButtonClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.info_btn, "field 'infoButton' and method 'infoButtonClick'");
    target.infoButton = finder.<Button>castView(view, R.id.info_btn, "field 'infoButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.infoButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.<FrameLayout>castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.popcorn_img, "field 'popcornImage'");
    target.popcornImage = finder.<ImageView>castView(view, R.id.popcorn_img, "field 'popcornImage'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView; afterwards any fragment method that
   * touches these views without a null check must not run.
   */
  @Override public void unbind(T target) {
    target.newVideosImage = null;
    target.newTBVideosImage = null;
    target.videoView = null;
    target.startButton = null;
    target.infoButton = null;
    target.loadingView = null;
    target.popcornImage = null;
  }
}
