/*
 * Models one device settings update as a Wire protobuf message: an optional timestamp and trace_id
 * plus at most one settings payload taken from a nine-member oneof named settings_document.
 * Builder collects values, and each oneof setter clears the other eight members. build() passes
 * them to the validating constructor, which throws if more than one payload is set.
 * ProtoAdapter_DeviceSettingsUpdate turns instances into wire bytes and back, decoding through the
 * same Builder so the oneof rule holds on parse. Its redact path rebuilds the message with every
 * payload redacted and unknown fields dropped.
 */
package com.peltara.settings.events;

import com.peltara.events.StringBuilderUtils;
import com.peltara.settings.events.device.DeviceAdminSettings;
import com.peltara.settings.events.device.MissingDeviceSettings;
import com.peltara.settings.events.device.PcpSettings;
import com.peltara.settings.events.device.SecurityScanSettings;
import com.peltara.settings.events.device.SmishingSettings;
import com.peltara.settings.events.device.SystemAdvisorSettings;
import com.peltara.settings.events.device.VishingCallSettings;
import com.peltara.settings.events.shared.LanguageSettings;
import com.peltara.settings.events.user.TimeSettings;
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

import okio.ByteString;

import app.strings.NativeCore;

/**
 * Instances are immutable. All eleven payload fields are final, and the unknown fields captured at
 * construction go to the Message superclass, so equals, hashCode and encoding also cover fields
 * this class does not name.
 */
