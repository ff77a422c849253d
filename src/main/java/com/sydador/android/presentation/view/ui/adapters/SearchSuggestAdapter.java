/*
 * Lists type-ahead search suggestions as rows of text. setSuggestions copies the given list and
 * redraws every row, and each row shows its entity's type-ahead name. A tap reports the row's
 * position to the optional listener, and the caller can fetch the entity with getSuggestion.
 */
package com.sydador.android.presentation.view.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tocaboca.sydador.R;
import com.sydador.android.data.entity.SearchSuggestEntity;
import com.sydador.android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestAdapter
		extends RecyclerView.Adapter<SearchSuggestAdapter.ViewHolder>{

	/**
	 * Starts empty and is replaced as a whole by setSuggestions, never edited in place.
	 */
	private List<SearchSuggestEntity> suggestions = new ArrayList<SearchSuggestEntity>();

	onItemClickListener itemClickListener;

	public void setOnItemClickListener(onItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}

	public interface onItemClickListener{
		public void onItemClick(View v, int position);
	}

	public void setSuggestions(List<SearchSuggestEntity> newSearchList) {
		// The copy keeps later edits to the caller's list out of the adapter, and
		// notifyDataSetChanged rebinds every visible row.
		this.suggestions = new ArrayList<SearchSuggestEntity>(newSearchList);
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

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_suggestion_item, parent, false);

		return new ViewHolder(view);
	}

	public void bindView(ViewHolder holder, int position) {

		SearchSuggestEntity item = suggestions.get(position);

		// Null, empty or whitespace-only names leave the row's text empty.
		if (item.getTypeAheadName() != null && !TextUtils.isEmpty(item.getTypeAheadName()) && !TextUtils.isEmpty(item.getTypeAheadName().trim())) {

			Log.info("SearchSuggestAdapter","Set Text Suggest");

			holder.searchSuggestText.setText(item.getTypeAheadName());

		} else {
			// Clearing the text matters for recycled rows, which would otherwise keep a previous
			// suggestion.
			holder.searchSuggestText.setText("");
		}
	}


	@Override
	public int getItemCount() {
		return suggestions.size();
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id names a slot rather than a particular suggestion.
		return position;
	}

	public SearchSuggestEntity getSuggestion(int position) {
		return suggestions.get(position);
	}

	public class ViewHolder
			extends RecyclerView.ViewHolder
			implements View.OnClickListener{

		@Bind(R.id.search_suggest_txt)
		TextView searchSuggestText;


		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);

		}

		@Override
		public void onClick(final View v){
			Log.info("SearchSuggestAdapter","item on click");
			// Without a listener a tap is only logged. The position passed is NO_POSITION (-1) if
			// the row is leaving the list.
			if (itemClickListener != null){
				itemClickListener.onItemClick(v, getAdapterPosition());
			}
		}

	}

}
