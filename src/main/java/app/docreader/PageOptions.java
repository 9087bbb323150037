/*
 * An immutable set of page capture options built from constructor arguments, plus a mutable width
 * and height parsed from a dimension string that default to 1920 by 1080.
 */
package app.docreader;

import com.ralnevio.documentreader.api.ReaderSession;

import logging.AppLogger;
import app.strings.NativeCore;

public final class PageOptions {
    public final String name;           //String
    public final boolean monochrome;    //boolean
    public final double brightness;     //double
    public final double contrast;       //double 
    public final double saturation;     //double
    public final double sharpness;      //double
    public final int colorMode;         //int
    public final boolean enabled;       //boolean
    public final boolean hasOverlay;    //boolean
    public final boolean autoCrop;      //boolean
    public final boolean highRes;       //boolean

    public int width = 1920;   //int
    public int height = 1080;  //int

    /**
     * Parameters map to fields under different names: channelName to name, constrained to enabled,
     * hasMouse to hasOverlay, validateName to autoCrop and onBackground to highRes.
     */
    public PageOptions(String channelName, int monochrome, double brightness, double contrast, double saturation, double sharpness,
            int colorMode, boolean constrained, boolean hasMouse, boolean validateName, boolean onBackground, String dimension) {
        this.name = channelName;

        // Only the value 1 sets monochrome; 0, 2 or any other number leaves it false.
        this.monochrome = (monochrome == 1);    //boolean
        this.brightness = brightness;   //double
        this.contrast = contrast;   //double 
        this.saturation = saturation;   //double
        this.sharpness = sharpness; //double
        this.colorMode = colorMode; //int
        this.enabled = constrained;    //boolean
        this.hasOverlay = hasMouse; //boolean
        this.autoCrop = validateName;  //boolean
        this.highRes = onBackground;    //boolean

        // 画像サイズの解釈
        if (dimension != null && !dimension.isEmpty()) {
            String[] parts = dimension.split(NativeCore.d(901055072));
            try {
                // If the first part is not a number the width stays 1920, while the height is
                // still parsed on its own.
                this.width = Integer.parseInt(parts[0]);
            } catch (NumberFormatException e) {
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
            }
            try {
                // A dimension without the separator yields one part, and the resulting index
                // exception keeps the default height.
                this.height = Integer.parseInt(parts[1]);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
            }
        }
    }
}
