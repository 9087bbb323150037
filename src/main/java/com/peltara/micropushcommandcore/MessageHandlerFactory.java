/*
 * Creates a new ServiceMessageHandler on each call, passing the stored Context and the message
 * type that handler compares incoming messages against.
 */
package com.peltara.micropushcommandcore;

import android.content.Context;

import com.peltara.micropushcommandcore.internal.ServiceMessageHandler;

public class MessageHandlerFactory {
    public final Context context;
    public final String messageType;

    public MessageHandlerFactory(Context context, String messageType) {
        this.context = context;
        this.messageType = messageType;
    }

    public MessageHandler create() {
        return new ServiceMessageHandler(context, messageType);
    }
}
