/*
 * Shows one profile slot as a name and an icon, plus an edit control that is visible only in edit
 * mode. Taps are reported to the registered listener by slot number: the edit control only in edit
 * mode, and the icon only when an icon drawable is set. setProfile and setEditMode write to the
 * bound views, so they need the view bound. It is bound from construction until detach, and again
 * after reattach.
 */
package com.sydador.android.presentation.view.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tocaboca.sydador.R;

public class ProfileViewButton extends RelativeLayout {

    @Bind(R.id.profile_icon)
    ImageView editProfileImageView;
    @Bind(R.id.profile_edit_btn)
    View editProfileButton;
    @Bind(R.id.profile_name)
    TextView editProfileTextView;

    private boolean editMode;
    private String profileName;
    /**
     * -1 means no icon, and it also keeps selectProfileButtonClick from reporting taps.
     */
    private int profileDrawable = -1;
    /**
     * Passed to onSelectProfile. It is kept apart from profileDrawable, which only decides what is
     * shown.
     */
    private int profileIconId;
    private int profileNumber;
    private OnProfileViewButtonPressListener listener;
    private boolean isDefault = false;

    public ProfileViewButton(Context context) {
        super(context);
        initView(context);
    }

    public ProfileViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProfileViewButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProfileViewButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setOnProfileViewListener(OnProfileViewButtonPressListener listener) {
        this.listener = listener;
    }

    /**
     * Adding the inflated root after binding makes it child 0, which onAttachedToWindow binds
     * against again.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.profile_button_view, this, false);
        ButterKnife.bind(this, rootView);
        addView(rootView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again what onDetachedFromWindow unbound, so a reattached view works.
        ButterKnife.bind(this, getChildAt(0));
    }

    @Override
    protected void onDetachedFromWindow() {
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }

    public void setProfile(String profileName, int profileDrawable) {
        this.profileName = profileName;
        if (this.profileName == null) {
            this.profileName = "";
        }
        // The views must be bound when this runs. They are null while the view is detached.
        editProfileTextView.setText(this.profileName);
        // A null name became an empty string above, so this always picks VISIBLE.
        editProfileTextView.setVisibility((this.profileName != null) ? VISIBLE : INVISIBLE);
        editProfileTextView.postInvalidate();

        this.profileDrawable = profileDrawable;
        // -1 clears the image; any other value is used as a drawable resource id.
        if (this.profileDrawable == -1) {
            editProfileImageView.setImageBitmap(null);
        } else {
            editProfileImageView.setImageResource(this.profileDrawable);
        }
        editProfileImageView.postInvalidate();
    }

    public String getProfileName() {
        return profileName;
    }

    public int getProfileDrawable() {
        return profileDrawable;
    }

    public int getProfileNumber() {
        return profileNumber;
    }

    public void setProfileNumber(int profileNumber) {
        this.profileNumber = profileNumber;
    }

    /**
     * Hides the edit control with INVISIBLE, so it keeps its space in the layout.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        editProfileButton.setVisibility((editMode) ? VISIBLE : INVISIBLE);
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @OnClick(R.id.profile_edit_btn)
    public void editButtonClick() {
        if (editMode) {
            if (listener != null) {
                listener.onEditProfile(profileNumber);
            }
        }
    }

    /**
     * The listener gets profileIconId, not profileDrawable; the drawable only decides whether the
     * tap counts.
     */
    @OnClick(R.id.profile_icon)
    public void selectProfileButtonClick() {
        if (listener != null) {
            if (profileDrawable != -1)
                listener.onSelectProfile(profileNumber, profileIconId);
        }
    }

    public int getProfileIconID() {
        return profileIconId;
    }

    public void setProfileIconID(int profileIconID) {
        this.profileIconId = profileIconID;
    }

    /**
     * Both calls carry the number set by setProfileNumber; onSelectProfile also carries the id set
     * by setProfileIconID.
     */
    public interface OnProfileViewButtonPressListener {
        void onEditProfile(int profileNumber);

        void onSelectProfile(int profileNumber, int iconId);
    }
}
