package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description of an image handed to the recogniser: its size and pixel format, where it came
 * from (scan id, scenario mode, multi-page run) and how the device held it.
 */
public final class DocumentData {
    public final int width;
    public final int height;
    public final int format;
    public int scanId;
    public int scenarioMode;
    public boolean multiPage;
    public boolean valid;
    public boolean verified;
    public boolean upsideDown;
    public boolean defaultOrientation = true;
    public int status;
    public int attempts;

    public DocumentData(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    /**
     * The description as the JSON text sent with the image.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("width", width);
            json.put("height", height);
            json.put("format", format);
            json.put("scanId", scanId);
            json.put("scenarioMode", scenarioMode);
            json.put("multiPage", multiPage);
            json.put("upsideDown", upsideDown);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }
}
