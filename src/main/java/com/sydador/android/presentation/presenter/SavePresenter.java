/*
 * Drives the save screen for a recorded video: onStart builds the ten theme choices, shows the
 * stored theme and the username, and saveVideo writes two JPEG thumbnails next to the video before
 * sending a collection entry through VideoCollectionUseCase. CollectionVideoEditSubscriber handles
 * the reply: it shows success or an error, deletes both thumbnail files on error, and clears the
 * pending entity on completion. The thumbnail paths and the entity are fields shared between
 * saveVideo and that subscriber, so they describe only the most recent save. onStart must run
 * before showCurrentTheme, which reads the list onStart fills. deleteVideo only records an
 * analytics event.
 */
package com.sydador.android.presentation.presenter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tocaboca.sydador.R;
import com.sydador.android.data.api.responses.StatusResponse;
import com.sydador.android.data.entity.CollectionsEntity;
import com.sydador.android.data.exception.AddCollectionItemException;
import com.sydador.android.data.exception.NetworkConnectionException;
import com.sydador.android.domain.exception.DefaultErrorBundle;
import com.sydador.android.domain.exception.ErrorBundle;
import com.sydador.android.domain.interactor.DefaultSubscriber;
import com.sydador.android.domain.interactor.GetVideoCollectionsUseCase;
import com.sydador.android.domain.interactor.VideoCollectionUseCase;
import com.sydador.android.presentation.exception.ErrorMessageFactory;
import com.sydador.android.presentation.view.model.ThemeModel;
import com.sydador.android.util.Log;
import com.sydador.android.util.MixPanelAnalyticsHelper;
import com.sydador.android.util.PrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONObject;

public final class SavePresenter implements SaveContract.Presenter{

    private final static String TAG = "SavePresenter";

    private final SaveContract.View saveView;
    private final PrefUtils prefUtils;
    private final GetVideoCollectionsUseCase getVideoCollectionsUseCase;
    private final VideoCollectionUseCase videoCollectionUseCase;

    /**
     * Filled in onStart and null before then.
     */
    private List<ThemeModel> themeModels;
    /**
     * Paths of the thumbnails written by the latest saveVideo, deleted by the subscriber if the
     * upload fails.
     */
    private String fullThumbnailPath;
    private String mediumThumbnailPath;
    /**
     * Entity sent by the current save; set to null in onCompleted.
     */
    private CollectionsEntity collectionsEntity;

    @Inject
    SavePresenter(final SaveContract.View saveView, final PrefUtils prefUtils,
                          @Named GetVideoCollectionsUseCase getVideoCollectionsUseCase,
                          @Named VideoCollectionUseCase videoCollectionUseCase) {
        this.saveView = saveView;
        this.prefUtils = prefUtils;
        this.getVideoCollectionsUseCase = getVideoCollectionsUseCase;
        this.videoCollectionUseCase = videoCollectionUseCase;
    }

    /**
     * Member injection calls this after construction so the view receives this presenter.
     */
    @Inject
    void bindView(){
        this.saveView.setPresenter(this);
    }

    @Override
    public void onStart() {
        // The bg_colors array must hold at least seven strings; indexes 0 to 6 feed the color
        // themes.
        List<String> array = Arrays.asList(saveView.getContext().getResources().getStringArray(R.array.bg_colors));
        themeModels = new ArrayList<>();
        // Color themes take ids 0 to 6, one array color each, with no background image (-1 and
        // false).
        ThemeModel themeModelTeal = new ThemeModel(0, array.get(0), R.drawable.menu_paint_teal, -1, false);
        ThemeModel themeModelOrange = new ThemeModel(1, array.get(1), R.drawable.menu_paint_orange, -1, false);
        ThemeModel themeModelYellow = new ThemeModel(2, array.get(2), R.drawable.menu_paint_yellow, -1, false);
        ThemeModel themeModelPurple = new ThemeModel(3, array.get(3), R.drawable.menu_paint_purple, -1, false);
        ThemeModel themeModelBlue = new ThemeModel(4, array.get(4), R.drawable.menu_paint_blue, -1, false);
        ThemeModel themeModelGreen = new ThemeModel(5, array.get(5), R.drawable.menu_paint_green, -1, false);
        ThemeModel themeModelPink = new ThemeModel(6, array.get(6), R.drawable.menu_paint_pink, -1, false);

        // Image themes 7 to 9 reuse colors 4, 5 and 6 and carry a background drawable with the
        // image flag set to true.
        ThemeModel themeModelPurpleSpace = new ThemeModel(7, array.get(4), R.drawable.circuit_purple_space_tablet_on, R.drawable.bg_player_purple_space, true);
        ThemeModel themeModelPinkPattern = new ThemeModel(8, array.get(5), R.drawable.circuit_pink_pattern_tablet_on, R.drawable.bg_player_pink_pattern, true);
        ThemeModel themeModelIce = new ThemeModel(9, array.get(6), R.drawable.circuit_ice_tablet_on, R.drawable.bg_player_ice, true);


        // List order matches the ids, so a stored position indexes straight into it.
        themeModels.add(themeModelTeal);
        themeModels.add(themeModelOrange);
        themeModels.add(themeModelYellow);
        themeModels.add(themeModelPurple);
        themeModels.add(themeModelBlue);
        themeModels.add(themeModelGreen);
        themeModels.add(themeModelPink);
        themeModels.add(themeModelPurpleSpace);
        themeModels.add(themeModelPinkPattern);
        themeModels.add(themeModelIce);

        showCurrentTheme();

        String currentUser = prefUtils.getUsername();
        saveView.showUsername(currentUser);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // The upload on videoCollectionUseCase is not unsubscribed here, so its subscriber can
        // still report after a pause.
        getVideoCollectionsUseCase.unsubscribe();
    }

