/*
 * Start and end delay settings for the ID card, passport shift and passport flip page transitions,
 * coded 400 through 405 in declaration order.
 */
package app.scanner.config;

public enum PageTransitionDelay {
    NEXT_PAGE_ID_CARD_START_DELAY(400),
    NEXT_PAGE_ID_CARD_END_DELAY(401),
    NEXT_PAGE_PASSPORT_SHIFT_START_DELAY(402),
    NEXT_PAGE_PASSPORT_SHIFT_END_DELAY(403),
    NEXT_PAGE_PASSPORT_FLIP_START_DELAY(404),
    NEXT_PAGE_PASSPORT_FLIP_END_DELAY(405);

    private final int value;

    PageTransitionDelay(int val) {
        this.value = val;
    }
}
