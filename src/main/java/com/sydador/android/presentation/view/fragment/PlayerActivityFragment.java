/*
 * Runs the main video screen. It holds a player card that can be dragged into a search or a
 * collections drop box, two pairs of sliding drawers for search and collections, the menu, trial
 * prompts and theme colours. User input arrives as ButterKnife clicks, touches on the player
 * container, drawer listeners, search text and adapter clicks, and is forwarded to the
 * PlayerContract presenter, which calls back into the PlayerContract.View methods here to change
 * the views. The VelmenixPlayer is built in onViewCreated and reports back through update() as an
 * Observer; many methods test it for null and do nothing before then. Drag state lives in fields
 * shared by onTouch, the drawer scroll listeners and showRestoredPushedViews, and
 * saveDragPositions must record the resting positions before any view is moved.
 */
package com.sydador.android.presentation.view.fragment;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.velmenix.android.VelmenixNotification;
import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.VelmenixPlayerLayout;
import com.velmenix.android.PlayerDomain;
import com.velmenix.android.configuration.Options;
import com.velmenix.android.item.Stream;
import com.velmenix.android.item.UnbundledVideo;
import com.velmenix.android.performance.PerformanceMonitor;
import com.velmenix.android.performance.PerformanceMonitorBuilder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.tocaboca.sydador.R;
import com.sydador.android.data.entity.CollectionsEntity;
import com.sydador.android.data.entity.SearchSuggestEntity;
import com.sydador.android.domain.Video;
import com.sydador.android.presentation.presenter.PlayerContract;
import com.sydador.android.presentation.view.activity.ActivityOpenCV;
import com.sydador.android.presentation.view.activity.LoginActivity;
import com.sydador.android.presentation.view.activity.SignUpActivity;
import com.sydador.android.presentation.view.activity.SplashActivity;
import com.sydador.android.presentation.view.activity.WelcomeActivity;
import com.sydador.android.presentation.view.model.SearchIcon;
import com.sydador.android.presentation.view.ui.PlayerTopView;
import com.sydador.android.presentation.view.ui.adapters.CollectionsAdapter;
import com.sydador.android.presentation.view.ui.adapters.SearchIconAdapter;
import com.sydador.android.presentation.view.ui.adapters.SearchSuggestAdapter;
import com.sydador.android.presentation.view.ui.adapters.VideoSearchResultAdapter;
import com.sydador.android.presentation.view.ui.velmenix.DefaultVelmenixPlayerInlineControls;
import com.sydador.android.presentation.view.ui.velmenix.OptimizedVelmenixPlayerLayoutController;
import com.sydador.android.util.Constants;
import com.sydador.android.util.JNIImageManager;
import com.sydador.android.util.Log;
import com.sydador.android.util.SoundManager;

