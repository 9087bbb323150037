/*
 * Static string helpers: hex encoding and decoding, case changes selected by the TXT_ constants,
 * fixed-width splitting, joining, comma removal and truncation. The methods do not depend on each
 * other. Null input is handled separately in each method, mostly by returning null or an empty
 * array, and some cases are logged through LOG.
 */
package com.peltara.javacommons.util;

import java.util.Arrays;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public class StringUtils {
    /**
     * Mode values for capitalize; its switch matches them as literal numbers.
     */
    public static final int TXT_LOWERCASE = 0;
    public static final int TXT_UPPERCASE = 1;
    public static final int TXT_SENTENCE_CASE = 2;
    public static final int TXT_START_CASE = 3;
    public static final Logger LOG = LoggerFactory.getLogger(StringUtils.class);
    /**
     * Lowercase digit table indexed by a nibble from 0 to 15.
     */
    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Masking with 255 keeps the index non-negative: byte -89 becomes v=167, 167>>>4=10 gives 'a'
     * and 167&15=7 gives '7', so the output is "a7".
     */
    public static String byteArrayToHexString(byte[] input) {
        if (input == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            byte[] bytes = input;
            int count = input.length;

            for (int index = 0; index < count; ++index) {
                byte b = bytes[index];
                int v = b & 255;
                sb.append(HEX_DIGITS[v >>> 4]);
                sb.append(HEX_DIGITS[v & 15]);
            }

            return sb.toString();
        }
    }

    /**
     * Mode 0 and any unknown mode lower-case using the default locale; mode 2 upper-cases only the
     * first character. Mode 3 upper-cases the first character and the one after each space, so "ab
     * cd" gives "Ab Cd", but "a  b" gives "A  b" because the second space takes the capital. Null
     * or empty text is returned as is.
     */
    public static String capitalize(String text, int mode) {
        if (text != null && text.length() > 0) {
            int i;
            switch(mode) {
                case 0:
                default:
                    return text.toLowerCase(Locale.getDefault());
                case 1:
                    return text.toUpperCase(Locale.getDefault());
                case 2:
                    return Character.toUpperCase(text.charAt(0)) + text.substring(1);
                case 3:
                    boolean capitalizeNext = true;

                    for(i = 0; i < text.length(); ++i) {
                        if (capitalizeNext) {
                            text = text.substring(0, i) + Character.toUpperCase(text.charAt(i)) + text.substring(i + 1);
                            capitalizeNext = false;
                        } else if (text.charAt(i) == ' ') {
                            capitalizeNext = true;
                        }
                    }

                    return text;
            }
        } else {
            return text;
        }
    }

    /**
     * Zero len gives an empty string; a negative len throws NegativeArraySizeException at the
     * allocation.
     */
    public static String createCharacterString(char c, int len) {
        char[] chars = new char[len];
        Arrays.fill(chars, c);
        return new String(chars);
    }


    /**
     * Gives the same output as byteArrayToHexString. Adding 256 forces three hex digits: 0x0F
     * gives 15+256=271, which is "10f", and substring(1) keeps "0f" with its leading zero.
     */
    public static String encodeBase16(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder(byteArray.length);

            for(int i = 0; i < byteArray.length; ++i) {
                sb.append(Integer.toString((byteArray[i] & 255) + 256, 16).substring(1));
            }

            return sb.toString();
        }
    }

    /**
     * A null value gives false, but a null entry in check throws NullPointerException.
     */
    public static boolean equalsAny(String value, String... check) {
        String[] candidates = check;
        int count = check.length;

        for(int index = 0; index < count; ++index) {
            String c = candidates[index];
            if (c.equals(value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each pair is parsed in base 16 and narrowed to a byte, so "ff" gives 255, stored as -1; a
     * non-hex pair throws NumberFormatException.
     */
    public static byte[] hexStringToByteArray(String hex) {
        if (hex != null && hex.length() % 2 == 0) {
            byte[] out = new byte[hex.length() / 2];
            int idx = 0;

            for(int i = 0; i < hex.length(); i += 2) {
                String twoCharacters = hex.substring(i, i + 2);
                out[idx++] = (byte)Integer.parseInt(twoCharacters, 16);
            }

            return out;
        } else {
            LOG.warn("Cannot convert null or odd-lengthed string: " + hex);
            return null;
        }
    }

    /**
     * Null parts are skipped, and a separator is added only once the buffer is non-empty. For
     * example, join(",", "a", null, "b") gives "a,b", while join(",", "", "b") gives "b".
     */
    public static String join(String separator, String... input) {
        StringBuffer buffer = new StringBuffer();
        String[] parts = input;
        int count = input.length;

        for(int index = 0; index < count; ++index) {
            String str = parts[index];
            if (str != null) {
                if (buffer.length() != 0) {
                    buffer.append(separator);
                }

                buffer.append(str);
            }
        }

        return buffer.toString();
    }

    /**
     * Removes every comma (character 44) and joins the text between them: "a,b,,c" gives "abc".
     * Null returns a decoded constant instead.
     */
    public static String normalizeCsv(String line) {
        if (line == null) {
            return NativeCore.decode(74852465);
        } else {
            StringBuilder sb = new StringBuilder();
            int start = 0;

            int comma;
            while((comma = line.indexOf(44, start)) != -1) {
                if (comma > 0) {
                    sb.append(line.substring(start, comma));
                }

                start = comma + 1;
            }

            if (start < line.length()) {
                sb.append(line.substring(start, line.length()));
            }

            return sb.toString();
        }
    }

    /**
     * Cuts the text into pieces of size characters, with a shorter last piece: "abcde" with size 2
     * gives ceil(5/2)=3 slots, "ab", "cd" and "e". A size of zero or null or empty text gives an
     * empty array.
     */
    public static String[] split(String s, int size) {
        if (size != 0 && s != null && s.length() != 0) {
            int srcBegin = 0;
            int srcEnd = s.length();
            int arrayLength = (int)Math.ceil((double)srcEnd / (double)size);
            String[] ret = new String[arrayLength];

            int index;
            for(index = 0; srcBegin < srcEnd; ++index) {
                int offset = Math.min(srcEnd - srcBegin, size);
                ret[index] = s.substring(srcBegin, srcBegin + offset);
                srcBegin += offset;
            }

            return ret;
        } else {
            return new String[0];
        }
    }

    /**
     * Cuts the text to its first textLength characters and appends a suffix when the text is longer than
     * textLength + 3; shorter text is returned unchanged.
     * @param text The text to be truncated
     * @param textLength The number of characters kept before the suffix
     * @return The truncated text, or the input if no truncation is needed, the input is null or textLength
     * is less than 3.
     */
    public static String truncateString(String text, int textLength) {
        // With textLength 5, a 9-character text is cut to 5 characters plus the suffix, because 9
        // > 8, while an 8-character text is returned unchanged.
        String result = text;
        if (result == null) {
            LOG.error(NativeCore.decode(674928667));
        } else if (textLength < 3) {
            LOG.error(NativeCore.decode(1371397743));
        } else {
            int currentLength = text.length();
            if (currentLength > textLength + 3) {
                result = text.substring(0, textLength) + NativeCore.decode(1753488157);
            }
        }
        return result;
    }


}
