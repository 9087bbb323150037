package app.session2;

public class IntFormatter {

    // Builds a string from three integers by handing them to the string decoder.
    public static String formatInts2(int i, int i1, int i2) {
        return StringDecoder.xorDecode("",
                i, i1, i2);
    }
}
