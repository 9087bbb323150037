/*
 * Keeps the nesting state of a JSON stream as a chain of Jackson stream contexts, each holding its
 * parent, depth, type, entry index, current name and value, and an optional ParserCursor that
 * remembers field names already seen. Child contexts come from the createChild* methods, which
 * build one child per parent on first use and afterwards reset and return that same cached object.
 * writeFieldName and nextToken advance the state and return small integer status codes that
 * callers branch on. A field name repeated inside one object makes writeFieldName throw a
 * JsonGenerationException.
 */
package app.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonStreamContext;

import java.io.Closeable;

import app.strings.NativeCore;
import app.text.ListFormatter;

public final class JsonParseContext extends JsonStreamContext {
    /**
     * Null for the root context; the nesting depth is counted from this chain.
     */
    public final JsonParseContext parent;
    /**
     * The one child this context hands out. Opening a new child resets and returns this same
     * object, so a child must not be held after a sibling container is opened.
     */
    public JsonParseContext cachedChild;
    public String currentName;
    public Object currentValue;
    /**
     * May be null, in which case duplicate checks are skipped and child contexts also get a null
     * cursor.
     */
    public ParserCursor cursor;
    /**
     * Set by writeFieldName and cleared by nextToken, so a second name cannot be written before
     * the value of the first.
     */
    public boolean nameWritten;

    public JsonParseContext(
            int type,
            JsonParseContext parent,
            ParserCursor cursor) {
        this._type = type;
        this.parent = parent;
        // Root depth is 0 and each child adds one; an index of -1 means no entry has been handled
        // yet.
        this._nestingDepth = (parent == null) ? 0 : (parent._nestingDepth + 1);
        this.cursor = cursor;
        this._index = -1;
    }

    public JsonParseContext(int type, JsonParseContext parent, ParserCursor cursor, Object currentValue) {
        this._type = type;
        this.parent = parent;
        // Unlike the other constructor, this one reads the parent's depth directly, so parent must
        // be non-null.
        this._nestingDepth = parent._nestingDepth + 1;
        this.cursor = cursor;
        this._index = -1;
        this.currentValue = currentValue;
    }

    @Override
    public final String getCurrentName() {
        return this.currentName;
    }

    @Override
    public final Object getCurrentValue() {
        return this.currentValue;
    }

    @Override
    public final JsonStreamContext getParent() {
        return this.parent;
    }

    @Override
    public final void setCurrentValue(Object obj) {
        this.currentValue = obj;
    }

    public final JsonParseContext createChildArrayContext() {
        JsonParseContext jsonReadContext = this.cachedChild;
        if (jsonReadContext == null) {
            // First call creates and caches a type 1 (array) child, giving it a child of this
            // cursor when there is one.
            return this.cachedChild = new JsonParseContext(1, this, this.cursor == null ? null : this.cursor.child());
        }
        // On reuse every per-container field is reset, so no name, value or pending-name flag
        // carries over from the previous sibling.
        jsonReadContext._type = 1;
        jsonReadContext._index = -1;
        jsonReadContext.currentName = null;
        jsonReadContext.nameWritten = false;
        jsonReadContext.currentValue = null;
        if (jsonReadContext.cursor == null) {
            return jsonReadContext;
        }
        ParserCursor childCursor = jsonReadContext.cursor;
        // Clearing the cursor's remembered names and seen set restarts duplicate detection for the
        // new container.
        childCursor.firstName = null;
        childCursor.secondName = null;
        childCursor.seen = null;
        return jsonReadContext;
    }

    public final JsonParseContext createChildArrayContextWithValue(Object obj) {
        JsonParseContext jsonReadContext = this.cachedChild;
        if (jsonReadContext == null) {
            // Same as createChildArrayContext, except the child starts with the given current
            // value instead of null.
            return this.cachedChild = new JsonParseContext(1, this, this.cursor == null ? null : this.cursor.child(), obj);
        }
        jsonReadContext._type = 1;
        jsonReadContext._index = -1;
        jsonReadContext.currentName = null;
        jsonReadContext.nameWritten = false;
        jsonReadContext.currentValue = obj;
        if (jsonReadContext.cursor == null) {
            return jsonReadContext;
        }
        ParserCursor childCursor = jsonReadContext.cursor;
        childCursor.firstName = null;
        childCursor.secondName = null;
        childCursor.seen = null;
        return jsonReadContext;
    }

