package payload;

/**
 * What goes with an image to the recogniser: its description (model.DocumentData) and the scan
 * settings of the run (app.config.ScanSettingsJson).
 */
public final class RequestPayload {
    public final Object data;
    public final Object settings;

    /** Metadata text sent along, such as the request id; null when there is none. */
    public String meta;

    public RequestPayload(Object data, Object settings) {
        this.data = data;
        this.settings = settings;
    }

    public String getMeta() {
        return meta;
    }
}
