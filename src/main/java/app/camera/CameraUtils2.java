/*
 * Static camera helpers with no shared state. They convert between a tap on the view, the legacy
 * -1000..1000 area space and a camera2 crop rectangle: buildFocusAreas produces areas that
 * toMeteringRectangle can map into a crop region. Other methods decode image bytes at a reduced
 * sample size, compute and format exposure values, and compare Build.MODEL with names from
 * NativeCore.d. The rest operate on 4:2:0 frames stored as a luma plane followed by interleaved
 * chroma pairs. Timing and diagnostics go to Logger2.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.strings.NativeCore;

public final class CameraUtils2 {
    // Maps an area given in the -1000..1000 coordinate space into the crop rectangle.
    public static MeteringRectangle toMeteringRectangle(Rect cropRect, android.hardware.Camera.Area area) {
        Rect boundsRect = area.rect;
        // This normalises each edge to 0..1, so -1000 becomes 0, 0 becomes 0.5 and a left edge of
        // -500 becomes 0.25.
        double leftCoord = (boundsRect.left + 1000) / 2000.0;
        double topCoord = (boundsRect.top + 1000) / 2000.0;
        double rightCoord = (boundsRect.right + 1000) / 2000.0;
        double bottomCoord = (boundsRect.bottom + 1000) / 2000.0;

        // Scaling by width minus one maps 1000 onto the last pixel, and the cast truncates. For
        // example, crop left 0, width 4000 and a normalised 0.25 give 999.
        int adjustedLeft = (int) (cropRect.left + leftCoord * (cropRect.width() - 1));
        int adjustedRight = (int) (cropRect.left + rightCoord * (cropRect.width() - 1));
        int adjustedTop = (int) (cropRect.top + topCoord * (cropRect.height() - 1));
        int adjustedBottom = (int) (cropRect.top + bottomCoord * (cropRect.height() - 1));

        // Clamping into the crop keeps areas that lie outside -1000..1000 inside the region, as a
        // possibly empty rectangle.
        adjustedLeft = Math.max(adjustedLeft, cropRect.left);
        adjustedRight = Math.max(adjustedRight, cropRect.left);
        adjustedTop = Math.max(adjustedTop, cropRect.top);
        adjustedBottom = Math.max(adjustedBottom, cropRect.top);

        adjustedLeft = Math.min(adjustedLeft, cropRect.right);
        adjustedRight = Math.min(adjustedRight, cropRect.right);
        adjustedTop = Math.min(adjustedTop, cropRect.bottom);
        adjustedBottom = Math.min(adjustedBottom, cropRect.bottom);

        // Every area gets the maximum metering weight, regardless of the weight on the input area.
        return new MeteringRectangle(new Rect(adjustedLeft, adjustedTop, adjustedRight, adjustedBottom), MeteringRectangle.METERING_WEIGHT_MAX);
    }

    /**
     * imageData must be non-null. The result is null when the bytes cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(int requestedWidth, int requestedHeight, byte[] imageData) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

        // Largest power of two that keeps both halved dimensions above the requested size
        int inSampleSize = 1;
        // No downsampling happens unless at least one dimension exceeds the requested size.
        if (options.outHeight > requestedHeight || options.outWidth > requestedWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            // Worked example: a 4000x3000 image requested at 1000x750 has halves of 2000x1500.
            // Both exceed the request at size 1, so the sample size becomes 2; at 2 the width
            // gives 1000, which is not above 1000, so the loop stops and the bitmap decodes at
            // about 2000x1500.
            while ((halfHeight / inSampleSize) > requestedHeight && (halfWidth / inSampleSize) > requestedWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;

        // The second pass must clear the bounds-only flag, or no bitmap would be returned.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        return bitmap;
    }

    // Exposure value: 2 * log2(aperture) - log2(exposureTime) - log2(iso / 3.125)
    public static Float calculateExposureValue(Float exposureTime, Integer isoSpeed, Float aperture) {
        // Any missing or non-positive input gives null, because the logarithms below are undefined
        // there.
        if (exposureTime == null || isoSpeed == null || aperture == null || exposureTime <= 0 || isoSpeed <= 0 || aperture <= 0) {
            return null;
        }
        // Worked example: exposure 0.01, ISO 100 and aperture 2.0 give 6.644 + 2 - log2(32) =
        // 6.644 + 2 - 5, about 3.644.
        return (float) (-Math.log(exposureTime) / Math.log(2.0f)) + (float) ((Math.log(aperture) * 2.0f) / Math.log(2.0f)) -
                (float) (Math.log(isoSpeed / 3.125) / Math.log(2.0));
    }

    // Long exposures are shown as decimal seconds, short ones as a fraction 1/x.
    public static String formatExposureTime(long timeInNanoseconds) {
        double timeInSeconds = timeInNanoseconds / 1_000_000_000.0;
        final String suffix = NativeCore.d(290052300);
        // 100_000_000 ns is 0.1 s. Longer times use the NativeCore.d decimal pattern, and exactly
        // 0.1 s falls into the fraction branch.
        if (timeInNanoseconds > 100_000_000) {
            DecimalFormat decimalFormat = new DecimalFormat(NativeCore.d(1444841775));
            return decimalFormat.format(timeInSeconds) + suffix;
        } else {
            // The reciprocal is rounded to the nearest whole number: 8_000_000 ns is 0.008 s,
            // which gives 125. Zero nanoseconds divides to Infinity, and the int cast turns that
            // into Integer.MAX_VALUE.
            return NativeCore.d(1118937188) + (int) (1 / timeInSeconds + 0.5) + suffix;
        }
    }

    // Converts a tap on the view into a focus area in the -1000..1000 sensor coordinate space.
    public static ArrayList<android.hardware.Camera.Area> buildFocusAreas(float tapX, float tapY, int areaSize, int viewWidth, int viewHeight,
                                                                      boolean isMirrored, boolean isLandscape, int sensorOrientation,
                                                                      int displayOrientation) {
        // The forward matrix maps area coordinates to view pixels; its inverse maps the tap back
        // into area coordinates.
        Matrix matrix = new Matrix();
        Matrix inverse = new Matrix();
        // Portrait mirroring flips x; landscape mirroring flips y.
        if (!isLandscape) {
            matrix.setScale(isMirrored ? -1 : 1, 1);
        } else {
            matrix.setScale(1, isMirrored ? -1 : 1);
        }

        if (sensorOrientation != 0) {
            // The difference is kept in 0..359; for example, display 90 and sensor 270 give (90 -
            // 270 + 360) % 360 = 180.
            int rotationDiff = (displayOrientation - sensorOrientation + 360) % 360;
            Logger2.logInfo(NativeCore.d(104875449) + displayOrientation);
            Logger2.logInfo(NativeCore.d(2068049733) + sensorOrientation);
            Logger2.logInfo(NativeCore.d(1350523282) + rotationDiff);
            matrix.postRotate(rotationDiff);
        }

        int coordinateRange = 2000;
        int offset = coordinateRange / 2;
        // This scales 2000 units to the view size and then moves the origin to the view centre.
        // With a 1080 wide view, x = 1000 maps to 540 + 540 = 1080.
        matrix.postScale(viewWidth / (float) coordinateRange, viewHeight / (float) coordinateRange);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);

        // If the matrix cannot be inverted, for example with a zero view size, inverse stays the
        // identity and the tap is used as is.
        matrix.invert(inverse);
        float[] adjustedPoint = new float[]{tapX, tapY};
        inverse.mapPoints(adjustedPoint);

        float normalizedX = adjustedPoint[0];
        float normalizedY = adjustedPoint[1];

        Rect focusRect = new Rect();

        // The area is a square of side 2 * areaSize centred on the tap, with the centre truncated
        // to whole units.
        focusRect.left = (int) normalizedX - areaSize;
        focusRect.right = (int) normalizedX + areaSize;
        focusRect.top = (int) normalizedY - areaSize;
        focusRect.bottom = (int) normalizedY + areaSize;

        // Shift the area back inside the coordinate space, keeping its size
        if (focusRect.left < -offset) {
            focusRect.left = -offset;
            focusRect.right = focusRect.left + (areaSize * 2);
        } else if (focusRect.right > offset) {
            focusRect.right = offset;
            focusRect.left = focusRect.right - (areaSize * 2);
        }

        if (focusRect.top < -offset) {
            focusRect.top = -offset;
            focusRect.bottom = focusRect.top + (areaSize * 2);
        } else if (focusRect.bottom > offset) {
            focusRect.bottom = offset;
            focusRect.top = focusRect.bottom - (areaSize * 2);
        }

        ArrayList<android.hardware.Camera.Area> focusArea = new ArrayList<>();
        // Weight 1000 is the top of the legacy Camera.Area weight range.
        focusArea.add(new android.hardware.Camera.Area(focusRect, 1000));

        return focusArea;
    }

    public static Point rotatePoint(Point p, int angle, int width, int height) {
        Matrix matrix = new Matrix();
        // This rotates by angle + 90 degrees about the centre of the width x height box.
        matrix.setRotate(angle + 90, (float) width / 2, (float) height / 2);
        float[] mappedPoints = new float[]{p.x, p.y};
        matrix.mapPoints(mappedPoints);
        // The mapped x and y are swapped, with y mirrored against height, and fractions are
        // truncated. For example, (10, 20) in a 100x100 box with angle 0 rotates to (80, 10) and
        // is returned as (90, 80).
        return new Point(height - (int) mappedPoints[1], (int) mappedPoints[0]);
    }

    public static boolean matchesModelGroupA() {
        // All model checks compare case-insensitively against names returned from NativeCore.d.
        return Build.MODEL.equalsIgnoreCase(NativeCore.d(219219916));
    }

    public static boolean matchesModelGroupB() {
        return Build.MODEL.equalsIgnoreCase(NativeCore.d(452693638));
    }

    public static boolean matchesModelGroupC() {
        return Build.MODEL.equalsIgnoreCase(NativeCore.d(1154887939));
    }

    public static boolean isKnownModel() {
        // True for five names, two of them through groups C and A; group B is not part of this
        // check.
        return Build.MODEL.equalsIgnoreCase(NativeCore.d(206317312)) ||
                matchesModelGroupC() ||
                Build.MODEL.equalsIgnoreCase(NativeCore.d(890669010)) ||
                matchesModelGroupA() ||
                Build.MODEL.equalsIgnoreCase(NativeCore.d(1451357168));
    }

    /**
     * Turns a 4:2:0 frame (luma plane followed by interleaved chroma pairs) upside down: the luma
     * bytes and the chroma pairs each in reverse order.
     */
    public static byte[] reverseYuv(int width, int height, byte[] frame) {
        byte[] reversed = new byte[frame.length];
        // frame must hold at least width * height bytes, or the luma loop indexes out of bounds.
        int lumaLength = width * height;
        for (int i = 0; i < lumaLength; i++) {
            reversed[i] = frame[lumaLength - 1 - i];
        }
        // Chroma is capped at half the luma length, which is the 4:2:0 size; any trailing bytes
        // stay zero in the result.
        int chromaLength = Math.min(frame.length - lumaLength, lumaLength / 2);
        for (int i = 0; i + 1 < chromaLength; i += 2) {
            // Pairs are taken from the end, but U and V keep their order within each pair. With 4
            // chroma bytes, output pair 0 comes from offset 2 and pair 1 from offset 0.
            int from = lumaLength + chromaLength - 2 - i;
            reversed[lumaLength + i] = frame[from];
            reversed[lumaLength + i + 1] = frame[from + 1];
        }
        return reversed;
    }

    // Subsamples a 4:2:0 frame (luma plane followed by interleaved chroma pairs) by whole-number ratios.
    public static byte[] downscaleYuv420(byte[] original, int originalWidth, int originalHeight, int targetWidth, int targetHeight) {
        // Equal sizes return the same array, not a copy. targetWidth 0 throws
        // ArithmeticException.
        int scaleRatio = originalWidth / targetWidth;
        if (originalWidth == targetWidth && originalHeight == targetHeight) return original;

        // targetHeight 0 also throws ArithmeticException here, because equal sizes have already
        // returned.
        int verticalRatio = originalHeight / targetHeight;

        // Both ratios must be whole numbers. For example, 640x480 to 320x240 gives ratios 2 and 2,
        // while 640 to 300 is rejected because 640 % 300 = 40, and a larger target gives a ratio
        // below 1.
        if (scaleRatio < 1 || verticalRatio < 1 || originalWidth % targetWidth != 0 || originalHeight % targetHeight != 0) {
            throw new IllegalArgumentException(NativeCore.d(1932224640));
        }

        long t1 = System.currentTimeMillis();

        // This is the 4:2:0 output size; for 320x240 it is 320 * 240 * 3 / 2 = 115200 bytes.
        int newLength = (targetWidth * targetHeight * 3) / 2;
        byte[] downscaled = new byte[newLength];

        int outputOffset = targetWidth * targetHeight;
        int newOffset = 0;

        // The top-left sample of each ratio-sized block is kept. Divisibility makes this yield
        // exactly targetWidth * targetHeight luma bytes.
        for (int i = 0; i < originalHeight; i += verticalRatio) {
            for (int j = 0; j < originalWidth; j += scaleRatio) {
                int oldIndex = i * originalWidth + j;
                downscaled[newOffset++] = original[oldIndex];
            }
        }

        int uvOffset = originalWidth * originalHeight;

        // The chroma plane has originalHeight / 2 rows of originalWidth bytes. Stepping x by twice
        // the ratio keeps each U and V pair together, so ratio 2 reads pairs at x = 0, 4, 8 and so
        // on.
        for (int y = 0; y < originalHeight / 2; y += verticalRatio) {
            for (int x = 0; x < originalWidth; x += scaleRatio * 2) {
                int oldIndex = uvOffset + (y * originalWidth) + x;
                // A pair is skipped, rather than the loop stopped, when either byte would fall
                // outside the input or the output array.
                if (oldIndex + 1 >= original.length || outputOffset + 1 >= newLength) {
                    continue;
                }
                downscaled[outputOffset++] = original[oldIndex];
                downscaled[outputOffset++] = original[oldIndex + 1];
            }
        }

        long t2 = System.currentTimeMillis();
        // The elapsed milliseconds are formatted with a pattern returned from NativeCore.d.
        Logger2.logInfo(String.format(NativeCore.d(299032977), t2 - t1));
        return downscaled;
    }

}
