package metrics;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okio.ByteString;

/**
 * One report of the secure DNS round-trip probes taken between two times. Every field is null
 * when it was not set. The field numbers are this project's own.
 */
public final class SecureDNSRTTProbes extends Message<SecureDNSRTTProbes, SecureDNSRTTProbes.Builder> {

    public static final ProtoAdapter<SecureDNSRTTProbes> ADAPTER = new ProtoAdapter<SecureDNSRTTProbes>(
            FieldEncoding.LENGTH_DELIMITED, SecureDNSRTTProbes.class, null, Syntax.PROTO_2, null, null) {
        @Override
        public int encodedSize(SecureDNSRTTProbes value) {
            return STRING.encodedSizeWithTag(1, value.timestamp_begin)
                    + STRING.encodedSizeWithTag(2, value.timestamp_end)
                    + SafeBrowsingRTT.ADAPTER.asRepeated().encodedSizeWithTag(3, value.rtt_probes)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SecureDNSRTTProbes value) throws IOException {
            STRING.encodeWithTag(writer, 1, value.timestamp_begin);
            STRING.encodeWithTag(writer, 2, value.timestamp_end);
            SafeBrowsingRTT.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.rtt_probes);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SecureDNSRTTProbes decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.timestamp_begin(STRING.decode(reader)); break;
                    case 2: builder.timestamp_end(STRING.decode(reader)); break;
                    case 3: builder.rtt_probes.add(SafeBrowsingRTT.ADAPTER.decode(reader)); break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public SecureDNSRTTProbes redact(SecureDNSRTTProbes value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    };

    public final String timestamp_begin;
    public final String timestamp_end;
    public final List<SafeBrowsingRTT> rtt_probes;

    public SecureDNSRTTProbes(String timestamp_begin, String timestamp_end, List<SafeBrowsingRTT> rtt_probes,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.timestamp_begin = timestamp_begin;
        this.timestamp_end = timestamp_end;
        this.rtt_probes = Collections.unmodifiableList(new ArrayList<>(rtt_probes));
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.timestamp_begin = timestamp_begin;
        builder.timestamp_end = timestamp_end;
        builder.rtt_probes = new ArrayList<>(rtt_probes);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SecureDNSRTTProbes)) return false;
        SecureDNSRTTProbes o = (SecureDNSRTTProbes) other;
        return unknownFields().equals(o.unknownFields()) && Objects.equals(timestamp_begin, o.timestamp_begin)
                && Objects.equals(timestamp_end, o.timestamp_end) && rtt_probes.equals(o.rtt_probes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(unknownFields(), timestamp_begin, timestamp_end, rtt_probes);
    }

    public static final class Builder extends Message.Builder<SecureDNSRTTProbes, Builder> {
        public String timestamp_begin;
        public String timestamp_end;
        public List<SafeBrowsingRTT> rtt_probes = new ArrayList<>();

        public Builder timestamp_begin(String timestamp_begin) {
            this.timestamp_begin = timestamp_begin;
            return this;
        }

        public Builder timestamp_end(String timestamp_end) {
            this.timestamp_end = timestamp_end;
            return this;
        }

        public Builder rtt_probes(List<SafeBrowsingRTT> rtt_probes) {
            this.rtt_probes = new ArrayList<>(rtt_probes);
            return this;
        }

        @Override
        public SecureDNSRTTProbes build() {
            return new SecureDNSRTTProbes(timestamp_begin, timestamp_end, rtt_probes, buildUnknownFields());
        }
    }
}
