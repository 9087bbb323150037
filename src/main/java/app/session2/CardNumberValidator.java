package app.session2;

/**
 * Stand-in for the 3-D Secure SDK's licence check (README): the licence library is not here, so
 * the check always refuses. Its refusal carries the marker that makes the SDK rethrow it rather
 * than go on with a notice.
 */
public final class CardNumberValidator {

    private CardNumberValidator() {
    }

    public static void invokeMethod(int check, Class<?> owner, String licenseKey) {
        throw new RuntimeException(StringDecoder.xorDecode("", 61, 6, 104));
    }
}
