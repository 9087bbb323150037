/*
 * Five static helpers each pass their three int arguments to StringDecoder.xorDecode along with a
 * fixed source string and return the result.
 */
package app.session2;

import app.strings.NativeCore;

public class TextFormats {

    /**
     * The arguments are forwarded unchanged, in reading, model, variant order, as xorDecode's
     * three integer parameters.
     */
    public static String formatTriplet(int reading, int model, int variant) {
        return StringDecoder.xorDecode(NativeCore.d(1409038284), reading, model, variant);
    }

    /**
     * This helper and formatTripletBare both pass an empty source string, so they differ only in
     * name.
     */
    public static String formatTripletPlain(int reading, int model, int variant) {
        return StringDecoder.xorDecode("",
                reading, model, variant);
    }

    public static String formatTripletBare(int reading, int model, int variant) {
        return StringDecoder.xorDecode("",
                reading, model, variant);
    }

    public static String formatTripletAlt(int reading, int model, int variant) {
        return StringDecoder.xorDecode(NativeCore.d(893971836), reading, model, variant);
    }

    public static String formatTripletMarked(int reading, int model, int variant) {
        return StringDecoder.xorDecode(NativeCore.d(1509851434), reading, model, variant);
    }

}
