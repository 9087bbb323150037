package com.google.crypto.tink.shaded.protobuf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

/**
 * Utility classes to perform operations on proto lite messages.
 *
 */
public final class z {

    /** The UTF-8 charset. */
    public static final Charset a;

    /** An empty byte array. */
    public static final byte[] b;

    static {
        // Only the UTF-8 charset and the empty array are kept. The other lookups' results are
        // discarded.
        Charset.forName("US-ASCII");
        a = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        b = new byte[0];
        ByteBuffer.wrap(b);
        j_2.f(b, 0, 0, false);
    }

    public interface b_2<T extends a_2> {
    }

    public static void checkNotNull(Object o, String message) {
        // The message becomes the exception text, so callers can name the missing argument.
        if (o == null) {
            throw new NullPointerException(message);
        }
    }

    public interface a_2 {
        int getNumber();
    }

    /**
     * A list that knows whether or not it can be mutated.
     *
     * @param <E> the list generic type
     */
    public interface d_2<E> extends List<E>, RandomAccess {
        /**
         * Makes this list immutable.
         */
        void makeImmutable();

        /**
         * Returns whether or not this list is mutable.
         */
        boolean o0();

        /**
         * Returns a mutable copy of this list with the specified capacity.
         */
        d_2<E> mutableCopyWithCapacity(int capacity);
    }

    public interface c_2 {
        boolean a();
    }

    public static int hashLong(long n) {
        // Folds the high 32 bits into the low 32, the same as Long.hashCode. For example, 1L << 32
        // gives 1 and -1L gives 0.
        return (int) (n ^ (n >>> 32));
    }
}
