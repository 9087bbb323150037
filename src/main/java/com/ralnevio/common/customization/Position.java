package com.ralnevio.common.customization;

import androidx.annotation.Keep;

@Keep
class Position {
    /**
     * Both are boxed and null until set, so an absent coordinate differs from 0.0.
     */
    private Double v;
    private Double h;

    /**
     * No args constructor
     */
    public Position() {
    }

    /**
     * @return The v
     */
    public Double getV() {
        return v;
    }

    /**
     * @param v The v
     */
    public void setV(Double v) {
        this.v = v;
    }

    /**
     * @return The h
     */
    public Double getH() {
        return h;
    }

    /**
     * @param h The h
     */
    public void setH(Double h) {
        this.h = h;
    }
}
