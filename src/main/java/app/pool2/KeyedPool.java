/*
 * Groups values by key, using a map plus a circular doubly linked list of groups around a
 * sentinel. The list runs from most recently taken, just after the sentinel, to least recently
 * taken, just before it. put appends new groups at the tail, take moves a group to the head and
 * pops its newest value, and evictLeast pops from the tail end. Keys are pooled objects: when an
 * equal key is already stored, the caller's key gets offer() and the stored key stays in place.
 */
package app.pool2;

import java.util.ArrayList;
import java.util.HashMap;

import app.strings.NativeCore;

public final class KeyedPool<K extends LicenseStatus, V> {

    public static final class Node<K, V> {

        public final K key;
        /**
         * Nodes start linked to themselves. The sentinel alone is therefore an empty ring, and
         * unlinking a fresh node changes nothing.
         */
        public Node<K, V> prev = this;
        public Node<K, V> next = this;
        /**
         * Created on the first put. Null and empty both mean the group holds nothing.
         */
        public ArrayList<V> values;

		public Node() {
			this(null);
		}

		public Node(LicenseStatus key) {
			this.key = (K) key;
		}
	}

    public final Node<K, V> sentinel = new Node<K, V>();
    /**
     * Maps each key to its group node. A key stays here until evictLeast drops its empty group.
     */
    public final HashMap keyMap = new HashMap<K, Node<K, V>>();

    public KeyedPool() {}

    public final void put(K key, V value) {
        Node<K, V> node = (Node<K, V>) keyMap.get(key);
        if (node == null) {
            // New groups are appended at the tail of the list.
            node = new Node<K, V>(key);
            Node<K, V> first = this.sentinel;
            node.prev = first.prev;
            node.next = first;
            first.prev = node;
            node.prev.next = node;
            keyMap.put(key, node);
        } else {
            key.offer();
        }
        if (node.values == null) {
            node.values = new ArrayList<V>();
        }
        node.values.add(value);
    }

    public final V take(K key) {
        HashMap hashMap = this.keyMap;
        Node<K, V> node = (Node<K, V>) hashMap.get(key);
        // An unknown key gets a new self-linked node, so the unlink below is a no-op and the group
        // is placed at the head with no values. The method then returns null, and the caller's key
        // becomes the stored key.
        if (node == null) {
            node = new Node<K, V>(key);
            hashMap.put(key, node);
        } else {
            key.offer();
        }
        // Unlink the group and move it to the head of the list.
        Node<K, V> node2 = node.prev;
        node2.next = node.next;
        node.next.prev = node2;
        Node<K, V> node3 = this.sentinel;
        node.prev = node3;
        node.next = node3.next;
        node.next.prev = node;
        node.prev.next = node;
        ArrayList<V> arrayList = node.values;
        // Values come off the end of the list, so the most recently put value of the group is
        // returned first.
        if ((arrayList != null ? arrayList.size() : 0) > 0) {
            ArrayList<V> arrayList2 = node.values;
            return arrayList2.remove(arrayList2.size() - 1);
        }
        return null;
    }

    public final V evictLeast() {
        // Walk from the tail, dropping groups that have no values left.
        for (Node<K, V> node = this.sentinel.prev; !node.equals(this.sentinel); node = node.prev) {
            ArrayList<V> arrayList = node.values;
            V remove = (arrayList != null ? arrayList.size() : 0) > 0 ? node.values.remove(node.values.size() - 1) : null;
            if (remove != null) {
                return remove;
            }
            // Both neighbours are patched to close the gap. The stored key is then removed from
            // keyMap and offered, so a later put of an equal key starts a new group at the tail.
            Node<K, V> node2 = node.next;
            node2.prev = node.prev;
            node.prev.next = node2;
            this.keyMap.remove(node.key);
            node.key.offer();
        }
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(NativeCore.d(1026141244));
        boolean hadAtLeastOneItem = false;
        for (Node<K, V> node = this.sentinel.next; !node.equals(this.sentinel); node = node.next) {
            hadAtLeastOneItem = true;
            sb.append('{').append(node.key).append(':');
            ArrayList<V> arrayList = node.values;
            sb.append(arrayList != null ? arrayList.size() : 0).append(NativeCore.d(1610471427));
        }
        if (hadAtLeastOneItem) {
            // Drops the two characters of the separator appended after the last group.
            sb.delete(sb.length() - 2, sb.length());
        }
        sb.append(NativeCore.d(1696179592));
        return sb.toString();
    }

}
