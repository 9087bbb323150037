/*
 * Defines a proto2 message on the Wire runtime: an enum type and three strings under tags 1 to 4.
 * ArpIndicatorAdapter encodes it forward or in reverse. It decodes while keeping unrecognized tags
 * and enum numbers as unknown bytes, and it redacts by dropping those bytes. Instances are
 * immutable, and changes go through newBuilder, the Builder setters and build, which carry unknown
 * fields along.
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

public final class ArpIndicator extends Message<ArpIndicator, ArpIndicator.Builder> {
   /**
    * These defaults are null. Decoding never fills them in, so an absent string field stays null.
    */
   public static final String DEFAULT_INET_ADDRESS = null;
   public static final String DEFAULT_NEW_HARDWARE_ADDRESS = null;
   public static final String DEFAULT_PRIOR_HARDWARE_ADDRESS = null;
   public static final ProtoAdapter<ArpIndicator> ADAPTER;
   /**
    * Assigned GATEWAY in the static block, but decode does not apply it, so a missing tag 1 leaves
    * type null.
    */
   public static final ArpIndicator.Type DEFAULT_TYPE;
   @WireField(tag = 1, adapter = "detection.detection_contexts.ArpIndicator$Type#ADAPTER")
   public final ArpIndicator.Type type;
   @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String prior_hardware_address;
   @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String new_hardware_address;
   
   /**
    * Reads and writes ArpIndicator in protobuf wire format. Every encode path skips null fields,
    * because Wire's encodedSizeWithTag returns 0 and encodeWithTag writes nothing for a null
    * value.
    */
   public static final class ArpIndicatorAdapter extends ProtoAdapter<ArpIndicator> {
      public ArpIndicatorAdapter() {
         // The two NativeCore lookups fill the type URL and source file arguments. Messages embed
         // as length-delimited bytes, and the null argument gives the adapter no identity value.
         super(FieldEncoding.LENGTH_DELIMITED, ArpIndicator.class, NativeCore.getString(462224252), Syntax.PROTO_2, 
               null, NativeCore.getString(1216230918));
      }
      
      /**
       * Sums key, length and payload bytes for each present field, plus the raw unknown bytes. For
       * example, type GATEWAY costs 2 bytes (key, varint 1) and prior_hardware_address "ab" costs
       * 4 (key, length, two bytes), for a total of 6.
       */
      @Override
      public final int encodedSize(ArpIndicator value) {
         int size = ArpIndicator.Type.ADAPTER.encodedSizeWithTag(1, value.type);
         ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
         size += stringAdapter.encodedSizeWithTag(2, value.prior_hardware_address);
         stringAdapter = ProtoAdapter.STRING;
         size += stringAdapter.encodedSizeWithTag(3, value.new_hardware_address);
         stringAdapter = ProtoAdapter.STRING;
         size = size + stringAdapter.encodedSizeWithTag(4, value.inet_address) + value.unknownFields().size();
         return size;
      }

      /**
       * Writes fields in ascending tag order and appends unknown fields last, so a decoded message
       * re-encodes with its unrecognized data intact.
       */
      @Override
      public final void encode(ProtoWriter writer, ArpIndicator value) throws IOException {
         ArpIndicator.Type.ADAPTER.encodeWithTag(writer, 1, value.type);
         ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
         stringAdapter.encodeWithTag(writer, 2, value.prior_hardware_address);
         stringAdapter = ProtoAdapter.STRING;
         stringAdapter.encodeWithTag(writer, 3, value.new_hardware_address);
         stringAdapter = ProtoAdapter.STRING;
         stringAdapter.encodeWithTag(writer, 4, value.inet_address);
         writer.writeBytes(value.unknownFields());
      }

      /**
       * ReverseProtoWriter fills its buffer from the end, so these steps run in the mirror order
       * of the forward encoder to produce the same byte layout: unknown fields first, then tags 4
       * down to 1.
       */
      @Override
      public final void encode(ReverseProtoWriter writer, ArpIndicator value) throws IOException {
         writer.writeBytes(value.unknownFields());
         ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
         stringAdapter.encodeWithTag(writer, 4, value.inet_address);
         stringAdapter = ProtoAdapter.STRING;
         stringAdapter.encodeWithTag(writer, 3, value.new_hardware_address);
         stringAdapter = ProtoAdapter.STRING;
         stringAdapter.encodeWithTag(writer, 2, value.prior_hardware_address);
         ArpIndicator.Type.ADAPTER.encodeWithTag(writer, 1, value.type);
      }

      /**
       * Loops until nextTag returns -1 at the end of this message's bytes. A repeated tag
       * overwrites the earlier value, so the last one wins. Tags outside 1 to 4 are retained by
       * readUnknownField.
       */
      @Override
      public final ArpIndicator decode(ProtoReader reader) throws IOException {
         ArpIndicator.Builder builder = new ArpIndicator.Builder();
         long token = reader.beginMessage();

         while (true) {
            int tag = reader.nextTag();
            if (tag == -1)
               break;
            switch (tag) {
            case 1:
               // An enum number with no constant, such as 7, makes the enum adapter throw. The
               // number is then stored as a VARINT unknown field under tag 1, so it survives
               // re-encoding, while type keeps any earlier value.
               try {
                  builder.type(ArpIndicator.Type.ADAPTER.decode(reader));
               } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
               }
               break;
            case 2:
               builder.prior_hardware_address(ProtoAdapter.STRING.decode(reader));
               break;
            case 3:
               builder.new_hardware_address(ProtoAdapter.STRING.decode(reader));
               break;
            case 4:
               builder.inet_address(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               reader.readUnknownField(tag);
            }
         }

         // Appends the bytes readUnknownField kept after those the builder already holds from
         // unmatched enum numbers; the token from beginMessage must be passed back here.
         builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
         return builder.build();
      }

      /**
       * Produces a copy with the same four field values but no unknown fields.
       */
      @Override
      public final ArpIndicator redact(ArpIndicator value) {
         ArpIndicator.Builder builder = value.newBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }

   }
   
   @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String inet_address;

   public enum Type implements WireEnum {
      GATEWAY(1),
      DNS_SERVER(2);
      
      public static final ProtoAdapter<ArpIndicator.Type> ADAPTER = new ArpIndicator.Type.TypeAdapter();
      public final int value;
      
      /**
       * Maps a wire number to its constant and returns null for anything else. EnumAdapter treats
       * that null as an unknown constant, which is the exception decode catches.
       */
      public static ArpIndicator.Type fromValue(int value) {
         ArpIndicator.Type result;
         switch (value) {
         case 1:
            result = GATEWAY;
            break;
         case 2:
            result = DNS_SERVER;
            break;
         default:
            result = null;
         }

         return result;
      }

      @Override
      public final int getValue() {
         return this.value;
      }
      
      private Type(int value) {
         this.value = value;
      }

      public static final class TypeAdapter extends EnumAdapter<ArpIndicator.Type> {
         public TypeAdapter() {
            super(ArpIndicator.Type.class, Syntax.PROTO_2, null);
         }

         @Override
         public final ArpIndicator.Type fromValue(int value) {
            return ArpIndicator.Type.fromValue(value);
         }
      }
   }
   
   /**
    * Mutable, chainable collector for the four fields plus unknown fields. Its public fields can
    * also be assigned directly, as newBuilder does. Nothing is validated, so build accepts any
    * combination, including all null.
    */
   public static final class Builder extends 
            Message.Builder<ArpIndicator, ArpIndicator.Builder> {
       public ArpIndicator.Type type;
       public String prior_hardware_address;
       public String new_hardware_address;
       public String inet_address;


       public final ArpIndicator.Builder type(ArpIndicator.Type type) {
          this.type = type;
          return this;
       }

       public final ArpIndicator.Builder prior_hardware_address(String prior_hardware_address) {
          this.prior_hardware_address = prior_hardware_address;
          return this;
       }

       public final ArpIndicator.Builder new_hardware_address(String new_hardware_address) {
          this.new_hardware_address = new_hardware_address;
          return this;
       }

       public final ArpIndicator.Builder inet_address(String inet_address) {
          this.inet_address = inet_address;
          return this;
       }
       
       @Override
       public ArpIndicator build() {
          return new ArpIndicator(this.type, this.prior_hardware_address, this.new_hardware_address, 
        		  this.inet_address, this.buildUnknownFields());
       }


   }
   
   public ArpIndicator(ArpIndicator.Type type, String prior_hardware_address, 
                       String new_hardware_address, String inet_address, 
                       ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.type = type;
      this.prior_hardware_address = prior_hardware_address;
      this.new_hardware_address = new_hardware_address;
      this.inet_address = inet_address;
   }
   
   /**
    * Copies all four fields and the unknown fields, so calling build on the result without changes
    * yields a message equal to this one.
    */
   @Override
   public ArpIndicator.Builder newBuilder() {
	   ArpIndicator.Builder builder = new ArpIndicator.Builder();
      builder.type = this.type;
      builder.prior_hardware_address = this.prior_hardware_address;
      builder.new_hardware_address = this.new_hardware_address;
      builder.inet_address = this.inet_address;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   /**
    * Two messages are equal only when their unknown field bytes match and each of the four fields
    * is equal. Internal.equals treats two nulls as equal.
    */
   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof ArpIndicator) || !this.unknownFields().equals(((ArpIndicator)other)
           .unknownFields()) || !Internal.equals(this.type, ((ArpIndicator)other).type) || 
            !Internal.equals(this.prior_hardware_address, ((ArpIndicator)other).prior_hardware_address) || 
            !Internal.equals(this.new_hardware_address, ((ArpIndicator)other).new_hardware_address) || 
         !Internal.equals(this.inet_address, ((ArpIndicator)other).inet_address)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Computes the hash once and caches it in the inherited hashCode field, where 0 means not yet
    * computed, so a result of 0 is recomputed on each call. The value is
    * (((u*37+t)*37+p)*37+n)*37+i, where u is the unknown fields hash and a null field adds 0.
    */
   @Override
   public int hashCode() {
      int cached = this.hashCode;
      if (cached == 0) {
         int fieldsHash = this.unknownFields().hashCode();
         int result = fieldsHash * 37;
         ArpIndicator.Type type = this.type;
         int fieldHash = 0;
         int sum;
         if (type != null) {
            int typeHash = type.hashCode();
            sum = result + typeHash;
         } else {
            sum = result;
         }

         result = sum * 37;
         String field = this.prior_hardware_address;
         sum = result;
         if (field != null) {
            fieldHash = field.hashCode();
            sum = result + fieldHash;
         }

         result = sum * 37;
         field = this.new_hardware_address;
         sum = result;
         if (field != null) {
            fieldHash = field.hashCode();
            sum = result + fieldHash;
         }

         result = sum * 37;
         field = this.inet_address;
         sum = result;
         if (field != null) {
            fieldHash = field.hashCode();
            sum = result + fieldHash;
         }

         this.hashCode = sum;
         return sum;
      } else {
         return cached;
      }
   }

   /**
    * Appends a label and value for each non-null field, passing strings through Internal.sanitize.
    * It then hands the builder, positions 0 and 2, a NativeCore string and a closing brace to
    * StringBuilderUtils.replaceAndAppend.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.type != null) {
         builder.append(NativeCore.getString(663077838));
         builder.append(this.type);
      }

      if (this.prior_hardware_address != null) {
         builder.append(NativeCore.getString(1970086844));
         builder.append(Internal.sanitize(this.prior_hardware_address));
      }

      if (this.new_hardware_address != null) {
         builder.append(NativeCore.getString(1908625074));
         builder.append(Internal.sanitize(this.new_hardware_address));
      }

      if (this.inet_address != null) {
         builder.append(NativeCore.getString(1352401497));
         builder.append(Internal.sanitize(this.inet_address));
      }

      return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(939889246), '}');
   }

   public ArpIndicator(ArpIndicator.Type type, String prior_hardware_address, String new_hardware_address, 
                       String inet_address) {
      // Convenience form that passes ByteString.EMPTY as the unknown fields.
      this(type, prior_hardware_address, new_hardware_address, inet_address, ByteString.EMPTY);
   }

   static {
      NativeCore.registerClass(ArpIndicator.class, 370);
      ADAPTER = new ArpIndicator.ArpIndicatorAdapter();
      DEFAULT_TYPE = ArpIndicator.Type.GATEWAY;
   }
}
