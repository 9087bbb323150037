package com.peltara.androidcommons.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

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

    public JSONObject createJSONObject(Map<?, ?> map) {
        return new JSONObject(map);
    }
}
