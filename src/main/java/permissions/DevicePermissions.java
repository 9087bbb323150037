/*
 * Defines Wire protobuf messages for a batch of permission changes: an outer message with an
 * optional timestamp string and a repeated list of Permission entries, each carrying a name plus
 * new and previous boolean states. Each message type pairs an immutable value class with a mutable
 * Builder and a ProtoAdapter that decodes, encodes forward or in reverse, sizes and redacts it.
 * Decoding fills a Builder tag by tag, keeps unrecognized fields as unknown bytes and builds the
 * immutable message when input ends. Equality and the cached hash code cover unknown fields as
 * well as the declared ones.
 */
package permissions;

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
import com.peltara.events.StringBuilderUtils;

public final class DevicePermissions extends Message<DevicePermissions, DevicePermissions.Builder> {
    /**
     * Codec for the outer message; the constructors pass it to the Message base so instances can
     * encode themselves.
     */
    public static final ProtoAdapter<DevicePermissions> ADAPTER = new ProtoAdapter_DevicePermissions();
    public static final String DEFAULT_TIMESTAMP = "";
    /**
     * Tag 2, repeated: each element is written as its own tag-2 length-delimited Permission
     * record, in list order.
     */
    @WireField(adapter = "permissions.DevicePermissions$Permission#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<Permission> changes;
    /**
     * Tag 1; a null value means the field is absent and the encoder writes nothing for it.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String timestamp;

    /**
     * Mutable accumulator; changes starts as an empty mutable list so decode can append elements
     * to it directly.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<DevicePermissions, Builder> {
        public List<Permission> changes;
        public String timestamp;

        public Builder() {
            this.changes = Internal.newMutableList();
        }

        public Builder changes(List<Permission> changes2) {
            // Rejects a list holding null elements, then keeps the caller's list itself rather
            // than a copy, so the caller's later edits reach this builder.
            Internal.checkElementsNotNull(changes2);
            this.changes = changes2;
            return this;
        }

        public Builder timestamp(String timestamp2) {
            this.timestamp = timestamp2;
            return this;
        }

        public DevicePermissions build() {
            // The constructor copies changes into an immutable list, so the builder can keep being
            // modified after build without affecting the result.
            return new DevicePermissions(this.timestamp, this.changes, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_DevicePermissions extends ProtoAdapter<DevicePermissions> {
        public ProtoAdapter_DevicePermissions() {
            // Length-delimited message encoding, the type URL, proto2 syntax and the source .proto
            // path describe this type to Wire.
            super(FieldEncoding.LENGTH_DELIMITED, DevicePermissions.class, "type.googleapis.com/permissions.DevicePermissions", Syntax.PROTO_2, null, "permissions/device_permissions.proto");
        }

        public DevicePermissions decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The returned token must be handed back to endMessageAndGetUnknownFields so the
            // reader closes exactly this message.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                // nextTag yields -1 once this message's bytes are used up, which is the only way
                // out of the loop.
                int nextTag = protoReader.nextTag();
                switch (nextTag) {
                    case -1:
                        builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                        return builder.build();
                    case 1:
                        // A repeated tag 1 overwrites the earlier value, so the last timestamp on
                        // the wire wins.
                        builder.timestamp((String) STRING.decode(protoReader));
                        break;
                    case 2:
                        // Each tag-2 record appends one Permission, so list order follows wire
                        // order; this relies on the builder's list being mutable.
                        builder.changes.add(Permission.ADAPTER.decode(protoReader));
                        break;
                    default:
                        // Unrecognized tags are consumed and buffered, then attached as unknown
                        // fields when the message ends, so re-encoding preserves them.
                        protoReader.readUnknownField(nextTag);
                        break;
                }
            }
        }

        public void encode(ProtoWriter protoWriter, DevicePermissions devicePermissions) throws IOException {
            // Forward writer: fields in ascending tag order, with retained unknown bytes last.
            STRING.encodeWithTag(protoWriter, 1, devicePermissions.timestamp);
            Permission.ADAPTER.asRepeated().encodeWithTag(protoWriter, 2, devicePermissions.changes);
            protoWriter.writeBytes(devicePermissions.unknownFields());
        }

        public void encode(ReverseProtoWriter reverseProtoWriter, DevicePermissions devicePermissions) throws IOException {
            // ReverseProtoWriter fills its buffer from the back, so the calls run in the opposite
            // order to yield the same byte layout as the forward encoder.
            reverseProtoWriter.writeBytes(devicePermissions.unknownFields());
            Permission.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 2, devicePermissions.changes);
            STRING.encodeWithTag(reverseProtoWriter, 1, devicePermissions.timestamp);
        }

        public int encodedSize(DevicePermissions devicePermissions) {
            // Must equal the byte count encode produces; a null timestamp or an empty list adds 0.
            // Example: timestamp "abc" with no changes is 1 tag byte, 1 length byte and 3 data
            // bytes, 5 in total.
            return STRING.encodedSizeWithTag(1, devicePermissions.timestamp) + Permission.ADAPTER.asRepeated().encodedSizeWithTag(2, devicePermissions.changes) + devicePermissions.unknownFields().size();
        }

        public DevicePermissions redact(DevicePermissions devicePermissions) {
            Builder newBuilder = devicePermissions.newBuilder();
            // Works on the builder's copy of the list, replacing each element with its redacted
            // form; unknown fields are then dropped while the timestamp is kept.
            Internal.redactElements(newBuilder.changes, Permission.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Permission extends Message<Permission, Permission.Builder> {
        // Must run before the adapter below is created.
        static {
            // The int argument is passed through unexplained; the call runs once, when the class
            // initializes.
            NativeCore.a(Permission.class, 498);
        }

        public static final ProtoAdapter<Permission> ADAPTER = new ProtoAdapter_Permission();
        /**
         * Declared defaults only: build passes fields through as they are, so an absent field
         * stays null rather than taking this value.
         */
        public static final Boolean DEFAULT_NEW_STATE = Boolean.FALSE;
        public static final String DEFAULT_NAME = null;
        public static final Boolean DEFAULT_PREVIOUS_STATE = Boolean.FALSE;
        /**
         * Tags 1 to 3 are fixed by the annotations and must match the numbers used in decode,
         * encode and encodedSize.
         */
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
        public final String name;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 2)
        public final Boolean new_state;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 3)
        public final Boolean previous_state;

        /**
         * Every field starts null, so a Permission built from an empty message has all three
         * fields null.
         */
        public static final class Builder extends com.squareup.wire.Message.Builder<Permission, Builder> {
            public String name;
            public Boolean new_state;
            public Boolean previous_state;

            public Builder name(String str) {
                this.name = str;
                return this;
            }

            public Builder new_state(Boolean bool) {
                this.new_state = bool;
                return this;
            }

            public Builder previous_state(Boolean bool) {
                this.previous_state = bool;
                return this;
            }

            public Permission build() {
                return new Permission(this.name, this.new_state, this.previous_state, super.buildUnknownFields());
            }
        }

        public static final class ProtoAdapter_Permission extends ProtoAdapter<Permission> {
            public ProtoAdapter_Permission() {
                // Same encoding and syntax as the outer adapter; the type URL and source path
                // strings are obtained through NativeCore.d.
                super(FieldEncoding.LENGTH_DELIMITED, Permission.class, NativeCore.d(887104602), Syntax.PROTO_2, null, NativeCore.d(897517835));
            }

            public Permission decode(ProtoReader protoReader) throws IOException {
                Builder builder = new Builder();
                long beginMessage = protoReader.beginMessage();
                while (true) {
                    int nextTag = protoReader.nextTag();
                    // -1 ends this nested message; any other tag is dispatched below, with the
                    // last occurrence of a tag overwriting earlier ones.
                    if (nextTag != -1) {
                        switch (nextTag) {
                            case 1:
                                builder.name((String) STRING.decode(protoReader));
                                break;
                            case 2:
                                builder.new_state((Boolean) BOOL.decode(protoReader));
                                break;
                            case 3:
                                builder.previous_state((Boolean) BOOL.decode(protoReader));
                                break;
                            default:
                                protoReader.readUnknownField(nextTag);
                                break;
                        }
                    } else {
                        builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                        return builder.build();
                    }
                }
            }

            public void encode(ProtoWriter protoWriter, Permission permission) throws IOException {
                STRING.encodeWithTag(protoWriter, 1, permission.name);
                BOOL.encodeWithTag(protoWriter, 2, permission.new_state);
                BOOL.encodeWithTag(protoWriter, 3, permission.previous_state);
                protoWriter.writeBytes(permission.unknownFields());
            }

            public void encode(ReverseProtoWriter reverseProtoWriter, Permission permission) throws IOException {
                reverseProtoWriter.writeBytes(permission.unknownFields());
                // Reverse order of the forward encoder: unknown bytes, then tags 3, 2 and 1,
                // giving the same final layout.
                BOOL.encodeWithTag(reverseProtoWriter, 3, permission.previous_state);
                BOOL.encodeWithTag(reverseProtoWriter, 2, permission.new_state);
                STRING.encodeWithTag(reverseProtoWriter, 1, permission.name);
            }

            public int encodedSize(Permission permission) {
                // Example: name "ab" gives 1 tag byte, 1 length byte and 2 data bytes, 4 in total;
                // new_state TRUE takes 2 bytes; a null previous_state adds 0; so 6 bytes plus any
                // unknown fields.
                return STRING.encodedSizeWithTag(1, permission.name) + BOOL.encodedSizeWithTag(2, permission.new_state) + BOOL.encodedSizeWithTag(3, permission.previous_state) + permission.unknownFields().size();
            }

            public Permission redact(Permission permission) {
                // None of the three fields is annotated as redacted, so redaction only removes
                // unknown fields.
                Builder newBuilder = permission.newBuilder();
                newBuilder.clearUnknownFields();
                return newBuilder.build();
            }
        }

        public Permission(String str, Boolean bool, Boolean bool2) {
            // Convenience form with no unknown fields.
            this(str, bool, bool2, ByteString.EMPTY);
        }

        public Permission(String str, Boolean bool, Boolean bool2, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.name = str;
            this.new_state = bool;
            this.previous_state = bool2;
        }

        /**
         * Copies every field and the unknown bytes, so building the result without changes gives a
         * message equal to this one.
         */
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.name = this.name;
            builder.new_state = this.new_state;
            builder.previous_state = this.previous_state;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Permission)) {
                return false;
            }
            Permission permission = (Permission) obj;
            // Unknown bytes count too: two entries with equal name and states but different
            // retained unknown fields are not equal.
            if (unknownFields().equals(permission.unknownFields()) && Internal.equals(this.name, permission.name) && Internal.equals(this.new_state, permission.new_state) && Internal.equals(this.previous_state, permission.previous_state)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed;
            // a message whose real hash is 0 is recomputed on each call.
            int i = this.hashCode;
            int i2 = 0;
            if (i != 0) {
                return i;
            }
            // Each field is folded in with multiplier 37, and a null adds 0. Example:
            // unknown-field hash h, null name, new_state TRUE (hash 1231) and null previous_state
            // give h*50653 + 45547, with int overflow wrapping.
            int hashCode2 = unknownFields().hashCode() * 37;
            String str = this.name;
            int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 37;
            Boolean bool = this.new_state;
            int hashCode4 = (hashCode3 + (bool != null ? bool.hashCode() : 0)) * 37;
            Boolean bool2 = this.previous_state;
            if (bool2 != null) {
                i2 = bool2.hashCode();
            }
            int i4 = hashCode4 + i2;
            this.hashCode = i4;
            return i4;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Only non-null fields are appended, each after a label from NativeCore.d; the name
            // passes through Internal.sanitize, while the Booleans are appended as they are.
            if (this.name != null) {
                sb.append(NativeCore.d(94134065));
                sb.append(Internal.sanitize(this.name));
            }
            if (this.new_state != null) {
                sb.append(NativeCore.d(85784339));
                sb.append(this.new_state);
            }
            if (this.previous_state != null) {
                sb.append(NativeCore.d(42845746));
                sb.append(this.previous_state);
            }
            return StringBuilderUtils.replaceAndAppend(sb, 0, 2, NativeCore.d(2037855247), '}');
        }
    }

    public DevicePermissions(String str, List<Permission> list) {
        // Convenience form with no unknown fields.
        this(str, list, ByteString.EMPTY);
    }

    public DevicePermissions(String str, List<Permission> list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.timestamp = str;
        // The list is copied into an immutable one, so later changes to the caller's list do not
        // alter this message; the string names the field in any error raised.
        this.changes = Internal.immutableCopyOf("changes", list);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.timestamp = this.timestamp;
        // Gives the builder a mutable copy, so edits made through it never reach this message's
        // immutable list.
        builder.changes = Internal.copyOf(this.changes);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DevicePermissions)) {
            return false;
        }
        DevicePermissions devicePermissions = (DevicePermissions) obj;
        // List.equals compares element by element and in order, so the same entries in another
        // order make the messages unequal.
        if (unknownFields().equals(devicePermissions.unknownFields()) && Internal.equals(this.timestamp, devicePermissions.timestamp) && this.changes.equals(devicePermissions.changes)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = this.hashCode;
        int i2 = 0;
        if (i != 0) {
            return i;
        }
        int hashCode2 = unknownFields().hashCode() * 37;
        String str = this.timestamp;
        if (str != null) {
            i2 = str.hashCode();
        }
        // changes is never null after the constructor's copy, so its hash is mixed in without a
        // null check.
        int hashCode3 = ((hashCode2 + i2) * 37) + this.changes.hashCode();
        this.hashCode = hashCode3;
        return hashCode3;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.timestamp != null) {
            sb.append(NativeCore.d(1008612648));
            sb.append(Internal.sanitize(this.timestamp));
        }
        // An empty changes list is omitted from the text, just as a null timestamp is.
        if (!this.changes.isEmpty()) {
            sb.append(NativeCore.d(1554573999));
            sb.append(this.changes);
        }
        return StringBuilderUtils.replaceAndAppend(sb, 0, 2, NativeCore.d(1475994125), '}');
    }
}
