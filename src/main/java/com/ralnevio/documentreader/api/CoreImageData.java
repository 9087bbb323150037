/*
 * Holds one camera frame's bytes and capture values in public fields, and copies them into a new
 * ImageResult by reflection. getImageResult builds the ImageResult with its no-argument
 * constructor. It then sets, for each public non-final field here, the public field with the same
 * name on the result. If construction fails, the method returns null.
 */
package com.ralnevio.documentreader.api;

import androidx.annotation.Keep;

import com.ralnevio.core.ImageResult;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import logging.AppLogger;

class CoreImageData {
    @Keep
    public int exposure;
    @Keep
    public double exposureTime;
    @Keep
    public int height;
    @Keep
    public byte[] imgBytes;
    @Keep
    public int iso;
    @Keep
    public int light;
    @Keep
    public int pageIndex;
    @Keep
    public int type;
    @Keep
    public int width;

    public CoreImageData() {
    }

    public static Class getImageResultClass() {
        return ImageResult.class;
    }

    public Object getImageResult() {
        ImageResult imageResult;
        try {
            imageResult = (ImageResult) ImageResult.class.newInstance();
        } catch (IllegalAccessException | InstantiationException unused) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
            imageResult = null;
        }
        if (imageResult != null) {
            for (Field field : getClass().getFields()) {
                if (Modifier.isFinal(field.getModifiers())) {
                    continue;
                } else {
                    try {
                        // getField finds only public fields. A name missing on ImageResult, or a
                        // failed set, is caught, so that field keeps its default value.
                        Field field2 = ImageResult.class.getField(field.getName());
                        Object obj = field.get(this);
                        field2.set(imageResult, obj);
                    } catch (IllegalAccessException | NoSuchFieldException unused2) {
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                    }
                }
            }
        }
        return imageResult;
    }
}
