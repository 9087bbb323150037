package Ha;

/**
 * Overall status of a recognition result; {@code overall.value} is the validity in percent.
 */
public final class DocumentStatus {
    public final Check overall = new Check();

    public static final class Check {
        public int value;
    }
}
