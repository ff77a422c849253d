/*
 * Finds the required profile_icon view in the source and stores it as the holder's gameImage.
 * unbind sets it back to null.
 */
package com.sydador.android.presentation.view.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.tocaboca.sydador.R;

public class CoverFlowAdapter$ViewHolder$$ViewBinder<T extends CoverFlowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_icon, "field 'gameImage'");
    target.gameImage = finder.castView(view, R.id.profile_icon, "field 'gameImage'");
  }

  @Override
  public void unbind(T target) {
    target.gameImage = null;
  }
}
