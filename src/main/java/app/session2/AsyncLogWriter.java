package app.session2;

/** The base of the SDK's network components; it knows which Java runtime it runs on. */
public class AsyncLogWriter {

    /** The Java specification version of the runtime (8 for 1.8, 17 for 17 ...). */
    public static final int runtimeVersion = specificationVersion(System.getProperty("java.specification.version"));

    /** Opens the files that components write into. */
    public static final FileOpener sink = new FileOpener();

    /** The empty text that settings start from. */
    public static final String EMPTY_TEXT = "";

    /** The monitor that the component and the threads it starts (a handshake) synchronize on. */
    public Object lock;

    /** An error raised where it could not be thrown (in a callback); throwPendingError rethrows it. */
    public ConfigException pendingError;

    public AsyncLogWriter() {
        this(null);
    }

    public AsyncLogWriter(Object lock) {
        this.lock = lock != null ? lock : this;
    }

    /** Keeps an error raised in a callback for the component's own thread to rethrow. */
    public void setException(ProtocolException e) {
        pendingError = e instanceof ConfigException ? (ConfigException) e : new ConfigException(e, e.code, e.getMessage());
    }

    /** Opens files for writing at a position. */
    public static class FileOpener {

        /** The file at path, opened for writing at position; what followed it is dropped. */
        public java.io.RandomAccessFile open(String path, long position) throws java.io.IOException {
            java.io.RandomAccessFile file = new java.io.RandomAccessFile(path, "rw");
            file.setLength(position);
            file.seek(position);
            return file;
        }
    }

    /** Records a failure (a failed handshake) as the pending error. */
    public void reportFailure(ConfigException failure) {
        setException(failure);
    }

    static int specificationVersion(String version) {
        if (version == null) {
            return 0;
        }
        if (version.startsWith("1.")) {
            version = version.substring(2);
        }
        int end = 0;
        while (end < version.length() && Character.isDigit(version.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(version.substring(0, end));
    }
}
