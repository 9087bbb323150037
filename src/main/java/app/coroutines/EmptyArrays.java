package app.coroutines;

import app.lang.y;

/**
 * Shared zero-length array, so callers need not allocate an empty one each time.
 */
public final class EmptyArrays
{
    public static final t9.d_2<y>[] EMPTY_ARRAY;
    
    static {
        EMPTY_ARRAY = new t9.d_2[0];
    }
}
