/*
 * Binds ActivityOpenCV's layout views to its fields and its touch and click handlers, after the
 * base binder has done its own binding. Each view is looked up in source by id. Most lookups are
 * required, but the sign-up views, the OpenCV container and the sign-up close button are looked up
 * as optional. That is why the matching activity fields are marked Nullable, and why the close
 * listener is attached only when its view exists. unbind clears the fields that bind set.
 */
package com.sydador.android.presentation.view.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.tocaboca.sydador.R;

/**
 * super.bind runs first so the views BaseActivity binds are in place before these. The quoted text
 * in each lookup names the field or method in the error raised when a required view is missing.
 */
public class ActivityOpenCV$$ViewBinder<T extends ActivityOpenCV> extends BaseActivity$$ViewBinder<T> { @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.activity_surface_view_front, "field 'mOpenCvCameraViewFront' and method 'onTouchView'");
    target.mOpenCvCameraViewFront = finder.castView(view, R.id.activity_surface_view_front, "field 'mOpenCvCameraViewFront'");
    // Both camera surfaces send touches to the same onTouchView, passing only the event, and its
    // return value decides whether the touch counts as handled.
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override public boolean onTouch(
            View p0,
            MotionEvent p1
          ) {
            return target.onTouchView(p1);
          }
        });
    view = finder.findRequiredView(source, R.id.activity_surface_view_back, "field 'mOpenCvCameraViewBack' and method 'onTouchView'");
    target.mOpenCvCameraViewBack = finder.castView(view, R.id.activity_surface_view_back, "field 'mOpenCvCameraViewBack'");
    view.setOnTouchListener(
        new View.OnTouchListener() {
          @Override public boolean onTouch(
            View p0,
            MotionEvent p1
          ) {
            return target.onTouchView(p1);
          }
        });
    view = finder.findRequiredView(source, R.id.button_switch_camera, "field 'buttonSwitchCamera' and method 'onClickSwitchButton'");
    // The switch button is kept as a plain View, so no cast is needed.
    target.buttonSwitchCamera = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickSwitchButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_none, "field 'noneAnimationButton' and method 'onClickChangeAnimationButton'");
    target.noneAnimationButton = finder.castView(view, R.id.button_none, "field 'noneAnimationButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickChangeAnimationButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_start_stop_video, "field 'startStopVideoButton' and method 'onClickStartStopCapture'");
    target.startStopVideoButton = finder.castView(view, R.id.button_start_stop_video, "field 'startStopVideoButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickStartStopCapture(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_drag, "field 'layoutDrag'");
    target.layoutDrag = view;
    view = finder.findRequiredView(source, R.id.layout_animations, "field 'layoutAnimations'");
    target.layoutAnimations = finder.castView(view, R.id.layout_animations, "field 'layoutAnimations'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // The sign-up container, its background and the OpenCV container are optional lookups, so
    // these fields can be null when the layout lacks them.
    view = finder.findOptionalView(source, R.id.ugc_signup_cont, null);
    target.ugcSignUpInfo = finder.castView(view, R.id.ugc_signup_cont, "field 'ugcSignUpInfo'");
    view = finder.findOptionalView(source, R.id.ugc_signup, null);
    target.ugcSignUpBackground = finder.castView(view, R.id.ugc_signup, "field 'ugcSignUpBackground'");
    view = finder.findOptionalView(source, R.id.layout_opencv, null);
    target.opencvContainer = finder.castView(view, R.id.layout_opencv, "field 'opencvContainer'");
    // The close button and the sign-up arrow get handlers but no field.
    view = finder.findRequiredView(source, R.id.button_close, "method 'onClickCloseButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCloseButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ugc_signup_arrow, "method 'onClickSignUpButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickSignUpButton(p0);
        }
      });
    view = finder.findOptionalView(source, R.id.ugc_signup_close_btn, null);
    // Unlike the required lookups, a missing sign-up close button is allowed, so its handler is
    // attached only when the view exists.
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickUgcSignUpClose();
          }
        });
    }
  }

  /**
   * After the base unbind, every field assigned in bind is cleared; the listeners set on the views
   * are left in place.
   */
  @Override public void unbind(T target) { super.unbind(target);

    target.mOpenCvCameraViewFront = null;
    target.mOpenCvCameraViewBack = null;
    target.buttonSwitchCamera = null;
    target.noneAnimationButton = null;
    target.startStopVideoButton = null;
    target.layoutDrag = null;
    target.layoutAnimations = null;
    target.progressBar = null;
    target.ugcSignUpInfo = null;
    target.ugcSignUpBackground = null;
    target.opencvContainer = null; } }
