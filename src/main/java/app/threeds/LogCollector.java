/*
 * Collects SDK log output into two lists. Entries with one fixed tag go to infoLog as tag,
 * separator and message. Entries with a second fixed tag go to errorLog together with a
 * description looked up in errorCodeMap. Other tags are dropped. ThreeDsController logs errorLog
 * and then clears both lists in cleanupSdk, and it logs infoLog after a failed challenge that was
 * not cancelled.
 */
package app.threeds;

import java.util.HashMap;
import java.util.LinkedList;

import app.strings.NativeCore;

import auth.LogListener;

public final class LogCollector implements LogListener {

    /**
     * Static lookup from the message of an error-tagged entry to its description, filled with ten
     * pairs when the class loads.
     */
    public static final HashMap<String, String> errorCodeMap = new HashMap<>();

    static {
        errorCodeMap.put(NativeCore.d(2042889827), NativeCore.d(1709417632));
        errorCodeMap.put(NativeCore.d(159924470), NativeCore.d(1074506038));
        errorCodeMap.put(NativeCore.d(1504169393), NativeCore.d(1068135434));
        errorCodeMap.put(NativeCore.d(1589378084), NativeCore.d(774171207));
        errorCodeMap.put(NativeCore.d(155903862), NativeCore.d(73057310));
        errorCodeMap.put(NativeCore.d(77894747), NativeCore.d(1245879519));
        errorCodeMap.put(NativeCore.d(300975889), NativeCore.d(330178098));
        errorCodeMap.put(NativeCore.d(1135477401), NativeCore.d(371764253));
        errorCodeMap.put(NativeCore.d(180267622), NativeCore.d(1176225452));
        errorCodeMap.put(NativeCore.d(960435177), NativeCore.d(5558374));

    }

    public final LinkedList errorLog = new LinkedList();
    public final LinkedList infoLog = new LinkedList();

    public LogCollector() {
    }

    @Override
    public final void log(String msg, String tag) {
        boolean isInfo = NativeCore.d(1510647904).equals(tag);
        String separator = NativeCore.d(1512591020);
        if(isInfo)
        {
            String entry = tag + separator + msg;
            infoLog.add(entry);
            return;
        }
        if(NativeCore.d(2000689434).equals(tag))
        {
            String description = errorCodeMap.get(msg);
            // Codes missing from the map get a fixed fallback text, so every error entry still
            // carries a description.
            String text = description == null ? NativeCore.d(28388285) : description;
            String entry = tag + separator + msg + NativeCore.d(2126599571) + text + NativeCore.d(1596882720);
            errorLog.add(entry);
        }
    }
}
