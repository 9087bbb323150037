package com.peltara.acron.scheduler.task;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 *
 * Parcelable map of string extras for a task.
 *
 */
public class TaskExtra implements Parcelable {
    /**
     * Parses the single string that writeToParcel writes, so both sides must keep the same format.
     */
    public static final Creator<TaskExtra> CREATOR = new Creator<TaskExtra>() {
        @Override
        public TaskExtra createFromParcel(Parcel parcel) {
            final String extras = parcel.readString();
            return TaskExtraParser.parseExtras(extras);
        }

        @Override
        public TaskExtra[] newArray(int size) {
            return new TaskExtra[size];
        }
    };

    /**
     * Every value is stored as a string. Typed putters format on write and typed getters parse on
     * read.
     */
    public final HashMap<String, String> values = new HashMap<>();

    /**
     * Removes all elements from the mapping of this <TaskExtras>.
     * <p>
     * <p>The <code>TaskExtras</code> will be empty after this call
     * returns.
     */
    public void clear() {
        values.clear();
    }

    /**
     * Returns <code>true</code> if the given key is contained in the mapping of this <TaskExtras>.
     *
     * @param key A String key
     * @return    <code>true</code> if the key is part of the mapping, <code>false</code> otherwise.
     */
    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TaskExtra)) {
            return false;
        }

        TaskExtra taskExtras = (TaskExtra) o;

        return values.equals(taskExtras.values);
    }

    /**
     * Returns the boolean value associated with the given key, or the defaultValue if no mapping
     * of the desired type exists for the given key.
     *
     * @param key          a String
     * @param defaultValue Value to be returned if no value of the desired
     *                     type is stored with the given key.
     * @return    a boolean value
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        final String extra = getString(key);
        // Any stored text other than "true", ignoring case, reads as false rather than the
        // default. Only an absent key gives the default.
        return extra == null ? defaultValue : Boolean.valueOf(extra);
    }

    /**
     * Returns the int value associated with the given key, or defaultValue if
     * no mapping of the desired type exists for the given key.
     *
     * @param key          a String
     * @param defaultValue Value to be returned if no value of the desired type is stored with
     *                     the given key.
     *
     * @return    an int value
     */
    public int getInt(String key, int defaultValue) {
        final String extra = getString(key);
        if (extra == null) {
            return defaultValue;
        }

        // A stored value that is not a decimal int falls back to the default, for example "12.5"
        // or "3000000000", which is beyond the int range.
        try {
            return Integer.parseInt(extra);
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        final String extra = values.get(key);
        // A key mapped to null is treated the same as a missing key.
        return extra == null ? defaultValue : extra;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    /**
     * Returns <code>true</code> if this container has no elements.
     *
     * @return <code>true</code> if this container has no elements;
     *         <code>false</code> otherwise.
     */
    public boolean isEmpty() {
        return values.isEmpty();
    }

    /**
     * Returns a Set containing the Strings used as keys in this <code>TaskExtras</code>.
     *
     * @return a Set of the Strings used as keys by this <code>TaskExtras</code>.
     */
    public Set<String> keySet() {
        // This is the map's live key set, so removing a key from it removes that entry here.
        return values.keySet();
    }

    /**
     * Inserts a boolean value into the mapping of this <code>TaskExtras</code>, replacing
     * any existing value for the given key.
     *
     * @param key   a String, or null
     * @param extra a boolean
     */
    public void putBoolean(String key, boolean extra) {
        putString(key, Boolean.toString(extra));
    }

    /**
     * Inserts a int value into the mapping of this <code>TaskExtras</code>, replacing
     * any existing value for the given key.
     *
     * @param key   a String, or null
     * @param extra an int
     */
    public void putInt(String key, int extra) {
        putString(key, Integer.toString(extra));
    }

    public void putString(String key, String extra) {
        // HashMap accepts a null key and a null value.
        values.put(key, extra);
    }

    /**
     * Removes any existing value for the given key.
     *
     * @param key String to remove
     */
    public void remove(String key) {
        values.remove(key);
    }

    /**
     * Returns the number of elements in this container.
     *
     * @return the number of elements in this container.
     */
    public int size() {
        return values.size();
    }

    @Override
    public String toString() {
        return values.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Serialize the extras as a JSON object of string values
        JsonObject json = new JsonObject();
        for (String key : keySet()) {
            if (key == null) {
                continue;
            }
            String value = getString(key);
            JsonElement element;
            // Every non-null key is written, including keys mapped to null, which get the JsonNull element.
            if (value == null) {
                element = JsonNull.INSTANCE;
            } else {
                element = new JsonPrimitive(value);
            }
            if (element == null) {
                element = JsonNull.INSTANCE;
            }
            json.add(key, element);
        }
        // The whole map goes into the parcel as one string, read back by CREATOR.
        parcel.writeString(json.toString());
    }
}
