package disposables;

import java.util.ArrayList;
import java.util.List;

import rx.observer.Disposable;

/**
 * A set of Disposables disposed together: once disposed, it disposes at once any that is added.
 */
public final class CompositeDisposable {
    public volatile boolean disposed;
    private List<Disposable> resources = new ArrayList<>();

    public void add(Disposable disposable) {
        synchronized (this) {
            if (!disposed) {
                resources.add(disposable);
                return;
            }
        }
        disposable.dispose();
    }

    public void dispose() {
        List<Disposable> toDispose;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            toDispose = resources;
            resources = null;
        }
        for (Disposable disposable : toDispose) {
            disposable.dispose();
        }
    }
}
