/*
 * An integer column and row pair, both 0 by default, read from and written to JSON.
 */
package app.docreader;

import app.strings.NativeCore;
import app.util.types.TypeUtils;

import org.json.JSONObject;

public final class Point2 {
    public int column;
    public int row;

    public Point2() {
        this.column = 0;
        this.row = 0;
    }
    public Point2(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public static Point2 fromJson(JSONObject j) {
        // A null object gives null, and a missing key gives 0.
        if (j == null) return null;

        Point2 t = new Point2();
        t.column = j.optInt(NativeCore.d(2025634471));
        t.row    = j.optInt(NativeCore.d(191447470));
        return t;
    }

    public final JSONObject toJson() {
        // Values are added through TypeUtils.putJsonValue under their own keys into a fresh
        // object.
        JSONObject jo = new JSONObject();
        TypeUtils.putJsonValue(jo, NativeCore.d(737896948), column);
        TypeUtils.putJsonValue(jo, NativeCore.d(1941799622), row);

        return jo;
    }
}
