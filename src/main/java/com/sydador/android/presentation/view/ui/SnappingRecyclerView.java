/*
 * A horizontal RecyclerView that can snap one item to its centre and report which item it settled
 * on. setSnappingEnabled attaches or detaches a LinearSnapHelper and asks for a new layout.
 * onLayout then sets equal side padding, so that any item can reach the centre. When scrolling
 * goes idle, the helper's centred view is looked up, and its adapter position is passed to the
 * listener if it changed.
 */
package com.sydador.android.presentation.view.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal list that, with snapping enabled, comes to rest with one item centred and tells
 * the listener which item that is. Padding of half the free width lets the first and last items
 * reach the centre too.
 */
public class SnappingRecyclerView extends RecyclerView {

    public interface OnViewSelectedListener {
        void onSelected(View view, int position);
    }

    /**
     * One helper serves for the whole life of the view; attaching it to null detaches it from the
     * list.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private boolean snappingEnabled = false;
    private OnViewSelectedListener listener;
    /**
     * This starts at NO_POSITION, so the first item the list settles on is always reported.
     */
    private int selectedPosition = NO_POSITION;

    public SnappingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // A layout manager named in the layout file is kept.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        // Children may draw into the padding. Without this, the side padding set in onLayout would
        // clip the first and last items instead of letting them scroll into that space.
        setClipToPadding(false);
    }

    public void setSnappingEnabled(boolean enabled) {
        // Repeated calls with the same value do nothing, so the helper is never attached twice.
        if (enabled == snappingEnabled) {
            return;
        }
        snappingEnabled = enabled;
        snapHelper.attachToRecyclerView(enabled ? this : null);
        // The relayout lets onLayout recompute the side padding for the new state.
        requestLayout();
    }

    public void setOnViewSelectedListener(OnViewSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (snappingEnabled && getChildCount() > 0) {
            // The side padding is computed from the first child's width. For example, a list 1080
            // wide with items 600 wide gives (1080-600)/2 = 240 on each side. A child wider than
            // the list gives 0, and items of other widths will not centre exactly.
            int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            // setPadding requests another layout, so the padding is set only when it differs;
            // calling it every time would keep re-laying out. Turning snapping off leaves the last
            // padding in place.
            if (side != getPaddingLeft() || side != getPaddingRight()) {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The selection is reported only once the scroll, including any snap fling, has fully
        // stopped.
        if (state == SCROLL_STATE_IDLE) {
            notifySelection();
        }
    }

    /**
     * Reports the item nearest the centre when it differs from the last one reported.
     */
    private void notifySelection() {
        // With no child laid out, the helper finds no view and nothing is reported.
        View centred = snapHelper.findSnapView(getLayoutManager());
        if (centred == null) {
            return;
        }
        int position = getChildAdapterPosition(centred);
        // A view not yet bound to the adapter, or the same item again, does not reach the
        // listener, but the position is still recorded when no listener is set.
        if (position != NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onSelected(centred, position);
            }
        }
    }
}
