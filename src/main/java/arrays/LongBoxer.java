package arrays;

import java.util.function.IntFunction;

/** Boxes the long at each index of the array it is given (for Arrays.setAll). */
public final class LongBoxer implements IntFunction<Long> {
    public final long[] values;

    public LongBoxer(long[] values) {
        this.values = values;
    }

    @Override
    public Long apply(int index) {
        return values[index];
    }
}
