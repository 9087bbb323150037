package app.session2;

/** A general name given as text (an e-mail address, a DNS name or a URI): its content is the text. */
public class TextRecord extends CipherInput {
}
