/*
 * Draws a character as a head image over a face image, each a frame animation picked from four
 * looks of six animations. position selects the look (0 to 3) and type selects the animation (0 to
 * 5), and both always index the head and face maps together so the two layers match. initView
 * shows a random idle pair without starting it, and startSlideAnimation slides the view down and
 * then starts a new random pair. setLookLeft and setLookRight start types 0 and 1, and
 * resetDrawables stops and reloads the current pair. The image fields are null while the view is
 * detached, so each use is null-checked.
 */
package com.sydador.android.presentation.view.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tocaboca.sydador.R;
import com.sydador.android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PlayerTopView extends FrameLayout {

    /**
     * Filled by the generated binder, and null while the view is detached.
     */
    @Bind(R.id.player_face)
    ImageView playerFace;
    @Bind(R.id.player_head)
    ImageView playerHead;

    /**
     * The head and face frame animations taken from the views' backgrounds. They stay null until
     * onAnimationEnd, setLookLeft or setLookRight assigns them, and startSlideAnimation and
     * resetDrawables stop whatever they hold.
     */
    private AnimationDrawable faceAnimation;
    private AnimationDrawable headAnimation;
    private TranslateAnimation slideAnimation;

    /**
     * Key into drawableSets, kept in 0 to 3 by randomInRange(0, 3).
     */
    private int position = 0;
    /**
     * Key into the head and face maps. Only setLookLeft and setLookRight set 0 and 1, while 2 to 5
     * come from randomInRange(2, 5).
     */
    private int type = 0;

    /**
     * Each map sends an animation index 0 to 5 to a drawable resource id. The head and face maps
     * of one set use the same keys, so one type yields a matching pair.
     */
    private HashMap<Integer, Integer> headSet1Drawables;
    private HashMap<Integer, Integer> faceSet1Drawables;

    private HashMap<Integer, Integer> headSet2Drawables;
    private HashMap<Integer, Integer> faceSet2Drawables;

    private HashMap<Integer, Integer> headSet3Drawables;
    private HashMap<Integer, Integer> faceSet3Drawables;

    private HashMap<Integer, Integer> headSet4Drawables;
    private HashMap<Integer, Integer> faceSet4Drawables;

    // Each entry holds the head map (index 0) and the face map (index 1) of one player look
    private HashMap<Integer, List<HashMap<Integer, Integer>>> drawableSets;


    /**
     * Every constructor ends in initView, so the layout and a first look are in place however the
     * view is created.
     */
    public PlayerTopView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates without attaching, binds the fields against the inflated root, and then adds it.
     * That makes the root child 0, the view that onAttachedToWindow binds against again.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.player_top_layout, this, false);
        ButterKnife.bind(this, rootView);
        addView(rootView);

        drawableSets = new HashMap<>();
        headSet1Drawables = new HashMap<>();
        headSet1Drawables.put(0, R.drawable.player_head1_look_l);
        headSet1Drawables.put(1, R.drawable.player_head1_look_r);
        headSet1Drawables.put(2, R.drawable.player_head1_blink);
        headSet1Drawables.put(3, R.drawable.player_head1_happy);
        headSet1Drawables.put(4, R.drawable.player_head1_nod);
        headSet1Drawables.put(5, R.drawable.player_head1_whistle);

        faceSet1Drawables = new HashMap<>();
        faceSet1Drawables.put(0, R.drawable.player_face1_look_l);
        faceSet1Drawables.put(1, R.drawable.player_face1_look_r);
        faceSet1Drawables.put(2, R.drawable.player_face1_blink);
        faceSet1Drawables.put(3, R.drawable.player_face1_happy);
        faceSet1Drawables.put(4, R.drawable.player_face1_nod);
        faceSet1Drawables.put(5, R.drawable.player_face1_whistle);

        headSet2Drawables = new HashMap<>();
        headSet2Drawables.put(0, R.drawable.player_head2_look_l);
        headSet2Drawables.put(1, R.drawable.player_head2_look_r);
        headSet2Drawables.put(2, R.drawable.player_head2_blink);
        headSet2Drawables.put(3, R.drawable.player_head2_happy);
        headSet2Drawables.put(4, R.drawable.player_head2_nod);
        headSet2Drawables.put(5, R.drawable.player_head2_whistle);

        faceSet2Drawables = new HashMap<>();
        faceSet2Drawables.put(0, R.drawable.player_face2_look_l);
        faceSet2Drawables.put(1, R.drawable.player_face2_look_r);
        faceSet2Drawables.put(2, R.drawable.player_face2_blink);
        faceSet2Drawables.put(3, R.drawable.player_face2_happy);
        faceSet2Drawables.put(4, R.drawable.player_face2_nod);
        faceSet2Drawables.put(5, R.drawable.player_face2_whistle);

        headSet3Drawables = new HashMap<>();
        headSet3Drawables.put(0, R.drawable.player_head3_look_l);
        headSet3Drawables.put(1, R.drawable.player_head3_look_r);
        headSet3Drawables.put(2, R.drawable.player_head3_blink);
        headSet3Drawables.put(3, R.drawable.player_head3_happy);
        headSet3Drawables.put(4, R.drawable.player_head3_nod);
        headSet3Drawables.put(5, R.drawable.player_head3_whistle);

        faceSet3Drawables = new HashMap<>();
        faceSet3Drawables.put(0, R.drawable.player_face3_look_l);
        faceSet3Drawables.put(1, R.drawable.player_face3_look_r);
        faceSet3Drawables.put(2, R.drawable.player_face3_blink);
        faceSet3Drawables.put(3, R.drawable.player_face3_happy);
        faceSet3Drawables.put(4, R.drawable.player_face3_nod);
        faceSet3Drawables.put(5, R.drawable.player_face3_whistle);

        headSet4Drawables = new HashMap<>();
        headSet4Drawables.put(0, R.drawable.player_head4_look_l);
        headSet4Drawables.put(1, R.drawable.player_head4_look_r);
        headSet4Drawables.put(2, R.drawable.player_head4_blink);
        headSet4Drawables.put(3, R.drawable.player_head4_happy);
        headSet4Drawables.put(4, R.drawable.player_head4_nod);
        headSet4Drawables.put(5, R.drawable.player_head4_whistle);

        faceSet4Drawables = new HashMap<>();
        faceSet4Drawables.put(0, R.drawable.player_face4_look_l);
        faceSet4Drawables.put(1, R.drawable.player_face4_look_r);
        faceSet4Drawables.put(2, R.drawable.player_face4_blink);
        faceSet4Drawables.put(3, R.drawable.player_face4_happy);
        faceSet4Drawables.put(4, R.drawable.player_face4_nod);
        faceSet4Drawables.put(5, R.drawable.player_face4_whistle);

        List<HashMap<Integer, Integer>> set1 = new ArrayList<>();
        set1.add(headSet1Drawables);
        set1.add(faceSet1Drawables);

        List<HashMap<Integer, Integer>> set2 = new ArrayList<>();
        set2.add(headSet2Drawables);
        set2.add(faceSet2Drawables);

        List<HashMap<Integer, Integer>> set3 = new ArrayList<>();
        set3.add(headSet3Drawables);
        set3.add(faceSet3Drawables);

        List<HashMap<Integer, Integer>> set4 = new ArrayList<>();
        set4.add(headSet4Drawables);
        set4.add(faceSet4Drawables);

        drawableSets.put(0, set1);
        drawableSets.put(1, set2);
        drawableSets.put(2, set3);
        drawableSets.put(3, set4);

        // Random look, and a random idle animation (blink, happy, nod or whistle)
        position = randomInRange(0, 3);
        type = randomInRange(2, 5);

        // position is in 0 to 3 and type is in 2 to 5, so both lookups always find an entry. For
        // example, position 2 and type 4 gives player_head3_nod and player_face3_nod.
        List<HashMap<Integer, Integer>> currentSet = drawableSets.get(position);

        if (playerHead != null) {
            // Only the drawable is set here. Nothing starts it, and headAnimation and
            // faceAnimation stay null until a later call assigns and starts them.
            playerHead.setBackgroundDrawable(null);
            playerHead.setBackgroundResource(currentSet.get(0).get(type));
        }

        if (playerFace != null) {
            playerFace.setBackgroundDrawable(null);
            playerFace.setBackgroundResource(currentSet.get(1).get(type));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again what onDetachedFromWindow unbound, so a reattached view works.
        ButterKnife.bind(this, getChildAt(0));
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this, playerHead and playerFace are null until the view is attached again.
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }

    /**
     * Returns a value from min to max, both included. For (2, 5), nextInt(4) gives 0 to 3, and
     * adding 2 gives 2 to 5. A new Random is made on each call.
     */
    private int randomInRange(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Stops any running face and head animations first, so neither plays during the slide.
     */
    public void startSlideAnimation() {
        if (faceAnimation != null)
            faceAnimation.stop();
        if (headAnimation != null)
            headAnimation.stop();

        // Moves the view from its place to 150 pixels lower over 800 ms. With fill-after off, it
        // is drawn back in its place once the animation ends.
        slideAnimation = new TranslateAnimation(0, 0, 0, 150);
        slideAnimation.setDuration(800);
        slideAnimation.setFillAfter(false);
        startAnimation(slideAnimation);
        // The listener is set after startAnimation. The animation only runs on the next draw, so
        // its end callback still arrives here.
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                position = randomInRange(0, 3);
                type = randomInRange(2, 5);

                List<HashMap<Integer, Integer>> currentSet = drawableSets.get(position);

                Log.info("PlayerTopView", "Current Position: " + position);
                Log.info("PlayerTopView", "Current Type: " + type);

                // Unlike resetDrawables, the background is not cleared first, so a random pair
                // equal to the current ids keeps the existing drawable.
                if (playerHead != null) {
                    playerHead.setBackgroundResource(currentSet.get(0).get(type));
                    // The cast needs each of these drawables to be an AnimationDrawable; any other
                    // kind throws ClassCastException here.
                    headAnimation = (AnimationDrawable) playerHead.getBackground();
                }

                if (playerFace != null) {
                    playerFace.setBackgroundResource(currentSet.get(1).get(type));
                    faceAnimation = (AnimationDrawable) playerFace.getBackground();
                }

                if (playerHead != null)
                    playerHead.postInvalidate();
                if (playerFace != null)
                    playerFace.postInvalidate();

                // The two animations start only together. If either view is null, the other view's
                // new animation is stored but left unstarted.
                if (headAnimation != null && faceAnimation != null) {
                    headAnimation.start();
                    faceAnimation.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Stops both animations and reapplies the current pair without starting it. The animation
     * fields still refer to the stopped drawables until onAnimationEnd, setLookLeft or
     * setLookRight reassigns them.
     */
    public void resetDrawables() {
        if (faceAnimation != null)
            faceAnimation.stop();
        if (headAnimation != null)
            headAnimation.stop();

        List<HashMap<Integer, Integer>> currentSet = drawableSets.get(position);

        if (playerHead != null) {
            // Clearing first matters because setBackgroundResource skips an id equal to the
            // current one. After the clear, the same id is loaded again.
            playerHead.setBackgroundDrawable(null);
            playerHead.setBackgroundResource(currentSet.get(0).get(type));
        }

        if (playerFace != null) {
            playerFace.setBackgroundDrawable(null);
            playerFace.setBackgroundResource(currentSet.get(1).get(type));
        }

        if (playerHead != null)
            playerHead.postInvalidate();
        if (playerFace != null)
            playerFace.postInvalidate();
    }

    /**
     * Switches to animation 0 of the current look and starts it. If type is already 0, nothing
     * happens, so repeated calls don't restart the animation.
     */
    public void setLookLeft() {
        List<HashMap<Integer, Integer>> set = drawableSets.get(position);

        if (type != 0) {
            type = 0;
            if (playerHead != null) {
                playerHead.setBackgroundResource(set.get(0).get(type));
                headAnimation = (AnimationDrawable) playerHead.getBackground();
            }

            if (playerFace != null) {
                playerFace.setBackgroundResource(set.get(1).get(type));
                faceAnimation = (AnimationDrawable) playerFace.getBackground();
            }

            if (playerHead != null)
                playerHead.postInvalidate();
            if (playerFace != null)
                playerFace.postInvalidate();

            if (headAnimation != null && faceAnimation != null) {
                headAnimation.start();
                faceAnimation.start();
            }
        }
    }

    /**
     * Mirror of setLookLeft using animation 1; a call while type is already 1 does nothing.
     */
    public void setLookRight() {
        List<HashMap<Integer, Integer>> set = drawableSets.get(position);

        if (type != 1) {
            type = 1;
            if (playerHead != null) {
                playerHead.setBackgroundResource(set.get(0).get(type));
                headAnimation = (AnimationDrawable) playerHead.getBackground();
            }

            if (playerFace != null) {
                playerFace.setBackgroundResource(set.get(1).get(type));
                faceAnimation = (AnimationDrawable) playerFace.getBackground();
            }

            if (playerHead != null)
                playerHead.postInvalidate();
            if (playerFace != null)
                playerFace.postInvalidate();

            if (headAnimation != null && faceAnimation != null) {
                headAnimation.start();
                faceAnimation.start();
            }
        }
    }
}
