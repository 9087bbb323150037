package app.recorder;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the capture screen's preview frames as a video. The screen sets the encoder up; the
 * frames are kept in memory (bufferInMemory, a sliding window) or written one file each by
 * {@link SaveTask}, the encoder thread feeds the kept frames to the encoder and {@link DrainTask}
 * moves the encoded output into the MPEG-4 file. States: 0 prepared, 1 recording, 2 failed,
 * 3 finishing, 4 stopped.
 */
public final class MediaCodecRecorder {
    public volatile int state;
    public final String directory;
    public final String outputPath;
    public int width;
    public int height;
    public int scaledWidth;
    public int scaledHeight;
    public int colorFormat;
    public boolean dualBrightness;
    public boolean started;
    public boolean cropLandscape;
    public boolean bufferInMemory = true;
    public int frameCount;
    public int frameIndex;
    public int trackIndex;
    public long startTimestamp;
    public long startTime;
    public Object callback;
    public MediaCodecInfo codecInfo;
    public MediaCodec encoder;
    public MediaCodec.BufferInfo bufferInfo;
    public MediaMuxer muxer;
    public Thread encoderThread;
    public Thread drainThread;
    public final List<FrameData> memoryFrames = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<Thread> saveThreads = new CopyOnWriteArrayList<>();
    public final Runnable encodeRunnable = this::encodeFrames;

    public MediaCodecRecorder(Context context, String directory) {
        this.directory = directory != null ? directory : context.getCacheDir().getPath();
        this.outputPath = new File(this.directory, "capture_" + System.currentTimeMillis() + ".mp4").getPath();
    }

    /**
     * Frames larger than 1280 pixels on a side are recorded at half size.
     */
    public int getScaleDivisor() {
        return width > 1280 || height > 1280 ? 2 : 1;
    }

    /**
     * Ends the recording: the encoder thread queues the end of the stream and the drain task
     * closes the file.
     */
    public void stop() {
        if (state == 1) {
            state = 3;
        } else {
            state = 4;
        }
    }

    private void encodeFrames() {
        MediaCodec codec = encoder;
        if (codec == null) {
            state = 2;
            return;
        }
        long presentationUs = 0;
        while (state == 1 || state == 3) {
            List<FrameData> frames = new ArrayList<>(memoryFrames);
            memoryFrames.clear();
            for (FrameData frame : frames) {
                int index = codec.dequeueInputBuffer(10000);
                if (index < 0) {
                    continue;
                }
                ByteBuffer input = codec.getInputBuffer(index);
                input.clear();
                int length = Math.min(frame.data.length, input.remaining());
                input.put(frame.data, 0, length);
                presentationUs += frame.timestamp * 1000;
                codec.queueInputBuffer(index, 0, length, presentationUs, 0);
                frameIndex++;
            }
            if (state == 3) {
                int index = codec.dequeueInputBuffer(10000);
                if (index >= 0) {
                    codec.queueInputBuffer(index, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    return;
                }
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Writes one frame's bytes to its own file and leaves the recorder's pending threads.
     */
    public static final class SaveTask implements Runnable {
        public final MediaCodecRecorder recorder;
        public final byte[] data;
        public final File file;
        public final long timestamp;

        public SaveTask(MediaCodecRecorder recorder, byte[] data, File file, long timestamp) {
            this.recorder = recorder;
            this.data = data;
            this.file = file;
            this.timestamp = timestamp;
        }

        @Override
        public void run() {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                // the frame is lost; recording goes on
            } finally {
                recorder.saveThreads.remove(Thread.currentThread());
            }
        }
    }

    /**
     * Moves the encoder's output into the muxer until the end of the stream, then closes both.
     */
    public static final class DrainTask implements Runnable {
        public final MediaCodecRecorder recorder;

        public DrainTask(MediaCodecRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            MediaCodecRecorder r = recorder;
            MediaCodec codec = r.encoder;
            if (codec == null || r.muxer == null) {
                return;
            }
            boolean muxerStarted = false;
            try {
                while (r.state != 2 && r.state != 4) {
                    int index = codec.dequeueOutputBuffer(r.bufferInfo, 10000);
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat format = codec.getOutputFormat();
                        r.trackIndex = r.muxer.addTrack(format);
                        r.muxer.start();
                        muxerStarted = true;
                    } else if (index >= 0) {
                        ByteBuffer output = codec.getOutputBuffer(index);
                        boolean config = (r.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                        if (muxerStarted && !config && r.bufferInfo.size > 0) {
                            r.muxer.writeSampleData(r.trackIndex, output, r.bufferInfo);
                            r.frameCount++;
                        }
                        codec.releaseOutputBuffer(index, false);
                        if ((r.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break;
                        }
                    }
                }
            } catch (RuntimeException e) {
                r.state = 2;
            } finally {
                try {
                    codec.stop();
                    codec.release();
                    if (muxerStarted) {
                        r.muxer.stop();
                    }
                    r.muxer.release();
                } catch (RuntimeException e) {
                    // already released
                }
                if (r.state != 2) {
                    r.state = 4;
                }
            }
        }
    }
}
