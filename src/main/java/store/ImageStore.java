package store;

import java.util.ArrayList;

/**
 * The page images of a recognition result (app.docreader.PageImage), in the order the core
 * returned them.
 */
public final class ImageStore<T> {
    public ArrayList<T> items = new ArrayList<>();
}
