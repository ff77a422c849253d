/*
 * Connects a PlayerActivityFragment to the views of its layout. bind looks up each view by
 * resource id inside source and stores it in a field of the fragment. For many of those views it
 * also installs a click listener that calls back into a fragment method. unbind later sets each
 * field that bind assigned back to null, so the fragment stops holding the views. bind must run
 * before the fragment reads these fields. Every lookup but one is optional, so any of these fields
 * may hold null when the layout lacks that id.
 */
package com.sydador.android.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tocaboca.sydador.R;

/**
 * Implements ButterKnife.ViewBinder for T, which is PlayerActivityFragment or a subclass. Both
 * methods read and write the fragment's fields and call its handler methods directly on target,
 * not through setters. Those members must therefore be visible from this package, and renaming any
 * of them means changing this class too.
 */
public class PlayerActivityFragment$$ViewBinder<T extends com.sydador.android.presentation.view.fragment.PlayerActivityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder decides how views are searched in source, and target receives the results. target is
   * final because every anonymous listener below captures it and calls into it when clicked; no
   * listener keeps a view. The local view is reused by each lookup, so each listener block must
   * come straight after its own lookup, before the next lookup overwrites view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds only the latest lookup result; each null check below tests the view found just above
    // it.
    View view;
    // findOptionalView returns null instead of throwing when source has no view with this id, so
    // playerLayout just stays null in that case.
    view = finder.findOptionalView(source, R.id.velmenixPlayer, null);
    // castView casts to the field's declared type and passes a null view through unchanged; the
    // quoted text names the field in the exception raised when the found view has a different
    // type.
    target.playerLayout = finder.castView(view, R.id.velmenixPlayer, "field 'playerLayout'");
    view = finder.findOptionalView(source, R.id.player_parent_cont, null);
    target.playerParentContainer = finder.castView(view, R.id.player_parent_cont, "field 'playerParentContainer'");
    // The listener is attached only when the view exists, since calling setOnClickListener on null
    // would throw. A layout without this container simply has no click behaviour for it.
    if (view != null) {
      // DebouncingOnClickListener passes a click to doClick only while a flag shared by all such
      // listeners is enabled. It then disables the flag and re-enables it by posting to the view's
      // queue, so taps that come before that post runs are dropped, whichever debouncing view they
      // hit.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view p0 is not used; the fragment handler takes no arguments.
          target.playerParentContainerClick();
        }
      });
    }
    // Stored only, with no listener, like the other plain lookups in this method; taps on it reach
    // whatever handling the views themselves have.
    view = finder.findOptionalView(source, R.id.player_bg_view, null);
    target.playerParentBackgroundImage = finder.castView(view, R.id.player_bg_view, "field 'playerParentBackgroundImage'");
    view = finder.findOptionalView(source, R.id.drag_views, null);
    target.dragViewsContainer = finder.castView(view, R.id.drag_views, "field 'dragViewsContainer'");
    // The promo container, its image and its sign-up view are looked up separately, so any of them
    // can be absent while the others are bound.
    view = finder.findOptionalView(source, R.id.promo_cont, null);
    target.promoContainer = finder.castView(view, R.id.promo_cont, "field 'promoContainer'");
    view = finder.findOptionalView(source, R.id.promo_image, null);
    target.promoImageView = finder.castView(view, R.id.promo_image, "field 'promoImageView'");
    view = finder.findOptionalView(source, R.id.promo_signup_btn, null);
    target.promoSignUp = finder.castView(view, R.id.promo_signup_btn, "field 'promoSignUp'");
    // The promo sign-up view, the trial subscribe icon and the menu subscribe button all call
    // subscribeButtonClick, so a change to that handler affects all three.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.subscribeButtonClick();
        }
      });
    }
    // The player container, card view, top view and face/head group are stored for later use and
    // get no listener.
    view = finder.findOptionalView(source, R.id.player_container, null);
    target.playerContainer = finder.castView(view, R.id.player_container, "field 'playerContainer'");
    view = finder.findOptionalView(source, R.id.player_cardview, null);
    target.playerCardView = finder.castView(view, R.id.player_cardview, "field 'playerCardView'");
    view = finder.findOptionalView(source, R.id.player_top_view, null);
    target.playerTopView = finder.castView(view, R.id.player_top_view, "field 'playerTopView'");
    view = finder.findOptionalView(source, R.id.faceHead, null);
    target.faceHeadContainer = finder.castView(view, R.id.faceHead, "field 'faceHeadContainer'");
    view = finder.findOptionalView(source, R.id.player_face, null);
    target.playerFace = finder.castView(view, R.id.player_face, "field 'playerFace'");
    view = finder.findOptionalView(source, R.id.player_head, null);
    target.playerHead = finder.castView(view, R.id.player_head, "field 'playerHead'");
    view = finder.findOptionalView(source, R.id.player_legs, null);
    target.playerLegs = finder.castView(view, R.id.player_legs, "field 'playerLegs'");
    // Of the player body views, only the legs view receives a click listener.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.playerLegsClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.player_bg_container, null);
    target.playerBackgroundContainer = finder.castView(view, R.id.player_bg_container, "field 'playerBackgroundContainer'");
    view = finder.findOptionalView(source, R.id.stack_image, null);
    target.stackImage = finder.castView(view, R.id.stack_image, "field 'stackImage'");
    // The view with id next_video_background is stored as videoThumbnail.
    view = finder.findOptionalView(source, R.id.next_video_background, null);
    target.videoThumbnail = finder.castView(view, R.id.next_video_background, "field 'videoThumbnail'");
    // Its click goes to the same nextVideoButtonClick as next_video_btn below. p0 is passed on,
    // which is how the handler can tell which of the two views was tapped.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.nextVideoButtonClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.next_video_btn, null);
    target.nextVideoButton = finder.castView(view, R.id.next_video_btn, "field 'nextVideoButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.nextVideoButtonClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.prev_video_btn, null);
    target.previousVideoButton = finder.castView(view, R.id.prev_video_btn, "field 'previousVideoButton'");
    // Unlike the next handler, previousVideoButtonClick gets no view, so only the previous button
    // can trigger it.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.previousVideoButtonClick();
        }
      });
    }
    // The trial menu layout is stored only; its home, subscribe and login icons are bound one by
    // one below.
    view = finder.findOptionalView(source, R.id.menu_pretrial, null);
    target.menuPreTrialLayout = finder.castView(view, R.id.menu_pretrial, "field 'menuPreTrialLayout'");
    view = finder.findOptionalView(source, R.id.icon_home_btn, null);
    target.homeButton = finder.castView(view, R.id.icon_home_btn, "field 'homeButton'");
    // The home icon calls iconHomeButtonClick, while menu_home_btn further down calls the
    // different menuHomeButtonClick.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.iconHomeButtonClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.icon_subscribe_btn, null);
    target.trialSubscribeButton = finder.castView(view, R.id.icon_subscribe_btn, "field 'trialSubscribeButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.subscribeButtonClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.icon_login_btn, null);
    target.trialLoginButton = finder.castView(view, R.id.icon_login_btn, "field 'trialLoginButton'");
    // The trial login icon and menu_login_btn both call loginButtonClick.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginButtonClick();
        }
      });
    }
    // The options menu layout is stored only; its buttons below each get their own listener.
    view = finder.findOptionalView(source, R.id.menu_options, null);
    target.menuOptionsLayout = finder.castView(view, R.id.menu_options, "field 'menuOptionsLayout'");
    view = finder.findOptionalView(source, R.id.menu_login_btn, null);
    target.menuLoginButton = finder.castView(view, R.id.menu_login_btn, "field 'menuLoginButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginButtonClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.menu_subscribe_btn, null);
    target.menuSubscribeButton = finder.castView(view, R.id.menu_subscribe_btn, "field 'menuSubscribeButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.subscribeButtonClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.menu_home_btn, null);
    target.menuHomeButton = finder.castView(view, R.id.menu_home_btn, "field 'menuHomeButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.menuHomeButtonClick();
        }
      });
    }
    // The profile and paint buttons each have their own handler, not shared with any other view
    // here.
    view = finder.findOptionalView(source, R.id.menu_profile_btn, null);
    target.menuProfileButton = finder.castView(view, R.id.menu_profile_btn, "field 'menuProfileButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.menuProfileButtonClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.menu_paint_btn, null);
    target.menuPaintButton = finder.castView(view, R.id.menu_paint_btn, "field 'menuPaintButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.menuPaintButtonClick();
        }
      });
    }
    // The seven theme views from teal to ice all call onTabletThemeClick and pass themselves as
    // p0. That argument is the only thing the handler receives, so it is how the chosen theme is
    // told apart.
    view = finder.findOptionalView(source, R.id.theme_teal, null);
    target.tabletThemeTeal = finder.castView(view, R.id.theme_teal, "field 'tabletThemeTeal'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTabletThemeClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.theme_green, null);
    target.tabletThemeGreen = finder.castView(view, R.id.theme_green, "field 'tabletThemeGreen'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTabletThemeClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.theme_orange, null);
    target.tabletThemeOrange = finder.castView(view, R.id.theme_orange, "field 'tabletThemeOrange'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTabletThemeClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.theme_yellow, null);
    target.tabletThemeYellow = finder.castView(view, R.id.theme_yellow, "field 'tabletThemeYellow'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTabletThemeClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.theme_purple, null);
    target.tabletThemePurple = finder.castView(view, R.id.theme_purple, "field 'tabletThemePurple'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTabletThemeClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.theme_pink, null);
    target.tabletThemePink = finder.castView(view, R.id.theme_pink, "field 'tabletThemePink'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTabletThemeClick(p0);
        }
      });
    }
    // The view with id theme_ice goes into tabletThemeBlue; field name and id differ, so trace it
    // by id in the layout.
    view = finder.findOptionalView(source, R.id.theme_ice, null);
    target.tabletThemeBlue = finder.castView(view, R.id.theme_ice, "field 'tabletThemeBlue'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTabletThemeClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.menu_overlay_btn, null);
    target.menuOverlayButton = finder.castView(view, R.id.menu_overlay_btn, "field 'menuOverlayButton'");
    // menuOverlayButtonClick is reached only from this view.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.menuOverlayButtonClick();
        }
      });
    }
    // The shelf, the main search drawer and its two lists are stored with no listeners; any item
    // clicks must be set up by the fragment itself.
    view = finder.findOptionalView(source, R.id.menu_shelf, null);
    target.menuShelf = finder.castView(view, R.id.menu_shelf, "field 'menuShelf'");
    view = finder.findOptionalView(source, R.id.main_search_drawer, null);
    target.mainSearchDrawer = finder.castView(view, R.id.main_search_drawer, "field 'mainSearchDrawer'");
    view = finder.findOptionalView(source, R.id.main_search_recyclerview, null);
    target.mainSearchRecyclerView = finder.castView(view, R.id.main_search_recyclerview, "field 'mainSearchRecyclerView'");
    view = finder.findOptionalView(source, R.id.search_suggestion_recyclerview, null);
    target.searchSuggestionRecyclerView = finder.castView(view, R.id.search_suggestion_recyclerview, "field 'searchSuggestionRecyclerView'");
    // The only required lookup here. findRequiredView throws an IllegalStateException naming
    // searchIconsRecyclerView when source has no view with id select_profile_recyclerview, so
    // every layout passed to bind must contain it.
    view = finder.findRequiredView(source, R.id.select_profile_recyclerview, "field 'searchIconsRecyclerView'");
    target.searchIconsRecyclerView = finder.castView(view, R.id.select_profile_recyclerview, "field 'searchIconsRecyclerView'");
    view = finder.findOptionalView(source, R.id.main_search_icon, null);
    target.searchMainIcon = finder.castView(view, R.id.main_search_icon, "field 'searchMainIcon'");
    // The main search icon opens the handler mainSearchIconClick.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.mainSearchIconClick();
        }
      });
    }
    // The search box, its text field and icon holder are stored only; the close button next to
    // them is the one that gets a listener.
    view = finder.findOptionalView(source, R.id.search_box_cont, null);
    target.searchBoxContainer = finder.castView(view, R.id.search_box_cont, "field 'searchBoxContainer'");
    view = finder.findOptionalView(source, R.id.search_edittext, null);
    target.searchEditText = finder.castView(view, R.id.search_edittext, "field 'searchEditText'");
    view = finder.findOptionalView(source, R.id.search_icon_holder, null);
    target.searchIconHolder = finder.castView(view, R.id.search_icon_holder, "field 'searchIconHolder'");
    view = finder.findOptionalView(source, R.id.edittext_close_btn, null);
    target.editTextCloseButton = finder.castView(view, R.id.edittext_close_btn, "field 'editTextCloseButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeEditTextClick();
        }
      });
    }
    // The search error container, image and text are stored so the fragment can show or fill them;
    // none is clickable through this binder.
    view = finder.findOptionalView(source, R.id.search_error_cont, null);
    target.searchErrorContainer = finder.castView(view, R.id.search_error_cont, "field 'searchErrorContainer'");
    view = finder.findOptionalView(source, R.id.search_msg_img, null);
    target.searchErrorImage = finder.castView(view, R.id.search_msg_img, "field 'searchErrorImage'");
    view = finder.findOptionalView(source, R.id.search_result_msg, null);
    target.searchErrorText = finder.castView(view, R.id.search_result_msg, "field 'searchErrorText'");
    view = finder.findOptionalView(source, R.id.mini_search_drawer, null);
    target.miniSearchDrawer = finder.castView(view, R.id.mini_search_drawer, "field 'miniSearchDrawer'");
    view = finder.findOptionalView(source, R.id.mini_search_recyclerview, null);
    target.miniSearchRecyclerView = finder.castView(view, R.id.mini_search_recyclerview, "field 'miniSearchRecyclerView'");
    view = finder.findOptionalView(source, R.id.mini_search_box, null);
    // Assigned without castView, which compiles only because the field is typed as a plain View.
    // No type check is made, and null is stored when the id is absent.
    target.miniSearchBox = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.miniSearchBoxClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.search_drop_box, null);
    target.searchDropBox = finder.castView(view, R.id.search_drop_box, "field 'searchDropBox'");
    // searchDropBox is clickable and also stored, so the fragment can use the field beyond this
    // listener.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.searchDropBoxClick();
        }
      });
    }
    // The mini search and mini collections handles are stored with no listener. Only the main
    // handles below react to clicks here.
    view = finder.findOptionalView(source, R.id.miniSearchHandle, null);
    target.miniSearchHandle = finder.castView(view, R.id.miniSearchHandle, "field 'miniSearchHandle'");
    view = finder.findOptionalView(source, R.id.miniCollectionsHandle, null);
    target.miniCollectionsHandle = finder.castView(view, R.id.miniCollectionsHandle, "field 'miniCollectionsHandle'");
    view = finder.findOptionalView(source, R.id.main_search_handle, null);
    target.mainSearchHandle = finder.castView(view, R.id.main_search_handle, "field 'mainSearchHandle'");
    // The main search handle calls searchTabXClick, and the main collections handle below calls
    // searchCollectionsXClick.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.searchTabXClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.main_collections_handle, null);
    target.mainCollectionsHandle = finder.castView(view, R.id.main_collections_handle, "field 'mainCollectionsHandle'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.searchCollectionsXClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.main_collections_drawer, null);
    target.mainCollectionsDrawer = finder.castView(view, R.id.main_collections_drawer, "field 'mainCollectionsDrawer'");
    view = finder.findOptionalView(source, R.id.main_collections_recyclerview, null);
    target.mainCollectionsRecyclerView = finder.castView(view, R.id.main_collections_recyclerview, "field 'mainCollectionsRecyclerView'");
    // collectionsEditButtonToggle is called on every click with no argument, so any on/off state
    // it flips is kept by the fragment.
    view = finder.findOptionalView(source, R.id.collections_edit, null);
    target.collectionsEditButton = finder.castView(view, R.id.collections_edit, "field 'collectionsEditButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.collectionsEditButtonToggle();
        }
      });
    }
    // The mini collections drawer, its drop area and sign-up area are looked up separately, so
    // each may be null on its own.
    view = finder.findOptionalView(source, R.id.mini_collections_drawer, null);
    target.miniCollectionsDrawer = finder.castView(view, R.id.mini_collections_drawer, "field 'miniCollectionsDrawer'");
    view = finder.findOptionalView(source, R.id.collection_drop_cont, null);
    target.miniCollectionsDropLayout = finder.castView(view, R.id.collection_drop_cont, "field 'miniCollectionsDropLayout'");
    view = finder.findOptionalView(source, R.id.collection_signup_cont, null);
    target.miniCollectionsSignUpLayout = finder.castView(view, R.id.collection_signup_cont, "field 'miniCollectionsSignUpLayout'");
    // The view with id session_zero_img is stored as makeVideoCollectionsButton, but its click
    // calls sessionInfoSignUpClick. makeVideoCollectionsClick is wired to make_video_btn below
    // instead.
    view = finder.findOptionalView(source, R.id.session_zero_img, null);
    target.makeVideoCollectionsButton = finder.castView(view, R.id.session_zero_img, "field 'makeVideoCollectionsButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sessionInfoSignUpClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.mini_collections_recyclerview, null);
    target.miniCollectionsRecyclerView = finder.castView(view, R.id.mini_collections_recyclerview, "field 'miniCollectionsRecyclerView'");
    view = finder.findOptionalView(source, R.id.collections_drop_box, null);
    target.collectionsDropBox = finder.castView(view, R.id.collections_drop_box, "field 'collectionsDropBox'");
    // left_edge and right_edge are stored as plain views without a cast, and both call
    // preTrialTabsClicked, which cannot tell which edge was tapped.
    view = finder.findOptionalView(source, R.id.left_edge, null);
    target.leftEdge = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.preTrialTabsClicked();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.right_edge, null);
    target.rightEdge = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.preTrialTabsClicked();
        }
      });
    }
    // The bottom sheet, its background and the four session layouts (zero to three) are stored
    // only; their buttons are bound at the end.
    view = finder.findOptionalView(source, R.id.bottom_sheet, null);
    target.sessionBottomSheet = finder.castView(view, R.id.bottom_sheet, "field 'sessionBottomSheet'");
    view = finder.findOptionalView(source, R.id.session_background, null);
    target.sessionBackground = finder.castView(view, R.id.session_background, "field 'sessionBackground'");
    view = finder.findOptionalView(source, R.id.session_three_layout, null);
    target.sessionThreeLayout = finder.castView(view, R.id.session_three_layout, "field 'sessionThreeLayout'");
    view = finder.findOptionalView(source, R.id.session_two_layout, null);
    target.sessionTwoLayout = finder.castView(view, R.id.session_two_layout, "field 'sessionTwoLayout'");
    view = finder.findOptionalView(source, R.id.session_one_layout, null);
    target.sessionOneLayout = finder.castView(view, R.id.session_one_layout, "field 'sessionOneLayout'");
    view = finder.findOptionalView(source, R.id.session_zero_layout, null);
    target.sessionZeroLayout = finder.castView(view, R.id.session_zero_layout, "field 'sessionZeroLayout'");
    // make_video_btn gets a listener but is kept in no field. The fragment cannot reach it through
    // this binder, and unbind has nothing to clear for it.
    view = finder.findOptionalView(source, R.id.make_video_btn, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.makeVideoCollectionsClick();
        }
      });
    }
    // Like make_video_btn, session_close_btn is bound for clicks only and stored nowhere.
    view = finder.findOptionalView(source, R.id.session_close_btn, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sessionSheetCloseClick();
        }
      });
    }
  }

  /**
   * Sets each field that bind assigned back to null so the fragment no longer refers to the views.
   * It makes no lookups and leaves the listeners on the views; the two views bind keeps no field
   * for are not touched. After it runs, every one of these fields reads null, so fragment code
   * that may run later must check for that.
   */
  @Override public void unbind(T target) {
    // The order matches bind, so the two lists can be checked against each other when a binding is
    // added or removed.
    target.playerLayout = null;
    target.playerParentContainer = null;
    target.playerParentBackgroundImage = null;
    target.dragViewsContainer = null;
    target.promoContainer = null;
    target.promoImageView = null;
    target.promoSignUp = null;
    target.playerContainer = null;
    target.playerCardView = null;
    target.playerTopView = null;
    target.faceHeadContainer = null;
    target.playerFace = null;
    target.playerHead = null;
    target.playerLegs = null;
    target.playerBackgroundContainer = null;
    target.stackImage = null;
    target.videoThumbnail = null;
    target.nextVideoButton = null;
    target.previousVideoButton = null;
    target.menuPreTrialLayout = null;
    target.homeButton = null;
    target.trialSubscribeButton = null;
    target.trialLoginButton = null;
    target.menuOptionsLayout = null;
    target.menuLoginButton = null;
    target.menuSubscribeButton = null;
    target.menuHomeButton = null;
    target.menuProfileButton = null;
    target.menuPaintButton = null;
    // Each of the seven theme fields is cleared, including tabletThemeBlue, which holds the
    // theme_ice view.
    target.tabletThemeTeal = null;
    target.tabletThemeGreen = null;
    target.tabletThemeOrange = null;
    target.tabletThemeYellow = null;
    target.tabletThemePurple = null;
    target.tabletThemePink = null;
    target.tabletThemeBlue = null;
    target.menuOverlayButton = null;
    target.menuShelf = null;
    target.mainSearchDrawer = null;
    target.mainSearchRecyclerView = null;
    target.searchSuggestionRecyclerView = null;
    // This is cleared like the rest even though bind requires the view, so after unbind even this
    // field reads null.
    target.searchIconsRecyclerView = null;
    target.searchMainIcon = null;
    target.searchBoxContainer = null;
    target.searchEditText = null;
    target.searchIconHolder = null;
    target.editTextCloseButton = null;
    target.searchErrorContainer = null;
    target.searchErrorImage = null;
    target.searchErrorText = null;
    target.miniSearchDrawer = null;
    target.miniSearchRecyclerView = null;
    // The plain View fields miniSearchBox, leftEdge and rightEdge are cleared the same way as the
    // cast fields.
    target.miniSearchBox = null;
    target.searchDropBox = null;
    target.miniSearchHandle = null;
    target.miniCollectionsHandle = null;
    target.mainSearchHandle = null;
    target.mainCollectionsHandle = null;
    target.mainCollectionsDrawer = null;
    target.mainCollectionsRecyclerView = null;
    target.collectionsEditButton = null;
    target.miniCollectionsDrawer = null;
    target.miniCollectionsDropLayout = null;
    target.miniCollectionsSignUpLayout = null;
    // This field held the session_zero_img view.
    target.makeVideoCollectionsButton = null;
    target.miniCollectionsRecyclerView = null;
    target.collectionsDropBox = null;
    target.leftEdge = null;
    target.rightEdge = null;
    target.sessionBottomSheet = null;
    target.sessionBackground = null;
    target.sessionThreeLayout = null;
    target.sessionTwoLayout = null;
    target.sessionOneLayout = null;
    // This is the last field bind assigns; a new binding needs a matching line here so its view is
    // also released.
    target.sessionZeroLayout = null;
  }
}
