package app.session2;

import app.interop.Strings;

import java.io.File;

import app.strings.NativeCore;

public class IntFormatter {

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
}
