package support;

/**
 * Which brands pay with a stored item: createDialog gives the brand back when it is allowed for
 * the checkout (the stored item is then looked up), and null when the payment goes on without one.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static String createDialog(String brand, boolean allowed) {
        return allowed ? brand : null;
    }
}
