/*
 * One character option with a value and an index of -1 until set; both constructors leave these
 * defaults.
 */
package app.docreader;

import java.util.ArrayList;

public final class TextOption {
    public String value;
    public int index = -1;
    public final ArrayList items = new ArrayList<>();

    public TextOption() {
        this(0);
    }

    public TextOption(int ignored) {}
}
