package app.session2;

/** A session record of type 1, kept as its content bytes. */
public class SizeReport extends Asn1Object {

    public SizeReport() {
        length = 1;
    }
}
