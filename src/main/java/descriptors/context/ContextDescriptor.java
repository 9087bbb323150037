package descriptors.context;

import app.result.ScanResult2;

/**
 * A document-reader response made from a scan result and the data sent with it (the scan
 * settings). Its plain form is the result's JSON; JsonResponse sends the settings instead.
 */
public abstract class ContextDescriptor {
    public final ScanResult2 result;
    public final Object data;

    protected ContextDescriptor(ScanResult2 result, Object data) {
        this.result = result;
        this.data = data;
    }

    public String serialize() {
        return result.toJson();
    }
}
