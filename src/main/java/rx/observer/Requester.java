/*
 * One-method contract that BackpressureSubscriber uses to pass request counts on.
 */
package rx.observer;

public interface Requester {
  void request(long n);
}
