/*
 * Checks the data layer without a network. Gson parses a main-stack JSON reply, which
 * VideoEntityDataMapper turns into domain videos. DiskVideoDataSource stores entities in the app's
 * storage and reads them back through an RxJava observable.
 */
package com.sydador.android.data;

import static org.junit.Assert.assertEquals;

import com.sydador.android.data.entity.VideoEntity;
import com.sydador.android.data.repository.datasource.disk.DiskVideoDataSource;

import com.google.gson.Gson;
import com.sydador.android.data.api.responses.player.MainVideoStackResponse;
import com.sydador.android.data.entity.mapper.VideoEntityDataMapper;
import com.sydador.android.domain.Video;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoMappingTest {

    @Test
    public void mainStackJsonBecomesVideos() {
        // The second array entry is null; the mapper drops it, so two entries give one video.
        String json = "{\"result\":[{\"video_id\":\"7\",\"video_title\":\"Cats\",\"video_channel\":\"Pets\","
                + "\"video_external\":\"abc\",\"isHighlighted\":true},null]}";
        MainVideoStackResponse response = new Gson().fromJson(json, MainVideoStackResponse.class);
        List<Video> videos = new VideoEntityDataMapper().toVideoList(response.getResults());
        assertEquals(1, videos.size());
        assertEquals("7", videos.get(0).getVideoId());
        assertEquals("Cats", videos.get(0).getVideoTitle());
        assertEquals("abc", videos.get(0).getVideoExternal());
        assertEquals(true, videos.get(0).getHighlighted());
    }

    @Test
    public void storedListGivesEntriesWithoutAnIdASequentialOne() {
        VideoEntity known = new VideoEntity();
        known.setVideoId("a7");
        known.setVideoTitle("Cats");
        VideoEntity withoutId = new VideoEntity();
        DiskVideoDataSource disk = new DiskVideoDataSource(RuntimeEnvironment.getApplication());
        disk.saveVideos(Arrays.asList(known, withoutId));
        // single blocks until the observable completes and fails unless it emitted exactly one
        // list.
        List<VideoEntity> stored = disk.getVideos().toBlocking().single();
        assertEquals(2, stored.size());
        // The checks read the object that was passed in, so saving fills the id and title in on
        // the given instance; the entry without an id gets "0".
        assertEquals("0", withoutId.getVideoId());
        assertEquals("Subscribe", withoutId.getVideoTitle());
    }
}
