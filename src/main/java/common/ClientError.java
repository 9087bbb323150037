/*
 * Wire protocol-buffer message for an error raised by the client. It carries the component that
 * raised it, free-text details, and at most one specific code from the oneof type, either an OTA
 * code or a Newsroom code. The constructor rejects a message with both oneof members set, and each
 * Builder setter for one member clears the other. ClientErrorAdapter sizes, encodes, decodes and
 * redacts messages using field tags 1, 2, 10 and 20. Each enum maps wire numbers through
 * fromValue. Unknown fields survive decode, newBuilder, equals and hashCode, and only redact drops
 * them.
 */
package common;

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

import okio.ByteString;

import app.strings.NativeCore;

/** 一条由客户端发起的"出错了"消息。 */
public final class ClientError extends Message<ClientError, ClientError.Builder> {
  static {
    // runs first, ahead of the adapter and the defaults
    NativeCore.register(ClientError.class, 589);
  }

  /**
   * Every instance passes this adapter to Message through super, and the Builder and adapter code
   * below relies on it being set.
   */
  public static final ProtoAdapter<ClientError> ADAPTER = new ClientErrorAdapter();

  public static final ClientErrorComponentType DEFAULT_COMPONENT = ClientErrorComponentType.COMPONENT_UNKNOWN;

  /**
   * No default text: details stays null unless it is set.
   */
  public static final String DEFAULT_DETAILS = null;

  public static final ClientOtaErrorType DEFAULT_OTA_ERROR = ClientOtaErrorType.OTA_ERROR_UNKNOWN;

  public static final ClientNewsroomErrorType DEFAULT_NEWSROOM_ERROR = ClientNewsroomErrorType.NEWSROOM_ERROR_UNKNOWN;

  /** 指明报文由哪个客户端组件发起。 */
  @WireField(
      tag = 1,
      adapter = "common.ClientError$ClientErrorComponentType#ADAPTER"
  )
  public final ClientErrorComponentType component;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String details;

  /**
   * ota_error and newsroom_error make up the oneof type; at most one of them is non-null, and the
   * constructor checks this.
   */
  @WireField(
      tag = 10,
      adapter = "common.ClientError$ClientOtaErrorType#ADAPTER",
      oneofName = "type"
  )
  public final ClientOtaErrorType ota_error;

  @WireField(
      tag = 20,
      adapter = "common.ClientError$ClientNewsroomErrorType#ADAPTER",
      oneofName = "type"
  )
  public final ClientNewsroomErrorType newsroom_error;

  /**
   * Same as the full constructor, with no unknown fields.
   */
  public ClientError(ClientErrorComponentType component, String details, ClientOtaErrorType ota_error,
      ClientNewsroomErrorType newsroom_error) {
    this(component, details, ota_error, newsroom_error, ByteString.EMPTY);
  }

