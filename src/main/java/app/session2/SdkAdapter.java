/*
 * Serves as the 3DS2 service entry point, with a shared static `instance`. `initialize` must
 * succeed first: it builds `ParserOptions` and `SessionManager`, scans for warnings, and stores a
 * list of entries in the `SessionManager`. Every service call except `initialize` goes through
 * `checkReady`. `createTransaction` lazily validates the license and prepares the engine, then
 * loads the stored entries into the engine and registers the install id before returning a
 * challenge handler. `cleanup` tears this state down and clears `ready`, which allows `initialize`
 * to run again.
 */
package app.session2;

import app.compat.BrowsingUsageCallback;

import app.parcel2.RfidReadCallback;

import auth.AuthChallengeHandler;
import auth.LogListener;
import auth.AuthErrorHandler;
import auth.AuthRequestParameters;
import auth.ResultStore;

import errors.AlreadyInitializedException;
import errors.InvalidArgumentException;
import errors.NotInitializedException;
import errors.SessionFailedException;

import com.alrovan.ipworks3ds.sdk.ThreeDS2Service;

import android.content.Context;
import android.os.Looper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;

public class SdkAdapter implements ThreeDS2Service {

    /**
     * The tag strings are passed to `logMessage` by `logCleanup`, `logError` and `logWarning`
     * respectively.
     */
    public static final String cleanupTag = StringDecoder.xorDecode("", 0, 7, 14);
    public static final Charset utf8Charset = StandardCharsets.UTF_8;
    public static final String errorTag = StringDecoder.xorDecode("", 17, 8, 121);
    public static final String debugTag = StringDecoder.xorDecode("", 7, 10, 5);
    public static boolean initialized = false;
    public static final SdkAdapter instance = new SdkAdapter();

    public RfidReadCallback listener;
    public AuthErrorHandler callback;
    public ParserOptions options;
    public List<AuthRequestParameters> warnings;
    public RuntimeErrorReporter errorReporter;

    public Context appContext;
    public SessionManager core;

    public boolean ready = false;

    @Override
    public AuthChallengeHandler createTransaction(
            final String urlA,
            final String urlB)
            throws InvalidArgumentException, NotInitializedException, SessionFailedException {
        // Throws `NotInitializedException` unless `initialize` has completed.
        checkReady();
        SessionManager sdkInstance = core;
        // The session must exist before `sdkInstance.session` is read below.
        sdkInstance.ensureSession();
        try {
            SecureConnection connection = sdkInstance.session;
            try {
                // start the connection only once
                if (!connection.initialized) {
                    // The flag is set only after validation returns, so a failed validation leaves
                    // it false and the next call validates again.
                    connection.validateLicense();
                    connection.initialized = true;
                }
                connection.engine.prepare();
            } catch (EngineException e) {
                // Engine failures are wrapped here and rethrown by the outer catch as an unchecked
                // `SessionRuntimeException`.
                throw new SessionException2(e);
            }
            // replace the engine's items with the collected entries.
            List<Element> entriesList = sdkInstance.entries;
            // With no collected entries, the engine's items stay as they are instead of being
            // cleared.
            if (entriesList != null && entriesList.size() > 0) {
                SecureConnection secureHost = core.session;
                List list = new CopyingList(secureHost.engine.items, false);
                list.clear();
                list.addAll(sdkInstance.entries);
            }
            SecureConnection secureConnection = core.session;
            String installId = sdkInstance.installId;
            try {
                // `installId` is the id held by the `SessionManager` that `initialize` created.
                secureConnection.engine.registry.register(installId);
            } catch (EngineException e) {
                throw new SessionException2(e);
            }
        }
        // wrap into the runtime exception
        catch (SessionException2 base) {
            throw new SessionRuntimeException(base);
        }
        // The static `initialized` flag is reset before each new authenticator is handed out. The
        // authenticator keeps both URL arguments.
        initialized = false;
        return new ChallengeAuthenticator(urlA, urlB);
    }

