package com.peltara.androidcommons.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes JSONObjects, so that callers can be given another in tests.
 */
public class JSONObjectFactory {

    public JSONObject createJSONObject() {
        return new JSONObject();
    }

    public JSONObject createJSONObject(String json) throws JSONException {
        return new JSONObject(json);
    }
}
