package app.session2;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

/**
 * Stand-in for the 3-D Secure SDK's protocol engine (README): the part that would send the
 * authentication and challenge messages to the issuer's access control server over HTTPS. No
 * such server is here. It keeps the request settings its connection gives it, a settings table
 * that the SDK reads and writes through {@link #transform}, the device data entries, and the
 * fields of the current challenge; a round trip to the issuer fails with a protocol error.
 */
public class ChunkEncoder {

    public final Listener listener;
    public final SecureConnection owner;
    public final Registry registry = new Registry();
    public final Map<String, String> settings = new HashMap<>();

    public boolean ready;
    public boolean started;
    public boolean onMainThread;
    public int offset;
    public String contentType;
    public String accept;
    public String cookie;
    public String method;
    public String referer;
    public String origin;
    public int redirects;
    public int bufferSize;
    public int timeout;
    public boolean paused;
    public boolean loggingEnabled;
    public boolean cancelled;
    public boolean aborted;
    public final StringBuilder headers = new StringBuilder();
    public final StringBuilder trailers = new StringBuilder();
    public final StringBuilder footers = new StringBuilder();
    public final StringBuilder body = new StringBuilder();

    /** The device data entries (nodes) of the transaction. */
    public final List items = new Vector();
    /** The options of a select challenge (records). */
    public final List choiceList = new Vector();

    /** The UI type of the current challenge (see IssueType). */
    public int uiType;
    public int layoutMode;
    public boolean nativeFlow;
    public boolean warningVisible;
    public boolean whitelisted;
    public boolean deviceBound;
    public boolean resendMode;
    public boolean infoAcknowledged;
    public String transactionId;
    public String ephemeralKey;
    public InputSpec firstHeaders;
    public InputSpec secondHeaders;
    public final TextValue headerText = new TextValue();
    public final TextValue infoText = new TextValue();
    public final TextValue infoLabel = new TextValue();
    public final TextValue submitText = new TextValue();
    public final TextValue continueText = new TextValue();
    public final TextValue resendLabel = new TextValue();
    public final TextValue openAppText = new TextValue();
    public final TextValue whyInfoText = new TextValue();
    public final TextValue expandableInfoText = new TextValue();
    public final TextValue deviceBindingText = new TextValue();
    public final TextValue returnUrl = new TextValue();
    public final TextValue psImageUrl = new TextValue();
    public final TextValue issuerImageUrl = new TextValue();
    public final TextValue whyInfoLabel = new TextValue();
    public final TextValue expandableInfoLabel = new TextValue();
    public final TextValue whitelistingText = new TextValue();
    public final TextValue oobContinueText = new TextValue();
    public final TextValue additionalText = new TextValue();
    /** 0 for a first challenge, 2 when the issuer shows it again. */
    public int status;
    /** Whether the issuer asks for the device to be bound (a second factor). */
    public boolean secondary;
    public final TextValue statusCode = new TextValue();

    public ChunkEncoder(Listener listener, SecureConnection owner) {
        this.listener = listener;
        this.owner = owner;
    }

    public boolean isReady() {
        return ready;
    }

    public void markStarted() {
        started = true;
    }

    /** Hands an engine failure to the connection as a message event. */
    public void reportError(ProtocolException e) {
        if (listener != null) {
            listener.fireMessage(e.code, e.getMessage());
        }
    }

    public void setOnMainThread(boolean onMainThread) {
        this.onMainThread = onMainThread;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void addHeader(String header) {
        headers.append(header);
    }

    public void addHeader2(String header) {
        headers.append(header);
    }

    public void addTrailer(String trailer) {
        trailers.append(trailer);
    }

    public void addFooter(String footer) {
        footers.append(footer);
    }

    public void addBody(String text) {
        body.append(text);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRedirects(int redirects) {
        this.redirects = redirects;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setAborted(boolean aborted) {
        this.aborted = aborted;
    }

    /**
     * A settings command: "name=value" sets a setting and answers "", "name" answers its value
     * ("" when unset).
     */
    public String transform(String command) {
        if (command == null) {
            return "";
        }
        int eq = command.indexOf('=');
        if (eq >= 0) {
            settings.put(command.substring(0, eq).trim().toLowerCase(), command.substring(eq + 1));
            return "";
        }
        String value = settings.get(command.trim().toLowerCase());
        return value == null ? "" : value;
    }

    /** Readies a new transaction: the previous challenge's state is dropped. */
    public void prepare() {
        cancelled = false;
        aborted = false;
        uiType = 0;
        choiceList.clear();
        firstHeaders = null;
        secondHeaders = null;
        transactionId = null;
        ephemeralKey = null;
    }

    /** The round trip to the issuer's server; there is none here, so it fails. */
    public void verify() {
        throw new ProtocolException(1402, StringDecoder.xorDecode("", 0, 0, 0));
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * The SDK's ephemeral public key for this transaction (a P-256 key made on first use), as
     * Base64 of its X.509 encoding.
     */
    public String getSecret() {
        if (ephemeralKey == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec(KeyParameters.CURVE_OIDS[0]));
                ephemeralKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
            } catch (GeneralSecurityException e) {
                throw new ProtocolException(e, -1, ProtocolException.messageOf(e));
            }
        }
        return ephemeralKey;
    }

    /** The SDK transaction id of this transaction (made on first use). */
    public String getValue() {
        if (transactionId == null) {
            transactionId = UUID.randomUUID().toString();
        }
        return transactionId;
    }

    /** The installations the engine knows, by id. */
    public static final class Registry {
        public final List<String> ids = new Vector<>();

        public void register(String id) {
            if (id != null && !ids.contains(id)) {
                ids.add(id);
            }
        }
    }
}
