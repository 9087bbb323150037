/*
 * Unpacks a wrapped binary message into sections, then exposes the first collected entry as the
 * root and builds a chain handler from the first key that resolves to a value. load drives the
 * flow: it wraps raw input if needed, walks the inner items, and hands each plain or referenced
 * payload to addSection, decoding referenced payloads through decodeWithMode. decodeWithMode may
 * swap the shared mode field for one retry but always restores it, so the tag set by load stays in
 * effect. lookup and readRecordString scan vectors in order and return a fixed fallback string
 * when nothing matches.
 */
package app.session2;

import java.util.Vector;

import app.strings.NativeCore;
import util.TextUtil;

public class BytecodeLoader {
    /**
     * The root comes from here: load wraps element 0 as a CertificateChain.
     */
    public Vector entries = new Vector();
    public Vector names = new Vector();
    public Vector labels = new Vector();
    public Vector tags = new Vector();
    /**
     * keys and tags are parallel vectors; lookup returns the tags element at the index where keys
     * matches.
     */
    public Vector keys = new Vector();
    public Vector fragments = new Vector();
    public ChildRef root = null;
    public ChainHandler error = null;

    public String mode;
    public String defaultMode;

    public BytecodeLoader() {
        boolean flag = RuntimeFlags.enabled;
        this.mode = NativeCore.d(49556696);
        this.defaultMode = this.mode;
    }

    public void load(byte[] rawBytecode, String tag) throws ConfigException {
        // Empty input returns before mode is touched, so root and error keep their previous
        // values.
        if (rawBytecode.length == 0) {
            return;
        }
        byte[] wrapped;
        // Input already in encoded form is parsed as is; anything else is wrapped first.
        if (ByteUtil.isEncoded(rawBytecode)) {
            wrapped = rawBytecode;
        } else {
            wrapped = ByteUtil.encode(1, rawBytecode);
        }
        // mode is set before any section is decoded, because decodeWithMode reads it.
        this.mode = tag;
        MessageReader wrapper = new MessageReader();
        wrapper.load(wrapped);
        MessageList callsites = new MessageList();
        CipherInput content = wrapper.message.body.content;
        if (content instanceof RawBlob) {
            callsites.add(((RawBlob) content).data);
        }
        for (int i = 0; i < callsites.items.size(); i++) {
            CipherInput inner = ((ByteReader) callsites.get(i)).body.content;
            if (inner instanceof RawBlob) {
                addSection(((RawBlob) inner).data);
            } else if (inner instanceof ReferenceItem) {
                Reference2 encrypted = ((ReferenceItem) inner).reference;
                String algorithmName = encrypted.algorithm.content.value;
                CipherInput algorithmBody = encrypted.algorithm.body;
                addSection(decodeWithMode(encrypted.xref.data, algorithmName, algorithmBody));
            }
        }
        // With no entries collected, root becomes null and the exception below is thrown.
        this.root = entries.size() == 0 ? null : new ChildRef((CertificateChain) entries.get(0));
        if (root == null) {
            throw new ConfigException(null, 0, StringDecoder.xorDecode("", 18889, 5, 94));
        }
        // The first name that resolves to a non-empty value sets up the chain handler.
        for (int i2 = 0; i2 < names.size(); i2++) {
            if (!ByteUtil.isBlank(lookup((String) names.get(i2)))) {
                this.error = new ChainHandler();
                ChainBuilder.populate(this.error, lookup((String) names.get(i2)));
                return;
            }
        }
    }

    // Retries with the alternate mode when the first result is not well-formed.
    public final byte[] decodeWithMode(byte[] blob, String algorithmName, CipherInput algorithmBody) {
        byte[] result = decodeRaw(blob, algorithmName, algorithmBody);
        String alt = NativeCore.d(1575017971);
        // The retry runs only when mode is the alternate value or empty, and it flips between
        // those two: mode "" retries with the alternate, and the alternate retries with "". Any
        // other mode returns the first result unchecked.
        if ((this.mode.equals(alt) || this.mode.equals("")) && !DerNode.isWellFormed(result, false)) {
            String saved = this.mode;
            try {
                this.mode = saved.equals(alt) ? "" : alt;
                byte[] alternate = decodeRaw(blob, algorithmName, algorithmBody);
                return DerNode.isWellFormed(alternate, false) ? alternate : result;
            } catch (Exception e) {
                return result;
            } finally {
                // Restoring in finally keeps mode intact even when the retry throws and the first
                // result is returned.
                this.mode = saved;
            }
        }
        return result;
    }

    public final String readRecordString(Vector items, String tag) {
        for (int i = 0; i < items.size(); i++) {
            Item item = (RecordItem) items.get(i);
            if (item.header.name.equals(tag)) {
                CipherInput si = item.values.valueAt(0);
                byte[] data = si.data;
                // An octet string item of type 4 is returned as the fallback prefix followed by
                // its formatted bytes. A type mismatch falls through, and the loop goes on to
                // later items.
                if (tag.equals(CipherNames.OCTET_STRING_ID) && si.type == 4) {
                    return NativeCore.decode(968782042) + ByteUtil.format(data, 0, data.length, false);
                }
                if (tag.equals(CipherNames.BMP_STRING_ID) && si.type == 30) {
                    String s = ByteUtil.decode(data,
                        StringDecoder.decode("", 18905, 8, 114));
                    // drop trailing NUL characters
                    while (s.length() > 0 && s.charAt(s.length() - 1) == '\0') {
                        s = TextUtil.stripSuffix(1, 0, s);
                    }
                    return s;
                }
            }
        }
        return NativeCore.decode(968782042);
    }
    
    public String lookup(String key) {
        // The first matching key wins, so duplicate keys later in the vector are never reached.
        for (int i = 0; i < keys.size(); i++) {
            if (((String) keys.get(i)).equals(key)) {
                return (String) tags.get(i);
            }
        }
        return NativeCore.decode(1655535961);
    }
}
