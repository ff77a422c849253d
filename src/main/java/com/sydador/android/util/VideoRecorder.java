package com.sydador.android.util;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import org.bytedeco.opencv.global.opencv_core;
import org.bytedeco.opencv.global.opencv_imgproc;
import org.bytedeco.opencv.opencv_core.IplImage;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;
import org.bytedeco.javacv.FrameRecorder;

/**
 * Class used to record audio and video to mp4 file.
 * Usage:
 * VideoRecorder recorder = new VideoRecorder(width, height, this);
 * recorder.startRecording();
 * recorder.queueFrame(bitmap, audioFilePath, progress, skipAudioFrames);
 * recorder.stopRecording();
 * Async safe.
 */
public class VideoRecorder {

    /**
     * Listener interface for video save completion callback.
     */
    public interface OnVideoSaveCompleteListener {
        void onVideoSaved(String videoPath);
    }

    private OnVideoSaveCompleteListener saveListener;


    private boolean recording = false;
    private FFmpegFrameRecorder recorder;
    private ArrayList<FrameInfo> pendingFrames = new ArrayList<>();
    private int frameCount = 0;
    private VideoRecordRunnable videoRunnable;
    private Thread videoThread;
    private boolean needsAudioSync = true;
    private String outputPath;
    private FFmpegFrameGrabber audioGrabber;
    private AudioRecordRunnable audioRunnable;
    private Thread audioThread;
    private ArrayList<ShortBuffer> audioBuffers = new ArrayList<>();
    final private Object lock = new Object();
    private volatile boolean frameProcessed = false;
    private int audioOffset = 0;
    private int frameWidth;
    private int frameHeight;


    private static final int FRAME_RATE = 24;
    private static final int SAMPLE_RATE = 44100;
    /**
     * Math.round turns this into 686.
     */
    private static final int TIMESCALE = (int) Math.round(685.7142857142857);

    /**
     * Constructor
     * @param width video width
     * @param height video height
     * @param saveListener callback for video save completion
     */
    public VideoRecorder(int width, int height, OnVideoSaveCompleteListener saveListener) {
        this.saveListener = saveListener;
        initRecorder(width, height);
    }

