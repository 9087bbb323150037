package app.session2;

import app.interop.Strings;

import java.io.File;

import app.strings.NativeCore;

public class IntFormatter {

    // Passes the three ints to the string decoder together with an empty string.
    public static String formatTriple(int a, int b, int c) {
        return StringDecoder.xorDecode("", a, b, c);
    }

    public static String versionString(int znum, int base, int count) {
        return StringDecoder.xorDecode("",
                znum, base, count);
    }

    /**
     * Joins two path parts. A null or empty part yields the other one unchanged,
     * and a second part that is already rooted is returned as is.
     */
    public static String joinPath(String a, String b) {
        if (a == null || a.length() == 0) return b;
        if (b == null || b.length() == 0) return a;
        if (b.startsWith(NativeCore.lookup(1287541504))) return b;
        String separator = NativeCore.lookup(2100409381);
        if (b.startsWith(separator)) return b;
        String separatorPattern = NativeCore.lookup(401439924);
        a = a.replaceAll(separatorPattern, separator);
        b = b.replaceAll(separatorPattern, separator);
        String joined = Strings.join(a.endsWith(separator) ? a : a.concat(separator), b);
        String replacement = StringDecoder.xorDecode(NativeCore.lookup(29910823), 46, 4, 50);
        return joined.replaceAll(separator, File.separator.replaceAll(separatorPattern, replacement));
    }

    public static String format(int i, int i1, int i2) {
        return StringDecoder.xorDecode("",i,i1,i2);
    }

    public static String formatPrefixed(int i, int i1, int i2) {
        return StringDecoder.xorDecode(NativeCore.d(311111496), i, i1,i2);
    }

    // Builds a string from three integers by handing them to the string decoder.
    public static String formatInts2(int i, int i1, int i2) {
        return StringDecoder.xorDecode("",
                i, i1, i2);
    }

    public static String formatInts(int one, int two, int three){
        return StringDecoder.xorDecode("",one,two,three);
    }

    // Hidden-string stand-in: an opaque token made from the three ints (the data was removed).
    public static String decode(int offset, int length, int key) {
        return StringDecoder.xorDecode("", offset, length, key);
    }
}
