package com.bribetra.android.commons.geometry.model;

import text.StringBuilders;

import java.io.Serializable;

import app.strings.NativeCore;

// Компонент описывает прямоугольник, заданный координатами его границ:
// левой, верхней, правой и нижней
public final class Rect implements Serializable {

    private static final long serialVersionUID = 0L;

    // Координата левой границы
    private final int left;

    // Координата верхней границы
    private final int top;

    // Координата правой границы
    private final int right;

    // Координата нижней границы
    private final int bottom;

    static {
        NativeCore.register(Rect.class, 564);
    }

    /**
     * Edges are not checked or reordered, so an inverted rectangle with left > right or top >
     * bottom can be built.
     */
    private Rect(final int left, final int top, final int right, final int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Rect of(final int left, final int top, final int right, final int bottom) {
        return new Rect(left, top, right, bottom);
    }

    /**
     * Позволяет получить высоту прямоугольника
     */
    public int calculateHeight() {
        // Negative for an inverted rectangle: top 10, bottom 4 gives -6.
        return bottom - top;
    }

    /**
     * Позволяет получить ширину прямоугольника
     */
    public int calculateWidth() {
        // Negative for an inverted rectangle: left 8, right 3 gives -5.
        return right - left;
    }

    /**
     * Позволяет определить, находится ли точка внутри непустого прямоугольника
     */
    public boolean contains(final float x, final float y) {
        // Left and top edges are inclusive; right and bottom edges are exclusive. For (0,0,10,10),
        // point (0,0) is inside and (10,5) is outside. An empty or inverted rectangle contains no
        // point.
        return left < right && top < bottom // check for empty first
                && x >= left && x < right && y >= top && y < bottom;
    }

    /**
     * Возвращает координату нижней границы
     */
    public int getBottom() {
        return bottom;
    }

    /**
     * Возвращает координату левой границы
     */
    public int getLeft() {
        return left;
    }

    /**
     * Возвращает координату правой границы
     */
    public int getRight() {
        return right;
    }

    /**
     * Возвращает координату верхней границы
     */
    public int getTop() {
        return top;
    }

    /**
     * Возвращает строковое представление координат границ
     */
    @Override
    public String toString() {
        // Coordinates are appended in the order left, top, right, bottom, then a closing brace.
        return StringBuilders.appendAndBuild(new StringBuilder(NativeCore.getString(628513555)).append(left)
                .append(NativeCore.getString(703450634)).append(top).append(NativeCore.getString(1400004239))
                .append(right).append(NativeCore.getString(475189093)), bottom, '}');
    }
}
