/*
 * One recognized text line: its type, rank and text, with character options in chars that getText
 * searches by index.
 */
package app.docreader;

import java.util.ArrayList;

public final class TextLine {
    public int type = 0;
    public int rank = 0;
    public String text;
    public final ArrayList chars = new ArrayList<>();
    public final ArrayList words = new ArrayList<>();
    public final ArrayList boxes = new ArrayList<>();
}
