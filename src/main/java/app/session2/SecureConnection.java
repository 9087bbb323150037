/*
 * Wraps a ChunkEncoder engine and acts as the listener it calls back into. The constructor
 * configures the engine. processInput either rewrites debugTag or errorTag, or, on the first
 * ordinary input, runs validateLicense and then passes the input to engine.transform. The fire*
 * callbacks wrap their arguments in holder events for the listener, which they cast to
 * SessionManager. Any Throwable in a callback becomes a ProtocolException with code -1, which is
 * reported to the engine. The fields engine, listener, context and initialized are shared across
 * these paths, and validateLicense can show a dialog only while context is still set.
 */
package app.session2;

import auth.LogListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;

import app.strings.NativeCore;

import app.threeds.LogCollector;

/**
 * The listener field is transient, so default Java serialization skips it and it is null after
 * deserialization.
 */
public class SecureConnection implements Listener, Serializable {

    /**
     * Used only as the owner of the dialog in showErrorDialog; validateLicense nulls it in its
     * finally block, so any later license failure is rethrown instead of shown.
     */
    public Context context;

    /**
     * With a null context, a failing validateLicense always rethrows rather than showing a dialog.
     */
    public SecureConnection() {
        this(null, null);
    }

    /**
     * Finalizes the object and notifies the engine.
     *
     * @throws Throwable if an error occurs during finalization.
     */
    @Override
    public void finalize() throws Throwable {
        // A ProtocolException from markStarted is wrapped in SessionException2, and super.finalize
        // still runs through the finally block.
        try {
            ChunkEncoder current = this.engine;
            if (current != null) {
                current.markStarted();
            }
        } catch (ProtocolException e) {
            throw new SessionException2(e);
        } finally {
            super.finalize();
        }
    }

    /**
     * Handles an incoming data packet if a listener is set.
     *
     * @param data packet input
     */
    @Override
    public void fireDataPacketIn(byte[] data) {
        // Without a listener the packet is dropped and no event is built.
        if (this.listener != null) {
            DataInHolder event = new DataInHolder(this);
            event.data = data;

            // The try only reads the logger from the listener cast to SessionManager; a listener
            // of another type throws ClassCastException, which is caught below.
            try {
                LogListener logger = ((SessionManager) this.listener).logger;
            } catch (Throwable cause) {
                // The failure is reported twice: as a SessionEvent carrying code -1 and the
                // prefixed message to the listener, and as the exception itself to
                // engine.reportError.
                ProtocolException e = new ProtocolException(cause, -1,
                        StringDecoder.xorDecode("", 336, 63, 80) + cause.getMessage());
                SessionEvent event2 = new SessionEvent(this);
                event2.code = e.code;
                event2.message = e.getMessage();
                ((SessionManager) this.listener).logEvent(event2);
                this.engine.reportError(e);
            }
        }
    }

    @Override
    public void fireDataPacketOut(byte[] data) {
        // Same flow as fireDataPacketIn, using a DataOutHolder.
        if (this.listener != null) {
            DataOutHolder event = new DataOutHolder(this);
            event.data = data;

            try {
                LogListener logger = ((SessionManager) this.listener).logger;
            } catch (Throwable cause) {
                ProtocolException e = new ProtocolException(cause, -1,
                        StringDecoder.xorDecode("", 399, 64, 18) + cause.getMessage());
                SessionEvent event2 = new SessionEvent(this);
                event2.code = e.code;
                event2.message = e.getMessage();
                ((SessionManager) this.listener).logEvent(event2);
                this.engine.reportError(e);
            }
        }
    }

    /**
     * Forwards a log message to the listener's logger if one is set.
     *
     * @param level   log level
     * @param tag     log tag
     * @param message log message
     */
    @Override
    public void fireLog(int level, String tag, String message) {
        if (this.listener != null) {
            LogRecord event = new LogRecord(this);
            event.level = level;
            event.tag = tag;
            event.message = message;

            try {
                LogListener logger = ((SessionManager) this.listener).logger;
                // With no logger set, the message is skipped silently; otherwise the logger must
                // be a LogCollector, or the cast fails into the catch.
                if (logger != null) {
                    ((LogCollector) logger).log(tag, message);
                }
            } catch (Throwable cause) {
                ProtocolException e = new ProtocolException(cause, -1,
                        StringDecoder.xorDecode("", 519, 54, 78) + cause.getMessage());
                SessionEvent event2 = new SessionEvent(this);
                event2.code = e.code;
                event2.message = e.getMessage();
                ((SessionManager) this.listener).logEvent(event2);
                this.engine.reportError(e);
            }
        }
    }

