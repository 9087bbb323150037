/*
 * Serializes the scan settings held in the descriptor as JSON. It parses the settings' own JSON
 * text and prints it again, and returns the raw text unchanged when parsing fails.
 */
package app.result;

import logging.AppLogger;

import com.ralnevio.documentreader.api.ReaderSession;

import app.config.ScanSettingsJson;

import descriptors.context.ContextDescriptor;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponse extends ContextDescriptor {

  public JsonResponse(ScanResult2 scanResult, ScanSettingsJson scanSettings) {
    super(scanResult, scanSettings);
  }
  
  @Override
  public String serialize() {
    // The cast throws ClassCastException if data holds anything other than a ScanSettingsJson.
    ScanSettingsJson scanSettings = (ScanSettingsJson) data;
    String settingsJson = scanSettings.toJson();
    try {
      // Parsing and re-printing yields compact JSON with the same content.
      JSONObject settings = new JSONObject(settingsJson);
      String res = settings.toString();
      return res;
    } catch (JSONException e) {
      ((AppLogger) ReaderSession.getInstance().logger).getClass();
      return settingsJson;
    }
  }
}
