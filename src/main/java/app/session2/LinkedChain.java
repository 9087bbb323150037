package app.session2;

/** A doubly linked chain of values, oldest first; a node can be taken out where it stands. */
public class LinkedChain {

    public ChainNode first;
    public ChainNode last;

    public ChainNode add(Object value) {
        ChainNode node = new ChainNode(value);
        node.prev = last;
        if (last == null) {
            first = node;
        } else {
            last.next = node;
        }
        last = node;
        return node;
    }

    public void unlink(ChainNode node) {
        if (node.prev == null) {
            first = node.next;
        } else {
            node.prev.next = node.next;
        }
        if (node.next == null) {
            last = node.prev;
        } else {
            node.next.prev = node.prev;
        }
        node.prev = null;
        node.next = null;
    }

    public static class ChainNode {
        public final Object value;
        public ChainNode next;
        public ChainNode prev;

        public ChainNode(Object value) {
            this.value = value;
        }
    }
}
