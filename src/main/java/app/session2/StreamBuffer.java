package app.session2;

/** A buffer that a compressed output may be given to stage its data in; the gzip writer uses none. */
public class StreamBuffer {
}
