/*
 * Defines an immutable proto2 message that describes one file record. It holds a required path,
 * optional numeric metadata (size, mode, owner ids, several timestamps, object-id numbers, a
 * count), a repeated list of Digest messages and an optional Dictionary of extended attributes.
 * Instances come from the nested Builder, which callers use directly and the adapter's decode also
 * uses, and build() refuses a missing path. The nested ProtoAdapter converts messages to wire
 * bytes and back, keeps unrecognized tags as unknown fields so they survive a round trip, and can
 * produce a redacted copy. equals and hashCode cover every field plus the unknown bytes, and the
 * hash is cached after its first computation.
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

import okio.ByteString;

import app.strings.NativeCore;

import com.peltara.bluffdale.messages.presence.HashUtil;
import com.peltara.bluffdale.messages.presence.ListHashUtil;
import com.peltara.events.StringBuilderUtils;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import common.Dictionary;

import java.io.IOException;
import java.util.List;

public final class File extends Message<File, File.Builder> {
  /**
   * Shared adapter singleton. Each constructor passes it to Message's constructor, so every
   * instance serializes through this one object.
   */
  public static final ProtoAdapter<File> ADAPTER = new App_lookout_bluffdale_messages_security_File_ProtoAdapter();

  /**
   * decode never writes these DEFAULT_ values into a message. Every Builder field starts as null
   * and is set only when its tag appears, so an absent optional field reads as null, not as the
   * matching default here.
   */
  public static final String DEFAULT_PATH = "";

  public static final Long DEFAULT_SIZE = 0L;

  public static final Integer DEFAULT_MODE = 0;

  public static final Integer DEFAULT_UID = 0;

  public static final Integer DEFAULT_GID = 0;

  public static final Long DEFAULT_ATIME = 0L;

  public static final Long DEFAULT_MTIME = 0L;

  public static final Long DEFAULT_CTIME = 0L;

  public static final Long DEFAULT_ADDEDTIME = 0L;

  public static final Integer DEFAULT_OBJECT_ID_OBJNO = 0;

  public static final Integer DEFAULT_OBJECT_ID_GENERATION = 0;

  public static final Integer DEFAULT_COUNT = 0;

  /**
   * This is the only required field. Builder.build() throws when it is null, so a message built
   * through the Builder always has a path to encode first.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String path;

  /**
   * The unsigned 64-bit wire value is held in a signed Long, so values above Long.MAX_VALUE show
   * up here as negative numbers.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long size;

  /**
   * The unsigned 32-bit wire value is held in a signed Integer; for example, a wire value of
   * 4294967295 reads back as -1. The same applies to every UINT32 field below.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer mode;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer uid;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer gid;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long atime;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long mtime;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long ctime;

  /**
   * After construction this is never null. It is an empty immutable list when no tag-9 records
   * were present.
   */
  @WireField(
      tag = 9,
      adapter = "com.peltara.bluffdale.messages.security.Digest#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Digest> digests;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long addedtime;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer object_id_objno;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer object_id_generation;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer count;

  @WireField(
      tag = 14,
      adapter = "common.Dictionary#ADAPTER"
  )
  public final Dictionary extended_attributes;

  public File(String path, Long size, Integer mode, Integer uid, Integer gid, Long atime,
      Long mtime, Long ctime, List<Digest> digests, Long addedtime, Integer object_id_objno,
      Integer object_id_generation, Integer count, Dictionary extended_attributes) {
    // Convenience form for callers with no unknown fields; it delegates with an empty ByteString.
    this(path, size, mode, uid, gid, atime, mtime, ctime, digests, addedtime, object_id_objno, object_id_generation, count, extended_attributes, ByteString.EMPTY);
  }

  public File(String path, Long size, Integer mode, Integer uid, Integer gid, Long atime,
      Long mtime, Long ctime, List<Digest> digests, Long addedtime, Integer object_id_objno,
      Integer object_id_generation, Integer count, Dictionary extended_attributes,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.path = path;
    this.size = size;
    this.mode = mode;
    this.uid = uid;
    this.gid = gid;
    this.atime = atime;
    this.mtime = mtime;
    this.ctime = ctime;
    // Wire's immutableCopyOf snapshots the list, so later changes to the caller's or builder's
    // list do not reach this message, and a null list throws. The first argument only labels that
    // error.
    this.digests = Internal.immutableCopyOf(NativeCore.get(2076654906), digests);
    this.addedtime = addedtime;
    this.object_id_objno = object_id_objno;
    this.object_id_generation = object_id_generation;
    this.count = count;
    this.extended_attributes = extended_attributes;
  }

  @Override
  public Builder newBuilder() {
    // Scalars and the Dictionary are shared by reference. digests is copied into a fresh mutable
    // list so edits made through the builder leave this immutable message untouched. Unknown
    // fields are carried over, so a rebuilt message keeps them.
    Builder builder = new Builder();
    builder.path = path;
    builder.size = size;
    builder.mode = mode;
    builder.uid = uid;
    builder.gid = gid;
    builder.atime = atime;
    builder.mtime = mtime;
    builder.ctime = ctime;
    builder.digests = Internal.copyOf(digests);
    builder.addedtime = addedtime;
    builder.object_id_objno = object_id_objno;
    builder.object_id_generation = object_id_generation;
    builder.count = count;
    builder.extended_attributes = extended_attributes;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof File)) return false;
    File o = (File) other;
    // Unknown bytes are compared first, so two messages with identical known fields but different
    // unknown bytes are unequal. path uses equals directly rather than Internal.equals, which
    // relies on path being set, as build() ensures.
    return unknownFields().equals(o.unknownFields())
        && path.equals(o.path)
        && Internal.equals(size, o.size)
        && Internal.equals(mode, o.mode)
        && Internal.equals(uid, o.uid)
        && Internal.equals(gid, o.gid)
        && Internal.equals(atime, o.atime)
        && Internal.equals(mtime, o.mtime)
        && Internal.equals(ctime, o.ctime)
        && digests.equals(o.digests)
        && Internal.equals(addedtime, o.addedtime)
        && Internal.equals(object_id_objno, o.object_id_objno)
        && Internal.equals(object_id_generation, o.object_id_generation)
        && Internal.equals(count, o.count)
        && Internal.equals(extended_attributes, o.extended_attributes);
  }

  @Override
  public int hashCode() {
    // Caches the result in Message's inherited hashCode field, where 0 means not yet computed. A
    // message whose hash genuinely works out to 0 is recomputed on every call, with the same
    // result.
    int result = hashCode;
    if (result == 0) {
      // Each nullable field adds its hash, or 0 when null, and then multiplies by 37. For example,
      // a running result r with size 5 becomes (r + 5) * 37. The last field is added without the
      // final multiply.
      result = unknownFields().hashCode() * 37;
      result = HashUtil.hashField(path, result, 37);
      result = (result + (size != null ? size.hashCode() : 0)) * 37;
      result = (result + (mode != null ? mode.hashCode() : 0)) * 37;
      result = (result + (uid != null ? uid.hashCode() : 0)) * 37;
      result = (result + (gid != null ? gid.hashCode() : 0)) * 37;
      result = (result + (atime != null ? atime.hashCode() : 0)) * 37;
      result = (result + (mtime != null ? mtime.hashCode() : 0)) * 37;
      result = (result + (ctime != null ? ctime.hashCode() : 0)) * 37;
      result = ListHashUtil.hashList(result, digests, 37);
      result = (result + (addedtime != null ? addedtime.hashCode() : 0)) * 37;
      result = (result + (object_id_objno != null ? object_id_objno.hashCode() : 0)) * 37;
      result = (result + (object_id_generation != null ? object_id_generation.hashCode() : 0)) * 37;
      result = (result + (count != null ? count.hashCode() : 0)) * 37;
      result = result + (extended_attributes != null ? extended_attributes.hashCode() : 0);

      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // The text begins with a prefix string and the sanitized path. Every other field is appended
    // only when non-null, and digests only when non-empty, each preceded by its own label string
    // from NativeCore.get.
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.get(1392468723));
    builder.append(Internal.sanitize(path));
    if (size != null) builder.append(NativeCore.get(164206338)).append(size);
    if (mode != null) builder.append(NativeCore.get(1183927120)).append(mode);
    if (uid != null) builder.append(NativeCore.get(1904130170)).append(uid);
    if (gid != null) builder.append(NativeCore.get(965284425)).append(gid);
    if (atime != null) builder.append(NativeCore.get(279555995)).append(atime);
    if (mtime != null) builder.append(NativeCore.get(300162217)).append(mtime);
    if (ctime != null) builder.append(NativeCore.get(152852560)).append(ctime);
    if (!digests.isEmpty()) builder.append(NativeCore.get(1089081822)).append(digests);
    if (addedtime != null) builder.append(NativeCore.get(1603847588)).append(addedtime);
    if (object_id_objno != null) builder.append(NativeCore.get(48446447)).append(object_id_objno);
    if (object_id_generation != null) builder.append(NativeCore.get(577497170)).append(object_id_generation);
    if (count != null) builder.append(NativeCore.get(27909480)).append(count);
    if (extended_attributes != null) builder.append(NativeCore.get(203545903)).append(extended_attributes);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.get(295888750), '}');
  }

  /**
   * Mutable counterpart of File. Its public fields may be set directly or through the chained
   * setters, and build() produces the immutable message.
   */
  public static final class Builder extends Message.Builder<File, Builder> {
    public String path;

    public Long size;

    public Integer mode;

    public Integer uid;

    public Integer gid;

    public Long atime;

    public Long mtime;

    public Long ctime;

    public List<Digest> digests;

    public Long addedtime;

    public Integer object_id_objno;

    public Integer object_id_generation;

    public Integer count;

    public Dictionary extended_attributes;

    public Builder() {
      // Starts digests as an empty mutable list so decode can append tag-9 entries to it without
      // calling a setter.
      digests = Internal.newMutableList();
    }

    public Builder path(String path) {
      this.path = path;
      return this;
    }

    public Builder size(Long size) {
      this.size = size;
      return this;
    }

    public Builder mode(Integer mode) {
      this.mode = mode;
      return this;
    }

    public Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    public Builder gid(Integer gid) {
      this.gid = gid;
      return this;
    }

    public Builder atime(Long atime) {
      this.atime = atime;
      return this;
    }

    public Builder mtime(Long mtime) {
      this.mtime = mtime;
      return this;
    }

    public Builder ctime(Long ctime) {
      this.ctime = ctime;
      return this;
    }

    public Builder digests(List<Digest> digests) {
      // Rejects null elements up front. The list itself is kept by reference until build(), where
      // the File constructor takes its own immutable copy.
      Internal.checkElementsNotNull(digests);
      this.digests = digests;
      return this;
    }

    public Builder addedtime(Long addedtime) {
      this.addedtime = addedtime;
      return this;
    }

    public Builder object_id_objno(Integer object_id_objno) {
      this.object_id_objno = object_id_objno;
      return this;
    }

    public Builder object_id_generation(Integer object_id_generation) {
      this.object_id_generation = object_id_generation;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    public Builder extended_attributes(Dictionary extended_attributes) {
      this.extended_attributes = extended_attributes;
      return this;
    }

    @Override
    public File build() {
      // path is the only field checked here. All other fields may stay null, and the exception is
      // labelled with a string from NativeCore.get.
      if (path == null) {
        throw Internal.missingRequiredFields(path, NativeCore.get(81442066));
      }
      return new File(path, size, mode, uid, gid, atime, mtime, ctime, digests, addedtime, object_id_objno, object_id_generation, count, extended_attributes, buildUnknownFields());
    }
  }

  public static final class App_lookout_bluffdale_messages_security_File_ProtoAdapter extends ProtoAdapter<File> {
    public App_lookout_bluffdale_messages_security_File_ProtoAdapter() {
      // Declares length-delimited encoding, the type URL used when the message is packed as an
      // Any, proto2 syntax, no identity value and the schema file the message comes from.
      super(FieldEncoding.LENGTH_DELIMITED, File.class, "type.googleapis.com/bluffdale.messages.security.File", Syntax.PROTO_2, null, "bluffdale/messages/security.proto");
    }

    @Override
    public int encodedSize(File value) {
      // Must stay in step with both encode methods. Null fields and an empty digests list add 0
      // bytes, each digest counts as its own tag-9 record, and unknown bytes are counted raw.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.path)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.size)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.mode)
          + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.uid)
          + ProtoAdapter.UINT32.encodedSizeWithTag(5, value.gid)
          + ProtoAdapter.UINT64.encodedSizeWithTag(6, value.atime)
          + ProtoAdapter.UINT64.encodedSizeWithTag(7, value.mtime)
          + ProtoAdapter.UINT64.encodedSizeWithTag(8, value.ctime)
          + Digest.ADAPTER.asRepeated().encodedSizeWithTag(9, value.digests)
          + ProtoAdapter.UINT64.encodedSizeWithTag(10, value.addedtime)
          + ProtoAdapter.UINT32.encodedSizeWithTag(11, value.object_id_objno)
          + ProtoAdapter.UINT32.encodedSizeWithTag(12, value.object_id_generation)
          + ProtoAdapter.UINT32.encodedSizeWithTag(13, value.count)
          + Dictionary.ADAPTER.encodedSizeWithTag(14, value.extended_attributes)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, File value) throws IOException {
      // Writes fields in tag order 1 to 14 and then the raw unknown bytes. Wire skips null values,
      // so unset optional fields produce no bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.path);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.size);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.mode);
      ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.uid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.gid);
      ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.atime);
      ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.mtime);
      ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.ctime);
      Digest.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.digests);
      ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.addedtime);
      ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.object_id_objno);
      ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.object_id_generation);
      ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.count);
      Dictionary.ADAPTER.encodeWithTag(writer, 14, value.extended_attributes);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, File value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so the calls run in the opposite order
      // (unknown bytes first, path last), and the output matches the forward encode byte for byte.
      // A field added to one encode method must be mirrored in the other.
      writer.writeBytes(value.unknownFields());
      Dictionary.ADAPTER.encodeWithTag(writer, 14, value.extended_attributes);
      ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.count);
      ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.object_id_generation);
      ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.object_id_objno);
      ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.addedtime);
      Digest.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.digests);
      ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.ctime);
      ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.mtime);
      ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.atime);
      ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.gid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.uid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.mode);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.size);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.path);
    }

    @Override
    public File decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to close
      // this nested message and collect its unknown fields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag occurs more than once, each setter call overwrites the last, so the
          // final occurrence wins.
          case 1: builder.path(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.size(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.mode(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.gid(ProtoAdapter.UINT32.decode(reader)); break;
          case 6: builder.atime(ProtoAdapter.UINT64.decode(reader)); break;
          case 7: builder.mtime(ProtoAdapter.UINT64.decode(reader)); break;
          case 8: builder.ctime(ProtoAdapter.UINT64.decode(reader)); break;
          // Each tag-9 record appends one Digest to the builder's list, keeping the order in which
          // they arrived.
          case 9: builder.digests.add(Digest.ADAPTER.decode(reader)); break;
          case 10: builder.addedtime(ProtoAdapter.UINT64.decode(reader)); break;
          case 11: builder.object_id_objno(ProtoAdapter.UINT32.decode(reader)); break;
          case 12: builder.object_id_generation(ProtoAdapter.UINT32.decode(reader)); break;
          case 13: builder.count(ProtoAdapter.UINT32.decode(reader)); break;
          case 14: builder.extended_attributes((Dictionary) Dictionary.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized tags are not dropped. The reader buffers them, and they are attached to
            // the message below, so a later encode writes them back out.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // build() throws if no tag-1 record was seen, so input without a path fails to decode.
      return builder.build();
    }

    @Override
    public File redact(File value) {
      // Works on a builder copy, so the original message is unchanged. Each digest is redacted
      // element by element, the attribute dictionary is redacted when present, and unknown fields
      // are dropped. Scalar fields pass through as they are.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.digests, Digest.ADAPTER);
      if (builder.extended_attributes != null) builder.extended_attributes = (Dictionary) Dictionary.ADAPTER.redact(builder.extended_attributes);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
