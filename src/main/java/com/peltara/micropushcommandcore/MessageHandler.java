package com.peltara.micropushcommandcore;

import java.util.Map;

/**
 * Handles a push message.
 */
public interface MessageHandler {

    void handleMessage(String type, Map<String, String> data);
}
