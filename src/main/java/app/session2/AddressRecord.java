package app.session2;

/** A general name given as an IP address: its content is the address's bytes. */
public class AddressRecord extends CipherInput {
}
