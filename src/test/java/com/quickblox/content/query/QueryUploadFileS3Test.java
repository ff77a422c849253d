/*
 * Runs QueryUploadFileS3 against a local folder URI. A 5000-byte file is uploaded to a file URI
 * whose key parameter names the stored file. The test then compares the stored bytes, the response
 * location and the last progress report.
 */
package com.quickblox.content.query;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.quickblox.content.model.amazon.PostResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryUploadFileS3Test {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void uploadPutsTheFileUnderItsKeyAndReportsProgress() throws Exception {
        File video = temp.newFile("recorded.mp4");
        byte[] content = new byte[5000];
        for (int i = 0; i < content.length; i++) {
            // The cast wraps, so the bytes cycle through 0 to 255; a reordered or truncated copy
            // fails the array comparison.
            content[i] = (byte) i;
        }
        Files.write(video.toPath(), content);
        File folder = temp.newFolder("quickblox");
        List<Integer> progress = new ArrayList<>();

        PostResponse response = new QueryUploadFileS3(video, folder.toURI() + "?key=My_Dance.mp4",
                progress::add).perform();

        File stored = new File(folder, "My_Dance.mp4");
        assertArrayEquals(content, Files.readAllBytes(stored.toPath()));
        assertEquals(stored.toURI(), java.net.URI.create(response.getLocation()));
        // Only the last report is checked, and it must be 100; earlier values are not checked.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }
}
