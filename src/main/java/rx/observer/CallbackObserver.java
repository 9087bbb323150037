/*
 * Observer whose onNext passes the value to the Receiver and whose onError logs through the
 * imported initializer's logError. Each then disposes in a finally block, so disposal happens even
 * if the callback throws.
 */
package rx.observer;

import rx.Scheduler;

import functions.Receiver;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

public final class CallbackObserver extends AbstractObserver<Object> {
  public final Receiver delegate;

  public CallbackObserver(Scheduler observer, Receiver delegate) {
    this.delegate = delegate;
  }

  @Override 
  public final void onNext(Object input) {
    try {
      delegate.receive(input);
    } finally {
      this.dispose();
    }
  }

  @Override 
  public final void onError(Throwable error) {
    try {
      SafeBrowsingUsageInitializer.logError(error);
    } finally {
      this.dispose();
    }
  }
}
