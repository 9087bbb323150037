package com.bribetra.android.commons.camera.model;

import java.io.Serializable;

import app.strings.NativeCore;

// Компонент предназначен для работы с размером камеры
// Содержит данные об ширине и высоте изображения
public class CameraSize implements Serializable {

    /**
     * Fixed serial version; changing the fields breaks reading earlier serialized instances.
     */
    private static final long serialVersionUID = 0L;

    private final int width;
    private final int height;

    static {
        NativeCore.register(CameraSize.class, 358);
    }

    /**
     * Width and height are taken as given, with no range check; zero or negative values are
     * accepted, unlike ImageSize.
     */
    private CameraSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public static CameraSize of(final int width, final int height) {
        return new CameraSize(width, height);
    }

    /**
     * Высота изображения с камеры
     */
    public int getHeight() {
        return height;
    }

    /**
     * Ширина изображения с камеры
     */
    public int getWidth() {
        return width;
    }
}
