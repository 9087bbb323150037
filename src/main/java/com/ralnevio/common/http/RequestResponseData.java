/*
 * Bridges this serializable command/json/buffer carrier to a class loaded by name at runtime,
 * copying public fields by matching names in both directions through reflection.
 * getRequestResponse builds an instance of that class and pushes this object's values onto it.
 * setRequestResponse pulls values from any object back into this one. getJson decodes the stored
 * JSON bytes.
 */
package com.ralnevio.common.http;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import logging.Logger;

import app.strings.StringTable;

/**
 * A fresh instance starts with command 1 and empty arrays rather than null fields.
 */
public class RequestResponseData implements Serializable {
    @Keep
    public int command = 1;
    @Keep
    public byte[] json = new byte[0];
    @Keep
    public byte[] buffer = new byte[0];

    /**
     * A missing class becomes an unchecked NullPointerException with a string-table message, so
     * callers need not handle a checked exception.
     */
    public Class<?> getNativeClass(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw new NullPointerException(StringTable.get(12784));
        }
    }

    /**
     * Returns null if instantiation fails, for example with no accessible no-arg constructor. A
     * field absent on the target is logged and skipped while the rest are still copied.
     */
    public Object getRequestResponse() {
        Class<?> nativeClass = getNativeClass(StringTable.get(12785));
        Object obj = null;
        try {
            obj = nativeClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            Logger.logException(e);
        }
        if (obj != null) {
            for (Field field : getClass().getFields()) {
                if (!Modifier.isFinal(field.getModifiers()) && !Modifier.isPrivate(field.getModifiers())) {
                    try {
                        // Fields match by name only, so a type mismatch makes set throw
                        // IllegalArgumentException, which is not caught here.
                        nativeClass.getField(field.getName()).set(obj, field.get(this));
                    } catch (IllegalAccessException | NoSuchFieldException e2) {
                        Logger.logException(e2);
                    }
                }
            }
        }
        return obj;
    }

    /**
     * obj must be non-null. Static fields are excluded, so only instance values are copied in.
     */
    public void setRequestResponse(Object obj) {
        for (Field field : obj.getClass().getFields()) {
            if (!Modifier.isFinal(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                try {
                    getClass().getField(field.getName()).set(this, field.get(obj));
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    Logger.logException(e);
                }
            }
        }
    }

    public String getJson() {
        // An empty array yields an empty string.
        return new String(this.json, StandardCharsets.UTF_8);
    }
}
