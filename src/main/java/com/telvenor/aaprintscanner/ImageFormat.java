package com.telvenor.aaprintscanner;

/**
 * The forms that a captured finger's image is saved or handed on in: the raw frame (AIF, YUV,
 * DYUV), the bitmap (BMP), WSQ, and the clipped finger (CBMP, CWSQ, CLP).
 */
public enum ImageFormat {
    AIF, BMP, WSQ, YUV, DYUV, CBMP, CWSQ, CLP
}
