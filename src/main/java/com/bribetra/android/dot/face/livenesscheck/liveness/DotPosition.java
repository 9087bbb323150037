/*
 * Four corner positions of a unit square, each holding a PointF whose coordinates are 0 or 1.
 * Callers can pick a random corner outside an exclusion list, or look one up by its constant name.
 */
package com.bribetra.android.dot.face.livenesscheck.liveness;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public enum DotPosition {
    TOP_LEFT(0, 0),
    TOP_RIGHT(1, 0),
    BOTTOM_LEFT(0, 1),
    BOTTOM_RIGHT(1, 1);

    private PointF point;

    DotPosition(float x, float y) {
        point = new PointF(x, y);
    }

    public static DotPosition getRandomPositionExclude(List<DotPosition> exclude) {
        DotPosition[] values = DotPosition.values();
        ArrayList<DotPosition> from = new ArrayList<>();

        for (DotPosition pos : values) {
            if (!exclude.contains(pos)) {
                from.add(pos);
            }
        }
        Random rand = new Random();
        // If exclude holds all four corners, from is empty and nextInt(0) throws
        // IllegalArgumentException; a null list throws NullPointerException at contains.
        return from.get(rand.nextInt(from.size()));
    }

    public static DotPosition parse(String name) {
        DotPosition[] values = DotPosition.values();

        for (DotPosition pos : values) {
            // Matching is exact and case-sensitive, so "top_left" or null falls through to the
            // RuntimeException.
            if (pos.name().equals(name)) {
                return pos;
            }
        }

        throw new RuntimeException(name + " could not be parsed");
    }

    public PointF getPoint() {
        return point;
    }
}
