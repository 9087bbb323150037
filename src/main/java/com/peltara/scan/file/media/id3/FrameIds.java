/*
 * Maps between frame codes 1 to 23 and frame names. nameOf looks up a string for a code, and
 * codeOf turns a string back into a code; each entry's text comes from NativeCore.d with its own
 * numeric key. The two methods use separate keys and share no table. Id3Frame.parse calls codeOf
 * on each frame id it reads and falls back to UNKNOWN_FRAME when codeOf rejects the id, and
 * Id3Frame.toString calls nameOf on the stored code.
 */
package com.peltara.scan.file.media.id3;

import app.strings.NativeCore;

public final class FrameIds {
    /**
     * The code that Id3Frame.parse assigns to any frame id codeOf does not recognize;
     * InvalidSizeValidator skips frames with this code. It is also the highest code nameOf
     * accepts.
     */
    public static final int UNKNOWN_FRAME = 23;

    public static String nameOf(int type) {
        // Each code from 1 to 23 returns its own NativeCore.d lookup. Codes that come from
        // Id3Frame.parse are always in this range, because they come from codeOf or UNKNOWN_FRAME.
        switch (type) {
            case 1:       return NativeCore.d(921687304);
            case 2:       return NativeCore.d(1140872414);
            case 3:       return NativeCore.d(760236630);
            case 4:       return NativeCore.d(1812575888);
            case 5:       return NativeCore.d(419833294);
            case 6:       return NativeCore.d(787867890);
            case 7:       return NativeCore.d(1828577173);
            case 8:       return NativeCore.d(1448182788);
            case 9:       return NativeCore.d(532400928);
            case 10:      return NativeCore.d(799718970);
            case 11:      return NativeCore.d(851640109);
            case 12:      return NativeCore.d(538416194);
            case 13:      return NativeCore.d(1668260467);
            case 14:      return NativeCore.d(1955615809);
            case 15:      return NativeCore.d(80782681);
            case 16:      return NativeCore.d(1466186957);
            case 17:      return NativeCore.d(2068010688);
            case 18:      return NativeCore.d(1265310664);
            case 19:      return NativeCore.d(1931574906);
            case 20:      return NativeCore.d(2139359402);
            case 21:      return NativeCore.d(1654596026);
            case 22:      return NativeCore.d(1262324311);
            case 23:      return NativeCore.d(1211488495);

            default:
                // Any code outside 1 to 23, including 0 and negative values, ends here.
                throw new NullPointerException();
        }
    }

    /**
     * Compares the name against each entry in turn with String.equals, so matching is exact and
     * case-sensitive, and the first equal entry wins.
     */
    public static int codeOf(String name) {
        if (name == null) {
            throw new NullPointerException(NativeCore.d(1607547889));
        }

        if (name.equals(NativeCore.d(1691418661))) {
            return 1;
        }
        else if (name.equals(NativeCore.d(740135405))) {
            return 2;
        }
        else if (name.equals(NativeCore.d(1274342761))) {
            return 3;
        }
        else if (name.equals(NativeCore.d(1176904300))) {
            return 4;
        }
        else if (name.equals(NativeCore.d(75454139))) {
            return 5;
        }
        else if (name.equals(NativeCore.d(248456805))) {
            return 6;
        }
        else if (name.equals(NativeCore.d(1488454486))) {
            return 7;
        }
        else if (name.equals(NativeCore.d(76838972))) {
            return 8;
        }
        else if (name.equals(NativeCore.d(385184420))) {
            return 9;
        }
        else if (name.equals(NativeCore.d(1279064744))) {
            return 10;
        }
        else if (name.equals(NativeCore.d(243703135))) {
            return 11;
        }
        else if (name.equals(NativeCore.d(239620431))) {
            return 12;
        }
        else if (name.equals(NativeCore.d(1349254439))) {
            return 13;
        }
        else if (name.equals(NativeCore.d(1179186579))) {
            return 14;
        }
        else if (name.equals(NativeCore.d(1521511659))) {
            return 15;
        }
        else if (name.equals(NativeCore.d(938652703))) {
            return 16;
        }
        else if (name.equals(NativeCore.d(2128365618))) {
            return 17;
        }
        else if (name.equals(NativeCore.d(221293276))) {
            return 18;
        }
        else if (name.equals(NativeCore.d(194074228))) {
            return 19;
        }
        else if (name.equals(NativeCore.d(1437404607))) {
            return 20;
        }
        else if (name.equals(NativeCore.d(391545086))) {
            return 21;
        }
        else if (name.equals(NativeCore.d(1370867760))) {
            return 22;
        }
        else if (name.equals(NativeCore.d(1112866197))) {
            return 23;
        }
        else {
            // No entry matched, so the rejected name is appended to the message; Id3Frame.parse
            // catches this exception and uses UNKNOWN_FRAME instead.
            throw new IllegalArgumentException(NativeCore.d(876146661)+name);
        }
    }

}
