package arrays;

import java.util.HashMap;

/** The shared table that PackageVersionTable reads when it grows an entry array. */
public final class ArrayCache {
    public static final HashMap cache = new HashMap();

    private ArrayCache() {
    }
}
