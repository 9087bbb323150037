package app.session2;

public class IntFormatter {

    // Passes the three ints to the string decoder together with an empty string.
    public static String formatTriple(int a, int b, int c) {
        return StringDecoder.xorDecode("", a, b, c);
    }
}
