package app.locale2

import logging.Logger

/**
 * A [Logger.SecurityLogSink] implementation that discards error messages.
 */
class SilentSecurityLogger : Logger.SecurityLogSink() {
    /**
     * Errors sent to this sink are dropped, so nothing gets recorded.
     */
    override fun logError(message: String) {
        // No-op: the message is intentionally discarded.
    }
}
