/*
 * All sound state is static and shared: one SoundPool, plus three collections that follow each
 * sample from load request to loaded to pending play. playSound and the load callback both lock
 * the class. A play asked for during a load is therefore either queued before onLoaded runs or
 * finds the sample already loaded. initialize must come first, and calling it again starts over
 * with a new pool.
 */
package com.sydador.android.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Plays the app's short UI sounds, named after their raw resources ("close_button" plays
 * res/raw/close_button). Each sound is loaded into one SoundPool on its first play and played
 * once loading completes; later plays start at once. A name with no raw resource plays nothing.
 */
public class SoundManager {

    private static final String TAG = "SoundManager";
    /**
     * At most four sounds play at once; to start another, SoundPool stops the lowest-priority
     * stream.
     */
    private static final int MAX_STREAMS = 4;

    private static Context context;
    private static SoundPool soundPool;
    // Sound name -> SoundPool sample id, for samples whose load was started.
    private static final Map<String, Integer> soundIds = new HashMap<>();
    // Sample ids that finished loading.
    private static final Set<Integer> loadedIds = new HashSet<>();
    // Sample ids to play as soon as they finish loading.
    private static final Set<Integer> pendingPlays = new HashSet<>();

    public static synchronized void initialize(Context appContext) {
        // Releasing the old pool drops its samples, so the collections below are cleared to match.
        if (soundPool != null) {
            soundPool.release();
        }
        context = appContext.getApplicationContext();
        soundIds.clear();
        loadedIds.clear();
        pendingPlays.clear();
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(MAX_STREAMS)
                .setAudioAttributes(attributes)
                .build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> onLoaded(sampleId, status));
    }

    private static synchronized void onLoaded(int sampleId, int status) {
        // Any nonzero status is a failure, and the sample is not marked as loaded.
        if (status != 0) {
            Log.warning(TAG, "Sound " + sampleId + " failed to load: " + status);
            pendingPlays.remove(sampleId);
            return;
        }
        loadedIds.add(sampleId);
        // remove returns true only when a play was waiting. Several requests made during one load
        // therefore give a single play.
        if (pendingPlays.remove(sampleId)) {
            play(sampleId);
        }
    }

    public static synchronized void playSound(String name) {
        if (soundPool == null) {
            Log.warning(TAG, "playSound before initialize: " + name);
            return;
        }
        Integer sampleId = soundIds.get(name);
        if (sampleId == null) {
            int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            if (resId == 0) {
                Log.warning(TAG, "No sound named " + name);
                return;
            }
            // load returns a new sample id at once, but the sample cannot be played until onLoaded
            // reports it.
            sampleId = soundPool.load(context, resId, 1);
            soundIds.put(name, sampleId);
        }
        if (loadedIds.contains(sampleId)) {
            play(sampleId);
        } else {
            pendingPlays.add(sampleId);
        }
    }

    private static void play(int sampleId) {
        // Full volume on both channels, priority 1, no loop, normal rate.
        soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
    }
}
