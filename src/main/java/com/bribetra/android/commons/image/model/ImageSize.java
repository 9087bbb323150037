/*
 * Holds positive image dimensions and derives the pixel count and the width-to-height ratio from
 * them. Value equality and hashing use both dimensions, so instances can act as map keys or set
 * members.
 */
package com.bribetra.android.commons.image.model;

import text.StringBuilders;

import app.strings.NativeCore;

// Компонент используется для работы с изображением (фото)
// Служит для получения данных; ширина изображения, высота изображения
public final class ImageSize {

    private final int width;

    private final int height;

    /**
     * Rejects zero or negative dimensions, checking width before height, so every instance has
     * both values at least 1 and the ratio never divides by zero.
     */
    private ImageSize(final int width, final int height) {
        if (width <= 0) {
            throw new IllegalArgumentException(NativeCore.getString(1714166522));
        }

        if (height <= 0) {
            throw new IllegalArgumentException(NativeCore.getString(1768757125));
        }

        this.width = width;
        this.height = height;
    }

    public static ImageSize of(final int width, final int height) {
        return new ImageSize(width, height);
    }

    /**
     * Позволяет получить колличество пикселей у изображения
     */
    public int calculatePixels() {
        // Plain int multiplication, for example 1920 x 1080 gives 2073600.
        return width * height;
    }

    /**
     * Дает возможность получение соотношения сторона изображения (ширина/высота)
     */
    public double calculateWidthToHeightRatio() {
        // Both operands are widened to double before dividing, so 1920 and 1080 give about 1.778
        // instead of the integer 1.
        return (double) width / (double) height;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        // The exact-class comparison means only another ImageSize can be equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ImageSize imageSize = (ImageSize) o;

        if (width != imageSize.width) {
            return false;
        }

        return height == imageSize.height;
    }

    /**
     * Позволяет получить высоту изображения
     */
    public int getHeight() {
        return height;
    }

    /**
     * Позволяет получить ширину изображения
     */
    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal sizes share a hash; 2 x 3 gives 31 * 2
        // + 3 = 65.
        int result = width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder(NativeCore.getString(250808972)).append(width)
                .append(NativeCore.getString(118788790)), height, '}');
    }

}
