/*
 * Defines an immutable proto2 message carrying an event's numeric id, a required response value, a
 * list of assessments and several optional strings, plus the builder and adapter that move it to
 * and from the wire. Bytes enter through ResponseEventAdapter.decode, which fills a Builder tag by
 * tag and calls build(), the one place that enforces the two required fields. A built message goes
 * back to bytes through encodedSize and either encode overload, and newBuilder copies it into a
 * Builder for edits. Fields the adapter does not recognise are kept as unknown fields and written
 * back out after the known ones.
 */
package com.peltara.security.events;

import text.StringBuilders;

import okio.ByteString;

import app.strings.NativeCore;

import com.peltara.bluffdale.messages.presence.ListHashUtil;
import com.peltara.events.StringBuilderUtils;
import com.peltara.security.events.enums.Response;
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

public final class ResponseEvent extends Message<ResponseEvent, ResponseEvent.Builder> {
  /**
   * Single shared adapter: every constructor hands it to the Message superclass, and other
   * messages reach it through the "#ADAPTER" reference in their WireField annotations.
   */
  public static final ProtoAdapter<ResponseEvent> ADAPTER = new ResponseEventAdapter();

  /**
   * These defaults are only declared; an unset field stays null, and the adapters write nothing
   * for a null value, so a default never reaches the wire from here.
   */
  public static final Long DEFAULT_EVENT_ID = 0L;

  public static final String DEFAULT_DEVICE_GUID = "";

  public static final String DEFAULT_KEYMASTER_TOKEN = "";

  public static final String DEFAULT_TIMESTAMP = "";

  public static final Long DEFAULT_CLIENT_POLICY_VERSION = 0L;

  public static final String DEFAULT_URI = "";

  public static final String DEFAULT_PACKAGE_NAME = "";

  public static final Response DEFAULT_RESPONSE = Response.NO_ACTION;

  public static final String DEFAULT_EVENT_GUID = "";

