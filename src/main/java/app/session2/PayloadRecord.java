package app.session2;

/** A session record of type 5, kept as its content bytes. */
public class PayloadRecord extends Asn1Object {

    public PayloadRecord() {
        length = 5;
    }
}
