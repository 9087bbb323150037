package app.session2;

import java.io.ByteArrayOutputStream;

/**
 * A general name of another kind: an object identifier that names the kind, and the value under
 * an explicit tag (for a principal name, a UTF-8 string).
 */
public class NameRecord extends CipherInput {

    public final Name name = new Name();
    public final Value value = new Value();

    @Override
    public void decode() {
        ByteArrayOutputStream encoding = new ByteArrayOutputStream();
        DerNode.writeHeader(encoding, 0x30, content.length);
        encoding.write(content, 0, content.length);
        DerNode node = new DerNode(encoding.toByteArray());
        if (node.childCount() > 0) {
            name.label = node.getChild(0).stringValue();
        }
        if (node.childCount() > 1) {
            value.body.bytes = new DerNode(node.getChild(1).getContentBytes()).getContentBytes();
        }
    }

    public static class Name {
        public String label = "";
    }

    public static class Value {
        public final Body body = new Body();
    }

    public static class Body {
        public byte[] bytes = FileText.byteBuffer;
    }
}
