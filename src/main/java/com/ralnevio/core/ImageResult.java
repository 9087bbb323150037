/*
 * Plain public-field holder for one captured image: bytes, size, page index and exposure settings.
 */
package com.ralnevio.core;

import androidx.annotation.Keep;

@Keep
public class ImageResult {
    public int type;
    public int width;
    public int height;
    public int light;
    public int pageIndex;
    public byte[] imgBytes;
    public int exposure;
    public int iso;
    public double exposureTime;
}
