package app.session2;

/**
 * An attribute: the object identifier that names it (its header) and the SET of its values, read
 * and written as SEQUENCE { OID, SET OF values }.
 */
public class Item extends CipherInput {

    public final Header header = new Header();
    public final Container values = new Container();

    public Item() {
        this.tag = 48;
    }

    @Override
    public void decode() {
        ObjectIdentifier oid = new ObjectIdentifier();
        int q = oid.parse(content, 0);
        if (oid.done) {
            header.name = oid.value;
            values.parse(content, q);
        }
    }

    @Override
    public void encode(DerNode out) throws ProtocolException {
        DerNode set = new DerNode();
        for (int i = 0; i < values.items.size(); i++) {
            CipherInput value = values.valueAt(i);
            set.writeRaw(value.content, value.type);
        }
        DerNode node = new DerNode();
        node.writeRaw(DerNode.oidBytes(header.name), 6);
        node.writeRaw(set.toBytes(), 49);
        out.writeRaw(node.toBytes(), tag);
    }

    /** The name of an attribute: its object identifier in dotted form. */
    public static class Header {
        public String name = "";
    }
}
