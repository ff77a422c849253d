/*
 * Drives the profile screen: it shows up to four profile buttons and lets the user pick one, add a
 * new one, or rename one and change its icon. Loading and saving are handed to a ProfileContract
 * presenter, which calls back into this view. onCreateView binds the views with ButterKnife,
 * numbers the four ProfileViewButtons 1 to 4 and seeds profiles with four entries; showProfiles
 * later replaces that list with the presenter's. The fields editingProfileNumber,
 * selectedIconIndex, profileSelectMode and trackingLabel carry state from a button callback to the
 * save that follows it. onSaveFinished reads profileSelectMode to choose between opening the
 * player screen and reloading the list. setPresenter must run before onCreateView, since
 * onCreateView calls the presenter.
 */
package com.sydador.android.presentation.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.tocaboca.sydador.R;
import com.sydador.android.data.entity.ProfileEntity;
import com.sydador.android.presentation.presenter.ProfileContract;
import com.sydador.android.presentation.view.activity.PlayerActivity;
import com.sydador.android.presentation.view.model.SearchIcon;
import com.sydador.android.presentation.view.ui.ProfileViewButton;
import com.sydador.android.presentation.view.ui.SnappingRecyclerView;
import com.sydador.android.presentation.view.ui.adapters.CoverFlowAdapter;
import com.sydador.android.util.Constants;
import com.sydador.android.util.Log;
import com.sydador.android.util.SoundManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that shows profiles to load, create or edit.
 */
