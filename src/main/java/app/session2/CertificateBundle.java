package app.session2;

import java.util.Vector;

/** The certificates a PKCS#7 structure carries, in the order it holds them. */
public class CertificateBundle {

    public final Entries entries = new Entries();

    public static class Entries {
        public final Vector elements = new Vector();

        public Object elementAt(int index) {
            return elements.elementAt(index);
        }
    }
}
