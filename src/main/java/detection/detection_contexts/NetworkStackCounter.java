/*
 * Defines a proto2 message on the Wire runtime that pairs a counter kind enum (tag 1) with an
 * unsigned 32-bit count (tag 2). NetworkStackCounterAdapter encodes it forward or in reverse. It
 * decodes while keeping unrecognized tags and enum numbers as unknown bytes, and it redacts by
 * dropping those bytes. Instances are immutable and are changed through newBuilder, the Builder
 * and build.
 */
package detection.detection_contexts;

import com.peltara.events.StringBuilderUtils;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import app.strings.NativeCore;

import okio.ByteString;

public final class NetworkStackCounter extends Message<NetworkStackCounter, NetworkStackCounter.Builder> {
   public static final ProtoAdapter<NetworkStackCounter> ADAPTER = new NetworkStackCounter.NetworkStackCounterAdapter();
   /**
    * Neither default is applied by decode or build, so a missing field stays null rather than
    * taking these values.
    */
   public static final NetworkStackCounter.Type DEFAULT_TYPE = NetworkStackCounter.Type.ICMP_OUT_DEST_UNREACHS;
   public static final Integer DEFAULT_EVENT_COUNT = 0;
   @WireField(tag = 1, adapter = "detection.detection_contexts.NetworkStackCounter$Type#ADAPTER")
   public final NetworkStackCounter.Type type;
   /**
    * UINT32 writes the Integer as a varint, so small counts take few bytes: 5 takes 1 byte and 300
    * takes 2.
    */
   @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
   public final Integer event_count;

   public static final class NetworkStackCounterAdapter extends ProtoAdapter<NetworkStackCounter> {
      /**
       * Sums key and payload sizes of the present fields plus the unknown bytes. For example, type
       * ICMP_IN_ECHOS with event_count 300 gives 2 + 3 = 5 bytes.
       */
      @Override
      public final int encodedSize(NetworkStackCounter value) {
         return NetworkStackCounter.Type.ADAPTER.encodedSizeWithTag(1, value.type) + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.event_count) + value.unknownFields().size();
      }

