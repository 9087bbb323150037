package app.session2;

import java.util.ArrayList;
import java.util.List;

import auth.ResultStore;

/**
 * The SDK's settings as the app hands them to initialize: the parameter store, and the switches
 * the SDK reads (all off unless set).
 */
public class ParserOptions {

    public final ResultStore store;
    public String licenseKey;
    /** Report uncaught exceptions through the SDK's log. */
    public boolean trimmed;
    public boolean strict;
    public boolean required;
    public boolean caseInsensitive;
    public boolean extendedTimeout;
    /** Device data entries to leave out, by name (lower case). */
    public List<String> listTwo = new ArrayList<>();

    public ParserOptions(ResultStore store) {
        this.store = store;
    }
}
