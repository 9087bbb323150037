package app.session2;

/** Where the SDK's components report their log entries: a severity, the message and its context. */
public abstract class BaseLogger {

    public abstract void report(int severity, String message, String context);

    /** The close delay (ApiClient.setDelay) that the components logging here go back to. */
    public int delayMs;

    /** A complete block of data received from host and port, reported as text. */
    public void log(byte[] block, String host, int port) {
        report(0, ByteUtil.toText(block), host + ':' + port);
    }
}
