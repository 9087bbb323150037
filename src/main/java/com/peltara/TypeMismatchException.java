/*
 * Unchecked exception whose message names an expected class and the class actually found; the text
 * is built by a static helper because it must exist before the superclass constructor runs.
 */
package com.peltara;


import java.util.HashMap;

import registry.Registry;
import app.strings.NativeCore;

public final class TypeMismatchException extends RuntimeException {
    public TypeMismatchException(final Class<?> clazz, final Class<?> actualClazz) {
        super(message(clazz, actualClazz));
    }

    private static String message(final Class<?> clazz, final Class<?> actualClazz) {
        // reading the field initialises Registry
        HashMap registryEntries = Registry.entries;
        String none = NativeCore.getString(269629992);
        // A null class on either side is shown as the same placeholder text, so building the
        // message never dereferences a null class.
        String clazzName = (clazz != null) ? clazz.getName() : none;
        String actualClazzName = (actualClazz != null) ? actualClazz.getName() : none;
        return NativeCore.getString(1491004886) + clazzName + NativeCore.getString(212918631) + actualClazzName;
    }
}
