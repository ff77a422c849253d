/*
 * Binds a BaseActivity's optional parent container view by its id and clears the field again on
 * unbind. The lookup tolerates a layout without that view, so the field can stay null.
 */
package com.sydador.android.presentation.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.tocaboca.sydador.R;

// Generated code from Butter Knife. Do not modify!
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView yields null when the layout has no view with this id, rather than failing,
    // and castView then passes that null through to the field.
    view = finder.findOptionalView(source, R.id.acitivty_parent_container, null);
    target.parentActivityContainer = finder.castView(view, R.id.acitivty_parent_container, "field 'parentActivityContainer'");
  }

  @Override public void unbind(T target) {
    target.parentActivityContainer = null;
  }
}
