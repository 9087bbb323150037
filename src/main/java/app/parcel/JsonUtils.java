/*
 * Helpers over org.json: the readers return null instead of throwing when a key is absent, and
 * every put helper goes through putJsonValue, which turns the checked JSONException into an
 * unchecked IllegalArgumentException. The three put variants differ only in argument order.
 */
package app.parcel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
   /**
    * Null both when the key is missing and when its array is empty, so callers cannot tell the two
    * apart; a present value that is not an array still throws JSONException.
    */
   public static String[] getStringArrayOrNull(JSONObject json, String optionName) throws JSONException {
      if (json.has(optionName)) {
         JSONArray jsonArray = json.getJSONArray(optionName);
         if (jsonArray.length() > 0) {
            String[] result = new String[jsonArray.length()];

            for(int i = 0; i < jsonArray.length(); ++i) {
               result[i] = jsonArray.getString(i);
            }

            return result;
         }
      }

      return null;
   }

   /**
    * Only absence gives null; a present value that is not a string is converted to its text by
    * getString.
    */
   public static String getStringOrNull(JSONObject json, String optionName) throws JSONException {
      return json.has(optionName) ? json.getString(optionName) : null;
   }

   /** Puts value under key; a value JSON cannot hold (NaN, infinity) throws IllegalArgumentException. */
   public static void putJsonValue(JSONObject json, String key, Object value) {
      try {
         json.put(key, value);
      } catch (JSONException e) {
         throw new IllegalArgumentException(e);
      }
   }

   public static void putString(JSONObject json, String key, String value) {
      putJsonValue(json, key, value);
   }

   public static void putJsonString(String key, String value, JSONObject json) {
      putJsonValue(json, key, value);
   }

   public static void putValue(String key, Object value, JSONObject json) {
      putJsonValue(json, key, value);
   }

   /** The ints of the array under key, or null when the key holds no array. */
   public static int[] readRectangles(JSONObject json, String key) {
      JSONArray array = json.optJSONArray(key);
      if (array == null) {
         return null;
      }
      // optInt gives 0 for elements that are not numbers, e.g. [1, "x", 3] reads as {1, 0, 3}.
      int[] result = new int[array.length()];
      for (int i = 0; i < array.length(); ++i) {
         result[i] = array.optInt(i);
      }
      return result;
   }
}
