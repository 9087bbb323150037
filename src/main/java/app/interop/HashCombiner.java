package app.interop;

import java.util.Arrays;

/**
 * Steps of generated hashCode and toString methods: fold one more field into a running hash
 * ((hash + field's hash) * multiplier), or join three strings.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    static int hashOf(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Object[]) {
            return Arrays.deepHashCode((Object[]) value);
        }
        if (value instanceof byte[]) {
            return Arrays.hashCode((byte[]) value);
        }
        if (value instanceof char[]) {
            return Arrays.hashCode((char[]) value);
        }
        if (value instanceof int[]) {
            return Arrays.hashCode((int[]) value);
        }
        return value.hashCode();
    }

    public static int combine(Object value, int hash, int multiplier) {
        return (hash + hashOf(value)) * multiplier;
    }

    public static int appendArray(int hash, int multiplier, Object value) {
        return (hash + hashOf(value)) * multiplier;
    }

    public static String combine(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
