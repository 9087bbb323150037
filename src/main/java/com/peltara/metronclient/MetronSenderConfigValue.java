/*
 * Immutable value holding six sender settings, created through its nested builder, whose chained
 * setters record each setting and whose build checks that every one was supplied. The four
 * booleans are tracked in a bit mask because a primitive has no null to mark it unset, while
 * channel and eventType count as set once they are non-null. Equality, hashing and the string form
 * all cover the same six fields, so two configs built with identical settings compare equal.
 */
package com.peltara.metronclient;

import app.strings.NativeCore;
import text.StringBuilders;
import text.StringConcat;

public final class MetronSenderConfigValue extends MetronSenderConfig {
    public final boolean shouldSend;
    public final boolean deduplicate;
    public final String channel;
    public final String eventType;
    public final boolean bypassQueue;
    public final boolean isDetectionEvent;

    public MetronSenderConfigValue(final boolean shouldSend,
                     final boolean deduplicate,
                     final String channel,
                     final String eventType,
                     final boolean bypassQueue,
                     final boolean isDetectionEvent) {
           this.shouldSend = shouldSend;
           this.deduplicate = deduplicate;
           this.channel = channel;
           this.eventType = eventType;
           this.bypassQueue = bypassQueue;
           this.isDetectionEvent = isDetectionEvent;
       }

    /** To send or not to send. */
    @Override
    public final boolean getShouldSend() {
        return shouldSend;
    }

    @Override
    public final boolean getDeduplicate() {
        return deduplicate;
    }

    @Override
    public final String getChannel() {
        return channel;
    }

    @Override
    public final String getEventType() {
        return eventType;
    }

    @Override
    public final boolean getBypassQueue() {
        return bypassQueue;
    }

    @Override
    public final boolean getIsDetectionEvent() {
        return isDetectionEvent;
    }

    public static final class MetronSenderConfigValueBuilder extends MetronSenderConfig.Builder {
        public boolean shouldSend;
        public boolean deduplicate;
        public String channel;
        public String eventType;
        public boolean bypassQueue;
        public boolean isDetectionEvent;
        // Bit flags of the primitive properties that have been set
        public byte setFlags;

        @Override
        public final MetronSenderConfig.Builder shouldSend(boolean shouldSend) {
            this.shouldSend = shouldSend;
            // Each boolean setter ORs in its own bit: shouldSend 1, deduplicate 2, bypassQueue 4,
            // isDetectionEvent 8. Calling a setter twice leaves the bit set, and the last value
            // wins.
            setFlags |= 1;
            return this;
        }

        @Override
        public final MetronSenderConfig.Builder deduplicate(boolean deduplicate) {
            this.deduplicate = deduplicate;
            setFlags |= 2;
            return this;
        }

        @Override
        public final MetronSenderConfig.Builder channel(String channel) {
            // A null channel is rejected at the call site rather than in build, and the field
            // stays null until a non-null value is given.
            if (channel == null) {
                throw new NullPointerException("Null channel");
            }
            this.channel = channel;
            return this;
        }

        @Override
        public final MetronSenderConfig.Builder eventType(String eventType) {
            if (eventType == null) {
                throw new NullPointerException("Null eventType");
            }
            this.eventType = eventType;
            return this;
        }

        @Override
        public final MetronSenderConfig.Builder bypassQueue(boolean bypassQueue) {
            this.bypassQueue = bypassQueue;
            setFlags |= 4;
            return this;
        }

        @Override
        public final MetronSenderConfig.Builder isDetectionEvent(boolean isDetectionEvent) {
            this.isDetectionEvent = isDetectionEvent;
            setFlags |= 8;
            return this;
        }

        @Override
        public final MetronSenderConfig build() {
            // 15 is 1|2|4|8, so this passes only when all four boolean setters have run; skipping
            // bypassQueue, for example, leaves 11 and falls through to the error path.
            if (setFlags == 15) {
                String channel = this.channel;
                if (channel != null) {
                    String eventType = this.eventType;
                    if (eventType != null) {
                        return new MetronSenderConfigValue(shouldSend, deduplicate, channel, eventType,
                                bypassQueue, isDetectionEvent);
                    }
                }
            }
            // Lists every missing property in declaration order, each preceded by a space; with
            // only channel and isDetectionEvent unset the message reads "Missing required
            // properties: channel isDetectionEvent".
            StringBuilder missing = new StringBuilder();
            if ((setFlags & 1) == 0) {
                missing.append(" shouldSend");
            }
            if ((setFlags & 2) == 0) {
                missing.append(" deduplicate");
            }
            if (this.channel == null) {
                missing.append(" channel");
            }
            if (this.eventType == null) {
                missing.append(" eventType");
            }
            if ((setFlags & 4) == 0) {
                missing.append(" bypassQueue");
            }
            if ((setFlags & 8) == 0) {
                missing.append(" isDetectionEvent");
            }
            throw new IllegalStateException(StringConcat.concat("Missing required properties:", missing));
        }
    }

    @Override
    public final int hashCode() {
        // Folds each field in with the multiplier 1000003 and XOR, using 1231 and 1237 for true
        // and false as Boolean.hashCode does, over the same fields that equals compares.
        int h = 1;
        h *= 1000003;
        h ^= getShouldSend() ? 1231 : 1237;
        h *= 1000003;
        h ^= getDeduplicate() ? 1231 : 1237;
        h *= 1000003;
        h ^= channel.hashCode();
        h *= 1000003;
        h ^= eventType.hashCode();
        h *= 1000003;
        h ^= getBypassQueue() ? 1231 : 1237;
        h *= 1000003;
        h ^= getIsDetectionEvent() ? 1231 : 1237;
        return h;
    }

    @Override
    public final String toString() {
        // Appends each field value after its fixed label in declaration order; isDetectionEvent
        // and the closing text go through the helper.
        return StringBuilders.appendAndBuild(new StringBuilder(NativeCore.d(78897562))
          .append(shouldSend).append(NativeCore.d(1437475418))
          .append(deduplicate).append(NativeCore.d(175868467))
          .append(channel).append(NativeCore.d(1183031478))
          .append(eventType).append(NativeCore.d(1023084614))
          .append(bypassQueue).append(NativeCore.d(899451483)), isDetectionEvent, NativeCore.d(1908997121));
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Accepts any MetronSenderConfig, not only this class, and compares through its getters,
        // so another implementation with the same six values counts as equal.
        if (object instanceof MetronSenderConfig) {
          MetronSenderConfig that = (MetronSenderConfig) object;
            return (getShouldSend() == that.getShouldSend())
                && (getDeduplicate() == that.getDeduplicate())
                && (channel.equals(that.getChannel()))
                && (eventType.equals(that.getEventType())) 
                && (getBypassQueue() == that.getBypassQueue())
                && (getIsDetectionEvent() == that.getIsDetectionEvent());
        }
        return false;
    }

}
