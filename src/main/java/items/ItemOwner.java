package items;

import kotlin.jvm.functions.Function1;

/**
 * A list row that tells its listener, when clicked, the value it shows (ClickDispatcher kinds
 * other than 0).
 */
public class ItemOwner {
    public Function1 listener;
}
