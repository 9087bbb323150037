/*
 * Holds a public count alongside an untyped item list that starts empty.
 */
package api.models;

import java.util.ArrayList;

public final class CountedItemList {

    public int count;
    public final ArrayList items = new ArrayList();
}
