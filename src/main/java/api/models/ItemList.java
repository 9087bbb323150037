/*
 * Wraps one final untyped list, created empty in an instance initializer.
 */
package api.models;

import java.util.ArrayList;

public final class ItemList {

    public final ArrayList items;

    {
        items = new ArrayList();
    }
}
