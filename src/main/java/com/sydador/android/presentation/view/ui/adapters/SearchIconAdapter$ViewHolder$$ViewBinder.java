/*
 * Connects the holder's searchIconImage field to the row's icon view, and clears it on unbind. The
 * lookup is required, so a layout without that id makes bind fail rather than leave the field
 * null.
 */
package com.sydador.android.presentation.view.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.tocaboca.sydador.R;

public class SearchIconAdapter$ViewHolder$$ViewBinder<T extends SearchIconAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_icon_item, "field 'searchIconImage'");
    target.searchIconImage = finder.castView(view, R.id.search_icon_item, "field 'searchIconImage'");
  }

  @Override
  public void unbind(T target) {
    target.searchIconImage = null;
  }
}
