/*
 * Observer base that hands disposal to a CompositeDisposable: add registers resources with it, and
 * dispose and isDisposed pass straight through to it.
 */
package rx.observer;

import disposables.CompositeDisposable;

public abstract class AbstractObserver<T> implements Disposable {
  public final CompositeDisposable resources = new CompositeDisposable();

  public abstract void onNext(T input);

  public abstract void onError(Throwable error);

  @Override public final boolean isDisposed() {
    return resources.disposed;
  }

  @Override public final void dispose() {
    resources.dispose();
  }

  public final void add(Disposable disposable) {
    resources.add(disposable);
  }
}