    public final JsonParseContext createChildObjectContext() {
        JsonParseContext jsonReadContext = this.cachedChild;
        if (jsonReadContext == null) {
            // Same reuse scheme as the array variant, but with type 2, the object type that
            // writeFieldName requires.
            return this.cachedChild = new JsonParseContext(2, this, this.cursor == null ? null : this.cursor.child());
        }
        jsonReadContext._type = 2;
        jsonReadContext._index = -1;
        jsonReadContext.currentName = null;
        jsonReadContext.nameWritten = false;
        jsonReadContext.currentValue = null;
        if (jsonReadContext.cursor == null) {
            return jsonReadContext;
        }
        ParserCursor childCursor = jsonReadContext.cursor;
        childCursor.firstName = null;
        childCursor.secondName = null;
        childCursor.seen = null;
        return jsonReadContext;
    }

    public final JsonParseContext createChildObjectContextWithValue(Object obj) {
        JsonParseContext jsonReadContext = this.cachedChild;
        if (jsonReadContext == null) {
            // Object child that starts with the given current value; a reused child gets the value
            // as well.
            return this.cachedChild = new JsonParseContext(2, this, this.cursor == null ? null : this.cursor.child(), obj);
        }
        jsonReadContext._type = 2;
        jsonReadContext._index = -1;
        jsonReadContext.currentName = null;
        jsonReadContext.nameWritten = false;
        jsonReadContext.currentValue = obj;
        if (jsonReadContext.cursor == null) {
            return jsonReadContext;
        }
        ParserCursor childCursor = jsonReadContext.cursor;
        childCursor.firstName = null;
        childCursor.secondName = null;
        childCursor.seen = null;
        return jsonReadContext;
    }

    public final int writeFieldName(String name) throws JsonProcessingException {
        // Returns 4 and changes nothing when this is not an object context or a name is already
        // waiting for its value.
        if (this._type != 2 || this.nameWritten) {
            return 4;
        }
        this.nameWritten = true;
        this.currentName = name;
        ParserCursor cursor = this.cursor;
        // A field name seen twice in the same object is rejected
        if (cursor != null && cursor.isDuplicate(name)) {
            // The exception carries the cursor's source only when that source is a JsonGenerator;
            // otherwise it carries null.
            Closeable closeable = cursor.source;
            String message = ListFormatter.join(NativeCore.decode(4913681), name, NativeCore.decode(221245058));
            JsonGenerator generator = null;
            if (closeable instanceof JsonGenerator) {
                generator = (JsonGenerator) closeable;
            }
            throw new com.fasterxml.jackson.core.JsonGenerationException(message, generator);
        }
        // Returns 0 for the first field, when the index is still -1, and 1 for later fields. A
        // fresh object gives 0; after one nextToken raises the index to 0, the next name gives 1.
        return this._index < 0 ? 0 : 1;
    }

    /**
     * Moves to the next entry and returns a status code chosen by the context type and by whether
     * this is the first entry.
     */
    public final int nextToken() {
        int i = this._type;
        if (i == 2) {
            // In an object a value completes the pending name: the flag is cleared, the index
            // advances, and 2 is returned.
            if (this.nameWritten) {
                this.nameWritten = false;
                this._index++;
                return 2;
            }
            // A value in an object with no pending name returns 5 and leaves the index unchanged.
            return 5;
        } else if (i == 1) {
            // In an array the first value returns 0 and later ones return 1. From an index of -1
            // the first call returns 0 and leaves 0; the second returns 1 and leaves 1.
            int i2 = this._index;
            this._index = i2 + 1;
            return i2 < 0 ? 0 : 1;
        } else if (++this._index == 0) {
            return 0;
        } else {
            return 3;
        }
    }
}
