package trace;

/**
 * One trace record of a chip read.
 */
public final class TraceCallback {
}
