/*
 * Abstract ItemList whose single data slot holds a different type depending on use. The
 * no-argument constructor stores a bounded ArrayDeque of LicenseStatus, hasItem and take treat the
 * slot as a lazily created Record, and isIdle, getItems and kind-1 toString treat it as a List.
 * Callers must use only the methods matching what the slot holds, or the casts throw
 * ClassCastException.
 */
package camera;

import android.content.Context;

import items.ItemList;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import data.Record;

import com.telvenor.aaprintscannercalibration.LicenseStatus;
import segments.Segment;
import app.strings.NativeCore;
import text.Chars;

public abstract class ResultQueue implements ItemList {
    public final int kind;
    public Object data;

    public ResultQueue(int type) {
        this.kind = type;
    }

    public ResultQueue(Object data, int type) {
        this.kind = type;
        this.data = data;
    }

    public ResultQueue() {
        this.kind = 4;
        // reading the table makes sure Chars is initialized before the queue is built
        char[] table = Chars.TABLE;
        this.data = new ArrayDeque<>(20);
    }

    // Only some subclasses give it (as the merged class did); the others throw AbstractMethodError.
    public Record create() { throw new AbstractMethodError(); }

    /**
     * A full queue drops the new item, so the 21st offer is lost and the earlier ones are kept.
     */
    public void enqueue(LicenseStatus jobItem) {
        ArrayDeque<LicenseStatus> queue = (ArrayDeque<LicenseStatus>) this.data;
        // at most 20 items are kept
        if (queue.size() < 20) {
            queue.offer(jobItem);
        }
    }

    /**
     * Fills an empty slot from create and leaves the result there for take. With the default
     * create this throws AbstractMethodError.
     */
    public boolean hasItem() {
        if ((Record) this.data == null) {
            this.data = this.create();
        }
        return (Record) this.data != null;
    }

    @Override
    public boolean isIdle() {
        List<?> pending = (List<?>) this.data;
        // An empty list and a list holding one empty Segment both count as idle; a list of an
        // empty Segment plus any other item does not.
        return pending.isEmpty() || pending.size() == 1 && ((Segment) pending.get(0)).isEmpty();
    }

    public Record take() {
        if ((Record) this.data == null) {
            this.data = this.create();
        }
        Record next = (Record) this.data;
        if (next == null) {
            throw new NoSuchElementException();
        }
        // Clearing the slot hands out each Record once; the next take or hasItem calls create
        // again.
        this.data = null;
        return next;
    }

    @Override
    public List getItems() {
        return (List) this.data;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1: {
                StringBuilder sb = new StringBuilder();
                List<?> list = (List<?>) this.data;
                if (!list.isEmpty()) {
                    sb.append(NativeCore.get(1742628151));
                    sb.append(Arrays.toString(list.toArray()));
                }
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    public static String resolveString(Context context, StringSource source, int id) {
        // getString runs first, so an unknown id throws even when source supplies a value. A null
        // source or a null value falls back to the resource string.
        String string = context.getString(id);
        if (source != null) {
            context.getResources().getResourceEntryName(id);
            String value = source.value();
            if (value != null) {
                return value;
            }
        }
        return string;
    }
}
