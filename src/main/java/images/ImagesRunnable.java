package images;

/**
 * The task that loads a toggle's images (ToggleButton.imagesRunnable). Only its type is named in
 * the tree (CalibrationCallback); no class of the tree carries one out.
 */
public interface ImagesRunnable extends Runnable {
}
