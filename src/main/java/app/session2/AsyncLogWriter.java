package app.session2;

/** The base of the SDK's network components; it knows which Java runtime it runs on. */
public class AsyncLogWriter {

    /** The Java specification version of the runtime (8 for 1.8, 17 for 17 ...). */
    public static final int runtimeVersion = specificationVersion(System.getProperty("java.specification.version"));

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
