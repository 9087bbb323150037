package app.session2;

import android.content.Context;

import java.util.List;
import java.util.UUID;

import auth.LogListener;

/**
 * The 3-D Secure SDK's state between initialize and cleanup: the app's settings, its log listener,
 * the installation id, the device data entries and the secure connection whose engine runs a
 * transaction. The challenge screen reads the current challenge through it.
 */
public class SessionManager implements SessionListener {

    public Context context;
    public LogListener logger;
    public ParserOptions config;
    public SecureConnection session;
    public List<Element> entries;
    public String installId;
    public Object lookup;

    public String language;
    public String userId;
    public String customField;
    public String category;
    public String answer;
    public int retryCount;
    public int flags;

    public SessionManager(Context context, LogListener logger, ParserOptions config) {
        this.context = context;
        this.logger = logger;
        this.config = config;
        this.installId = UUID.randomUUID().toString();
    }

    /** Opens the secure connection when there is none. */
    public void ensureSession() {
        if (session == null) {
            session = new SecureConnection(context, config == null ? null : config.licenseKey);
            session.listener = this;
        }
    }

    public void clearSession() {
        session = null;
    }

    public void log(int level, String message, String tag) {
        logMessage(level, message, tag);
    }

    public void logMessage(int level, String message, String tag) {
        if (logger != null) {
            logger.log(message, tag);
        }
    }

    @Override
    public void logEvent(SessionEvent event) {
        logMessage(1, event.message, SdkAdapter.errorTag);
    }

    /** A settings command to the connection ("name=value" sets, "name" reads). */
    public String getString(String command) throws SessionException2 {
        ensureSession();
        return session.processInput(command);
    }

    public IssueType getType() {
        return session == null ? IssueType.NONE : IssueType.of(session.engine.uiType);
    }

    public int getStatus() {
        return session == null ? 0 : session.engine.status;
    }

    public boolean isSecondary() {
        return session != null && session.engine.secondary;
    }

    public int getTimeout() {
        return session == null ? 0 : session.engine.timeout;
    }

    public String getLanguage() {
        return language == null ? "" : language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {
        return text(session == null ? null : session.engine.psImageUrl);
    }

    public String getSubtitle() {
        return text(session == null ? null : session.engine.issuerImageUrl);
    }

    public String getApiKey() {
        return text(session == null ? null : session.engine.whyInfoLabel);
    }

    public String getServerUrl() {
        return text(session == null ? null : session.engine.expandableInfoLabel);
    }

    public String getSessionId() {
        return text(session == null ? null : session.engine.whitelistingText);
    }

    public String getEnvironment() {
        return text(session == null ? null : session.engine.oobContinueText);
    }

    public String getPlatform() {
        return text(session == null ? null : session.engine.additionalText);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCustomField(String customField) {
        this.customField = customField;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    private static String text(TextValue value) {
        return value == null ? "" : value.value.toString();
    }
}