    /**
     * Encodes a queued video frame and its audio to the mp4 file.
     */
    private void encodeFrame(FrameInfo frameInfo) {
        if (recorder != null) {

            try {
                // convert frame bytes to a three-channel IplImage
                IplImage frameImage = IplImage.create(frameWidth, frameHeight, opencv_core.IPL_DEPTH_8U, 2);
                frameImage.getByteBuffer().put(frameInfo.data);
                IplImage bgrImage = IplImage.create(frameImage.width(), frameImage.height(), opencv_core.IPL_DEPTH_8U, 3);
                opencv_imgproc.cvCvtColor(frameImage, bgrImage, opencv_imgproc.CV_BGR5652BGR);
                frameInfo.data = null;
                frameImage.release();


                Log.verbose("OpenCV:VideoRecorder", "video frame time = " + frameInfo.timestamp);
                Log.verbose("OpenCV:VideoRecorder", "video frame getTimestamp = " + recorder.getTimestamp());
                // The recorder timestamp only moves forward. A frame stamped earlier than the
                // current position keeps the current timestamp.
                if (frameInfo.timestamp > recorder.getTimestamp())
                    recorder.setTimestamp(frameInfo.timestamp);
                Log.verbose("OpenCV:VideoRecorder", "video new frame getTimestamp = " + recorder.getTimestamp());

                // The grabber opens when a frame first carries an audio path and closes when the
                // path becomes null. A different non-null path is only opened by the restarts
                // below.
                if (audioGrabber == null && frameInfo.audioPath != null) {
                    restartAudioGrabber(frameInfo.audioPath);
                } else if (audioGrabber != null && frameInfo.audioPath == null) {
                    releaseGrabber();
                }

                // read audio frames from file until current frame timestamp>audioGrabber current timestamp
                if (audioGrabber != null) {
                    Log.verbose("OpenCV:VideoRecorder", "animProgress = " + frameInfo.animProgress);
                    Log.verbose("OpenCV:VideoRecorder", "audio length time = " + audioGrabber.getLengthInTime());
                    int newTimestamp = (int)(audioGrabber.getLengthInTime() * frameInfo.animProgress);
                    Log.verbose("OpenCV:VideoRecorder", "audio new frame getTimestamp = " + newTimestamp);
                    // A zero target, or one behind the grabber's current position, reopens the
                    // file so reading starts over.
                    if(newTimestamp == 0 || newTimestamp < audioGrabber.getTimestamp()) {
                        restartAudioGrabber(frameInfo.audioPath);
                    }

                    Frame audioFrame = audioGrabber.grab();
                    int index = 0;
                    while (newTimestamp > audioGrabber.getTimestamp() && audioFrame != null) {
                        Log.verbose("OpenCV:VideoRecorder", "audio old frame getTimestamp = " + audioGrabber.getTimestamp());
                        // On the first pass (needsAudioSync) frames are read to catch up but not
                        // written. After that, with skipAudioFrames 2 every second frame read
                        // here is written, and with skipAudioFrames 1 every frame is.
                        if (!needsAudioSync && index % frameInfo.skipAudioFrames == 0) {
                            mixAudio(audioFrame);
                            recorder.record(audioFrame);
                        }
                        index++;
                        audioFrame = audioGrabber.grab();
                    }
                    needsAudioSync = false;

                    boolean frameWasNull = false;
                    // When the file ran out, the grabber is reopened and one frame is read, but
                    // that frame is not written for this video frame.
                    if (audioFrame == null || audioFrame.samples == null) {
                        restartAudioGrabber(frameInfo.audioPath);
                        audioFrame = audioGrabber.grab();
                        frameWasNull = true;
                    }
                    Log.verbose("OpenCV:VideoRecorder", "audio frame getTimestamp = " + audioGrabber.getTimestamp());

                    if (!frameWasNull) {
                        mixAudio(audioFrame);
                        recorder.record(audioFrame);
                    }
                }
                else {
                    // no audio track: write only the recorded sound
                    Frame audioFrame = new Frame();
                    mixAudio(audioFrame);
                    // With no captured microphone buffer, mixAudio leaves samples[0] null, and
                    // this frame is skipped.
                    if (audioFrame.samples!=null && audioFrame.samples[0]!=null)
                        recorder.record(audioFrame);
                }

                // write the video frame
                Frame videoFrame = new Frame(bgrImage.width(), bgrImage.height(), opencv_core.IPL_DEPTH_8U, 3);
                // The frame uses the IplImage memory directly, so it must be recorded before the
                // release on the next lines.
                videoFrame.image[0] = bgrImage.getByteBuffer();
                recorder.record(videoFrame);
                bgrImage.release();
                frameInfo.data = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        // This is set even when recorder is null or encoding threw, because release() spins until
        // it is true.
        frameProcessed = true;
    }

    /**
     * Mix sounds in class ArrayList<ShortBuffer> audioBuffers into frame with sounds from audio track
     * @param audioFrame frame to mux sounds with
     */
    private void mixAudio(Frame audioFrame) {
        ShortBuffer shortBuffer = null;
        synchronized (lock) {
            if (audioBuffers.size() > 0) {
                shortBuffer = audioBuffers.get(0);
            }
        }
        // A frame with no samples takes the oldest captured buffer as its samples, and the offset
        // restarts at 0 for the next buffer.
        if (audioFrame.samples == null || audioFrame.samples.length==0) {
            // frame has no samples: use the recorded buffer as its samples
            audioFrame.samples = new ShortBuffer[1];
            audioFrame.samples[0] = shortBuffer;

            synchronized (lock) {
                audioOffset = 0;
                if (shortBuffer != null) {
                    audioBuffers.remove(0); //remove ShortBuffer that have just plugged in as audioFrame.samples
                }
            }
            return;
        }
        for (int c = 0; c < audioFrame.samples.length; c++) {
            ShortBuffer trackSamples = (ShortBuffer) audioFrame.samples[c];
            // Each track sample is mixed with the next captured sample. When a captured buffer is
            // used up, that sample mixes with 0 and the next queued buffer is taken. If none is
            // left, the rest of the frame stays unmixed.
            for (int i = 0; i < trackSamples.limit(); i++) {
                short capturedSample = 0;
                if (shortBuffer != null) {
                    if (audioOffset < shortBuffer.limit()) {
                        // This reads the backing array from index 0 through limit, and the array
                        // is shared with a ring slot in AudioRecordRunnable.
                        capturedSample = shortBuffer.array()[audioOffset];
                        audioOffset++;
                    } else {
                        synchronized (lock) {
                            audioOffset = 0;
                            shortBuffer.clear();
                            shortBuffer = null;
                            audioBuffers.remove(0);
                            if (audioBuffers.size() > 0)
                                shortBuffer = audioBuffers.get(0);
                        }
                    }
                }

                if (shortBuffer == null) {
                    return;
                }
                float fnew = 1.0f * trackSamples.get(i) / Short.MAX_VALUE;
                float fold = 1.0f * capturedSample / Short.MAX_VALUE;
                fnew += fold;

                // The sum is clamped to short range, e.g. 30000 + 10000 gives about 40000, which
                // becomes 32767.
                int temp = (int) (fnew * Short.MAX_VALUE);
                if (temp > Short.MAX_VALUE)
                    temp = Short.MAX_VALUE;
                if (temp < Short.MIN_VALUE)
                    temp = Short.MIN_VALUE;

                trackSamples.put(i, (short) temp);
            }
        }
    }

    /**
     * Close audio file track for reading.
     */
    private void releaseGrabber() {
        if (audioGrabber != null) {
            try {
                audioGrabber.stop();
                audioGrabber.release();
            } catch (FrameGrabber.Exception e) {
                e.printStackTrace();
            }
            audioGrabber = null;
        }
    }

    /**
     * Reset and open audio file track for reading.
     * @param audioPath path to audio file
     */
    private void restartAudioGrabber(String audioPath) {
        Log.verbose("OpenCV:VideoRecorder", "audio restart grabber");
        releaseGrabber();
        try {
            audioGrabber = new FFmpegFrameGrabber(audioPath);
            audioGrabber.start();
        } catch (FrameGrabber.Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize recorder.
     * @param width video width
     * @param height video height
     */
    private void initRecorder(int width, int height) {
        Log.error("OpenCV:VideoRecorder", "initRecorder");

        String directoryPath = JNIImageManager.getVideosDirectory();

        // The file name uses the current time in milliseconds, so two recorders created in the
        // same millisecond share one path.
        outputPath = directoryPath + "/video_" + System.currentTimeMillis() + ".mp4";

        try {
            recorder = new FFmpegFrameRecorder(outputPath, width, height, 1);
            recorder.setInterleaved(false);
            recorder.setFormat("mp4");

            recorder.setVideoOption("preset", "ultrafast");

            // These options are given as strings such as "24.0".
            recorder.setVideoOption("tbr", FRAME_RATE + ".0");
            recorder.setVideoOption("tbn", FRAME_RATE + ".0");
            recorder.setVideoOption("tbc", FRAME_RATE + ".0");


            // MPEG-4 video: code 13 in the FFmpeg this was written for, renumbered to 12 since
            // FFmpeg 5 (13 is now raw video, which an mp4 file cannot hold).
            recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
            recorder.setVideoQuality(3.0);
            recorder.setFrameRate(FRAME_RATE);

            recorder.setSampleRate(SAMPLE_RATE);
            recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);


            //init thread for video record
            videoRunnable = new VideoRecordRunnable();
            videoThread = new Thread(videoRunnable);
            videoThread.setPriority(Thread.MIN_PRIORITY);

            //init thread for audio record
            audioRunnable = new AudioRecordRunnable();
            audioThread = new Thread(audioRunnable);
            audioThread.setPriority(Thread.MIN_PRIORITY);


        } catch (UnsatisfiedLinkError ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Start recording.
     */
    public void startRecording() {
        try {
            // The threads start only if the recorder starts. A Thread can start once only, so each
            // instance records once. recording is set before the threads start, as both loop only
            // while it is true.
            recorder.start();
            recording = true;
            videoThread.start();
            audioThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping video and audio records.
     */
    public void stopRecording() {
        if (recorder != null) {
            recording = false;
            // Finalizing sleeps while polling, so it runs on its own thread. The listener is
            // therefore called on that thread, not the caller's.
            new Thread(() -> finalizeRecording()).start();
        }
    }

    /**
     * Finalize video and free resources.
     */
    final void finalizeRecording() {
        // Poll until the video thread has drained the queue and cleared videoThread. Only then can
        // the recorder be stopped.
        while(videoThread!=null){
            int size;
            synchronized (lock) {
                size = pendingFrames.size();
            }
            Log.debug("OpenCV:VideoRecorder", "stop record size = " + size);

            try {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        Log.debug("OpenCV:VideoRecorder", "Finishing recording, calling stop and release on recorder");
        try {
            recorder.stop();
            recorder.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        releaseGrabber();
        recorder = null;
        // The listener gets the path built in initRecorder, even if stopping the recorder threw.
        if (saveListener != null)
            saveListener.onVideoSaved(outputPath);
        audioBuffers.clear();
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Save video frame bitmap to internal list for encoding.
     * Async safe.
     * @param inputFrame video frame as a Bitmap
     * @param pathAudio path to audio file
     * @param animProgress value for sync with audio track
     * @param skipAudioFrames parameter for sync with audio track
     */
    public void queueFrame(Bitmap inputFrame, String pathAudio, double animProgress, float skipAudioFrames) {
        if (recording) {
            // The bitmap is copied first so the caller can reuse or recycle inputFrame as soon as
            // this returns.
            Bitmap frame = inputFrame.copy(inputFrame.getConfig(), false);
            int bytes = frame.getByteCount();

            ByteBuffer buffer = ByteBuffer.allocate(bytes); //Create a new buffer
            frame.copyPixelsToBuffer(buffer); //Move the byte data to the buffer

            byte[] imgBytes = buffer.array(); //Get the underlying array containing the data.

            // encodeFrame reads these fields when it encodes, not when the frame is queued, so
            // every queued bitmap must have the same size.
            frameWidth = inputFrame.getWidth();
            frameHeight = inputFrame.getHeight();

            synchronized (lock) {
                // Check recording again under the lock so that no frame is queued after release()
                // or stopRecording() has cleared the list or started draining it.
                if (recording) {//prevent adding frames to pending frames list after finalize record
                    FrameInfo frameInfo = new FrameInfo();
                    frameInfo.data = imgBytes;
                    // Frame timestamps grow by 1050 * 1000 / 24 = 43,750 per frame, so frame 0 is
                    // at 0, frame 1 at 43,750 and frame 24 at 1,050,000. The count only increases
                    // while recording.
                    frameInfo.timestamp = (long) (frameCount * 1050 * 1000L / 24.0);
                    frameInfo.audioPath = pathAudio;
                    frameInfo.animProgress = animProgress;
                    frameInfo.skipAudioFrames = skipAudioFrames;
                    pendingFrames.add(frameInfo);
                }
                frameCount++;
            }

            // clear() only resets the position. The byte array is still referenced by
            // FrameInfo.data until encodeFrame nulls it.
            buffer.clear(); //Have that garbage collected.
            frame.recycle();
            System.gc();
        }
    }

    /**
     * Get TIMESCALE value
     * @return TIMESCALE value
     */
    public int getTimescale(){
        return TIMESCALE;
    }

    /**
     * Finalizing video, freeing resources, etc.
     */
    public void release() {
        saveListener = null;
        // When not recording, no encode is in progress, so there is nothing to wait for below.
        if(!recording) frameProcessed = true;
        recording = false;
        //remove remaining pendingFrames
        synchronized (lock) {
            pendingFrames.clear();
        }
        //wait finish encodeFrame
        while(!frameProcessed) {
            try {
                Thread.sleep(10);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        //close and free recorder
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
            } catch (FrameRecorder.Exception e) {
                e.printStackTrace();
            }
            recorder = null;
        }

        releaseGrabber();
        audioBuffers.clear();
    }

    /**
     * Runnable for encoding video in background thread.
     */
    private class VideoRecordRunnable implements Runnable {
        @Override
        public void run() {
            int size = 1;
            boolean wasRecording = true;
            // After recording stops, the loop keeps running until the queue is empty. recording is
            // read before the list in each pass, so the loop ends only on a pass that began after
            // recording stopped and found the list empty: a frame queued just before the stop is
            // still encoded. size starts at 1 so the first check does not depend on the list.
            while (wasRecording || size>0) {
                wasRecording = recording;
                FrameInfo frameInfo = null;
                synchronized (lock) {
                    size = pendingFrames.size();
                    // Marked under the lock, so a release() that clears the list after this waits
                    // for the encode.
                    if(size>0) {
                        frameInfo = pendingFrames.get(0);
                        frameProcessed = false;
                    }
                }
                // A frame stays in the list while it is encoded and is removed only afterwards.
                // release() may already have cleared it, hence the size check.
                if(frameInfo!=null) {
                    encodeFrame(frameInfo);
                }

                synchronized (lock) {
                    if (frameInfo != null && pendingFrames.size() > 0) {
                        pendingFrames.remove(0);
                        System.gc();
                        Log.debug("OpenCV:VideoRecorder", "count of imagesData " + pendingFrames.size());
                    }
                }
            }
            Log.debug("OpenCV:VideoRecorder", "videoRecord Finished");

            // Clearing videoThread signals finalizeRecording that encoding has finished.
            if (videoThread != null) {
                videoThread = null;
                videoRunnable = null;
                Log.debug("OpenCV:VideoRecorder", "videoRecord released");
            }
        }
    }

    /**
     * Runnable for recording microphone audio in background thread.
     */
    private class AudioRecordRunnable implements Runnable {

        @Override
        public void run() {
            // Set the thread priority
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            // Audio
            int bufferSize;
            ShortBuffer[] audioData;
            int bufferReadResult;
            AudioRecord audioRecord;


            bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            // ring of buffers for one minute of audio
            audioData = new ShortBuffer[1 + SAMPLE_RATE * 60 / bufferSize];
            for (int i = 0; i < audioData.length; i++) {
                audioData[i] = ShortBuffer.allocate(bufferSize);
            }

            Log.info("OpenCV:VideoRecorder", "audioRecord.startRecording()");
            audioRecord.startRecording();

            /* ffmpeg_audio encoding loop */
            int counter = 0;
            while (recording) {

                ShortBuffer audioDataLocal = audioData[counter++ % audioData.length];

                // The limit is reset before reading, so a slot that fails to read keeps no old
                // length.
                audioDataLocal.position(0).limit(0);
                bufferReadResult = audioRecord.read(audioDataLocal.array(), 0, audioDataLocal.capacity());
                if (bufferReadResult > 0) {
                    audioDataLocal.limit(bufferReadResult);
                    synchronized (lock) {
                        // The duplicate shares its content with the ring slot, which is
                        // overwritten after audioData.length further reads. A queued buffer must
                        // be mixed before then.
                        audioBuffers.add(audioDataLocal.duplicate());
                        Log.debug("OpenCV:VideoRecorder", "bufferReadResult: " + bufferReadResult);
                        Log.debug("OpenCV:VideoRecorder", "audioDataLocal size: " + audioBuffers.size());
                    }
                }
            }
            Log.debug("OpenCV:VideoRecorder", "AudioThread Finished, release audioRecord");

            /* encoding finish, release recorder */
            audioRecord.stop();
            audioRecord.release();
            Log.debug("OpenCV:VideoRecorder", "audioRecord released");

            // Clearing these marks the audio thread as finished. Nothing waits on them.
            if (audioThread != null) {
                audioThread = null;
                audioRunnable = null;
            }
        }
    }

}
