/*
 * Converts between packed BGR byte images and Android ARGB_8888 bitmaps by reordering bytes pixel
 * by pixel. toBitmap widens each 3-byte pixel to 4 bytes with opaque alpha, and fromBitmap drops
 * the fourth byte. Both methods swap the first and third channel bytes.
 */
package app.bitmap;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import app.image.BgrImage;
import app.strings.NativeCore;

public final class BitmapConverter {
    public static Bitmap toBitmap(BgrImage bgrImage) {
        // Three input bytes per pixel become four output bytes, so a 2x2 image with 12 bytes gives
        // 12 / 3 * 4 = 16. copyPixelsFromBuffer needs width*height*4 bytes, so pixels must hold
        // width*height*3 bytes.
        int byteCount = bgrImage.pixels.length / 3 * 4;
        byte[] bytes = new byte[byteCount];
        byte[] clone = bgrImage.pixels.clone();

        for (int i = 0; i < byteCount / 4; i++) {
            // Bitmap memory holds R, G, B, A in that byte order, so BGR byte 2 (red) goes first.
            bytes[i * 4 + 0] = clone[i * 3 + 2];
            bytes[i * 4 + 1] = clone[i * 3 + 1];
            bytes[i * 4 + 2] = clone[i * 3 + 0];
            // The byte -1 is 0xFF, which makes every pixel fully opaque.
            bytes[i * 4 + 3] = (byte) -1;
        }

        int width = bgrImage.width;
        int height = bgrImage.height;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ByteBuffer byteBuffer2 = ByteBuffer.wrap(bytes);
        bitmap.copyPixelsFromBuffer(byteBuffer2);
        return bitmap;
    }

    public static BgrImage fromBitmap(Bitmap bitmap) {
        // The fixed 4-byte stride below only matches ARGB_8888, so any other config is rejected
        // before copying.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new RuntimeException(NativeCore.getString(1403598341) + bitmap.getConfig() + NativeCore.getString(530443006) + Bitmap.Config.ARGB_8888);
        }

        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(byteBuffer);
        byte[] bytes = byteBuffer.array();
        byte[] res = new byte[bytes.length / 4 * 3];
        for (int i = 0; i < bytes.length / 4; i++) {
            // The R, G, B memory order is written back as B, G, R, and the alpha byte at offset 3
            // is discarded.
            res[i * 3 + 0] = bytes[i * 4 + 2];
            res[i * 3 + 1] = bytes[i * 4 + 1];
            res[i * 3 + 2] = bytes[i * 4 + 0];
        }

        BgrImage image = new BgrImage(bitmap.getWidth(), bitmap.getHeight(), res);
        return image;
    }
}
