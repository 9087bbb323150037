/*
 * Holds the state of one document scan: page images in an image store, recognized text lines in a
 * text store, parsed annotations, several result lists and a default reader config. clearAll
 * empties these containers in place, down to the lists nested inside them. findImage and getBitmap
 * pick an image by type, index, quality and compression, and getText picks a line by type and one
 * character option by index. Iteration over the lists stops on a ConcurrentModificationException
 * instead of failing, and clone is shallow, so a copy shares every list and store with the
 * original.
 */
package app.docreader;

import android.graphics.Bitmap;

import com.ralnevio.documentreader.api.ReaderSession;
import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;

import logging.AppLogger;
import cards.CardData;
import display.ScaleValues;
import fields.DocumentFields;
import api.models.CountedItemList;
import api.models.Envelope;
import api.models.GroupedResults;
import api.models.ItemList;
import api.models.PairedResults;
import api.models.ProfileResponse;
import store.ImageStore;
import bundles.ResultBundle;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScanSession implements Cloneable {
    public int state = 0;

    public CardData annotations;
    public boolean hasChanges;
    public JSONObject jsonData;
    public JSONArray jsonFields;

    public final ArrayList pages = new ArrayList();

    /**
     * Starts null; until a store is assigned, findImage and getBitmap return null and clearAll
     * skips it.
     */
    public ImageStore<PageImage> imageStore = null;

    /**
     * Starts null; getText returns null until a store is assigned, and its lines are expected to
     * be TextLine objects.
     */
    public TextStore textStore = null;

    public ResultBundle bundle;

    public DocumentFields documentFields;

    public ScaleValues selectedGroup;

    public final ArrayList images = new ArrayList();

    public final ArrayList barcodes = new ArrayList();
    /**
     * clearAll casts these elements to app.docreader.ScaleValues, a different type from the
     * display.ScaleValues of selectedGroup despite the shared simple name.
     */
    public final ArrayList<app.docreader.ScaleValues> groups = new ArrayList<>();

    public final ArrayList<FieldValue> fieldValues = new ArrayList<>();
    public final ArrayList lines = new ArrayList();

    public int scale = 1;
    public int count = 0;
    public Integer pageIndex;
    public int selectedIndex = -1;
    public int[] rectangles;
    public int mode = 0;

    // What the capture screen reads from a recognition result.
    public final Ha.DocumentStatus status = new Ha.DocumentStatus();
    public int pageCount;
    public int docFormat;
    public int[] docTypes;
    public int tiltDirection;
    public int focusHint;
    public ArrayList documentPositions = new ArrayList();
    public ArrayList glareResults;
    public ArrayList livenessRects;
    public app.presence.ValueList transactionLog;
    /** Crop corners chosen on the crop screen (geometry.CropCorners); the first set is used. */
    public final ArrayList cropCorners = new ArrayList();

    /**
     * Built from null, so it starts with quality 2 and threshold 0.
     */
    public ReaderConfig config = ReaderConfig.parseConfig(null);

    /**
     * Empties every container in place rather than replacing it. Inner lists are cleared before
     * the outer list drops its elements, so any object still held elsewhere, for example by a
     * shallow clone, is left empty too.
     */
    public final void clearAll() {
        // Only the image store's list is cleared; the store object stays assigned, so findImage
        // afterwards returns null because no image matches.
        if (imageStore != null) {
            if (imageStore.items != null) {
                ((ArrayList) imageStore.items).clear();
            }
        }
        if (textStore != null) {
            if (textStore.lines != null) {
                ((ArrayList) textStore.lines).clear();
            }
        }

        if (images != null) {
            images.clear();
        }
        if (fieldValues != null) {
            fieldValues.clear();
        }
        if (pages != null) {
            pages.clear();
        }
        if (barcodes != null) {
            barcodes.clear();
        }
        if (lines != null) {
            lines.clear();
        }
        // Each group's callbacks are GroupEntry objects, and their values lists are cleared before
        // the callbacks list itself.
        if (groups != null) {
            try {
                for (Object element : groups) {
                    if (element == null) {
                        continue;
                    }
                    app.docreader.ScaleValues group = (app.docreader.ScaleValues) element;
                    if (group.callbacks != null) {
                        for (Object o : group.callbacks) {
                            GroupEntry entry = (GroupEntry) o;
                            entry.values.clear();
                        }
                    }
                    group.callbacks.clear();
                }
            } catch (ConcurrentModificationException e) {
                // a concurrent change ends this pass
            }
            // Runs even when the loop stopped early on a concurrent change, so the group list ends
            // empty while groups not yet reached keep their inner contents.
            groups.clear();
        }
        // Annotations are cleared in three branches: access controls hold ItemList objects,
        // applications hold CountedItemList objects of GroupedResults, and security objects hold
        // PairedResults whose first list holds Envelope objects with ProfileResponse bodies.
        if (annotations != null) {
            if (annotations.accessControls != null) {
                try {
                    for (Object element : annotations.accessControls) {
                        if (element == null) {
                            continue;
                        }
                        ItemList fields = (ItemList) element;
                        if (fields.items != null) {
                            fields.items.clear();
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // a concurrent change ends this pass
                }
                annotations.accessControls.clear();
            }
            if (annotations.applications != null) {
                try {
                    for (Object element : (ArrayList) annotations.applications) {
                        if (element == null) {
                            continue;
                        }
                        CountedItemList arrays = (CountedItemList) element;
                        if (arrays.items != null) {
                            for (Object element2 : arrays.items) {
                                if (element2 == null) {
                                    continue;
                                }
                                GroupedResults array = (GroupedResults) element2;
                                // All four lists of each GroupedResults are emptied before the
                                // items list that holds it is cleared.
                                if (array.third != null) {
                                    array.third.clear();
                                }
                                if (array.fourth != null) {
                                    array.fourth.clear();
                                }
                                if (array.second != null) {
                                    array.second.clear();
                                }
                                if (array.first != null) {
                                    array.first.clear();
                                }
                            }
                            arrays.items.clear();
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // a concurrent change ends this pass
                }
                ((ArrayList) annotations.applications).clear();
            }
            // annotations.entries is cleared only inside this branch, after the security objects,
            // so it keeps its contents when securityObjects is null.
            if (annotations.securityObjects != null) {
                try {
                    for (Object element : (ArrayList) annotations.securityObjects) {
                        if (element == null) {
                            continue;
                        }
                        PairedResults fields = (PairedResults) element;
                        if (fields.second != null) {
                            fields.second.clear();
                        }
                        if (fields.first != null) {
                            // Elements here must be non-null Envelope objects, since they are used
                            // without a null check.
                            for (Object first : fields.first) {
                                Envelope item = (Envelope) first;

                                if (item.header != null) {
                                    if (item.header.entries != null) {
                                        item.header.entries.clear();
                                    }
                                }
                                if (item.firstBodies != null) {
                                    item.firstBodies.clear();
                                }
                                if (item.thirdBodies != null) {
                                    item.thirdBodies.clear();
                                }
                                if (item.secondBodies != null) {
                                    // Each ProfileResponse has its items, ids and both section
                                    // entry lists emptied before secondBodies itself is cleared.
                                    for (Object second : item.secondBodies) {
                                        ProfileResponse item2 = (ProfileResponse) second;
                                        if (item2.items != null) {
                                            item2.items.clear();
                                        }
                                        if (item2.primarySection != null) {
                                            if (item2.primarySection.entries != null) {
                                                item2.primarySection.entries.clear();
                                            }
                                        }
                                        if (item2.ids != null) {
                                            item2.ids.clear();
                                        }
                                        if (item2.secondarySection != null) {
                                            if (item2.secondarySection.entries != null) {
                                                item2.secondarySection.entries.clear();
                                            }
                                        }
                                    }
                                    item.secondBodies.clear();
                                }
                            }
                            fields.first.clear();
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // a concurrent change ends this pass
                }
                ((ArrayList) annotations.securityObjects).clear();
                ((ArrayList) annotations.entries).clear();
            }
        }
    }

    /**
     * Returns the first image, in store order, whose type equals imageSource. Quality must equal
     * size unless size is -1, index must equal imageType unless imageType is -1, and compression
     * must equal dataType unless dataType is 0. Returns null when nothing matches or there is no
     * store.
     */
    public final PageImage findImage(int imageSource, int imageType, int size, int dataType)
    {
        if (imageStore == null) {
            return null;
        }
        // Matching runs in three passes over a copy of the candidates: type and quality while
        // reading the store, then index, then compression. Store order is kept, so the first
        // survivor is returned. For example, with images A (type 3, index 0) and B (type 3, index
        // 1), findImage(3, 1, -1, 0) keeps both in the first pass, drops A in the index pass and
        // returns B.
        ArrayList stuff = new ArrayList();

        try {
            // If the store changes during this loop, the candidates found so far are still
            // filtered and may yield a result.
            for (PageImage image : (ArrayList<PageImage>) imageStore.items) {
                if (image == null || image.type != imageSource || size != -1 && image.quality != size) {
                    continue;
                }
                stuff.add(image);
            }
        } catch (ConcurrentModificationException e) {
            // a concurrent change ends this pass
        }
        if (imageType != -1) {
            ListIterator<PageImage> listIterator = stuff.listIterator();
            while (listIterator.hasNext()) {
                if (listIterator.next().index != imageType) {
                    // Removing through the ListIterator avoids a ConcurrentModificationException
                    // while walking the copy.
                    listIterator.remove();
                }
            }
        }
        // PageImage.fromJson defaults compression to 6, so dataType 0 accepts any compression,
        // while 6 selects images whose compression key was absent or equal to 6.
        if (dataType != 0) {
            ListIterator<PageImage> listIterator = stuff.listIterator();
            while (listIterator.hasNext()) {
                if (listIterator.next().compression != dataType) {
                    listIterator.remove();
                }
            }
        }
        if (stuff.size() > 0) {
            return (PageImage) stuff.get(0);
        }
        return null;
    }

    /**
     * Accepts any quality and compression, so only type and index narrow the match.
     */
    public final Bitmap getBitmap(int a, int b) {
        DocReaderBitmap image = findImage(a, b, -1, 0);
        // When no image matches, null is returned without converting anything.
        if (image != null) {
            return image.getBitmap();
        }
        return null;
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone copies field references only, so the clone and the original share the
            // same lists, stores and status object, and clearAll on either empties both.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
        }
        return null;
    }

    /**
     * Finds text in two steps: first the lines whose type equals type, then, for the chosen line,
     * either its whole text when field is -1 or the value of its first character option whose
     * index equals field. No store, no matching line or no matching option gives null.
     */
    public final String getText(int type, int field) {
        if (this.textStore == null) {
            return null;
        }
        ArrayList textImages = new ArrayList();
        TextLine tmpLine = null;
        TextOption tmpChar = null;

        if (this.textStore != null && this.textStore.lines != null) {
            try {
                for (Object element : (ArrayList) this.textStore.lines) {
                    if (element != null && ((TextLine) element).type == type) {
                        textImages.add((TextLine) element);
                    }
                }
            } catch (ConcurrentModificationException e) {
                // a concurrent change ends this pass
            }

            // If the lines of the requested type have ranks 3, 0 and 1 in that order, the rank 0
            // line is chosen; if they have ranks 3 and 1, the rank 1 line, found last, is chosen.
            if (textImages.size() > 0) {
                Iterator it = textImages.iterator();
                while (it.hasNext()) {
                    TextLine item = (TextLine) it.next();
                    if (item != null) {
                        // a line of rank 0 wins, else the last one found is taken
                        if (item.rank == 0) {
                            tmpLine = item;
                            break;
                        } else {
                            tmpLine = item;
                        }
                    }
                }
            }
        }
        if (tmpLine != null) {
            if (field == -1) {
                return tmpLine.text;
            } else {
                try {
                    // The chars elements are expected to be TextOption objects. A TextOption left
                    // at index -1 is never returned here, since a field of -1 selects the whole
                    // text instead.
                    for (Object element : tmpLine.chars) {
                        if (element != null && ((TextOption) element).index == field) {
                            tmpChar = (TextOption) element;
                            break;
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // a concurrent change ends this pass
                }
                if (tmpChar != null) {
                    return tmpChar.value;
                }
            }
        }
        return null;
    }
}
