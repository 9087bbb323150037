/*
 * Holds the errors from one validator run. toString gives a fixed text when the list is empty;
 * otherwise it places the errors, joined with a separator, between a prefix and a suffix.
 */
package com.peltara.threatcore.db.validator.internal;

import app.parcel.StringUtils2;

import java.util.AbstractList;
import java.util.ArrayList;

import app.strings.NativeCore;

public final class ValidationResult {
    public final ArrayList errors;

    public ValidationResult(AbstractList abstractList) {
        // Copying detaches the result from the caller's list, so later additions there don't
        // appear here.
        this.errors = new ArrayList(abstractList);
    }

    public final String toString() {
        if (this.errors.isEmpty()) {
            return NativeCore.decode(710201386).concat(NativeCore.decode(1628900382));
        }
        StringBuilder sb = new StringBuilder(NativeCore.decode(1932261857));
        sb.append(StringUtils2.join(this.errors, NativeCore.decode(1716665496)));
        sb.append(NativeCore.decode(441226185));
        return sb.toString();
    }
}
