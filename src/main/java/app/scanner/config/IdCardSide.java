/*
 * Front and back ID card sides, holding the private integer codes 400 and 401.
 */
package app.scanner.config;

public enum IdCardSide {
    NEXT_PAGE_ID_CARD_FRONT(400),
    NEXT_PAGE_ID_CARD_BACK(401);

    private final int value;

    IdCardSide(int val) {
        this.value = val;
    }
}
