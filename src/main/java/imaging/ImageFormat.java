/*
 * Image formats that each carry an int code. equalsInt tests a raw value against that code,
 * letting an integer be matched to a constant.
 */
package imaging;

import mapping.EnumValueMapper;

public enum ImageFormat implements EnumValueMapper.IntMatcher {
    JPEG(256),
    YUV(17);

    private int androidImgFormat;


    ImageFormat(int androidImgFormat) {
        this.androidImgFormat = androidImgFormat;
    }

    @Override
    public final boolean equalsInt(int value) {
        return value == this.androidImgFormat;
    }
}