  /**
   * The event ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public final Long event_id;

  /**
   * (Optional) The GUID of the device
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_guid;

  /**
   * The keymaster token
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String keymaster_token;

  /**
   * The event timestamp
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String timestamp;

  /**
   * The client policy version
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long client_policy_version;

  /**
   * (Optional) The URI
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uri;

  /**
   * (Optional) The package name of the associated app
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String package_name;

  /**
   * The response
   */
  @WireField(
      tag = 4,
      adapter = "com.peltara.security.events.enums.Response#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final Response response;

  /**
   * The assessments attached to this event
   */
  @WireField(
      tag = 5,
      adapter = "com.peltara.security.events.AssessmentMessage#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AssessmentMessage> assessments;

  /**
   * Identifier of the associated event
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String event_guid;

  /**
   * Builds a message with no unknown fields by passing ByteString.EMPTY to the full constructor.
   */
  public ResponseEvent(Long event_id, String device_guid, String keymaster_token, String timestamp,
      Long client_policy_version, String uri, String package_name, Response response,
      List<AssessmentMessage> assessments, String event_guid) {
    this(event_id, device_guid, keymaster_token, timestamp, client_policy_version, uri, package_name, response, assessments, event_guid, ByteString.EMPTY);
  }

  /**
   * Performs no required-field check of its own; build() is where event_id and response are
   * checked for null before this runs.
   */
  public ResponseEvent(Long event_id, String device_guid, String keymaster_token, String timestamp,
      Long client_policy_version, String uri, String package_name, Response response,
      List<AssessmentMessage> assessments, String event_guid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.event_id = event_id;
    this.device_guid = device_guid;
    this.keymaster_token = keymaster_token;
    this.timestamp = timestamp;
    this.client_policy_version = client_policy_version;
    this.uri = uri;
    this.package_name = package_name;
    this.response = response;
    // Stored as an immutable copy, so later changes to the list the caller or a builder still
    // holds cannot alter this message.
    this.assessments = Internal.immutableCopyOf("assessments", assessments);
    this.event_guid = event_guid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.event_id = event_id;
    builder.device_guid = device_guid;
    builder.keymaster_token = keymaster_token;
    builder.timestamp = timestamp;
    builder.client_policy_version = client_policy_version;
    builder.uri = uri;
    builder.package_name = package_name;
    builder.response = response;
    // Takes a mutable copy so the builder can add to or clear the list without touching this
    // message's immutable one.
    builder.assessments = Internal.copyOf(assessments);
    builder.event_guid = event_guid;
    // Carries unknown fields across, so a decode, edit and re-encode keeps data this class does
    // not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ResponseEvent)) {
      return false;
    }
    ResponseEvent o = (ResponseEvent) other;
    // event_id and response are compared with a direct equals call because build() guarantees both
    // are non-null; every optional field goes through Internal.equals, which also treats two nulls
    // as equal.
    return unknownFields().equals(o.unknownFields())
        && event_id.equals(o.event_id)
        && Internal.equals(device_guid, o.device_guid)
        && Internal.equals(keymaster_token, o.keymaster_token)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(client_policy_version, o.client_policy_version)
        && Internal.equals(uri, o.uri)
        && Internal.equals(package_name, o.package_name)
        && response.equals(o.response)
        && assessments.equals(o.assessments)
        && Internal.equals(event_guid, o.event_guid);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with zero meaning not yet computed, so a
    // message whose hash really is zero recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 before adding the next field's hash, and a
      // null optional field adds 0.
      result = result * 37 + event_id.hashCode();
      result = result * 37 + (device_guid != null ? device_guid.hashCode() : 0);
      result = result * 37 + (keymaster_token != null ? keymaster_token.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (client_policy_version != null ? client_policy_version.hashCode() : 0);
      result = result * 37 + (uri != null ? uri.hashCode() : 0);
      result = result * 37 + (package_name != null ? package_name.hashCode() : 0);
      result = result * 37 + response.hashCode();
      // Here the running value is multiplied by 37 before being passed with the list and the
      // factor 37 to ListHashUtil.hashList, and the next line adds event_guid without another
      // multiplication.
      result = ListHashUtil.hashList(result * 37, assessments, 37);
      result = result + (event_guid != null ? event_guid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each label comes from NativeCore.decode with a fixed numeric key, and every string value is
    // passed through Internal.sanitize before it is appended.
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.decode(457927838));
    builder.append(event_id);
    // A null optional field is left out of the text entirely, while the required event_id and
    // response are always printed.
    if (device_guid != null) {
      builder.append(NativeCore.decode(1455568019));
      builder.append(Internal.sanitize(device_guid));
    }
    if (keymaster_token != null) {
      builder.append(NativeCore.decode(1967506852));
      builder.append(Internal.sanitize(keymaster_token));
    }
    if (timestamp != null) {
      builder.append(NativeCore.decode(1184965207));
      builder.append(Internal.sanitize(timestamp));
    }
    if (client_policy_version != null) {
      builder.append(NativeCore.decode(555493581));
      builder.append(client_policy_version);
    }
    if (uri != null) {
      builder.append(NativeCore.decode(1291742613));
      builder.append(Internal.sanitize(uri));
    }
    if (package_name != null) {
      builder.append(NativeCore.decode(246305986));
      builder.append(Internal.sanitize(package_name));
    }
    builder.append(NativeCore.decode(1622651183));
    builder.append(response);
    // The assessments are printed only when the list is non-empty; it is never null because the
    // constructor always stores a copy.
    if (!assessments.isEmpty()) {
      builder.append(NativeCore.decode(1815059619));
      builder.append(assessments);
    }
    if (event_guid != null) {
      builder.append(NativeCore.decode(1496223363));
      builder.append(Internal.sanitize(event_guid));
    }
    // The finished builder, the range 0 to 2, one more decoded string and a closing brace go to
    // StringBuilderUtils.replaceAndAppend, and its result is the returned text.
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decode(1578355414), '}');
  }

  /**
   * Mutable staging area whose public fields decode and newBuilder fill directly; nothing is
   * checked until build().
   */
  public static final class Builder extends Message.Builder<ResponseEvent, Builder> {
    public Long event_id;

    public String device_guid;

    public String keymaster_token;

    public String timestamp;

    public Long client_policy_version;

    public String uri;

    public String package_name;

    public Response response;

    public List<AssessmentMessage> assessments;

    public String event_guid;

    public Builder() {
      // Starts as an empty mutable list so decode can append each repeated tag-5 entry without a
      // null check.
      assessments = Internal.newMutableList();
    }

    /**
     * The event ID
     */
    public Builder event_id(Long event_id) {
      this.event_id = event_id;
      return this;
    }

    /**
     * (Optional) The GUID of the device
     */
    public Builder device_guid(String device_guid) {
      this.device_guid = device_guid;
      return this;
    }

    /**
     * The keymaster token
     */
    public Builder keymaster_token(String keymaster_token) {
      this.keymaster_token = keymaster_token;
      return this;
    }

    /**
     * The event timestamp
     */
    public Builder timestamp(String timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    /**
     * The client policy version
     */
    public Builder client_policy_version(Long client_policy_version) {
      this.client_policy_version = client_policy_version;
      return this;
    }

    /**
     * (Optional) The URI
     */
    public Builder uri(String uri) {
      this.uri = uri;
      return this;
    }

    /**
     * (Optional) The package name of the associated app
     */
    public Builder package_name(String package_name) {
      this.package_name = package_name;
      return this;
    }

    /**
     * The response
     */
    public Builder response(Response response) {
      this.response = response;
      return this;
    }

    /**
     * The assessments attached to this event
     */
    public Builder assessments(List<AssessmentMessage> assessments) {
      // Rejects a list holding null elements; the caller's list is kept as it is, not copied,
      // until build() makes the immutable copy.
      Internal.checkElementsNotNull(assessments);
      this.assessments = assessments;
      return this;
    }

    /**
     * Identifier of the associated event
     */
    public Builder event_guid(String event_guid) {
      this.event_guid = event_guid;
      return this;
    }

    @Override
    public ResponseEvent build() {
      // Example: a builder with only response set fails here with an exception naming event_id,
      // and an empty builder reports both missing names.
      if (event_id == null
          || response == null) {
        throw Internal.missingRequiredFields(event_id, "event_id",
            response, "response");
      }
      return new ResponseEvent(event_id, device_guid, keymaster_token, timestamp, client_policy_version, uri, package_name, response, assessments, event_guid, buildUnknownFields());
    }
  }

  public static final class ResponseEventAdapter extends ProtoAdapter<ResponseEvent> {
    public ResponseEventAdapter() {
      // Registers length-delimited encoding, the type URL, proto2 syntax, no identity value (the
      // null) and the path of the declaring .proto file.
      super(FieldEncoding.LENGTH_DELIMITED, ResponseEvent.class, "type.googleapis.com/security.events.ResponseEvent", Syntax.PROTO_2, null, "security_events/events.proto");
    }

    @Override
    public int encodedSize(ResponseEvent value) {
      // Must agree byte for byte with encode: each field adds its tag and value size, a null field
      // adds 0, an empty assessments list adds nothing, and the raw unknown-field bytes are added
      // at the end.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.event_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.device_guid)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.keymaster_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.timestamp)
          + ProtoAdapter.INT64.encodedSizeWithTag(10, value.client_policy_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.uri)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.package_name)
          + Response.ADAPTER.encodedSizeWithTag(4, value.response)
          + AssessmentMessage.ADAPTER.asRepeated().encodedSizeWithTag(5, value.assessments)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.event_guid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResponseEvent value) throws IOException {
      // Fields are written in declaration order (tags 1, 6, 7, 8, 10, 2, 3, 4, 5, 9), not in tag
      // order; a decoder accepts any order.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.event_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.device_guid);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.keymaster_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.timestamp);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.client_policy_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uri);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.package_name);
      Response.ADAPTER.encodeWithTag(writer, 4, value.response);
      AssessmentMessage.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.assessments);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.event_guid);
      // Unknown fields go last, after every known field.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ResponseEvent value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so this overload emits everything in
      // exactly the reverse order of the forward encode, and both produce the same bytes.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.event_guid);
      AssessmentMessage.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.assessments);
      Response.ADAPTER.encodeWithTag(writer, 4, value.response);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.package_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uri);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.client_policy_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.keymaster_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.device_guid);
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.event_id);
    }

    @Override
    public ResponseEvent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must be handed to endMessageAndGetUnknownFields below to close
      // this nested message and collect the fields it skipped.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and a tag that appears twice simply
      // overwrites the scalar value read earlier.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.event_id(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.device_guid(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.keymaster_token(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.timestamp(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.client_policy_version(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.uri(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.package_name(ProtoAdapter.STRING.decode(reader)); break;
          // A number that matches no Response constant is kept as an unknown varint under tag 4
          // instead of failing the read.
          case 4: {
            try {
              builder.response(Response.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Example: tag 4 carrying 99, if 99 is not a Response constant, is stored as unknown
              // field (4, VARINT, 99); with no other valid tag 4 the response stays null and
              // build() then throws.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each tag-5 occurrence decodes one AssessmentMessage and appends it, so the list keeps
          // the order seen on the wire.
          case 5: builder.assessments.add(AssessmentMessage.ADAPTER.decode(reader)); break;
          case 9: builder.event_guid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag not listed above is read and recorded by the reader, so it comes back in the
            // unknown fields collected after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown fields are attached before build(), so they survive a later re-encode.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ResponseEvent redact(ResponseEvent value) {
      // Scalar fields are copied over unchanged, since none of them is marked for redaction; only
      // the nested assessments are redacted, each through its own adapter.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.assessments, AssessmentMessage.ADAPTER);
      // Unknown fields are dropped because their contents cannot be checked for data that needs
      // redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
