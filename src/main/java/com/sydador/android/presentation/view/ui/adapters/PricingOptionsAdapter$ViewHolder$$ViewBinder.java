/*
 * Connects the six view fields of a pricing-option row holder to the views in the row layout, and
 * releases them again. bind looks up each view as optional, so a missing id leaves its field null
 * instead of failing. It also wires a click on the background image to the holder's
 * subscriptionOnClick, and unbind clears the same six fields.
 */
package com.sydador.android.presentation.view.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tocaboca.sydador.R;

public class PricingOptionsAdapter$ViewHolder$$ViewBinder<T extends PricingOptionsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.pricing_option_bg, null);
    target.pricingOptionsBackground = finder.castView(view, R.id.pricing_option_bg, "field 'pricingOptionsBackground'");
    // Only an existing background view gets a listener. The debouncing listener filters rapid
    // repeat taps before they reach subscriptionOnClick.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.subscriptionOnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.subscription_period, null);
    target.subscriptionPeriod = finder.castView(view, R.id.subscription_period, "field 'subscriptionPeriod'");
    view = finder.findOptionalView(source, R.id.subscription_price, null);
    target.subscriptionPrice = finder.castView(view, R.id.subscription_price, "field 'subscriptionPrice'");
    view = finder.findOptionalView(source, R.id.subscription_price_monthly, null);
    target.subscriptionPriceMonthly = finder.castView(view, R.id.subscription_price_monthly, "field 'subscriptionPriceMonthly'");
    view = finder.findOptionalView(source, R.id.savings_cont, null);
    target.savingsContainer = finder.castView(view, R.id.savings_cont, "field 'savingsContainer'");
    view = finder.findOptionalView(source, R.id.subscription_discount, null);
    target.subscriptionDiscount = finder.castView(view, R.id.subscription_discount, "field 'subscriptionDiscount'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the row views, so any field read after
    // unbind sees null.
    target.pricingOptionsBackground = null;
    target.subscriptionPeriod = null;
    target.subscriptionPrice = null;
    target.subscriptionPriceMonthly = null;
    target.savingsContainer = null;
    target.subscriptionDiscount = null;
  }
}