      /**
       * Writes tag 1, then tag 2, with unknown bytes last, so re-encoding a decoded message keeps
       * its unrecognized data.
       */
      @Override
      public final void encode(ProtoWriter writer, NetworkStackCounter value) throws IOException {
         NetworkStackCounter.Type.ADAPTER.encodeWithTag(writer, 1, value.type);
         ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.event_count);
         writer.writeBytes(value.unknownFields());
      }

      /**
       * Runs in the mirror order of the forward encoder because ReverseProtoWriter builds its
       * buffer from the end; the resulting bytes match.
       */
      @Override
      public final void encode(ReverseProtoWriter writer, NetworkStackCounter value) throws IOException {
         writer.writeBytes(value.unknownFields());
         ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.event_count);
         NetworkStackCounter.Type.ADAPTER.encodeWithTag(writer, 1, value.type);
      }

      /**
       * Reads tags until -1. The last occurrence of a repeated tag wins, and any other tag is
       * retained through readUnknownField.
       */
      @Override
      public final NetworkStackCounter decode(ProtoReader reader) throws IOException {
         NetworkStackCounter.Builder builder = new NetworkStackCounter.Builder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if (tag == -1) {
               break;
            }

            switch(tag) {
            case 1:
               // An enum number outside 1 to 4 makes the adapter throw. The number is kept as a
               // VARINT unknown field under tag 1 instead of failing the whole decode.
               try {
                  builder.type(NetworkStackCounter.Type.ADAPTER.decode(reader));
               } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
               }
               break;
            case 2:
               builder.event_count(ProtoAdapter.UINT32.decode(reader));
               break;
            default:
               reader.readUnknownField(tag);
            }
         }

         // Merges the reader-collected unknown bytes after those already added for unmatched enum
         // numbers; the token from beginMessage must be passed back here.
         builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
         return builder.build();
      }

      /**
       * Copies both fields and drops only the unknown fields; neither declared field is redacted.
       */
      @Override
      public final NetworkStackCounter redact(NetworkStackCounter value) {
         NetworkStackCounter.Builder builder = value.newBuilder();
         Builder target = builder;
         target.clearUnknownFields();
         NetworkStackCounter redacted = builder.build();
         return redacted;
      }

      public NetworkStackCounterAdapter() {
         // The NativeCore lookups fill the type URL and source file arguments, and null leaves the
         // adapter with no identity value.
         super(FieldEncoding.LENGTH_DELIMITED, NetworkStackCounter.class, NativeCore.getString(582684753), Syntax.PROTO_2, null, NativeCore.getString(245374115));
      }
   }

   public enum Type implements WireEnum {
      ICMP_OUT_DEST_UNREACHS(1),
      ICMP_IN_ECHOS(2),
      ICMP_IN_REDIRECTS(3),
      TCP_OUTRSTS(4);

      public static final ProtoAdapter<NetworkStackCounter.Type> ADAPTER;
      public final int value;

      @Override
      public final int getValue() {
         return this.value;
      }

      /**
       * Returns null for numbers other than 1 to 4, which EnumAdapter reports as an unknown
       * constant.
       */
      public static NetworkStackCounter.Type fromValue(int value) {
         NetworkStackCounter.Type result;
         switch (value) {
            case 1:
               result = ICMP_OUT_DEST_UNREACHS;
               break;
            case 2:
               result = ICMP_IN_ECHOS;
               break;
            case 3:
               result = ICMP_IN_REDIRECTS;
               break;
            case 4:
               result = TCP_OUTRSTS;
               break;
            default:
               result = null;
         }

         return result;
      }

      private Type(int value) {
         this.value = value;
      }

      static {
         // Runs after the four constants exist, since enum constants initialize before the rest of
         // the static state.
         ADAPTER = new NetworkStackCounter.Type.TypeAdapter();
      }

      public static final class TypeAdapter extends EnumAdapter<NetworkStackCounter.Type> {
         @Override
         public final NetworkStackCounter.Type fromValue(int value) {
            return NetworkStackCounter.Type.fromValue(value);
         }

         public TypeAdapter() {
            super(NetworkStackCounter.Type.class, Syntax.PROTO_2, null);
         }
      }
   }

   /**
    * Chainable setters over public fields, which newBuilder assigns directly. Build performs no
    * checks, so both fields may be null.
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<NetworkStackCounter, NetworkStackCounter.Builder> {
      public NetworkStackCounter.Type type;
      public Integer event_count;

      public final NetworkStackCounter.Builder type(NetworkStackCounter.Type type) {
         this.type = type;
         return this;
      }

      public final NetworkStackCounter.Builder event_count(Integer event_count) {
         this.event_count = event_count;
         return this;
      }

      @Override
      public NetworkStackCounter build() {
         return new NetworkStackCounter(this.type, this.event_count, this.buildUnknownFields());
      }
   }

   public NetworkStackCounter(NetworkStackCounter.Type type, Integer event_count) {
      // Convenience form that passes ByteString.EMPTY as the unknown fields.
      this(type, event_count, ByteString.EMPTY);
   }

   public NetworkStackCounter(NetworkStackCounter.Type type, Integer event_count, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.type = type;
      this.event_count = event_count;
   }

   @Override
   public NetworkStackCounter.Builder newBuilder() {
      // Copies both fields and the unknown fields, so building without changes gives an equal
      // message.
      NetworkStackCounter.Builder created = new NetworkStackCounter.Builder();
      NetworkStackCounter.Builder builder = created;
      builder.type = this.type;
      builder.event_count = this.event_count;
      builder.addUnknownFields(this.unknownFields());
      return created;
   }

   /**
    * Equal only when the unknown bytes, type and event_count all match; Internal.equals treats two
    * nulls as equal.
    */
   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof NetworkStackCounter)) {
         return false;
      } else {
         return this.unknownFields().equals(((NetworkStackCounter)other).unknownFields()) && Internal.equals(this.type, ((NetworkStackCounter)other).type) && Internal.equals(this.event_count, ((NetworkStackCounter)other).event_count);
      }
   }

   /**
    * Caches the hash in the inherited hashCode field, where 0 means not computed. The value is
    * (u*37 + t)*37 + c, where u is the unknown fields hash and a null field contributes 0.
    */
   @Override
   public int hashCode() {
      int result = this.hashCode;
      if (result != 0) {
         result = this.hashCode;
      } else {
         result = this.unknownFields().hashCode();
         int hash = result * 37;
         NetworkStackCounter.Type type = this.type;
         int countHash = 0;
         int sum;
         if (type != null) {
            result = type.hashCode();
            sum = hash + result;
         } else {
            sum = hash;
         }

         hash = sum * 37;
         Integer count = this.event_count;
         sum = hash;
         if (count != null) {
            countHash = count.hashCode();
            sum = hash + countHash;
         }

         this.hashCode = sum;
         result = this.hashCode;
      }

      return result;
   }

   /**
    * Appends a label and value for each non-null field. It then hands the builder, positions 0 and
    * 2, a NativeCore string and a closing brace to StringBuilderUtils.replaceAndAppend.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.type != null) {
         builder.append(NativeCore.getString(190451515));
         builder.append(this.type);
      }
      if (this.event_count != null) {
         builder.append(NativeCore.getString(889927830));
         builder.append(this.event_count);
      }
      return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(981913668), '}');
   }
}
