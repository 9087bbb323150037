package logging;

import strings.StringLookup;

/**
 * The kind of host the document reader runs in. This app is a native Android app, so the type is
 * the native host's name.
 */
public final class RuntimeInfo {

    private RuntimeInfo() {
    }

    public static String getType() {
        return StringLookup.get(2082377157);
    }
}
