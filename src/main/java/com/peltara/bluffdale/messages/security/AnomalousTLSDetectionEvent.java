/*
 * An immutable Wire message with three required strings, a repeated ThreatClass enum list, a
 * required TLSEventContext and an optional int64, plus the ProtoAdapter that sizes, writes, reads
 * and redacts it. Instances come either from Builder.build(), which rejects missing required
 * fields, or from DetectionEventAdapter.decode, which fills a fresh Builder tag by tag and then
 * calls build(). newBuilder() copies a message back into a Builder for editing, and redact() uses
 * that path to redact the context and drop unknown fields. Unknown fields read from the wire
 * travel inside the message and are written back after the known ones.
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

import com.peltara.events.StringBuilderUtils;
import com.peltara.bluffdale.enums.ThreatClass;
import com.peltara.bluffdale.messages.presence.HashUtil;
import com.peltara.bluffdale.messages.presence.ListHashUtil;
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

public final class AnomalousTLSDetectionEvent extends Message<AnomalousTLSDetectionEvent, AnomalousTLSDetectionEvent.Builder> {
    public static final String DEFAULT_DEVICE_GUID = null;
    public static final String DEFAULT_EVENT_GUID = null;
    public static final String DEFAULT_TIMESTAMP = null;
    public static final ProtoAdapter<AnomalousTLSDetectionEvent> ADAPTER;
    /**
     * Neither the builder nor the decoder applies this default, so an unset assessment_id stays
     * null rather than becoming 0.
     */
    public static final Long DEFAULT_ASSESSMENT_ID;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 1) public final String device_guid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 2) public final String event_guid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 3) public final String timestamp;
    /**
     * Set through Internal.immutableCopyOf in the constructor, so a built message holds an
     * unmodifiable list that is empty, not null, when no threat classes were given.
     */
    @WireField(adapter = "com.peltara.bluffdale.enums.ThreatClass#ADAPTER", label = WireField.Label.REPEATED, tag = 4) public final List<ThreatClass> threat_classes;
    @WireField(adapter = "com.peltara.bluffdale.messages.security.TLSEventContext#ADAPTER", label = WireField.Label.REQUIRED, tag = 5) public final TLSEventContext context;
    /**
     * Optional: null means absent, and hashCode, toString, equals and the adapter all treat null
     * as "not present".
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 6) public final Long assessment_id;

    static {
        NativeCore.initClass(AnomalousTLSDetectionEvent.class, 346);
        // Both constructors pass ADAPTER to the Message superclass, so it has to be assigned here
        // before any instance exists.
        ADAPTER = new DetectionEventAdapter();
        DEFAULT_ASSESSMENT_ID = 0L;
    }

    public AnomalousTLSDetectionEvent(String device_guid, String event_guid, String timestamp, List<ThreatClass> threat_classes, TLSEventContext context, Long assessment_id) {
        // Use this form when there are no unknown fields to carry; it passes an empty ByteString.
        this(device_guid, event_guid, timestamp, threat_classes, context, assessment_id, ByteString.EMPTY);
    }

    public AnomalousTLSDetectionEvent(String device_guid, String event_guid, String timestamp, List<ThreatClass> threat_classes, TLSEventContext context, Long assessment_id, ByteString key) {
        super(ADAPTER, key);
        this.device_guid = device_guid;
        this.event_guid = event_guid;
        this.timestamp = timestamp;
        // An immutable copy, so later changes to the caller's or builder's list can never reach
        // this message.
        this.threat_classes = Internal.immutableCopyOf(NativeCore.getString(1466499406), threat_classes);
        this.context = context;
        this.assessment_id = assessment_id;
    }

    @Override
    public AnomalousTLSDetectionEvent.Builder newBuilder() {
        AnomalousTLSDetectionEvent.Builder builder = new AnomalousTLSDetectionEvent.Builder();
        builder.device_guid = this.device_guid;
        builder.event_guid = this.event_guid;
        builder.timestamp = this.timestamp;
        // Internal.copyOf gives the builder its own mutable list, so adding to
        // builder.threat_classes leaves this message's unmodifiable list untouched.
        builder.threat_classes = Internal.copyOf(this.threat_classes);
        builder.context = this.context;
        builder.assessment_id = this.assessment_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object key) {
        if (key == this) return true;
        else if (!(key instanceof AnomalousTLSDetectionEvent)) return false;
        else {
            AnomalousTLSDetectionEvent cache = (AnomalousTLSDetectionEvent) key;
            // Required fields are compared with plain equals, which relies on them being non-null
            // as build() enforces. The optional assessment_id uses null-safe Internal.equals.
            // Unknown fields are compared too, so messages that differ only in unknown bytes are
            // unequal.
            return this.unknownFields().equals(cache.unknownFields()) && this.device_guid.equals(cache.device_guid) && this.event_guid.equals(cache.event_guid) && this.timestamp.equals(cache.timestamp) && this.threat_classes.equals(cache.threat_classes) && this.context.equals(cache.context) && Internal.equals(this.assessment_id, cache.assessment_id);
        }
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning "not yet computed".
        // A message whose hash really is 0 is therefore recomputed on every call.
        int path = this.hashCode;
        if (path == 0) {
            int i = this.unknownFields().hashCode() * 37;
            int a1 = HashUtil.hashField(this.device_guid, i, 37);
            int a2 = HashUtil.hashField(this.event_guid, a1, 37);
            int a3 = ListHashUtil.hashList(HashUtil.hashField(this.timestamp, a2, 37), this.threat_classes, 37);
            // As in the earlier steps, the running value is multiplied by 37 before the next field
            // is added. A null assessment_id adds 0.
            int i1 = (this.context.hashCode() + a3) * 37;
            return this.hashCode = i1 + (this.assessment_id != null ? this.assessment_id.hashCode() : 0);
        }
        return path;
    }

    @Override
    public String toString() {
        StringBuilder nodeRef = StringBuilders.startStringBuilder(NativeCore.getString(1879645870));
        nodeRef.append(Internal.sanitize(this.device_guid));
        nodeRef.append(NativeCore.getString(896507009)).append(Internal.sanitize(this.event_guid));
        nodeRef.append(NativeCore.getString(1092684235)).append(Internal.sanitize(this.timestamp));
        // The optional parts print only when present: an empty list or a null id leaves no text at
        // all.
        if (!this.threat_classes.isEmpty()) nodeRef.append(NativeCore.getString(2099338045)).append(this.threat_classes);
        nodeRef.append(NativeCore.getString(620312892)).append(this.context);
        if (this.assessment_id != null) nodeRef.append(NativeCore.getString(260642915)).append(this.assessment_id);
        return StringBuilderUtils.replaceAndAppend(nodeRef, 0, 2, NativeCore.getString(797386904), '}');
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<AnomalousTLSDetectionEvent, AnomalousTLSDetectionEvent.Builder> {
        public String device_guid;
        public String event_guid;
        public String timestamp;
        public List<ThreatClass> threat_classes;
        public TLSEventContext context;
        public Long assessment_id;

        {
            // Starts as an empty mutable list so decode can append one enum value at a time
            // through builder.threat_classes.add.
            this.threat_classes = Internal.newMutableList();
        }

        public AnomalousTLSDetectionEvent.Builder device_guid(String device_guid) {
            this.device_guid = device_guid;
            return this;
        }

        public AnomalousTLSDetectionEvent.Builder event_guid(String event_guid) {
            this.event_guid = event_guid;
            return this;
        }

        public AnomalousTLSDetectionEvent.Builder timestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public AnomalousTLSDetectionEvent.Builder threat_classes(List<ThreatClass> threat_classes) {
            // Null elements are rejected here, but the list is stored by reference. Caller changes
            // therefore show in the builder until build() makes its immutable copy.
            Internal.checkElementsNotNull(threat_classes);
            this.threat_classes = threat_classes;
            return this;
        }

        public AnomalousTLSDetectionEvent.Builder context(TLSEventContext context) {
            this.context = context;
            return this;
        }

        public AnomalousTLSDetectionEvent.Builder assessment_id(Long assessment_id) {
            this.assessment_id = assessment_id;
            return this;
        }

        @Override
        public AnomalousTLSDetectionEvent build() {
            // Only these four fields are required. An empty threat_classes or a null assessment_id
            // is accepted. For example, a builder with everything set except context throws, and
            // the thrown error names only the missing field.
            if (this.device_guid == null || this.event_guid == null || this.timestamp == null || this.context == null)
                throw Internal.missingRequiredFields(this.device_guid, NativeCore.getString(1652879782), this.event_guid, NativeCore.getString(1573982428), this.timestamp, NativeCore.getString(181965696), this.context, NativeCore.getString(2046925611));
            else
                return new AnomalousTLSDetectionEvent(this.device_guid, this.event_guid, this.timestamp, this.threat_classes, this.context, this.assessment_id, this.buildUnknownFields());
        }
    }

  public static final class DetectionEventAdapter extends ProtoAdapter<AnomalousTLSDetectionEvent> {
    public DetectionEventAdapter() {
      // LENGTH_DELIMITED because the message is written as a length-prefixed byte block when
      // embedded; the syntax is proto2.
      super(FieldEncoding.LENGTH_DELIMITED,
          AnomalousTLSDetectionEvent.class,
          NativeCore.getString(1585562478),
          Syntax.PROTO_2,
          null,
          NativeCore.getString(1081730389));
    }

    @Override
    public int encodedSize(AnomalousTLSDetectionEvent value) {
      // Must match exactly what encode writes. A null assessment_id adds 0 bytes, an empty list
      // adds 0, and unknown fields count by their raw byte length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_guid)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.event_guid)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.timestamp)
          + ThreatClass.ADAPTER.asRepeated().encodedSizeWithTag(4, value.threat_classes)
          + TLSEventContext.ADAPTER.encodedSizeWithTag(5, value.context)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.assessment_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AnomalousTLSDetectionEvent value) throws IOException {
      // The forward writer emits tags 1 through 6 in ascending order, then appends the
      // unknown-field bytes unchanged.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_guid);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.event_guid);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timestamp);
      ThreatClass.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.threat_classes);
      TLSEventContext.ADAPTER.encodeWithTag(writer, 5, value.context);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.assessment_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, AnomalousTLSDetectionEvent value)
        throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so the steps run backwards (unknown
      // fields first, tag 1 last) to produce the same byte layout as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.assessment_id);
      TLSEventContext.ADAPTER.encodeWithTag(writer, 5, value.context);
      ThreatClass.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.threat_classes);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.event_guid);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_guid);
    }

    @Override
    public AnomalousTLSDetectionEvent decode(ProtoReader reader) throws IOException {
      AnomalousTLSDetectionEvent.Builder builder = new AnomalousTLSDetectionEvent.Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. Tags may come in any order. A
      // repeated scalar tag overwrites the earlier value through its setter, while tag 4 appends.
      for (int result; (result = reader.nextTag()) != -1; ) {
        switch (result) {
          case 1:
            builder.device_guid(ProtoAdapter.STRING.decode(reader));
            break;
          case 2:
            builder.event_guid(ProtoAdapter.STRING.decode(reader));
            break;
          case 3:
            builder.timestamp(ProtoAdapter.STRING.decode(reader));
            break;
          case 4:
            try {
              // Each tag-4 occurrence adds one value. A number with no matching ThreatClass
              // constant is kept as an unknown varint under tag 4, so re-encoding preserves it
              // instead of dropping it.
              builder.threat_classes.add(ThreatClass.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(result, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          case 5:
            builder.context(TLSEventContext.ADAPTER.decode(reader));
            break;
          case 6:
            builder.assessment_id(ProtoAdapter.INT64.decode(reader));
            break;
          default:
            // Unrecognised tags are skipped and buffered by the reader; after the loop they are
            // attached to the builder as unknown fields.
            reader.readUnknownField(result);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // build() throws if the input lacked any required tag, so incomplete bytes fail instead of
      // yielding a partly filled message.
      return builder.build();
    }

    @Override
    public AnomalousTLSDetectionEvent redact(AnomalousTLSDetectionEvent value) {
      Builder builder = value.newBuilder();
      // Only context is redacted. The strings, the enum list and assessment_id are kept as they
      // were, and unknown fields are dropped because their contents cannot be inspected.
      builder.context = TLSEventContext.ADAPTER.redact(builder.context);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
