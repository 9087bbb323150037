package app.session2;

import app.strings.NativeCore;

public class IntFormatter {

    public static String format(int i, int i1, int i2) {
        return StringDecoder.xorDecode("",i,i1,i2);
    }

    public static String formatPrefixed(int i, int i1, int i2) {
        return StringDecoder.xorDecode(NativeCore.d(311111496), i, i1,i2);
    }
}
