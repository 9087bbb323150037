package app.docreader;

import java.util.ArrayList;

/**
 * The text results of a recognition: its lines (TextLine) and the sources they were read from.
 */
public final class TextStore {
    public final ArrayList lines = new ArrayList();
    public final ArrayList sources = new ArrayList();
}
