/*
 * Two independent static helpers: one maps a case-insensitive type name to a numeric code, the
 * other checks a length against a per-code range and optional step.
 */
package session;

import app.strings.NativeCore;

public class SignatureVerifier2 {

    /**
     * Lowercases the input and applies one decoded substitution before comparing, so matching
     * ignores case. A null type throws NullPointerException, and an unmatched name gives -1.
     */
    public static int parseTypeCode(String type) {

        String t = type.toLowerCase().replace(NativeCore.decode(941480198), NativeCore.decode(1416087690));

        if (t.equals(StringDecoder.xorDecode("", 2498, 8, 64))) return 46;
        if (t.equals(StringDecoder.xorDecode("", 2506, 7, 64))) return 47;
        if (t.equals(StringDecoder.xorDecode("", 2513, 10, 5))) return 48;
        if (t.equals(StringDecoder.xorDecode("", 2523, 10, 55))) return 49;
        if (t.equals(StringDecoder.xorDecode("", 2533, 10, 63))) return 51;
        if (t.equals(StringDecoder.xorDecode("", 2543, 10, 118))) return 50;
        if (t.equals(StringDecoder.xorDecode("", 2553, 13, 20))) return 52;

        return -1;
    }

    public static boolean isValidLength(int code, int len) {
        int maxMod=0, min, max;

        // Allowed length range per type code; maxMod, when non-zero, is the required step
        switch(code) {
            case 0:
            case 15:
                min = max = 128;
                break;
            case 3:
            case 9:
            case 10:
                min = max = 64;
                break;
            case 1:
            case 6:
                min = max = 64;
                break;
            case 2:
            case 4:
                min = max = 64;
                break;
            case 5:
                min = max = 128;
                break;
            case 8:
                min = max = 64;
                break;
            case 11:
                min = 64;
                max = Integer.MAX_VALUE;
                maxMod = 32;
                break;
            case 12:
                min = 128;
                max = 256;
                maxMod = 64;
                break;
            case 13:
            case 16:
            case 14:
                min = max = 512;
                break;
            case 7:
                min = 8;
                max = 2048;
                break;
            default:
                // Any code not listed lands here, so only a length of exactly 0 passes.
                min = max = 0;
                break;
        }

        // These four codes accept any length, including negative ones, so the bounds set for them
        // in the switch are never checked.
        if(code==7||code==13||code==16||code==14)return true;

        if ((len < min || len > max))
            return false;

        // For example, code 12 with length 192 passes because 192 % 64 is 0, but length 160 fails
        // because 160 % 64 is 32.
        if (maxMod != 0 && (len % maxMod) != 0)
            return false;

        return true;
    }
}
