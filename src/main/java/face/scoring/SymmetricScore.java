package face.scoring;

import score.Preconditions2;
import app.strings.NativeCore;

public final class SymmetricScore extends Preconditions2 {
    // Only ranges symmetric around zero are accepted; the value is scored by its magnitude.
    @Override
    public final double score(float value, Range2 baseRange) {
        Preconditions2.checkRange(value, baseRange);
        // Double.compare on the magnitudes: -10000..10000 passes, while 0..10000 is rejected.
        if (Double.compare(Math.abs(baseRange.min), Math.abs(baseRange.max)) != 0) {
            throw new IllegalArgumentException(new StringBuilder(NativeCore.decode(2056562600)).append(baseRange).append(NativeCore.decode(1650452057)).toString());
        }
        // Scores |value| on 0..max and subtracts from 1.0. For example, -30 on -180..180 is scored
        // as 30 on 0..180.
        return 1.0 - super.score(Math.abs(value), new Range2(0.0, baseRange.max));
    }
}
