/*
 * Wraps a list of ServerCommunicationHealthStatus entries in an immutable proto2 message and
 * serialises it with the Wire library. The list arrives through a constructor or the Builder. It
 * is copied into an unmodifiable list on construction and copied back into a mutable list by
 * newBuilder. The nested adapter writes each entry under field tag 1 and appends preserved
 * unknown-field bytes after them. On decode it gathers every tag-1 entry in order and keeps other
 * tags as unknown fields.
 */
package common;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

import app.strings.NativeCore;

public final class ServerCommunicationHealthStatuses extends Message<ServerCommunicationHealthStatuses, ServerCommunicationHealthStatuses.Builder> {
    public static final ProtoAdapter<ServerCommunicationHealthStatuses> ADAPTER = new ServerCommunicationHealthStatusesAdapter();
    /**
     * Server health status
     */
    @WireField(
            tag = 1,
            adapter = "common.ServerCommunicationHealthStatus#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ServerCommunicationHealthStatus> server_communication_health_status;

    public ServerCommunicationHealthStatuses(List<ServerCommunicationHealthStatus> server_communication_health_status) {
        // Form for callers with no unknown fields to carry over; it passes an empty byte string.
        this(server_communication_health_status, ByteString.EMPTY);
    }

    public ServerCommunicationHealthStatuses(List<ServerCommunicationHealthStatus> server_communication_health_status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // An immutable copy is stored, so neither the caller's list nor a builder's list can
        // change this message afterwards.
        this.server_communication_health_status = Internal.immutableCopyOf(NativeCore.decode(1400334118), server_communication_health_status);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ServerCommunicationHealthStatuses)) {
            return false;
        } else {
            ServerCommunicationHealthStatuses o = (ServerCommunicationHealthStatuses) other;
            // Two messages match only if their entry lists, compared in order, and their raw
            // unknown-field bytes are both equal.
            return unknownFields().equals(o.unknownFields()) && server_communication_health_status.equals(o.server_communication_health_status);
        }
    }

    public int hashCode() {
        // 0 in the inherited cache field means no hash has been computed yet. Example:
        // unknown-field hash 3 and list hash 4 give 3 * 37 + 4 = 115, which is stored for later
        // calls.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + server_communication_health_status.hashCode();
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!server_communication_health_status.isEmpty()) builder
                .append(NativeCore.decode(1079676428))
                .append(server_communication_health_status);
        return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decode(330953157), '}');
    }

    public ServerCommunicationHealthStatuses.Builder newBuilder() {
        Builder builder = new Builder();
        // The builder gets a mutable copy, so adding or removing entries there doesn't affect this
        // message.
        builder.server_communication_health_status = Internal.copyOf(server_communication_health_status);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ServerCommunicationHealthStatuses, Builder> {
        public List<ServerCommunicationHealthStatus> server_communication_health_status;

        public Builder() {
            server_communication_health_status = Internal.newMutableList();
        }

        /**
         * Server health status
         */
        public Builder server_communication_health_status(List<ServerCommunicationHealthStatus> server_communication_health_status) {
            // Fails on any null element before storing. The list itself is kept by reference until
            // build makes the immutable copy.
            Internal.checkElementsNotNull(server_communication_health_status);
            this.server_communication_health_status = server_communication_health_status;
            return this;
        }

        public ServerCommunicationHealthStatuses build() {
            return new ServerCommunicationHealthStatuses(server_communication_health_status, buildUnknownFields());
        }
    }

    public static final class ServerCommunicationHealthStatusesAdapter extends ProtoAdapter<ServerCommunicationHealthStatuses> {

        public ServerCommunicationHealthStatusesAdapter() {
            // Declares a length-delimited proto2 message with a null identity value.
            super(FieldEncoding.LENGTH_DELIMITED, ServerCommunicationHealthStatuses.class, NativeCore.decode(2081895475), Syntax.PROTO_2, null, NativeCore.decode(478268708));
        }

        public int encodedSize(ServerCommunicationHealthStatuses value) {
            // Each entry adds its tag, length prefix and body, and an empty list adds 0. The raw
            // unknown-field byte count is added on top.
            return ServerCommunicationHealthStatus.ADAPTER.asRepeated().encodedSizeWithTag(1, value.server_communication_health_status)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ServerCommunicationHealthStatuses value) throws IOException {
            ServerCommunicationHealthStatus.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.server_communication_health_status);
            writer.writeBytes(value.unknownFields());
        }

        public void encode(ReverseProtoWriter writer, ServerCommunicationHealthStatuses value) throws IOException {
            // The reverse writer builds from the end, so unknown fields go in first to come out
            // after the entries, giving the same bytes as the forward encode.
            writer.writeBytes(value.unknownFields());
            ServerCommunicationHealthStatus.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.server_communication_health_status);
        }

        public ServerCommunicationHealthStatuses decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag;
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            // Each tag-1 field decodes one entry and appends it, so repeated
                            // entries keep their wire order.
                            builder.server_communication_health_status.add(ServerCommunicationHealthStatus.ADAPTER.decode(reader));
                            break;
                        default:
                            reader.readUnknownField(tag);
                    }
                }

                // Tags skipped above come back here as bytes and are stored, so a later encode
                // writes them again.
                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                return builder.build();
            }
        }

        public ServerCommunicationHealthStatuses redact(ServerCommunicationHealthStatuses value) {
            Builder builder = value.newBuilder();
            // Every entry is replaced by the redacted form from
            // ServerCommunicationHealthStatus.ADAPTER. Unknown fields are then cleared before the
            // copy is built.
            Internal.redactElements(builder.server_communication_health_status, ServerCommunicationHealthStatus.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
