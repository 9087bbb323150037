package app.session2;

import java.util.Vector;

import app.strings.NativeCore;
import util.TextUtil;

// Holds the parallel lists of keys, tags and entries, and the helpers that read a string
// record from a list of items.
public class BytecodeLoader {
    
    public Vector entries = new Vector();
    public Vector tags = new Vector();
    public Vector keys = new Vector();
    
    public final String readRecordString(Vector items, String tag) {
        for (int i = 0; i < items.size(); i++) {
            Item item = (RecordItem) items.get(i);
            if (item.header.name.equals(tag)) {
                CipherInput si = item.values.valueAt(0);
                byte[] data = si.data;
                if (tag.equals(CipherNames.OCTET_STRING_ID) && si.type == 4) {
                    return NativeCore.decode(968782042) + ByteFormatter.format(data, 0, data.length, false);
                }
                if (tag.equals(CipherNames.BMP_STRING_ID) && si.type == 30) {
                    String s = ByteFormatter.decode(data,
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
        for (int i = 0; i < keys.size(); i++) {
            if (((String) keys.get(i)).equals(key)) {
                return (String) tags.get(i);
            }
        }
        return NativeCore.decode(1655535961);
    }
}
