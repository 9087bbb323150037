/*
 * One shared zero-length continuation array, so an empty result needs no new allocation.
 */
package app.coroutines;

import kotlin.Unit;

public final class EmptyArrays
{
    public static final kotlin.coroutines.Continuation<Unit>[] EMPTY_ARRAY;
    
    static {
        EMPTY_ARRAY = new kotlin.coroutines.Continuation[0];
    }
}
