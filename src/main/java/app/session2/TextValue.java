package app.session2;

/** One text of a challenge response, as the engine keeps it (empty until the response sets it). */
public class TextValue {

    public final StringBuilder value = new StringBuilder();

    public void set(String text) {
        value.setLength(0);
        if (text != null) {
            value.append(text);
        }
    }
}
