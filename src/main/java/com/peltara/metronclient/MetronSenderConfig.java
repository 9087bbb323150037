/*
 * Immutable delivery settings for one message type: whether to send, the channel and event type
 * stamped on events, whether to skip the queue, whether to drop unchanged data, and a detection
 * flag. builder() starts with sending on and the three other flags off, leaving channel and event
 * type to the caller. builder(config) copies every field so a caller can override just one or two,
 * as dispatch does when it forces an immediate send.
 */
package com.peltara.metronclient;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class MetronSenderConfig {

    public abstract boolean getShouldSend();

    public abstract String getChannel();

    public abstract String getEventType();

    public abstract boolean getBypassQueue();

    public abstract boolean getDeduplicate();

    public abstract boolean getIsDetectionEvent();

    public static Builder builder() {
        return new MetronSenderConfigValue.MetronSenderConfigValueBuilder()
                .shouldSend(true)
                .deduplicate(false)
                .bypassQueue(false)
                .isDetectionEvent(false);
    }

    public static Builder builder(MetronSenderConfig config) {
        return new MetronSenderConfigValue.MetronSenderConfigValueBuilder()
                .channel(config.getChannel())
                .bypassQueue(config.getBypassQueue())
                .eventType(config.getEventType())
                .shouldSend(config.getShouldSend())
                .deduplicate(config.getDeduplicate())
                .isDetectionEvent(config.getIsDetectionEvent());
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder shouldSend(boolean shouldSend);

        public abstract Builder channel(String channel);

        public abstract Builder eventType(String eventType);

        public abstract Builder bypassQueue(boolean bypassQueue);

        public abstract Builder deduplicate(boolean deduplicate);

        public abstract Builder isDetectionEvent(boolean isDetectionEvent);

        public abstract MetronSenderConfig build();
    }
}
