/*
 * Pairs a log message string with its argument array in two public final fields.
 */
package app.logging;

public final class FormattedMessage {
    public final Object[] argArray;
    public final String message;

    public FormattedMessage(String str, Object[] objArr, Throwable throwable) {
        this.message = str;
        this.argArray = objArr;
    }
}
