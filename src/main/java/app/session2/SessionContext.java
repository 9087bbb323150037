/*
 * Holds per-session data: a text and label string, pending and completed vectors, key and IV bytes
 * that start empty, and a version that starts at 0. clone delegates to Record2.
 */
package app.session2;

import java.util.Vector;

import app.strings.NativeCore;

public class SessionContext extends Record2 {
    public String text;
    public String label;

    public Vector pending;

    public Vector completed;

    public byte[] key;

    public byte[] iv;

    public int version;
    public SessionContext() {
        // Both strings start with the same decoded value.
        this.label = this.text = NativeCore.d(2020770929);
        this.version = 0;
        byte[] emptyBytes = FileText.byteBuffer;
        this.key = emptyBytes;
        this.pending = new Vector();
        this.completed = new Vector();
        this.iv = emptyBytes;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