  public ClientError(ClientErrorComponentType component, String details, ClientOtaErrorType ota_error,
      ClientNewsroomErrorType newsroom_error, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The count is 2 only when both oneof members are set, for example
    // OTA_ERROR_POLICY_FILE_PARSING together with NEWSROOM_ERROR_UNWRITEABLE, and then the
    // constructor throws; having neither set is allowed.
    if (Internal.countNonNull(ota_error, newsroom_error) > 1) {
      throw new IllegalArgumentException(NativeCore.getString(1751441083));
    }
    this.component = component;
    this.details = details;
    this.ota_error = ota_error;
    this.newsroom_error = newsroom_error;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.component = component;
    builder.details = details;
    builder.ota_error = ota_error;
    builder.newsroom_error = newsroom_error;
    // Copying the unknown fields lets a rebuilt message keep fields that were not recognised when
    // it was decoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ClientError)) return false;
    ClientError other = (ClientError) o;
    // Unknown fields are part of equality, so two messages with the same known fields but
    // different unknown bytes are not equal.
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(component, other.component)
        && Internal.equals(details, other.details)
        && Internal.equals(ota_error, other.ota_error)
        && Internal.equals(newsroom_error, other.newsroom_error);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, where 0 means not yet computed; a
    // message whose hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0; with
      // every field null the result is the unknown-field hash times 37 to the fourth power,
      // 1874161.
      result = result * 37 + (component != null ? component.hashCode() : 0);
      result = result * 37 + (details != null ? details.hashCode() : 0);
      result = result * 37 + (ota_error != null ? ota_error.hashCode() : 0);
      result = result * 37 + (newsroom_error != null ? newsroom_error.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (component != null) builder.append(NativeCore.getString(55399508)).append(component);
    if (details != null) builder.append(NativeCore.getString(1636567446)).append(Internal.sanitize(details));
    if (ota_error != null) builder.append(NativeCore.getString(2102369697)).append(ota_error);
    if (newsroom_error != null) builder.append(NativeCore.getString(653593419)).append(newsroom_error);
    // replace(0, 2, ...) overwrites the first two characters of the joined field text with the
    // opening text; on an empty builder, with no fields set, StringBuilder clamps the end to 0 and
    // simply inserts the text.
    return builder.replace(0, 2, NativeCore.getString(1580366399)).append('}').toString();
  }

  /**
   * Mutable holder with no checks of its own; the oneof rule is tested only when build calls the
   * constructor.
   */
  public static final class Builder extends Message.Builder<ClientError, Builder> {
    public ClientErrorComponentType component;

    public String details;

    public ClientOtaErrorType ota_error;

    public ClientNewsroomErrorType newsroom_error;

    public Builder() {
    }

    /** 指明报文由哪个客户端组件发起。 */
    public Builder component(ClientErrorComponentType component) {
      this.component = component;
      return this;
    }

    public Builder details(String details) {
      this.details = details;
      return this;
    }

    /**
     * Setting one oneof member clears the other, so the last call wins: ota_error(X) followed by
     * newsroom_error(Y) leaves only Y.
     */
    public Builder ota_error(ClientOtaErrorType ota_error) {
      this.ota_error = ota_error;
      this.newsroom_error = null;
      return this;
    }

    public Builder newsroom_error(ClientNewsroomErrorType newsroom_error) {
      this.newsroom_error = newsroom_error;
      this.ota_error = null;
      return this;
    }

    @Override
    public ClientError build() {
      // Throws IllegalArgumentException if both oneof fields were assigned directly instead of
      // through the setters.
      return new ClientError(component, details, ota_error, newsroom_error, buildUnknownFields());
    }
  }

  /**
   * The component of ClientError.
   */
  public enum ClientErrorComponentType implements WireEnum {
    /**
     * 未指定消息来源的组件。
     */
    COMPONENT_UNKNOWN(0),

    /**
     * 此报文的发起组件是 OTA 客户端。
     */
    COMPONENT_OTA(1),

    /**
     * 此报文的发起组件是 Newsroom 客户端。
     */
    COMPONENT_NEWSROOM(2);

    public static final ProtoAdapter<ClientErrorComponentType> ADAPTER = new ComponentTypeAdapter();

    public final int value;

    ClientErrorComponentType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ClientErrorComponentType fromValue(int value) {
      // An unlisted number gives null, and the EnumAdapter reports that during decode as
      // EnumConstantNotFoundException, which decode below catches.
      switch (value) {
        case 0: return COMPONENT_UNKNOWN;
        case 1: return COMPONENT_OTA;
        case 2: return COMPONENT_NEWSROOM;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    public static final class ComponentTypeAdapter extends EnumAdapter<ClientErrorComponentType> {
      public ComponentTypeAdapter() {
        // Hands the enum class, PROTO_2 syntax and COMPONENT_UNKNOWN to EnumAdapter, which maps
        // numbers through the fromValue override below.
        super(ClientErrorComponentType.class, Syntax.PROTO_2, COMPONENT_UNKNOWN);
      }

      @Override
      public ClientErrorComponentType fromValue(int value) {
        return ClientErrorComponentType.fromValue(value);
      }
    }
  }

  /**
   * The type of ClientOtaError.
   */
  public enum ClientOtaErrorType implements WireEnum {
    /**
     * 未指明具体的 OTA 类型。
     */
    OTA_ERROR_UNKNOWN(0),

    /**
     * OTA 过程中解析策略文件未成功。
     */
    OTA_ERROR_POLICY_FILE_PARSING(1000),

    /**
     * OTA 过程中解密策略文件未成功。
     */
    OTA_ERROR_POLICY_FILE_DECRYPTION(2000),

    /**
     * OTA 过程中校验策略文件未成功。
     */
    OTA_ERROR_POLICY_FILE_VERIFICATION(3000),

    /**
     * OTA 过程中策略文件的持久化下载失败。
     */
    OTA_ERROR_POLICY_FILE_PERSISTENT_DOWNLOAD_FAILURE(4000),

    /**
     * 未分类的 OTA 错误
     */
    OTA_ERROR_POLICY_FILE_UNCLASSIFIED(10000);

    public static final ProtoAdapter<ClientOtaErrorType> ADAPTER = new OtaErrorTypeAdapter();

    public final int value;

    ClientOtaErrorType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ClientOtaErrorType fromValue(int value) {
      // The codes are spaced apart, not consecutive, so only these six numbers map to a constant;
      // 1500, for example, returns null.
      switch (value) {
        case 0: return OTA_ERROR_UNKNOWN;
        case 1000: return OTA_ERROR_POLICY_FILE_PARSING;
        case 2000: return OTA_ERROR_POLICY_FILE_DECRYPTION;
        case 3000: return OTA_ERROR_POLICY_FILE_VERIFICATION;
        case 4000: return OTA_ERROR_POLICY_FILE_PERSISTENT_DOWNLOAD_FAILURE;
        case 10000: return OTA_ERROR_POLICY_FILE_UNCLASSIFIED;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    public static final class OtaErrorTypeAdapter extends EnumAdapter<ClientOtaErrorType> {
      public OtaErrorTypeAdapter() {
        super(ClientOtaErrorType.class, Syntax.PROTO_2, OTA_ERROR_UNKNOWN);
      }

      @Override
      public ClientOtaErrorType fromValue(int value) {
        return ClientOtaErrorType.fromValue(value);
      }
    }
  }

  /**
   * The type of ClientNewsroomError.
   */
  public enum ClientNewsroomErrorType implements WireEnum {
    /**
     * 未指明具体的 Newsroom 类型。
     */
    NEWSROOM_ERROR_UNKNOWN(0),

    /**
     * 不可写的 Newsroom 错误。
     */
    NEWSROOM_ERROR_UNWRITEABLE(1);

    public static final ProtoAdapter<ClientNewsroomErrorType> ADAPTER = new NewsroomErrorTypeAdapter();

    public final int value;

    ClientNewsroomErrorType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ClientNewsroomErrorType fromValue(int value) {
      // Only 0 and 1 map to a constant; any other number returns null.
      switch (value) {
        case 0: return NEWSROOM_ERROR_UNKNOWN;
        case 1: return NEWSROOM_ERROR_UNWRITEABLE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    public static final class NewsroomErrorTypeAdapter extends EnumAdapter<ClientNewsroomErrorType> {
      public NewsroomErrorTypeAdapter() {
        super(ClientNewsroomErrorType.class, Syntax.PROTO_2, NEWSROOM_ERROR_UNKNOWN);
      }

      @Override
      public ClientNewsroomErrorType fromValue(int value) {
        return ClientNewsroomErrorType.fromValue(value);
      }
    }
  }

  public static final class ClientErrorAdapter extends ProtoAdapter<ClientError> {
    public ClientErrorAdapter() {
      // LENGTH_DELIMITED because a message is carried as length-prefixed bytes when nested; the
      // two NativeCore strings fill the type URL and source file arguments.
      super(FieldEncoding.LENGTH_DELIMITED, ClientError.class, NativeCore.getString(1175722169), Syntax.PROTO_2, null, NativeCore.getString(1484303793));
    }

    @Override
    public int encodedSize(ClientError value) {
      // encodedSizeWithTag returns 0 for a null value, so unset fields add nothing and the size
      // counts only set fields plus the unknown bytes.
      return ClientErrorComponentType.ADAPTER.encodedSizeWithTag(1, value.component)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.details)
          + ClientOtaErrorType.ADAPTER.encodedSizeWithTag(10, value.ota_error)
          + ClientNewsroomErrorType.ADAPTER.encodedSizeWithTag(20, value.newsroom_error)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClientError value) throws IOException {
      // Fields go out in tag order 1, 2, 10, 20 with the unknown fields last; encodeWithTag writes
      // nothing for a null value.
      ClientErrorComponentType.ADAPTER.encodeWithTag(writer, 1, value.component);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.details);
      ClientOtaErrorType.ADAPTER.encodeWithTag(writer, 10, value.ota_error);
      ClientNewsroomErrorType.ADAPTER.encodeWithTag(writer, 20, value.newsroom_error);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ClientError value) throws IOException {
      // ReverseProtoWriter builds its output from the end, so the order is reversed here, unknown
      // fields first and tag 1 last, which gives the same bytes as the forward encode.
      writer.writeBytes(value.unknownFields());
      ClientNewsroomErrorType.ADAPTER.encodeWithTag(writer, 20, value.newsroom_error);
      ClientOtaErrorType.ADAPTER.encodeWithTag(writer, 10, value.ota_error);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.details);
      ClientErrorComponentType.ADAPTER.encodeWithTag(writer, 1, value.component);
    }

    @Override
    public ClientError decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.component(ClientErrorComponentType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no constant, for example component 7, is kept as an unknown
              // varint field instead of failing the whole decode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.details(ProtoAdapter.STRING.decode(reader)); break;
          case 10: {
            try {
              // Because the builder setter clears the other member, when both tags 10 and 20
              // appear the one read last wins, and build does not throw.
              builder.ota_error(ClientOtaErrorType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 20: {
            try {
              builder.newsroom_error(ClientNewsroomErrorType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read into the unknown-field buffer that
            // endMessageAndGetUnknownFields returns below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ClientError redact(ClientError value) {
      // redact only drops the unknown fields; no known field is removed, so all known values are
      // kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
