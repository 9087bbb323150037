/*
 * Raw Comparator for android.util.Size, giving orders such as 1920x1080, 1920x720, 1280x720.
 */
package camera;

import android.util.Size;

import java.util.Comparator;

// Orders sizes by width, then height, largest first
public final class SizeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Size s1 = (Size) o1;
        Size s2 = (Size) o2;
        // Comparing s2 to s1 reverses the natural ascending order.
        int wd = Integer.compare(s2.getWidth(), s1.getWidth());
        if (wd == 0) {
            return Integer.compare(s2.getHeight(), s1.getHeight());
        }
        return wd;
    }
}
