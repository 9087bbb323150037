package rangeset;

import app.sections.CropRect;

/**
 * A face found in a frame: its rectangle (items), its index among the faces (offset) and its
 * rotation in degrees (limit).
 */
public final class Page {
    public CropRect items;
    public int offset;
    public int limit;
}
