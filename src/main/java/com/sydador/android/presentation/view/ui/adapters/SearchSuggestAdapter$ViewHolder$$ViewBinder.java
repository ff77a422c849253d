/*
 * Connects the holder's searchSuggestText field to the row's text view, and clears it on unbind.
 * The lookup is required, so a row layout without that id makes bind fail instead of leaving the
 * field null.
 */
package com.sydador.android.presentation.view.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.tocaboca.sydador.R;

public class SearchSuggestAdapter$ViewHolder$$ViewBinder<T extends SearchSuggestAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_suggest_txt, "field 'searchSuggestText'");
    target.searchSuggestText = finder.castView(view, R.id.search_suggest_txt, "field 'searchSuggestText'");
  }

  @Override
  public void unbind(T target) {
    target.searchSuggestText = null;
  }
}