    /**
     * Returns a copy of the collected warnings.
     */
    @Override
    public List<AuthRequestParameters> getWarnings() {
        checkReady();
        // When the scanner produced no list, an empty list is returned instead of null.
        if (warnings == null) {
            return new ArrayList<AuthRequestParameters>();
        }
        return new ArrayList<AuthRequestParameters>(warnings);
    }

    /**
     * A second call throws until `cleanup` runs. The storage check comes before the context check,
     * so a call with both null reports the storage error. `ready` is set only on the last line, so
     * an exception anywhere in between leaves the adapter uninitialized and the call can be
     * retried.
     */
    @Override
    public void initialize(
            final Context context,
            final ResultStore storage,
            final String countryCode,
            final RfidReadCallback messageListener,
            final LogListener securityConfig,
            final AuthErrorHandler errCallback) throws AlreadyInitializedException, InvalidArgumentException, SessionFailedException {

        // initialization check
        if (ready) throw new AlreadyInitializedException();
        if (storage == null) {
            throw new InvalidArgumentException(StringDecoder.xorDecode(
                    "", 25, 35, 2));
        }
        if (context == null) {
            throw new InvalidArgumentException(StringDecoder.xorDecode(
                    "", 60, 37, 37));
        }
        appContext = context;
        options = new ParserOptions(storage);
        listener = messageListener;
        core = new SessionManager(context, securityConfig, options);
        ParserOptions config = options;
        // The scanner is given the application context rather than the caller's context.
        Context appContext = context.getApplicationContext();
        WarningScanner scanner = new WarningScanner(appContext, config);

        // warning type analysis
        warnings = scanner.warnings;
        if (warnings != null) {
            for (int i = 0; i < warnings.size(); ++i) {
                String type = warnings.get(i).clientId;
                // Each known warning type maps to a fixed `onEvent` pair: A gives (3, 1), B gives
                // (3, 2), C gives (3, 5) and D gives (2, 7). Any other type produces no event.
                if (WarningScanner.WARNING_TYPE_A.equals(type)) {
                    instance.onEvent(1 + 2, 1);
                } else if (WarningScanner.WARNING_TYPE_B.equals(type)) {
                    instance.onEvent(1 + 2, 2);
                } else if (WarningScanner.WARNING_TYPE_C.equals(type)) {
                    instance.onEvent(1 + 2, 5);
                } else {
                    if (WarningScanner.WARNING_TYPE_D.equals(type)) {
                        instance.onEvent(1 + 1, 7);
                    }
                }
            }
        }

        // warning filter
        SessionManager core = this.core;
        List<AuthRequestParameters> warningList = this.warnings;
        // `ensureSession` is needed because the filter below reads `core.session.getVersion()`.
        core.ensureSession();
        WarningFilter filterB = new WarningFilter(context, core.config, core.installId, core.session.getVersion());
        List<Element> entries = new ArrayList<Element>();
        // If the filter has no allow list, one is built from the config's `listTwo` in lower case,
        // so "ABC" is stored as "abc".
        if (filterB.allowList == null && core.config != null) {
            List<String> bypassList = core.config.listTwo;
            filterB.allowList = new ArrayList();
            for (String item : bypassList) {
                filterB.allowList.add(item.toLowerCase());
            }
        }
        filterB.collectWarnings(entries);
        // After the filter's entries, each scanner warning is appended as an `Element` carrying
        // its client id, with the values 2 and 3.
        if (warningList != null) {
            for (AuthRequestParameters w : warningList) {
                entries.add(
                        new Element(w.clientId, null, 2, 1 + 2));
            }
        }
        // simply store the results.
        core.entries = entries;

        // Only when `options.trimmed` is set does this replace the process-wide default handler.
        // The handler logs the exception's message and every stack frame through `logError`. It
        // exits with status 2 only when the failing thread is the main looper thread.
        if (this.options.trimmed) {
            // Unhandled Exception Handler
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    String msg = ErrorInfo.ErrorFormatter.appendDecoded("", 123, 14, 39, new StringBuilder().append(StringDecoder.xorDecode("", 97, 26, 45)).append(e.getLocalizedMessage()));
                    StackTraceElement[] elements = e.getStackTrace();
                    for (int i = 0; i < elements.length; ++i) {
                        msg = BrowsingUsageCallback.startStringBuilder(msg).append(elements[i].toString()).append(NativeCore.d(1666919702)).toString();
                    }
                    logError(msg);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        System.exit(2);
                    }
                }
            });
        }
        // final startup operation.
        ready = true;
    }

    public void onEvent(int priority, int cmd) {
    }

    /**
     * Before `initialize`, `core` is null and the message is silently dropped.
     */
    public void logWarning(String msg) {
        SessionManager mngr = core;
        if (mngr != null) {
            mngr.logMessage(1, msg, debugTag);
        }
    }

    /**
     * The reporter is created on first use and reused after that.
     */
    public RuntimeErrorReporter getErrorReporter() {
        if (errorReporter == null) {
            errorReporter = new RuntimeErrorReporter(null);
        }
        return errorReporter;
    }

    @Override
    public String getSDKVersion() throws NotInitializedException, SessionFailedException {
        // Reading the version needs both a completed `initialize` and a live session.
        checkReady();
        SessionManager manager = core;
        manager.ensureSession();
        return manager.session.getVersion();
    }

    public final void checkReady() {
        if (!ready) {
            throw new NotInitializedException(StringDecoder.xorDecode("", 149, 31, 85));
        }
    }

    public void logCleanup(String msg) {
        SessionManager manager = core;
        if (manager != null) {
            manager.logMessage(1, msg, cleanupTag);
        }
    }

    /**
     * The reporter receives the prefixed detail text together with the exception's own message.
     */
    public void reportBridgeError(SessionException2 base) {
        String prefixed = new StringBuilder(NativeCore.d(286751563)).append(base.detail).toString();
        String message = base.getMessage();
        this.getErrorReporter().runtimeError(new ExceptionErrorInfo(prefixed, message));
    }

    public void logError(String exception) {
        SessionManager sdk = this.core;
        if (sdk != null) {
            sdk.logMessage(1, exception, errorTag);
        }
    }

    /**
     * Clears the shared bitmap cache and drops the listener and warnings. It then sends a final
     * input to the session while it still exists and ignores any failure from that call. The
     * session is cleared only after that, and then each entry's node reader and writer is closed
     * before the `SessionManager`'s references are nulled.
     */
    @Override
    public void cleanup(Context target) throws NotInitializedException {
        // initialized check
        checkReady();
        logCleanup(StringDecoder.xorDecode("", 137, 12, 43));
        ChallengeActivity.bitmapCache.clear();
        initialized = false;
        listener = null;
        warnings = null;

        final SessionManager sdkB = core;
        SecureConnection secureHost = sdkB.session;
        if (secureHost != null) {
            try {
                secureHost.processInput(
                        StringDecoder.xorDecode("", 152, 19, 97));
            } catch (Exception e) {
                // ignore
            }
        }

        // Clearing happens after `processInput` because that call needs the live session captured
        // above.
        sdkB.clearSession();

        if (sdkB.entries != null) {
            // The size is read once. The entries are cleared and nulled only after every node has
            // been closed.
            for (int i = 0, l = sdkB.entries.size(); i < l; i++) {
                Node n = sdkB.entries.get(i).node;
                n.reader.close();
                n.writer.close();
            }
            sdkB.entries.clear();
            sdkB.entries = null;
        }
        sdkB.lookup = null;
        sdkB.config = null;
        sdkB.installId = null;
        sdkB.context = null;
        ready = false;

        appContext = null;
    }

}
