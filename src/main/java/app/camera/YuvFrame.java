/*
 * Snapshot of an android.media.Image's YUV planes. fromImage reads the size and strides, copies
 * each needed plane buffer into a newly allocated ByteBuffer, and stores everything in final
 * fields. The copies let the frame be used after the Image is released. copyBuffer puts back the
 * source buffer's position, limit and mark, so the Image's own buffers are left as they were
 * found.
 */
package app.camera;

import android.media.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.InvalidMarkException;

public final class YuvFrame {
    public final int width;
    public final int height;
    /**
     * Equals width * height and does not include any row-stride padding.
     */
    public final int pixelCount;
    /**
     * The row stride can exceed width, so row offsets in the buffers must use the stride.
     */
    public final int yRowStride;
    public final int uvRowStride;
    /**
     * When this is 2 and uvRowStride equals width, uBuffer is null.
     */
    public final int uvPixelStride;
    public final ByteBuffer yBuffer;
    public final ByteBuffer uBuffer;
    public final ByteBuffer vBuffer;

    public YuvFrame(int width, int height, int pixelCount, int yRowStride, int uvRowStride, int uvPixelStride, ByteBuffer yBuffer,
                    ByteBuffer uBuffer, ByteBuffer vBuffer) {
        this.width = width;
        this.height = height;
        this.pixelCount = pixelCount;
        this.yRowStride = yRowStride;
        this.uvRowStride = uvRowStride;
        this.uvPixelStride = uvPixelStride;
        this.yBuffer = yBuffer;
        this.uBuffer = uBuffer;
        this.vBuffer = vBuffer;
    }

    // Copies the whole buffer, keeping byte order, position, limit and mark.
    public static ByteBuffer copyBuffer(ByteBuffer original) {
        final int originalPosition = original.position();
        final int originalLimit = original.limit();

        int mark = -1;
        // Buffer exposes its mark only through reset, which throws InvalidMarkException when no
        // mark is set and otherwise moves position to the mark. The position is restored further
        // down.
        try {
            ((Buffer) original).reset();
            mark = original.position();
        } catch (InvalidMarkException ignore) {
        }

        ByteBuffer clone;
        // The copy is direct or heap to match the source.
        if (original.isDirect()) {
            clone = ByteBuffer.allocateDirect(original.capacity());
        } else {
            clone = ByteBuffer.allocate(original.capacity());
        }
        clone.order(original.order());

        ((Buffer) original).limit(original.capacity());
        ((Buffer) original).position(0);
        // put advances both buffers to capacity, which is why their state is reset afterwards.
        clone.put(original);

        // The mark is never above the saved position, so setting it first and the position
        // afterwards keeps it valid.
        if (mark != -1) {
            ((Buffer) original).position(mark);
            ((Buffer) original).mark();
            ((Buffer) clone).position(mark);
            ((Buffer) clone).mark();
        }

        ((Buffer) original).position(originalPosition);
        ((Buffer) original).limit(originalLimit);

        ((Buffer) clone).position(originalPosition);
        ((Buffer) clone).limit(originalLimit);
        return clone;
    }

    public static YuvFrame fromImage(Image image) {
        final int width = image.getWidth();
        final int height = image.getHeight();
        final int pixelCount = width * height;

        // The image needs at least three planes; with fewer, getPlanes()[2] throws
        // ArrayIndexOutOfBoundsException instead of returning null.
        if (image.getPlanes()[0] == null || image.getPlanes()[2] == null) {
            return null;
        }

        final int yRowStride = image.getPlanes()[0].getRowStride();
        final int uvRowStride = image.getPlanes()[2].getRowStride();
        final int uvPixelStride = image.getPlanes()[2].getPixelStride();

        // The copies are made here, while the Image is still open.
        final ByteBuffer yBuffer = copyBuffer(image.getPlanes()[0].getBuffer());
        final ByteBuffer vBuffer = copyBuffer(image.getPlanes()[2].getBuffer());

        // The first chroma plane is only copied when the chroma data is not already interleaved.
        final boolean isInterleavedUV = uvPixelStride == 2 && uvRowStride == width;
        final ByteBuffer uBuffer = !isInterleavedUV && image.getPlanes()[1] != null
                ? copyBuffer(image.getPlanes()[1].getBuffer())
                : null;

        return new YuvFrame(
                width,
                height,
                pixelCount,
                yRowStride,
                uvRowStride,
                uvPixelStride,
                yBuffer,
                uBuffer,
                vBuffer
        );
    }
}
