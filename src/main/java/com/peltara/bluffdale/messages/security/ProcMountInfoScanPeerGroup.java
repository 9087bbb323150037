/*
 * Describes the outcome of scanning mountinfo for peer groups as an immutable proto2 message. It
 * carries a repeated list of ProcMountInfoPeerGroupGap entries, the mountinfo text, its size, and
 * two over-limit flags. Builder gathers the fields and ADAPTER converts between the message and
 * wire bytes, delegating each gap element to ProcMountInfoPeerGroupGap.ADAPTER. gaps is never
 * null: both the Builder and the constructor give it a list, and an empty list encodes to nothing.
 * Unrecognised tags are preserved as unknown fields, and redaction drops them here and in every
 * gap.
 */
package com.peltara.bluffdale.messages.security;

import com.peltara.events.StringBuilderUtils;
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

public final class ProcMountInfoScanPeerGroup extends Message<ProcMountInfoScanPeerGroup, ProcMountInfoScanPeerGroup.Builder> {
  // Native registration runs before the adapter and defaults are initialised.
  static {
    NativeCore.registerClass(ProcMountInfoScanPeerGroup.class, 542);
  }

  /**
   * Shared, stateless adapter; the constructor passes it to Message so that inherited encode calls
   * reach it.
   */
  public static final ProtoAdapter<ProcMountInfoScanPeerGroup> ADAPTER = new ProcMountInfoScanPeerGroupAdapter();

  public static final Boolean DEFAULT_GAP_DATA_SIZE_OVER_LIMIT = false;

  public static final String DEFAULT_MOUNTINFO_CONTENT = null;

  public static final Boolean DEFAULT_MOUNTINFO_DATA_SIZE_OVER_LIMIT = false;

  public static final Long DEFAULT_MOUNTINFO_DATA_SIZE = 0L;

  /**
   * Repeated message field. Each element is written as its own tag-1 record, and the wire order
   * becomes the list order.
   */
  @WireField(
      tag = 1,
      adapter = "com.peltara.bluffdale.messages.security.ProcMountInfoPeerGroupGap#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ProcMountInfoPeerGroupGap> gaps;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean gap_data_size_over_limit;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mountinfo_content;

  /**
   * Flag shows that mountinfo_data_size is over the limit
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean mountinfo_data_size_over_limit;

  /**
   * Size of mountinfo_content.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long mountinfo_data_size;

  public ProcMountInfoScanPeerGroup(List<ProcMountInfoPeerGroupGap> gaps, Boolean gap_data_size_over_limit, String mountinfo_content, Boolean mountinfo_data_size_over_limit, Long mountinfo_data_size) {
    this(gaps, gap_data_size_over_limit, mountinfo_content, mountinfo_data_size_over_limit, mountinfo_data_size, ByteString.EMPTY);
  }

  public ProcMountInfoScanPeerGroup(List<ProcMountInfoPeerGroupGap> gaps, Boolean gap_data_size_over_limit, String mountinfo_content, Boolean mountinfo_data_size_over_limit, Long mountinfo_data_size, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Internal.immutableCopyOf stores a read-only list, so later changes to the builder's list do
    // not reach this message. The fetched string names the field in its error messages.
    this.gaps = Internal.immutableCopyOf(NativeCore.getString(1913748587), gaps);
    this.gap_data_size_over_limit = gap_data_size_over_limit;
    this.mountinfo_content = mountinfo_content;
    this.mountinfo_data_size_over_limit = mountinfo_data_size_over_limit;
    this.mountinfo_data_size = mountinfo_data_size;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder its own mutable list, so adding or removing gaps on it leaves this message
    // unchanged.
    builder.gaps = Internal.copyOf(gaps);
    builder.gap_data_size_over_limit = gap_data_size_over_limit;
    builder.mountinfo_content = mountinfo_content;
    builder.mountinfo_data_size_over_limit = mountinfo_data_size_over_limit;
    builder.mountinfo_data_size = mountinfo_data_size;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProcMountInfoScanPeerGroup)) return false;
    ProcMountInfoScanPeerGroup o = (ProcMountInfoScanPeerGroup) other;
    return unknownFields().equals(o.unknownFields())
        && gaps.equals(o.gaps)
        && Internal.equals(gap_data_size_over_limit, o.gap_data_size_over_limit)
        && Internal.equals(mountinfo_content, o.mountinfo_content)
        && Internal.equals(mountinfo_data_size_over_limit, o.mountinfo_data_size_over_limit)
        && Internal.equals(mountinfo_data_size, o.mountinfo_data_size);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The list is folded into the hash by ListHashUtil.hashList, seeded with the running result
      // times 37 and using 37 as the multiplier. The scalar fields then follow the same per-field
      // pattern.
      result = ListHashUtil.hashList(result * 37, gaps, 37);
      result = result * 37 + (gap_data_size_over_limit != null ? gap_data_size_over_limit.hashCode() : 0);
      result = result * 37 + (mountinfo_content != null ? mountinfo_content.hashCode() : 0);
      result = result * 37 + (mountinfo_data_size_over_limit != null ? mountinfo_data_size_over_limit.hashCode() : 0);
      result = result * 37 + (mountinfo_data_size != null ? mountinfo_data_size.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Tested for emptiness rather than null, since gaps always exists; an empty list is left out
    // of the text.
    if (!gaps.isEmpty()) builder.append(NativeCore.getString(272947391)).append(gaps);
    if (gap_data_size_over_limit != null) builder.append(NativeCore.getString(1795126570)).append(gap_data_size_over_limit);
    // mountinfo_content is the only free-text field, so it passes through Internal.sanitize before
    // being appended.
    if (mountinfo_content != null) builder.append(NativeCore.getString(1206969925)).append(Internal.sanitize(mountinfo_content));
    if (mountinfo_data_size_over_limit != null) builder.append(NativeCore.getString(28616403)).append(mountinfo_data_size_over_limit);
    if (mountinfo_data_size != null) builder.append(NativeCore.getString(1660933690)).append(mountinfo_data_size);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(580822638), '}');
  }

  public static final class Builder extends Message.Builder<ProcMountInfoScanPeerGroup, Builder> {
    public List<ProcMountInfoPeerGroupGap> gaps;

    public Boolean gap_data_size_over_limit;

    public String mountinfo_content;

    public Boolean mountinfo_data_size_over_limit;

    public Long mountinfo_data_size;

    public Builder() {
      // Starts with a mutable list so that decode can append each gap directly, without calling
      // the setter.
      gaps = Internal.newMutableList();
    }

    public Builder gaps(List<ProcMountInfoPeerGroupGap> gaps) {
      // Null elements are rejected here. The caller's list itself is stored, so changing it before
      // build() changes what gets built; build() then takes the immutable copy.
      Internal.checkElementsNotNull(gaps);
      this.gaps = gaps;
      return this;
    }

    public Builder gap_data_size_over_limit(Boolean gap_data_size_over_limit) {
      this.gap_data_size_over_limit = gap_data_size_over_limit;
      return this;
    }

    public Builder mountinfo_content(String mountinfo_content) {
      this.mountinfo_content = mountinfo_content;
      return this;
    }

    /**
     * Flag shows that mountinfo_data_size is over the limit
     */
    public Builder mountinfo_data_size_over_limit(Boolean mountinfo_data_size_over_limit) {
      this.mountinfo_data_size_over_limit = mountinfo_data_size_over_limit;
      return this;
    }

    /**
     * Size of mountinfo_content.
     */
    public Builder mountinfo_data_size(Long mountinfo_data_size) {
      this.mountinfo_data_size = mountinfo_data_size;
      return this;
    }

    @Override
    public ProcMountInfoScanPeerGroup build() {
      return new ProcMountInfoScanPeerGroup(gaps, gap_data_size_over_limit, mountinfo_content, mountinfo_data_size_over_limit, mountinfo_data_size, buildUnknownFields());
    }
  }