    /**
     * Handles an SSL server authentication request if a listener is set;
     * the acceptance flag is passed back through the array.
     *
     * @param certificate certificate data
     * @param host        first detail string
     * @param subject     second detail string
     * @param issuer      third detail string
     * @param accept      single-element array holding the acceptance flag
     */
    @Override
    public void fireSSLServerAuthentication(byte[] certificate, String host, String subject, String issuer, boolean[] accept) {
        if (this.listener != null) {
            SslAuthHolder event = new SslAuthHolder(this);
            event.certificate = certificate;
            event.host = host;
            event.subject = subject;
            event.issuer = issuer;
            // The holder starts from the caller's flag, so the value written back at the end
            // defaults to what the caller passed in.
            event.accepted = accept[0];

            try {
                LogListener logger = ((SessionManager) this.listener).logger;
                if (logger != null) {
                    // The flag passes through unchanged, so a present logger leaves the decision
                    // as it came in.
                    event.accepted = (new boolean[]{event.accepted})[0];
                }
            } catch (Throwable cause) {
                ProtocolException e = new ProtocolException(cause, -1,
                        StringDecoder.xorDecode("", 573, 74, 47) + cause.getMessage());
                SessionEvent event2 = new SessionEvent(this);
                event2.code = e.code;
                event2.message = e.getMessage();
                ((SessionManager) this.listener).logEvent(event2);
                this.engine.reportError(e);
            }

            // This runs after the catch, so the caller receives a value even when the callback
            // failed; with no listener, accept[0] is left untouched.
            accept[0] = event.accepted;
        }
    }

    /**
     * Handles an SSL status update if a listener is set.
     *
     * @param status SSL status
     */
    @Override
    public void fireSSLStatus(String status) {
        if (this.listener != null) {
            SslStatusHolder event = new SslStatusHolder(this);
            event.status = status;

            try {
                LogListener logger = ((SessionManager) this.listener).logger;
            } catch (Throwable cause) {
                ProtocolException e = new ProtocolException(cause, -1,
                        StringDecoder.xorDecode("", 647, 60, 55) + cause.getMessage());
                SessionEvent event2 = new SessionEvent(this);
                event2.code = e.code;
                event2.message = e.getMessage();
                ((SessionManager) this.listener).logEvent(event2);
                this.engine.reportError(e);
            }
        }
    }

    public final void validateLicense() {
        try {
            // Any RuntimeException from the check is handled below; other throwables pass straight
            // to the caller.
            CardNumberValidator.invokeMethod(14, SecureConnection.class, licenseKey);
        }catch (RuntimeException ex) {
            ex.getMessage();
            // Without a context no dialog can be built, so the exception goes back to the caller.
            if (context != null) {
                // Rethrow when the message contains either marker; otherwise show a dialog
                if (!ex.getMessage().contains(StringDecoder.xorDecode("", 61, 6, 104) + "") &&
                        !ex.getMessage().contains(StringDecoder.xorDecode("", 67, 6, 31) + "")) {
                    // The message embeds debugTag and errorTag, which processInput can replace
                    // beforehand through its two prefixed inputs.
                    String message = debugTag +
                            NativeCore.d(518576389) +
                            StringDecoder.xorDecode("", 73, 62, 20) +
                            StringDecoder.xorDecode("",135,70,18) +
                            StringDecoder.xorDecode("",205,67,22) +
                            StringDecoder.xorDecode("",272,13,31) +
                            errorTag +
                            NativeCore.d(1383544571);
                    showErrorDialog(message);
                    // Marks validation as done so processInput does not run it again after the
                    // dialog.
                    initialized = true;
                } else {
                    throw ex;
                }
            } else {
                throw ex;
            }

        } finally {
            // Cleared in every outcome, so at most one validateLicense call per instance can reach
            // the dialog.
            this.context = null;
        }
    }

    /**
     * Sets the engine's offset value.
     *
     * @param level value to set
     */
    public void setLevel(int level) throws SessionException2 {
        try {
            // Writes engine.offset directly; the constructor sets it to 1 through setOffset.
            this.engine.offset = level;
        } catch (ProtocolException e) {
            throw new SessionException2(e);
        }
    }

    /**
     * Returns the decoded version string.
     *
     * @return version
     */
    public String getVersion() {
        int value = BuildInfo.value;
        // The result depends only on the fixed decode arguments, not on BuildInfo.value.
        return StringDecoder.xorDecode("", 10, 38, 111);
    }

