/*
 * Keeps a local copy of the video list in a SQLite table named videos, reached through
 * VideosDbHelper. saveVideos replaces the table's contents with a new list, while getVideos and
 * getProfileVideos each wrap a read in an Observable that, on subscription, opens the database,
 * turns every row into a VideoEntity through readVideos, and emits the list or an error.
 * toContentValues, readVideos and the two load projections must all use the same eleven column
 * names, or rows written by one will not be found by the other.
 */
package com.sydador.android.data.repository.datasource.disk;

import android.text.TextUtils;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydador.android.data.api.responses.StatusResponse;
import com.sydador.android.data.api.responses.player.VideoSearchResponse;
import com.sydador.android.data.entity.CollectionsEntity;
import com.sydador.android.data.entity.SearchSuggestEntity;
import com.sydador.android.data.entity.VideoEntity;
import com.sydador.android.data.repository.datasource.VideoDataSource;
import com.sydador.android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DiskVideoDataSource implements VideoDataSource {

    /**
     * Each read or write asks this helper for a database and closes that database before
     * returning.
     */
    private VideosDbHelper dbHelper;

    public DiskVideoDataSource(Context context) {
        this.dbHelper = new VideosDbHelper(context);
    }

    @Override
    public Observable<List<VideoEntity>> getVideos() {
        // Observable.create defers the query until subscription and runs it on the subscribing
        // thread, so every new subscriber reads the table again.
        return Observable.create((Observable.OnSubscribe<List<VideoEntity>>) subscriber -> DiskVideoDataSource.this.loadVideos(subscriber));
    }

    /**
     * Emits exactly one list and then completes, or calls onError; it never emits an empty list.
     */
    final void loadVideos(Subscriber subscriber) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        try {
            String[] projection = {
                    "video_id",
                    "video_title",
                    "video_channel",
                    "video_thumbnail",
                    "video_external",
                    "video_asset_store_id",
                    "paused",
                    "video_thumbnail_medium",
                    "video_thumbnail_small",
                    "video_thumbnail_large",
                    "ts_create"
            };

            // No selection or ordering is given, so every row comes back in whatever order SQLite
            // returns it.
            Cursor cursor = db.query("videos", projection, null, null, null, null, null);

            List<VideoEntity> results = readVideos(cursor);
            // A subscriber therefore sees an empty cache as an error rather than as an empty list.
            if (results == null || results.size() == 0)
                subscriber.onError(new NullPointerException("Local video list empty"));
            else {
                subscriber.onNext(results);
                subscriber.onCompleted();
            }
        } catch (Exception e) {
            // Any failure, including a column missing from the cursor, is passed to onError
            // instead of escaping the subscription.
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // Closes the database on success and failure alike; readVideos has already closed the
            // cursor by this point.
            db.close();
        }
    }

    @Override
    public Observable<List<VideoEntity>> getProfileVideos(String userId, String profileId) {
        // userId and profileId are not used here: this reads the same whole table as getVideos.
        return Observable.create((Observable.OnSubscribe<List<VideoEntity>>) subscriber -> DiskVideoDataSource.this.loadLocalVideos(subscriber));
    }

    @Override
    public Observable<List<VideoEntity>> getVideoDetails(String userId, String profileId, String videoExternalId) {
        return null;
    }

    @Override
    public Observable<List<VideoEntity>> getVideoFeed(String userId, String profileId, String videoExternalId) {
        return null;
    }

    /**
     * Runs the same query and follows the same emission rules as loadVideos.
     */
    private void loadLocalVideos(Subscriber subscriber) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        try {
            String[] projection = {
                    "video_id",
                    "video_title",
                    "video_channel",
                    "video_thumbnail",
                    "video_external",
                    "video_asset_store_id",
                    "paused",
                    "video_thumbnail_medium",
                    "video_thumbnail_small",
                    "video_thumbnail_large",
                    "ts_create"
            };

            Cursor cursor = db.query("videos", projection, null, null, null, null, null);

            List<VideoEntity> results = readVideos(cursor);
            if (results == null || results.size() == 0)
                subscriber.onError(new NullPointerException("Local video list empty"));
            else {
                subscriber.onNext(results);
                subscriber.onCompleted();
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            db.close();
        }
    }

    @Override
    public void saveVideos(List<VideoEntity> videoEntityList) {
        // A null or empty list returns without touching the table, so the previously stored list
        // stays in place.
        if (videoEntityList != null && videoEntityList.size() != 0) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            // Every existing row is deleted first, so after the loop the table holds only the
            // entries of this list.
            db.delete("videos", null, null);
            // The counter restarts at 0 on every call and advances only for entries whose id is
            // empty or null. For example, ids "", "a7", "" are stored as "0", "a7", "1".
            int id = 0;
            for (VideoEntity videoEntity : videoEntityList) {
                Log.info("DiskVideoDataSource", "Video ID: " + videoEntity.getVideoId());
                // Entries without an id get a sequential one and the "Subscribe" title
                if(videoEntity!=null&&TextUtils.isEmpty(videoEntity.getVideoId())){
                    // The id and title are set on the caller's own entity objects, so the list
                    // passed in is changed as well as stored.
                    videoEntity.setVideoId(String.valueOf(id));
                    id++;
                    videoEntity.setVideoTitle("Subscribe");
                }
                // Entries that already carry an id are inserted with their fields as given.
                db.insert("videos", null, toContentValues(videoEntity));
            }
            db.close();
        }
    }

    @Override
    public Observable<VideoSearchResponse> getVideoSearch(String userId, String profileId, String sessionId, String token) {
        return null;
    }

    @Override
    public Observable<List<SearchSuggestEntity>> getSearchSuggestions(String userId, String profileId, String sessionId, String token, String deviceId, String query) {
        return null;
    }

    @Override
    public Observable<VideoSearchResponse> searchVideos(String userId, String sessionId, String token, int searchSuggestId, String searchName) {
        return null;
    }

    @Override
    public Observable<VideoSearchResponse> searchByVideoCode(String userId, String sessionId, String token, String videoSearchCode){
        return null;
    }

    @Override
    public Observable<VideoSearchResponse> searchByTextCode(String userId, String sessionId, String token, String textSearchCode){
        return null;
    }

    @Override
    public Observable<VideoSearchResponse> searchByEmojiCode(String userId, String sessionId, String token, String emojiSearchCode){
        return null;
    }

    @Override
    public Observable<List<CollectionsEntity>> getCollections(String userId, String profileId, String deviceId) {
        return null;
    }

    @Override
    public Observable<StatusResponse> addCollectionItem(String userId, String profileId, String deviceId, CollectionsEntity collectionItem) {
        return null;
    }

    @Override
    public Observable<StatusResponse> removeCollectionItem(String userId, String profileId, String deviceId, CollectionsEntity collectionItem) {
        return null;
    }

    @Override
    public Observable<StatusResponse> deleteVideo(String userId, String profileId, String deviceId, String videoExternalId) {
        return null;
    }

    /**
     * Builds one VideoEntity per row, reading each column by name; a null or empty cursor gives an
     * empty list, never null, and the cursor is closed either way.
     */
    private List<VideoEntity> readVideos(Cursor cursor) {
        List<VideoEntity> videoEntities = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent,
                // which the calling load method turns into onError.
                String videoId = cursor.getString(cursor.getColumnIndexOrThrow("video_id"));
                String videoTitle = cursor.getString(cursor.getColumnIndexOrThrow("video_title"));
                String videoChannel = cursor.getString(cursor.getColumnIndexOrThrow("video_channel"));
                String videoThumbnail = cursor.getString(cursor.getColumnIndexOrThrow("video_thumbnail"));
                String videoExternal = cursor.getString(cursor.getColumnIndexOrThrow("video_external"));
                String videoAssetId = cursor.getString(cursor.getColumnIndexOrThrow("video_asset_store_id"));
                // The paused column is read into the entity's video status, matching the column
                // toContentValues writes that status to.
                String videoStatus = cursor.getString(cursor.getColumnIndexOrThrow("paused"));
                String videoMedThumbnail = cursor.getString(cursor.getColumnIndexOrThrow("video_thumbnail_medium"));
                String videoSmallThumbnail = cursor.getString(cursor.getColumnIndexOrThrow("video_thumbnail_small"));
                String videoLargeThumbnail = cursor.getString(cursor.getColumnIndexOrThrow("video_thumbnail_large"));
                String videoCreated = cursor.getString(cursor.getColumnIndexOrThrow("ts_create"));

                VideoEntity videoEntity = new VideoEntity();
                videoEntity.setVideoId(videoId);
                videoEntity.setVideoTitle(videoTitle);
                videoEntity.setVideoChannel(videoChannel);
                videoEntity.setVideoThumbnail(videoThumbnail);
                videoEntity.setVideoExternal(videoExternal);
                videoEntity.setVideoAssetStoreId(videoAssetId);
                videoEntity.setVideoStatus(videoStatus);
                videoEntity.setVideoThumbnailMedium(videoMedThumbnail);
                videoEntity.setVideoThumbnailSmall(videoSmallThumbnail);
                videoEntity.setVideoThumbnailLarge(videoLargeThumbnail);
                videoEntity.setTsCreate(videoCreated);

                videoEntities.add(videoEntity);
            }
        }
        // Closed here because the load methods close only the database, not the cursor.
        if (cursor != null) {
            cursor.close();
        }

        return videoEntities;
    }

    /**
     * Maps each entity field to the column readVideos reads it back from; a null field is stored
     * as SQL NULL.
     */
    private ContentValues toContentValues(final VideoEntity videoEntity) {
        ContentValues values = new ContentValues();
        values.put("video_id", videoEntity.getVideoId());
        values.put("video_title", videoEntity.getVideoTitle());
        values.put("video_channel", videoEntity.getVideoChannel());
        values.put("video_thumbnail", videoEntity.getVideoThumbnail());
        values.put("video_external", videoEntity.getVideoExternal());
        values.put("video_asset_store_id", videoEntity.getVideoAssetStoreId());
        values.put("paused", videoEntity.getVideoStatus());
        values.put("video_thumbnail_medium", videoEntity.getVideoThumbnailMedium());
        values.put("video_thumbnail_small", videoEntity.getVideoThumbnailSmall());
        values.put("video_thumbnail_large", videoEntity.getVideoThumbnailLarge());
        values.put("ts_create", videoEntity.getTsCreate());

        return values;
    }
}
