/*
 * Shows video search results as rows holding a thumbnail and an optional coloured highlight card.
 * setVideos copies the list and redraws. Binding a row that has a thumbnail URL shows a spinner
 * and loads the image with Picasso, hiding the spinner when the load ends either way; the card is
 * then shown or hidden by the video's highlight flag and colour. Rows without a thumbnail are
 * reset to blank, and taps report the row's position to the optional listener, with getVideo
 * returning the Video there.
 */
package com.sydador.android.presentation.view.ui.adapters;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tocaboca.sydador.R;
import com.sydador.android.domain.Video;
import com.sydador.android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VideoSearchResultAdapter
		extends RecyclerView.Adapter<VideoSearchResultAdapter.ViewHolder>{

	/**
	 * Starts empty and is replaced as a whole by setVideos.
	 */
	private List<Video> videos = new ArrayList<Video>();

	onItemClickListener itemClickListener;

	public void setOnItemClickListener(onItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}

	public interface onItemClickListener{
		public void onItemClick(View v, int position);
	}

	@Inject
	public VideoSearchResultAdapter() {
	}

	public void setVideos(List<Video> newSearchList) {
		// The copy keeps later changes to the caller's list from reaching the adapter, and a null
		// list throws.
		this.videos = new ArrayList<Video>(newSearchList);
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

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);

		return new ViewHolder(view);
	}

	public void bindView(final ViewHolder holder, int position) {

		final Video item = videos.get(position);

		// Items without a usable thumbnail URL get no image, spinner or highlight card.
		if (item.getVideoThumbnail() != null && !TextUtils.isEmpty(item.getVideoThumbnail()) && !TextUtils.isEmpty(item.getVideoThumbnail().trim())) {

			Log.info("VideoSearchResultAdapter","set imageview");

			// The spinner must be shown before the load starts, because only the callback below
			// hides it. A fit() request needs the view's measured size, so the load can wait until
			// layout.
			holder.imageLoading.setVisibility(View.VISIBLE);

			Picasso
					.with(holder.searchItemImage.getContext())
					.load(item.getVideoThumbnail())
					.fit()
					.tag(holder.searchItemImage.getContext())
					.into(holder.searchItemImage, new Callback() {
						// Both outcomes hide the spinner, so a failed load does not leave it
						// showing.
						@Override
						public void onSuccess() {
							holder.imageLoading.setVisibility(View.GONE);
						}

						@Override
						public void onError() {
							holder.imageLoading.setVisibility(View.GONE);
						}
					});

			boolean isHighlighted = item.getHighlighted();
			Log.info("VideoSearchResultAdapter", "isHighlighted: " + String.valueOf(isHighlighted));
			// A highlighted video with a null or empty colour changes nothing, so the card keeps
			// whatever visibility and colour the row had before.
			if (isHighlighted) {
				String color = item.getHighlightColor();
				Log.info("VideoSearchResultAdapter", "Highlight Color: " + color);
				if (color != null && !TextUtils.isEmpty(color)) {
					// colorPrimary is the fallback. If parseColor rejects the string, e.g. "#12",
					// the card uses colorPrimary; "#FF0000" or "red" parse and are used.
					int selectedColor = holder.searchItemCardView.getContext().getResources().getColor(R.color.colorPrimary);
					try {
						selectedColor = Color.parseColor(color);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (holder.searchItemCardView != null) {
						holder.searchItemCardView.setVisibility(View.VISIBLE);
						holder.searchItemCardView.setCardBackgroundColor(selectedColor);
					}
				}
			} else {
				if (holder.searchItemCardView != null) {
					holder.searchItemCardView.setVisibility(View.GONE);
				}
			}

		} else {
			// A recycled row drops the image, pending load and card of the video it showed before.
			Picasso.with(holder.searchItemImage.getContext()).cancelRequest(holder.searchItemImage);
			// Cancelling before clearing stops an earlier load for this view from drawing its
			// image after the reset.
			holder.searchItemImage.setImageDrawable(null);
			holder.imageLoading.setVisibility(View.GONE);
			if (holder.searchItemCardView != null) {
				holder.searchItemCardView.setVisibility(View.GONE);
			}
		}
	}


	@Override
	public int getItemCount() {
		return videos.size();
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id names a slot, not a particular video.
		return position;
	}

	public Video getVideo(int position) {
		return videos.get(position);
	}

	public class ViewHolder
			extends RecyclerView.ViewHolder
			implements View.OnClickListener{

		@Bind(R.id.search_item_cardview)
		CardView searchItemCardView;
		@Bind(R.id.search_item_image)
		ImageView searchItemImage;
		@Bind(R.id.video_load_progress)
		ProgressBar imageLoading;


		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);

		}

		@Override
		public void onClick(final View v){
			Log.info("VideoSearchResultAdapter","item on click");
			// Without a listener a tap only logs. The position can be NO_POSITION (-1) while the
			// row is being removed.
			if (itemClickListener != null){
				itemClickListener.onItemClick(v, getAdapterPosition());
			}
		}

	}

}
