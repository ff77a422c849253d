/*
 * Manages the camera screen's animation packs. Static helpers build the videos and packs paths
 * under the app's external files directory, and copyAssetPacks seeds that directory from the
 * assets. An instance loads a pack zip into a numbered slot: loadPackWithAudio reads every frame's
 * compressed bytes and its offsets, and extracts the sound to the cache. The draw methods fetch a
 * frame, decode it into the slot's single Bitmap (recycling any other frame held there) and paint
 * it onto a target bitmap, shifted by the frame's offset. The synchronized instance methods share
 * the slot maps, so loading, drawing and closing run one at a time.
 */
package com.sydador.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;

import com.tocaboca.sydador.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Files and images of the camera screen, kept in the app's external files directory:
 * "videos" holds the recorded videos and their thumbnails, "packs" the animation packs and the
 * "icon_" placeholder images of packs not downloaded yet.
 *
 * A pack is a zip archive holding:
 * - "frames/..." images (PNG, JPEG or WebP): the animation frames, in name order;
 * - "icon_active" and "icon_inactive" images (optional): the pack button's icons;
 * - "offsets.txt" (optional): one "x y" line per frame, the frame image's offset from the
 *   drawing position;
 * - "audio" with any sound extension (optional): the sound played with the animation.
 *
 * Loaded packs sit in numbered slots. A slot keeps its frames compressed and decodes only the
 * frame being drawn.
 */
public class JNIImageManager {

    private static final String TAG = "JNIImageManager";
    private static final String VIDEOS_DIRECTORY = "videos";
    private static final String PACKS_DIRECTORY = "packs";
    private static final String PACK_AUDIO_DIRECTORY = "pack_audio";
    private static final String ASSET_PACKS = "packs";
    private static final String FRAMES_PREFIX = "frames/";
    private static final String OFFSETS_ENTRY = "offsets.txt";
    private static final String AUDIO_NAME = "audio";
    private static final String ICON_ACTIVE_NAME = "icon_active";
    private static final String ICON_INACTIVE_NAME = "icon_inactive";

    /**
     * Only the application context is kept, so holding this manager does not keep an activity
     * alive.
     */
    private final Context context;

    // slot -> frames of the pack loaded there, compressed
    private final Map<Integer, List<byte[]>> packFrames = new HashMap<>();
    // slot -> per-frame {x, y} offsets read from the pack
    private final Map<Integer, int[][]> framesOffsets = new HashMap<>();
    // slot -> the one decoded frame and its number
    private final Map<Integer, Bitmap> decodedImages = new HashMap<>();
    /**
     * Set and removed together with decodedImages, so that a slot holds at most one decoded Bitmap
     * and knows which frame it is.
     */
    private final Map<Integer, Integer> decodedFrameNumbers = new HashMap<>();

    public JNIImageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The app's external files directory, "Android/data/<package>/files" on the external storage,
     * worked out without a Context so the static getters can be used anywhere.
     */
    private static File getFilesDirectory() {
        // The package is cut from R's class name, so "a.b.R" gives "a.b". The path follows R's
        // package and is not read from the running app.
        String packageName = R.class.getName().substring(0, R.class.getName().lastIndexOf('.'));
        return new File(Environment.getExternalStorageDirectory(),
                "Android" + File.separator + "data" + File.separator + packageName
                        + File.separator + "files");
    }

    /**
     * Created if missing, since recordings are written straight into it.
     */
    public static String getVideosDirectory() {
        File directory = new File(getFilesDirectory(), VIDEOS_DIRECTORY);
        if (!directory.exists()) {
            // The path is returned whether or not mkdirs succeeded.
            directory.mkdirs();
        }
        return directory.getAbsolutePath();
    }

    public static String getPacksDirectory() {
        return new File(getFilesDirectory(), PACKS_DIRECTORY).getAbsolutePath();
    }