public class WelcomeActivityFragment extends BaseFragment implements ProfileContract.View,
        ProfileViewButton.OnProfileViewButtonPressListener {
    private static final String LOG_TAG = "WelcomeActivityFragment";
    private ProfileContract.Presenter presenter;
    @Bind(R.id.profile_progress)
    ProgressBar profileProgressBar;
    @Bind(R.id.select_profile_cont)
    View selectProfileLayout;
    @Bind(R.id.profile_heading)
    TextView profileHeading;
    @Bind(R.id.layout_profile1)
    ProfileViewButton profileLayout1;
    @Bind(R.id.layout_profile2)
    ProfileViewButton profileLayout2;
    @Bind(R.id.layout_profile3)
    ProfileViewButton profileLayout3;
    @Bind(R.id.layout_profile4)
    ProfileViewButton profileLayout4;
    @Bind(R.id.add_profile_btn)
    ImageView addProfileButton;
    @Bind(R.id.profile_close)
    ImageView profileCloseButton;
    @Bind(R.id.profile_edit_cont)
    View editProfileNameLayout;
    @Bind(R.id.profile_edit_name)
    AppCompatEditText profileEditNameEditText;
    @Bind(R.id.done_edit_btn)
    View doneEditButton;
    @Bind(R.id.profile_snappy_recyclerview)
    SnappingRecyclerView snappingRecyclerView;
    private CoverFlowAdapter coverFlowAdapter;
    /**
     * Indexed by profile number minus one. It is seeded with four entries in onCreateView and
     * replaced by the presenter's list in showProfiles, and both save paths hand the whole list
     * back to the presenter.
     */
    private List<ProfileEntity> profiles = new ArrayList<>();
    /**
     * Number of profiles marked set in the last showProfiles call; addProfileButtonClick uses it
     * to pick the next profile number.
     */
    private int profileCount = 0;
    private String profileName;
    /**
     * The 1-based profile number the next save targets; profiles and profileButtons are both
     * indexed with this value minus one.
     */
    private int editingProfileNumber = 1;
    /**
     * Holds a 0-based snapping-list position while the edit layout is open, and is overwritten
     * with the parsed icon id in updateProfileInfoButtonClick.
     */
    private int selectedIconIndex = 1;
    /**
     * Set true by onSelectProfile and false by onEditProfile. onSaveFinished uses it to either
     * leave for the player screen or reload the selection.
     */
    private boolean profileSelectMode = false;
    /**
     * Slot i holds the button for profile number i + 1; the slots are filled in onCreateView.
     */
    private ProfileViewButton[] profileButtons = new ProfileViewButton[4];
    /**
     * Passed to saveProfiles as the tracking label; both profile callbacks reset it to the same
     * text.
     */
    private String trackingLabel = "[TV] Profile Change";
    /**
     * Keeps showNoInternet from stacking dialogs; only the dialog's close image clears it.
     */
    private boolean internetAlertShowing = false;

    /**
     * Create a new instance of the Welcome fragment.
     * @param bundle        The data the Welcome fragment is being created with.
     * @return              A new instance of the Welcome fragment.
     */
    public static WelcomeActivityFragment newInstance(final Bundle bundle) {
        WelcomeActivityFragment fragment = new WelcomeActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Passes the lifecycle event on to the presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onStop();
    }

    /**
     * Passes the lifecycle event on to the presenter.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onResume();
    }

    /**
     * Unbinds the views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Sets the profile presenter.
     * @param presenter             The presenter for profile fragment.
     */
    @Override
    public void setPresenter(final ProfileContract.Presenter presenter) {
        // checkNotNull throws on null, so a missing presenter is caught here rather than at its
        // first use.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Gets the context for the profile fragment.
     * @return              The context for the profile fragment.
     */
    @Override
    public Context getContext() {
        // Hands out the application context, not the activity. Code here that needs the fragment's
        // own context, such as the dialog builder and the PlayerActivity intents, calls
        // super.getContext() instead.
        return getActivity().getApplicationContext();
    }

    @Override
    public void showNoInternet() {
        if (!internetAlertShowing) {
            // super.getContext() gives the fragment's own context; the override above would give
            // the application context.
            AlertDialog.Builder builder = new AlertDialog.Builder(super.getContext());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View alertView = inflater.inflate(R.layout.no_internet_layout, null);
            builder.setView(alertView);
            final AlertDialog internetAlert = builder.create();
            ImageView closeImage = (ImageView) alertView.findViewById(R.id.internet_close_btn);
            closeImage.setOnClickListener(view -> onInternetDialogClose(internetAlert, view));
            // Not cancelable, so a back press or an outside tap cannot dismiss the dialog. The
            // close image is the only way out, which keeps internetAlertShowing in step with the
            // dialog.
            internetAlert.setCancelable(false);
            internetAlert.show();
            internetAlertShowing = true;
        }
    }

    /**
     * Clears the flag before dismissing, so a later showNoInternet call can open a new dialog.
     */
    private void onInternetDialogClose(AlertDialog dialog, View view) {
        internetAlertShowing = false;
        dialog.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Creates the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_welcome, container, false);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this, fragmentView);
        presenter.onStart();

        // Numbers 1 to 4 match the profileButtons slots plus one, and the profile ids that
        // showProfiles uses to find a slot.
        profileLayout1.setProfileNumber(1);
        profileLayout1.setOnProfileViewListener(this);
        profileLayout2.setProfileNumber(2);
        profileLayout2.setOnProfileViewListener(this);
        profileLayout3.setProfileNumber(3);
        profileLayout3.setOnProfileViewListener(this);
        profileLayout4.setProfileNumber(4);
        profileLayout4.setOnProfileViewListener(this);

        profileButtons[0] = profileLayout1;
        profileButtons[1] = profileLayout2;
        profileButtons[2] = profileLayout3;
        profileButtons[3] = profileLayout4;

        // Set adapter
        coverFlowAdapter = new CoverFlowAdapter(getActivity());
        snappingRecyclerView.setSnappingEnabled(true);
        snappingRecyclerView.setAdapter(coverFlowAdapter);
        // Each snap stores the adapter position in selectedIconIndex, which
        // updateProfileInfoButtonClick later turns into an icon id.
        snappingRecyclerView.setOnViewSelectedListener((view, position) -> onProfileSnapped(view, position));

        profileEditNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Can be empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Can be empty
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s. Because the text is trimmed, a name made only of
                // spaces, such as "   ", keeps the done button hidden, so a blank name cannot be
                // submitted with it.
                String text = profileEditNameEditText.getText().toString().trim();
                int visible = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
                doneEditButton.setVisibility(visible);
            }
        });

        // Four entries with ids "1" to "4" and isSet "0" give updateProfileInfoButtonClick and
        // onSelectProfile an entry at each index 0 to 3 before showProfiles swaps in the loaded
        // list.
        ProfileEntity profile1 = new ProfileEntity();
        profile1.setDefaultProfile("0");
        profile1.setIsSetValue("0");
        profile1.setProfileId("1");
        profile1.setProfileName("Name");
        profile1.setTheme("#00D5D7");
        profile1.setThumbnailId("1");

        ProfileEntity profile2 = new ProfileEntity();
        profile2.setDefaultProfile("0");
        profile2.setIsSetValue("0");
        profile2.setProfileId("2");
        profile2.setProfileName("Name");
        profile2.setTheme("#00D5D7");
        profile2.setThumbnailId("1");

        ProfileEntity profile3 = new ProfileEntity();
        profile3.setDefaultProfile("0");
        profile3.setIsSetValue("0");
        profile3.setProfileId("3");
        profile3.setProfileName("Name");
        profile3.setTheme("#00D5D7");
        profile3.setThumbnailId("1");

        ProfileEntity profile4 = new ProfileEntity();
        profile4.setDefaultProfile("0");
        profile4.setIsSetValue("0");
        profile4.setProfileId("4");
        profile4.setProfileName("Name");
        profile4.setTheme("#00D5D7");
        profile4.setThumbnailId("1");
        profiles.add(profile1);
        profiles.add(profile2);
        profiles.add(profile3);
        profiles.add(profile4);

        return fragmentView;
    }

    private void onProfileSnapped(View view, int position) {
        Log.info(LOG_TAG, "onSelected position: " + position);
        // Stores the raw adapter position, not an icon id; it is converted when the name is saved.
        selectedIconIndex = position;
    }

    /**
     * Shows the profile selection, loads the profiles and hides the close button when opened with a profile intent.
     * @param view                  The view.
     * @param savedInstanceState    The saved instance of the fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProfileSelectLayout();
        presenter.loadProfiles();
        Bundle extras = getArguments();
        if (extras != null) {
            Log.info(LOG_TAG, "Args no null");
            String type = extras.getString("profile_intent");
            // getString returns null when the key is absent, and isEmpty also covers "". Any other
            // value hides the close button.
            if (type != null && !TextUtils.isEmpty(type)) {
                Log.info(LOG_TAG, "Intent Type: " + type);
                if (profileCloseButton != null) {
                    profileCloseButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The null checks let this run after onDestroyView, once unbind has cleared the fields.
     */
    public void showProfileSelectLayout() {
        if (selectProfileLayout != null) {
            selectProfileLayout.setVisibility(View.VISIBLE);
        }
        if (editProfileNameLayout != null) {
            editProfileNameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the profile avatar fragment.
     * @param name                  The name for the profile.
     * @param avatarID              The avatar id used for the profile.
     */
    @Override
    public void showAvatar(final String name, int avatarID) {
        if (selectProfileLayout != null) {
            selectProfileLayout.setVisibility(View.GONE);
        }
        if (editProfileNameLayout != null) {
            editProfileNameLayout.setVisibility(View.VISIBLE);
        }
        // Show name
        if (name != null) {
            profileEditNameEditText.setText(name);
            profileEditNameEditText.setSelection(name.length());
        } else {
            profileEditNameEditText.setText("");
        }
        // Show icon
        if (avatarID < 1 || avatarID > Constants.drawableCache.size()) {
            // Ids below 1 or past the cache size fall back to position 0. In range, an id maps to
            // a 0-based position on the else branch, so id 3 gives position 2.
            selectedIconIndex = 0;
        } else {
            selectedIconIndex = avatarID - 1;
        }
    }

    /**
     * Handles closing the profile layout and return to the player screen.
     */
    @OnClick(R.id.profile_close)
    public void closeButtonClick() {
        SoundManager.playSound("back_button");
        // Finishes the hosting activity, then starts PlayerActivity with refresh_player_screen
        // set. onSaveFinished also comes here after a profile is selected.
        if (getActivity() != null) {
            getActivity().finish();
        }
        Intent intent = new Intent(super.getContext(), PlayerActivity.class);
        intent.putExtra("refresh_player_screen", true);
        startActivity(intent);
    }

    /**
     * Handles the log out button click.
     */
    @OnClick(R.id.logout_btn)
    public void logoutButtonClick() {
        SoundManager.playSound("logout_button");
        presenter.logout();
    }

    /**
     * Handles the add profile button.
     */
    @OnClick(R.id.add_profile_btn)
    public void addProfileButtonClick() {
        Log.info(LOG_TAG, "Add profile click");
        // Example: with two profiles shown, profileCount is 2, so the new profile gets number 3
        // and is later saved at profiles index 2. profileSelectMode is not changed here, so
        // onSaveFinished follows whichever mode the last profile callback set.
        editingProfileNumber = (profileCount + 1);
        presenter.addProfile(editingProfileNumber);
    }

    /**
     * Handles the done/change profile name button click.
     */
    @OnClick(R.id.done_edit_btn)
    public void updateProfileInfoButtonClick() {
        // The keyboard hide below is posted on the edit text with a 200 ms delay; hideKeyboard
        // then uses that field's window token.
        SoundManager.playSound("profile_done_button");

        // Hide keyboard
        profileEditNameEditText.postDelayed(() -> hideKeyboard(), 200L);

        // Get icon id
        SearchIcon profileIcon = coverFlowAdapter.getIcon(selectedIconIndex);
        Log.info(LOG_TAG, "Profile Selected: " + profileIcon.getIconName());
        // Turns the snapped position into an icon id. The adapter's icon at that position must
        // have a numeric name, or parseInt throws. For example, an icon named "1" at position 0
        // makes selectedIconIndex 1, and that number becomes the thumbnail id.
        selectedIconIndex = Integer.parseInt(profileIcon.getIconName());

        // With editingProfileNumber 3, the name, thumbnail and isSet "1" are written into profiles
        // index 2. The whole list then goes to saveProfiles along with that number.
        if (editingProfileNumber >= 1) {
            profileName = profileEditNameEditText.getText().toString().trim();
            profiles.get(editingProfileNumber - 1).setProfileName(profileName);

            profiles.get(editingProfileNumber - 1).setThumbnailId(String.valueOf(selectedIconIndex));
            profiles.get(editingProfileNumber - 1).setIsSetValue("1");
            presenter.saveProfiles(profiles, editingProfileNumber, trackingLabel);
        }
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(profileEditNameEditText.getWindowToken(), 0);
    }

    @OnClick(R.id.close_edit_screen_btn)
    public void closeChangeLayoutButtonClick() {
        // Leaves the edit layout and returns to the selection without saving.
        showProfileSelectLayout();
    }

    /**
     * Shows the loading indicator.
     */
    @Override
    public void showProgress() {
        if (profileProgressBar != null) {
            profileProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the loading indicator.
     */
    @Override
    public void hideProgress() {
        if (profileProgressBar != null) {
            profileProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a list of user's profiles.
     * @param profileEntityList             The list of profiles for a user.
     */
    @Override
    public void showProfiles(final List<ProfileEntity> profileEntityList) {
        int count = 0;
        String profileName;
        int profileIconID;
        int profileID;
        // profiles now refers to the presenter's list, so later edits and saves work on that list.
        profiles = profileEntityList;
        for (ProfileEntity profileEntity : profileEntityList) {
            // Only entries marked "1" are shown. Hidden buttons stay as hideProfiles left them.
            if (profileEntity.getIsSetValue().equals("1")) {
                Log.info(LOG_TAG, "Profile " + count + " Set");
                // The thumbnail id is parsed as a number. Values outside the range checked below
                // fall back to icon 1 before the cache lookup.
                profileIconID = Integer.parseInt(profileEntity.getThumbnailId());
                if (profileIconID < 0 || profileIconID > Constants.drawableCache.size()) {
                    profileIconID = 1;
                }
                profileName = profileEntity.getProfileName();
                // The profile id picks the button slot; for example, id "2" updates
                // profileButtons[1].
                profileID = Integer.parseInt(profileEntity.getProfileId());
                profileButtons[profileID - 1].setProfile(profileName, Constants.drawableCache.get(profileIconID));
                profileButtons[profileID - 1].setProfileNumber(profileID);
                profileButtons[profileID - 1].setProfileIconID(profileIconID);
                profileButtons[profileID - 1].setEditMode(true);
                // This method only calls setDefault(true). A non-default entry leaves the button's
                // default state untouched.
                if (profileEntity.getDefaultProfile().equals("1")) {
                    profileButtons[profileID - 1].setDefault(true);
                }
                profileButtons[profileID - 1].setVisibility(View.VISIBLE);
                count++;
            }
        }
        Log.info(LOG_TAG, "Count profiles: " + count);
        profileCount = count;
        // With four set profiles every slot is used, so the add button hides. The heading shows
        // only when no profiles are set.
        addProfileButton.setVisibility(count == 4 ? View.GONE : View.VISIBLE);
        profileHeading.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        showProfileSelectLayout();
    }

    /**
     * Hides all profile buttons on the UI thread.
     */
    @Override
    public void hideProfiles() {
        // Does nothing when getActivity() returns null.
        if (getActivity() != null) {
            // runOnUiThread lets the presenter call this from any thread while the view changes
            // still happen on the UI thread.
            getActivity().runOnUiThread(() -> hideProfileButtons());
        }
    }

    /**
     * Hides all four slots and shows the add button; only showProfiles makes set profiles visible
     * again.
     */
    final void hideProfileButtons() {
        for (ProfileViewButton profileView : profileButtons) {
            profileView.setVisibility(View.GONE);
        }
        addProfileButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the player screen after a profile was selected, otherwise reloads the profile selection.
     */
    @Override
    public void onSaveFinished() {
        // True means the last callback was onSelectProfile, so the screen leaves for the player.
        // False means it was onEditProfile, so the list reloads to show the renamed or added
        // profile.
        if (profileSelectMode) {
            closeButtonClick();
        } else {
            showProfileSelectLayout();
            presenter.loadProfiles();
        }
    }

    /**
     * Closes this screen and restarts the player screen in a new task.
     */
    @Override
    public void onLoggedOut() {
        if (getActivity() != null) {
            getActivity().finish();
            Intent intent = new Intent(super.getContext(), PlayerActivity.class);
            intent.putExtra("refresh_player_screen", true);
            // CLEAR_TASK together with NEW_TASK starts PlayerActivity as the root of a new task
            // and removes the activities that were in that task. Back navigation therefore cannot
            // return to screens opened before logout.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Profile errors are not shown on this screen.
     * @param error         The error message.
     */
    @Override
    public void showProfileError(final String error) {
    }

    @Override
    public void onEditProfile(int profileNumber) {
        SoundManager.playSound("profile_edit_button");
        trackingLabel = "[TV] Profile Change";
        profileSelectMode = false;
        editingProfileNumber = profileNumber;
        // Reads the current name and icon id back from the pressed button and opens the edit
        // layout with them; showAvatar turns that icon id into a 0-based position.
        profileName = profileButtons[(editingProfileNumber - 1)].getProfileName();
        selectedIconIndex = profileButtons[(editingProfileNumber - 1)].getProfileIconID();
        showAvatar(profileName, selectedIconIndex);
    }

    @Override
    public void onSelectProfile(int profileNumber, int profileImageID) {
        Log.info(LOG_TAG, "Select Profile: " + profileNumber + " Image ID: " + profileImageID);
        SoundManager.playSound("profile_select_profile");
        trackingLabel = "[TV] Profile Change";
        profileSelectMode = true;
        editingProfileNumber = profileNumber;

        // Marks only the chosen index as default. For profile 2 among four entries, the flags
        // become "0", "1", "0", "0".
        for (int i = 0; i < profiles.size(); i++) {
            if (i == editingProfileNumber - 1) {
                profiles.get(i).setDefaultProfile("1");
            } else {
                profiles.get(i).setDefaultProfile("0");
            }
        }
        // Tells the presenter which profile and image are current. Because profileSelectMode is
        // now true, the onSaveFinished that follows the save heads to the player screen.
        presenter.setCurrentProfile(profileNumber, profileImageID);
        // Saved after setCurrentProfile, with the updated default flags.
        presenter.saveProfiles(profiles, editingProfileNumber, trackingLabel);
    }
}
