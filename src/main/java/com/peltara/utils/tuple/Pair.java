package com.peltara.utils.tuple;

import com.google.common.base.Function;

import java.util.Objects;

/** Two values held together; equal pairs hold equal values, so pairs serve as map keys (PairMap). */
public class Pair<L, R> {
    public final L left;
    public final R right;

    public Pair(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public L getLeft() {
        return left;
    }

    public R getRight() {
        return right;
    }

    /** A function that pairs each value it is given with the fixed left value. */
    public static <L, R> Function<R, Pair<L, R>> leftPartial(final L left) {
        return new Function<R, Pair<L, R>>() {
            @Override
            public Pair<L, R> apply(R right) {
                return new Pair<L, R>(left, right);
            }
        };
    }

    /** A function that takes the right value of a pair. */
    public static <L, R> Function<Pair<L, R>, R> rightGetter() {
        return new Function<Pair<L, R>, R>() {
            @Override
            public R apply(Pair<L, R> pair) {
                return pair.right;
            }
        };
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Pair)) {
            return false;
        }
        Pair<?, ?> pair = (Pair<?, ?>) other;
        return Objects.equals(left, pair.left) && Objects.equals(right, pair.right);
    }

    @Override
    public int hashCode() {
        return Objects.hash(left, right);
    }
}