  public static final class ProcMountInfoScanPeerGroupAdapter extends ProtoAdapter<ProcMountInfoScanPeerGroup> {
    public ProcMountInfoScanPeerGroupAdapter() {
      // Same constructor pattern as the gap adapter: length-delimited, proto2, null identity, and
      // fetched type URL and source name.
      super(FieldEncoding.LENGTH_DELIMITED, ProcMountInfoScanPeerGroup.class, NativeCore.getString(1918365399), Syntax.PROTO_2, (ProcMountInfoScanPeerGroup) null, NativeCore.getString(967364663));
    }

    @Override
    public int encodedSize(ProcMountInfoScanPeerGroup value) {
      // Every gap is counted as one tag byte, a length varint and its body. For example, a single
      // gap whose body is 5 bytes adds 1+1+5 = 7, and an empty list adds 0.
      return ProcMountInfoPeerGroupGap.ADAPTER.asRepeated().encodedSizeWithTag(1, value.gaps)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.gap_data_size_over_limit)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.mountinfo_content)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.mountinfo_data_size_over_limit)
          + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.mountinfo_data_size)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProcMountInfoScanPeerGroup value) throws IOException {
      ProcMountInfoPeerGroupGap.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.gaps);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.gap_data_size_over_limit);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.mountinfo_content);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.mountinfo_data_size_over_limit);
      // mountinfo_data_size is written as an unsigned varint, so a negative Long is treated as a
      // value above Long.MAX_VALUE and costs 10 bytes.
      ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.mountinfo_data_size);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ProcMountInfoScanPeerGroup value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // Written from back to front: unknown fields first, then tags 5 down to 1, so the finished
      // bytes match the forward encode.
      ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.mountinfo_data_size);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.mountinfo_data_size_over_limit);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.mountinfo_content);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.gap_data_size_over_limit);
      ProcMountInfoPeerGroupGap.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.gaps);
    }

    @Override
    public ProcMountInfoScanPeerGroup decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record decodes one nested gap and appends it. Gaps may be interleaved with
          // other tags, and they keep their relative order.
          case 1: builder.gaps.add(ProcMountInfoPeerGroupGap.ADAPTER.decode(reader)); break;
          case 2: builder.gap_data_size_over_limit(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.mountinfo_content(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.mountinfo_data_size_over_limit(ProtoAdapter.BOOL.decode(reader)); break;
          // Unsigned values above Long.MAX_VALUE come back as negative Longs.
          case 5: builder.mountinfo_data_size(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ProcMountInfoScanPeerGroup redact(ProcMountInfoScanPeerGroup value) {
      Builder builder = value.newBuilder();
      // Every gap is replaced by its redacted form from ProcMountInfoPeerGroupGap.ADAPTER, which
      // strips that gap's unknown fields.
      Internal.redactElements(builder.gaps, ProcMountInfoPeerGroupGap.ADAPTER);
      // The top-level unknown fields are dropped too. All known scalar and string fields,
      // including mountinfo_content, are kept unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
