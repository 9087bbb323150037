package app.session2;

/** The content of an enveloped-data structure, kept as read. */
public class PublicKeyEntry extends Decoder {
}
