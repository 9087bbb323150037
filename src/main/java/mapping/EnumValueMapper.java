package mapping;

/**
 * Maps an int (a native value or an Android format) to the enum constant that matches it.
 */
public final class EnumValueMapper {

    /** An enum whose constants match ints. */
    public interface IntMatcher {
        boolean equalsInt(int value);
    }

    /** An enum whose constants mirror the native library's values. */
    public interface NativeEnum extends IntMatcher {
    }

    private EnumValueMapper() {
    }

    /** The constant of enumClass that matches value, or null when none does. */
    public static Object fromValue(int value, Class<? extends IntMatcher> enumClass) {
        for (IntMatcher constant : enumClass.getEnumConstants()) {
            if (constant.equalsInt(value)) {
                return constant;
            }
        }
        return null;
    }

    public static Object fromNativeValue(int value, Class<? extends NativeEnum> enumClass) {
        return fromValue(value, enumClass);
    }
}
