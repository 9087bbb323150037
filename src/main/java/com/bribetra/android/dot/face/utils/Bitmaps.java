package com.bribetra.android.dot.face.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.strings.NativeCore;

public class Bitmaps {
    private static final String TAG;

    static {
        String suffix = NativeCore.decode(2052342080);
        TAG = NativeCore.decode(1327942447).concat(suffix);
    }

    /**
     * Largest power of two whose halved dimensions stay above the request, or 1 if the image
     * already fits. Example: 4000x3000 for 1000x750 gives 2, since the halves 2000x1500 divided by
     * 2 are no longer above.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap fromJpeg(final byte[] image) {
        return fromJpeg(image, 0, 0);
    }

    /**
     * Decodes and rotates upright by Exif orientation; null input or undecodable data gives null.
     * Only with both sizes above zero are bounds read first to pick a subsample.
     */
    public static Bitmap fromJpeg(final byte[] image, int reqWidth, int reqHeight) {
        if (image != null) {
            final BitmapFactory.Options bitmapOptions;
            if (reqWidth > 0 && reqHeight > 0) {
                bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(image, 0, image.length, bitmapOptions);
                // Must be reset, or the second decode would fill in bounds only and return no
                // bitmap.
                bitmapOptions.inJustDecodeBounds = false;
                bitmapOptions.inSampleSize = calculateInSampleSize(bitmapOptions, reqWidth, reqHeight);
            } else {
                bitmapOptions = null;
            }

            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, bitmapOptions);
            final int orientation = getOrientation(image);
            if (bitmap != null && orientation != 0) {
                final Matrix m = new Matrix();
                m.postRotate(orientation);

                final Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

                // The unrotated source is recycled, so only the rotated copy is returned.
                bitmap.recycle();
                bitmap = rotatedBitmap;
            }

            return bitmap;
        }

        return null;
    }

    /**
     * Returns the rotation in degrees given by the Exif orientation of the given JPEG data.
     *
     * @param buffer Byte array of saved jpeg file
     * @return 0, 90, 180 or 270, or 0 if the value cannot be read.
     */
    public static int getOrientation(final byte[] buffer) {
        if (buffer == null) {
            return 0;
        }

        // length stays 0 unless an Exif APP1 segment is found, which skips the TIFF parse below.
        int offset = 0;
        int length = 0;

        // Scan the JPEG markers for the EXIF APP1 segment.
        while (offset + 3 < buffer.length && (buffer[offset++] & 0xFF) == 0xFF) {
            final int marker = buffer[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }
            // Get the length and check if it is reasonable.
            length = pack(buffer, offset, 2, false);
            if (length < 2 || offset + length > buffer.length) {
                return 0;
            }
            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8
                    && pack(buffer, offset + 2, 4, false) == 0x45786966
                    && pack(buffer, offset + 6, 2, false) == 0) {
                offset += 8;
                length -= 8;
                break;
            }
            // Skip other markers.
            offset += length;
            length = 0;
        }
        // Parse the TIFF header and the entries of the first IFD.
        if (length > 8) {
            // Identify the byte order.
            int tag = pack(buffer, offset, 4, false);
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                return 0;
            }
            final boolean littleEndian = (tag == 0x49492A00);
            // Get the offset and check if it is reasonable.
            int count = pack(buffer, offset + 4, 4, littleEndian) + 2;
            if (count < 10 || count > length) {
                return 0;
            }
            offset += count;
            length -= count;
            // Get the count and go through all the elements.
            count = pack(buffer, offset - 2, 2, littleEndian);
            // Each IFD entry is 12 bytes: tag, type, count, value, with a SHORT value at offset 8.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = pack(buffer, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    final int orientation = pack(buffer, offset + 8, 2, littleEndian);
                    // Orientations 1, 3, 6 and 8 map to degrees; mirrored and unknown values give
                    // 0.
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }
                    return 0;
                }
                offset += 12;
                length -= 12;
            }
        }
        return 0;
    }

    /**
     * Reads length bytes as unsigned big-endian, or walks backwards for little-endian; 4 bytes can
     * yield a negative int. Example: bytes 01 02 give 0x0102 big-endian, 0x0201 little-endian.
     */
    private static int pack(byte[] bytes, final int offset, final int length, final boolean littleEndian) {
        int step = 1;
        int offs = offset;
        int len = length;
        if (littleEndian) {
            offs += (len - 1);
            step = -1;
        }

        int value = 0;
        while (len-- > 0) {
            value = (value << 8) | (bytes[offs] & 0xFF);
            offs += step;
        }

        return value;
    }

    /**
     * Flips left to right around the centre and returns a new bitmap; the original is not
     * recycled.
     */
    public static Bitmap mirrorVertical(Bitmap originalImage) {
        Matrix matrixMirrorY = new Matrix();
        matrixMirrorY.postScale(-1.0F, 1.0F, originalImage.getWidth() / 2.0F, originalImage.getHeight() / 2.0F);

        return Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), matrixMirrorY, true);
    }
}
