package errors;

/** Generated message code: text with two numbers, e.g. a field's expected and found values. */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    /** prefix, first, infix, second. */
    public static String format(int first, int second, String prefix, String infix) {
        return prefix + first + infix + second;
    }
}
