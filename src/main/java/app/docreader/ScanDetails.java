/*
 * Parses scan geometry and status from JSON into integer fields, a double confidence and five
 * optional Point2 positions.
 */
package app.docreader;

import app.strings.NativeCore;

import org.json.JSONObject;

public final class ScanDetails {
    public int width;
    public int height;
    public int dpi;

    public double confidence;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int rotation;

    public int status;
    public int flags;
    /**
     * These initial points are replaced on every parse, and Point2.fromJson returns null for an
     * absent nested object. After fromJson, photo, signature, portrait and magnetic are therefore
     * null rather than (0, 0) when their keys are missing.
     */
    public Point2 photo = new Point2();
    /**
     * barcode starts null, unlike the other four points.
     */
    public Point2 barcode;
    public Point2 signature = new Point2();
    public Point2 portrait = new Point2();
    public Point2 magnetic = new Point2();

    /**
     * Missing integer keys become 0, and a missing confidence becomes NaN, since optDouble without
     * a fallback returns NaN.
     */
    public static ScanDetails fromJson(JSONObject json) {
        ScanDetails props = new ScanDetails();
        props.width = json.optInt(NativeCore.d(1246656452));
        props.height = json.optInt(NativeCore.d(324386144));
        props.dpi = json.optInt(NativeCore.d(29874030));
        props.confidence = json.optDouble(NativeCore.d(1965830031));
        props.left = json.optInt(NativeCore.d(1419807517));
        props.top = json.optInt(NativeCore.d(1587362623));
        props.right = json.optInt(NativeCore.d(1227895857));
        props.bottom = json.optInt(NativeCore.d(1074037631));
        props.flags = json.optInt(NativeCore.d(780138210));
        props.rotation = json.optInt(NativeCore.d(898449526));
        props.barcode = Point2.fromJson(json.optJSONObject(NativeCore.d(1066037671)));
        props.signature = Point2.fromJson(json.optJSONObject(NativeCore.d(498382785)));
        props.photo = Point2.fromJson(json.optJSONObject(NativeCore.d(1430647081)));
        props.magnetic = Point2.fromJson(json.optJSONObject(NativeCore.d(1735232691)));
        props.portrait = Point2.fromJson(json.optJSONObject(NativeCore.d(548595915)));
        props.status = json.optInt(NativeCore.d(677675374));
        return props;
    }
}
