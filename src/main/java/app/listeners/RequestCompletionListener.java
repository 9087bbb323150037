package app.listeners;

/**
 * Listener of a finished RFID request, as the data transceiver keeps it.
 */
public interface RequestCompletionListener {
}