    /**
     * Constructor for the secure connection.
     *
     */
    public SecureConnection(Context context, String key) {
        // One native string is the default for the cookie, header, trailer, body, referer and
        // origin settings below.
        String defaultValue = NativeCore.d(1609399324);
        this.engine = null;
        this.listener = null;
        this.licenseKey = null;
        this.initialized = false;
        this.debugTag = StringDecoder.decodeLiteral(0, 25, 31);
        this.errorTag = StringDecoder.decodeLiteral(25, 17, 9);

        licenseKey = key;
        this.context = context;
        try {
            // The connection is passed in both argument positions, so engine callbacks arrive at
            // the fire* methods here.
            this.engine = new ChunkEncoder(this, this);
            // ready is held true during configuration and reset to false at the end of the
            // constructor.
            this.engine.ready = true;
            if (this.engine.isReady()) {
                // The flag is true when the calling thread has a Looper.
                boolean isNonDaemon = Looper.myLooper() != null;

                this.engine.setOnMainThread(isNonDaemon);
            }

            this.engine.setContentType(StringDecoder.decodeLiteral(42, 10, 46));
            this.engine.setAccept(StringDecoder.decodeLiteral(52, 4, 52));
            this.engine.setCookie(defaultValue);
            this.engine.addHeader(defaultValue);
            this.engine.addTrailer(defaultValue);
            this.engine.setPaused(false);
            this.engine.addHeader2(defaultValue);
            this.engine.addFooter(defaultValue);
            this.engine.setMethod(StringDecoder.decodeLiteral(56, 5, 66));
            this.engine.setRedirects(0);
            this.engine.setOffset(1);
            this.engine.setBufferSize(0);
            this.engine.addBody(defaultValue);
            this.engine.setReferer(defaultValue);
            this.engine.setOrigin(defaultValue);
            this.engine.setTimeout(30);
            this.engine.setLoggingEnabled(false);
            this.engine.setCancelled(false);
            this.engine.setAborted(false);
        } catch (ProtocolException e) {
            // Rethrown unchanged, so on failure the reset of engine.ready below is skipped.
            throw e;
        }

        this.engine.ready = false;
    }

    /**
     * Displays a dialog with the given message; when the calling thread has no
     * looper, one is prepared and run until the dialog is dismissed.
     *
     * @param message the message to display in the dialog
     */
    public final void showErrorDialog(String message) {
        // True when the calling thread has no Looper, despite the name.
        final boolean isUiThreadCurrent = android.os.Looper.myLooper() == null;

        if (isUiThreadCurrent) {
            // Without a prepared Looper, new Handler() below would throw on this thread.
            android.os.Looper.prepare();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        final Handler handler = new Handler();
        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Quitting from the handler makes the Looper.loop call below return once the
                // dialog is dismissed.
                if (isUiThreadCurrent) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            android.os.Looper.myLooper().quit();
                        }
                    });
                }
            }
        };

        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(NativeCore.d(455136196), dialogClickListener);

        if (isUiThreadCurrent) {
            // The show is posted, then loop blocks this thread until the OK button quits the
            // Looper, so the call waits for the user.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    builder.show();
                }
            });
            android.os.Looper.loop();
            StringDecoder.xorDecode("", 285, 3, 41);
            StringDecoder.xorDecode("", 288, 14, 91);
        } else {
            // A thread that already has a Looper shows the dialog and returns at once, without
            // waiting for dismissal.
            builder.show();
        }
    }

    /**
     * Passes a message event with the given code to the listener.
     *
     * @param code    event code
     * @param message event message
     */
    @Override
    public void fireMessage(int code, String message) {
        // Unlike the other callbacks, a failure here goes only to engine.reportError, since
        // logEvent is what failed.
        if (this.listener != null) {
            SessionEvent event = new SessionEvent(this);
            event.code = code;
            event.message = message;

            try {
                ((SessionManager) this.listener).logEvent(event);
            } catch (Throwable cause) {
                ProtocolException e = new ProtocolException(cause, -1,
                        StringDecoder.xorDecode("", 463, 56, 39) + cause.getMessage());
                this.engine.reportError(e);
            }
        }
    }

    /**
     * Processes the input and returns the result.
     *
     * @param input the input to process
     * @return the result
     */
    public String processInput(String input) throws SessionException2 {
        try {
            // The first prefix stores the input with its marker replaced as debugTag, and returns
            // the replacement string rather than the new tag.
            if (input != null && input.startsWith(StringDecoder.xorDecode("", 302, 9, 86))) {
                String replacement = NativeCore.d(1166353006);
                this.debugTag = input.replace(StringDecoder.xorDecode("", 311, 9, 13), replacement);
                return replacement;
            } else if (input != null && input.startsWith(StringDecoder.xorDecode("", 320, 8, 81))) {
                String replacement = NativeCore.d(1166353006);
                this.errorTag = input.replace(StringDecoder.xorDecode("", 328, 8, 39), replacement);
                return replacement;
            } else {
                // initialized is set only after validateLicense returns; if it throws, the next
                // call retries, but with context already null.
                if (!initialized) {
                    validateLicense();
                    initialized = true;
                }
                // A ProtocolException from the engine reaches the caller as SessionException2.
                String result = this.engine.transform(input);
                return result;
            }
        } catch (ProtocolException e) {
            throw new SessionException2(e);
        }
    }

    /**
     * Created in the constructor and never replaced afterwards by the code shown here.
     */
    public ChunkEncoder engine;
    public transient SessionListener listener;
    public String licenseKey;
    /**
     * Set true after a validation that returns normally, or after the error dialog is shown.
     */
    public boolean initialized;
    public String debugTag;
    public String errorTag;
}
