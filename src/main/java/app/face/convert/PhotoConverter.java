/*
 * Converts a Photo into a BgrImage and chooses the decoder by image format: YUV data goes through
 * the NV21 converter, JPEG data through bitmap decoding, and any other format throws.
 */
package app.face.convert;

import app.image.BgrImage;
import app.bitmap.BitmapConverter;
import app.strings.NativeCore;

import com.bribetra.android.dot.face.dto.Photo;
import com.bribetra.android.dot.face.utils.Bitmaps;
import com.bribetra.iface.ConvertorYUV;

public final class PhotoConverter {
    public static BgrImage toBitmap(Photo photo) {
        switch (photo.getImageFormat()) {
            case YUV:
                return ConvertorYUV.getInstance().toBgrNV21(photo.getData(), photo.getImageSize().getWidth(), photo.getImageSize().getHeight(), photo.getRotation(), false);
            case JPEG:
                // A scale below 0.5 decodes with the size divided by the scale, so 320x240 at 0.25
                // requests 1280x960; otherwise the JPEG decodes with no target size.
                return BitmapConverter.fromBitmap(photo.getScale().doubleValue() < 0.5d ? Bitmaps.fromJpeg(photo.getData(), (int) (photo.getImageSize().getWidth() / photo.getScale().doubleValue()), (int) (photo.getImageSize().getHeight() / photo.getScale().doubleValue())) : Bitmaps.fromJpeg(photo.getData()));
            default:
                throw new RuntimeException(new StringBuilder(NativeCore.decode(2096930103)).append(photo.getImageFormat()).toString());
        }
    }
}
