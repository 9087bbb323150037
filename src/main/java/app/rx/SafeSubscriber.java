/*
 * Guards an actual subscriber so it sees at most one terminal signal and no values after it.
 * Failures thrown by the actual subscriber are reported through ErrorHooks and wrapped, and
 * dispose runs after every terminal signal.
 */
package app.rx;

import app.errors.CompletionFailedException;
import app.errors.ErrorHandlerFailedException;
import app.errors.MultipleErrorsException;
import app.errors.UnhandledErrorException;
import rx.observer.BackpressureSubscriber;
import app.strings.NativeCore;
import app.util.types.ErrorHooks;
import rx.plugins.RxJavaPlugins;
import app.util2.SharedHelpers;

import rx.exceptions.UnsubscribeFailedException;

import java.util.Arrays;

public final class SafeSubscriber<T> extends BackpressureSubscriber<T> {
    
    public final BackpressureSubscriber<? super T> actual;
    
    /**
     * Set before the actual subscriber is called, so a terminal signal that comes back in during
     * that call, or any later one, is ignored. onNext checks it too.
     */
    public boolean done;
    
    public SafeSubscriber(BackpressureSubscriber<? super T> actual) {
        super(actual, true);
        this.actual = actual;
    }
    
    @Override
    public final void onComplete() {
        // A second completion, or a completion after an error, does nothing.
        if (!this.done) {
            this.done = true;
            try {
                this.actual.onComplete();
            } catch (Throwable t) {
                // The failure goes through rethrowIfFatal first, then is reported and wrapped as
                // CompletionFailedException.
                SharedHelpers.rethrowIfFatal(t);
                ErrorHooks.report(t);
                throw new CompletionFailedException(t.getMessage(), t);
            } finally {
                // Dispose runs whether or not onComplete threw. If dispose fails, its
                // UnsubscribeFailedException replaces any exception from the try block.
                try {
                    this.dispose();
                } catch (Throwable t2) {
                    ErrorHooks.report(t2);
                    throw new UnsubscribeFailedException(t2.getMessage(), t2);
                }
            }
        }
    }
    
    @Override
    public final void onNext(T obj) {
        try {
            if (!this.done) {
                this.actual.onNext(obj);
            }
        } catch (Throwable t) {
            // A failure in the actual subscriber's onNext is passed to SharedHelpers.handleError
            // together with this subscriber.
            SharedHelpers.handleError(t, this);
        }
    }
    
    @Override
    public final void onError(Throwable error) {
        SharedHelpers.rethrowIfFatal(error);
        if (!this.done) {
            this.done = true;
            RxJavaPlugins.getInstance().getErrorHandler().getClass();
            try {
                this.actual.onError(error);
            } catch (UnhandledErrorException ex) {
                try {
                    this.dispose();
                } catch (Throwable t) {
                    ErrorHooks.report(t);
                    throw new UnhandledErrorException(NativeCore.d(488735724), new MultipleErrorsException(Arrays.asList(new Throwable[] { error, t })));
                }
                throw ex;
            } catch (Throwable t2) {
                // Any other failure in the child's onError is reported and wrapped with the
                // original error. A dispose failure, if there is one, is added as a third cause.
                ErrorHooks.report(t2);
                try {
                    this.dispose();
                } catch (Throwable t3) {
                    ErrorHooks.report(t3);
                    throw new ErrorHandlerFailedException(NativeCore.d(1824367347), new MultipleErrorsException(Arrays.asList(new Throwable[] { error, t2, t3 })));
                }
                throw new ErrorHandlerFailedException(NativeCore.d(8776879), new MultipleErrorsException(Arrays.asList(new Throwable[] { error, t2 })));
            }
            try {
                // Dispose also runs when onError returns normally.
                this.dispose();
            } catch (Throwable t4) {
                ErrorHooks.report(t4);
                throw new ErrorHandlerFailedException(t4.getMessage(), t4);
            }
        }
    }
}
