/*
 * Shows a list of subscription offers in a RecyclerView, one row per SubscriptionEntity.
 * setSubscriptions copies the given list and redraws. For each row, bindView picks a background
 * image and period text from the entity's label and fills in the price, savings and per-month
 * price. A tap on a row's background goes through the holder to the optional item-click listener
 * with the row's adapter position, and getItem returns the entity at that position.
 */
package com.sydador.android.presentation.view.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tocaboca.sydador.R;
import com.sydador.android.data.entity.SubscriptionEntity;
import com.sydador.android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PricingOptionsAdapter
    extends RecyclerView.Adapter<PricingOptionsAdapter.ViewHolder>{

  /**
   * Starts empty, so getItemCount returns zero before any data is set.
   */
  private List<SubscriptionEntity> subscriptions = new ArrayList<SubscriptionEntity>();

  /**
   * Null until setOnItemClickListener is called; until then taps are only logged.
   */
  onItemClickListener itemClickListener;

  public void setOnItemClickListener(onItemClickListener itemClickListener){
    this.itemClickListener = itemClickListener;
  }

  public interface onItemClickListener{
    public void onItemClick(View v, int position);
  }

  @Inject
  public PricingOptionsAdapter() {
  }

  public void setSubscriptions(List<SubscriptionEntity> subscriptionEntityList) {
    // The copy keeps later edits to the caller's list out of the adapter, and a null argument
    // throws.
    this.subscriptions = new ArrayList<SubscriptionEntity>(subscriptionEntityList);
    for (SubscriptionEntity subscriptionEntity : subscriptionEntityList) {
      Log.info("PricingOptionsAdapter", "Promo Monthly Price: " + subscriptionEntity.getMonthly());
    }
    this.notifyDataSetChanged();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    bindView(holder, position);
  }

  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pricing_options_item, parent, false);

    return new ViewHolder(view);
  }

  public void bindView(ViewHolder holder, int position) {

    SubscriptionEntity item = subscriptions.get(position);

    // Lower-casing lets labels match regardless of case, e.g. "6 Months" becomes "6 months" and
    // hits the second case below.
    String timePeriod = item.getLabel().toLowerCase();

    int backgroundImageSrc;

    if (timePeriod != null && !TextUtils.isEmpty(timePeriod)) {
      Log.info("PricingOptionsAdapter", "set imageview");

      // Each label maps to one of three backgrounds. The 6-month and 1-year labels are also
      // rewritten as "6 month" and "12 month" for display, and any other label keeps its text with
      // the first background.
      switch (timePeriod) {
        case "1 month":
          backgroundImageSrc = R.drawable.payment_plan_01;
          break;
        case "6 months":
          timePeriod = "6 month";
          backgroundImageSrc = R.drawable.payment_plan_02;
          break;
        case "1 year":
          timePeriod = "12 month";
          backgroundImageSrc = R.drawable.payment_plan_03;
          break;
        default:
          backgroundImageSrc = R.drawable.payment_plan_01;
          break;
      }

      // Tagging the request with the view's context groups it with other loads from that context,
      // so they can be paused or cancelled together.
      Picasso.with(holder.pricingOptionsBackground.getContext())
          .load(backgroundImageSrc)
          .fit()
          .tag(holder.pricingOptionsBackground.getContext())
          .into(holder.pricingOptionsBackground);

      holder.subscriptionPeriod.setText(timePeriod);


    }

    double subscriptionPrice = item.getPrice();
    // String.valueOf on a double uses Java's default formatting, e.g. 9.99 shows as "$ 9.99" and
    // 10.0 as "$ 10.0".
    holder.subscriptionPrice.setText("$ " + String.valueOf(subscriptionPrice));

    int savings = item.getSavings();

    // A non-zero saving is shown as a bare number, and a zero saving hides the whole savings
    // container.
    if (savings != 0) {
      holder.subscriptionDiscount.setText(savings + "");
    } else {
      holder.savingsContainer.setVisibility(View.GONE);
    }

    // getMonthly gives a boxed value that may be null; a null hides the monthly line.
    if (item.getMonthly() != null) {
      double monthlyCalculatedPrice = item.getMonthly();
      Log.info("PricingOptionsAdapter", "Monthly Price: " + monthlyCalculatedPrice);

      // The monthly figure shows only when it is non-zero and differs from the full price as
      // printed. For example, price 59.99 with monthly 9.99 shows "($ 9.99)/monthly", while a plan
      // with price 9.99 and monthly 9.99 hides it.
      if (monthlyCalculatedPrice != 0.0 && !(String.valueOf(subscriptionPrice).equals(String.valueOf(monthlyCalculatedPrice)))) {

        holder.subscriptionPriceMonthly.setText("($ " + String.valueOf(monthlyCalculatedPrice) + ")/monthly");
        holder.subscriptionPriceMonthly.setVisibility(View.VISIBLE);

      } else {
        holder.subscriptionPriceMonthly.setVisibility(View.GONE);
      }
    } else {

      holder.subscriptionPriceMonthly.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    return subscriptions.size();
  }

  @Override
  public long getItemId(int position) {
    // Ids are just positions, so an id names a slot in the list, not a particular subscription.
    return position;
  }

  public SubscriptionEntity getItem(int position) {
    return subscriptions.get(position);
  }



  /**
   * Non-static inner class, so a click can reach the adapter's itemClickListener.
   */
  public class ViewHolder
      extends RecyclerView.ViewHolder{


    @Bind(R.id.pricing_option_bg)
    ImageView pricingOptionsBackground;
    @Bind(R.id.subscription_period)
    TextView subscriptionPeriod;
    @Bind(R.id.subscription_price)
    TextView subscriptionPrice;
    @Bind(R.id.subscription_price_monthly)
    TextView subscriptionPriceMonthly;
    @Bind(R.id.savings_cont)
    FrameLayout savingsContainer;
    @Bind(R.id.subscription_discount)
    TextView subscriptionDiscount;

    public ViewHolder(View itemView) {
      super(itemView);
      // Fills the six annotated fields from the row view; the binder looks them up as optional.
      ButterKnife.bind(this, itemView);
    }

    /**
     * Runs for taps on the background image. getAdapterPosition gives the row's current position,
     * which is NO_POSITION (-1) while the row is being removed.
     */
    @OnClick(R.id.pricing_option_bg)
    public void subscriptionOnClick(View view){
      Log.info("PricingOptionsAdapter", "subscription item on click");

      if (itemClickListener != null){
        itemClickListener.onItemClick(view, getAdapterPosition());
      }
    }
  }
}
