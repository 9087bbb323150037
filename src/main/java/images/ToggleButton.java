package images;

/**
 * A toggle whose images are loaded by imagesRunnable; Holder is the view holder that reaches it
 * (outer). Only these members are named in the tree (CalibrationCallback).
 */
public class ToggleButton {
    public ImagesRunnable imagesRunnable;

    public static final class Holder {
        public final ToggleButton outer;

        public Holder(ToggleButton outer) {
            this.outer = outer;
        }
    }
}
