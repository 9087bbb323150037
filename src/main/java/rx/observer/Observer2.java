/*
 * Callback contract for values of type T, a completion signal and errors.
 */
package rx.observer;

public interface Observer2<T> {

  void onNext(T t);

  void onComplete();

  void onError(Throwable e);

}
