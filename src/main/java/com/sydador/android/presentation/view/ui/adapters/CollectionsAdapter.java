/*
 * Feeds a RecyclerView with collection cards, one per CollectionsEntity in an adapter-owned list.
 * Binding a card starts a Picasso load of its thumbnail URL behind a progress spinner and shows
 * the delete button only while delete mode is on. For user-made (UGC) cards it also shows a
 * profile icon and loads the thumbnail from a file in the local videos directory. addItem,
 * removeItem, setCollections and the delete-mode toggles change the list or the flag and then
 * notify the RecyclerView, which rebinds cards through bindItemView. Card and delete taps go to
 * one optional onItemClickListener along with a position.
 */
package com.sydador.android.presentation.view.ui.adapters;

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
import com.sydador.android.data.entity.CollectionsEntity;
import com.sydador.android.util.JNIImageManager;
import com.sydador.android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CollectionsAdapter extends RecyclerView.Adapter {

    /**
     * Always an ArrayList owned by the adapter, because the constructor and setCollections both
     * create a fresh one.
     */
    private List<CollectionsEntity> collections;

    /**
     * May be null, so every call site checks it before use.
     */
    onItemClickListener itemClickListener;

    private final String TAG = "CollectionsAdapter";
    /**
     * Read on every bind to decide whether the card's delete button is shown.
     */
    private boolean deleteMode = false;

    @Inject
    public CollectionsAdapter() {
        this.collections = new ArrayList<>();
    }

    /**
     * position must be in 0..size, or ArrayList.add throws. Later items are rebound because each
     * delete listener captures its position at bind time. For example, inserting at 2 into five
     * items moves the old items 2..4 to positions 3..5.
     */
    public void addItem(CollectionsEntity collectionsEntity, int position) {
        collections.add(position, collectionsEntity);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * position must be in 0..size-1. Rebinding from position onward refreshes the positions
     * captured by the shifted cards' delete listeners.
     */
    public void removeItem(int position) {
        Log.info(TAG, "delete position: " + String.valueOf(position));
        collections.remove(position) ;
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * A full data-set change rebinds every visible card, so each delete button picks up the new
     * flag.
     */
    public void enableDeleteMode() {
        deleteMode = true;
        notifyDataSetChanged();
    }

    public void disableDeleteMode() {
        deleteMode = false;
        notifyDataSetChanged();
    }

    /**
     * The list is copied, so later edits to the caller's list don't reach the adapter until it is
     * passed in again.
     */
    public void setCollections(List<CollectionsEntity> newCollectionsList) {
        this.collections = new ArrayList<>(newCollectionsList);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.collections_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ViewHolder) holder, position);
    }

    public void bindItemView(final ViewHolder holder, final int position) {
        CollectionsEntity collection = collections.get(position);
        // The spinner starts visible. Picasso's callback hides it, and so does the UGC branch.
        holder.imageLoading.setVisibility(View.VISIBLE);
        // A remote load happens only when the thumbnail is non-null and not empty or blank. For
        // example, "  " fails the trimmed check.
        if(collection.getVideoThumbnail() != null && !TextUtils.isEmpty(collection.getVideoThumbnail()) && !TextUtils.isEmpty(collection.getVideoThumbnail().trim())){
            Picasso.with(holder.collectionsItemImage.getContext())
                    .load(collection.getVideoThumbnail())
                    .fit()
                    .tag(holder.collectionsItemImage.getContext())
                    .into(holder.collectionsItemImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageLoading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.imageLoading.setVisibility(View.GONE);
                        }
                    });
        } else {
            // A recycled holder drops the image and pending load of the card it showed before.
            Picasso.with(holder.collectionsItemImage.getContext()).cancelRequest(holder.collectionsItemImage);
            holder.collectionsItemImage.setImageDrawable(null);
        }
        holder.collectionsItemDelete.setVisibility(deleteMode?View.VISIBLE:View.GONE);
        // A new listener is set on every bind, and it keeps this bind's position. That is why
        // addItem and removeItem rebind the shifted items.
        holder.collectionsItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( itemClickListener != null ) itemClickListener.onItemDelete(v, position);
            }
        });

        // For UGC cards the thumbnail is read from local storage, and the profile icon comes from
        // the entity's drawable.
        if ( collection.getUgc() ) {
            //if the card is UGC, then the thumbnail is saved on the phone and not downloaded.
            holder.imageLoading.setVisibility(View.GONE);
            //load the profile icon
            Picasso.with(holder.collectionsItemImage.getContext())
                    .load(collection.getDrawableProfile())
                    .fit()
                    .tag(holder.collectionsItemImage.getContext())
                    .into(holder.collectionsItemProfile);
            holder.collectionsItemProfile.setVisibility(View.VISIBLE);

            Log.info(TAG, "UGC Path: " + collection.getVideoThumbnail());
            // If the thumbnail path is null, lastIndexOf throws, the catch logs it, and imgFile
            // stays null when handed to Picasso.
            File imgFile = null;
            try {
                String path = collection.getVideoThumbnail();
                // Only the file name is kept. For example, "a/b/thumb.jpg" has its last slash at
                // 3, giving "thumb.jpg". A path with no slash gives -1, which keeps the whole
                // string.
                int lastSlashIndex = path.lastIndexOf("/");
                String imageName = path.substring(lastSlashIndex + 1);

                // Any directory in the stored path is dropped, and the name is resolved under the
                // videos directory instead.
                imgFile  = new File(JNIImageManager.getVideosDirectory() +
                        File.separator + imageName);
                // Whether the file exists is only logged; the load below runs either way.
                if (imgFile.exists()) {
                    Log.info(TAG, "Thumb exists");
                } else {
                    Log.info(TAG, "Thumb NOT exists");
                }
            }catch (Exception ex){
                ex.printStackTrace();
                Log.info(TAG, "Exception Thumbnail");
            }

            Picasso.with(holder.collectionsItemImage.getContext())
                    .load(imgFile)
                    .fit()
                    .tag(holder.collectionsItemImage.getContext())
                    .into(holder.collectionsItemImage);
        } else {
            Log.info(TAG,"Not a UGC");
            // Hidden on non-UGC cards, so a holder recycled from a UGC card doesn't keep showing
            // the icon.
            holder.collectionsItemProfile.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    public CollectionsEntity getItem(int position) {
        return collections.get(position);
    }

    /**
     * Binds the card views through ButterKnife and makes the whole card clickable.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.collections_item_image)
        ImageView collectionsItemImage;

        @Bind(R.id.collections_item_del)
        ImageView collectionsItemDelete;

        @Bind(R.id.collections_item_profile)
        ImageView collectionsItemProfile;

        @Bind(R.id.collection_load_progress)
        ProgressBar imageLoading;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Log.info(TAG, "item on click");
            // getAdapterPosition gives the position at tap time rather than at bind time.
            // RecyclerView returns NO_POSITION (-1) while the holder is being removed.
            if( itemClickListener != null ) itemClickListener.onItemClick(view, getAdapterPosition());
        }

    }

    /**
     * Replaces any earlier listener. Passing null stops callbacks, because both call sites check
     * for null.
     */
    public void setOnItemClickListener(onItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * pos is the card's adapter position. For deletes it is the position captured at the last
     * bind.
     */
    public interface onItemClickListener {
        void onItemClick(View v, int pos);
        void onItemDelete(View v, int pos);
    }
}
