package images;

/**
 * One request for a toggle's images: the task that loads them and the value they are for
 * (made by CalibrationCallback.apply).
 */
public final class ImagesRequest {
    public final ImagesRunnable runnable;
    public final Object value;

    public ImagesRequest(ImagesRunnable runnable, Object value) {
        this.runnable = runnable;
        this.value = value;
    }
}
