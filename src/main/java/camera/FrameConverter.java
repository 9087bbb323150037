/*
 * Packs one YuvFrame's planes into a single NV21 array and posts the result to the owning
 * Camera2Fragment's frameHandler as a FrameDelivery. The Y plane goes first, then V/U pairs are
 * packed by one of three paths, chosen by the chroma strides and by whether a U plane exists. For
 * format 3 the data is also round-tripped through a quality-100 JPEG into a Bitmap. Relative gets
 * advance the Y and V buffer positions.
 */
package camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.ralnevio.common.Camera2Fragment;

import app.camera.Logger2;
import app.camera.YuvFrame;
import app.strings.NativeCore;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class FrameConverter implements Runnable {
    public final YuvFrame frame;
    public final Camera2Fragment.FrameReader listener;
    public final int format;
    public final long timestamp;

    public FrameConverter(Camera2Fragment.FrameReader l, YuvFrame f, int fmt, long ts) {
        this.listener = l;
        this.frame = f;
        this.format = fmt;
        this.timestamp = ts;
    }

    @Override
    public final void run() {
        Camera2Fragment.FrameReader l = this.listener;
        Camera2Fragment owner = l.owner;
        long startTime = System.currentTimeMillis();

        int w = frame.width;
        int h = frame.height;
        int ySize = frame.pixelCount;
        ByteBuffer yBuf = frame.yBuffer;
        ByteBuffer uBuf = frame.uBuffer;
        ByteBuffer vBuf = frame.vBuffer;
        int yRowStride = frame.yRowStride;
        int uvRowStride = frame.uvRowStride;
        int uvPixelStride = frame.uvPixelStride;

        // Pack the Y plane followed by interleaved V/U samples into one NV21 buffer
        byte[] nv21 = new byte[w * h * 3 / 2];
        int vLen = vBuf.capacity();
        int pos = 0;

        if (yRowStride == w) {
            yBuf.get(nv21, 0, ySize);
            pos = ySize;
        } else {
            // endy starts one stride below zero, so the first pass reads at 0. For example, with
            // w=640, a stride of 704 and ySize 640*480, row r is read from r*704 into r*640, for
            // 480 rows.
            long endy = -yRowStride;
            for (int row = 0; row < ySize; pos += w) {
                endy += yRowStride;
                ((Buffer) yBuf).position((int) endy);
                yBuf.get(nv21, pos, w);
                row += w;
            }
        }

        // At pixel stride 2 the V plane already alternates with U, so vLen bytes are copied
        // straight after the Y data; pos is not advanced here.
        if (uvPixelStride == 2 && uvRowStride == w) {
            vBuf.get(nv21, ySize, vLen);
        } else if (uBuf != null) {
            // Planar chroma: each sample index yields a V byte then a U byte. For 640x480 that is
            // 240x320 pairs, which fill the last 153,600 bytes.
            for (int row = 0; row < h / 2; row++) {
                for (int col = 0; col < w / 2; col++) {
                    int idx = row * uvRowStride + col * uvPixelStride;
                    nv21[pos++] = vBuf.get(idx);
                    nv21[pos++] = uBuf.get(idx);
                }
            }
        } else {
            for (int row = 0; row < h / 2; row++) {
                int rowStart = row * uvRowStride;
                ((Buffer) vBuf).position(rowStart);
                // With uBuf null, each V row's w bytes are taken as already interleaved. A row
                // that would reach the plane's end copies only vLen - rowStart bytes.
                if (rowStart + w < vLen) {
                    vBuf.get(nv21, pos, w);
                    pos += w;
                } else {
                    int remaining = vLen - rowStart;
                    vBuf.get(nv21, pos, remaining);
                    pos += remaining;
                }
            }
        }

        Object[] logArgs = new Object[1];
        logArgs[0] = System.currentTimeMillis() - startTime;
        Logger2.logInfo(String.format(NativeCore.get(1283578620), logArgs));

        Bitmap bitmap = null;
        int fmt = this.format;
        if (fmt == 3) {
            try {
                int vw = owner.frameSize.getWidth();
                int vh = owner.frameSize.getHeight();
                // 17 is ImageFormat.NV21; the size comes from owner.frameSize rather than the frame, so
                // both must match the nv21 layout.
                YuvImage yuvImage = new YuvImage(nv21, 17, vw, vh, null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Rect rect = new Rect(0, 0, vw, vh);
                yuvImage.compressToJpeg(rect, 100, out);
                byte[] jpegData = out.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
            } catch (Exception e) {
                Logger2.logException(e);
            }
            // On a failed conversion nothing is posted, so frameReady is set back to true here
            // instead of in FrameDelivery.
            if (bitmap == null) {
                owner.frameReady = true;
                return;
            }
        }

        // For formats other than 3 the bitmap is null and only nv21 matters. timestamp becomes
        // FrameDelivery's start time for its total-time log.
        owner.frameHandler.post(new FrameDelivery(l, fmt, bitmap, nv21, this.timestamp));
    }
}
