/*
 * Supplies message info for generated lite message classes: any GeneratedMessageLite subtype is
 * supported, and its info is built by asking that type's default instance to run
 * BUILD_MESSAGE_INFO.
 */
package com.google.crypto.tink.shaded.protobuf;

/** The default message info factory which attempts to load generated message info. */
public final class GeneratedMessageInfoFactory implements MessageInfoFactory {

    /**
     * Shared instance; the class keeps no per-instance state.
     */
    public static final GeneratedMessageInfoFactory a = new GeneratedMessageInfoFactory();

    @Override
    public boolean isSupported(Class<?> messageType) {
        return GeneratedMessageLite.class.isAssignableFrom(messageType);
    }

    @Override
    public MessageInfo messageInfoFor(Class<?> messageType) {
        // Repeats the isSupported test so unsupported types fail with their name before the
        // asSubclass cast.
        if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
        }

        try {
            return (MessageInfo)
                    GeneratedMessageLite.getDefaultInstance(messageType.asSubclass(GeneratedMessageLite.class))
                            .o(GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO);
        } catch (Exception e) {
            // Any exception from the lookup or build is rethrown unchecked, keeping the cause.
            throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
        }
    }
}
