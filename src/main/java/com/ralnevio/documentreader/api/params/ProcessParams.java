package com.ralnevio.documentreader.api.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters of a document recognition run: the scenario, whether several pages are read, the
 * light sequence of the flash step and the locale of the hints.
 */
public final class ProcessParams {
    public String scenario = "";
    public boolean multipageProcessing;
    public final LightParams lightParams = new LightParams();
    /** Locale of the hints (option 1); null when the device locale is used. */
    public String locale;

    public String getScenario() {
        return scenario;
    }

    public boolean isMultipage() {
        return multipageProcessing;
    }

    /**
     * Option 1 is the hint locale; the reader keeps no other options, so they are null.
     */
    public String getOption(int option, int index) {
        return option == 1 ? locale : null;
    }

    /**
     * The parameters as a JSON string, for the analytics event of a finished run.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("scenario", scenario);
            json.put("multipageProcessing", multipageProcessing);
            json.put("locale", locale);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    /** The lights of the flash sequence, in the order they are fired. */
    public static final class LightParams {
        public int[] lights = new int[0];
    }
}
