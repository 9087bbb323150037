package app.locale2

/**
 * A [Logger2.SecurityLogSink] implementation that discards error messages.
 */
class SilentSecurityLogger : Logger2.SecurityLogSink() {
    /**
     * Errors sent to this sink are dropped, so nothing gets recorded.
     */
    override fun logError(message: String) {
        // No-op: the message is intentionally discarded.
    }
}
