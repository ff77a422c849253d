/*
 * Finds the four views of a collections card inside a source view and stores them on the holder's
 * fields. unbind later clears the same fields back to null.
 */
package com.sydador.android.presentation.view.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.tocaboca.sydador.R;

public class CollectionsAdapter$ViewHolder$$ViewBinder<T extends CollectionsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The image and delete views are required lookups, so a layout without either id makes the
    // find fail, and the quoted field name appears in the error.
    view = finder.findRequiredView(source, R.id.collections_item_image, "field 'collectionsItemImage'");
    target.collectionsItemImage = finder.castView(view, R.id.collections_item_image, "field 'collectionsItemImage'");
    view = finder.findRequiredView(source, R.id.collections_item_del, "field 'collectionsItemDelete'");
    target.collectionsItemDelete = finder.castView(view, R.id.collections_item_del, "field 'collectionsItemDelete'");
    // The profile icon and the progress bar are optional lookups: findOptionalView gives null when
    // the id is absent, so the field can end up null.
    view = finder.findOptionalView(source, R.id.collections_item_profile, null);
    target.collectionsItemProfile = finder.castView(view, R.id.collections_item_profile, "field 'collectionsItemProfile'");
    view = finder.findOptionalView(source, R.id.collection_load_progress, null);
    target.imageLoading = finder.castView(view, R.id.collection_load_progress, "field 'imageLoading'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field stops the holder from keeping references to the views after it is
    // unbound.
    target.collectionsItemImage = null;
    target.collectionsItemDelete = null;
    target.collectionsItemProfile = null;
    target.imageLoading = null;
  }
}
