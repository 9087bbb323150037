package app.session2;

/** One device-data entry of a transaction, as the SDK's lists hand it out: the node it wraps. */
public class Element implements Cloneable {

    public final Node node;

    public Element(Node node) {
        this.node = node;
    }

    /** An entry for a named item (a warning id, say), with its value, kind and flags. */
    public Element(String name, String value, int kind, int flags) {
        this(new Node(name, value, kind, flags));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return new Element((Node) node.clone());
    }
}
