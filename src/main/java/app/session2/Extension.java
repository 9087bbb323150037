package app.session2;

/** The content of a signed-data structure, kept as read. */
public class Extension extends Decoder {
}
