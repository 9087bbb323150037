/*
 * Mutable record of one scan's identifiers, quality scores, geometry and outcome, which toJson
 * writes as a JSON object. Sentinel values mark optional fields as unset, and toJson leaves those
 * fields out. If building the JSON throws, toJson returns a fixed fallback string instead of
 * propagating the error.
 */
package app.result;

import logging.AppLogger;

import com.ralnevio.documentreader.api.ReaderSession;

import org.json.JSONObject;

import app.strings.NativeCore;

public final class ScanResult2 {

  /**
   * verified is never written by toJson.
   */
  public Boolean verified = null;

  public int version;

  public int scanId;

  public int sourceId;

  public int regionId;

  public int documentType;

  public int documentClass;

  public double blurScore;

  public double glareScore;

  public int rotationAngle;

  public final int width;

  public final int height;

  public final int pixels;

  public int attempts;

  public boolean valid;

  public int imageWidth;

  public int imageHeight;

  public int status;

  public float scaleX;

  public float scaleY;

  public Integer errorCode;

  public long timestamp;

  public boolean authentic;

  public Float ratio;

  public ScanResult2(int width, int height, int pixels) {
    // version starts at 6 and is written on every successful call.
    this.version = 6;
    this.width = width;
    this.height = height;
    this.pixels = pixels;
    // -1 means unset for both scores and for the rotation angle. toJson writes these only when
    // strictly greater than -1, so 0.0 or 0 is written but -1 is not.
    this.blurScore = -1.0;
    this.glareScore = -1.0;
    this.rotationAngle = -1;
    this.status = 0;
  }

  public final String toJson() {
    JSONObject json = new JSONObject();

    try {
      json.put(NativeCore.getString(373164365), this.scanId);
      json.put(NativeCore.getString(326996846), this.sourceId);
      json.put(NativeCore.getString(824494726), this.regionId);
      json.put(NativeCore.getString(1981541401), this.documentType);
      json.put(NativeCore.getString(188055382), this.documentClass);
      // pixels, height and width are written on every call, whatever their values.
      json.put(NativeCore.getString(1120958024), this.pixels);
      json.put(NativeCore.getString(1464920), this.height);
      json.put(NativeCore.getString(2120770480), this.width);

      if (blurScore > -1.0) {
        json.put(NativeCore.getString(1996938264), this.blurScore);
      }

      if (glareScore > -1.0) {
        json.put(NativeCore.getString(1087842660), this.glareScore);
      }

      if (rotationAngle > -1) {
        json.put(NativeCore.getString(831964436), this.rotationAngle);
      }

      // Both sizes must be nonzero. imageWidth 640 with imageHeight 0 writes neither.
      if (imageWidth != 0 && imageHeight != 0) {
        json.put(NativeCore.getString(308374523), this.imageWidth);
        json.put(NativeCore.getString(1793041985), this.imageHeight);
      }

      // Scale has the same both-or-neither rule. A NaN scaleX passes this test, then makes put
      // throw JSONException, so the method returns the fallback.
      if (scaleX != 0.0f && scaleY != 0.0f) {
        json.put(NativeCore.getString(1068228116), this.scaleX);
        json.put(NativeCore.getString(1771541758), this.scaleY);
      }

      json.put(NativeCore.getString(1101291522), this.status);
      json.put(NativeCore.getString(1595104760), this.version);
      if (errorCode != null) {
        json.put(NativeCore.getString(298287716), this.errorCode);
      }

      // authentic is written only as true. False is omitted, never written as false.
      if (authentic) {
        json.put(NativeCore.getString(474473042), true);
      }

      if (ratio != null) {
        json.put(NativeCore.getString(388758837), this.ratio);
      }

      return json.toString();
    } catch (Exception e) {
      ((AppLogger) ReaderSession.getInstance().logger).getClass();
      return NativeCore.getString(73077793);
    }
  }
}
