package com.bribetra.android.dot.face.dto;

import face.scoring.GeometryUtils;

import android.graphics.Bitmap;

import app.bitmap.BitmapConverter;

import camera2.PreviewTransform;

import com.bribetra.android.commons.camera.model.ScaleType;
import com.bribetra.android.commons.geometry.model.Rect;
import com.bribetra.android.commons.image.model.ImageSize;
import com.bribetra.android.dot.face.utils.Bitmaps;
import com.bribetra.iface.ConvertorYUV;

import imaging.ImageFormat;

import scaling.ImageScale;

import java.io.Serializable;

import app.strings.NativeCore;

/**
 * Serializable capture of one camera frame. The data array is kept as passed in, and getData
 * returns that same array.
 */
public class Photo implements Serializable {

    private final byte[] data;
    private final int rotation;
    private final ImageFormat imageFormat;
    private final ImageScale scale;
    private final PreviewTransform previewConfig;

    public Photo(byte[] data, PreviewTransform previewConfig, int rotation, ImageFormat imageFormat) {
        this.data = data;
        this.previewConfig = previewConfig;
        this.rotation = rotation;
        this.imageFormat = imageFormat;
        // previewConfig must not be null. The scale uses the longer source side, for example 1920
        // for a 1920x1080 source.
        scale = new ImageScale(1280, Math.max(previewConfig.sourceSize.getWidth(), previewConfig.sourceSize.getHeight()));
    }

    /**
     * Image size after applying the rotation.
     *
     * @return Rotated photo size.
     */
    public ImageSize calculateTransformedImageSize() {
        return GeometryUtils.rotatedSize(previewConfig.sourceSize, rotation);
    }

    /**
     * Same as {@link #getPreviewConfig}.zoom
     *
     * @return The zoom
     */
    public float getCameraPreviewScale() {
        return previewConfig.zoom;
    }

    /**
     * Same as {@link #getPreviewConfig}.scaleType
     *
     * @return Camera's scale type set.
     */
    public ScaleType getCameraPreviewScaleType() {
        return previewConfig.scaleType;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * @return The format of the data.
     */
    public ImageFormat getImageFormat() {
        return imageFormat;
    }

    /**
     * Unrotated image size of the photo data. Same as {@link #getPreviewConfig}.sourceSize.
     */
    public ImageSize getImageSize() {
        return previewConfig.sourceSize;
    }

    /**
     * Same as {@link #getPreviewConfig}.cropRect.
     */
    public Rect getPreviewBounds() {
        return previewConfig.cropRect;
    }

    /**
     * Returns the preview transform passed to the constructor.
     */
    public PreviewTransform getPreviewConfig() {
        return previewConfig;
    }

    /**
     * Rotation of the photo data.
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * Scale factor of the image data, computed from the larger side of the source image and 1280.
     */
    public ImageScale getScale() {
        return scale;
    }

    /**
     * Returns a copy of the preview config with the source size rotated.
     */
    public PreviewTransform getTransformedResolutionPreviewConfig() {
        // Only sourceSize is rotated. Target size, scale type, crop rect and zoom are kept as they
        // are, and this photo's own config is left unchanged.
        PreviewTransform previewConfig = this.previewConfig;
        ImageSize sourceSize = GeometryUtils.rotatedSize(previewConfig.sourceSize, rotation);
        return new PreviewTransform(sourceSize, previewConfig.targetSize, previewConfig.scaleType, previewConfig.cropRect, previewConfig.zoom);
    }

    public Bitmap toBitmap() {
        // Only YUV and JPEG are handled; any other format throws a RuntimeException that names it.
        switch (imageFormat) {
            case YUV:
                // YUV data is read as NV21 at the unrotated source size, and the rotation is
                // passed to the converter.
                return BitmapConverter.toBitmap(ConvertorYUV.getInstance()
                        .toBgrNV21(data, previewConfig.sourceSize.getWidth(), previewConfig.sourceSize.getHeight(), rotation, false));
            case JPEG:
                // Below 0.5 the JPEG is decoded to the source size divided by the scale, so
                // 640x480 at 0.25 gives 2560x1920. Rotation is not passed in either JPEG call.
                if (scale.doubleValue() < 0.5) {
                    return Bitmaps.fromJpeg(data,
                            (int) (previewConfig.sourceSize.getWidth() / scale.doubleValue()),
                            (int) (previewConfig.sourceSize.getHeight() / scale.doubleValue()));
                } else {
                    return Bitmaps.fromJpeg(data);
                }
            default:
                throw new RuntimeException(NativeCore.lookup(403767713) + imageFormat);
        }
    }
}
