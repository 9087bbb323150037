package app.session2;

import java.util.Vector;

public class ByteItemLoader {
    public Vector items = new Vector();
    public ChildRef primaryItem = null;

    /**
     * Reads the entries of the bundle held in the given bytes into items and
     * wraps the first one as primaryItem.
     */
    public void load(byte[] data) {
        ByteReader reader = new ByteReader();
        reader.load(data);

        Object payload = reader.frame.payload;
        if (!(payload instanceof CertificateBundle)) {
            throw new ProtocolException(null, 271,
                    StringDecoder.decode("",
                    20143, 38, 62));
        }

        CertificateBundle bundle = (CertificateBundle) payload;
        for (int i = 0; i < bundle.entries.elements.size(); i++) {
            items.add(bundle.entries.elementAt(i));
        }

        CryptoUtil.verify(items);
        primaryItem = (items.size() != 0) ? new ChildRef((CertificateChain) items.get(0)) : null;
    }
}