public final class DeviceSettingsUpdate extends Message<DeviceSettingsUpdate, com.peltara.settings.events.DeviceSettingsUpdate.Builder> {
   /**
    * Shared codec for this type, used by encode and decode calls and passed to the superclass by
    * every constructor; Wire adapter annotations on other messages can point at it as
    * DeviceSettingsUpdate#ADAPTER.
    */
   public static final ProtoAdapter<DeviceSettingsUpdate> ADAPTER = new DeviceSettingsUpdate.ProtoAdapter_DeviceSettingsUpdate();
   public static final String DEFAULT_TIMESTAMP = "";
   public static final String DEFAULT_TRACE_ID = "";
   /**
    * Metadata fields sit outside the oneof, on high tags 1000 and 1001, so they can be set
    * alongside whichever payload is present.
    */
   @WireField(
      tag = 1000,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String timestamp;
   @WireField(
      tag = 1001,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String trace_id;
   /**
    * This field and the eight below share oneof settings_document, on tags 1 to 9. The constructor
    * guarantees that at most one of the nine is non-null, and all nine may be null.
    */
   @WireField(
      tag = 1,
      adapter = "com.peltara.settings.events.device.SecurityScanSettings#ADAPTER",
      oneofName = "settings_document"
   )
   public final SecurityScanSettings security_scan_settings;
   @WireField(
      tag = 2,
      adapter = "com.peltara.settings.events.device.SystemAdvisorSettings#ADAPTER",
      oneofName = "settings_document"
   )
   public final SystemAdvisorSettings system_advisor_settings;
   @WireField(
      tag = 3,
      adapter = "com.peltara.settings.events.device.PcpSettings#ADAPTER",
      oneofName = "settings_document"
   )
   public final PcpSettings pcp_settings;
   @WireField(
      tag = 4,
      adapter = "com.peltara.settings.events.shared.LanguageSettings#ADAPTER",
      oneofName = "settings_document"
   )
   public final LanguageSettings language_settings;
   @WireField(
      tag = 5,
      adapter = "com.peltara.settings.events.device.MissingDeviceSettings#ADAPTER",
      oneofName = "settings_document"
   )
   public final MissingDeviceSettings missing_device_settings;
   @WireField(
      tag = 6,
      adapter = "com.peltara.settings.events.user.TimeSettings#ADAPTER",
      oneofName = "settings_document"
   )
   public final TimeSettings time_settings;
   @WireField(
      tag = 7,
      adapter = "com.peltara.settings.events.device.DeviceAdminSettings#ADAPTER",
      oneofName = "settings_document"
   )
   public final DeviceAdminSettings device_admin_settings;
   @WireField(
      tag = 8,
      adapter = "com.peltara.settings.events.device.SmishingSettings#ADAPTER",
      oneofName = "settings_document"
   )
   public final SmishingSettings smishing_settings;
   @WireField(
      tag = 9,
      adapter = "com.peltara.settings.events.device.VishingCallSettings#ADAPTER",
      oneofName = "settings_document"
   )
   public final VishingCallSettings vishing_incoming_call_settings;

   /**
    * Convenience constructor for code with no unknown fields to keep; it delegates with
    * ByteString.EMPTY, so the oneof check below still runs.
    */
   public DeviceSettingsUpdate(String timestamp, String traceId, SecurityScanSettings securityScanSettings, SystemAdvisorSettings systemAdvisorSettings, PcpSettings pcpSettings, LanguageSettings languageSettings, MissingDeviceSettings missingDeviceSettings, TimeSettings timeSettings, DeviceAdminSettings deviceAdminSettings, SmishingSettings smishingSettings, VishingCallSettings vishingIncomingCallSettings) {
      this(timestamp, traceId, securityScanSettings, systemAdvisorSettings, pcpSettings, languageSettings, missingDeviceSettings, timeSettings, deviceAdminSettings, smishingSettings, vishingIncomingCallSettings, ByteString.EMPTY);
   }

   /**
    * Main constructor, reached by Builder.build and so by every decode and redact. unknownFields
    * holds raw tag and value bytes that were not recognised and is written back out on encode.
    */
   public DeviceSettingsUpdate(String timestamp, String traceId, SecurityScanSettings securityScanSettings, SystemAdvisorSettings systemAdvisorSettings, PcpSettings pcpSettings, LanguageSettings languageSettings, MissingDeviceSettings missingDeviceSettings, TimeSettings timeSettings, DeviceAdminSettings deviceAdminSettings, SmishingSettings smishingSettings, VishingCallSettings vishingIncomingCallSettings, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      // Internal.countNonNull counts the non-null arguments among the nine payloads. For example,
      // passing both securityScanSettings and smishingSettings gives 2 and throws
      // IllegalArgumentException before any field is assigned, while passing none gives 0 and is
      // accepted.
      if(Internal.countNonNull(securityScanSettings, systemAdvisorSettings, pcpSettings, languageSettings, missingDeviceSettings, timeSettings, deviceAdminSettings, smishingSettings, vishingIncomingCallSettings) > 1) {
         throw new IllegalArgumentException("at most one of security_scan_settings, system_advisor_settings, pcp_settings, language_settings, missing_device_settings, time_settings, device_admin_settings, smishing_settings, vishing_incoming_call_settings may be non-null");
      } else {
         // These assignments sit in the else branch, so they run only after the oneof check
         // passes; the metadata strings and the payloads are stored exactly as given, null
         // included.
         this.timestamp = timestamp;
         this.trace_id = traceId;
         this.security_scan_settings = securityScanSettings;
         this.system_advisor_settings = systemAdvisorSettings;
         this.pcp_settings = pcpSettings;
         this.language_settings = languageSettings;
         this.missing_device_settings = missingDeviceSettings;
         this.time_settings = timeSettings;
         this.device_admin_settings = deviceAdminSettings;
         this.smishing_settings = smishingSettings;
         this.vishing_incoming_call_settings = vishingIncomingCallSettings;
      }
   }

   /**
    * Fields are copied straight into the builder's public fields instead of through the oneof
    * setters. That is enough because this message already satisfies the at-most-one rule, and
    * calling the setters would clear members for no gain.
    */
   public com.peltara.settings.events.DeviceSettingsUpdate.Builder newBuilder() {
      com.peltara.settings.events.DeviceSettingsUpdate.Builder builder = new com.peltara.settings.events.DeviceSettingsUpdate.Builder();
      builder.timestamp = this.timestamp;
      builder.trace_id = this.trace_id;
      builder.security_scan_settings = this.security_scan_settings;
      builder.system_advisor_settings = this.system_advisor_settings;
      builder.pcp_settings = this.pcp_settings;
      builder.language_settings = this.language_settings;
      builder.missing_device_settings = this.missing_device_settings;
      builder.time_settings = this.time_settings;
      builder.device_admin_settings = this.device_admin_settings;
      builder.smishing_settings = this.smishing_settings;
      builder.vishing_incoming_call_settings = this.vishing_incoming_call_settings;
      // Carrying the unknown fields over means newBuilder().build() encodes to the same bytes as
      // this message, even for tags this class does not model.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   /**
    * Two messages are equal only if they match field for field, including the raw unknown-field
    * bytes, so a message that went through redact can differ from its source even when every named
    * field matches.
    */
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof DeviceSettingsUpdate)) {
         return false;
      } else {
         DeviceSettingsUpdate o = (DeviceSettingsUpdate)other;
         // The checks short-circuit from left to right: unknown fields first, then timestamp,
         // trace_id and the nine payloads in tag order. Internal.equals treats two nulls as equal,
         // so unset fields on both sides match.
         return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.timestamp, o.timestamp)?false:(!Internal.equals(this.trace_id, o.trace_id)?false:(!Internal.equals(this.security_scan_settings, o.security_scan_settings)?false:(!Internal.equals(this.system_advisor_settings, o.system_advisor_settings)?false:(!Internal.equals(this.pcp_settings, o.pcp_settings)?false:(!Internal.equals(this.language_settings, o.language_settings)?false:(!Internal.equals(this.missing_device_settings, o.missing_device_settings)?false:(!Internal.equals(this.time_settings, o.time_settings)?false:(!Internal.equals(this.device_admin_settings, o.device_admin_settings)?false:(!Internal.equals(this.smishing_settings, o.smishing_settings)?false:Internal.equals(this.vishing_incoming_call_settings, o.vishing_incoming_call_settings)))))))))));
      }
   }

   /**
    * Lazily computes the hash and caches it in the hashCode field inherited from Message, where 0
    * means not yet computed. A message whose true hash is 0 therefore recomputes it on every call,
    * with the same result.
    */
   public int hashCode() {
      int result = this.hashCode;
      // The fold starts from the unknown-field hash and, for each of the eleven fields, multiplies
      // by 37 and adds that field's hash, or 0 when it is null. With all fields null the result is
      // the unknown-field hash times 37 to the eleventh power, wrapping on int overflow.
      if(result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.timestamp != null?this.timestamp.hashCode():0);
         result = result * 37 + (this.trace_id != null?this.trace_id.hashCode():0);
         result = result * 37 + (this.security_scan_settings != null?this.security_scan_settings.hashCode():0);
         result = result * 37 + (this.system_advisor_settings != null?this.system_advisor_settings.hashCode():0);
         result = result * 37 + (this.pcp_settings != null?this.pcp_settings.hashCode():0);
         result = result * 37 + (this.language_settings != null?this.language_settings.hashCode():0);
         result = result * 37 + (this.missing_device_settings != null?this.missing_device_settings.hashCode():0);
         result = result * 37 + (this.time_settings != null?this.time_settings.hashCode():0);
         result = result * 37 + (this.device_admin_settings != null?this.device_admin_settings.hashCode():0);
         result = result * 37 + (this.smishing_settings != null?this.smishing_settings.hashCode():0);
         result = result * 37 + (this.vishing_incoming_call_settings != null?this.vishing_incoming_call_settings.hashCode():0);
         // Caching is harmless because every field is final, so the hash of an instance cannot
         // change after construction.
         this.hashCode = result;
      }

      return result;
   }

   /**
    * Appends a looked-up label and the value only for non-null fields, so unset payloads leave no
    * trace in the text. String fields go through Internal.sanitize, while nested messages
    * contribute their own toString output.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.timestamp != null) {
         builder.append(NativeCore.getString(595023950)).append(Internal.sanitize(this.timestamp));
      }

      if(this.trace_id != null) {
         builder.append(NativeCore.getString(1599117128)).append(Internal.sanitize(this.trace_id));
      }

      if(this.security_scan_settings != null) {
         builder.append(NativeCore.getString(405495890)).append(this.security_scan_settings);
      }

      if(this.system_advisor_settings != null) {
         builder.append(NativeCore.getString(497121680)).append(this.system_advisor_settings);
      }

      if(this.pcp_settings != null) {
         builder.append(NativeCore.getString(1996195157)).append(this.pcp_settings);
      }

      if(this.language_settings != null) {
         builder.append(NativeCore.getString(2060273849)).append(this.language_settings);
      }

      if(this.missing_device_settings != null) {
         builder.append(NativeCore.getString(412168379)).append(this.missing_device_settings);
      }

      if(this.time_settings != null) {
         builder.append(NativeCore.getString(264703776)).append(this.time_settings);
      }

      if(this.device_admin_settings != null) {
         builder.append(NativeCore.getString(562385492)).append(this.device_admin_settings);
      }

      if(this.smishing_settings != null) {
         builder.append(NativeCore.getString(849838207)).append(this.smishing_settings);
      }

      if(this.vishing_incoming_call_settings != null) {
         builder.append(NativeCore.getString(1615886094)).append(this.vishing_incoming_call_settings);
      }

      // The final text comes from StringBuilderUtils.replaceAndAppend, given the buffer, the
      // indices 0 and 2, another looked-up string and the character '}'. When every field is null
      // the buffer is still empty at this call.
      return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(723583300), '}');
   }

   /**
    * Mutable builder used by callers, newBuilder, decode and redact. The named setters keep the
    * oneof valid, but the public fields can also be assigned directly, which skips that clearing
    * and leaves it to the constructor check in build() to reject two payloads.
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<DeviceSettingsUpdate, com.peltara.settings.events.DeviceSettingsUpdate.Builder> {
      public DeviceAdminSettings device_admin_settings;
      public LanguageSettings language_settings;
      public MissingDeviceSettings missing_device_settings;
      public PcpSettings pcp_settings;
      public SecurityScanSettings security_scan_settings;
      public SmishingSettings smishing_settings;
      public SystemAdvisorSettings system_advisor_settings;
      public TimeSettings time_settings;
      public String timestamp;
      public String trace_id;
      public VishingCallSettings vishing_incoming_call_settings;


      /**
       * Each oneof setter stores its argument and nulls the other eight members, so the last
       * setter called wins. For example, pcp_settings(p) followed by device_admin_settings(d)
       * leaves only d set, and passing null clears the whole oneof.
       */
      public Builder device_admin_settings(DeviceAdminSettings device_admin_settings) {
         this.device_admin_settings = device_admin_settings;
         this.security_scan_settings = null;
         this.system_advisor_settings = null;
         this.pcp_settings = null;
         this.language_settings = null;
         this.missing_device_settings = null;
         this.time_settings = null;
         this.smishing_settings = null;
         this.vishing_incoming_call_settings = null;
         return this;
      }

      public Builder language_settings(LanguageSettings language_settings) {
         this.language_settings = language_settings;
         this.security_scan_settings = null;
         this.system_advisor_settings = null;
         this.pcp_settings = null;
         this.missing_device_settings = null;
         this.time_settings = null;
         this.device_admin_settings = null;
         this.smishing_settings = null;
         this.vishing_incoming_call_settings = null;
         return this;
      }

      public Builder missing_device_settings(MissingDeviceSettings missing_device_settings) {
         this.missing_device_settings = missing_device_settings;
         this.security_scan_settings = null;
         this.system_advisor_settings = null;
         this.pcp_settings = null;
         this.language_settings = null;
         this.time_settings = null;
         this.device_admin_settings = null;
         this.smishing_settings = null;
         this.vishing_incoming_call_settings = null;
         return this;
      }

      public Builder pcp_settings(PcpSettings pcp_settings) {
         this.pcp_settings = pcp_settings;
         this.security_scan_settings = null;
         this.system_advisor_settings = null;
         this.language_settings = null;
         this.missing_device_settings = null;
         this.time_settings = null;
         this.device_admin_settings = null;
         this.smishing_settings = null;
         this.vishing_incoming_call_settings = null;
         return this;
      }

      public Builder security_scan_settings(SecurityScanSettings security_scan_settings) {
         this.security_scan_settings = security_scan_settings;
         this.system_advisor_settings = null;
         this.pcp_settings = null;
         this.language_settings = null;
         this.missing_device_settings = null;
         this.time_settings = null;
         this.device_admin_settings = null;
         this.smishing_settings = null;
         this.vishing_incoming_call_settings = null;
         return this;
      }

      public Builder smishing_settings(SmishingSettings smishing_settings) {
         this.smishing_settings = smishing_settings;
         this.security_scan_settings = null;
         this.system_advisor_settings = null;
         this.pcp_settings = null;
         this.language_settings = null;
         this.missing_device_settings = null;
         this.time_settings = null;
         this.device_admin_settings = null;
         this.vishing_incoming_call_settings = null;
         return this;
      }

      public Builder system_advisor_settings(SystemAdvisorSettings system_advisor_settings) {
         this.system_advisor_settings = system_advisor_settings;
         this.security_scan_settings = null;
         this.pcp_settings = null;
         this.language_settings = null;
         this.missing_device_settings = null;
         this.time_settings = null;
         this.device_admin_settings = null;
         this.smishing_settings = null;
         this.vishing_incoming_call_settings = null;
         return this;
      }

      public Builder time_settings(TimeSettings time_settings) {
         this.time_settings = time_settings;
         this.security_scan_settings = null;
         this.system_advisor_settings = null;
         this.pcp_settings = null;
         this.language_settings = null;
         this.missing_device_settings = null;
         this.device_admin_settings = null;
         this.smishing_settings = null;
         this.vishing_incoming_call_settings = null;
         return this;
      }

      /**
       * The metadata setters touch only their own field and never disturb the oneof payload.
       */
      public Builder timestamp(String timestamp) {
         this.timestamp = timestamp;
         return this;
      }

      public Builder trace_id(String trace_id) {
         this.trace_id = trace_id;
         return this;
      }

      public Builder vishing_incoming_call_settings(VishingCallSettings vishing_incoming_call_settings) {
         this.vishing_incoming_call_settings = vishing_incoming_call_settings;
         this.security_scan_settings = null;
         this.system_advisor_settings = null;
         this.pcp_settings = null;
         this.language_settings = null;
         this.missing_device_settings = null;
         this.time_settings = null;
         this.device_admin_settings = null;
         this.smishing_settings = null;
         return this;
      }

      /**
       * This is where the at-most-one rule is enforced for builder users; buildUnknownFields
       * supplies whatever unknown bytes were added and not cleared.
       */
      public DeviceSettingsUpdate build() {
         return new DeviceSettingsUpdate(this.timestamp, this.trace_id, this.security_scan_settings, this.system_advisor_settings, this.pcp_settings, this.language_settings, this.missing_device_settings, this.time_settings, this.device_admin_settings, this.smishing_settings, this.vishing_incoming_call_settings, this.buildUnknownFields());
      }
   }

   /**
    * Protobuf codec for DeviceSettingsUpdate. encodedSize and both encode methods must agree on
    * the same fields and tags, and decode maps each tag back through the builder.
    */
   public static final class ProtoAdapter_DeviceSettingsUpdate extends ProtoAdapter<DeviceSettingsUpdate> {
      public ProtoAdapter_DeviceSettingsUpdate() {
         // Registers the message as length-delimited proto2 under its type URL and the source path
         // settings/settings_update.proto; the null argument is the identity value, meaning the
         // type has none.
         super(FieldEncoding.LENGTH_DELIMITED, DeviceSettingsUpdate.class, "type.googleapis.com/settings.events.DeviceSettingsUpdate", Syntax.PROTO_2, null, "settings/settings_update.proto");
      }

      /**
       * Sums the tagged size of each field plus the raw unknown bytes. Wire's encodedSizeWithTag
       * returns 0 for a null value, so unset fields, including the eight absent oneof members, add
       * nothing.
       */
      public int encodedSize(DeviceSettingsUpdate value) {
         return STRING.encodedSizeWithTag(1000, value.timestamp) + STRING.encodedSizeWithTag(1001, value.trace_id) + SecurityScanSettings.ADAPTER.encodedSizeWithTag(1, value.security_scan_settings) + SystemAdvisorSettings.ADAPTER.encodedSizeWithTag(2, value.system_advisor_settings) + PcpSettings.ADAPTER.encodedSizeWithTag(3, value.pcp_settings) + LanguageSettings.ADAPTER.encodedSizeWithTag(4, value.language_settings) + MissingDeviceSettings.ADAPTER.encodedSizeWithTag(5, value.missing_device_settings) + TimeSettings.ADAPTER.encodedSizeWithTag(6, value.time_settings) + DeviceAdminSettings.ADAPTER.encodedSizeWithTag(7, value.device_admin_settings) + SmishingSettings.ADAPTER.encodedSizeWithTag(8, value.smishing_settings) + VishingCallSettings.ADAPTER.encodedSizeWithTag(9, value.vishing_incoming_call_settings) + value.unknownFields().size();
      }

      /**
       * Writes the metadata tags 1000 and 1001 before payload tags 1 to 9. Protobuf readers accept
       * fields in any order, and decode here switches on each tag as it arrives.
       */
      public void encode(ProtoWriter writer, DeviceSettingsUpdate value) throws IOException {
         STRING.encodeWithTag(writer, 1000, value.timestamp);
         STRING.encodeWithTag(writer, 1001, value.trace_id);
         SecurityScanSettings.ADAPTER.encodeWithTag(writer, 1, value.security_scan_settings);
         SystemAdvisorSettings.ADAPTER.encodeWithTag(writer, 2, value.system_advisor_settings);
         PcpSettings.ADAPTER.encodeWithTag(writer, 3, value.pcp_settings);
         LanguageSettings.ADAPTER.encodeWithTag(writer, 4, value.language_settings);
         MissingDeviceSettings.ADAPTER.encodeWithTag(writer, 5, value.missing_device_settings);
         TimeSettings.ADAPTER.encodeWithTag(writer, 6, value.time_settings);
         DeviceAdminSettings.ADAPTER.encodeWithTag(writer, 7, value.device_admin_settings);
         SmishingSettings.ADAPTER.encodeWithTag(writer, 8, value.smishing_settings);
         VishingCallSettings.ADAPTER.encodeWithTag(writer, 9, value.vishing_incoming_call_settings);
         // Unknown fields are appended verbatim after the known ones, which keeps unrecognised
         // tags intact when a message is decoded and re-encoded.
         writer.writeBytes(value.unknownFields());
      }

      // The reverse writer takes the fields in descending order.
      public void encode(ReverseProtoWriter writer, DeviceSettingsUpdate value) throws IOException {
         // Writing the unknown bytes first and tag 1000 last makes the finished buffer match the
         // forward encode above, with metadata first and unknown bytes at the end.
         writer.writeBytes(value.unknownFields());
         VishingCallSettings.ADAPTER.encodeWithTag(writer, 9, value.vishing_incoming_call_settings);
         SmishingSettings.ADAPTER.encodeWithTag(writer, 8, value.smishing_settings);
         DeviceAdminSettings.ADAPTER.encodeWithTag(writer, 7, value.device_admin_settings);
         TimeSettings.ADAPTER.encodeWithTag(writer, 6, value.time_settings);
         MissingDeviceSettings.ADAPTER.encodeWithTag(writer, 5, value.missing_device_settings);
         LanguageSettings.ADAPTER.encodeWithTag(writer, 4, value.language_settings);
         PcpSettings.ADAPTER.encodeWithTag(writer, 3, value.pcp_settings);
         SystemAdvisorSettings.ADAPTER.encodeWithTag(writer, 2, value.system_advisor_settings);
         SecurityScanSettings.ADAPTER.encodeWithTag(writer, 1, value.security_scan_settings);
         STRING.encodeWithTag(writer, 1001, value.trace_id);
         STRING.encodeWithTag(writer, 1000, value.timestamp);
      }

      /**
       * Reads tag by tag into a fresh Builder until the reader reports the end of this message,
       * then validates through build(). The token from beginMessage must be passed back to
       * endMessageAndGetUnknownFields so the reader closes the correct nested message.
       */
      public DeviceSettingsUpdate decode(ProtoReader reader) throws IOException {
         com.peltara.settings.events.DeviceSettingsUpdate.Builder builder = new com.peltara.settings.events.DeviceSettingsUpdate.Builder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            // A tag of -1 marks the end of this message's bytes. Unknown fields gathered while
            // reading are attached to the builder before build() runs.
            if(tag == -1) {
               builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
               return builder.build();
            }

            // Payload tags go through the oneof setters, so input carrying several payload tags
            // still decodes: tag 1 followed by tag 8 yields a message holding only the smishing
            // settings, and the constructor check never fires.
            switch(tag) {
            case 1:
               builder.security_scan_settings((SecurityScanSettings)SecurityScanSettings.ADAPTER.decode(reader));
               break;
            case 2:
               builder.system_advisor_settings((SystemAdvisorSettings)SystemAdvisorSettings.ADAPTER.decode(reader));
               break;
            case 3:
               builder.pcp_settings(PcpSettings.ADAPTER.decode(reader));
               break;
            case 4:
               builder.language_settings((LanguageSettings)LanguageSettings.ADAPTER.decode(reader));
               break;
            case 5:
               builder.missing_device_settings((MissingDeviceSettings)MissingDeviceSettings.ADAPTER.decode(reader));
               break;
            case 6:
               builder.time_settings((TimeSettings)TimeSettings.ADAPTER.decode(reader));
               break;
            case 7:
               builder.device_admin_settings(DeviceAdminSettings.ADAPTER.decode(reader));
               break;
            case 8:
               builder.smishing_settings((SmishingSettings)SmishingSettings.ADAPTER.decode(reader));
               break;
            case 9:
               builder.vishing_incoming_call_settings((VishingCallSettings)VishingCallSettings.ADAPTER.decode(reader));
               break;
            case 1000:
               builder.timestamp(STRING.decode(reader));
               break;
            case 1001:
               builder.trace_id(STRING.decode(reader));
               break;
            // Unrecognised tags are not an error. readUnknownField keeps their bytes so they
            // survive a later encode.
            default:
               reader.readUnknownField(tag);
            }
         }
      }

      /**
       * Builds a redacted copy. timestamp and trace_id are kept unchanged, the one present payload
       * is redacted, and unknown fields are dropped at both levels. Assigning builder fields
       * directly is fine here because each branch replaces only a member that is already non-null,
       * so the oneof count does not change.
       */
      public DeviceSettingsUpdate redact(DeviceSettingsUpdate value) {
         com.peltara.settings.events.DeviceSettingsUpdate.Builder builder = value.newBuilder();
         // Each payload type's own adapter redact produces its redacted form; a null member is
         // skipped because there is nothing to redact.
         if(builder.security_scan_settings != null) {
            builder.security_scan_settings = (SecurityScanSettings)SecurityScanSettings.ADAPTER.redact(builder.security_scan_settings);
         }

         if(builder.system_advisor_settings != null) {
            builder.system_advisor_settings = (SystemAdvisorSettings)SystemAdvisorSettings.ADAPTER.redact(builder.system_advisor_settings);
         }

         if(builder.pcp_settings != null) {
            builder.pcp_settings = PcpSettings.ADAPTER.redact(builder.pcp_settings);
         }

         if(builder.language_settings != null) {
            builder.language_settings = (LanguageSettings)LanguageSettings.ADAPTER.redact(builder.language_settings);
         }

         if(builder.missing_device_settings != null) {
            // Copies the message with its unknown fields dropped.
            MissingDeviceSettings missingDeviceSettings = builder.missing_device_settings;
            MissingDeviceSettings.Builder missingBuilder = new MissingDeviceSettings.Builder();
            missingBuilder.activated = missingDeviceSettings.activated;
            missingBuilder.lockState = missingDeviceSettings.lockState;
            missingBuilder.wipeState = missingDeviceSettings.wipeState;
            missingBuilder.sirenEnabled = missingDeviceSettings.sirenEnabled;
            missingBuilder.notifyEnabled = missingDeviceSettings.notifyEnabled;
            missingBuilder.addUnknownFields(missingDeviceSettings.unknownFields());
            // Clearing right after adding the unknown fields means buildUnknownFields returns no
            // bytes, while activated, lockState, wipeState, sirenEnabled and notifyEnabled are
            // carried over unchanged.
            missingBuilder.clearUnknownFields();
            builder.missing_device_settings = new MissingDeviceSettings(missingBuilder.activated, missingBuilder.lockState, missingBuilder.wipeState, missingBuilder.sirenEnabled, missingBuilder.notifyEnabled, missingBuilder.buildUnknownFields());
         }

         if(builder.time_settings != null) {
            builder.time_settings = (TimeSettings)TimeSettings.ADAPTER.redact(builder.time_settings);
         }

         if(builder.device_admin_settings != null) {
            builder.device_admin_settings = DeviceAdminSettings.ADAPTER.redact(builder.device_admin_settings);
         }

         if(builder.smishing_settings != null) {
            // Copies the message with its unknown fields dropped.
            SmishingSettings smishingSettings = builder.smishing_settings;
            SmishingSettings.Builder smishingBuilder = new SmishingSettings.Builder();
            smishingBuilder.message = smishingSettings.message;
            smishingBuilder.enabled = smishingSettings.enabled;
            smishingBuilder.addUnknownFields(smishingSettings.unknownFields());
            smishingBuilder.clearUnknownFields();
            // Like the missing-device branch, message and enabled are copied as they are and only
            // the unknown fields are lost.
            String smishingValue = smishingBuilder.message;
            Boolean smishingEnabled = smishingBuilder.enabled;
            // The constructor call passes enabled first and message second, the reverse of the
            // order the builder fields are assigned above.
            builder.smishing_settings = new SmishingSettings(smishingEnabled, smishingValue, smishingBuilder.buildUnknownFields());
         }

         if(builder.vishing_incoming_call_settings != null) {
            builder.vishing_incoming_call_settings = (VishingCallSettings)VishingCallSettings.ADAPTER.redact(builder.vishing_incoming_call_settings);
         }

         // Drops this message's own unknown fields, so the redacted message encodes only the named
         // fields.
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
