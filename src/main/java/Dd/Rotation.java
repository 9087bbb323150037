package Dd;

/**
 * Screen orientation buckets of the capture screen: 0 is natural, 1 is turned a quarter
 * clockwise (90 degrees) and 2 a quarter anticlockwise (270 degrees).
 */
public final class Rotation {

    private Rotation() {
    }

    public static int toDegrees(int mode) {
        switch (mode) {
            case 1:
                return 90;
            case 2:
                return 270;
            default:
                return 0;
        }
    }
}
