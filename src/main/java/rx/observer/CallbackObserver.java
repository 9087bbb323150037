package rx.observer;

import scheduling.Scheduler;

import com.fasterxml.jackson.databind.jsontype.impl.q_2;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

/**
 * One-shot observer: it disposes itself after the first item or error.
 */
public final class CallbackObserver extends AbstractObserver<Object> {
  public final q_2 delegate;

  public CallbackObserver(Scheduler observer, q_2 delegate) {
    this.delegate = delegate;
  }

  @Override 
  public final void onNext(Object input) {
    try {
      // dispose runs in finally, so it also happens when the delegate throws.
      delegate.a(input);
    } finally {
      this.dispose();
    }
  }

  @Override 
  public final void onError(Throwable error) {
    try {
      SafeBrowsingUsageInitializer.h(error);
    } finally {
      this.dispose();
    }
  }
}
