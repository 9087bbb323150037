/*
 * Limits the size of message and batch events. A message event's text is cut to 256 characters,
 * and its attributes are cut to 20 entries whose keys and values are at most 125 characters. A
 * batch event's text is cut the same way, and its items are pruned to 20 named ones with names and
 * text values of at most 125 characters. process returns true only when the event's message is
 * null or empty, and then leaves that event unchanged. Any other event type returns false
 * untouched.
 */
package app.events;

import eventprocessing.EventProcessor;

import app.strings.NativeCore;

import eventmodel.Event;

import eventitems.FileItem;
import eventitems.ImageItem;
import eventitems.ListItem;
import eventitems.TextItem;
import eventitems.AudioItem;
import eventitems.VideoItem;

import eventlogs.BaseEvent;
import eventlogs.BatchEvent;
import eventlogs.MessageEvent;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class EventSanitizer extends EventProcessor {

    /**
     * Returns null for a null or empty value. A longer value comes back cut, for example 300
     * characters to the first 256. Anything up to 256 characters is returned as is.
     */
    public static String truncateValue(String value, String context) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        if (value.length() > 256) {
            new StringBuilder().append(context).append(NativeCore.d(695263375))
                    .append(value).append(NativeCore.d(1494489812));
            value = value.substring(0, 256);
        }
        return value;
    }

    @Override
    public final boolean process(Event event) {
        if (event instanceof BaseEvent) {
            MessageEvent log = (MessageEvent) event;
            String msg = truncateValue(log.message, log.getType());
            boolean msgOk = msg != null;
            if (msgOk) {
                Map<String, String> attrs = log.attributes;
                if (attrs != null) {
                    // Attributes are copied into a fresh map, so an entry with a null or empty key
                    // or a null value is dropped rather than kept.
                    Map<String, String> filtered = new HashMap<>();
                    for (Map.Entry<String, String> entry : attrs.entrySet()) {
                        String k = entry.getKey();
                        String v = entry.getValue();
                        // The cap counts entries already kept, not entries seen. Dropped entries
                        // don't use up a slot, and which 20 survive depends on the source map's
                        // iteration order.
                        if (filtered.size() >= 20) {
                            break;
                        }
                        if (k != null && !k.isEmpty() && v != null) {
                            int kLen = k.length();
                            if (kLen > 125) {
                                k = k.substring(0, 125);
                            }
                            int vLen = v.length();
                            if (vLen > 125) {
                                v = v.substring(0, 125);
                            }
                            // Two keys that share their first 125 characters collapse into one
                            // entry, and the later value wins. The result can therefore hold fewer
                            // entries than there were valid ones.
                            filtered.put(k, v);
                        }
                    }
                    attrs = filtered;
                }
                log.message = msg;
                log.attributes = attrs;
            }
            return !msgOk;
        } else if (event instanceof BatchEvent) {
            BatchEvent batch = (BatchEvent) event;
            String msg = truncateValue(batch.message, NativeCore.d(1434566428));
            boolean msgOk = msg != null;
            if (msgOk) {
                List<ListItem> items = batch.items;
                if (items != null) {
                    boolean truncated = false;
                    int index = 0;
                    // Items are edited in place through the iterator, so the list must support
                    // remove and set. Original item objects are never modified, only replaced.
                    ListIterator<ListItem> iter = items.listIterator();
                    while (iter.hasNext()) {
                        ListItem item = iter.next();
                        String k = item.name;
                        // index counts the items kept so far. Once 20 are kept, every later item
                        // is removed whatever it holds.
                        if (index < 20) {
                            if (k == null || k.isEmpty()) {
                                iter.remove();
                                continue;
                            }
                            boolean skipped = false;
                            // A name over 125 characters is cut, for example 130 characters to the
                            // first 125. The item is then rebuilt as a new object of the kind its
                            // type string names, with its value carried over.
                            if (k.length() > 125) {
                                k = k.substring(0, 125);
                                String type = item.getType();
                                ListItem replacement;
                                if (NativeCore.d(2066644639).equals(type)) {
                                    ImageItem newItem = new ImageItem();
                                    replacement = newItem;
                                    newItem.value = ((ImageItem) item).value;
                                } else if (NativeCore.d(489058705).equals(type)) {
                                    VideoItem newItem = new VideoItem();
                                    replacement = newItem;
                                    newItem.value = ((VideoItem) item).value;
                                } else if (NativeCore.d(298349950).equals(type)) {
                                    AudioItem newItem = new AudioItem();
                                    replacement = newItem;
                                    newItem.value = ((AudioItem) item).value;
                                } else if (NativeCore.d(1118355435).equals(type)) {
                                    FileItem newItem = new FileItem();
                                    replacement = newItem;
                                    newItem.value = ((FileItem) item).value;
                                } else {
                                    TextItem newItem = new TextItem();
                                    replacement = newItem;
                                    newItem.value = ((TextItem) item).value;
                                }
                                item = replacement;
                                item.name = k;
                                iter.set(item);
                            } else {
                                // skipped means the name needed no cutting, so item is still the
                                // list's original object.
                                skipped = true;
                            }
                            // Only text values are length-checked. Image, video, audio and file
                            // values pass through unchanged.
                            if (item instanceof TextItem) {
                                TextItem textItem = (TextItem) item;
                                String value = textItem.value;
                                // A text item with a null value is removed, and like an unnamed
                                // item it does not count toward the 20.
                                if (value == null) {
                                    iter.remove();
                                    continue;
                                }
                                if (value.length() > 125) {
                                    value = value.substring(0, 125);
                                    // An untouched original is swapped for a new TextItem holding
                                    // the cut value. A replacement built above is already in the
                                    // list, so it can be updated directly.
                                    if (skipped) {
                                        TextItem replacement = new TextItem();
                                        replacement.name = k;
                                        replacement.value = value;
                                        iter.set(replacement);
                                    } else {
                                        textItem.value = value;
                                    }
                                }
                            }
                            index++;
                        } else {
                            if (!truncated) {
                                truncated = true;
                            }
                            iter.remove();
                        }
                    }
                }
                batch.message = msg;
            }
            return !msgOk;
        }
        return false;
    }
}
