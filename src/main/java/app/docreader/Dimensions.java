/*
 * A mutable width and height pair, both 0 until assigned.
 */
package app.docreader;

public final class Dimensions {
    public int width;  // 横幅
    public int height; // 縦幅
}
