/*
 * Wraps an int array and gives it value semantics: equals compares contents with Arrays.equals and
 * hashCode hashes them through ArrayUtils.hash. toString lists the elements between fixed strings
 * with a separator between them.
 */
package algebra;

import app.strings.NativeCore;
import util.ArrayUtils;

public final class IntArrayValue {
    public int[] values;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntArrayValue)) {
            return false;
        }
        return java.util.Arrays.equals(this.values, ((IntArrayValue) obj).values);
    }

    @Override
    public final int hashCode() {
        return ArrayUtils.hash(this.values);
    }

    @Override
    public final String toString() {
        // Needs at least one element, because values[0] is read before the loop.
        String str = NativeCore.d(1141659645) + this.values[0];
        int i = 1;
        while (true) {
            int[] iArr = this.values;
            if (i < iArr.length) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str);
                sb2.append(NativeCore.d(782330759));
                sb2.append(iArr[i]);
                str = sb2.toString();
                i++;
            } else {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(str);
                sb3.append(NativeCore.d(907933969));
                return sb3.toString();
            }
        }
    }
}
