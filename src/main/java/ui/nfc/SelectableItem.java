/*
 * Value holder for one selectable list row, with two int ids, flags and a mutable selected flag.
 * Equality, hashing and the text form are built from all four.
 */
package ui.nfc;

import app.text.Formatter2;

import app.interop.HashCombiner;

import app.ui2.ViewInsetsFactory;

import app.strings.NativeCore;

public final class SelectableItem {
    public final int primaryId;
    public final int secondaryId;
    /**
     * This field is mutable and part of equals and hashCode, so an item's hash changes when its
     * selection changes. It must not be changed while the item is a key in a hash-based
     * collection.
     */
    public boolean selected;
    public final int flags;

    public SelectableItem(int primaryId, int secondaryId, int flags) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.selected = false;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        boolean result = other instanceof SelectableItem;
        if (!(result)) {
            return false;
        }
        SelectableItem that = (SelectableItem)other;

        // Selection counts for equality, so items with the same ids and flags but different
        // selected values are unequal.
        if (this.primaryId == that.primaryId && this.secondaryId == that.secondaryId && this.selected == that.selected && this.flags == that.flags) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds in the same four fields that equals compares, primaryId first and flags last.
        int result = Integer.hashCode(this.primaryId) * 31;
        int combined = Formatter2.combine(HashCombiner.combine(this.secondaryId, result, 31), 31, this.selected);
        return Integer.hashCode(this.flags) + combined;
    }

    @Override
    public final String toString() {
        boolean selected = this.selected;
        String secondLabel = NativeCore.decode(1541217333);
        String thirdLabel = NativeCore.decode(971171631);
        return ViewInsetsFactory.buildMessage(this.primaryId, this.secondaryId, NativeCore.decode(1826304100), secondLabel, thirdLabel)
                .append(selected).append(NativeCore.decode(803664463)).append(this.flags)
                .append(NativeCore.decode(1093321561)).toString();
    }

}
