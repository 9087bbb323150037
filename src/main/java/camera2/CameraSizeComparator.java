/*
 * Orders camera sizes by pixel area, smallest first, and breaks ties between equal areas by width.
 */
package camera2;

import android.hardware.Camera;

import java.util.Comparator;

public final class CameraSizeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Camera.Size size = (Camera.Size) obj;
        Camera.Size size2 = (Camera.Size) obj2;

        int width = size.width;
        int height = size.height;
        int area = width * height;
        int otherWidth = size2.width;
        int otherHeight = size2.height;
        int otherArea = otherWidth * otherHeight;
        if (area < otherArea) {
            return -1;
        }
        if (area > otherArea) {
            return 1;
        }
        // On equal areas the width decides: 480x640 and 640x480 both have 307200 pixels, so the
        // narrower 480 compares as -1, and identical widths give 0.
        if (width <= otherWidth) {
            return width >= otherWidth ? 0 : -1;
        }
        return 1;
    }
}
