package app.hashing;

/** Starts a message builder from text. */
public final class AesKeyCreator {
    private AesKeyCreator() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
