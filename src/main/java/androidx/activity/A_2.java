/*
 * Holds two ints and a predicate from Resources to Boolean, all fixed when the object is built.
 */
package androidx.activity;

import android.content.res.Resources;
import function.ResourcePredicate;

public final class A_2 {
    public final int b;
    public final int a;
    public final ResourcePredicate<Resources, Boolean> c;

    public static final class a_2 {
    }

    public A_2(int firstValue, int secondValue, ResourcePredicate<Resources, Boolean> predicate) {
        // The first argument fills a and the second fills b.
        this.a = firstValue;
        this.b = secondValue;
        this.c = predicate;
    }
}
