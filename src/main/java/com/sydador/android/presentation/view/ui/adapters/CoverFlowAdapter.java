/*
 * Feeds a RecyclerView with one image card per icon from Constants.drawableCache. The constructor
 * builds the icon list once from cache keys 1 through 16 and skips missing keys. Nothing in this
 * adapter changes the list afterwards, so the item count is fixed at construction. Binding fetches
 * the SearchIcon at the position and sets its drawable resource on the card's ImageView.
 */
package com.sydador.android.presentation.view.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tocaboca.sydador.R;
import com.sydador.android.presentation.view.model.SearchIcon;
import com.sydador.android.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class CoverFlowAdapter extends RecyclerView.Adapter {

    private List<SearchIcon> icons;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CoverFlowAdapter(Context context){
        this.context = context;
        loadIcons();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ViewHolder) holder, position);
    }

    /**
     * Keys run from 1 to 16 inclusive, and each icon is labelled with its key as a string. For
     * example, if keys 3 and 7 are missing, there are 14 icons and position 2 holds key "4".
     */
    private void loadIcons(){
        icons = new ArrayList<>();
        for (int i = 1; i < 17; i ++){
            if( Constants.drawableCache.get(i) != null ) {
                SearchIcon icon = new SearchIcon(String.valueOf(i), Constants.drawableCache.get(i));
                icons.add(icon);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * position must be in 0..size-1, or List.get throws.
     */
    public SearchIcon getIcon(int position){
        return icons.get(position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_view, parent, false);
        return new ViewHolder(v);
    }


    public void bindItemView(final ViewHolder holder, final int position) {
        SearchIcon icon = getIcon(position);
        holder.gameImage.setImageResource(icon.getIconDrawable());
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions. Since the icon list is built once, each position keeps the same id.
        return position;
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.profile_icon)
        ImageView gameImage;

        /**
         * Binds gameImage through ButterKnife. Unlike the collections card, this card sets no
         * click listener.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