    /**
     * Makes sure the packs directory exists and returns its path. The app's files directory is
     * made through the activity, the way the system wants it made.
     */
    public static String initPacksDirectory(Activity activity) {
        // Only the side effect is wanted here; the returned path is ignored, and the static path
        // is built afterwards.
        activity.getExternalFilesDir(null);
        File directory = new File(getPacksDirectory());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getAbsolutePath();
    }

    /**
     * Copies a raw resource to a file of the given name in the app's private files and returns
     * the file's path, or null when the copy failed.
     */
    public String copyResource(int resId, String fileName) {
        // A file of that name is truncated and overwritten.
        File target = new File(context.getFilesDir(), fileName);
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(resId);
            writeStream(in, target);
            return target.getAbsolutePath();
        } catch (IOException e) {
            Log.error(TAG, "copyResource " + fileName + ": " + e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Copies the packs shipped in the app's assets ("packs/") into the packs directory. A pack
     * already there is kept.
     */
    public void copyAssetPacks() {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(ASSET_PACKS);
            // No listing means nothing was shipped, and the packs directory is not even created.
            if (names == null || names.length == 0) {
                return;
            }
            File directory = new File(getPacksDirectory());
            if (!directory.exists()) {
                directory.mkdirs();
            }
            for (String name : names) {
                File target = new File(directory, name);
                // Only existence is checked, so a shipped pack never replaces a copy already on
                // disk, even if the two differ.
                if (target.exists()) {
                    continue;
                }
                InputStream in = null;
                try {
                    in = assets.open(ASSET_PACKS + "/" + name);
                    writeStream(in, target);
                    Log.info(TAG, "Copied asset pack " + name);
                } catch (IOException e) {
                    Log.error(TAG, "copyAssetPacks " + name + ": " + e);
                    // A partly written file is removed so that the exists() check above does not
                    // keep it on the next run.
                    target.delete();
                } finally {
                    closeQuietly(in);
                }
            }
        } catch (IOException e) {
            Log.error(TAG, "copyAssetPacks: " + e);
        }
    }

    /**
     * The number of frames in the pack of that name in the packs directory, 0 when it cannot be
     * read.
     */
    public synchronized int getFramesCount(String fileName) {
        ZipFile zip = null;
        try {
            // This method takes a file name inside the packs directory, while loadPackWithAudio
            // takes a full path.
            zip = new ZipFile(new File(getPacksDirectory(), fileName));
            return frameEntries(zip).size();
        } catch (IOException e) {
            Log.warning(TAG, "getFramesCount " + fileName + ": " + e);
            // A missing or corrupt archive and a pack without frames all give 0, so callers cannot
            // tell them apart.
            return 0;
        } finally {
            closeQuietly(zip);
        }
    }

    public synchronized byte[] getActiveIcon(String packPath) {
        // Returns the raw bytes of a top-level entry named icon_active with any extension, or null
        // if there is none or the zip cannot be read.
        return readNamedEntry(packPath, ICON_ACTIVE_NAME);
    }

    public synchronized byte[] getInactiveIcon(String packPath) {
        return readNamedEntry(packPath, ICON_INACTIVE_NAME);
    }

    /**
     * Loads the pack's frames and offsets into the slot, replacing what it held, and writes the
     * pack's sound to a file. Returns that file's path, or null for a pack without sound. A pack
     * that cannot be read, or has no frames, throws IllegalStateException.
     */
    public synchronized String loadPackWithAudio(int index, String packPath) {
        // The slot is emptied first, so any failure below leaves it empty rather than holding the
        // previous pack.
        closePack(index);
        File packFile = new File(packPath);
        ZipFile zip = null;
        try {
            zip = new ZipFile(packFile);
            // The frames come back sorted by entry name, which gives their frame numbers.
            List<ZipEntry> entries = frameEntries(zip);
            if (entries.isEmpty()) {
                throw new IllegalStateException("No frames in pack " + packPath);
            }
            // Every frame is kept in memory in its compressed form, and only one frame per slot is
            // ever decoded.
            List<byte[]> frames = new ArrayList<>();
            for (ZipEntry entry : entries) {
                frames.add(readEntry(zip, entry));
            }

            // Each frame gets one {x, y} pair, starting at 0, 0 and overwritten by offsets.txt
            // where it has a line.
            int[][] offsets = new int[frames.size()][2];
            // getEntry matches the exact name, so only a top-level, lower-case "offsets.txt"
            // counts.
            ZipEntry offsetsEntry = zip.getEntry(OFFSETS_ENTRY);
            if (offsetsEntry != null) {
                // A line that is not a number throws NumberFormatException out of this method,
                // with the slot already emptied.
                readOffsets(zip, offsetsEntry, offsets);
            }

            String audioPath = null;
            // Any top-level entry named "audio" counts, in any case and with any extension, for
            // example "Audio.ogg".
            ZipEntry audioEntry = findNamedEntry(zip, AUDIO_NAME);
            if (audioEntry != null) {
                audioPath = extractAudio(zip, audioEntry, packFile.getName());
            }

            // The maps are filled only after everything was read, so a failed load never leaves a
            // half-filled slot.
            packFrames.put(index, frames);
            framesOffsets.put(index, offsets);
            Log.info(TAG, "Loaded pack " + packPath + " into slot " + index + ": "
                    + frames.size() + " frames, audio " + audioPath);
            return audioPath;
        } catch (IOException e) {
            // The IOException is rethrown unchecked; the zip is still closed by the finally block,
            // and the slot stays empty.
            throw new IllegalStateException("Cannot read pack " + packPath, e);
        } finally {
            closeQuietly(zip);
        }
    }

    public synchronized int getFrameWidth(int index, int frame) {
        BitmapFactory.Options bounds = frameBounds(index, frame);
        // Only the header is decoded, so no pixels are allocated. An unknown slot or frame gives
        // 0, and data BitmapFactory cannot read reports -1.
        return bounds == null ? 0 : bounds.outWidth;
    }

    public synchronized int getFrameHeight(int index, int frame) {
        BitmapFactory.Options bounds = frameBounds(index, frame);
        return bounds == null ? 0 : bounds.outHeight;
    }

    /**
     * Draws the frame at its own size with its top left at (x, y) plus the frame's offset.
     * Returns false when the slot has no such frame.
     */
    public synchronized boolean drawPackImage(Bitmap target, int index, int frame, int x, int y,
            Paint paint) {
        // Drawing the same frame again reuses the decoded Bitmap; drawing another frame of this
        // slot recycles it and decodes anew.
        Bitmap image = getFrameImage(index, frame);
        if (image == null) {
            return false;
        }
        int[] offset = getOffset(index, frame);
        // A new Canvas is made on each call, so target must be a mutable bitmap. For example, x =
        // 100 with offset {5, -3} draws the top left at (105, y - 3).
        new Canvas(target).drawBitmap(image, x + offset[0], y + offset[1], paint);
        return true;
    }

    /**
     * Draws the frame scaled by scale with its top left at (x, y) plus the scaled offset. Mirrored,
     * the frame is flipped left to right and ends at x instead of starting there. Returns false
     * when the slot has no such frame.
     */
    public synchronized boolean drawScaledPackImage(Bitmap target, int index, int frame, int x,
            int y, float scale, Paint paint, boolean mirror) {
        Bitmap image = getFrameImage(index, frame);
        if (image == null) {
            return false;
        }
        int[] offset = getOffset(index, frame);
        Matrix matrix = new Matrix();
        if (mirror) {
            // The image is flipped around its left edge and then moved. With scale 2, offset {10,
            // 4} and x = 100, y = 50, the flipped image spans [-2w, 0]. Translating by 100 - 20 =
            // 80 and 50 + 8 = 58 makes its right edge land 20 px left of x, so the offset mirrors
            // too.
            matrix.postScale(-scale, scale);
            matrix.postTranslate(x - offset[0] * scale, y + offset[1] * scale);
        } else {
            matrix.postScale(scale, scale);
            // With the same numbers unmirrored, the scaled image's top left lands at (120, 58).
            matrix.postTranslate(x + offset[0] * scale, y + offset[1] * scale);
        }
        new Canvas(target).drawBitmap(image, matrix, paint);
        return true;
    }

    /**
     * Forgets the frame offsets of every slot; loaded frames are then drawn without offsets
     * until a pack is loaded again.
     */
    public synchronized void clearFramesOffsets() {
        // The frames stay loaded; getOffset falls back to 0, 0 for every slot.
        framesOffsets.clear();
    }

    /**
     * Releases the slot's frames and its decoded image.
     */
    public synchronized void closePack(int index) {
        packFrames.remove(index);
        framesOffsets.remove(index);
        // The Bitmap is recycled here, not just dropped, so its pixel memory is freed at once.
        recycleDecoded(index);
    }

    /**
     * Releases every decoded image; the packs stay loaded and decode again when drawn.
     */
    public synchronized void unloadAllImages() {
        // The keys are copied first, because recycleDecoded removes entries from decodedImages
        // while the loop runs.
        for (Integer index : new ArrayList<>(decodedImages.keySet())) {
            recycleDecoded(index);
        }
    }

    /**
     * Closes every slot.
     */
    public synchronized void reset() {
        // The decoded images are recycled before the maps are cleared, since after clearing
        // nothing would reach them.
        unloadAllImages();
        packFrames.clear();
        framesOffsets.clear();
    }

    private Bitmap getFrameImage(int index, int frame) {
        List<byte[]> frames = packFrames.get(index);
        // An unloaded slot or an out-of-range frame gives null, which the draw methods turn into
        // false.
        if (frames == null || frame < 0 || frame >= frames.size()) {
            return null;
        }
        Integer decodedFrame = decodedFrameNumbers.get(index);
        Bitmap image = decodedImages.get(index);
        // The null check has to come before the comparison, which unboxes decodedFrame.
        if (image != null && decodedFrame != null && decodedFrame == frame) {
            return image;
        }
        // The old Bitmap is recycled before decoding, so a slot never holds two. A Bitmap returned
        // here is therefore valid only until the next call for another frame of the same slot.
        recycleDecoded(index);
        byte[] data = frames.get(frame);
        image = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Undecodable data leaves the slot with nothing decoded and is retried on the next draw.
        if (image == null) {
            return null;
        }
        decodedImages.put(index, image);
        decodedFrameNumbers.put(index, frame);
        return image;
    }

    private void recycleDecoded(int index) {
        Bitmap image = decodedImages.remove(index);
        decodedFrameNumbers.remove(index);
        if (image != null) {
            image.recycle();
        }
    }

    private int[] getOffset(int index, int frame) {
        int[][] offsets = framesOffsets.get(index);
        // Cleared or missing offsets give 0, 0. A negative frame never reaches this method,
        // because getFrameImage already returned null for it.
        if (offsets == null || frame >= offsets.length) {
            return new int[]{0, 0};
        }
        return offsets[frame];
    }

    private BitmapFactory.Options frameBounds(int index, int frame) {
        List<byte[]> frames = packFrames.get(index);
        if (frames == null || frame < 0 || frame >= frames.size()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeByteArray fills only outWidth and outHeight in options and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        byte[] data = frames.get(frame);
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return options;
    }

    private static List<ZipEntry> frameEntries(ZipFile zip) {
        List<ZipEntry> entries = new ArrayList<>();
        Enumeration<? extends ZipEntry> all = zip.entries();
        while (all.hasMoreElements()) {
            ZipEntry entry = all.nextElement();
            // Files in any folder below frames/ count; the directory entries themselves do not.
            if (!entry.isDirectory() && entry.getName().startsWith(FRAMES_PREFIX)) {
                entries.add(entry);
            }
        }
        // This is plain string order, so "f10.png" sorts before "f2.png"; frame names need zero
        // padding, such as "f02", to play in number order.
        Collections.sort(entries, (e1, e2) -> e1.getName().compareTo(e2.getName()));
        return entries;
    }

    /**
     * The top-level entry whose name without extension is baseName, ignoring case.
     */
    private static ZipEntry findNamedEntry(ZipFile zip, String baseName) {
        Enumeration<? extends ZipEntry> all = zip.entries();
        while (all.hasMoreElements()) {
            ZipEntry entry = all.nextElement();
            String name = entry.getName();
            // Entries inside folders are skipped, so "frames/audio.png" can never be taken for the
            // sound.
            if (entry.isDirectory() || name.contains("/")) {
                continue;
            }
            int dot = name.lastIndexOf('.');
            // The text after the last dot is dropped: "audio.mp3" gives "audio" and "a.b.c" gives
            // "a.b". A name with no dot is used whole.
            String base = dot < 0 ? name : name.substring(0, dot);
            if (base.equalsIgnoreCase(baseName)) {
                return entry;
            }
        }
        return null;
    }

    private static byte[] readNamedEntry(String packPath, String baseName) {
        ZipFile zip = null;
        try {
            // The zip is opened by the given full path and closed again before returning, so each
            // icon read reopens the archive.
            zip = new ZipFile(packPath);
            ZipEntry entry = findNamedEntry(zip, baseName);
            return entry == null ? null : readEntry(zip, entry);
        } catch (IOException e) {
            Log.warning(TAG, "Cannot read " + baseName + " of " + packPath + ": " + e);
            return null;
        } finally {
            closeQuietly(zip);
        }
    }

    private static byte[] readEntry(ZipFile zip, ZipEntry entry) throws IOException {
        InputStream in = zip.getInputStream(entry);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            // Only the entry's stream is closed here; the caller owns the ZipFile and closes it.
            in.close();
        }
    }

    /**
     * Fills offsets from "x y" lines, one per frame in frame order. Missing lines leave 0, 0.
     */
    private static void readOffsets(ZipFile zip, ZipEntry entry, int[][] offsets)
            throws IOException {
        BufferedReader reader =
                new BufferedReader(new InputStreamReader(zip.getInputStream(entry), "UTF-8"));
        try {
            String line;
            int frame = 0;
            // Reading stops at the end of the file or once every frame has a line; any further
            // lines are ignored.
            while ((line = reader.readLine()) != null && frame < offsets.length) {
                line = line.trim();
                if (line.isEmpty()) {
                    // Blank lines are skipped and do not use up a frame.
                    continue;
                }
                // Spaces, tabs and commas all separate values, so "12, -4" gives {12, -4}, and a
                // lone "7" sets x to 7 with y at 0.
                String[] parts = line.split("[\\s,]+");
                offsets[frame][0] = Integer.parseInt(parts[0]);
                offsets[frame][1] = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
                frame++;
            }
        } finally {
            reader.close();
        }
    }

    /**
     * Writes the pack's sound to the app's cache under the pack's name, so a recording reading the
     * sound of an earlier pack keeps its file.
     */
    private String extractAudio(ZipFile zip, ZipEntry entry, String packName) throws IOException {
        File directory = new File(context.getCacheDir(), PACK_AUDIO_DIRECTORY);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String name = entry.getName();
        int dot = name.lastIndexOf('.');
        // The extension keeps its dot, and an entry without one gives an empty extension.
        String extension = dot < 0 ? "" : name.substring(dot);
        // The file is named after the pack file, so "cats.zip" with "audio.ogg" becomes
        // "cats.zip.ogg" and different packs never share a file.
        File target = new File(directory, packName + extension);
        // The file is rewritten only when it is missing or its length differs from the entry's
        // uncompressed size. A size of -1, meaning unknown, always differs, so such an entry is
        // written every time.
        if (!target.exists() || target.length() != entry.getSize()) {
            InputStream in = zip.getInputStream(entry);
            try {
                writeStream(in, target);
            } finally {
                in.close();
            }
        }
        return target.getAbsolutePath();
    }

    private static void writeStream(InputStream in, File target) throws IOException {
        // FileOutputStream truncates an existing file, so the target ends up holding exactly the
        // stream's bytes.
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[16 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
        }
    }

    /**
     * Close errors are dropped, because by then the data has already been read or the operation
     * has already failed.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
