/*
 * Guard helpers that run before reader operations and return whether the caller may proceed. On
 * failure they mostly report through the callback with result code 4, a null payload and an
 * ErrorCodeException. checkContext and checkLibraryLoaded both start with checkReady, which needs
 * a non-null callback, a ready core and non-null inputs, and then optionally runs
 * checkReaderAvailable.
 */
package app.util5;

import app.camera.BaseLogger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnevio.documentreader.api.ServiceLocator;
import com.ralnevio.documentreader.api.DocumentReader;

import app.docreader.PageOptions;
import app.pages.PageOptionsResolver;

import app.strings.NativeCore;

import app.listeners.BaseEventHandler;
import app.api.errors.ErrorCodeException;
import app.ui.UiTaskRunnable;
import callback.ResultCallback;

public final class PreconditionChecks {
    /**
     * Inverted compared with the other checks: returns true when a null was found and reported,
     * and false when all inputs are present, including an empty array.
     */
    public static boolean checkNoNulls(ResultCallback callback, Object... objects) {
        for (Object o : objects) {
            if (o == null) {
                var error = new ErrorCodeException(400, NativeCore.getString(776521657));
                callback.deliver(4, null, error);
                return true;
            }
        }
        return false;
    }

    public static boolean checkContext(Context context, ResultCallback callback, boolean errorIfBusy,
                  boolean neglectError) {
        // neglectError is forwarded to checkReady, where true skips the reader-availability check.
        if (!PreconditionChecks.checkReady(callback, neglectError)) {
            return false;
        }

        if (context == null){
            // fails fast if the logger is missing
            ((BaseLogger) DocumentReader.instance().data).getClass();
            callback.deliver(4, null, new ErrorCodeException(400,
                    NativeCore.getString(1594767156)));
            return false;
        }
        // When errorIfBusy is true, this check always fails and reports error code 25.
        if (errorIfBusy){
            ((BaseLogger) DocumentReader.instance().data).getClass();

            final var error = new ErrorCodeException(
                    25,
                    NativeCore.getString(677403534));
            callback.deliver(4, null, error);
            return false;
        }
        return true;
    }

    public static boolean checkLibraryLoaded(BaseEventHandler eventHandler, Object... inputs) {
        // Reader availability is always skipped here, because neglectError is passed as true.
        if (!PreconditionChecks.checkReady(eventHandler, true, inputs)) { return false; }

        // Passes at once when the core init flag, the settings validity and the cache verbose flag
        // all hold. With only the first two, it passes if the named class can be loaded by
        // reflection.
        if(DocumentReader.instance().coreInitResult.c
                && ServiceLocator.getSettings().valid
                && ServiceLocator.getCache().verbose) {
            return true;
        }

        var readerSession = DocumentReader.instance();
        if(readerSession.coreInitResult.c && ServiceLocator.getSettings().valid) {
            readerSession.screenOptions.getClass();
            try {
                Class.forName(NativeCore.getString(244929690));
                return true;
            } catch (ClassNotFoundException ignored) { }
        }

        ((BaseLogger) DocumentReader.instance().data).getClass();
        // Reached when neither path succeeds, including a failed class lookup; reports code 500.
        eventHandler.deliver(4, null,
                new ErrorCodeException(500, NativeCore.getString(2013765884)));
        return false;
    }

    public static boolean checkReady(ResultCallback callback, boolean neglectError, Object... inputs) {
        // A null callback fails silently because there is nowhere to report the error.
        if (callback==null){
            return false;
        }

        if (!DocumentReader.instance().isCoreReady()) {
            ((BaseLogger) DocumentReader.instance().data).getClass();

            callback.deliver(
                    4,
                    null,
                    new ErrorCodeException(500, NativeCore.getString(1169068077)));
            return false;
        }

        // Any null input fails with code 400 before the availability check runs.
        for (Object i : inputs){
            if (i == null) {
                callback.deliver(
                        4,
                        null,
                        new ErrorCodeException(400, NativeCore.getString(337451472)));
                return false;
            }
        }

        // When neglectError is true, the expression short-circuits and checkReaderAvailable is not
        // called.
        return neglectError || checkReaderAvailable(callback);
    }

    public static boolean checkReaderAvailable(ResultCallback callback) {
        final PageOptions page = PageOptionsResolver.resolve(DocumentReader.instance().scanConfig.name);

        ((BaseLogger) DocumentReader.instance().data).getClass();

        // Fails when the scan config's b() result is empty or its name resolves to no page
        // options. The callback then receives code 5 later on the main thread through
        // UiTaskRunnable; a null callback gets nothing.
        if (DocumentReader.instance().scanConfig.b().isEmpty() || page == null) {
            if (callback != null)
                new Handler(Looper.getMainLooper()).post(new UiTaskRunnable(callback, 5));
            return false;
        }
        return true;
    }
}
