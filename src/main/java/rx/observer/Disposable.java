/*
 * Two-method contract: dispose releases, and isDisposed reports whether that has happened.
 */
package rx.observer;

public interface Disposable {

  public abstract boolean isDisposed();

  public abstract void dispose();

}
