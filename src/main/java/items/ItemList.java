package items;

import java.util.List;

/**
 * A holder of pending items, asked whether it has work left.
 */
public interface ItemList {

    boolean isIdle();

    List getItems();
}
