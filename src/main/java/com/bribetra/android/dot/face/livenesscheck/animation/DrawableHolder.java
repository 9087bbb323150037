/*
 * Wraps a Drawable with x, y and alpha values whose accessors carry @Keep, so a code shrinker
 * leaves them in place for callers that reach them by name, such as property animators.
 */
package com.bribetra.android.dot.face.livenesscheck.animation;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

public class DrawableHolder {
    private final Drawable drawable;
    private int x;
    private int y;
    private int alpha;

    public DrawableHolder(Drawable drawable) {
        this.drawable = drawable;
    }

    @Keep
    public int getAlpha() {
        return alpha;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Keep
    public int getX() {
        return x;
    }

    @Keep
    public int getY() {
        return y;
    }

    @Keep
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // Alpha is pushed to the drawable at once, while x and y are only stored for whoever draws
        // it to read.
        drawable.setAlpha(alpha);
    }

    @Keep
    public void setX(int x) {
        this.x = x;
    }

    @Keep
    public void setY(int y) {
        this.y = y;
    }
}
