/*
 * Creates the SQLite file that caches videos and rebuilds it when its schema version changes. The
 * constructor names the file and its version. SQLiteOpenHelper calls onCreate the first time the
 * file is opened, and calls onUpgrade when the stored version is below DATABASE_VERSION.
 */
package com.sydador.android.data.repository.datasource.disk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local video database with its one "videos" table. Every value is stored as text, the
 * way DiskVideoDataSource reads it back.
 */
public class VideosDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "videos.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open, which drops every
     * cached row.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * _id is the only typed column and numbers rows by itself. Every other value, including flags
     * such as paused and the ts_create time, is TEXT and must be converted by whoever reads it.
     */
    private static final String SQL_CREATE_VIDEOS =
            "CREATE TABLE videos ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "video_id TEXT,"
                    + "video_title TEXT,"
                    + "video_channel TEXT,"
                    + "video_thumbnail TEXT,"
                    + "video_external TEXT,"
                    + "video_asset_store_id TEXT,"
                    + "paused TEXT,"
                    + "video_thumbnail_medium TEXT,"
                    + "video_thumbnail_small TEXT,"
                    + "video_thumbnail_large TEXT,"
                    + "ts_create TEXT)";

    private static final String SQL_DROP_VIDEOS = "DROP TABLE IF EXISTS videos";

    public VideosDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_VIDEOS);
    }

    /**
     * The table only caches the server's list, so an upgrade starts it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(SQL_DROP_VIDEOS);
        // The table is recreated at once after the drop, so the database that SQLiteOpenHelper
        // hands back after an upgrade still has its schema.
        onCreate(db);
    }
}
