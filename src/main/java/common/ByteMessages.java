package common;

/** Builds the message of a bad byte: the byte's value followed by the text. */
public final class ByteMessages {

    private ByteMessages() {
    }

    public static String append(byte value, String text) {
        return value + text;
    }
}
