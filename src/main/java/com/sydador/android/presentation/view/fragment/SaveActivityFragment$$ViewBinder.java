/*
 * Connects a SaveActivityFragment to the views in its layout. bind looks up each view id in source
 * through the Finder and stores the view in the matching field of the target. It also attaches
 * click handlers to the delete, save, play and close buttons, and unbind clears the same fields
 * again. Every lookup is optional, so a layout without an id leaves that field null and adds no
 * listener for it. This is why the fragment checks its views for null before using them.
 */
package com.sydador.android.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tocaboca.sydador.R;

public class SaveActivityFragment$$ViewBinder<T extends com.sydador.android.presentation.view.fragment.SaveActivityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local variable holds each looked-up view in turn. castView gets the field name so that a
   * view of the wrong type fails with an error naming that field. Each listener check tests the
   * same local right after its lookup, so a click handler is attached only when its id was found
   * in source.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findOptionalView(source, R.id.surface_view, null);
    target.surfaceView = finder.castView(view, R.id.surface_view, "field 'surfaceView'");
    view = (View) finder.findOptionalView(source, R.id.delete_video_btn, null);
    target.deleteVideoButton = finder.castView(view, R.id.delete_video_btn, "field 'deleteVideoButton'");
    if (view != null) {
      // DebouncingOnClickListener ignores further clicks until a posted reset runs on the main
      // thread. Rapid taps across the debounced buttons therefore trigger one handler, so one
      // quick double tap cannot delete and save at once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.deleteVideoButtonClick();
        }
      });
    }
    // The save button's handler decides between showing the title field and starting the save.
    // That choice depends on the title's visibility, not on this binding.
    view = (View) finder.findOptionalView(source, R.id.save_video_btn, null);
    target.saveVideoButton = finder.castView(view, R.id.save_video_btn, "field 'saveVideoButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.saveVideoButtonClick();
        }
      });
    }
    view = (View) finder.findOptionalView(source, R.id.play_video_btn, null);
    target.playVideoButton = finder.castView(view, R.id.play_video_btn, "field 'playVideoButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.playVideoButtonClick();
        }
      });
    }
    // From here on the lookups only fill fields, with no listeners. A missing id simply leaves the
    // fragment's field null.
    view = (View) finder.findOptionalView(source, R.id.title_edittext, null);
    target.titleText = finder.castView(view, R.id.title_edittext, "field 'titleText'");
    view = (View) finder.findOptionalView(source, R.id.ugc_username, null);
    target.userName = finder.castView(view, R.id.ugc_username, "field 'userName'");
    view = (View) finder.findOptionalView(source, R.id.player_control, null);
    target.playerControlLayout = finder.castView(view, R.id.player_control, "field 'playerControlLayout'");
    view = (View) finder.findOptionalView(source, R.id.layout_buttons, null);
    target.buttonsLayout = finder.castView(view, R.id.layout_buttons, "field 'buttonsLayout'");
    view = (View) finder.findOptionalView(source, R.id.video_thumbnail, null);
    target.videoThumbnail = finder.castView(view, R.id.video_thumbnail, "field 'videoThumbnail'");
    view = (View) finder.findOptionalView(source, R.id.video_thumbnail_drag, null);
    target.videoThumbnailDrag = finder.castView(view, R.id.video_thumbnail_drag, "field 'videoThumbnailDrag'");
    view = (View) finder.findOptionalView(source, R.id.drag_views, null);
    target.dragViewsContainer = finder.castView(view, R.id.drag_views, "field 'dragViewsContainer'");
    view = (View) finder.findOptionalView(source, R.id.player_container, null);
    target.playerContainer = finder.castView(view, R.id.player_container, "field 'playerContainer'");
    view = (View) finder.findOptionalView(source, R.id.player_cardview, null);
    target.playerCardView = finder.castView(view, R.id.player_cardview, "field 'playerCardView'");
    view = (View) finder.findOptionalView(source, R.id.mini_collections_drawer, null);
    target.miniCollectionsDrawer = finder.castView(view, R.id.mini_collections_drawer, "field 'miniCollectionsDrawer'");
    view = (View) finder.findOptionalView(source, R.id.mini_collections_recyclerview, null);
    target.miniCollectionsRecyclerView = finder.castView(view, R.id.mini_collections_recyclerview, "field 'miniCollectionsRecyclerView'");
    view = (View) finder.findOptionalView(source, R.id.collections_drop_box, null);
    target.collectionsDropBox = finder.castView(view, R.id.collections_drop_box, "field 'collectionsDropBox'");
    view = (View) finder.findOptionalView(source, R.id.save_parent_cont, null);
    target.saveParentContainer = finder.castView(view, R.id.save_parent_cont, "field 'saveParentContainer'");
    view = (View) finder.findOptionalView(source, R.id.save_bg_view, null);
    target.saveParentBackgroundImage = finder.castView(view, R.id.save_bg_view, "field 'saveParentBackgroundImage'");
    // The close button is looked up only to attach its listener. The fragment has no field for it,
    // so nothing is stored here and unbind has nothing to clear.
    view = (View) finder.findOptionalView(source, R.id.button_close, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.backButtonClick();
        }
      });
    }
  }

  /**
   * Nulls every field that bind set, so the fragment stops holding views once its view hierarchy
   * is gone. Click listeners stay attached to the views themselves and are not removed here.
   */
  public void unbind(T target) {
    target.surfaceView = null;
    target.deleteVideoButton = null;
    target.saveVideoButton = null;
    target.playVideoButton = null;
    target.titleText = null;
    target.userName = null;
    target.playerControlLayout = null;
    target.buttonsLayout = null;
    target.videoThumbnail = null;
    target.videoThumbnailDrag = null;
    target.dragViewsContainer = null;
    target.playerContainer = null;
    target.playerCardView = null;
    target.miniCollectionsDrawer = null;
    target.miniCollectionsRecyclerView = null;
    target.collectionsDropBox = null;
    target.saveParentContainer = null;
    target.saveParentBackgroundImage = null;
  }
}
