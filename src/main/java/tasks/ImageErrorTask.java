package tasks;

import app.api.errors.ErrorCodeException;

import callback.ResultCallback;

/**
 * Reports on the main thread that an image could not be prepared for recognition: action 4 with
 * the error. The kind tells the image path (1 for a bitmap).
 */
public final class ImageErrorTask implements Runnable {
    public final int kind;
    public final ResultCallback callback;
    public final ErrorCodeException error;

    public ImageErrorTask(int kind, ResultCallback callback, ErrorCodeException error) {
        this.kind = kind;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.deliver(4, null, error);
    }
}
