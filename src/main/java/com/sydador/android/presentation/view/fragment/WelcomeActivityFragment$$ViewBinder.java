/*
 * Binds the views of a WelcomeActivityFragment layout to the target's package-visible fields and
 * wires click handlers to its methods, following ButterKnife's ViewBinder contract. bind looks up
 * each view by id in source through the Finder, casts it to the field's type and assigns it. After
 * some lookups, the same view gets a debouncing click listener that calls a method on the target.
 * The logout and close-edit buttons are looked up as optional and are only wired when present.
 * unbind clears every field that bind set, so the target must not use those views afterwards.
 */
package com.sydador.android.presentation.view.fragment;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tocaboca.sydador.R;
import com.sydador.android.presentation.view.ui.ProfileViewButton;
import com.sydador.android.presentation.view.ui.SnappingRecyclerView;

/**
 * T is bounded by WelcomeActivityFragment, so the binder can write that class's package-visible
 * fields directly and call its click methods. The target parameter is final so the anonymous
 * listeners can capture it.
 */
public class WelcomeActivityFragment$$ViewBinder<T extends WelcomeActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source. The quoted field text is the
    // description used in that failure, and castView uses the same text when the view is not of
    // the field's type.
    view = finder.findRequiredView(source, R.id.profile_progress, "field 'profileProgressBar'");
    target.profileProgressBar = (ProgressBar) finder.castView(view, R.id.profile_progress, "field 'profileProgressBar'");
    view = finder.findRequiredView(source, R.id.select_profile_cont, "field 'selectProfileLayout'");
    // Plain View fields need no cast, so the found view is assigned as is.
    target.selectProfileLayout = view;
    view = finder.findRequiredView(source, R.id.profile_heading, "field 'profileHeading'");
    target.profileHeading = (TextView) finder.castView(view, R.id.profile_heading, "field 'profileHeading'");
    view = finder.findRequiredView(source, R.id.layout_profile1, "field 'profileLayout1'");
    target.profileLayout1 = (ProfileViewButton) finder.castView(view, R.id.layout_profile1, "field 'profileLayout1'");
    view = finder.findRequiredView(source, R.id.layout_profile2, "field 'profileLayout2'");
    target.profileLayout2 = (ProfileViewButton) finder.castView(view, R.id.layout_profile2, "field 'profileLayout2'");
    view = finder.findRequiredView(source, R.id.layout_profile3, "field 'profileLayout3'");
    target.profileLayout3 = (ProfileViewButton) finder.castView(view, R.id.layout_profile3, "field 'profileLayout3'");
    view = finder.findRequiredView(source, R.id.layout_profile4, "field 'profileLayout4'");
    target.profileLayout4 = (ProfileViewButton) finder.castView(view, R.id.layout_profile4, "field 'profileLayout4'");
    view = finder.findRequiredView(source, R.id.add_profile_btn, "field 'addProfileButton'");
    target.addProfileButton = (ImageView) finder.castView(view, R.id.add_profile_btn, "field 'addProfileButton'");
    // The listener goes on the view just found for addProfileButton, because view is reassigned
    // before each lookup. DebouncingOnClickListener guards against repeat clicks in quick
    // succession before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addProfileButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_close, "field 'profileCloseButton'");
    target.profileCloseButton = (ImageView) finder.castView(view, R.id.profile_close, "field 'profileCloseButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_edit_cont, "field 'editProfileNameLayout'");
    target.editProfileNameLayout = view;
    view = finder.findRequiredView(source, R.id.profile_edit_name, "field 'profileEditNameEditText'");
    target.profileEditNameEditText = (AppCompatEditText) finder.castView(view, R.id.profile_edit_name, "field 'profileEditNameEditText'");
    view = finder.findRequiredView(source, R.id.done_edit_btn, "field 'doneEditButton'");
    target.doneEditButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.updateProfileInfoButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_snappy_recyclerview, "field 'snappingRecyclerView'");
    target.snappingRecyclerView = (SnappingRecyclerView) finder.castView(view, R.id.profile_snappy_recyclerview, "field 'snappingRecyclerView'");
    // These two buttons are optional. A null result means the layout lacks the button and no
    // listener is set. No field holds either button, so unbind has nothing to clear for them.
    view = finder.findOptionalView(source, R.id.logout_btn, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.logoutButtonClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.close_edit_screen_btn, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.closeChangeLayoutButtonClick();
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.profileProgressBar = null;
    target.selectProfileLayout = null;
    target.profileHeading = null;
    target.profileLayout1 = null;
    target.profileLayout2 = null;
    target.profileLayout3 = null;
    target.profileLayout4 = null;
    target.addProfileButton = null;
    target.profileCloseButton = null;
    target.editProfileNameLayout = null;
    target.profileEditNameEditText = null;
    target.doneEditButton = null;
    target.snappingRecyclerView = null;
  }
}
