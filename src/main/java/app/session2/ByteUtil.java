package app.session2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.StringTokenizer;

/**
 * Byte and text helpers of the session layer: copies, comparisons, the byte encodings that the
 * callers name by number (1 = Base64, 8 = hex) and string tests.
 */
public final class ByteUtil {

    public static final String DEFAULT_ENCODING = "UTF-8";
    public static final String encoding = DEFAULT_ENCODING;
    public static final String defaultCharset = DEFAULT_ENCODING;
    public static final String defaultText = "";
    public static final String defaultPrefix = "";
    public static final String MARKER = "";
    public static final String defaultValue = "";
    public static final String tag = "";

    public static final int FORMAT_BASE64 = 1;
    public static final int FORMAT_HEX = 8;

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteUtil() {
    }

    public static byte[] copy(byte[] b) {
        return b == null ? null : b.clone();
    }

    public static byte[] copyOf(byte[] b) {
        return copy(b);
    }

    /** The len bytes of b from off. */
    public static byte[] copyRange(byte[] b, int off, int len) {
        return Arrays.copyOfRange(b, off, off + len);
    }

    public static byte[] copyBytes(byte[] b, int off, int len) {
        return copyRange(b, off, len);
    }

    public static boolean equalBytes(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean bytesEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean matchesAny(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isEmptyString(String s) {
        return isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static byte[] toBytes(String s) {
        return s == null ? FileText.byteBuffer : s.getBytes(StandardCharsets.UTF_8);
    }

    public static String toText(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.ISO_8859_1);
    }

    public static String bytesToString(byte[] b) {
        return toText(b);
    }

    public static String encodeBytes(byte[] b) {
        return toText(b);
    }

    public static byte[] decodeBytes(String s) {
        return s == null ? FileText.byteBuffer : s.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The path that the bytes spell. */
    public static String asPath(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    public static byte[] getBytes(String s, String charset) {
        try {
            return s.getBytes(Charset.forName(charset));
        } catch (RuntimeException e) {
            return s.getBytes();
        }
    }

    /** Registers a name with the layer: nothing to do here. */
    public static void register(String name) {
    }

    /** Encodes len bytes of data from off in the given format (1 = Base64, 8 = hex). */
    public static byte[] encode(int format, byte[] data, int off, int len, boolean lowerCase) {
        byte[] part = copyRange(data, off, len);
        if (format == FORMAT_HEX) {
            String hex = toHex(part);
            return decodeBytes(lowerCase ? hex.toLowerCase() : hex);
        }
        if (format == FORMAT_BASE64) {
            return Base64.getEncoder().encode(part);
        }
        return part;
    }

    public static byte[] transformBytes(int format, byte[] data) {
        return encode(format, data, 0, data.length, false);
    }

    /** Encodes data for text output; the format is named by the caller's (hidden) string. */
    public static byte[] encode(byte[] data, String formatName) {
        return Base64.getEncoder().encode(data);
    }

    /** Encodes data from skip on in the format; withPrefix > 0 puts the format's "0x" before it. */
    public static byte[] encodeChunks(int format, byte[] data, int withPrefix, int skip, boolean lowerCase) {
        byte[] out = encode(format, data, skip, data.length - skip, lowerCase);
        if (withPrefix > 0 && format == FORMAT_HEX) {
            byte[] prefixed = new byte[out.length + 2];
            prefixed[0] = '0';
            prefixed[1] = 'x';
            System.arraycopy(out, 0, prefixed, 2, out.length);
            return prefixed;
        }
        return out;
    }

    /** Decodes data held in the given format (1 = Base64, 8 = hex). */
    public static byte[] decode(int format, byte[] data) {
        if (format == FORMAT_BASE64) {
            return Base64.getMimeDecoder().decode(data);
        }
        if (format == FORMAT_HEX) {
            String s = toText(data).trim();
            byte[] out = new byte[s.length() / 2];
            for (int i = 0; i < out.length; i++) {
                out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
            }
            return out;
        }
        return copy(data);
    }

    /** The bytes of the file at path. */
    public static byte[] decodeHex(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
        }
    }

    public static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            sb.append(HEX[(x >> 4) & 15]).append(HEX[x & 15]);
        }
        return sb.toString();
    }

    /** The digest of data with the algorithm that name gives (a certificate's fingerprint). */
    public static byte[] applyKey(byte[] data, String name) {
        try {
            return java.security.MessageDigest.getInstance(name).digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new ProtocolException(e, 280, ProtocolException.messageOf(e));
        }
    }

    /** value in hex, zero-padded to width digits. */
    public static String toHex(long value, int width) {
        StringBuilder sb = new StringBuilder(Long.toHexString(value).toUpperCase());
        while (sb.length() < width) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    public static String formatOffset(int value, int width, boolean hex) {
        if (hex) {
            return toHex(value, width);
        }
        StringBuilder sb = new StringBuilder(Integer.toString(value));
        while (sb.length() < width) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /** Reads a len-byte integer at off, most significant byte first unless littleEndian. */
    public static int readInt(byte[] b, int off, int len, boolean littleEndian) {
        int v = 0;
        for (int i = 0; i < len; i++) {
            int x = b[littleEndian ? off + len - 1 - i : off + i] & 255;
            v = (v << 8) | x;
        }
        return v;
    }

    /** Writes value into the last eight of the len bytes of out from off, most significant first. */
    public static void packLong(long value, byte[] out, int off, int len) {
        for (int i = len - 1; i >= 0; i--) {
            out[off + i] = (byte) value;
            value >>>= 8;
        }
    }

    public static void checkRange(byte[] b, int off, int len) {
        if (off < 0 || len < 0 || off + len > b.length) {
            throw new ProtocolException(null, 280, "range " + off + "+" + len + " outside " + b.length);
        }
    }

    public static byte[] xorWith(byte[] data, String key) {
        byte[] k = toBytes(key);
        byte[] out = copy(data);
        for (int i = 0; k.length > 0 && i < out.length; i++) {
            out[i] ^= k[i % k.length];
        }
        return out;
    }

    public static String[] split(String s, String separators) {
        StringTokenizer st = new StringTokenizer(s, separators);
        String[] parts = new String[st.countTokens()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = st.nextToken();
        }
        return parts;
    }

    /** Whether the Java runtime of the given major version has what the caller needs (8 or later). */
    public static boolean supportsVersion(int runtimeVersion) {
        return runtimeVersion >= 8;
    }

    /** Whether data is already Base64 text (only its alphabet and line breaks). */
    public static boolean isEncoded(byte[] data) {
        for (byte b : data) {
            boolean ok = (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9')
                    || b == '+' || b == '/' || b == '=' || b == '\r' || b == '\n';
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    public static byte[] encode(int format, byte[] data) {
        return encode(format, data, 0, data.length, false);
    }

    /** len bytes of data from off in hex. */
    public static String format(byte[] data, int off, int len, boolean lowerCase) {
        return toText(encode(FORMAT_HEX, data, off, len, lowerCase));
    }

    public static String formatBytes(byte[] data) {
        return toHex(data);
    }

    /** The text of a BMPString in the named charset (UTF-16BE when the name is not known). */
    public static String decode(byte[] data, String charset) {
        try {
            return new String(data, Charset.forName(charset));
        } catch (RuntimeException e) {
            return new String(data, StandardCharsets.UTF_16BE);
        }
    }

    public static byte[] decodeBase64(int format, byte[] data, int off, int len, boolean ignored) {
        return decode(format, copyRange(data, off, len));
    }

    /** Decodes data held in the given format. */
    public static byte[] transform(int format, byte[] data) {
        return decode(format, data);
    }

    public static boolean isSet(int runtimeVersion) {
        return supportsVersion(runtimeVersion);
    }
}
