/*
 * Immutable value of three ints and a flag with field-by-field equality, a hash over the same four
 * fields and a labelled text form. The getters expose the fields under other names: getIndex
 * returns width, getFingerIndex returns threshold, getAttempts returns retries and isAccepted
 * returns enabled.
 */
package app.audit;

import app.interop.HashCombiner;
import app.strings.NativeCore;

import app.text.Formatter2;

public final class ScanSettings {
    public final boolean enabled;
    public final int retries;
    public final int threshold;
    public final int width;

    /**
     * Argument order differs from the other members: enabled is passed last here but comes second
     * in equals, hashCode and toString, so callers must match positions, not names.
     */
    public ScanSettings(int i, int threshold, int retries, boolean enabled) {
        this.width = i;
        this.enabled = enabled;
        this.threshold = threshold;
        this.retries = retries;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanSettings)) {
            return false;
        }
        ScanSettings scanSettings = (ScanSettings) obj;
        if (this.width != scanSettings.width) {
            return false;
        }
        if (this.enabled != scanSettings.enabled) {
            return false;
        }
        if (this.threshold != scanSettings.threshold) {
            return false;
        }
        return this.retries == scanSettings.retries;
    }

    @Override
    public final int hashCode() {
        // Every field that equals compares feeds into this value, so equal settings give equal
        // hashes; retries is added at the end rather than mixed through HashCombiner.
        return Integer.hashCode(this.retries) + HashCombiner.combine(this.threshold, Formatter2.combine(Integer.hashCode(this.width) * 31, 31, this.enabled), 31);
    }

    @Override
    public final String toString() {
        // Each field follows its own label string from NativeCore.d, in the order width, enabled,
        // threshold, retries, with a closing string appended last.
        StringBuilder sb = new StringBuilder(NativeCore.d(457699111));
        sb.append(this.width);
        sb.append(NativeCore.d(2050290210));
        sb.append(this.enabled);
        sb.append(NativeCore.d(42938274));
        sb.append(this.threshold);
        sb.append(NativeCore.d(2145946353));
        sb.append(this.retries);
        sb.append(NativeCore.d(1194091902));
        return sb.toString();
    }

    /**
     * The recapture controller reads one finger's quality result under these names: the finger
     * type's ordinal, the quality score, the minutiae count and whether the server accepted it.
     */
    public final int getFingerIndex() {
        return threshold;
    }

    public final int getIndex() {
        return width;
    }

    public final int getAttempts() {
        return retries;
    }

    public final boolean isAccepted() {
        return enabled;
    }
}
