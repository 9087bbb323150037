/*
 * Subscriber that saves request amounts until a Requester is set, then forwards them. requested
 * holds Long.MIN_VALUE while nothing has been asked for, request adds to it under the lock, and
 * setProducer passes the saved total, or Long.MAX_VALUE if there is none, to the new producer. A
 * child with a parent and no requests of its own passes the producer up to the parent instead.
 */
package rx.observer;

import disposables.CompositeDisposable;

import app.text.Formatter2;

import app.strings.NativeCore;

/**
 * Observer2 that is also a Disposable; requests are held until a Requester is set.
 */
public abstract class BackpressureSubscriber<T> implements Observer2<T>, Disposable {
  public final BackpressureSubscriber<?> parent;
  public final CompositeDisposable resources;

  public Requester producer;
  public long requested = Long.MIN_VALUE;

  public BackpressureSubscriber() {
    this(null, false);
  }

  public BackpressureSubscriber(BackpressureSubscriber<?> parent, boolean shareResources) {
    super();
    this.parent = parent;
    // With shareResources and a parent, both use one CompositeDisposable, so dispose on either
    // makes both report disposed.
    this.resources = shareResources && parent != null ? parent.resources : new CompositeDisposable();
  }

  public void onStart() {
    // do nothing by default
  }

  @Override public final boolean isDisposed() {
    return resources.disposed;
  }

  @Override public final void dispose() {
    resources.dispose();
  }

  
  public final void add(Disposable disposable) {
    resources.add(disposable);
  }

  
  public final void request(long n) {
      if (n < 0) {
        throw new IllegalArgumentException(Formatter2.format(NativeCore.d(1025010721), n));
      }
      Requester p;
      synchronized (this) {
        p = producer;
        if (p == null) {
          // Example: requested 5 then request(3) gives 8; with requested at Long.MAX_VALUE - 1,
          // request(10) wraps negative and is capped.
          long r = requested;
          // Long.MIN_VALUE means nothing requested yet; an overflowing sum is capped at Long.MAX_VALUE
          requested = r == Long.MIN_VALUE ? n : (r + n < 0 ? Long.MAX_VALUE : r + n);
          return;
        }
      }
      // Called outside the lock, so producer code never runs while this subscriber is locked.
      p.request(n);
  }

  public void setProducer(Requester producer) {

    long toRequest;
    boolean settingProducer = false;
    synchronized (this) {
        toRequest = requested;
        this.producer = producer;
        // The parent's own saved requests then decide what the producer is asked for.
        if (parent != null && toRequest == Long.MIN_VALUE) {
          settingProducer = true;
        }
    }
    if (settingProducer) {
      
      parent.setProducer(producer);
    } else {
      
      if (toRequest == Long.MIN_VALUE) {
        // Nothing was ever requested, so the producer is asked without limit.
        producer.request(Long.MAX_VALUE); 
      } else {
        producer.request(toRequest);
      }
    }
  }



}
