/*
 * Flattens log records into a string map for upload: record i yields four keys derived from a
 * shared template and the index i, holding a constant value, the timestamp, the message and the
 * level. Example: two records give eight entries for indices 0 and 1. The records' prefix is not
 * included; UploadTask puts it in the request path.
 */
package app.parcel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.strings.NativeCore;

public final class PayloadBuilder {
    public static HashMap toParameterMap(List list) {
        HashMap hashMap = new HashMap();
        Iterator<StringResources> iterator = ((List<StringResources>) list).iterator();
        int i = 0;
        while (iterator.hasNext()) {
            StringResources variable = iterator.next();
            String template1 = NativeCore.decode(741494334);
            hashMap.put(new StringBuilder(template1).append(i).append(NativeCore.decode(1270198921)).toString(),
                    NativeCore.decode(1806287820));
            hashMap.put(logging.LogMessageBuilder.build(new StringBuilder(template1), i, NativeCore.decode(615582034)), variable.timestamp);
            hashMap.put(new StringBuilder(template1).append(i).append(NativeCore.decode(2137894648)).toString(), variable.message);
            hashMap.put(new StringBuilder(template1).append(i).append(NativeCore.decode(967931760)).toString(), variable.level);
            ++i;
        }
        return hashMap;
    }
}
