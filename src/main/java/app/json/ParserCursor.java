package app.json;

import java.io.Closeable;
import java.util.HashSet;

/**
 * Field names already written in one JSON object, for the duplicate check of JsonParseContext.
 * The first two names are kept in fields; a set is made only from the third name on.
 */
public final class ParserCursor {
    public final Closeable source;
    public String firstName;
    public String secondName;
    public HashSet<String> seen;

    public ParserCursor(Closeable source) {
        this.source = source;
    }

    /** A cursor of the same source for a nested object. */
    public ParserCursor child() {
        return new ParserCursor(source);
    }

    /** Records the name and tells whether it was already written in this object. */
    public boolean isDuplicate(String name) {
        if (firstName == null) {
            firstName = name;
            return false;
        }
        if (name.equals(firstName)) {
            return true;
        }
        if (secondName == null) {
            secondName = name;
            return false;
        }
        if (name.equals(secondName)) {
            return true;
        }
        if (seen == null) {
            seen = new HashSet<>();
            seen.add(firstName);
            seen.add(secondName);
        }
        return !seen.add(name);
    }
}
