/*
 * Shows a fixed set of ten category icons and tracks which one is selected. The constructor fills
 * the list in a set display order, and each row loads the normal or the pressed drawable depending
 * on the icon's selected flag. A tap runs selectIcon, which clears the old selection and redraws
 * both rows, then passes the position to the item-click listener. The showBackground flag chosen
 * at construction removes the icon padding when false.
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

import com.squareup.picasso.Picasso;
import com.tocaboca.sydador.R;
import com.sydador.android.presentation.view.model.SearchIcon;
import com.sydador.android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SearchIconAdapter
		extends RecyclerView.Adapter<SearchIconAdapter.ViewHolder>{

	private final Context context;
	private List<SearchIcon> icons = new ArrayList<SearchIcon>();
	/**
	 * Index of the selected icon, or -1 when none has been tapped yet.
	 */
	private int selectedPosition = -1;
	/**
	 * Read by each new ViewHolder; false strips the image padding.
	 */
	private boolean showBackground;

	onItemClickListener itemClickListener;

	public void setOnItemClickListener(onItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}

	public interface onItemClickListener{
		public void onItemClick(View v, int position);
	}

	public SearchIconAdapter(Context context, boolean needBackgroundForIcons) {
		showBackground = needBackgroundForIcons;
		this.context = context;
		// The icon list is filled once here and is not changed afterwards.
		populateIcons();
	}


	private void populateIcons() {

		SearchIcon icAnimals = new SearchIcon("Animals", R.drawable.ic_animals, R.drawable.ic_animals_pressed);
		SearchIcon icDIY = new SearchIcon("How to / Crafting", R.drawable.ic_diy, R.drawable.ic_diy_pressed);
		SearchIcon icFunny = new SearchIcon("Comedy", R.drawable.ic_funny, R.drawable.ic_funny_pressed);
		SearchIcon icGame = new SearchIcon("Games", R.drawable.ic_game, R.drawable.ic_game_pressed);
		SearchIcon icMusic = new SearchIcon("Music", R.drawable.ic_music, R.drawable.ic_music_pressed);
		SearchIcon icNew = new SearchIcon("New", R.drawable.ic_new, R.drawable.ic_new_pressed);
		SearchIcon icPoop = new SearchIcon("Poop", R.drawable.ic_poop, R.drawable.ic_poop_pressed);
		SearchIcon icScience = new SearchIcon("Discovery", R.drawable.ic_science, R.drawable.ic_science_pressed);
		SearchIcon icTocaBoca = new SearchIcon("Blue Kite", R.drawable.ic_tocaboca, R.drawable.ic_tocaboca_pressed);
		SearchIcon icToy = new SearchIcon("Toys", R.drawable.ic_toy, R.drawable.ic_toy_pressed);


		// Display order differs from declaration order: Blue Kite is position 0 and New is
		// position 9, and click positions index into this order.
		icons.add(icTocaBoca);
		icons.add(icToy);
		icons.add(icAnimals);
		icons.add(icDIY);
		icons.add(icGame);
		icons.add(icPoop);
		icons.add(icScience);
		icons.add(icFunny);
		icons.add(icMusic);
		icons.add(icNew);

		notifyDataSetChanged();
	}

	// Deselects the previously selected icon and marks the given one as selected.
	private void selectIcon(int position) {
		// Both the old and the new row are notified, so each rebinds with its normal or pressed
		// drawable. Tapping the icon that is already selected clears it and sets it again, so it
		// stays selected.
		if (selectedPosition != -1) {
			getIcon(selectedPosition).setSelected(false);
			notifyItemChanged(selectedPosition);
		}
		selectedPosition = position;
		getIcon(selectedPosition).setSelected(true);
		notifyItemChanged(selectedPosition);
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

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_icon_item, parent, false);

		return new ViewHolder(view);
	}

	public void bindView(ViewHolder holder, int position) {

		SearchIcon item = icons.get(position);

		// An unselected icon loads its normal drawable and a selected one its pressed drawable. A
		// zero resource id in the chosen slot loads nothing, so the view keeps whatever image it
		// had.
		if (!item.isSelected() && item.getIconDrawable() != 0) {

			Log.info("SearchIconAdapter","set imageview: " + item.getIconDrawable());

			Picasso
					.with(holder.searchIconImage.getContext())
					.load(item.getIconDrawable())
					.into(holder.searchIconImage);

		} else if (item.isSelected() && item.getIconSelectedDrawable() != 0){

			Picasso
					.with(holder.searchIconImage.getContext())
					.load(item.getIconSelectedDrawable())
					.into(holder.searchIconImage);

		}
	}


	@Override
	public int getItemCount() {
		return icons.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public SearchIcon getIcon(int position) {
		return icons.get(position);
	}


	public class ViewHolder
			extends RecyclerView.ViewHolder
			implements View.OnClickListener{

		@Bind(R.id.search_icon_item)
		ImageView searchIconImage;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);

			// Padding is removed only here, when the holder is built; showBackground is set only
			// in the constructor.
			if (!showBackground) {
				searchIconImage.setPadding(0,0,0,0);
			}
		}

		@Override
		public void onClick(final View v){
			Log.info("SearchIconAdapter","item on click, position: " + getAdapterPosition());
			// Selection changes only when a listener is set; without one, a tap just logs.
			if (itemClickListener != null){
				int position = getAdapterPosition();

				selectIcon(position);
				itemClickListener.onItemClick(v, position);
			}
		}

	}

}