import java.io.File;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PlayerActivityFragment extends BaseFragment implements View.OnTouchListener, PlayerContract.View, DefaultVelmenixPlayerInlineControls.VideoPlayerInterface, Observer {

    /**
     * Static, so the flag is shared by every instance of this fragment and keeps its value after
     * one is destroyed. It decides which branch collectionsEditButtonToggle takes.
     */
    private static boolean collectionsEditMode = false;

    /**
     * Created in onViewCreated and null before that, which is why many callbacks below test it
     * before pausing, resuming or playing.
     */
    protected VelmenixPlayer player;

    /**
     * Frame animation on stackImage, started by showNextVideo and showPreviousVideo. The running
     * one is stopped before a new background replaces it.
     */
    private AnimationDrawable stackAnimation;

    /**
     * One field serves both drop boxes. showPushedViewsForSearch and showPushedViewsForCollection
     * each stop it before pointing it at their own drop box's background, and the close and
     * drop-box methods stop whichever one is current.
     */
    private AnimationDrawable dropBoxAnimation;
    /**
     * Tracks the frame animation on playerLegs that the tap, drag and next/previous methods set,
     * so each of them can stop the running one before swapping the background.
     */
    private AnimationDrawable legsAnimation;


    /**
     * Player offset from the raw touch point at ACTION_DOWN, x then y. During ACTION_MOVE, adding
     * the current raw coordinate to it gives the player's new position.
     */
    private float dragOffsetPlayerX;

    private float dragOffsetPlayerY;

    /**
     * Resting player position from saveDragPositions. It is sent back through
     * presenter.stopDragging when a drag ends outside both drop boxes or when pushed views are
     * restored.
     */
    private float originalPlayerX;

    private float originalPlayerY;

    /**
     * Resting position of dragViewsContainer, captured and used in the same way as the player's.
     */
    private float originalContainerX;

    private float originalContainerY;

    /**
     * Same as the player offsets, for dragViewsContainer. Example: a container x of 100 and a raw
     * touch x of 300 give an offset of -200. A move to raw x 350 then places the container at 150,
     * so it travels the same 50 pixels as the finger.
     */
    private float dragOffsetContainerX;

    private float dragOffsetContainerY;

    /**
     * Resting position of playerBackgroundContainer. Only showRestoredPushedViews moves it back,
     * and it does so directly rather than through the presenter.
     */
    private float originalBackgroundX;


    private float originalBackgroundY;


    /**
     * The slide toward a drop box, built at ACTION_UP. Its end listener starts the search or
     * collections action for the presenter's current position.
     */
    private Animation dropAnimation;

    /**
     * Loaded in onCreateView and cleared in onDestroy. Once it is null, the pulse methods skip the
     * animation.
     */
    private Animation trialButtonAnimation;

    /**
     * Reloaded from resources for each next or previous video. One instance is started on both the
     * player layout and the card view.
     */
    private Animation cardShakeAnimation;

    /**
     * Built from the player in onViewCreated and read in onPause, where a statistics snapshot
     * report is written to the log.
     */
    private PerformanceMonitor performanceMonitor;

    /**
     * This value is read back from the "current_position" key in onActivityCreated.
     * onSaveInstanceState writes that key from the presenter, not from this field.
     */
    private int currentPosition = 0;

    protected OptimizedVelmenixPlayerLayoutController playerController;
    protected DefaultVelmenixPlayerInlineControls inlineControls;

    /**
     * Delays dragReadyRunnable. ACTION_UP removes a pending callback, so a touch released within
     * 250 ms never arms a drag.
     */
    final Handler dragHoldHandler = new Handler();

    // Marks the player as draggable once the touch has been held long enough
    Runnable dragReadyRunnable = new Runnable() {

        @Override
        public void run() {
            dragReady = true;
        }
    };

    /**
     * Only dragReadyRunnable sets this flag, 250 ms into a touch. Only a drag that ends outside
     * both drop boxes clears it.
     */
    private boolean dragReady = false;

    /**
     * Becomes true on the first ACTION_MOVE after the hold and is cleared on every ACTION_UP.
     * While it is true, the drawer scroll listeners and ACTION_DOWN skip saveDragPositions, and
     * the drawer checks at the top of onTouch are active.
     */
    private boolean dragging = false;

    Rect dropBoxRect = new Rect();

    private int[] locationBuffer = new int[2];
    Rect collectionsDropBoxRect = new Rect();
    /**
     * These hit rects are refreshed at the start of every onTouch call. getHitRect gives each
     * view's bounds in its parent's coordinates, including any translation, so a dragged or pushed
     * card is tested where it is drawn.
     */
    Rect dragViewsRect = new Rect();
    Rect miniSearchRect = new Rect();
    Rect miniCollectionsRect = new Rect();
    Rect leftEdgeRect = new Rect();
    Rect rightEdgeRect = new Rect();
    /**
     * Last raw touch position. ACTION_DOWN sets it only when no drag is running and both mini
     * drawers are closed. Each armed ACTION_MOVE overwrites it, so left and right are judged
     * against the previous move, not against the first touch.
     */
    float touchStartX = 0;
    float touchStartY = 0;

    private PlayerContract.Presenter presenter;


    /**
     * One adapter feeds both the main search grid and the mini search list, so one setVideos call
     * updates both.
     */
    VideoSearchResultAdapter videoSearchAdapter;

    /**
     * Likewise shared by the main collections grid and the mini collections list, so additions,
     * removals and delete mode show in both.
     */
    private CollectionsAdapter collectionsAdapter;


    /**
     * Grid manager of the main search list; showVideos scrolls it back to the top for each new
     * result set. linearLayoutManager belongs to the mini search list.
     */
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;

    private SearchSuggestAdapter searchSuggestAdapter;
    private SearchIconAdapter searchIconAdapter;

    /**
     * True while the no-internet dialog is open, so repeated failures do not stack dialogs.
     * dismissInternetAlert clears it.
     */
    private boolean internetAlertShown = false;

    /**
     * Re-enables the next and previous buttons one second after a tap.
     */
    final Handler nextVideoHandler = new Handler();

    /**
     * Alternates between 1 and 2 on each legs tap to pick which of the two tap animations plays
     * next.
     */
    private int legsState = 1;

    // Velmenix
    @Bind(R.id.velmenixPlayer)
    protected VelmenixPlayerLayout playerLayout;

    @Bind(R.id.player_cardview)
    CardView playerCardView;

    @Bind(R.id.promo_cont)
    CardView promoContainer;

    @Bind(R.id.promo_signup_btn)
    ImageView promoSignUp;

    @Bind(R.id.promo_image)
    ImageView promoImageView;

    // UI
    @Bind(R.id.stack_image)
    ImageView stackImage;

    @Bind(R.id.player_parent_cont)
    FrameLayout playerParentContainer;


    @Bind(R.id.player_bg_view)
    ImageView playerParentBackgroundImage;

    @Bind(R.id.player_container)
    LinearLayout playerContainer;

    @Bind(R.id.player_top_view)
    PlayerTopView playerTopView;


    @Bind(R.id.player_legs)
    ImageView playerLegs;

    @Bind(R.id.player_face)
    ImageView playerFace;

    @Bind(R.id.player_head)
    ImageView playerHead;


    @Bind(R.id.drag_views)
    RelativeLayout dragViewsContainer;

    @Bind(R.id.player_bg_container)
    FrameLayout playerBackgroundContainer;

    @Bind(R.id.faceHead)
    FrameLayout faceHeadContainer;



    @Bind(R.id.next_video_btn)
    Button nextVideoButton;

    @Bind(R.id.next_video_background)
    ImageView videoThumbnail;

    @Bind(R.id.prev_video_btn)
    Button previousVideoButton;

    @Bind(R.id.session_zero_layout)
    RelativeLayout sessionZeroLayout;

    @Bind(R.id.session_one_layout)
    RelativeLayout sessionOneLayout;

    @Bind(R.id.session_two_layout)
    RelativeLayout sessionTwoLayout;

    @Bind(R.id.session_three_layout)
    RelativeLayout sessionThreeLayout;

    @Bind(R.id.session_zero_img)
    ImageView makeVideoCollectionsButton;

    @Bind(R.id.session_background)
    ImageView sessionBackground;


    @Bind(R.id.bottom_sheet)
    FrameLayout sessionBottomSheet;


    // Menu
    @Bind(R.id.icon_home_btn)
    ImageView homeButton;

    @Bind(R.id.icon_login_btn)
    ImageView trialLoginButton;

    @Bind(R.id.icon_subscribe_btn)
    ImageView trialSubscribeButton;

    @Bind(R.id.menu_overlay_btn)
    ImageView menuOverlayButton;

    @Bind(R.id.menu_home_btn)
    ImageView menuHomeButton;

    @Bind(R.id.menu_paint_btn)
    ImageView menuPaintButton;

    @Bind(R.id.menu_profile_btn)
    ImageView menuProfileButton;

    @Bind(R.id.menu_login_btn)
    ImageView menuLoginButton;

    @Bind(R.id.menu_subscribe_btn)
    ImageView menuSubscribeButton;

    @Bind(R.id.menu_shelf)
    ImageView menuShelf;

    @Bind(R.id.menu_options)
    LinearLayout menuOptionsLayout;

    @Bind(R.id.menu_pretrial)
    RelativeLayout menuPreTrialLayout;

    // Tablet themes, search and collections
    @Bind(R.id.theme_ice)
    ImageView tabletThemeBlue;

    @Bind(R.id.theme_green)
    ImageView tabletThemeGreen;

    @Bind(R.id.theme_orange)
    ImageView tabletThemeOrange;

    @Bind(R.id.theme_yellow)
    ImageView tabletThemeYellow;

    @Bind(R.id.theme_pink)
    ImageView tabletThemePink;

    @Bind(R.id.theme_purple)
    ImageView tabletThemePurple;

    @Bind(R.id.theme_teal)
    ImageView tabletThemeTeal;

    @Bind(R.id.mini_search_box)
    View miniSearchBox;

    @Bind(R.id.collection_signup_cont)
    LinearLayout miniCollectionsSignUpLayout;


    @Bind(R.id.collection_drop_cont)
    LinearLayout miniCollectionsDropLayout;

    @Bind(R.id.miniSearchHandle)
    ImageView miniSearchHandle;

    @Bind(R.id.miniCollectionsHandle)
    ImageView miniCollectionsHandle;

    @Bind(R.id.main_search_drawer)
    SlidingDrawer mainSearchDrawer;

    @Bind(R.id.main_search_handle)
    ImageView mainSearchHandle;

    @Bind(R.id.main_search_icon)
    ImageView searchMainIcon;

    @Bind(R.id.search_box_cont)
    FrameLayout searchBoxContainer;

    @Bind(R.id.search_icon_holder)
    ImageView searchIconHolder;

    @Bind(R.id.search_edittext)
    AppCompatEditText searchEditText;

    @Bind(R.id.edittext_close_btn)
    ImageView editTextCloseButton;

    @Bind(R.id.left_edge)
    View leftEdge;

    @Bind(R.id.right_edge)
    View rightEdge;

    @Bind(R.id.search_error_cont)
    FrameLayout searchErrorContainer;

    @Bind(R.id.search_msg_img)
    ImageView searchErrorImage;

    @Bind(R.id.search_result_msg)
    TextView searchErrorText;

    @Bind(R.id.main_search_recyclerview)
    RecyclerView mainSearchRecyclerView;

    @Bind(R.id.mini_search_drawer)
    SlidingDrawer miniSearchDrawer;

    @Bind(R.id.mini_search_recyclerview)
    RecyclerView miniSearchRecyclerView;

    @Bind(R.id.search_suggestion_recyclerview)
    RecyclerView searchSuggestionRecyclerView;

    @Bind(R.id.select_profile_recyclerview)
    RecyclerView searchIconsRecyclerView;

    @Bind(R.id.search_drop_box)
    ImageView searchDropBox;

    @Bind(R.id.main_collections_drawer)
    SlidingDrawer mainCollectionsDrawer;

    @Bind(R.id.main_collections_handle)
    ImageView mainCollectionsHandle;

    @Bind(R.id.main_collections_recyclerview)
    RecyclerView mainCollectionsRecyclerView;

    @Bind(R.id.mini_collections_drawer)
    SlidingDrawer miniCollectionsDrawer;

    @Bind(R.id.collections_drop_box)
    ImageView collectionsDropBox;

    @Bind(R.id.collections_edit)
    ImageView collectionsEditButton;

    @Bind(R.id.mini_collections_recyclerview)
    RecyclerView miniCollectionsRecyclerView;

    /**
     * Takes no arguments. The presenter is supplied later through setPresenter, and lifecycle
     * methods such as onCreateView and onResume call it without a null check, so it must be set
     * before the fragment's view is created.
     */
    public static PlayerActivityFragment newInstance() {
        return new PlayerActivityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.info("PlayerActivityFragment", "onCreate");

    }

    @Override
    public void onResume() {
        Log.info("PlayerActivityFragment", "onResume");
        presenter.onStop();
        // The drawers are brought back in line with player.isFullscreen() before player.resume() is called.
        onFullScreenToggled();

        if (player!=null) {
            player.resume();
        }

        super.onResume();
    }

    public void handleNewIntent(){
        Log.info("PlayerActivityFragment", "onNewIntent");


        presenter.refreshUIAndData();

    }

    /**
     * Back only pauses the player here.
     */
    @Override
    public void onBackPressed() {

        if (player!=null) {
            player.pause();
        }
    }

    @Override
    public void onPause() {

        Log.info("PlayerActivityFragment", "onPause");


        presenter.onResume();

        if (player!=null) {
            player.pause();
        }

        // The drawers are closed only when all four are bound. If one is missing, none of them is
        // touched.
        if (mainSearchDrawer!=null && miniSearchDrawer!=null && mainCollectionsDrawer!=null && miniCollectionsDrawer!=null) {
            mainSearchDrawer.close();
            miniSearchDrawer.close();
            mainCollectionsDrawer.close();
            miniCollectionsDrawer.close();
        }

        // performanceMonitor is only assigned in onViewCreated, so this line expects that method
        // to have run first.
        Log.info("Performance: ", performanceMonitor.takeStatisticsSnapshot().getReport());

        super.onPause();
    }

    @Override
    public void onStop() {
        Log.info("PlayerActivityFragment", "onStop");

        if (player != null) {
            // Follows the pause from onPause. onResume calls player.resume when the fragment comes
            // back.
            player.suspend();
        }

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.info("PlayerActivityFragment", "onDestroyView");

        super.onDestroyView();

        // ButterKnife.unbind sets the bound view fields back to null. The null checks throughout
        // the class guard against this when callbacks arrive after the view is gone, such as the
        // delayed button re-enable.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        Log.info("PlayerActivityFragment", "onDestroy");

        // After this, startTrialButtonPulse and stopTrialButtonPulse do nothing with the
        // animation.
        trialButtonAnimation = null;

        presenter.onPause();
        super.onDestroy();
    }

    @Override
    public void setPresenter(PlayerContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException at once for a null presenter, rather
        // than at its first use.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getContext(){
        // This returns the application context. Dialogs and views in this class are built from
        // super.getContext() (the host activity) instead.
        return getActivity().getApplicationContext();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.info("PlayerActivityFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            Log.info("PlayerActivityFragment", "Restoring last fragment view state");
            currentPosition = savedInstanceState.getInt("current_position");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.info("PlayerActivityFragment", "onCreateView");

        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View fragmentView = inflater.inflate(R.layout.fragment_player, container, false);

        // Must run before anything below touches a bound view or an @OnClick handler can fire.
        ButterKnife.bind(this, fragmentView);


        loadMenuIcons();

        // Uses super.getContext(), the host activity, rather than the overridden getContext that
        // returns the application context.
        trialButtonAnimation = AnimationUtils.loadAnimation(super.getContext(), R.anim.signup_btn_scale);


        videoSearchAdapter = new VideoSearchResultAdapter();

        // The column count comes from a resource, so it can differ by screen configuration. It is
        // reused for the main collections grid.
        int columns = super.getContext().getResources().getInteger(R.integer.recycler_columns);

        gridLayoutManager = new GridLayoutManager(super.getContext(), columns, GridLayoutManager.VERTICAL, false);

        if (mainSearchRecyclerView!=null) {

            mainSearchRecyclerView.setLayoutManager(gridLayoutManager);
            mainSearchRecyclerView.setAdapter(videoSearchAdapter);
        }

        searchSuggestAdapter = new SearchSuggestAdapter();

        if (searchSuggestionRecyclerView!=null) {

            searchSuggestionRecyclerView.setLayoutManager(new LinearLayoutManager(super.getContext(), LinearLayoutManager.VERTICAL, false));
            searchSuggestionRecyclerView.setAdapter(searchSuggestAdapter);
        }

        // A method reference listener. The handlers further down ignore negative positions.
        searchSuggestAdapter.setOnItemClickListener(this::onSuggestionClick);

        searchIconAdapter = new SearchIconAdapter(getActivity(), false);

        searchIconsRecyclerView.setLayoutManager(new LinearLayoutManager(super.getContext(), LinearLayoutManager.HORIZONTAL, false));
        searchIconsRecyclerView.setAdapter(searchIconAdapter);

        searchIconAdapter.setOnItemClickListener(this::onSearchIconClick);

        if (searchEditText!=null) {
            searchEditText.addTextChangedListener(new TextWatcher() {

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Each non-empty change asks for suggestions with the full current text; clearing
                // the box to empty sends no request. Any change, including a clear, also removes
                // the search icon background.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.info("PlayerActivityFragment", "TEXT CHANGED");

                    if (s.length() != 0) {

                        presenter.loadSearchSuggestions(searchEditText.getText().toString());
                    }

                    if (searchIconHolder != null) {

                        Log.info("PlayerActivityFragment", "Remove Search Icon");
                        searchIconHolder.setBackground(null);
                    }

                }

                public void afterTextChanged(Editable s) {

                }
            });
        }

        if (searchEditText!=null) {
            // Losing focus hides the keyboard and swaps the suggestions for the results; see
            // onSearchFocusChange.
            searchEditText.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChange(v, hasFocus));
        }




        if (searchEditText!=null) {
            searchEditText.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));

        }






        if (miniSearchRecyclerView!=null) {

            miniSearchRecyclerView.setHasFixedSize(true);
        }


        // The mini list gets its own vertical manager, kept in linearLayoutManager, while sharing
        // videoSearchAdapter with the main grid.
        if (miniSearchRecyclerView!=null) {

            linearLayoutManager = new LinearLayoutManager(super.getContext());
            miniSearchRecyclerView.setLayoutManager(linearLayoutManager);
            miniSearchRecyclerView.setAdapter(videoSearchAdapter);
        }


        videoSearchAdapter.setOnItemClickListener(this::onVideoResultClick);



        collectionsAdapter = new CollectionsAdapter();

        if (mainCollectionsRecyclerView!=null) {
            mainCollectionsRecyclerView.setLayoutManager(new GridLayoutManager(super.getContext(), columns, GridLayoutManager.VERTICAL, false));
            mainCollectionsRecyclerView.setAdapter(collectionsAdapter);
        }

        // Large screens start with delete mode on. disableCollectionsEdit never turns the
        // adapter's delete mode off on those screens, so it stays on for the life of the view.
        if (isLargeScreen()) {

            enableCollectionsEdit();
        }

        if (miniCollectionsRecyclerView!=null) {
            miniCollectionsRecyclerView.setLayoutManager(new LinearLayoutManager(super.getContext(), LinearLayoutManager.VERTICAL, false));
            miniCollectionsRecyclerView.setAdapter(collectionsAdapter);
        }

        collectionsAdapter.setOnItemClickListener(new CollectionsAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.info("PlayerActivityFragment", "onItemClick");

                // Negative positions are skipped.
                if (position>=0) {

                    presenter.playCollectionItem(collectionsAdapter.getItem(position));
                }
            }

            @Override
            public void onItemDelete(View view, int position) {
                Log.info("PlayerActivityFragment", "onItem Delete "+"position: "+String.valueOf(position));

                SoundManager.playSound("collection_delete_video");

                // Only positions below getItemCount reach the presenter, together with the item at
                // that position.
                if(collectionsAdapter.getItemCount()>position) {

                    presenter.removeFromCollections(collectionsAdapter.getItem(position),position);
                }
            }
        });

        if (playerContainer!=null) {
            // The whole player container acts as the drag handle, and every touch on it goes
            // through onTouch.
            playerContainer.setOnTouchListener(this);
        }

        if (sessionBottomSheet!=null) {
            // The session sheet starts hidden. showSessionInfo shows it and sessionSheetCloseClick
            // hides it again.
            sessionBottomSheet.setVisibility(View.GONE);
        }


        // presenter.onStart runs only after every adapter, layout manager and listener above is in
        // place.
        presenter.onStart();

        return fragmentView;
    }

    /**
     * Fills the box with the chosen suggestion and switches from suggestions to results.
     * Type-ahead ids 9998 and 9999 go to searchBySuggestion with the id and the name. Any other id
     * runs an ordinary text search on the name.
     */
    void onSuggestionClick(View view, int position) {

        if (position >= 0) {

            SearchSuggestEntity clickedItem = searchSuggestAdapter.getSuggestion(position);

            if (searchEditText!=null) {
                // Setting the text fires the TextWatcher, which also requests suggestions for that
                // text.
                searchEditText.setText(clickedItem.getTypeAheadName());
            }
            searchSuggestionRecyclerView.setVisibility(View.GONE);
            mainSearchRecyclerView.setVisibility(View.VISIBLE);

            int keyId = clickedItem.getTypeAheadId();

            switch (keyId) {

                case 9998:
                    presenter.searchBySuggestion(keyId, clickedItem.getTypeAheadName());
                    break;
                case 9999:
                    presenter.searchBySuggestion(keyId, clickedItem.getTypeAheadName());
                    break;
                default:
                    presenter.onSearchSubmitted(clickedItem.getTypeAheadName());
                    break;

            }

        }
    }



    /**
     * Tracks the icon by name first, then hands the same icon to the presenter. getIcon is called
     * twice for the one position.
     */
    void onSearchIconClick(View view, int position) {

        if (position >= 0) {

            presenter.trackEmojiUse(searchIconAdapter.getIcon(position).getIconName());

            presenter.handleSearchIcon(searchIconAdapter.getIcon(position));
        }
    }


    /**
     * The id check ties the handler to the search box. Any exception is swallowed, which leaves
     * the views as they were when it was thrown.
     */
    void onSearchFocusChange(View v, boolean hasFocus) {
        try {

            if (v.getId() == R.id.search_edittext && !hasFocus) {

                Log.info("PlayerActivityFragment", "SEARCH HAS NO FOCUS");

                InputMethodManager imm = (InputMethodManager) super.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                if (searchSuggestionRecyclerView != null) {

                    searchSuggestionRecyclerView.setVisibility(View.GONE);
                }
                if (mainSearchRecyclerView != null) {

                    mainSearchRecyclerView.setVisibility(View.VISIBLE);
                }

                // The search icons reappear only on large screens.
                if (isLargeScreen()) {

                    if (searchIconsRecyclerView != null) {

                        searchIconsRecyclerView.setVisibility(View.VISIBLE);
                    }
                }


            } else if (v.getId() == R.id.search_edittext && hasFocus) {
                Log.info("PlayerActivityFragment", "SEARCH HAS FOCUS");
                if (searchIconHolder != null) {

                    searchIconHolder.setBackground(null);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only the search action submits, with surrounding spaces trimmed. Returning false leaves the
     * event unconsumed, so the default editor-action handling still runs.
     */
    boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {


            presenter.onSearchSubmitted(searchEditText.getText().toString().trim());
            searchSuggestionRecyclerView.setVisibility(View.GONE);
            mainSearchRecyclerView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    void onVideoResultClick(View view, int position) {

        if (position >= 0) {

            presenter.playSearchResult(videoSearchAdapter.getVideo(position));
        }
    }


    /**
     * Picasso's fit() waits until each target has been measured and then resizes to it, and
     * centerCrop fills the bounds. On phones the paint button gets a fixed image directly instead.
     */
    private void loadMenuIcons() {

        if (homeButton!=null) {

            Picasso.with(super.getContext()).load(R.drawable.icon_home_btn).fit().centerCrop().into(homeButton);
        }

        if (menuProfileButton!=null) {

            Picasso.with(super.getContext()).load(R.drawable.profile_bee_01).fit().centerCrop().into(menuProfileButton);
        }

        if (menuHomeButton!=null) {

            Picasso.with(super.getContext()).load(R.drawable.icon_home_btn).fit().centerCrop().into(menuHomeButton);
        }

        if (menuOverlayButton!=null) {

            Picasso.with(super.getContext()).load(R.drawable.menu_overlay_btn).fit().centerCrop().into(menuOverlayButton);
        }

        if (!isLargeScreen()) {

            if (menuPaintButton!=null) {

                menuPaintButton.setImageResource(R.drawable.menu_paint_yellow);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mainSearchDrawer!=null) {

            mainSearchDrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
                @Override
                public void onScrollStarted() {

                    // Positions are saved as the drawer starts opening from closed, before
                    // showPushedViewsForSearch or showPushedViewsForCollection shifts the views
                    // with setTranslationX. This lets showRestoredPushedViews move them back. The
                    // call is skipped during a drag, because ACTION_DOWN has already recorded the
                    // true origin.
                    if (!mainSearchDrawer.isOpened() && !dragging) {

                        saveDragPositions();
                    }

                }

                @Override
                public void onScrollEnded() {


                }
            });
        }

        // Close and open listeners run once the drawer has fully settled, and each drawer pairs a
        // close handler with an open handler.
        if (mainSearchDrawer!=null) {

            mainSearchDrawer.setOnDrawerCloseListener(this::closeSearchBar);
        }

        if (mainSearchDrawer!=null) {

            mainSearchDrawer.setOnDrawerOpenListener(this::openSearchBar);
        }

        // The collections drawer listeners mirror the search ones, including the skip of
        // saveDragPositions while a drag runs.
        if (mainCollectionsDrawer!=null) {

            mainCollectionsDrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
                @Override
                public void onScrollStarted() {

                    if (!mainCollectionsDrawer.isOpened() && !dragging) {

                        saveDragPositions();
                    }

                }

                @Override
                public void onScrollEnded() {

                }
            });
        }

        if (mainCollectionsDrawer!=null) {
            mainCollectionsDrawer.setOnDrawerCloseListener(this::closeCollectionsBar);
        }

        if (mainCollectionsDrawer!=null) {
            mainCollectionsDrawer.setOnDrawerOpenListener(this::openCollectionsBar);
        }

        // The mini drawers follow the same pattern, with panel handlers that push or restore the
        // card views.
        if (miniSearchDrawer!=null) {
            miniSearchDrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
                @Override
                public void onScrollStarted() {

                    if (!miniSearchDrawer.isOpened() && !dragging) {

                        saveDragPositions();
                    }

                }

                @Override
                public void onScrollEnded() {

                }
            });
        }

        if (miniSearchDrawer!=null) {

            miniSearchDrawer.setOnDrawerCloseListener(this::closeSearchPanel);
        }

        if (miniSearchDrawer!=null) {

            miniSearchDrawer.setOnDrawerOpenListener(this::openSearchPanel);
        }

        if (miniCollectionsDrawer!=null) {

            miniCollectionsDrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
                @Override
                public void onScrollStarted() {
                    if (!miniCollectionsDrawer.isOpened() && !dragging) {

                        saveDragPositions();
                    }

                }

                @Override
                public void onScrollEnded() {


                }
            });
        }



        if (miniCollectionsDrawer!=null) {

            miniCollectionsDrawer.setOnDrawerCloseListener(this::closeCollectionsPanel);
        }

        if (miniCollectionsDrawer!=null) {

            miniCollectionsDrawer.setOnDrawerOpenListener(this::openCollectionsPanel);
        }

        // One listener is shared by the four video lists. It plays a sound when a list enters the
        // settling state after a fling, not during a slow finger scroll.
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {

                    SoundManager.playSound("video_items_scroll");

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };

        if (mainSearchRecyclerView!=null) {

            mainSearchRecyclerView.addOnScrollListener(onScrollListener);
        }

        if (miniSearchRecyclerView!=null) {

            miniSearchRecyclerView.addOnScrollListener(onScrollListener);
        }

        if (mainCollectionsRecyclerView!=null) {

            mainCollectionsRecyclerView.addOnScrollListener(onScrollListener);
        }

        if (miniCollectionsRecyclerView!=null) {

            miniCollectionsRecyclerView.addOnScrollListener(onScrollListener);
        }

        // SearchIcon Scroll
        searchIconsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {

                    SoundManager.playSound("search_emoji_scroll");
                }
            }


        });


        // Content preloading is on, and the connection and read timeouts are both set to 10000.
        Options options = new Options.Builder().setPreloadContent(true).setConnectionTimeout(10000).setReadTimeout(10000).build();


        // The player is created only here, after the view exists. showVideo and the null-checked
        // playback calls do nothing before this point.
        player = new VelmenixPlayer("VELMENIX_PCODE_PLACEHOLDER", new PlayerDomain("https://velmenix.com"),options);


        // The monitor watches this player instance, and onPause logs its report.
        performanceMonitor = PerformanceMonitorBuilder.buildStandardMonitor(player);

        // The controller ties the layout to the player. The inline controls first get the
        // controller's style and are then installed as its controls.
        playerController = new OptimizedVelmenixPlayerLayoutController(playerLayout, player);

        inlineControls = new DefaultVelmenixPlayerInlineControls(player, playerLayout);
        playerController.applyControlStyle(inlineControls);
        playerController.setControls(inlineControls);
        // The controls keep a reference to this fragment, which implements
        // DefaultVelmenixPlayerInlineControls.VideoPlayerInterface.
        inlineControls.setPlayerFragment(this);

        // Registers update() for the player's notifications; update ignores any other Observable.
        player.addObserver(this);

    }



    /**
     * Runs when the main search drawer finishes closing. The side tabs are laid out again through
     * the presenter, any other open drawer is closed, the search message is hidden and
     * hideSearchBox resets the search box. Phones also swap the handle image back to the closed
     * tab.
     */
    final void closeSearchBar() {

        SoundManager.playSound("bar_close");

        if (!isLargeScreen()) {
            mainSearchHandle.setBackgroundResource(R.drawable.tab_search);
        }

        presenter.setUpSideTabsLayout();

        if (mainCollectionsDrawer!=null && mainCollectionsDrawer.isOpened()) {
            mainCollectionsDrawer.close();
        }

        if (miniSearchDrawer!=null && miniSearchDrawer.isOpened()) {
            miniSearchDrawer.close();
        }
        if (miniCollectionsDrawer!=null && miniCollectionsDrawer.isOpened()) {
            miniCollectionsDrawer.close();
        }

        if (searchErrorContainer!=null) {
            searchErrorContainer.setVisibility(View.GONE);
        }

        hideSearchBox();
    }

    /**
     * Runs when the main search drawer has opened. It hides the other three drawers and the right
     * edge, so only search shows, and pauses playback. closeSearchBar does not make these views
     * visible itself; it calls presenter.setUpSideTabsLayout.
     */
    final void openSearchBar() {

        SoundManager.playSound("bar_open");

        presenter.trackOpenSearch();

        if (!isLargeScreen()) {
            mainSearchHandle.setBackgroundResource(R.drawable.tab_search_close);
        }

        if (miniSearchDrawer!=null) {
            miniSearchDrawer.setVisibility(View.GONE);
        }
        if (miniCollectionsDrawer!=null) {
            miniCollectionsDrawer.setVisibility(View.GONE);
        }

        if (mainCollectionsDrawer!=null) {
            mainCollectionsDrawer.setVisibility(View.GONE);
        }

        if (rightEdge!=null) {

            rightEdge.setVisibility(View.GONE);
        }

        if (player!=null) {
            player.pause();
        }



    }

    /**
     * Collections counterpart of closeSearchBar. It does not reset the search box, but it leaves
     * edit mode through disableCollectionsEdit.
     */
    final void closeCollectionsBar() {
        SoundManager.playSound("bar_close");

        if (!isLargeScreen()) {
            mainCollectionsHandle.setBackgroundResource(R.drawable.tab_collection);
        }

        presenter.setUpSideTabsLayout();

        if (mainSearchDrawer!=null && mainSearchDrawer.isOpened()) {
            mainSearchDrawer.close();
        }

        if (miniSearchDrawer!=null && miniSearchDrawer.isOpened()) {
            miniSearchDrawer.close();
        }

        if (miniCollectionsDrawer!=null && miniCollectionsDrawer.isOpened()) {
            miniCollectionsDrawer.close();
        }

        disableCollectionsEdit();

    }


    /**
     * Collections counterpart of openSearchBar, tracked with trackOpenCollection.
     */
    final void openCollectionsBar() {
        SoundManager.playSound("bar_open");

        presenter.trackOpenCollection();

        if (!isLargeScreen()) {
            mainCollectionsHandle.setBackgroundResource(R.drawable.tab_collection_close);
        }

        if (miniSearchDrawer!=null) {
            miniSearchDrawer.setVisibility(View.GONE);
        }

        if (miniCollectionsDrawer!=null) {
            miniCollectionsDrawer.setVisibility(View.GONE);
        }
        if (mainSearchDrawer!=null) {
            mainSearchDrawer.setVisibility(View.GONE);
        }

        if (rightEdge!=null) {
            rightEdge.setVisibility(View.GONE);
        }

        if (player!=null) {
            player.pause();
        }


    }

    /**
     * Runs once the mini search drawer has closed. Loading the frame drawable as the drop box's
     * image replaces any thumbnail that showInSearchDropBox put there, and the background frame
     * animation is stopped. The presenter then scales the card back and restores the pushed views.
     */
    final void closeSearchPanel() {

        SoundManager.playSound("bar_close");

        if (searchDropBox!=null) {
            Picasso.with(searchDropBox.getContext()).load(R.drawable.rect_frame_anim).fit().into(searchDropBox);
        }

        if (dropBoxAnimation!=null) {
            dropBoxAnimation.stop();
        }

        if (searchErrorContainer!=null) {
            searchErrorContainer.setVisibility(View.GONE);
        }

        presenter.scaleOriginal();
        presenter.restorePushedViews();
    }

    /**
     * Runs when the mini search drawer has opened. Playback pauses, then the presenter is asked to
     * push the views aside for search.
     */
    final void openSearchPanel() {
        SoundManager.playSound("bar_open");

        if (player!=null) {
            player.pause();
        }

        presenter.trackOpenSearch();
        presenter.pushViewsForSearch();
    }

    /**
     * Also reverses showCollectionsSignUp: the sign-up panel is hidden and the drop layout and
     * drop box are shown again, so the next open starts on the drop box. Edit mode ends, as it
     * does when the main drawer closes.
     */
    final void closeCollectionsPanel() {

        SoundManager.playSound("bar_close");

        if (miniCollectionsSignUpLayout!=null) {
            miniCollectionsSignUpLayout.setVisibility(View.GONE);
        }

        if (miniCollectionsDropLayout!=null) {
            miniCollectionsDropLayout.setVisibility(View.VISIBLE);
        }

        if (collectionsDropBox!=null) {
            Picasso.with(collectionsDropBox.getContext()).load(R.drawable.rect_frame_anim).fit().into(collectionsDropBox);
        }

        if (dropBoxAnimation!=null) {
            dropBoxAnimation.stop();
        }

        presenter.scaleOriginal();
        presenter.restorePushedViews();

        disableCollectionsEdit();

        if (collectionsDropBox!=null) {
            collectionsDropBox.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Collections counterpart of openSearchPanel: pause, track, then ask the presenter to push the
     * views for collections.
     */
    final void openCollectionsPanel() {
        SoundManager.playSound("bar_open");
        if (player!=null) {
            player.pause();
        }

        presenter.trackOpenCollection();
        presenter.pushViewsForCollection();
    }

    /**
     * The value written here is the presenter's position, which onActivityCreated restores into
     * currentPosition.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("current_position", presenter.getCurrentPosition());
    }

    /**
     * This records the resting x/y of the drag container, the player and the background. Both the
     * end of a drag and showRestoredPushedViews restore from these values, so they must be
     * captured before any drag or drawer push moves the views.
     */
    private void saveDragPositions() {

        if (dragViewsContainer!=null) {
            originalContainerX = dragViewsContainer.getX();
            originalContainerY = dragViewsContainer.getY();
        }
        if (playerLayout!=null) {
            originalPlayerX = playerLayout.getX();
            originalPlayerY = playerLayout.getY();
        }
        if (playerBackgroundContainer!=null) {
            originalBackgroundX = playerBackgroundContainer.getX();
            originalBackgroundY = playerBackgroundContainer.getY();
        }
    }

    /**
     * With CLEAR_TOP, an existing SplashActivity in the task is brought forward and the activities
     * above it are finished. This activity then finishes itself as well.
     */
    @OnClick(R.id.icon_home_btn)
    public void iconHomeButtonClick() {
        SoundManager.playSound("player_menu_button");
        presenter.trackHomeButton();

        Intent homeIntent = new Intent(super.getContext(), SplashActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);

        getActivity().finish();
    }

    /**
     * Shared by three views: the trial subscribe icon, the promo card's button and the menu's
     * subscribe icon.
     */
    @OnClick({R.id.icon_subscribe_btn,R.id.promo_signup_btn, R.id.menu_subscribe_btn})
    public void subscribeButtonClick() {
        SoundManager.playSound("signup_button");

        presenter.onResume();

        Intent overlayIntent = new Intent(getActivity(), SignUpActivity.class);
        startActivity(overlayIntent);
    }


    /**
     * Login is not started here. The presenter is asked through openLogin, and it calls back into
     * this class's openLogin.
     */
    @OnClick({R.id.icon_login_btn, R.id.menu_login_btn})
    public void loginButtonClick() {
        SoundManager.playSound("login_button");

        presenter.openLogin();
    }

    /**
     * Same flow as iconHomeButtonClick, for the menu's home icon.
     */
    @OnClick(R.id.menu_home_btn)
    public void menuHomeButtonClick() {

        SoundManager.playSound("player_menu_button");

        presenter.trackHomeButton();

        Intent homeIntent = new Intent(super.getContext(), SplashActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);

        getActivity().finish();
    }

    @OnClick(R.id.menu_profile_btn)
    public void menuProfileButtonClick() {

        SoundManager.playSound("player_menu_button");

        presenter.onProfilesButtonClicked();
    }

    @OnClick(R.id.menu_paint_btn)
    public void menuPaintButtonClick() {

        SoundManager.playSound("player_color_circle");


        // The paint button is passed to the presenter along with the request for the next theme.
        presenter.selectNextTheme(menuPaintButton);
    }

    @OnClick(R.id.menu_overlay_btn)
    public void menuOverlayButtonClick() {

        SoundManager.playSound("player_menu_button");

        presenter.onResume();

        presenter.trackUgcButton();

        // The slide transition applies to this start only, because it is set right after
        // startActivity.
        Intent overlayIntent = new Intent(getActivity(), ActivityOpenCV.class);
        startActivity(overlayIntent);

        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    }

    /**
     * Closes the drawer only if it is open. The drawer's close listener then does the cleanup.
     */
    @OnClick(R.id.search_box_close_btn)
    public void searchTabXClick() {
        if (mainSearchDrawer!=null && mainSearchDrawer.isOpened()) {

            mainSearchDrawer.close();
        }
    }

    @OnClick(R.id.collections_box_close_btn)
    public void searchCollectionsXClick() {
        if (mainCollectionsDrawer!=null && mainCollectionsDrawer.isOpened()) {

            mainCollectionsDrawer.close();
        }
    }

    @OnClick(R.id.main_search_icon)
    public void mainSearchIconClick() {

        SoundManager.playSound("search_search_icon");

        showSearchBox();
    }

    /**
     * Tapping the mini search box trades the mini drawer for the full search drawer.
     */
    @OnClick(R.id.mini_search_box)
    public void miniSearchBoxClick() {

        if (miniSearchDrawer!=null) {

            miniSearchDrawer.close();
        }

        if (mainSearchDrawer!=null) {

            mainSearchDrawer.open();
        }
    }

    @OnClick(R.id.session_zero_img)
    public void makeVideoCollectionsClick() {
        // Pushed views are restored before the sign-up screen starts, so the card is back in place
        // when the user returns.
        showRestoredPushedViews();

        Intent signUpIntent = new Intent(super.getContext(), SignUpActivity.class);
        startActivity(signUpIntent);


    }

    @OnClick(R.id.session_info_signup_btn)
    public void  sessionInfoSignUpClick() {

        Intent signUpIntent = new Intent(super.getContext(), SignUpActivity.class);
        startActivity(signUpIntent);
    }

    @OnClick(R.id.edittext_close_btn)
    public void closeEditTextClick() {


        SoundManager.playSound("search_edittext_close");

        hideSearchBox();
    }

    /**
     * The static flag decides the direction, and each branch plays its own sound.
     */
    @OnClick(R.id.collections_edit)
    public void collectionsEditButtonToggle() {

        if (!collectionsEditMode) {

            SoundManager.playSound("collection_edit_button");

            enableCollectionsEdit();
        } else {

            SoundManager.playSound("collection_done_button");

            disableCollectionsEdit();
        }


    }

    private void enableCollectionsEdit() {

        if (collectionsAdapter!=null) {

            collectionsAdapter.enableDeleteMode();
        }

        collectionsEditMode = true;

        if (collectionsEditButton!=null) {

            collectionsEditButton.setBackgroundResource(R.drawable.done_btn);
        }

    }

    /**
     * The flag and the button image are reset on every screen size, but the adapter's delete mode
     * is turned off only on phones.
     */
    private void disableCollectionsEdit() {

        if (!isLargeScreen()) {

            if (collectionsAdapter!=null) {

                collectionsAdapter.disableDeleteMode();
            }
        }

        collectionsEditMode = false;

        if (collectionsEditButton!=null) {

            collectionsEditButton.setBackgroundResource(R.drawable.edit_btn);
        }


    }


    /**
     * A tap on the player area closes an open mini search drawer.
     */
    @OnClick(R.id.player_parent_cont)
    public void playerParentContainerClick() {
        Log.info("PlayerActivityFragment","playerParentContainerClick");

        if (miniSearchDrawer != null && miniSearchDrawer.isOpened()) {

           miniSearchDrawer.close();
        }
    }

    /**
     * A restricted tab pulses the subscribe button for two seconds. Each tap posts its own stop
     * call 2000 ms later. startTrialButtonPulse does not restart an animation that is still
     * running.
     */
    @OnClick({R.id.tab_signup_btn,R.id.tab_login_btn})
    public void preTrialTabsClicked() {

        SoundManager.playSound("pre_trial_restricted");

        startTrialButtonPulse();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                stopTrialButtonPulse();

            }
        }, 2000);

    }

    /**
     * Both the next button and the next-video thumbnail land here; only the thumbnail tap closes
     * an open mini search drawer.
     */
    @OnClick({R.id.next_video_btn,R.id.next_video_background})
    public void nextVideoButtonClick(View v) {

        // While player.isFullscreen() is true, the tap has no effect at all: no sound and no change of video.
        if (!player.isFullscreen()) {

            SoundManager.playSound("player_next_video");

            if (v.getId()==R.id.next_video_background) {

                Log.info("PlayerActivityFragment","Next video thumbnail click");

                if (miniSearchDrawer != null && miniSearchDrawer.isOpened()) {

                    miniSearchDrawer.close();

                }
            }

            // Integer division by 1000 of the playhead time, so 65432 becomes 65. The presenter
            // gets this as the end time before the switch.
            int endTime = player.getPlayheadTime()/1000;

            presenter.trackVideoClose(endTime);

            presenter.playNextVideo();

            if(inlineControls!=null) {

                inlineControls.resetReplay();
            }

            // Only the button is disabled for the second; the thumbnail view stays clickable
            // during that time.
            nextVideoButton.setEnabled(false);
            nextVideoHandler.postDelayed(new Runnable() {
                public void run() {
                    // The view may be gone (and the button unbound) within that second.
                    if (nextVideoButton != null)
                        nextVideoButton.setEnabled(true);
                }
            }, 1000);
        }
    }

    @OnClick(R.id.prev_video_btn)
    public void previousVideoButtonClick() {

        // Same steps as nextVideoButtonClick without the thumbnail case. It shares
        // nextVideoHandler for the one-second re-enable.
        if (!player.isFullscreen()) {

            SoundManager.playSound("player_back_video");

            int endTime = player.getPlayheadTime()/1000;

            presenter.trackVideoClose(endTime);

            presenter.playPreviousVideo();

            if(inlineControls!=null) {

                inlineControls.resetReplay();
            }

            previousVideoButton.setEnabled(false);
            nextVideoHandler.postDelayed(new Runnable() {
                public void run() {
                    if (previousVideoButton != null)
                        previousVideoButton.setEnabled(true);
                }
            }, 1000);
        }

    }

    /**
     * Each tap stops the running legs animation and uses legsState to alternate between two tap
     * animations. The new background is read back as an AnimationDrawable. If the cast throws, the
     * empty catch leaves the new background unanimated, and legsState has already flipped.
     */
    @OnClick(R.id.player_legs)
    public void playerLegsClick() {

        try {

            if (playerLegs!=null) {

                SoundManager.playSound("player_tap_legs");


                if (legsAnimation != null) {
                    legsAnimation.stop();
                }

                if (legsState == 1) {

                    playerLegs.setBackgroundResource(R.drawable.player_legs_tap_two);

                    legsState = 2;
                } else {

                    playerLegs.setBackgroundResource(R.drawable.player_legs_tap_one);

                    legsState = 1;
                }

                legsAnimation = (AnimationDrawable) playerLegs.getBackground();
                legsAnimation.start();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Closing the session sheet also moves the presenter on to the next video.
     */
    @OnClick(R.id.session_sheet_close_btn)
    public void sessionSheetCloseClick() {

        SoundManager.playSound("close_button");

        presenter.onNextVideo();

        if (sessionBottomSheet!=null) {
            sessionBottomSheet.setVisibility(View.GONE);
        }
    }


    @Override
    public void showNotificationPrompt() {

        if (player!=null) {
            player.pause();
        }

        // This notification prompt cannot be cancelled. Only its two buttons close it, and both
        // resume the player through player.resume() after passing the choice to the presenter.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(super.getContext());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.notification_layout, null);
        dialogBuilder.setView(dialogView);
        AlertDialog notificationAlert = dialogBuilder.create();

        ImageView background = (ImageView) dialogView.findViewById(R.id.notification_bg);
        Picasso.with(super.getContext()).load(R.drawable.pushnote_prompt).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(background);
        Button yesBtn = (Button) dialogView.findViewById(R.id.notification_yes);
        yesBtn.setOnClickListener((View v) -> {

            onNotificationYes(notificationAlert, v);

        });
        Button noBtn = (Button) dialogView.findViewById(R.id.notification_no);
        noBtn.setOnClickListener((View v) -> {
            onNotificationNo(notificationAlert, v);


        });

        notificationAlert.setCancelable(false);

        // The transparent background leaves only the layout's own image visible, with no dialog
        // frame.
        notificationAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        notificationAlert.show();

    }

    /**
     * Both notification buttons run the same order: record the choice, close the dialog, then
     * resume the playback that showNotificationPrompt paused. A missing presenter only skips the
     * record step.
     */
    final void onNotificationYes(AlertDialog dialog, View v) {

        if (presenter != null) {
            presenter.setNotificationOptIn(true);
        }

        dialog.dismiss();

        if (player!=null) {
            player.resume();
        }
    }

    final void onNotificationNo(AlertDialog dialog, View v) {

        if (presenter != null) {
            presenter.setNotificationOptIn(false);
        }

        dialog.dismiss();

        if (player!=null) {
            player.resume();
        }
    }

    /**
     * remainingSessions picks one of four layouts for the values 0 to 3, and the message string is
     * only logged. Any other count changes no layout but still shows the bottom sheet. For 1 to 3,
     * phones get a centre-cropped background. For 0 the bitmap is cleared and only large screens
     * load a new one, so phones show none.
     */
    @Override
    public void showSessionInfo(int remainingSessions) {

        String message;

        if (remainingSessions!=0) {
            message = "You can try Toca TV " + String.valueOf(remainingSessions) + " times for free!";
        } else {
            message = "Sign Up to get full access!";
        }

        Log.info("PlayerActivityFragment","Show SessionInfo: "+message);

        switch (remainingSessions) {

            case 0:


                if (sessionThreeLayout!=null) {
                    sessionThreeLayout.setVisibility(View.GONE);
                }

                if (sessionTwoLayout!=null) {
                    sessionTwoLayout.setVisibility(View.GONE);
                }

                if (sessionOneLayout!=null) {
                    sessionOneLayout.setVisibility(View.GONE);
                }
                if (sessionZeroLayout!=null) {
                    sessionZeroLayout.setVisibility(View.VISIBLE);
                }

                if (sessionBackground!=null) {
                    sessionBackground.setImageBitmap(null);
                }

                if (isLargeScreen()) {

                    Picasso.with(super.getContext()).load(R.drawable.bg_session0_tablet).fit().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(sessionBackground);
                }

                break;
            case 1:

                if (sessionThreeLayout!=null) {
                    sessionThreeLayout.setVisibility(View.GONE);
                }

                if (sessionTwoLayout!=null) {
                    sessionTwoLayout.setVisibility(View.GONE);
                }

                if (sessionOneLayout!=null) {
                    sessionOneLayout.setVisibility(View.VISIBLE);
                }

                if (isLargeScreen()) {

                    Picasso.with(super.getContext()).load(R.drawable.bg_session1_tablet).fit().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(sessionBackground);

                } else {

                    Picasso.with(super.getContext()).load(R.drawable.bg_session1).fit().centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(sessionBackground);
                }

                if (sessionZeroLayout!=null) {
                    sessionZeroLayout.setVisibility(View.GONE);
                }


                break;
            case 2:

                if (sessionThreeLayout!=null) {
                    sessionThreeLayout.setVisibility(View.GONE);
                }
                if (sessionTwoLayout!=null) {
                    sessionTwoLayout.setVisibility(View.VISIBLE);
                }

                if (isLargeScreen()) {

                    Picasso.with(super.getContext()).load(R.drawable.bg_session2_tablet).fit().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(sessionBackground);
                } else {

                    Picasso.with(super.getContext()).load(R.drawable.bg_session2).fit().centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(sessionBackground);
                }

                if (sessionOneLayout!=null) {
                    sessionOneLayout.setVisibility(View.GONE);
                }
                if (sessionZeroLayout!=null) {
                    sessionZeroLayout.setVisibility(View.GONE);
                }

                break;
            case 3:


                if (sessionThreeLayout!=null) {
                    sessionThreeLayout.setVisibility(View.VISIBLE);
                }

                if (isLargeScreen()) {

                    Picasso.with(super.getContext()).load(R.drawable.bg_session3_tablet).fit().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(sessionBackground);
                } else {

                    Picasso.with(super.getContext()).load(R.drawable.bg_session3).fit().centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(sessionBackground);
                }

                if (sessionTwoLayout!=null) {
                    sessionTwoLayout.setVisibility(View.GONE);
                }
                if (sessionOneLayout!=null) {
                    sessionOneLayout.setVisibility(View.GONE);
                }
                if (sessionZeroLayout!=null) {
                    sessionZeroLayout.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }

        if (sessionBottomSheet!=null) {
            sessionBottomSheet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The pre-trial menu replaces the options menu. On large screens the login and subscribe icons
     * are hidden as well.
     */
    @Override
    public void showPreTrialMenu() {
        if (menuPreTrialLayout!=null) {
            menuPreTrialLayout.setVisibility(View.VISIBLE);
        }
        if (menuOptionsLayout!=null) {
            menuOptionsLayout.setVisibility(View.GONE);
        }

        if (isLargeScreen()) {
            hideLoginAndSubscribeButtons();
        }
    }

    @Override
    public void showOptionsMenu() {
        if (menuPreTrialLayout!=null) {
            menuPreTrialLayout.setVisibility(View.GONE);
        }
        if (menuOptionsLayout!=null) {
            menuOptionsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoginAndSubscribeButtons() {
        if (menuLoginButton!=null && menuSubscribeButton!=null) {
            menuLoginButton.setVisibility(View.VISIBLE);
            menuSubscribeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE, not GONE, so both icons keep their space in the layout. If either one is unbound,
     * neither changes.
     */
    @Override
    public void hideLoginAndSubscribeButtons() {

        if (menuLoginButton!=null && menuSubscribeButton!=null) {

            menuLoginButton.setVisibility(View.INVISIBLE);
            menuSubscribeButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The profile id is looked up in Constants.drawableCache, and the result is unboxed and loaded
     * by Picasso as a drawable resource.
     */
    @Override
    public void showProfileImage(int profileImageID) {


        int drawable = Constants.drawableCache.get(profileImageID).intValue();


        if (menuProfileButton != null) {

            Picasso.with(super.getContext()).load(drawable).fit().centerCrop().into(menuProfileButton);
        }

    }

    /**
     * All seven theme circles share this handler, and the presenter receives the clicked view.
     */
    @OnClick({R.id.theme_teal, R.id.theme_ice, R.id.theme_orange, R.id.theme_yellow, R.id.theme_green, R.id.theme_pink, R.id.theme_purple})
    public void onTabletThemeClick(View view) {

        SoundManager.playSound("player_color_circle");

        if (presenter != null) {

            presenter.onTabletThemeClicked(view);

        }
    }


    /**
     * First, each circle is set to its off image, but only when all seven are bound. Then the
     * clicked one is set on, and its theme goes to the presenter with a colour string, an integer
     * and a background drawable id, or -1 for the four themes without one. An id not in the switch
     * leaves all circles off and selects nothing.
     */
    @Override
    public void selectTabletTheme(View view) {

        if (tabletThemeBlue!=null && tabletThemeGreen!=null && tabletThemeOrange!=null && tabletThemeYellow!=null
                && tabletThemePink!=null && tabletThemePurple!=null && tabletThemeTeal!=null) {

            tabletThemeOrange.setBackgroundResource(R.drawable.circuit_orange_tablet_off);
            tabletThemeBlue.setBackgroundResource(R.drawable.circuit_ice_tablet_off);
            tabletThemeGreen.setBackgroundResource(R.drawable.circuit_green_tablet_off);
            tabletThemePink.setBackgroundResource(R.drawable.circuit_pink_pattern_tablet_off);
            tabletThemePurple.setBackgroundResource(R.drawable.circuit_purple_space_tablet_off);
            tabletThemeTeal.setBackgroundResource(R.drawable.circuit_teal_tablet_off);
            tabletThemeYellow.setBackgroundResource(R.drawable.circuit_yellow_tablet_off);
        }

        switch(view.getId()) {

            case R.id.theme_teal:

                if (tabletThemeTeal!=null) {

                    tabletThemeTeal.setBackgroundResource(R.drawable.circuit_teal_tablet_on);
                    presenter.selectTheme(tabletThemeTeal, "#00D5D7", 0, -1);
                }
                break;
            case R.id.theme_ice:
                if (tabletThemeBlue!=null) {

                    tabletThemeBlue.setBackgroundResource(R.drawable.circuit_ice_tablet_on);
                    presenter.selectTheme(tabletThemeBlue, "#008ECA", 9, R.drawable.bg_player_ice);
                }
                break;
            case R.id.theme_orange:

                if (tabletThemeOrange!=null) {

                    tabletThemeOrange.setBackgroundResource(R.drawable.circuit_orange_tablet_on);
                    presenter.selectTheme(tabletThemeOrange, "#FF684C", 1, -1);
                }
                break;
            case R.id.theme_yellow:

                if (tabletThemeYellow!=null) {
                    tabletThemeYellow.setBackgroundResource(R.drawable.circuit_yellow_tablet_on);
                    presenter.selectTheme(tabletThemeYellow, "#FFBA00", 2, -1);
                }
                break;
            case R.id.theme_green:

                if (tabletThemeGreen!=null) {

                    tabletThemeGreen.setBackgroundResource(R.drawable.circuit_green_tablet_on);
                    presenter.selectTheme(tabletThemeGreen, "#91ED42", 5, -1);
                }
                break;
            case R.id.theme_pink:

                if (tabletThemePink!=null) {

                    tabletThemePink.setBackgroundResource(R.drawable.circuit_pink_pattern_tablet_on);
                    presenter.selectTheme(tabletThemePink, "#FF5985", 8, R.drawable.bg_player_pink_pattern);
                }
                break;
            case R.id.theme_purple:

                if (tabletThemePurple!=null) {

                    tabletThemePurple.setBackgroundResource(R.drawable.circuit_purple_space_tablet_on);
                    presenter.selectTheme(tabletThemePurple, "#C86EE9", 7, R.drawable.bg_player_purple_space);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Active search tab: both search drawers are shown and the left edge's tab image is removed.
     */
    @Override
    public void showActiveSearchTab() {
        Log.info("PlayerActivityFragment","showActiveSearchTab");
        if (mainSearchDrawer!=null) {
            mainSearchDrawer.setVisibility(View.VISIBLE);
        }
        if (miniSearchDrawer!=null) {
            miniSearchDrawer.setVisibility(View.VISIBLE);
        }
        if (leftEdge!=null) {
            leftEdge.setBackground(null);
        }

    }

    /**
     * Inactive search tab: both search drawers are gone and the left edge shows a static tab
     * image, in a tablet or a phone variant.
     */
    @Override
    public void makeInactiveSearchTab() {

        Log.info("PlayerActivityFragment","makeInactiveSearchTab");


        if (mainSearchDrawer!=null) {
            mainSearchDrawer.setVisibility(View.GONE);
        }
        if (miniSearchDrawer!=null) {
            miniSearchDrawer.setVisibility(View.GONE);
        }

        if (leftEdge!=null) {
            if (isLargeScreen()) {
                leftEdge.setBackgroundResource(R.drawable.tab_search_tablet);
            } else {
                leftEdge.setBackgroundResource(R.drawable.tab_search);
            }
        }
    }

    /**
     * Active collections tab: both collections drawers are shown, and the right edge is visible
     * with its image removed.
     */
    @Override
    public void showActiveCollectionsTab() {
        Log.info("PlayerActivityFragment","showActiveCollectionsTab");
        if (mainCollectionsDrawer!=null) {
            mainCollectionsDrawer.setVisibility(View.VISIBLE);
        }
        if (miniCollectionsDrawer!=null) {
            miniCollectionsDrawer.setVisibility(View.VISIBLE);
        }


        if (rightEdge!=null) {
            rightEdge.setVisibility(View.VISIBLE);
            rightEdge.setBackground(null);
        }

    }

    /**
     * Only the mini collections drawer is shown, and the right edge stays INVISIBLE and blank.
     */
    @Override
    public void showOnlyMiniCollectionsTab() {
        Log.info("PlayerActivityFragment","makeInactiveCollectionsTab");


        if (mainCollectionsDrawer!=null) {
            mainCollectionsDrawer.setVisibility(View.GONE);
        }
        if (miniCollectionsDrawer!=null) {
            miniCollectionsDrawer.setVisibility(View.VISIBLE);
        }


        if (rightEdge!=null) {
            rightEdge.setBackground(null);
            rightEdge.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Mirror of makeInactiveSearchTab for collections. The right edge is set to the tab image and
     * made visible.
     */
    @Override
    public void makeInactiveCollectionsTab() {

        Log.info("PlayerActivityFragment","makeInactiveCollectionsTab");


        if (mainCollectionsDrawer!=null) {
            mainCollectionsDrawer.setVisibility(View.GONE);
        }

        if (miniCollectionsDrawer!=null) {
            miniCollectionsDrawer.setVisibility(View.GONE);
        }


        if (isLargeScreen()) {
            if (rightEdge!=null) {
                rightEdge.setBackgroundResource(R.drawable.tab_collection_tablet);
            }
        } else {
            if (rightEdge!=null) {
                rightEdge.setBackgroundResource(R.drawable.tab_collection);
            }
        }

        rightEdge.setVisibility(View.VISIBLE);

    }

    @Override
    public void showVideo(Video video) {

        if (player != null) {

            Log.info("PlayerActivityFragment", "showVideo");


            String embedCode = video.getVideoExternal();

            // A null or blank embed code makes this method a no-op. The player is also required,
            // so nothing happens before onViewCreated has created it.
            if (embedCode != null && !TextUtils.isEmpty(embedCode.trim())) {


                // An embed code that starts with "Toca-" marks a video stored on the device. Its
                // file is looked up by title in the videos directory. Every other embed code goes
                // to the player through player.setEmbedCode(String).
                if (embedCode.startsWith("Toca-")) {

                    Log.info("PlayerActivityFragment", "UGC Path: " + video.getVideoThumbnail());

                    try {


                        // The video title serves as the file name and is joined to the videos
                        // directory.
                        String path = video.getVideoTitle();

                        File videoPath = new File(JNIImageManager.getVideosDirectory() + File.separator + path);

                        if (videoPath.exists()) {

                            Log.info("PlayerActivityFragment", "Video File exists");

                            if (promoContainer!=null) {

                                promoContainer.setVisibility(View.INVISIBLE);
                            }

                            if (playerLayout!=null) {
                                playerLayout.setVisibility(View.VISIBLE);
                            }


                            if (inlineControls!=null) {

                                // The file name is "<date>_<title>.<ext>"; show only the title part
                                String title = video.getVideoTitle();

                                if (title!=null && !TextUtils.isEmpty(title.trim())) {


                                    // indexOf returns -1 when there is no underscore, so
                                    // substring(0) keeps the whole title. Example: '12_clip.mp4'
                                    // becomes 'clip.mp4', then 'clip'. If the name has no dot,
                                    // lastIndexOf returns -1 and the substring throws. The catch
                                    // below then logs it, and the video does not play.
                                    int underscoreIndex = title.indexOf("_");

                                    String removeDateTitle = title.substring(underscoreIndex+1);


                                    if (removeDateTitle!=null && !TextUtils.isEmpty(removeDateTitle.trim())) {
                                        String actualTitle = removeDateTitle.substring(0, removeDateTitle.lastIndexOf("."));
                                        Log.info("PlayerActivityFragment","Actual title: "+actualTitle);

                                        inlineControls.setTitle(actualTitle);
                                    }
                                }

                                inlineControls.setChannel(video.getVideoChannel());
                            }

                            // A local file is played as an unbundled mp4 stream, given by its
                            // absolute path, instead of through an embed code.
                            Stream ugcStream = new Stream(videoPath.getAbsolutePath(), "mp4");


                            UnbundledVideo unbundledVideo = new UnbundledVideo(ugcStream);

                            if (this.player != null) {

                                Log.info("PlayerActivityFragment", "show video play");

                                this.player.setUnbundledVideo(unbundledVideo);

                                this.player.play();
                            }
                        } else {
                            Log.info("PlayerActivityFragment", "Video File NOT exists");
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        Log.info("PlayerActivityFragment", "Exception Thumbnail");


                    }
                } else {
                    // setEmbedCode reports whether the code was accepted, and only then is the
                    // player shown and started. A rejected code logs the player's error and opens
                    // the no-internet dialog.
                    if (this.player.setEmbedCode(video.getVideoExternal())) {

                        Log.info("PlayerActivityFragment", "Embed code successful");

                        if (promoContainer!=null) {

                            promoContainer.setVisibility(View.INVISIBLE);
                        }

                        if (playerLayout!=null) {
                            playerLayout.setVisibility(View.VISIBLE);
                        }

                        if (inlineControls!=null) {

                            inlineControls.setTitle(video.getVideoTitle());
                            inlineControls.setChannel(video.getVideoChannel());
                        }


                        if (this.player != null) {

                            Log.info("PlayerActivityFragment", "show video play");

                            this.player.play();
                        }
                    } else {

                        Log.debug("PlayerActivityFragment", "ASSET ERROR: " + this.player.getError().toString());

                        showNoInternet();
                    }
                }
            }
        }
    }

    @Override
    public void showWildCard(int wildCardDrawableId) {
        Log.info("PlayerActivityFragment", "SHOW WILD CODE");

        if (promoContainer!=null && promoImageView!=null) {

            promoContainer.setVisibility(View.VISIBLE);

            // The sign-up button is hidden only for wildcards. showPromoCard leaves its visibility
            // unchanged.
            promoSignUp.setVisibility(View.INVISIBLE);

            Picasso.with(super.getContext()).load(wildCardDrawableId).fit().into(promoImageView);
        }

        // player.setFullscreen(false) is called before onFullScreenToggled, so the drawers re-sync with the
        // player's new state.
        player.setFullscreen(false);

        onFullScreenToggled();

        if (playerLayout!=null) {

            playerLayout.setVisibility(View.INVISIBLE);
        }

        // The image stays in place of the video until a later successful showVideo hides the promo
        // container and shows the player again.
        if (player!=null) {

            player.pause();

            player.suspend();
        }
    }

    /**
     * Same as showWildCard, except that the sign-up button's visibility is left unchanged.
     */
    @Override
    public void showPromoCard(int promoDrawableId) {
        Log.info("PlayerActivityFragment","SHOW PROMO CODE");

        if (promoContainer!=null && promoImageView!=null) {

            promoContainer.setVisibility(View.VISIBLE);

            Picasso.with(super.getContext()).load(promoDrawableId).fit().into(promoImageView);
        }

        player.setFullscreen(false);

        onFullScreenToggled();

        if (playerLayout!=null) {

            playerLayout.setVisibility(View.INVISIBLE);
        }

        if (player!=null) {

            player.pause();

            player.suspend();
        }
    }

    /**
     * Loads the upcoming video's thumbnail into the next-video view. The file name is the text
     * after the last slash, or the whole string if there is none: 'thumbs/a.jpg' gives 'a.jpg'.
     * Videos stored on the device look that name up in the videos directory and load it only if
     * the file exists. Others load the URL as given. Nothing loads without a host context.
     */
    @Override
    public void showNextVideoThumbnail(Video nextVideo) {

        String embedCode = nextVideo.getVideoExternal();

        if (embedCode!=null && !TextUtils.isEmpty(embedCode.trim())) {

            String thumbnailURL = nextVideo.getVideoThumbnail();

            int lastSlash = thumbnailURL.lastIndexOf("/");

            String fileName = thumbnailURL.substring(lastSlash + 1);

            if (embedCode.startsWith("Toca-")) {

                Log.info("PlayerActivityFragment", "UGC Thumbnail");
                File thumbnailFile = new File(JNIImageManager.getVideosDirectory() + File.separator + fileName);
                if (!TextUtils.isEmpty(thumbnailURL.trim()) && super.getContext() != null && thumbnailFile.exists()) {

                    // Tagging requests with the host context groups them, so Picasso can pause or
                    // cancel them together.
                    Picasso.with(super.getContext()).load(thumbnailFile).tag(super.getContext()).into(videoThumbnail);
                }
            } else {

                Log.info("PlayerActivityFragment","Regular Thumbnail");

                Log.info("PlayerActivityFragment", "Next Video Thumbnail: " + thumbnailURL);
                if (thumbnailURL != null && !TextUtils.isEmpty(thumbnailURL.trim()) && super.getContext() != null) {
                    Picasso.with(super.getContext()).load(thumbnailURL).tag(super.getContext()).into(videoThumbnail);
                }
            }
        }

    }

    @Override
    public void pausePlayback() {
        if (player!=null) {

            player.pause();
        }
    }

    @Override
    public void resumePlayback() {
        if (player!=null) {

            player.play();
        }
    }

    @Override
    public void showNextVideo(Video video) {

        Log.info("PlayerActivityFragment","showNextVideo");

        // presenter.playVideo is also inside this check, so without playerTopView no video is
        // played. The card and legs animations are skipped while player.isFullscreen() is true.
        if (playerTopView!=null) {
            playerTopView.startSlideAnimation();

            presenter.playVideo(video);


            if (!player.isFullscreen()) {

                cardShakeAnimation = AnimationUtils.loadAnimation(super.getContext(), R.anim.velmenix_player_shake);


                if (playerLayout!=null) {
                    playerLayout.startAnimation(cardShakeAnimation);
                }
                if (playerCardView!=null) {
                    playerCardView.startAnimation(cardShakeAnimation);

                }

                if (stackAnimation != null) {
                    stackAnimation.stop();
                }


                if (stackImage!=null) {
                    stackImage.setBackgroundResource(R.drawable.stack_next_anim);

                    stackAnimation = (AnimationDrawable) stackImage.getBackground();
                    stackAnimation.start();
                }


                if (playerLegs!=null) {

                    if (legsAnimation != null) {
                        legsAnimation.stop();
                    }

                    playerLegs.setBackgroundResource(R.drawable.stack_next_legs_anim);
                    legsAnimation = (AnimationDrawable) playerLegs.getBackground();
                    legsAnimation.start();
                }
            }
        }
    }

    /**
     * Unlike showNextVideo, this plays the video even without playerTopView. The stack and legs
     * animations run whatever player.isFullscreen() returns.
     */
    @Override
    public void showPreviousVideo(Video video) {
        if (playerTopView!=null) {

            playerTopView.startSlideAnimation();
        }

        presenter.playVideo(video);

        if (!player.isFullscreen()) {

            cardShakeAnimation = AnimationUtils.loadAnimation(super.getContext(), R.anim.velmenix_player_shake);

            if (playerLayout!=null) {
                playerLayout.startAnimation(cardShakeAnimation);
            }
            if (playerCardView!=null) {

                playerCardView.startAnimation(cardShakeAnimation);
            }

        }

        if (stackAnimation!=null) {
            stackAnimation.stop();
        }
        if (stackImage!=null) {
            stackImage.setBackgroundResource(R.drawable.stack_previous_anim);

            stackAnimation = (AnimationDrawable) stackImage.getBackground();
            stackAnimation.start();
        }


        if (playerLegs!=null) {

            if (legsAnimation != null) {
                legsAnimation.stop();
            }

            playerLegs.setBackgroundResource(R.drawable.stack_back_legs_anim);
            legsAnimation = (AnimationDrawable) playerLegs.getBackground();
            legsAnimation.start();
        }


    }

    /**
     * The mini drawers are hidden rather than shaken. Then the main search drawer and both
     * collections drawers start their shake animations, and one collections animation object
     * drives both collections drawers.
     */
    @Override
    public void shakeTabs() {

        if (miniSearchDrawer!=null && miniCollectionsDrawer!=null){

            miniSearchDrawer.setVisibility(View.INVISIBLE);
            miniCollectionsDrawer.setVisibility(View.INVISIBLE);
        }

        Animation searchTabAnim = AnimationUtils.loadAnimation(super.getContext(), R.anim.search_tab_shake);

        if (mainSearchDrawer!=null) {

            mainSearchDrawer.startAnimation(searchTabAnim);
        }

        Animation collectionTabAnim = AnimationUtils.loadAnimation(super.getContext(), R.anim.collections_tab_shake);

        if (mainCollectionsDrawer!=null) {

            mainCollectionsDrawer.startAnimation(collectionTabAnim);
        }

        if (miniCollectionsDrawer!=null) {

            miniCollectionsDrawer.startAnimation(collectionTabAnim);
        }

    }

    /**
     * Clears the animations only when the three drawers it checks are all bound. The mini drawers
     * that shakeTabs made INVISIBLE are not shown again here.
     */
    @Override
    public void stopShakingTabs() {

        if (miniSearchDrawer!=null && miniCollectionsDrawer!=null && mainCollectionsDrawer!=null){

            if (mainSearchDrawer!=null) {
                mainSearchDrawer.clearAnimation();
            }
            if (mainCollectionsDrawer!=null) {
                mainCollectionsDrawer.clearAnimation();
            }
            if (miniCollectionsDrawer!=null) {
                miniCollectionsDrawer.clearAnimation();
            }


        }

    }


    /**
     * Starts the pulse only if it has not started or has already ended, so a pulse that is already
     * running is not restarted.
     */
    @Override
    public void startTrialButtonPulse() {

        if (trialButtonAnimation!=null) {
            if (!trialButtonAnimation.hasStarted() || trialButtonAnimation.hasEnded()) {

                if (trialSubscribeButton != null) {
                    trialSubscribeButton.startAnimation(trialButtonAnimation);
                }
            }
        }
    }

    /**
     * Clearing the view's animation and cancelling the Animation object leave it ready for the
     * next start check.
     */
    @Override
    public void stopTrialButtonPulse(){

        if (trialSubscribeButton!=null) {
            trialSubscribeButton.clearAnimation();
        }

        if (trialButtonAnimation!=null) {
            trialButtonAnimation.cancel();
        }
    }

    /**
     * Drag direction feedback: the top view looks left and the legs play the left drag animation.
     */
    @Override
    public void showDraggingLeft() {

        if (playerTopView!=null) {
            playerTopView.setLookLeft();
        }

        if (playerLegs!=null) {

            playerLegs.setBackgroundResource(R.drawable.player_legs_drag_left);
            legsAnimation = (AnimationDrawable) playerLegs.getBackground();
            legsAnimation.start();
        }

    }

    @Override
    public void showDraggingRight() {
        if (playerTopView!=null) {

            playerTopView.setLookRight();
        }

        if (playerLegs!=null) {

            playerLegs.setBackgroundResource(R.drawable.player_legs_drag_right);
            legsAnimation = (AnimationDrawable) playerLegs.getBackground();
            legsAnimation.start();
        }
    }

    /**
     * Stops the legs animation and sets a still frame. Clearing the background first drops the old
     * AnimationDrawable.
     */
    @Override
    public void showDraggingStopped() {

        if (playerTopView!=null) {

            playerTopView.resetDrawables();
        }

        if (playerLegs!=null) {

            if (legsAnimation != null) {
                legsAnimation.stop();
            }

            playerLegs.setBackgroundDrawable(null);

            playerLegs.setBackgroundResource(R.drawable.tap_on_legs_a_legs_00432);
        }
    }

    /**
     * A duration of 0 makes each update jump straight to the position, so the card follows the
     * finger without lag. The arguments are absolute x/y values computed in onTouch. Playback
     * pauses and the prev/next buttons hide while dragging.
     */
    @Override
    public void moveDraggedViews(float containerDistanceX, float containerDistanceY, float playerDistanceX, float playerDistanceY) {

        presenter.pausePlayback();

        if (nextVideoButton!=null) {
            nextVideoButton.setVisibility(View.INVISIBLE);
        }

        if (previousVideoButton!=null) {
            previousVideoButton.setVisibility(View.INVISIBLE);
        }

        if (dragViewsContainer!=null) {
            dragViewsContainer.animate().x(containerDistanceX).y(containerDistanceY).setDuration(0).start();
        }

        if (playerLayout!=null) {
            playerLayout.animate().x(playerDistanceX).y(playerDistanceY).setDuration(0).start();
        }

    }

    /**
     * Puts the card back at the given positions and shows the buttons and legs again.
     */
    @Override
    public void stopDragging(float originalContainerDistanceX, float originalContainerDistanceY, float originalPlayerDistanceX, float originalPlayerDistanceY) {

        Log.info("PlayerActivityFragment","stopDragging");

        if (nextVideoButton!=null) {
            nextVideoButton.setVisibility(View.VISIBLE);
        }

        if (previousVideoButton!=null) {
            previousVideoButton.setVisibility(View.VISIBLE);
        }

        if (playerLegs!=null) {

            playerLegs.setVisibility(View.VISIBLE);
        }

        if (dragViewsContainer!=null) {
            dragViewsContainer.animate().x(originalContainerDistanceX).y(originalContainerDistanceY).setDuration(0).start();
        }

        if (playerLayout!=null) {

            playerLayout.animate().x(originalPlayerDistanceX).y(originalPlayerDistanceY).setDuration(0).start();
        }

        // When the presenter reports that nothing can resume, the player layout stays hidden after
        // the positions are restored, so an empty player is not shown.
        boolean canResume = presenter.tryResumePlayback();

        if (!canResume) {

            Log.info("PlayerActivityFragment", "Can't resume, current video is wildcard/promocard");
            if (playerLayout!=null) {

                playerLayout.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void showScaleDown() {

        Log.info("PlayerActivityFragment","showScaleDown");

        // The card is scaled about its pivot over 250 ms, to 40% on phones and 35% on large
        // screens. showScaleOriginal scales it back to 100%.
        float scale = 0.4f; // phone

        if (isLargeScreen()) {

            scale = 0.35f;
        }

        if (dragViewsContainer!=null) {
            dragViewsContainer.animate().scaleX(scale).scaleY(scale).setDuration(250).start();
        }

        if (playerLayout!=null) {
            playerLayout.animate().scaleX(scale).scaleY(scale).setDuration(250).start();
        }

    }

    @Override
    public void showScaleOriginal() {

        Log.info("PlayerActivityFragment","showScaleOriginal");

        if (dragViewsContainer!=null) {
            dragViewsContainer.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        }

        if (playerLayout!=null) {
            playerLayout.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        }
    }

    /**
     * Makes room for search. The other drawers go, the mini search list and the prev/next buttons
     * hide, the search drop box starts its frame animation and the mini search drawer opens. Both
     * menus hide, and the background, card and player shift by the push_layout_offset_right
     * dimension.
     */
    @Override
    public void showPushedViewsForSearch() {

        Log.info("PlayerActivityFragment","showPushedViewsForSearch");

        if (mainSearchDrawer!=null) {
            mainSearchDrawer.setVisibility(View.GONE);
        }
        if (mainCollectionsDrawer!=null) {
            mainCollectionsDrawer.setVisibility(View.GONE);
        }
        if (miniCollectionsDrawer!=null) {
            miniCollectionsDrawer.setVisibility(View.GONE);
        }
        if (miniSearchRecyclerView!=null) {
            miniSearchRecyclerView.setVisibility(View.INVISIBLE);
        }
        if (nextVideoButton!=null) {
            nextVideoButton.setVisibility(View.INVISIBLE);
        }
        if (previousVideoButton!=null) {
            previousVideoButton.setVisibility(View.INVISIBLE);
        }
        if (dropBoxAnimation!=null) {
            dropBoxAnimation.stop();
        }
        if (searchDropBox!=null) {

            searchDropBox.setBackgroundResource(R.drawable.rect_frame_anim);


            dropBoxAnimation = (AnimationDrawable) searchDropBox.getBackground();
            dropBoxAnimation.start();
        }

        if (miniSearchDrawer!=null) {
            miniSearchDrawer.setVisibility(View.VISIBLE);
            if (!miniSearchDrawer.isOpened()) {
                miniSearchDrawer.open();
            }
        }

        if (menuPreTrialLayout!=null) {
            menuPreTrialLayout.setVisibility(View.GONE);
        }

        if (menuOptionsLayout!=null) {
            menuOptionsLayout.setVisibility(View.GONE);
        }

        if (playerBackgroundContainer!=null) {
            // The push is set through translationX, so it adds to the layout position and getX()
            // includes it. showRestoredPushedViews undoes it by animating x back to the saved
            // values.
            playerBackgroundContainer.setTranslationX(getResources().getDimension(R.dimen.push_layout_offset_right));
        }
        if (dragViewsContainer!=null) {
            dragViewsContainer.setTranslationX(getResources().getDimension(R.dimen.push_layout_offset_right));
        }
        if (playerLayout!=null) {
            playerLayout.setTranslationX(getResources().getDimension(R.dimen.push_layout_offset_right));
        }

    }


    /**
     * Collections counterpart of showPushedViewsForSearch. It shifts by push_layout_offset_left
     * and opens the mini collections drawer, and it leaves the mini search list untouched.
     */
    @Override
    public void showPushedViewsForCollection() {

        Log.info("PlayerActivityFragment","showPushedViewsForCollection");

        if (mainCollectionsDrawer!=null) {
            mainCollectionsDrawer.setVisibility(View.GONE);
        }

        if (mainSearchDrawer!=null) {
            mainSearchDrawer.setVisibility(View.GONE);
        }

        if (miniSearchDrawer!=null) {
            miniSearchDrawer.setVisibility(View.GONE);
        }
        if (nextVideoButton!=null) {
            nextVideoButton.setVisibility(View.INVISIBLE);
        }



        if (previousVideoButton!=null) {
            previousVideoButton.setVisibility(View.INVISIBLE);
        }

        if (dropBoxAnimation!=null) {
            dropBoxAnimation.stop();
        }

        if (collectionsDropBox!=null) {

            collectionsDropBox.setBackgroundResource(R.drawable.rect_frame_anim);

            dropBoxAnimation = (AnimationDrawable) collectionsDropBox.getBackground();
            dropBoxAnimation.start();
        }



        if (miniCollectionsDrawer!=null) {
            miniCollectionsDrawer.setVisibility(View.VISIBLE);
            if (!miniCollectionsDrawer.isOpened()) {
                miniCollectionsDrawer.open();
            }
        }

        if (menuPreTrialLayout!=null) {
            menuPreTrialLayout.setVisibility(View.GONE);
        }

        if (menuOptionsLayout!=null) {
            menuOptionsLayout.setVisibility(View.GONE);
        }

        if (playerBackgroundContainer!=null) {
            playerBackgroundContainer.setTranslationX(getResources().getDimension(R.dimen.push_layout_offset_left));
        }

        if (dragViewsContainer!=null) {
            dragViewsContainer.setTranslationX(getResources().getDimension(R.dimen.push_layout_offset_left));
        }
        if (playerLayout!=null) {
            playerLayout.setTranslationX(getResources().getDimension(R.dimen.push_layout_offset_left));
        }

    }

    /**
     * Reverse of both push methods. Drawers, buttons and hidden views come back, the mini drawers
     * close, and every moved view returns to the positions last saved by saveDragPositions. The
     * presenter then sets up the menu and side tabs again.
     */
    @Override
    public void showRestoredPushedViews() {

        Log.info("PlayerActivityFragment","showRestoredPushedViews");

        if (mainSearchDrawer!=null) {
            mainSearchDrawer.setVisibility(View.VISIBLE);
        }

        if (mainCollectionsDrawer!=null) {
            mainCollectionsDrawer.setVisibility(View.VISIBLE);
        }

        if (nextVideoButton!=null) {
            nextVideoButton.setVisibility(View.VISIBLE);
        }

        if (previousVideoButton!=null) {
            previousVideoButton.setVisibility(View.VISIBLE);
        }

        if (miniCollectionsDrawer!=null) {
            miniCollectionsDrawer.setVisibility(View.VISIBLE);
            if (miniCollectionsDrawer.isOpened()) {
                miniCollectionsDrawer.close();
            }
        }

        if (miniSearchDrawer!=null) {
            miniSearchDrawer.setVisibility(View.VISIBLE);

            if (miniSearchDrawer.isOpened()) {

                miniSearchDrawer.close();
            }
        }


        if (dragViewsContainer!=null) {
            dragViewsContainer.setVisibility(View.VISIBLE);
        }

        if (playerLayout!=null) {
            playerLayout.setVisibility(View.VISIBLE);
        }


        if (playerBackgroundContainer!=null) {
            playerBackgroundContainer.setVisibility(View.VISIBLE);

        }

        if (playerBackgroundContainer!=null) {

            // animate().x() with a duration of 0 sets translationX so that x equals the saved
            // value, which undoes the push from showPushedViewsForSearch or
            // showPushedViewsForCollection at once.
            playerBackgroundContainer.animate().x(originalBackgroundX).y(originalBackgroundY).setDuration(0).start();
        }





        // The container and the player are restored through the presenter, which calls back into
        // stopDragging, rather than being moved directly here.
        presenter.stopDragging(originalContainerX, originalContainerY, originalPlayerX, originalPlayerY);

        presenter.setUpMenuLayout();

        presenter.setUpSideTabsLayout();




    }

    /**
     * A tap on the search drop box closes the mini search drawer, which runs closeSearchPanel.
     */
    @OnClick(R.id.search_drop_box)
    public void searchDropBoxClick() {
        if (miniSearchDrawer!=null && miniSearchDrawer.isOpened()) {
            Log.info("PlayerActivityFragment","Mini search drop box clicked");
            miniSearchDrawer.close();
        }
    }

    /**
     * Shows the dropped video in the search drop box. The card hides, and a loaded thumbnail
     * replaces the frame animation; Picasso's memory cache is neither read nor written. The file
     * name and the on-device lookup work as in showNextVideoThumbnail. When no thumbnail
     * qualifies, the animation keeps running.
     */
    @Override
    public void showInSearchDropBox(Video searchVideo) {
        if (dragViewsContainer!=null) {
            dragViewsContainer.setVisibility(View.INVISIBLE);
        }

        if (playerLayout!=null) {
            playerLayout.setVisibility(View.INVISIBLE);
        }

        String embedCode = searchVideo.getVideoExternal();

        if (embedCode!=null && !TextUtils.isEmpty(embedCode.trim())) {

            String thumbnailURL = searchVideo.getVideoThumbnail();

            int lastSlash = thumbnailURL.lastIndexOf("/");

            String fileName = thumbnailURL.substring(lastSlash + 1);


            Log.info("PlayerActivityFragment", "Search Thumbnail URL: " + thumbnailURL);
            if (embedCode.startsWith("Toca-")) {
                Log.info("PlayerActivityFragment", "Thumbnail UGC");
                File thumbnailFile = new File(JNIImageManager.getVideosDirectory() + File.separator + fileName);
                if (searchDropBox!=null && searchVideo.getVideoThumbnail() != null && !TextUtils.isEmpty(searchVideo.getVideoThumbnail().trim()) && thumbnailFile.exists()) {

                    if (dropBoxAnimation!=null) {
                        dropBoxAnimation.stop();
                    }

                    Picasso.with(searchDropBox.getContext()).load(thumbnailFile).fit().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(searchDropBox);
                }
            } else {
                Log.info("PlayerActivityFragment", "Thumbnail Search Regular");
                if (searchDropBox!=null && searchVideo.getVideoThumbnail() != null && !TextUtils.isEmpty(searchVideo.getVideoThumbnail().trim())) {

                    if (dropBoxAnimation!=null) {
                        dropBoxAnimation.stop();
                    }

                    Picasso.with(searchDropBox.getContext()).load(searchVideo.getVideoThumbnail()).fit().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(searchDropBox);
                }
            }
        }


    }

    /**
     * Switches on the type string. 'empty' and 'exact' show the message, each with its own image,
     * text and colour, 'standard' hides it, and any other value changes nothing. A null msgType
     * makes the String switch throw NullPointerException.
     */
    @Override
    public void showSearchMessage(String msgType) {
        if (searchErrorContainer!=null) {
            switch (msgType) {
                case "empty":
                    searchErrorContainer.setVisibility(View.VISIBLE);

                    if (searchErrorImage!=null) {
                        searchErrorImage.setBackgroundResource(R.drawable.error_no_search);
                    }

                    if (searchErrorText!=null) {

                        searchErrorText.setText(super.getContext().getString(R.string.search_msg_empty));
                        searchErrorText.setTextColor(Color.BLACK);
                    }


                    break;
                case "exact":
                    searchErrorContainer.setVisibility(View.VISIBLE);

                    if (searchErrorImage!=null) {
                        searchErrorImage.setBackgroundResource(R.drawable.error_one_search);
                    }

                    if (searchErrorText!=null) {
                        searchErrorText.setText(super.getContext().getString(R.string.search_msg_one));
                        searchErrorText.setTextColor(Color.WHITE);
                    }
                    break;
                case "standard":
                    searchErrorContainer.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }


        }

    }

    /**
     * Null results are ignored. New results reset the grid to its first item before the adapter
     * receives them, and the suggestions list gives way to the results.
     */
    @Override
    public void showVideos(List<Video> searchResults) {
        if (videoSearchAdapter!=null && searchResults!=null) {

            Log.info("PlayerActivityFragment","ShowVideoResult");

            if (miniSearchRecyclerView!=null) {

                miniSearchRecyclerView.setVisibility(View.VISIBLE);
            }

            if (gridLayoutManager!=null) {

                gridLayoutManager.scrollToPositionWithOffset(0,0);
            }

            videoSearchAdapter.setVideos(searchResults);

            if (searchSuggestionRecyclerView!=null) {

                searchSuggestionRecyclerView.setVisibility(View.GONE);
            }

            if (mainSearchRecyclerView!=null) {

                mainSearchRecyclerView.setVisibility(View.VISIBLE);
            }



        }
    }

    /**
     * Suggestions replace the results and any search message in the same panel.
     */
    @Override
    public void showSearchSuggestions(List<SearchSuggestEntity> searchSuggestEntityList) {


        Log.info("PlayerActivityFragment","showSuggestTextResult");

        searchSuggestAdapter.setSuggestions(searchSuggestEntityList);


        if (searchErrorContainer!=null) {
            searchErrorContainer.setVisibility(View.GONE);
        }

        if (mainSearchRecyclerView!=null) {

            mainSearchRecyclerView.setVisibility(View.GONE);
        }

        if (searchSuggestionRecyclerView!=null) {
            searchSuggestionRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the box only when it is GONE, and clears the icon in that case. The main search icon
     * is hidden either way.
     */
    public void showSearchBox() {

        if (searchBoxContainer!=null && searchBoxContainer.getVisibility()==View.GONE) {
            searchBoxContainer.setVisibility(View.VISIBLE);

            if (searchIconHolder!=null) {
                searchIconHolder.setBackground(null);

            }
        }

        if (searchMainIcon!=null) {

            searchMainIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing non-empty text fires the TextWatcher, which removes the icon background. clearFocus
     * runs onSearchFocusChange, which hides the keyboard and shows the results. The icon is set
     * only after both, so neither of them removes it.
     */
    @Override
    public void showSearchIcon(SearchIcon searchIcon) {

        if (searchEditText!=null) {
            searchEditText.getText().clear();
            searchEditText.clearFocus();
        }


        if (searchIconHolder!=null) {

            searchIconHolder.setBackgroundResource(searchIcon.getIconDrawable());
        }


    }

    /**
     * On large screens the box stays visible, and only the text, the main icon and the chosen icon
     * are reset. Clearing the text fires the TextWatcher with empty text, so no suggestion request
     * is sent.
     */
    public void hideSearchBox() {



        Log.info("PlayerActivityFragment","hideSearchBoxViews");

        if (!isLargeScreen() && searchBoxContainer!=null) {

            searchBoxContainer.setVisibility(View.GONE);
        }



        if (searchEditText!=null) {

            searchEditText.getText().clear();
        }

        if (searchMainIcon!=null) {

            searchMainIcon.setVisibility(View.VISIBLE);
        }

        if (searchIconHolder!=null) {

            Log.info("PlayerActivityFragment","Remove Search Icon, drawer closed");

            searchIconHolder.setBackground(null);
        }

    }

    /**
     * Each open drawer is closed first, which fires its close listener, before the presenter plays
     * the video.
     */
    @Override
    public void playSelectedVideo(Video clickedVideoEntity) {

        if (miniSearchDrawer!=null && miniSearchDrawer.isOpened()) {

            miniSearchDrawer.close();
        }

        if (miniCollectionsDrawer!=null && miniCollectionsDrawer.isOpened()) {
            miniCollectionsDrawer.close();
        }

        if (mainCollectionsDrawer!=null && mainCollectionsDrawer.isOpened()) {
            mainCollectionsDrawer.close();
        }

        if (mainSearchDrawer!=null && mainSearchDrawer.isOpened()) {

            mainSearchDrawer.close();
        }

        presenter.playVideo(clickedVideoEntity);
    }

    /**
     * The card hides and the sign-up panel takes the place of the drop layout.
     * closeCollectionsPanel switches them back.
     */
    @Override
    public void showCollectionsSignUp() {

        SoundManager.playSound("pre_trial_restricted");

        if (dragViewsContainer!=null) {
            dragViewsContainer.setVisibility(View.INVISIBLE);
        }

        if (playerLayout!=null) {
            playerLayout.setVisibility(View.INVISIBLE);
        }

        if (miniCollectionsSignUpLayout!=null) {

            miniCollectionsSignUpLayout.setVisibility(View.VISIBLE);
        }

        if(miniCollectionsDropLayout!=null) {

            miniCollectionsDropLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Collections counterpart of showInSearchDropBox, drawing into collectionsDropBox.
     */
    @Override
    public void showInCollectionsDropBox(Video addedCollectionVideo) {
        if (dragViewsContainer!=null) {
            dragViewsContainer.setVisibility(View.INVISIBLE);
        }

        if (playerLayout!=null) {
            playerLayout.setVisibility(View.INVISIBLE);
        }

        String embedCode = addedCollectionVideo.getVideoExternal();

        if (embedCode!=null && !TextUtils.isEmpty(embedCode.trim())) {

            String thumbnailURL = addedCollectionVideo.getVideoThumbnail();

            int lastSlash = thumbnailURL.lastIndexOf("/");

            String fileName = thumbnailURL.substring(lastSlash + 1);


            Log.info("PlayerActivityFragment", "Search Thumbnail URL: " + thumbnailURL);
            if (embedCode.startsWith("Toca-")) {
                Log.info("PlayerActivityFragment", "Thumbnail UGC");
                File thumbnailFile = new File(JNIImageManager.getVideosDirectory() + File.separator + fileName);
                if (collectionsDropBox!=null && addedCollectionVideo.getVideoThumbnail() != null && !TextUtils.isEmpty(addedCollectionVideo.getVideoThumbnail().trim()) && thumbnailFile.exists()) {

                    if (dropBoxAnimation!=null) {
                        dropBoxAnimation.stop();

                    }

                    Picasso.with(collectionsDropBox.getContext()).load(thumbnailFile).fit().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(collectionsDropBox);
                }
            } else {
                Log.info("PlayerActivityFragment", "Thumbnail Search Regular");
                if (collectionsDropBox!=null && addedCollectionVideo.getVideoThumbnail() != null && !TextUtils.isEmpty(addedCollectionVideo.getVideoThumbnail().trim())) {

                    if (dropBoxAnimation!=null) {
                        dropBoxAnimation.stop();
                    }

                    Picasso.with(collectionsDropBox.getContext()).load(addedCollectionVideo.getVideoThumbnail()).fit().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(collectionsDropBox);
                }
            }
        }
    }

    /**
     * Only a non-empty list reaches the adapter. A null or empty list leaves the current items in
     * place.
     */
    @Override
    public void showCollectionList(List<CollectionsEntity> collectionsEntityList) {
        if (collectionsAdapter!=null) {

            if (collectionsEntityList!=null && collectionsEntityList.size()>0) {

                collectionsAdapter.setCollections(collectionsEntityList);
            }
        }
    }

    /**
     * The new item goes to the top of the shared adapter, and the mini list scrolls to it. The
     * card, the player and the background hide.
     */
    @Override
    public void addCollectionItem(CollectionsEntity collectionsEntity) {


        if (dragViewsContainer!=null) {
            dragViewsContainer.setVisibility(View.INVISIBLE);
        }

        if (playerLayout!=null) {
            playerLayout.setVisibility(View.INVISIBLE);
        }

        if (playerBackgroundContainer!=null) {

            playerBackgroundContainer.setVisibility(View.INVISIBLE);
        }

        if (collectionsAdapter!=null) {

            collectionsAdapter.addItem(collectionsEntity, 0);


                if (miniCollectionsRecyclerView!=null) {
                    miniCollectionsRecyclerView.getLayoutManager().scrollToPosition(0);
                }
        }


    }

    /**
     * Not cancelable, so back presses and outside taps leave it open; only the close image
     * dismisses it.
     */
    @Override
    public void showCollectionFull() {


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(super.getContext());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.collection_full_layout, null);
        dialogBuilder.setView(dialogView);
        AlertDialog collectionFull = dialogBuilder.create();

        ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.collection_popup_close_btn);
        closeBtn.setOnClickListener((View v) -> {
            dismissCollectionFull(collectionFull, v);
        });

        collectionFull.setCancelable(false);
        collectionFull.show();

    }

    static void dismissCollectionFull(AlertDialog dialog, View v) {

        dialog.dismiss();
    }

    @Override
    public void removeCollectionItem(int position) {

        if (collectionsAdapter!=null) {

            collectionsAdapter.removeItem(position);

        }

    }

    @Override
    public void openLogin() {

        Intent loginIntent = new Intent(super.getContext(), LoginActivity.class);
        startActivity(loginIntent);
    }

    @Override
    public void openProfiles() {
        Intent profileIntent = new Intent(getActivity(), WelcomeActivity.class);
        startActivity(profileIntent);
    }

    /**
     * Unlike the other prompts, this dialog keeps the default cancelable setting. Its sign-up
     * image closes it and opens SignUpActivity.
     */
    @Override
    public void showProfileSignUp() {

        SoundManager.playSound("pre_trial_restricted");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(super.getContext());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.profile_signup_layout, null);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();

        ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.profile_signup_close_btn);
        closeBtn.setOnClickListener((View v) -> {dismissProfileSignUp(alertDialog, v);

        });

        ImageView signUpButton = (ImageView) dialogView.findViewById(R.id.profile_signup_btn);

        signUpButton.setOnClickListener((View v) -> {
            onSignUpPromptClick(alertDialog, v);

        });

        alertDialog.show();
    }

    static void dismissProfileSignUp(AlertDialog dialog, View v) {

        dialog.dismiss();
    }

    final void onSignUpPromptClick(AlertDialog dialog, View v) {


        dialog.dismiss();

        Intent signUpIntent = new Intent(super.getContext(), SignUpActivity.class);
        startActivity(signUpIntent);


    }

    /**
     * Both colour strings go through Color.parseColor, which throws IllegalArgumentException for
     * text it cannot parse, before any view changes. Phones also switch the paint button to
     * nextDrawable. From Lollipop on, the new look is revealed from the clicked view. Earlier
     * versions set an image at once; for a plain colour they set the container to the new colour
     * and fade the image view from old to new over 700 ms.
     */
    @Override
    public void showTheme(View clickedView, boolean isBackgroundImage, int backgroundDrawable, String oldColor, String newColor, int nextDrawable) {

        int colorFrom = Color.parseColor(oldColor);
        int colorTo = Color.parseColor(newColor);

        if (clickedView!=null) {
            Log.info("PlayerActivityFragment", "Clicked View: X: " + clickedView.getX() + " Y: " + clickedView.getY());
        }


        if (!isLargeScreen()) {

            if (menuPaintButton!=null) {
                Log.info("PlayerActivityFragment","Phone New Paint position: "+nextDrawable);
                menuPaintButton.setImageResource(nextDrawable);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            revealBackground(clickedView, isBackgroundImage, backgroundDrawable, newColor);
        } else {


            if (isBackgroundImage) {
                if (playerParentContainer!=null) {
                    playerParentContainer.setBackgroundResource(backgroundDrawable);
                }
                if (playerParentBackgroundImage!=null) {

                    playerParentBackgroundImage.setBackgroundResource(backgroundDrawable);
                }
            } else {
                if (playerParentContainer!=null) {
                    playerParentContainer.setBackgroundColor(colorTo);
                }

                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.setDuration(700); // milliseconds

                colorAnimation.addUpdateListener(this::updateBackgroundColor);

                colorAnimation.start();


            }
        }
    }

    /**
     * Called on every animator frame with the interpolated ARGB value.
     */
    void updateBackgroundColor(ValueAnimator animator) {
        if (playerParentBackgroundImage!=null) {
            playerParentBackgroundImage.setBackgroundColor((Integer) animator.getAnimatedValue());
        }
    }


    /**
     * Without a clicked view, the new background is set at once on both views. Otherwise the image
     * view gets it, and a circular reveal grows over 1000 ms from radius 0 to the larger of its
     * width and height. The container takes the same background when the reveal ends, so the old
     * look stays behind until then.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void revealBackground(View clickedView, boolean isBackgroundImage, int backgroundDrawable, String newColor) {

        if (playerParentBackgroundImage!=null) {

            if (clickedView == null) {

                if (isBackgroundImage) {

                    if (playerParentContainer!=null) {
                        playerParentContainer.setBackgroundResource(backgroundDrawable);
                    }
                    playerParentBackgroundImage.setBackgroundResource(backgroundDrawable);
                } else {

                    try {
                        if (playerParentContainer!=null) {
                            playerParentContainer.setBackgroundColor(Color.parseColor(newColor));
                        }
                        playerParentBackgroundImage.setBackgroundColor(Color.parseColor(newColor));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            } else {

                int revealRadius = Math.max(playerParentBackgroundImage.getWidth(), playerParentBackgroundImage.getHeight());

                // Phone centre: x plus a third of x, and y halved after the cast applies to
                // getY(). Example: x 90 and y 101.7 give cx 120 and cy 50. Large screens use the
                // view's on-screen location instead.
                int cx = (int) (clickedView.getX() + (clickedView.getX()/3));
                int cy = (int) clickedView.getY() / 2;

                if (isLargeScreen()) {

                    int[] themeLoc = new int[2];

                    clickedView.getLocationOnScreen(themeLoc);

                    cx = themeLoc[0];
                    cy = themeLoc[1];
                }


                Log.info("PlayerActivityFragment", "rawX: " + cx + " rawY: " + cy);

                Animator show = ViewAnimationUtils.createCircularReveal(playerParentBackgroundImage, cx, cy, 0, revealRadius);
                show.setDuration(1000);

                if (playerParentBackgroundImage != null) {
                    if (isBackgroundImage) {
                        playerParentBackgroundImage.setBackgroundResource(backgroundDrawable);
                    } else {
                        try {
                            playerParentBackgroundImage.setBackgroundColor(Color.parseColor(newColor));
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }

                show.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {


                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        if (playerParentContainer != null) {
                            if (isBackgroundImage) {
                                playerParentContainer.setBackgroundResource(backgroundDrawable);
                            } else {

                                try {

                                    playerParentContainer.setBackgroundColor(Color.parseColor(newColor));
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                show.start();
            }
        }
    }

    /**
     * Turns one circle on without turning the others off. Positions 0 to 6 form their own mapping,
     * separate from the integers selectTabletTheme passes to presenter.selectTheme. Any other
     * position lights teal.
     */
    @Override
    public void highlightTabletTheme(int themePosition) {

        switch(themePosition) {

            case 0:
                if (tabletThemeTeal!=null) {

                    tabletThemeTeal.setBackgroundResource(R.drawable.circuit_teal_tablet_on);
                }
                break;
            case 1:
                if (tabletThemeOrange!=null) {
                    tabletThemeOrange.setBackgroundResource(R.drawable.circuit_orange_tablet_on);
                }
                break;
            case 2:
                if (tabletThemeYellow!=null) {
                    tabletThemeYellow.setBackgroundResource(R.drawable.circuit_yellow_tablet_on);
                }
                break;
            case 3:
                if (tabletThemePurple!=null) {
                    tabletThemePurple.setBackgroundResource(R.drawable.circuit_purple_space_tablet_on);
                }
                break;
            case 4:
                if (tabletThemeBlue!=null) {
                    tabletThemeBlue.setBackgroundResource(R.drawable.circuit_ice_tablet_on);
                }
                break;
            case 5:
                if (tabletThemeGreen!=null) {
                    tabletThemeGreen.setBackgroundResource(R.drawable.circuit_green_tablet_on);
                }
                break;
            case 6:
                if (tabletThemePink!=null) {
                    tabletThemePink.setBackgroundResource(R.drawable.circuit_pink_pattern_tablet_on);
                }
                break;
            default:
                if (tabletThemeTeal!=null) {
                    tabletThemeTeal.setBackgroundResource(R.drawable.circuit_teal_tablet_on);
                }
                break;
        }
    }

    /**
     * The flag keeps a second dialog from opening while one is up. It is cleared only through the
     * close button, because back presses and outside taps cannot dismiss the dialog.
     */
    @Override
    public void showNoInternet() {

        if (!internetAlertShown) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(super.getContext());
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.no_internet_layout, null);
            dialogBuilder.setView(dialogView);
            AlertDialog internetAlert = dialogBuilder.create();
            ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.internet_close_btn);
            closeBtn.setOnClickListener((View v) -> {

                dismissInternetAlert(internetAlert, v);
            });

            internetAlert.setCancelable(false);
            internetAlert.show();
            internetAlertShown = true;
        }
    }

    void dismissInternetAlert(AlertDialog dialog, View v) {

        internetAlertShown = false;

        dialog.dismiss();

    }

    // Drag and Drop
    @Override
    public boolean onTouch(View v, MotionEvent touchEvent) {

        // Drag-and-drop of the player card. While player.isFullscreen() is true, touches are not consumed, so
        // the card cannot be dragged. The steps below run in a fixed order. First the hit rects
        // are refreshed from the views' current positions. Then drawer open/close requests are
        // sent for the drag as it stands. Only after that is the action itself handled.
        if (player.isFullscreen()) {

            return false;
        }

        // Raw coordinates are screen-based. The offsets taken at ACTION_DOWN turn them into the
        // views' own position values.
        boolean handledHere = false;
        final float rawX = touchEvent.getRawX();
        final float rawY = touchEvent.getRawY();


        if (dragViewsContainer!=null) {
            dragViewsContainer.getHitRect(dragViewsRect);
        }

        if (miniSearchDrawer!=null) {
            miniSearchDrawer.getHitRect(miniSearchRect);
        }
        if (miniCollectionsDrawer!=null) {
            miniCollectionsDrawer.getHitRect(miniCollectionsRect);
        }
        if (leftEdge!=null) {
            leftEdge.getHitRect(leftEdgeRect);
        }
        if (rightEdge!=null) {
            rightEdge.getHitRect(rightEdgeRect);
        }

        if (miniSearchDrawer!=null) {

            // The card overlaps the left edge while the mini search drawer is closed and still.
            // This sends the presenter the sequence that ends in pushViewsForSearch, which is the
            // same sequence openSearchPanel reports when that drawer opens.
            if (dragging && !miniSearchDrawer.isMoving() && !miniSearchDrawer.isOpened() && Rect.intersects(dragViewsRect, leftEdgeRect)) {
                presenter.hideDragHint();
                presenter.scaleDown();
                presenter.pushViewsForSearch();
            }

            // If the card leaves the open mini search drawer's area during a drag, the restore
            // sequence is sent instead.
            if (dragging && !miniSearchDrawer.isMoving() && miniSearchDrawer.isOpened() && Rect.intersects(dragViewsRect, miniSearchRect) == false) {
                presenter.scaleOriginal();
                presenter.restorePushedViews();
            }
        }

        // This mirrors the search checks for the collections side. The right edge stands in for
        // the left, and pushViewsForCollection replaces pushViewsForSearch.
        if (miniCollectionsDrawer!=null) {
            if (dragging && miniCollectionsDrawer.isMoving() == false && miniCollectionsDrawer.isOpened() == false && Rect.intersects(dragViewsRect, rightEdgeRect)) {
                presenter.hideDragHint();
                presenter.scaleDown();
                presenter.pushViewsForCollection();
            }

            if (dragging && miniCollectionsDrawer.isMoving() == false && miniCollectionsDrawer.isOpened() && Rect.intersects(dragViewsRect, miniCollectionsRect) == false) {
                presenter.scaleOriginal();
                presenter.restorePushedViews();
            }
        }

        // MotionEventCompat.getActionMasked picks the action code used by this switch.
        switch (MotionEventCompat.getActionMasked(touchEvent)) {



            case MotionEvent.ACTION_DOWN:
                Log.info("PlayerActivityFragment", "Action Down");

                // Every down posts the hold timer, even during a drag. dragging becomes true only
                // after the timer fires and a move arrives.
                dragHoldHandler.postDelayed(dragReadyRunnable, 250);

                // Resting positions are saved only from a still state, so a new touch while a
                // drawer is open or a drag is running keeps the earlier origin.
                if (!dragging && !miniSearchDrawer.isOpened() && !miniCollectionsDrawer.isOpened()) {

                    saveDragPositions();

                    touchStartX = rawX;
                    touchStartY = rawY;

                }

                if (dragViewsContainer!=null) {
                    dragOffsetContainerX = dragViewsContainer.getX() - touchEvent.getRawX();
                    dragOffsetContainerY = dragViewsContainer.getY() - touchEvent.getRawY();
                }

                if (playerLayout!=null) {
                    dragOffsetPlayerX = playerLayout.getX() - touchEvent.getRawX();
                    dragOffsetPlayerY = playerLayout.getY() - touchEvent.getRawY();
                }

                handledHere = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves that arrive before dragReadyRunnable has fired are consumed but ignored.
                // The card only follows the finger after the 250 ms hold.
                if (dragReady) {

                    // Left or right is judged against the previous move, and an unchanged x sends
                    // neither call.
                    if (touchStartX > rawX) {
                        presenter.onDraggingLeft();
                    }

                    if (touchStartX < rawX) {
                        presenter.onDraggingRight();
                    }

                    touchStartX = rawX;

                    touchStartY = rawY;

                    dragging = true;

                    presenter.showDragHint();

                    // Each value is an absolute position in raw screen pixels: the offset saved at
                    // ACTION_DOWN plus the current raw coordinate. moveDraggedViews receives the
                    // values in this order.
                    presenter.moveDraggedViews(dragOffsetContainerX+rawX, dragOffsetContainerY+rawY,dragOffsetPlayerX+rawX,dragOffsetPlayerY+rawY);

                }
                handledHere = true;
                break;

            // Release stops the direction feedback and the hint, and cancels a hold that is still
            // pending.
            case MotionEvent.ACTION_UP:

                Log.info("PlayerActivityFragment","Action Up");

                presenter.onDraggingStopped();
                presenter.hideDragHint();

                dragHoldHandler.removeCallbacks(dragReadyRunnable);

                if (searchDropBox!=null) {

                    searchDropBox.getHitRect(dropBoxRect);
                }

                if (collectionsDropBox!=null) {

                    collectionsDropBox.getLocationOnScreen(locationBuffer);

                    collectionsDropBoxRect.left = locationBuffer[0];
                    collectionsDropBoxRect.top = locationBuffer[1];
                    collectionsDropBoxRect.right = locationBuffer[0] + collectionsDropBox.getWidth();
                    collectionsDropBoxRect.bottom = locationBuffer[1] + collectionsDropBox.getHeight();
                }

                // A drop counts only when the mini drawer is open and the card's hit rect, taken
                // at the start of this call, still overlaps the edge rect.
                if (miniSearchDrawer.isOpened() && Rect.intersects(dragViewsRect, leftEdgeRect)) {
                    Log.info("PlayerActivityFragment", "Video dropped in the search box");

                    SoundManager.playSound("drop_video");


                    int[] searchDropBoxLoc = new int[2];
                    searchDropBox.getLocationOnScreen(searchDropBoxLoc);

                    int[] dragViewsContainerLoc = new int[2];
                    playerCardView.getLocationOnScreen(dragViewsContainerLoc);

                    // The offset from the card's on-screen position to the drop box's. Example: a
                    // box at (40, 300) and a card at (200, 260) give a slide of (-160, 40).
                    float newPosX = searchDropBoxLoc[0]-dragViewsContainerLoc[0];
                    float newPosY = searchDropBoxLoc[1]-dragViewsContainerLoc[1];


                    dropAnimation = new TranslateAnimation(0, newPosX, 0, newPosY);
                    dropAnimation.setDuration(500);
                    // With fillAfter false, the views are drawn at their own position again once
                    // the 500 ms slide ends. The end listener then triggers the presenter action.
                    dropAnimation.setFillAfter(false);
                    dropAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {

                        }

                        public void onAnimationEnd(Animation animation) {

                            Log.info("PlayerActivityFragment","anim end");

                            presenter.searchByVideoAt(presenter.getCurrentPosition());

                        }
                    });

                    if (dragViewsContainer!=null) {

                        dragViewsContainer.startAnimation(dropAnimation);
                    }

                    if (playerLayout!=null) {

                        playerLayout.startAnimation(dropAnimation);
                    }

                } else if (miniCollectionsDrawer.isOpened() && Rect.intersects(dragViewsRect, rightEdgeRect)) {
                    // This is the collections drop. It is the same slide as the search drop, but
                    // it targets collectionsDropBox and ends in presenter.addToCollections instead
                    // of presenter.searchByVideoAt.
                    Log.info("PlayerActivityFragment", "Video dropped in collections box");

                    SoundManager.playSound("drop_video");

                    int[] collectionsDropBoxLoc = new int[2];
                    collectionsDropBox.getLocationOnScreen(collectionsDropBoxLoc);

                    int[] dragViewsContainerLoc = new int[2];
                    playerCardView.getLocationOnScreen(dragViewsContainerLoc);

                    float newPosX = collectionsDropBoxLoc[0]-dragViewsContainerLoc[0];
                    float newPosY = collectionsDropBoxLoc[1]-dragViewsContainerLoc[1];




                    dropAnimation = new TranslateAnimation(0, newPosX, 0, newPosY);
                    dropAnimation.setDuration(500);
                    dropAnimation.setFillAfter(false);
                    dropAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {

                        }

                        public void onAnimationEnd(Animation animation) {

                            Log.info("PlayerActivityFragment","anim end");

                            presenter.addToCollections(presenter.getCurrentPosition());

                        }
                    });

                    if (dragViewsContainer!=null) {

                        dragViewsContainer.startAnimation(dropAnimation);
                    }

                    if (playerLayout!=null) {
                        playerLayout.startAnimation(dropAnimation);
                    }

                } else {
                    // Only this branch returns the card to its resting position.
                    Log.info("PlayerActivityFragment","Video dropped randomly");

                    // When no drag began, a release here does nothing beyond the resets below.
                    if (dragging) {

                        dragReady = false;

                        dragging = false;
                        presenter.scaleOriginal();
                        presenter.restorePushedViews();

                        presenter.stopDragging(originalContainerX, originalContainerY, originalPlayerX, originalPlayerY);

                    }
                }
                // However the drag ended, the next touch starts with a new hold.
                dragReady = false;
                dragging = false;


                handledHere = true;
                break;

            // Other actions, such as cancel or extra pointers, are consumed with no state change.
            default:
                return true;
        }
        return handledHere;
    }


    @Override
    public void update(Observable o, Object arg) {

        // Only notifications from the current player are handled, and only "error" and
        // "playStarted" trigger any action. The presenter is told about an error only when the
        // player reports its details through getError().
        if (o == player) {

            String notificationName = VelmenixNotification.getNameOf(arg);

            // Without error details, only a debug line is written and the current video stays.
            if (notificationName.equals("error")) {

                if (player != null && player.getError() != null) {

                    Log.debug("PlayerActivityFragment", "Error Event Received, " + player.getError().toString());

                    if (presenter != null) {
                        presenter.playNextVideo();
                    }


                } else {
                    Log.debug("PlayerActivityFragment", "Error Event Received");
                }
            }


            if (notificationName.equals("playStarted")) {

                Log.info("PlayerActivityFragment","Play Started");

                if (presenter!=null) {
                    presenter.trackVideoStarted();
                }
            }

        }
    }

    /**
     * Play requests are only tracked here; this method does not start playback.
     */
    @Override
    public void onPlayRequested() {

        presenter.trackPlay();


    }

    /**
     * Whatever its name suggests, this method only reports the given time to the presenter as a
     * video-close time.
     */
    @Override
    public void seekTo(int endTime) {

        presenter.trackVideoClose(endTime);
    }

    @Override
    public void onReplayRequested() {

        Log.info("PlayerActivityFragment","Replay clicked");

        presenter.replayVideo();

    }

    /**
     * When the timeout fires, the presenter moves on to the next video.
     */
    @Override
    public void onTimeout() {

        Log.info("PlayerActivityFragment", "autoPlayProgressCompleted");

        presenter.playNextVideo();
    }

    @Override
    public void onFullScreenToggled() {

        // Hide and lock the drawers while the player is fullscreen, restore them otherwise
        if (player != null && player.isFullscreen()) {

            if (presenter!=null) {
                presenter.trackFullScreen(true);
            }

            if (mainSearchDrawer!=null) {

                mainSearchDrawer.setVisibility(View.INVISIBLE);
                mainSearchDrawer.lock();
            }

            if (mainCollectionsDrawer!=null) {
                mainCollectionsDrawer.setVisibility(View.INVISIBLE);
                mainCollectionsDrawer.lock();
            }

            if (miniSearchDrawer!=null) {


                miniSearchDrawer.setVisibility(View.INVISIBLE);
                miniSearchDrawer.lock();
            }

            if (miniCollectionsDrawer!=null) {

                miniCollectionsDrawer.setVisibility(View.INVISIBLE);
                miniCollectionsDrawer.lock();
            }

            if (leftEdge!=null) {
                leftEdge.setVisibility(View.GONE);
            }

            if (rightEdge!=null) {
                rightEdge.setVisibility(View.GONE);
            }

        } else if (player != null && !player.isFullscreen()) {

            if (presenter!=null) {

                presenter.trackFullScreen(false);
            }

            if (mainSearchDrawer!=null) {

                mainSearchDrawer.setVisibility(View.VISIBLE);
                mainSearchDrawer.unlock();
            }

            if (mainCollectionsDrawer!=null) {
                mainCollectionsDrawer.setVisibility(View.VISIBLE);
                mainCollectionsDrawer.unlock();
            }

            if (miniSearchDrawer!=null) {

                miniSearchDrawer.setVisibility(View.VISIBLE);
                miniSearchDrawer.unlock();
            }

            if (miniCollectionsDrawer!=null) {

                miniCollectionsDrawer.setVisibility(View.VISIBLE);
                miniCollectionsDrawer.unlock();
            }

            if (leftEdge!=null) {
                leftEdge.setVisibility(View.VISIBLE);
            }

            if (rightEdge!=null) {
                rightEdge.setVisibility(View.VISIBLE);
            }

            if (presenter!=null) {
                // presenter.setUpUI runs after everything is unlocked; the fullscreen branch makes
                // no such call.
                presenter.setUpUI();
            }

        }
    }

}