    public void showCurrentTheme() {
        int currentColorPos = prefUtils.getBgColorPosition();
        // A stored position past the end falls back to theme 0; e.g. position 12 with ten themes
        // picks theme 0.
        ThemeModel currentThemeModel = themeModels.get(currentColorPos > (themeModels.size() - 1) ? 0 : currentColorPos);
        // oldColor is the color string of the theme at the stored position, or of theme 0 when
        // that position is past the list.
        String oldColor = currentThemeModel.getColorName(); // colorstring

        // The out-of-range position is also reset to 0 in prefs so later reads agree with what is
        // shown.
        if (currentColorPos > (themeModels.size() - 1)){
            prefUtils.setBgColorPosition(0);
            saveView.showTheme(themeModels.get(0).isBackgroundImage(), themeModels.get(0).getBackgroundResId(), oldColor);
        }else{
            saveView.showTheme(themeModels.get(currentColorPos).isBackgroundImage(), themeModels.get(currentColorPos).getBackgroundResId(), oldColor);
        }
    }


    /**
     * Writes the bitmap as JPEG at quality 100; any failure is printed, and the finally block
     * closes the stream whenever it was opened.
     */
    private void saveBitmap(String imagePath, Bitmap finalBitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imagePath);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null){
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void saveVideo(String videoPath) {

        Log.info(TAG, "Video Path: " + videoPath);

        try {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("Campaign name", "");
            eventProperties.put("UserId", prefUtils.getUserId());
            eventProperties.put("SessionID", prefUtils.getAnalyticsSessionId());
            eventProperties.put("Unique Device ID", prefUtils.getDeviceId());
            eventProperties.put("ProfileID", prefUtils.getProfileId());
            MixPanelAnalyticsHelper.trackEvent("[TV] UGC Save", eventProperties);
        }catch (Exception e){
            e.printStackTrace();
        }

        collectionsEntity = new CollectionsEntity();

        // The path must contain a dot; the part before the last dot is the stem for both thumbnail
        // names, e.g. /videos/clip.mp4 gives /videos/clip.
        int index = videoPath.lastIndexOf(".");
        String pathToFile = videoPath.substring(0, index);
        Bitmap fullThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);

        if (fullThumbnail != null) {
            // Example: /videos/clip.mp4 becomes /videos/clipFull.jpg, then the file name alone
            // gets the fixed prefix, giving /videos/ followed by the prefix and clipFull.jpg.
            fullThumbnailPath = pathToFile + "Full.jpg";
            String removedFile = fullThumbnailPath.substring(fullThumbnailPath.lastIndexOf(File.separator)+1);
            String saveFile = "Toca-"+removedFile;
            fullThumbnailPath = fullThumbnailPath.substring(0, fullThumbnailPath.lastIndexOf(File.separator)+1) + saveFile;
            Log.info(TAG, "Thumbnail Full: " + fullThumbnailPath);
            saveBitmap(fullThumbnailPath, fullThumbnail);
            // Recycled right after writing, so the bitmap must not be used past this point.
            fullThumbnail.recycle();
            collectionsEntity.setVideoThumbnail(fullThumbnailPath);
        }else{
            // Without a full thumbnail the save stops here, with no upload and no message to the
            // view.
            return;
        }


        Bitmap mediumThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);

        if (mediumThumbnail != null) {
            mediumThumbnailPath = pathToFile + "Med.jpg";
            String removedFile = mediumThumbnailPath.substring(mediumThumbnailPath.lastIndexOf(File.separator)+1);
            String saveFile = "Toca-"+removedFile;
            mediumThumbnailPath = mediumThumbnailPath.substring(0, mediumThumbnailPath.lastIndexOf(File.separator)+1) + saveFile;
            Log.info(TAG, "Thumbnail Medium: " + mediumThumbnailPath);
            saveBitmap(mediumThumbnailPath, mediumThumbnail);
            mediumThumbnail.recycle();

            collectionsEntity.setVideoThumbnailMedium(mediumThumbnailPath);
        }else{
            return;
        }

        long time = System.currentTimeMillis();
        // The external id is the fixed prefix plus the current epoch milliseconds, so two saves in
        // the same millisecond would share an id.
        String uniqueVideoId = "Toca-" + time;

        collectionsEntity.setVideoExternal(uniqueVideoId);
        collectionsEntity.setVideoChannel(prefUtils.getUsername());

        // The title is the video file name with its extension, e.g. clip.mp4.
        String videoTitle = videoPath.substring(videoPath.lastIndexOf(File.separator)+1);
        collectionsEntity.setVideoTitle(videoTitle);

        // Type 2 is the value the subscriber checks before reporting success or failure.
        videoCollectionUseCase.setUseCaseType(2);
        videoCollectionUseCase.setUserId(prefUtils.getUserId());
        videoCollectionUseCase.setProfileId(String.valueOf(prefUtils.getProfileId()));
        videoCollectionUseCase.setDeviceId(prefUtils.getDeviceId());
        videoCollectionUseCase.setCollectionsEntity(collectionsEntity);
        // The ids and entity are set before execute; the reply arrives on
        // CollectionVideoEditSubscriber.
        videoCollectionUseCase.execute(new CollectionVideoEditSubscriber());

    }

    /**
     * Only tracks an analytics event; no file is removed here.
     */
    @Override
    public void deleteVideo() {

        try {

            JSONObject eventProperties = new JSONObject();
            eventProperties.put("Campaign name", "");
            eventProperties.put("UserId", prefUtils.getUserId());
            eventProperties.put("SessionID", prefUtils.getAnalyticsSessionId());
            eventProperties.put("Unique Device ID", prefUtils.getDeviceId());
            eventProperties.put("ProfileID", prefUtils.getProfileId());
            MixPanelAnalyticsHelper.trackEvent("[TV] UGC Delete", eventProperties);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private final class CollectionVideoEditSubscriber extends DefaultSubscriber<StatusResponse> {

        @Override
        public void onError(Throwable e) {
            Log.info(TAG, " CollectionVideoEditSubscriber onError " + e.toString());
            // Both thumbnails are removed whatever the error type.
            deleteFile(fullThumbnailPath);
            deleteFile(mediumThumbnailPath);

            // Network errors show the no-internet state, AddCollectionItemException is only logged
            // with nothing shown, and any other error becomes a message from ErrorMessageFactory.
            if (e instanceof NetworkConnectionException) {
                showNetworkError();
            }else if (e instanceof AddCollectionItemException){
                Log.info(TAG, "AddCollectionItem Exception");
            }
            else {
                showError(new DefaultErrorBundle((Exception) e));
            }
        }

        @Override
        public void onNext(final StatusResponse response) {
            Log.info(TAG, "Response: " + response.getStatus());
            String status = response.getStatus();
            // A null or blank status does nothing. Success needs an exact match but failure is a
            // substring match, so " failed " trimmed to "failed" shows an error.
            if (status != null && !TextUtils.isEmpty(status.trim())) {

                if (status.trim().equals("success") && videoCollectionUseCase.getUseCaseType() == 2){
                    saveView.showSaveSuccess();
                }

                if (status.trim().contains("fail") && videoCollectionUseCase.getUseCaseType() == 2){
                    Log.info("CollectionVideoEditSubscriber", "Add Fail: " + response.getError());
                    showError(new DefaultErrorBundle(new Exception()));
                }
            }
        }

        @Override
        public void onCompleted() {
            Log.info(TAG, "onCompleted");
            // Cleared only on completion; after an error the entity stays set until the next
            // saveVideo replaces it.
            collectionsEntity = null;
        }
    }

    private void showNetworkError(){
        saveView.showNoInternet();
    }

    /**
     * Turns the bundled exception into a user-facing string for the view.
     */
    private void showError(ErrorBundle errorBundle){
        String errorMessage = ErrorMessageFactory.create(saveView.getContext(), errorBundle.getException());
        saveView.showMessage(errorMessage);
    }

    /**
     * Failures from delete, including the NullPointerException that new File throws for a null
     * path, are caught and ignored.
     */
    private void deleteFile(String filePath){
        try {
            File file = new File(filePath);
            file.delete();
        } catch (Exception e) {

        }
    }



}
