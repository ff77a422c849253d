/*
 * Connects the three view fields of a video result row to its layout, and clears them on unbind.
 * The card and the image are required, so bind fails if either id is absent. The loading spinner
 * is optional, and its field stays null when the layout lacks it.
 */
package com.sydador.android.presentation.view.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.tocaboca.sydador.R;

public class VideoSearchResultAdapter$ViewHolder$$ViewBinder<T extends VideoSearchResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_item_cardview, "field 'searchItemCardView'");
    target.searchItemCardView = finder.castView(view, R.id.search_item_cardview, "field 'searchItemCardView'");
    view = finder.findRequiredView(source, R.id.search_item_image, "field 'searchItemImage'");
    target.searchItemImage = finder.castView(view, R.id.search_item_image, "field 'searchItemImage'");
    view = finder.findOptionalView(source, R.id.video_load_progress, null);
    target.imageLoading = finder.castView(view, R.id.video_load_progress, "field 'imageLoading'");
  }

  @Override
  public void unbind(T target) {
    target.searchItemCardView = null;
    target.searchItemImage = null;
    target.imageLoading = null;
  }
}
