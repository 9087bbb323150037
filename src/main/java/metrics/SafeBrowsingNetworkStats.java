/*
 * Defines protobuf messages, read and written with the Wire library, that carry network counters
 * collected over one period: two time strings plus one optional sub-message each for TCP, UDP,
 * flow, HTTP, TLS, DNS and dispatcher counters. Each message type has the same three parts: an
 * immutable value class, a mutable Builder whose build() creates it, and a ProtoAdapter that
 * sizes, encodes forward and in reverse, decodes and redacts it. The top-level adapter hands each
 * nested field to that type's static ADAPTER. DNSStats nests further, into repeated DNSServer,
 * DNSServerEndpointStats and PrivateDnsSession entries. Tags a reader does not know are kept as
 * unknown fields and written back on re-encode.
 */
package metrics;

import com.peltara.bluffdale.messages.presence.ListHashUtil;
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

import okio.ByteString;

import java.io.IOException;
import java.util.List;

import app.strings.NativeCore;

/**
 * Represents aggregated network stats to be computed over a duration <br>
 * Next highest tag: 10 <br>
 */
public final class SafeBrowsingNetworkStats extends Message<SafeBrowsingNetworkStats, SafeBrowsingNetworkStats.Builder> {
  /**
   * Both string fields have a null default, so an absent start or end time stays null after decode
   * and is simply left out when the message is encoded again.
   */
  public static final String DEFAULT_END_TIME = null;

  public static final String DEFAULT_START_TIME = null;

  /**
   * This field has no initializer so that the static block below can assign it only after
   * NativeCore.initClass has run for this class. Every constructor passes this adapter to the
   * Message base class.
   */
  public static final ProtoAdapter<SafeBrowsingNetworkStats> ADAPTER;

  /**
   * The start time of the period
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String start_time;

  /**
   * The end time of the period
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String end_time;

  /**
   * Nested stats are optional. A null tcp_stats, or any other null sub-stats field below it, is
   * skipped when encoding and when redacting. Decode leaves it null when its tag does not appear
   * in the input.
   */
  @WireField(
      tag = 3,
      adapter = "metrics.SafeBrowsingNetworkStats$TCPStats#ADAPTER"
  )
  public final TCPStats tcp_stats;

  @WireField(
      tag = 4,
      adapter = "metrics.SafeBrowsingNetworkStats$UDPStats#ADAPTER"
  )
  public final UDPStats udp_stats;

  @WireField(
      tag = 5,
      adapter = "metrics.SafeBrowsingNetworkStats$FlowStats#ADAPTER"
  )
  public final FlowStats flow_stats;

  @WireField(
      tag = 6,
      adapter = "metrics.SafeBrowsingNetworkStats$HTTPStats#ADAPTER"
  )
  public final HTTPStats http_stats;

  @WireField(
      tag = 7,
      adapter = "metrics.SafeBrowsingNetworkStats$TLSStats#ADAPTER"
  )
  public final TLSStats tls_stats;

  @WireField(
      tag = 8,
      adapter = "metrics.SafeBrowsingNetworkStats$DNSStats#ADAPTER"
  )
  public final DNSStats dns_stats;

  @WireField(
      tag = 9,
      adapter = "metrics.SafeBrowsingNetworkStats$DispatcherStats#ADAPTER"
  )
  public final DispatcherStats dispatcher_stats;

  static {
    // Runtime setup for this class before its adapter is created
    NativeCore.initClass(SafeBrowsingNetworkStats.class, 224);
    // This runs once, when the class is first used. The order matters: NativeCore.initClass is
    // called for this class first, and the adapter is created second. The adapter's constructor
    // also calls NativeCore.getString, so it runs only after that setup has finished.
    ADAPTER = new ProtoAdapter_SafeBrowsingNetworkStats();
  }

  /**
   * Convenience form for building a new message. It delegates with ByteString.EMPTY, so a message
   * built this way carries no unknown fields and encodes at most the nine known tags.
   */
  public SafeBrowsingNetworkStats(String start_time, String end_time, TCPStats tcp_stats,
      UDPStats udp_stats, FlowStats flow_stats, HTTPStats http_stats, TLSStats tls_stats,
      DNSStats dns_stats, DispatcherStats dispatcher_stats) {
    this(start_time, end_time, tcp_stats, udp_stats, flow_stats, http_stats, tls_stats, dns_stats, dispatcher_stats, ByteString.EMPTY);
  }

  public SafeBrowsingNetworkStats(String start_time, String end_time, TCPStats tcp_stats,
      UDPStats udp_stats, FlowStats flow_stats, HTTPStats http_stats, TLSStats tls_stats,
      DNSStats dns_stats, DispatcherStats dispatcher_stats, ByteString unknownFields) {
    // Passing ADAPTER to the Message base class lets the inherited encode methods and
    // unknownFields() work on this instance. The assignments that follow copy references only, so
    // the nested stats objects are shared with the caller, not duplicated; they are immutable,
    // which makes the sharing harmless.
    super(ADAPTER, unknownFields);
    this.start_time = start_time;
    this.end_time = end_time;
    this.tcp_stats = tcp_stats;
    this.udp_stats = udp_stats;
    this.flow_stats = flow_stats;
    this.http_stats = http_stats;
    this.tls_stats = tls_stats;
    this.dns_stats = dns_stats;
    this.dispatcher_stats = dispatcher_stats;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field reference into a fresh Builder. This is the supported way to derive a
    // changed copy: set the fields that should differ and call build(). The original message stays
    // untouched because all of its fields are final.
    Builder builder = new Builder();
    builder.start_time = start_time;
    builder.end_time = end_time;
    builder.tcp_stats = tcp_stats;
    builder.udp_stats = udp_stats;
    builder.flow_stats = flow_stats;
    builder.http_stats = http_stats;
    builder.tls_stats = tls_stats;
    builder.dns_stats = dns_stats;
    builder.dispatcher_stats = dispatcher_stats;
    // Carrying the unknown fields over keeps tags this class does not understand. A message
    // rebuilt from this builder re-encodes them after the known fields, so a decode, change and
    // encode round trip does not lose them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SafeBrowsingNetworkStats)) return false;
    SafeBrowsingNetworkStats o = (SafeBrowsingNetworkStats) other;
    // Unknown-field bytes are compared first. Two messages with identical known fields therefore
    // still differ if one was decoded from input that had extra tags. Internal.equals treats two
    // nulls as equal, so an unset field matches only another unset field, and an explicit 0 never
    // matches null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(start_time, o.start_time)
        && Internal.equals(end_time, o.end_time)
        && Internal.equals(tcp_stats, o.tcp_stats)
        && Internal.equals(udp_stats, o.udp_stats)
        && Internal.equals(flow_stats, o.flow_stats)
        && Internal.equals(http_stats, o.http_stats)
        && Internal.equals(tls_stats, o.tls_stats)
        && Internal.equals(dns_stats, o.dns_stats)
        && Internal.equals(dispatcher_stats, o.dispatcher_stats);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really is 0 recomputes it on every call. Each step multiplies the running
    // value by 37 and adds the next field's hash, or 0 for null, wrapping on int overflow. Example
    // with unknown-field hash U and only end_time set, with hash H: the value is U after the
    // unknown fields, 37U after start_time, and 1369U + H after end_time. Each of the seven null
    // sub-stats then multiplies it by 37 again.
    int result = hashCode;
    if (result == 0) {
      result = 0;
      result = result * 37 + unknownFields().hashCode();
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (tcp_stats != null ? tcp_stats.hashCode() : 0);
      result = result * 37 + (udp_stats != null ? udp_stats.hashCode() : 0);
      result = result * 37 + (flow_stats != null ? flow_stats.hashCode() : 0);
      result = result * 37 + (http_stats != null ? http_stats.hashCode() : 0);
      result = result * 37 + (tls_stats != null ? tls_stats.hashCode() : 0);
      result = result * 37 + (dns_stats != null ? dns_stats.hashCode() : 0);
      result = result * 37 + (dispatcher_stats != null ? dispatcher_stats.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each field adds a segment only when it is non-null, and each segment starts with a prefix
    // string looked up by number through NativeCore. The two time strings pass through
    // Internal.sanitize, while nested messages contribute their own toString output, so the text
    // nests one level per sub-message.
    if (start_time != null) builder.append(NativeCore.getString(1528441733)).append(Internal.sanitize(start_time));
    if (end_time != null) builder.append(NativeCore.getString(357099677)).append(Internal.sanitize(end_time));
    if (tcp_stats != null) builder.append(NativeCore.getString(1984280592)).append(tcp_stats);
    if (udp_stats != null) builder.append(NativeCore.getString(1695126952)).append(udp_stats);
    if (flow_stats != null) builder.append(NativeCore.getString(181369458)).append(flow_stats);
    if (http_stats != null) builder.append(NativeCore.getString(970357567)).append(http_stats);
    if (tls_stats != null) builder.append(NativeCore.getString(1954003675)).append(tls_stats);
    if (dns_stats != null) builder.append(NativeCore.getString(1833765133)).append(dns_stats);
    if (dispatcher_stats != null) builder.append(NativeCore.getString(589432821)).append(dispatcher_stats);
    // When every field is null, the builder is still empty at this point. The builder, the range 0
    // to 2, one more looked-up string and a closing brace all go to
    // StringBuilderUtils.replaceAndAppend, and its result is returned as text.
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(958594507), '}').toString();
  }

  /**
   * TCP stats aggregated for a period of time <br>
   * Next highest tag: 24 <br>
   */
  public static final class TCPStats extends Message<TCPStats, TCPStats.Builder> {
    /**
     * Unlike the outer class, this adapter is created by a plain static initializer, with no
     * NativeCore.initClass call before it.
     */
    public static final ProtoAdapter<TCPStats> ADAPTER = new ProtoAdapter_TCPStats();

    /**
     * These 23 DEFAULT_ constants all equal 0L, but neither the Builder nor build() applies them.
     * A counter that was never set stays null and is left out of the encoding, so a reader that
     * wants 0 for a missing counter has to substitute the constant itself.
     */
    public static final Long DEFAULT_RST_SENT = 0L;

    public static final Long DEFAULT_RST_RECEIVED = 0L;

    public static final Long DEFAULT_FIN_SENT = 0L;

    public static final Long DEFAULT_FIN_RECEIVED_ESTABLISHED = 0L;

    public static final Long DEFAULT_FIN_RECEIVED_FIN_WAIT2 = 0L;

    public static final Long DEFAULT_FIN_WAIT2_RECEIVED_OTHER = 0L;

    public static final Long DEFAULT_LAST_ACK_RECEIVED = 0L;

    public static final Long DEFAULT_WINDOW_CLOSED = 0L;

    public static final Long DEFAULT_WINDOW_OPEN = 0L;

    public static final Long DEFAULT_MISSING_SEGMENT = 0L;

    public static final Long DEFAULT_DUPLICATE_SEGMENT = 0L;

    public static final Long DEFAULT_SEGMENTS_FORWARDED = 0L;

    public static final Long DEFAULT_SEGMENTS_RECEIVED_CONNECTING = 0L;

    public static final Long DEFAULT_FULL_FORWARD = 0L;

    public static final Long DEFAULT_PARTIAL_FORWARD = 0L;

    public static final Long DEFAULT_FORWARD_RECOVERABLE_ERROR = 0L;

    public static final Long DEFAULT_FORWARD_UNRECOVERABLE_ERROR = 0L;

    public static final Long DEFAULT_FORWARD_RECV_RECOVERABLE_ERROR = 0L;

    public static final Long DEFAULT_FORWARD_RECV_UNRECOVERABLE_ERROR = 0L;

    public static final Long DEFAULT_FORWARD_RECV_EOS = 0L;

    public static final Long DEFAULT_FORWARD_DESCRIPTOR_ERROR = 0L;

    public static final Long DEFAULT_BYTES_SENT_FORWARD = 0L;

    public static final Long DEFAULT_BYTES_RECEIVED_FORWARD = 0L;

    /**
     * Every counter in this class is a Long written with the UINT64 adapter, which reads the 64
     * bits as unsigned. A Long of -1 goes out as the largest uint64 value and takes a 10-byte
     * varint, and the same bytes decode back to -1.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long rst_sent;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long rst_received;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long fin_sent;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long fin_received_established;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long fin_received_fin_wait2;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long fin_wait2_received_other;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long last_ack_received;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long window_closed;

    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long window_open;

    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long missing_segment;

    @WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long duplicate_segment;

    @WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long segments_forwarded;

    @WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long segments_received_connecting;

    @WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long full_forward;

    @WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long partial_forward;

    /**
     * From tag 16 on, the field key no longer fits in one byte. A varint key is tag times 8: tag
     * 15 gives 120, which is one byte, while tag 16 gives 128 and tag 23 gives 184, both two-byte
     * varints. A counter under tags 16 to 23 therefore costs one byte more than the same value
     * under tags 1 to 15.
     */
    @WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long forward_recoverable_error;

    @WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long forward_unrecoverable_error;

    @WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long forward_recv_recoverable_error;

    @WireField(
        tag = 19,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long forward_recv_unrecoverable_error;

    @WireField(
        tag = 20,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long forward_recv_eos;

    @WireField(
        tag = 21,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long forward_descriptor_error;

    @WireField(
        tag = 22,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long bytes_sent_forward;

    @WireField(
        tag = 23,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long bytes_received_forward;

    /**
     * TCPStats has only this Builder-based constructor, while its sibling classes take each field
     * positionally. It reads the builder's 23 fields at the moment build() runs, so changes made
     * to that builder afterwards do not reach this message.
     */
    public TCPStats(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.rst_sent = builder.rst_sent;
      this.rst_received = builder.rst_received;
      this.fin_sent = builder.fin_sent;
      this.fin_received_established = builder.fin_received_established;
      this.fin_received_fin_wait2 = builder.fin_received_fin_wait2;
      this.fin_wait2_received_other = builder.fin_wait2_received_other;
      this.last_ack_received = builder.last_ack_received;
      this.window_closed = builder.window_closed;
      this.window_open = builder.window_open;
      this.missing_segment = builder.missing_segment;
      this.duplicate_segment = builder.duplicate_segment;
      this.segments_forwarded = builder.segments_forwarded;
      this.segments_received_connecting = builder.segments_received_connecting;
      this.full_forward = builder.full_forward;
      this.partial_forward = builder.partial_forward;
      this.forward_recoverable_error = builder.forward_recoverable_error;
      this.forward_unrecoverable_error = builder.forward_unrecoverable_error;
      this.forward_recv_recoverable_error = builder.forward_recv_recoverable_error;
      this.forward_recv_unrecoverable_error = builder.forward_recv_unrecoverable_error;
      this.forward_recv_eos = builder.forward_recv_eos;
      this.forward_descriptor_error = builder.forward_descriptor_error;
      this.bytes_sent_forward = builder.bytes_sent_forward;
      this.bytes_received_forward = builder.bytes_received_forward;
    }

    @Override
    public Builder newBuilder() {
      // Mirrors the constructor field for field. A new counter has to be added here and also in
      // the constructor, equals, hashCode, toString, the Builder and every adapter method;
      // otherwise it is lost somewhere, for example when a message is copied through a builder.
      Builder builder = new Builder();
      builder.rst_sent = rst_sent;
      builder.rst_received = rst_received;
      builder.fin_sent = fin_sent;
      builder.fin_received_established = fin_received_established;
      builder.fin_received_fin_wait2 = fin_received_fin_wait2;
      builder.fin_wait2_received_other = fin_wait2_received_other;
      builder.last_ack_received = last_ack_received;
      builder.window_closed = window_closed;
      builder.window_open = window_open;
      builder.missing_segment = missing_segment;
      builder.duplicate_segment = duplicate_segment;
      builder.segments_forwarded = segments_forwarded;
      builder.segments_received_connecting = segments_received_connecting;
      builder.full_forward = full_forward;
      builder.partial_forward = partial_forward;
      builder.forward_recoverable_error = forward_recoverable_error;
      builder.forward_unrecoverable_error = forward_unrecoverable_error;
      builder.forward_recv_recoverable_error = forward_recv_recoverable_error;
      builder.forward_recv_unrecoverable_error = forward_recv_unrecoverable_error;
      builder.forward_recv_eos = forward_recv_eos;
      builder.forward_descriptor_error = forward_descriptor_error;
      builder.bytes_sent_forward = bytes_sent_forward;
      builder.bytes_received_forward = bytes_received_forward;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof TCPStats)) return false;
      TCPStats o = (TCPStats) other;
      // Follows the same rules as the outer equals: unknown bytes first, then each of the 23
      // counters compared null-safely. The order of the checks only decides how early a mismatch
      // stops the evaluation; it does not change the result.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(rst_sent, o.rst_sent)
          && Internal.equals(rst_received, o.rst_received)
          && Internal.equals(fin_sent, o.fin_sent)
          && Internal.equals(fin_received_established, o.fin_received_established)
          && Internal.equals(fin_received_fin_wait2, o.fin_received_fin_wait2)
          && Internal.equals(fin_wait2_received_other, o.fin_wait2_received_other)
          && Internal.equals(last_ack_received, o.last_ack_received)
          && Internal.equals(window_closed, o.window_closed)
          && Internal.equals(window_open, o.window_open)
          && Internal.equals(missing_segment, o.missing_segment)
          && Internal.equals(duplicate_segment, o.duplicate_segment)
          && Internal.equals(segments_forwarded, o.segments_forwarded)
          && Internal.equals(segments_received_connecting, o.segments_received_connecting)
          && Internal.equals(full_forward, o.full_forward)
          && Internal.equals(partial_forward, o.partial_forward)
          && Internal.equals(forward_recoverable_error, o.forward_recoverable_error)
          && Internal.equals(forward_unrecoverable_error, o.forward_unrecoverable_error)
          && Internal.equals(forward_recv_recoverable_error, o.forward_recv_recoverable_error)
          && Internal.equals(forward_recv_unrecoverable_error, o.forward_recv_unrecoverable_error)
          && Internal.equals(forward_recv_eos, o.forward_recv_eos)
          && Internal.equals(forward_descriptor_error, o.forward_descriptor_error)
          && Internal.equals(bytes_sent_forward, o.bytes_sent_forward)
          && Internal.equals(bytes_received_forward, o.bytes_received_forward);
    }

    @Override
    public int hashCode() {
      // Folds the unknown-field hash and the 23 counters with factor 37, in field order. For a
      // small non-negative count, Long.hashCode returns the count itself. So rst_sent = 3 with
      // every other counter null gives 37U + 3 after the first counter, and 22 further
      // multiplications by 37 follow.
      int result = hashCode;
      if (result == 0) {
        result = 0;
        result = result * 37 + unknownFields().hashCode();
        result = result * 37 + (rst_sent != null ? rst_sent.hashCode() : 0);
        result = result * 37 + (rst_received != null ? rst_received.hashCode() : 0);
        result = result * 37 + (fin_sent != null ? fin_sent.hashCode() : 0);
        result = result * 37 + (fin_received_established != null ? fin_received_established.hashCode() : 0);
        result = result * 37 + (fin_received_fin_wait2 != null ? fin_received_fin_wait2.hashCode() : 0);
        result = result * 37 + (fin_wait2_received_other != null ? fin_wait2_received_other.hashCode() : 0);
        result = result * 37 + (last_ack_received != null ? last_ack_received.hashCode() : 0);
        result = result * 37 + (window_closed != null ? window_closed.hashCode() : 0);
        result = result * 37 + (window_open != null ? window_open.hashCode() : 0);
        result = result * 37 + (missing_segment != null ? missing_segment.hashCode() : 0);
        result = result * 37 + (duplicate_segment != null ? duplicate_segment.hashCode() : 0);
        result = result * 37 + (segments_forwarded != null ? segments_forwarded.hashCode() : 0);
        result = result * 37 + (segments_received_connecting != null ? segments_received_connecting.hashCode() : 0);
        result = result * 37 + (full_forward != null ? full_forward.hashCode() : 0);
        result = result * 37 + (partial_forward != null ? partial_forward.hashCode() : 0);
        result = result * 37 + (forward_recoverable_error != null ? forward_recoverable_error.hashCode() : 0);
        result = result * 37 + (forward_unrecoverable_error != null ? forward_unrecoverable_error.hashCode() : 0);
        result = result * 37 + (forward_recv_recoverable_error != null ? forward_recv_recoverable_error.hashCode() : 0);
        result = result * 37 + (forward_recv_unrecoverable_error != null ? forward_recv_unrecoverable_error.hashCode() : 0);
        result = result * 37 + (forward_recv_eos != null ? forward_recv_eos.hashCode() : 0);
        result = result * 37 + (forward_descriptor_error != null ? forward_descriptor_error.hashCode() : 0);
        result = result * 37 + (bytes_sent_forward != null ? bytes_sent_forward.hashCode() : 0);
        result = result * 37 + (bytes_received_forward != null ? bytes_received_forward.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // A null counter leaves no trace in the text, while a counter explicitly set to 0 still
      // appears. Because of this, toString shows which counters a sender actually filled in.
      if (rst_sent != null) builder.append(NativeCore.getString(231862300)).append(rst_sent);
      if (rst_received != null) builder.append(NativeCore.getString(551449512)).append(rst_received);
      if (fin_sent != null) builder.append(NativeCore.getString(1012983461)).append(fin_sent);
      if (fin_received_established != null) builder.append(NativeCore.getString(644672439)).append(fin_received_established);
      if (fin_received_fin_wait2 != null) builder.append(NativeCore.getString(820961551)).append(fin_received_fin_wait2);
      if (fin_wait2_received_other != null) builder.append(NativeCore.getString(2048378146)).append(fin_wait2_received_other);
      if (last_ack_received != null) builder.append(NativeCore.getString(1541774409)).append(last_ack_received);
      if (window_closed != null) builder.append(NativeCore.getString(26148672)).append(window_closed);
      if (window_open != null) builder.append(NativeCore.getString(1649304546)).append(window_open);
      if (missing_segment != null) builder.append(NativeCore.getString(484357632)).append(missing_segment);
      if (duplicate_segment != null) builder.append(NativeCore.getString(550095068)).append(duplicate_segment);
      if (segments_forwarded != null) builder.append(NativeCore.getString(1309151808)).append(segments_forwarded);
      if (segments_received_connecting != null) builder.append(NativeCore.getString(537291651)).append(segments_received_connecting);
      if (full_forward != null) builder.append(NativeCore.getString(949401482)).append(full_forward);
      if (partial_forward != null) builder.append(NativeCore.getString(1539672484)).append(partial_forward);
      if (forward_recoverable_error != null) builder.append(NativeCore.getString(546657747)).append(forward_recoverable_error);
      if (forward_unrecoverable_error != null) builder.append(NativeCore.getString(1572241922)).append(forward_unrecoverable_error);
      if (forward_recv_recoverable_error != null) builder.append(NativeCore.getString(926342992)).append(forward_recv_recoverable_error);
      if (forward_recv_unrecoverable_error != null) builder.append(NativeCore.getString(1612379580)).append(forward_recv_unrecoverable_error);
      if (forward_recv_eos != null) builder.append(NativeCore.getString(426016926)).append(forward_recv_eos);
      if (forward_descriptor_error != null) builder.append(NativeCore.getString(1172752150)).append(forward_descriptor_error);
      if (bytes_sent_forward != null) builder.append(NativeCore.getString(2106312235)).append(bytes_sent_forward);
      if (bytes_received_forward != null) builder.append(NativeCore.getString(2078345979)).append(bytes_received_forward);
      return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(269237941), '}').toString();
    }

    /**
     * Mutable holder whose public fields can be set directly, as newBuilder and decode do, or
     * through the chained setters below. Nothing here validates values, so null and negative Longs
     * pass straight into the message.
     */
    public static final class Builder extends Message.Builder<TCPStats, Builder> {
      public Long rst_sent;

      public Long rst_received;

      public Long fin_sent;

      public Long fin_received_established;

      public Long fin_received_fin_wait2;

      public Long fin_wait2_received_other;

      public Long last_ack_received;

      public Long window_closed;

      public Long window_open;

      public Long missing_segment;

      public Long duplicate_segment;

      public Long segments_forwarded;

      public Long segments_received_connecting;

      public Long full_forward;

      public Long partial_forward;

      public Long forward_recoverable_error;

      public Long forward_unrecoverable_error;

      public Long forward_recv_recoverable_error;

      public Long forward_recv_unrecoverable_error;

      public Long forward_recv_eos;

      public Long forward_descriptor_error;

      public Long bytes_sent_forward;

      public Long bytes_received_forward;

      public Builder() {
      }

      /**
       * TCP forwarding path stats <br>
       * RST sent stats <br>
       */
      public Builder rst_sent(Long rst_sent) {
        // Each setter returns this so calls can be chained. Passing null clears the counter, which
        // is then omitted from the encoding.
        this.rst_sent = rst_sent;
        return this;
      }

      public Builder rst_received(Long rst_received) {
        this.rst_received = rst_received;
        return this;
      }

      /**
       * FIN sent stats <br>
       */
      public Builder fin_sent(Long fin_sent) {
        this.fin_sent = fin_sent;
        return this;
      }

      public Builder fin_received_established(Long fin_received_established) {
        this.fin_received_established = fin_received_established;
        return this;
      }

      public Builder fin_received_fin_wait2(Long fin_received_fin_wait2) {
        this.fin_received_fin_wait2 = fin_received_fin_wait2;
        return this;
      }

      public Builder fin_wait2_received_other(Long fin_wait2_received_other) {
        this.fin_wait2_received_other = fin_wait2_received_other;
        return this;
      }

      /**
       * Last ack received stats <br>
       */
      public Builder last_ack_received(Long last_ack_received) {
        this.last_ack_received = last_ack_received;
        return this;
      }

      /**
       * Window open/close stats <br>
       */
      public Builder window_closed(Long window_closed) {
        this.window_closed = window_closed;
        return this;
      }

      public Builder window_open(Long window_open) {
        this.window_open = window_open;
        return this;
      }

      /**
       * Missing/duplicate segment stats <br>
       */
      public Builder missing_segment(Long missing_segment) {
        this.missing_segment = missing_segment;
        return this;
      }

      public Builder duplicate_segment(Long duplicate_segment) {
        this.duplicate_segment = duplicate_segment;
        return this;
      }

      /**
       * Segment lifecycle stats <br>
       */
      public Builder segments_forwarded(Long segments_forwarded) {
        this.segments_forwarded = segments_forwarded;
        return this;
      }

      public Builder segments_received_connecting(Long segments_received_connecting) {
        this.segments_received_connecting = segments_received_connecting;
        return this;
      }

      /**
       * Segment send stats <br>
       */
      public Builder full_forward(Long full_forward) {
        this.full_forward = full_forward;
        return this;
      }

      public Builder partial_forward(Long partial_forward) {
        this.partial_forward = partial_forward;
        return this;
      }

      public Builder forward_recoverable_error(Long forward_recoverable_error) {
        this.forward_recoverable_error = forward_recoverable_error;
        return this;
      }

      public Builder forward_unrecoverable_error(Long forward_unrecoverable_error) {
        this.forward_unrecoverable_error = forward_unrecoverable_error;
        return this;
      }

      /**
       * Segment receive stats <br>
       */
      public Builder forward_recv_recoverable_error(Long forward_recv_recoverable_error) {
        this.forward_recv_recoverable_error = forward_recv_recoverable_error;
        return this;
      }

      public Builder forward_recv_unrecoverable_error(Long forward_recv_unrecoverable_error) {
        this.forward_recv_unrecoverable_error = forward_recv_unrecoverable_error;
        return this;
      }

      public Builder forward_recv_eos(Long forward_recv_eos) {
        this.forward_recv_eos = forward_recv_eos;
        return this;
      }

      public Builder forward_descriptor_error(Long forward_descriptor_error) {
        this.forward_descriptor_error = forward_descriptor_error;
        return this;
      }

      /**
       * Bytes transferred stats <br>
       */
      public Builder bytes_sent_forward(Long bytes_sent_forward) {
        this.bytes_sent_forward = bytes_sent_forward;
        return this;
      }

      public Builder bytes_received_forward(Long bytes_received_forward) {
        this.bytes_received_forward = bytes_received_forward;
        return this;
      }

      @Override
      public TCPStats build() {
        // buildUnknownFields() gathers any unknown fields added to this builder into one
        // ByteString. The message stores that ByteString and writes it out again after its known
        // fields.
        return new TCPStats(this, buildUnknownFields());
      }
    }

    public static final class ProtoAdapter_TCPStats extends ProtoAdapter<TCPStats> {
      public ProtoAdapter_TCPStats() {
        // The adapter is LENGTH_DELIMITED because a TCPStats sits inside its parent as a
        // length-prefixed run of bytes. The two strings passed next to the class come from
        // NativeCore lookups. PROTO_2 gives explicit presence, so a counter set to 0 is still
        // written.
        super(FieldEncoding.LENGTH_DELIMITED, TCPStats.class, NativeCore.getString(317955678), Syntax.PROTO_2, null, NativeCore.getString(1528490089));
      }

      @Override
      public int encodedSize(TCPStats value) {
        // This must agree byte for byte with encode. The forward ProtoWriter path writes a nested
        // message's length prefix from this value before it writes the body. encodedSizeWithTag
        // returns 0 for a null value. Example: with only rst_sent = 300 and fin_sent = 1 set, the
        // size is (1 key byte + 2 varint bytes) + (1 + 1) = 5 bytes, plus the unknown-field byte
        // count.
        return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.rst_sent)
            + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.rst_received)
            + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.fin_sent)
            + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.fin_received_established)
            + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.fin_received_fin_wait2)
            + ProtoAdapter.UINT64.encodedSizeWithTag(6, value.fin_wait2_received_other)
            + ProtoAdapter.UINT64.encodedSizeWithTag(7, value.last_ack_received)
            + ProtoAdapter.UINT64.encodedSizeWithTag(8, value.window_closed)
            + ProtoAdapter.UINT64.encodedSizeWithTag(9, value.window_open)
            + ProtoAdapter.UINT64.encodedSizeWithTag(10, value.missing_segment)
            + ProtoAdapter.UINT64.encodedSizeWithTag(11, value.duplicate_segment)
            + ProtoAdapter.UINT64.encodedSizeWithTag(12, value.segments_forwarded)
            + ProtoAdapter.UINT64.encodedSizeWithTag(13, value.segments_received_connecting)
            + ProtoAdapter.UINT64.encodedSizeWithTag(14, value.full_forward)
            + ProtoAdapter.UINT64.encodedSizeWithTag(15, value.partial_forward)
            + ProtoAdapter.UINT64.encodedSizeWithTag(16, value.forward_recoverable_error)
            + ProtoAdapter.UINT64.encodedSizeWithTag(17, value.forward_unrecoverable_error)
            + ProtoAdapter.UINT64.encodedSizeWithTag(18, value.forward_recv_recoverable_error)
            + ProtoAdapter.UINT64.encodedSizeWithTag(19, value.forward_recv_unrecoverable_error)
            + ProtoAdapter.UINT64.encodedSizeWithTag(20, value.forward_recv_eos)
            + ProtoAdapter.UINT64.encodedSizeWithTag(21, value.forward_descriptor_error)
            + ProtoAdapter.UINT64.encodedSizeWithTag(22, value.bytes_sent_forward)
            + ProtoAdapter.UINT64.encodedSizeWithTag(23, value.bytes_received_forward)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, TCPStats value) throws IOException {
        // Fields go out in ascending tag order, and null counters write nothing. The unknown-field
        // bytes are then appended exactly as they were received.
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.rst_sent);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.rst_received);
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.fin_sent);
        ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.fin_received_established);
        ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.fin_received_fin_wait2);
        ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.fin_wait2_received_other);
        ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.last_ack_received);
        ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.window_closed);
        ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.window_open);
        ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.missing_segment);
        ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.duplicate_segment);
        ProtoAdapter.UINT64.encodeWithTag(writer, 12, value.segments_forwarded);
        ProtoAdapter.UINT64.encodeWithTag(writer, 13, value.segments_received_connecting);
        ProtoAdapter.UINT64.encodeWithTag(writer, 14, value.full_forward);
        ProtoAdapter.UINT64.encodeWithTag(writer, 15, value.partial_forward);
        ProtoAdapter.UINT64.encodeWithTag(writer, 16, value.forward_recoverable_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 17, value.forward_unrecoverable_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 18, value.forward_recv_recoverable_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 19, value.forward_recv_unrecoverable_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 20, value.forward_recv_eos);
        ProtoAdapter.UINT64.encodeWithTag(writer, 21, value.forward_descriptor_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 22, value.bytes_sent_forward);
        ProtoAdapter.UINT64.encodeWithTag(writer, 23, value.bytes_received_forward);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public void encode(ReverseProtoWriter writer, TCPStats value) throws IOException {
        // ReverseProtoWriter fills its buffer from the end toward the front, so the writes here
        // run in the opposite order. Writing the unknown fields first and tag 1 last produces the
        // same layout as the forward encode: tags in ascending order with the unknown fields at
        // the end.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.UINT64.encodeWithTag(writer, 23, value.bytes_received_forward);
        ProtoAdapter.UINT64.encodeWithTag(writer, 22, value.bytes_sent_forward);
        ProtoAdapter.UINT64.encodeWithTag(writer, 21, value.forward_descriptor_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 20, value.forward_recv_eos);
        ProtoAdapter.UINT64.encodeWithTag(writer, 19, value.forward_recv_unrecoverable_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 18, value.forward_recv_recoverable_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 17, value.forward_unrecoverable_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 16, value.forward_recoverable_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 15, value.partial_forward);
        ProtoAdapter.UINT64.encodeWithTag(writer, 14, value.full_forward);
        ProtoAdapter.UINT64.encodeWithTag(writer, 13, value.segments_received_connecting);
        ProtoAdapter.UINT64.encodeWithTag(writer, 12, value.segments_forwarded);
        ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.duplicate_segment);
        ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.missing_segment);
        ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.window_open);
        ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.window_closed);
        ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.last_ack_received);
        ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.fin_wait2_received_other);
        ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.fin_received_fin_wait2);
        ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.fin_received_established);
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.fin_sent);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.rst_received);
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.rst_sent);
      }

      @Override
      public TCPStats decode(ProtoReader reader) throws IOException {
        // Decoding fills a fresh Builder. beginMessage returns a token that marks where this
        // message's bytes start, and the loop reads one key at a time until nextTag returns -1 at
        // the end of this message.
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              // Each case overwrites the builder field, so when a tag appears twice in the input
              // only the last value is kept.
              builder.rst_sent(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 2: {
              builder.rst_received(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 3: {
              builder.fin_sent(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 4: {
              builder.fin_received_established(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 5: {
              builder.fin_received_fin_wait2(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 6: {
              builder.fin_wait2_received_other(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 7: {
              builder.last_ack_received(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 8: {
              builder.window_closed(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 9: {
              builder.window_open(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 10: {
              builder.missing_segment(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 11: {
              builder.duplicate_segment(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 12: {
              builder.segments_forwarded(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 13: {
              builder.segments_received_connecting(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 14: {
              builder.full_forward(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 15: {
              builder.partial_forward(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 16: {
              builder.forward_recoverable_error(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 17: {
              builder.forward_unrecoverable_error(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 18: {
              builder.forward_recv_recoverable_error(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 19: {
              builder.forward_recv_unrecoverable_error(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 20: {
              builder.forward_recv_eos(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 21: {
              builder.forward_descriptor_error(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 22: {
              builder.bytes_sent_forward(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 23: {
              builder.bytes_received_forward(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            default: {
              // Tags outside 1 to 23 are handed back to the reader, which records them instead of
              // failing. This is how data from a sender that has more counters survives a pass
              // through this code.
              reader.readUnknownField(tag);
            }
          }
        }
        // endMessageAndGetUnknownFields needs the token from beginMessage. It returns the bytes of
        // every field skipped in the default branch, and attaching them before build() is what
        // lets a later encode reproduce them.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public TCPStats redact(TCPStats value) {
        // Redaction here only drops the unknown fields. None of the 23 counters is cleared, so the
        // result equals the input apart from its unknown bytes.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * UDP stats aggregated for a period of time <br>
   * Next highest tag: 14 <br>
   */
  public static final class UDPStats extends Message<UDPStats, UDPStats.Builder> {
    /**
     * Created inline like TCPStats.ADAPTER, with no initClass call before it.
     */
    public static final ProtoAdapter<UDPStats> ADAPTER = new ProtoAdapter_UDPStats();

    public static final Long DEFAULT_PACKETS_INTERCEPTED = 0L;

    public static final Long DEFAULT_ICMP_UNREACH_SENT = 0L;

    public static final Long DEFAULT_DATAGRAMS_SENT = 0L;

    public static final Long DEFAULT_DATAGRAMS_RECEIVED = 0L;

    public static final Long DEFAULT_FORWARD_SEND_ERROR = 0L;

    public static final Long DEFAULT_FORWARD_RECV_ERROR_RECOVERABLE = 0L;

    public static final Long DEFAULT_FORWARD_RECV_ERROR = 0L;

    public static final Long DEFAULT_BYTES_SENT_FORWARD = 0L;

    public static final Long DEFAULT_BYTES_RECEIVED_FORWARD = 0L;

    public static final Long DEFAULT_UNREACHABLE_NETWORK = 0L;

    public static final Long DEFAULT_UNREACHABLE_HOST = 0L;

    public static final Long DEFAULT_UNREACHABLE_PROTOCOL = 0L;

    public static final Long DEFAULT_UNREACHABLE_PORT = 0L;

    /**
     * UDP forwarding path stats <br>
     * Packet intercept/send counts <br>
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long packets_intercepted;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long icmp_unreach_sent;

    /**
     * I/O stats <br>
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long datagrams_sent;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long datagrams_received;

    /**
     * Forwarding stats <br>
     */
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long forward_send_error;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long forward_recv_error_recoverable;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long forward_recv_error;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long bytes_sent_forward;

    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long bytes_received_forward;

    /**
     * ICMP stats <br>
     */
    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long unreachable_network;

    @WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long unreachable_host;

    @WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long unreachable_protocol;

    @WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long unreachable_port;

    /**
     * Takes all 13 counters positionally, and every one of them is a Long. Swapping two arguments
     * still compiles and silently stores each count under the other's tag. The Builder avoids this
     * by naming each field.
     */
    public UDPStats(Long packets_intercepted, Long icmp_unreach_sent, Long datagrams_sent,
        Long datagrams_received, Long forward_send_error, Long forward_recv_error_recoverable,
        Long forward_recv_error, Long bytes_sent_forward, Long bytes_received_forward,
        Long unreachable_network, Long unreachable_host, Long unreachable_protocol,
        Long unreachable_port) {
      this(packets_intercepted, icmp_unreach_sent, datagrams_sent, datagrams_received, forward_send_error, forward_recv_error_recoverable, forward_recv_error, bytes_sent_forward, bytes_received_forward, unreachable_network, unreachable_host, unreachable_protocol, unreachable_port, ByteString.EMPTY);
    }

    public UDPStats(Long packets_intercepted, Long icmp_unreach_sent, Long datagrams_sent,
        Long datagrams_received, Long forward_send_error, Long forward_recv_error_recoverable,
        Long forward_recv_error, Long bytes_sent_forward, Long bytes_received_forward,
        Long unreachable_network, Long unreachable_host, Long unreachable_protocol,
        Long unreachable_port, ByteString unknownFields) {
      // The base class receives the adapter and the unknown bytes. The counters below are stored
      // as given, with null meaning absent.
      super(ADAPTER, unknownFields);
      this.packets_intercepted = packets_intercepted;
      this.icmp_unreach_sent = icmp_unreach_sent;
      this.datagrams_sent = datagrams_sent;
      this.datagrams_received = datagrams_received;
      this.forward_send_error = forward_send_error;
      this.forward_recv_error_recoverable = forward_recv_error_recoverable;
      this.forward_recv_error = forward_recv_error;
      this.bytes_sent_forward = bytes_sent_forward;
      this.bytes_received_forward = bytes_received_forward;
      this.unreachable_network = unreachable_network;
      this.unreachable_host = unreachable_host;
      this.unreachable_protocol = unreachable_protocol;
      this.unreachable_port = unreachable_port;
    }

    @Override
    public Builder newBuilder() {
      // Copies the 13 counters and the unknown fields into a new Builder. Long values are
      // immutable, so sharing them between the message and the builder cannot let one change the
      // other.
      Builder builder = new Builder();
      builder.packets_intercepted = packets_intercepted;
      builder.icmp_unreach_sent = icmp_unreach_sent;
      builder.datagrams_sent = datagrams_sent;
      builder.datagrams_received = datagrams_received;
      builder.forward_send_error = forward_send_error;
      builder.forward_recv_error_recoverable = forward_recv_error_recoverable;
      builder.forward_recv_error = forward_recv_error;
      builder.bytes_sent_forward = bytes_sent_forward;
      builder.bytes_received_forward = bytes_received_forward;
      builder.unreachable_network = unreachable_network;
      builder.unreachable_host = unreachable_host;
      builder.unreachable_protocol = unreachable_protocol;
      builder.unreachable_port = unreachable_port;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof UDPStats)) return false;
      UDPStats o = (UDPStats) other;
      // Compares the unknown bytes and then all 13 counters null-safely. Two messages with every
      // counter null and no unknown bytes are equal.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(packets_intercepted, o.packets_intercepted)
          && Internal.equals(icmp_unreach_sent, o.icmp_unreach_sent)
          && Internal.equals(datagrams_sent, o.datagrams_sent)
          && Internal.equals(datagrams_received, o.datagrams_received)
          && Internal.equals(forward_send_error, o.forward_send_error)
          && Internal.equals(forward_recv_error_recoverable, o.forward_recv_error_recoverable)
          && Internal.equals(forward_recv_error, o.forward_recv_error)
          && Internal.equals(bytes_sent_forward, o.bytes_sent_forward)
          && Internal.equals(bytes_received_forward, o.bytes_received_forward)
          && Internal.equals(unreachable_network, o.unreachable_network)
          && Internal.equals(unreachable_host, o.unreachable_host)
          && Internal.equals(unreachable_protocol, o.unreachable_protocol)
          && Internal.equals(unreachable_port, o.unreachable_port);
    }

    @Override
    public int hashCode() {
      // Example for this class: with unknown-field hash U and only packets_intercepted = 7 set,
      // the value is 37U + 7 after the first counter. It is then multiplied by 37 twelve more
      // times, once for each remaining null counter.
      int result = hashCode;
      if (result == 0) {
        result = 0;
        result = result * 37 + unknownFields().hashCode();
        result = result * 37 + (packets_intercepted != null ? packets_intercepted.hashCode() : 0);
        result = result * 37 + (icmp_unreach_sent != null ? icmp_unreach_sent.hashCode() : 0);
        result = result * 37 + (datagrams_sent != null ? datagrams_sent.hashCode() : 0);
        result = result * 37 + (datagrams_received != null ? datagrams_received.hashCode() : 0);
        result = result * 37 + (forward_send_error != null ? forward_send_error.hashCode() : 0);
        result = result * 37 + (forward_recv_error_recoverable != null ? forward_recv_error_recoverable.hashCode() : 0);
        result = result * 37 + (forward_recv_error != null ? forward_recv_error.hashCode() : 0);
        result = result * 37 + (bytes_sent_forward != null ? bytes_sent_forward.hashCode() : 0);
        result = result * 37 + (bytes_received_forward != null ? bytes_received_forward.hashCode() : 0);
        result = result * 37 + (unreachable_network != null ? unreachable_network.hashCode() : 0);
        result = result * 37 + (unreachable_host != null ? unreachable_host.hashCode() : 0);
        result = result * 37 + (unreachable_protocol != null ? unreachable_protocol.hashCode() : 0);
        result = result * 37 + (unreachable_port != null ? unreachable_port.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // Prints only the counters that are present, in tag order, each after its own looked-up
      // prefix.
      if (packets_intercepted != null) builder.append(NativeCore.getString(1840349698)).append(packets_intercepted);
      if (icmp_unreach_sent != null) builder.append(NativeCore.getString(1491636125)).append(icmp_unreach_sent);
      if (datagrams_sent != null) builder.append(NativeCore.getString(394705342)).append(datagrams_sent);
      if (datagrams_received != null) builder.append(NativeCore.getString(1914113858)).append(datagrams_received);
      if (forward_send_error != null) builder.append(NativeCore.getString(1740207968)).append(forward_send_error);
      if (forward_recv_error_recoverable != null) builder.append(NativeCore.getString(790757910)).append(forward_recv_error_recoverable);
      if (forward_recv_error != null) builder.append(NativeCore.getString(998217018)).append(forward_recv_error);
      if (bytes_sent_forward != null) builder.append(NativeCore.getString(556028705)).append(bytes_sent_forward);
      if (bytes_received_forward != null) builder.append(NativeCore.getString(1549765941)).append(bytes_received_forward);
      if (unreachable_network != null) builder.append(NativeCore.getString(2112479177)).append(unreachable_network);
      if (unreachable_host != null) builder.append(NativeCore.getString(779333523)).append(unreachable_host);
      if (unreachable_protocol != null) builder.append(NativeCore.getString(856990052)).append(unreachable_protocol);
      if (unreachable_port != null) builder.append(NativeCore.getString(407707414)).append(unreachable_port);
      return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(577621507), '}').toString();
    }

    /**
     * Plain mutable holder for the 13 UDP counters, all null until set.
     */
    public static final class Builder extends Message.Builder<UDPStats, Builder> {
      public Long packets_intercepted;

      public Long icmp_unreach_sent;

      public Long datagrams_sent;

      public Long datagrams_received;

      public Long forward_send_error;

      public Long forward_recv_error_recoverable;

      public Long forward_recv_error;

      public Long bytes_sent_forward;

      public Long bytes_received_forward;

      public Long unreachable_network;

      public Long unreachable_host;

      public Long unreachable_protocol;

      public Long unreachable_port;

      public Builder() {
      }

      /**
       * UDP forwarding path stats <br>
       * Packet intercept/send counts <br>
       */
      public Builder packets_intercepted(Long packets_intercepted) {
        this.packets_intercepted = packets_intercepted;
        return this;
      }

      public Builder icmp_unreach_sent(Long icmp_unreach_sent) {
        this.icmp_unreach_sent = icmp_unreach_sent;
        return this;
      }

      /**
       * I/O stats <br>
       */
      public Builder datagrams_sent(Long datagrams_sent) {
        this.datagrams_sent = datagrams_sent;
        return this;
      }

      public Builder datagrams_received(Long datagrams_received) {
        this.datagrams_received = datagrams_received;
        return this;
      }

      /**
       * Forwarding stats <br>
       */
      public Builder forward_send_error(Long forward_send_error) {
        this.forward_send_error = forward_send_error;
        return this;
      }

      public Builder forward_recv_error_recoverable(Long forward_recv_error_recoverable) {
        this.forward_recv_error_recoverable = forward_recv_error_recoverable;
        return this;
      }

      public Builder forward_recv_error(Long forward_recv_error) {
        this.forward_recv_error = forward_recv_error;
        return this;
      }

      public Builder bytes_sent_forward(Long bytes_sent_forward) {
        this.bytes_sent_forward = bytes_sent_forward;
        return this;
      }

      public Builder bytes_received_forward(Long bytes_received_forward) {
        this.bytes_received_forward = bytes_received_forward;
        return this;
      }

      /**
       * ICMP stats <br>
       */
      public Builder unreachable_network(Long unreachable_network) {
        this.unreachable_network = unreachable_network;
        return this;
      }

      public Builder unreachable_host(Long unreachable_host) {
        this.unreachable_host = unreachable_host;
        return this;
      }

      public Builder unreachable_protocol(Long unreachable_protocol) {
        this.unreachable_protocol = unreachable_protocol;
        return this;
      }

      public Builder unreachable_port(Long unreachable_port) {
        this.unreachable_port = unreachable_port;
        return this;
      }

      @Override
      public UDPStats build() {
        // Passes the fields in the constructor's parameter order. Because every parameter is a
        // Long, this order is the only thing that ties each builder field to its tag.
        return new UDPStats(packets_intercepted, icmp_unreach_sent, datagrams_sent, datagrams_received, forward_send_error, forward_recv_error_recoverable, forward_recv_error, bytes_sent_forward, bytes_received_forward, unreachable_network, unreachable_host, unreachable_protocol, unreachable_port, buildUnknownFields());
      }
    }

    public static final class ProtoAdapter_UDPStats extends ProtoAdapter<UDPStats> {
      public ProtoAdapter_UDPStats() {
        // Built the same way as the TCP adapter: length-delimited, proto2 presence, and two
        // strings looked up through NativeCore.
        super(FieldEncoding.LENGTH_DELIMITED, UDPStats.class, NativeCore.getString(397393243), Syntax.PROTO_2, null, NativeCore.getString(1210387401));
      }

      @Override
      public int encodedSize(UDPStats value) {
        // Under proto2 presence, a counter set to 0 still costs bytes. packets_intercepted = 0 and
        // icmp_unreach_sent = 0 give (1 + 1) + (1 + 1) = 4 bytes, while leaving both null gives 0.
        // All 13 tags are below 16, so every key in this class takes one byte.
        return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.packets_intercepted)
            + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.icmp_unreach_sent)
            + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.datagrams_sent)
            + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.datagrams_received)
            + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.forward_send_error)
            + ProtoAdapter.UINT64.encodedSizeWithTag(6, value.forward_recv_error_recoverable)
            + ProtoAdapter.UINT64.encodedSizeWithTag(7, value.forward_recv_error)
            + ProtoAdapter.UINT64.encodedSizeWithTag(8, value.bytes_sent_forward)
            + ProtoAdapter.UINT64.encodedSizeWithTag(9, value.bytes_received_forward)
            + ProtoAdapter.UINT64.encodedSizeWithTag(10, value.unreachable_network)
            + ProtoAdapter.UINT64.encodedSizeWithTag(11, value.unreachable_host)
            + ProtoAdapter.UINT64.encodedSizeWithTag(12, value.unreachable_protocol)
            + ProtoAdapter.UINT64.encodedSizeWithTag(13, value.unreachable_port)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, UDPStats value) throws IOException {
        // Writes tags 1 to 13 in order, skipping nulls, then appends the unknown bytes unchanged.
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.packets_intercepted);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.icmp_unreach_sent);
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.datagrams_sent);
        ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.datagrams_received);
        ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.forward_send_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.forward_recv_error_recoverable);
        ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.forward_recv_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.bytes_sent_forward);
        ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.bytes_received_forward);
        ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.unreachable_network);
        ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.unreachable_host);
        ProtoAdapter.UINT64.encodeWithTag(writer, 12, value.unreachable_protocol);
        ProtoAdapter.UINT64.encodeWithTag(writer, 13, value.unreachable_port);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public void encode(ReverseProtoWriter writer, UDPStats value) throws IOException {
        // The reverse of the forward encode, for the back-to-front writer. Adding a counter means
        // inserting it in both encode methods at mirrored positions, and in encodedSize too.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.UINT64.encodeWithTag(writer, 13, value.unreachable_port);
        ProtoAdapter.UINT64.encodeWithTag(writer, 12, value.unreachable_protocol);
        ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.unreachable_host);
        ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.unreachable_network);
        ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.bytes_received_forward);
        ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.bytes_sent_forward);
        ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.forward_recv_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.forward_recv_error_recoverable);
        ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.forward_send_error);
        ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.datagrams_received);
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.datagrams_sent);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.icmp_unreach_sent);
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.packets_intercepted);
      }

      @Override
      public UDPStats decode(ProtoReader reader) throws IOException {
        // The same loop as the TCP decoder, covering tags 1 to 13. A repeated tag keeps its last
        // value.
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              builder.packets_intercepted(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 2: {
              builder.icmp_unreach_sent(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 3: {
              builder.datagrams_sent(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 4: {
              builder.datagrams_received(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 5: {
              builder.forward_send_error(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 6: {
              builder.forward_recv_error_recoverable(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 7: {
              builder.forward_recv_error(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 8: {
              builder.bytes_sent_forward(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 9: {
              builder.bytes_received_forward(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 10: {
              builder.unreachable_network(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 11: {
              builder.unreachable_host(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 12: {
              builder.unreachable_protocol(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 13: {
              builder.unreachable_port(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            default: {
              // Any other tag, including any past 13, is recorded as an unknown field instead of
              // raising an error.
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public UDPStats redact(UDPStats value) {
        // Only the unknown fields are removed; all 13 counters survive redaction.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Flow stats aggregated for a period of time <br>
   * Next highest tag: 11 <br>
   */
  public static final class FlowStats extends Message<FlowStats, FlowStats.Builder> {
    /**
     * Created inline, as for the other counter classes.
     */
    public static final ProtoAdapter<FlowStats> ADAPTER = new ProtoAdapter_FlowStats();

    public static final Long DEFAULT_TCP_FLOWS_CREATED = 0L;

    public static final Long DEFAULT_UDP_FLOWS_CREATED = 0L;

    public static final Long DEFAULT_MAX_CONCURRENT_TCP_FLOWS = 0L;

    public static final Long DEFAULT_MAX_CONCURRENT_UDP_FLOWS = 0L;

    public static final Long DEFAULT_TCP_FLOWS_TIMED_OUT = 0L;

    public static final Long DEFAULT_UDP_FLOWS_TIMED_OUT = 0L;

    public static final Long DEFAULT_BYTES_SENT_TUNNEL = 0L;

    public static final Long DEFAULT_BYTES_RECEIVED_TUNNEL = 0L;

    public static final Long DEFAULT_UDP_FLOWS_PORT_BLOCKED = 0L;

    public static final Long DEFAULT_TCP_FLOWS_PORT_BLOCKED = 0L;

    /**
     * Flow creation stats <br>
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long tcp_flows_created;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long udp_flows_created;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long max_concurrent_tcp_flows;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long max_concurrent_udp_flows;

    /**
     * Flow timeout stats <br>
     */
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long tcp_flows_timed_out;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long udp_flows_timed_out;

    /**
     * Networking stats <br>
     */
    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long bytes_sent_tunnel;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long bytes_received_tunnel;

    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long udp_flows_port_blocked;

    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long tcp_flows_port_blocked;

    /**
     * Ten Long parameters in tag order. As with UDPStats, a swapped pair compiles and goes
     * unnoticed, so the Builder is the safer way in.
     */
    public FlowStats(Long tcp_flows_created, Long udp_flows_created, Long max_concurrent_tcp_flows,
        Long max_concurrent_udp_flows, Long tcp_flows_timed_out, Long udp_flows_timed_out,
        Long bytes_sent_tunnel, Long bytes_received_tunnel, Long udp_flows_port_blocked,
        Long tcp_flows_port_blocked) {
      this(tcp_flows_created, udp_flows_created, max_concurrent_tcp_flows, max_concurrent_udp_flows, tcp_flows_timed_out, udp_flows_timed_out, bytes_sent_tunnel, bytes_received_tunnel, udp_flows_port_blocked, tcp_flows_port_blocked, ByteString.EMPTY);
    }

    public FlowStats(Long tcp_flows_created, Long udp_flows_created, Long max_concurrent_tcp_flows,
        Long max_concurrent_udp_flows, Long tcp_flows_timed_out, Long udp_flows_timed_out,
        Long bytes_sent_tunnel, Long bytes_received_tunnel, Long udp_flows_port_blocked,
        Long tcp_flows_port_blocked, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.tcp_flows_created = tcp_flows_created;
      this.udp_flows_created = udp_flows_created;
      this.max_concurrent_tcp_flows = max_concurrent_tcp_flows;
      this.max_concurrent_udp_flows = max_concurrent_udp_flows;
      this.tcp_flows_timed_out = tcp_flows_timed_out;
      this.udp_flows_timed_out = udp_flows_timed_out;
      this.bytes_sent_tunnel = bytes_sent_tunnel;
      this.bytes_received_tunnel = bytes_received_tunnel;
      this.udp_flows_port_blocked = udp_flows_port_blocked;
      this.tcp_flows_port_blocked = tcp_flows_port_blocked;
    }

    @Override
    public Builder newBuilder() {
      // Copies the fields one by one into a Builder, unknown bytes included; the message itself is
      // never modified.
      Builder builder = new Builder();
      builder.tcp_flows_created = tcp_flows_created;
      builder.udp_flows_created = udp_flows_created;
      builder.max_concurrent_tcp_flows = max_concurrent_tcp_flows;
      builder.max_concurrent_udp_flows = max_concurrent_udp_flows;
      builder.tcp_flows_timed_out = tcp_flows_timed_out;
      builder.udp_flows_timed_out = udp_flows_timed_out;
      builder.bytes_sent_tunnel = bytes_sent_tunnel;
      builder.bytes_received_tunnel = bytes_received_tunnel;
      builder.udp_flows_port_blocked = udp_flows_port_blocked;
      builder.tcp_flows_port_blocked = tcp_flows_port_blocked;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof FlowStats)) return false;
      FlowStats o = (FlowStats) other;
      // Compares the unknown bytes and all ten counters null-safely.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(tcp_flows_created, o.tcp_flows_created)
          && Internal.equals(udp_flows_created, o.udp_flows_created)
          && Internal.equals(max_concurrent_tcp_flows, o.max_concurrent_tcp_flows)
          && Internal.equals(max_concurrent_udp_flows, o.max_concurrent_udp_flows)
          && Internal.equals(tcp_flows_timed_out, o.tcp_flows_timed_out)
          && Internal.equals(udp_flows_timed_out, o.udp_flows_timed_out)
          && Internal.equals(bytes_sent_tunnel, o.bytes_sent_tunnel)
          && Internal.equals(bytes_received_tunnel, o.bytes_received_tunnel)
          && Internal.equals(udp_flows_port_blocked, o.udp_flows_port_blocked)
          && Internal.equals(tcp_flows_port_blocked, o.tcp_flows_port_blocked);
    }

    @Override
    public int hashCode() {
      // Example: with tcp_flows_created = 2, udp_flows_created = 1 and the rest null, the value
      // after those two steps is (37U + 2) * 37 + 1 = 1369U + 75. Eight more multiplications by 37
      // follow for the null counters.
      int result = hashCode;
      if (result == 0) {
        result = 0;
        result = result * 37 + unknownFields().hashCode();
        result = result * 37 + (tcp_flows_created != null ? tcp_flows_created.hashCode() : 0);
        result = result * 37 + (udp_flows_created != null ? udp_flows_created.hashCode() : 0);
        result = result * 37 + (max_concurrent_tcp_flows != null ? max_concurrent_tcp_flows.hashCode() : 0);
        result = result * 37 + (max_concurrent_udp_flows != null ? max_concurrent_udp_flows.hashCode() : 0);
        result = result * 37 + (tcp_flows_timed_out != null ? tcp_flows_timed_out.hashCode() : 0);
        result = result * 37 + (udp_flows_timed_out != null ? udp_flows_timed_out.hashCode() : 0);
        result = result * 37 + (bytes_sent_tunnel != null ? bytes_sent_tunnel.hashCode() : 0);
        result = result * 37 + (bytes_received_tunnel != null ? bytes_received_tunnel.hashCode() : 0);
        result = result * 37 + (udp_flows_port_blocked != null ? udp_flows_port_blocked.hashCode() : 0);
        result = result * 37 + (tcp_flows_port_blocked != null ? tcp_flows_port_blocked.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // Null counters are omitted, so an all-null FlowStats adds nothing to the builder before the
      // final helper call.
      if (tcp_flows_created != null) builder.append(NativeCore.getString(1293323924)).append(tcp_flows_created);
      if (udp_flows_created != null) builder.append(NativeCore.getString(1661403458)).append(udp_flows_created);
      if (max_concurrent_tcp_flows != null) builder.append(NativeCore.getString(2135176943)).append(max_concurrent_tcp_flows);
      if (max_concurrent_udp_flows != null) builder.append(NativeCore.getString(211885608)).append(max_concurrent_udp_flows);
      if (tcp_flows_timed_out != null) builder.append(NativeCore.getString(395997372)).append(tcp_flows_timed_out);
      if (udp_flows_timed_out != null) builder.append(NativeCore.getString(1414711200)).append(udp_flows_timed_out);
      if (bytes_sent_tunnel != null) builder.append(NativeCore.getString(2073930185)).append(bytes_sent_tunnel);
      if (bytes_received_tunnel != null) builder.append(NativeCore.getString(296865466)).append(bytes_received_tunnel);
      if (udp_flows_port_blocked != null) builder.append(NativeCore.getString(1933347625)).append(udp_flows_port_blocked);
      if (tcp_flows_port_blocked != null) builder.append(NativeCore.getString(770696551)).append(tcp_flows_port_blocked);
      return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1793905893), '}').toString();
    }

    /**
     * Mutable holder for the ten flow counters, all null until set.
     */
    public static final class Builder extends Message.Builder<FlowStats, Builder> {
      public Long tcp_flows_created;

      public Long udp_flows_created;

      public Long max_concurrent_tcp_flows;

      public Long max_concurrent_udp_flows;

      public Long tcp_flows_timed_out;

      public Long udp_flows_timed_out;

      public Long bytes_sent_tunnel;

      public Long bytes_received_tunnel;

      public Long udp_flows_port_blocked;

      public Long tcp_flows_port_blocked;

      public Builder() {
      }

      /**
       * Flow creation stats <br>
       */
      public Builder tcp_flows_created(Long tcp_flows_created) {
        this.tcp_flows_created = tcp_flows_created;
        return this;
      }

      public Builder udp_flows_created(Long udp_flows_created) {
        this.udp_flows_created = udp_flows_created;
        return this;
      }

      public Builder max_concurrent_tcp_flows(Long max_concurrent_tcp_flows) {
        this.max_concurrent_tcp_flows = max_concurrent_tcp_flows;
        return this;
      }

      public Builder max_concurrent_udp_flows(Long max_concurrent_udp_flows) {
        this.max_concurrent_udp_flows = max_concurrent_udp_flows;
        return this;
      }

      /**
       * Flow timeout stats <br>
       */
      public Builder tcp_flows_timed_out(Long tcp_flows_timed_out) {
        this.tcp_flows_timed_out = tcp_flows_timed_out;
        return this;
      }

      public Builder udp_flows_timed_out(Long udp_flows_timed_out) {
        this.udp_flows_timed_out = udp_flows_timed_out;
        return this;
      }

      /**
       * Networking stats <br>
       */
      public Builder bytes_sent_tunnel(Long bytes_sent_tunnel) {
        this.bytes_sent_tunnel = bytes_sent_tunnel;
        return this;
      }

      public Builder bytes_received_tunnel(Long bytes_received_tunnel) {
        this.bytes_received_tunnel = bytes_received_tunnel;
        return this;
      }

      public Builder udp_flows_port_blocked(Long udp_flows_port_blocked) {
        this.udp_flows_port_blocked = udp_flows_port_blocked;
        return this;
      }

      public Builder tcp_flows_port_blocked(Long tcp_flows_port_blocked) {
        this.tcp_flows_port_blocked = tcp_flows_port_blocked;
        return this;
      }

      @Override
      public FlowStats build() {
        // The argument order must match the constructor's ten Long parameters.
        return new FlowStats(tcp_flows_created, udp_flows_created, max_concurrent_tcp_flows, max_concurrent_udp_flows, tcp_flows_timed_out, udp_flows_timed_out, bytes_sent_tunnel, bytes_received_tunnel, udp_flows_port_blocked, tcp_flows_port_blocked, buildUnknownFields());
      }
    }

    public static final class ProtoAdapter_FlowStats extends ProtoAdapter<FlowStats> {
      public ProtoAdapter_FlowStats() {
        super(FieldEncoding.LENGTH_DELIMITED, FlowStats.class, NativeCore.getString(407382999), Syntax.PROTO_2, null, NativeCore.getString(251307494));
      }

      @Override
      public int encodedSize(FlowStats value) {
        // Example: max_concurrent_tcp_flows = 200 takes key 24 (one byte) plus a two-byte varint,
        // because 200 is above 127, so 3 bytes in all; a value of 100 would take 2.
        return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.tcp_flows_created)
            + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.udp_flows_created)
            + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.max_concurrent_tcp_flows)
            + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.max_concurrent_udp_flows)
            + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.tcp_flows_timed_out)
            + ProtoAdapter.UINT64.encodedSizeWithTag(6, value.udp_flows_timed_out)
            + ProtoAdapter.UINT64.encodedSizeWithTag(7, value.bytes_sent_tunnel)
            + ProtoAdapter.UINT64.encodedSizeWithTag(8, value.bytes_received_tunnel)
            + ProtoAdapter.UINT64.encodedSizeWithTag(9, value.udp_flows_port_blocked)
            + ProtoAdapter.UINT64.encodedSizeWithTag(10, value.tcp_flows_port_blocked)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, FlowStats value) throws IOException {
        // Forward encode in tag order 1 to 10, with the unknown bytes last.
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.tcp_flows_created);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.udp_flows_created);
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.max_concurrent_tcp_flows);
        ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.max_concurrent_udp_flows);
        ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.tcp_flows_timed_out);
        ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.udp_flows_timed_out);
        ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.bytes_sent_tunnel);
        ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.bytes_received_tunnel);
        ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.udp_flows_port_blocked);
        ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.tcp_flows_port_blocked);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public void encode(ReverseProtoWriter writer, FlowStats value) throws IOException {
        // Mirror of the forward encode, for the reverse writer.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.tcp_flows_port_blocked);
        ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.udp_flows_port_blocked);
        ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.bytes_received_tunnel);
        ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.bytes_sent_tunnel);
        ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.udp_flows_timed_out);
        ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.tcp_flows_timed_out);
        ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.max_concurrent_udp_flows);
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.max_concurrent_tcp_flows);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.udp_flows_created);
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.tcp_flows_created);
      }

      @Override
      public FlowStats decode(ProtoReader reader) throws IOException {
        // Decodes tags 1 to 10 into the builder; any other tag becomes an unknown field.
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              builder.tcp_flows_created(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 2: {
              builder.udp_flows_created(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 3: {
              builder.max_concurrent_tcp_flows(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 4: {
              builder.max_concurrent_udp_flows(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 5: {
              builder.tcp_flows_timed_out(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 6: {
              builder.udp_flows_timed_out(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 7: {
              builder.bytes_sent_tunnel(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 8: {
              builder.bytes_received_tunnel(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 9: {
              builder.udp_flows_port_blocked(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 10: {
              builder.tcp_flows_port_blocked(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public FlowStats redact(FlowStats value) {
        // Strips the unknown fields only; all ten counters are kept.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * HTTP stats aggregated for a period of time <br>
   * Next highest tag: 3 <br>
   */
  public static final class HTTPStats extends Message<HTTPStats, HTTPStats.Builder> {
    /**
     * Two counters, both UINT64 Longs. They stay null in the message when unset, even though the
     * 0L constants exist.
     */
    public static final ProtoAdapter<HTTPStats> ADAPTER = new ProtoAdapter_HTTPStats();

    public static final Long DEFAULT_CONNECTIONS_INSPECTED = 0L;

    public static final Long DEFAULT_URLS_EXTRACTED = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long connections_inspected;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long urls_extracted;

    /**
     * Two-counter convenience constructor with no unknown fields.
     */
    public HTTPStats(Long connections_inspected, Long urls_extracted) {
      this(connections_inspected, urls_extracted, ByteString.EMPTY);
    }

    public HTTPStats(Long connections_inspected, Long urls_extracted,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.connections_inspected = connections_inspected;
      this.urls_extracted = urls_extracted;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.connections_inspected = connections_inspected;
      builder.urls_extracted = urls_extracted;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof HTTPStats)) return false;
      HTTPStats o = (HTTPStats) other;
      // Compares the unknown bytes, then both counters null-safely.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(connections_inspected, o.connections_inspected)
          && Internal.equals(urls_extracted, o.urls_extracted);
    }

    @Override
    public int hashCode() {
      // Worked example: connections_inspected = 5 and urls_extracted = 2 give (37U + 5) * 37 + 2 =
      // 1369U + 187, where U is the unknown-field hash.
      int result = hashCode;
      if (result == 0) {
        result = 0;
        result = result * 37 + unknownFields().hashCode();
        result = result * 37 + (connections_inspected != null ? connections_inspected.hashCode() : 0);
        result = result * 37 + (urls_extracted != null ? urls_extracted.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (connections_inspected != null) builder.append(NativeCore.getString(800405975)).append(connections_inspected);
      if (urls_extracted != null) builder.append(NativeCore.getString(372460028)).append(urls_extracted);
      // With both counters null, the builder is still empty when it is passed to the helper.
      return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1353605042), '}').toString();
    }

    public static final class Builder extends Message.Builder<HTTPStats, Builder> {
      public Long connections_inspected;

      public Long urls_extracted;

      public Builder() {
      }

      /**
       * The # of connections we looked at to extract http data <br>
       */
      public Builder connections_inspected(Long connections_inspected) {
        this.connections_inspected = connections_inspected;
        return this;
      }

      /**
       * The # of urls we extracted <br>
       */
      public Builder urls_extracted(Long urls_extracted) {
        this.urls_extracted = urls_extracted;
        return this;
      }

      @Override
      public HTTPStats build() {
        // Builds with the connections count first and the URL count second, matching the
        // constructor and tags 1 and 2.
        return new HTTPStats(connections_inspected, urls_extracted, buildUnknownFields());
      }
    }

    public static final class ProtoAdapter_HTTPStats extends ProtoAdapter<HTTPStats> {
      public ProtoAdapter_HTTPStats() {
        super(FieldEncoding.LENGTH_DELIMITED, HTTPStats.class, NativeCore.getString(1632855681), Syntax.PROTO_2, null, NativeCore.getString(1987315301));
      }

      @Override
      public int encodedSize(HTTPStats value) {
        // Example: the counts 5 and 2 above cost (1 + 1) + (1 + 1) = 4 bytes. Inside the parent,
        // under tag 6, a one-byte key and a one-byte length are added, so 6 bytes in all.
        return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.connections_inspected)
            + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.urls_extracted)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, HTTPStats value) throws IOException {
        // Tag 1, then tag 2, then the unknown bytes.
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.connections_inspected);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.urls_extracted);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public void encode(ReverseProtoWriter writer, HTTPStats value) throws IOException {
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.urls_extracted);
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.connections_inspected);
      }

      @Override
      public HTTPStats decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              builder.connections_inspected(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 2: {
              builder.urls_extracted(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            default: {
              // Tags other than 1 and 2 are kept as unknown fields.
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public HTTPStats redact(HTTPStats value) {
        // Redaction keeps both counters and drops the unknown bytes.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * TLS stats aggregated for a period of time <br>
   * Next highest tag: 4 <br>
   */
  public static final class TLSStats extends Message<TLSStats, TLSStats.Builder> {
    /**
     * Three TLS counters, following the HTTPStats pattern with a tag 3 added.
     */
    public static final ProtoAdapter<TLSStats> ADAPTER = new ProtoAdapter_TLSStats();

    public static final Long DEFAULT_TLS_CONNECTIONS_INSPECTED = 0L;

    public static final Long DEFAULT_TLS_HOSTNAMES_EXTRACTED = 0L;

    public static final Long DEFAULT_HTTP_TLS_CONNECTIONS_BLOCKED = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long tls_connections_inspected;

    /**
     * The # of hostnames we extracted <br>
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long tls_hostnames_extracted;

    /**
     * The # of http connections we blocked upon tls inspection <br>
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long http_tls_connections_blocked;

    /**
     * Convenience constructor. The parameter order matches tags 1, 2 and 3.
     */
    public TLSStats(Long tls_connections_inspected, Long tls_hostnames_extracted,
        Long http_tls_connections_blocked) {
      this(tls_connections_inspected, tls_hostnames_extracted, http_tls_connections_blocked, ByteString.EMPTY);
    }

    public TLSStats(Long tls_connections_inspected, Long tls_hostnames_extracted,
        Long http_tls_connections_blocked, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.tls_connections_inspected = tls_connections_inspected;
      this.tls_hostnames_extracted = tls_hostnames_extracted;
      this.http_tls_connections_blocked = http_tls_connections_blocked;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.tls_connections_inspected = tls_connections_inspected;
      builder.tls_hostnames_extracted = tls_hostnames_extracted;
      builder.http_tls_connections_blocked = http_tls_connections_blocked;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof TLSStats)) return false;
      TLSStats o = (TLSStats) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(tls_connections_inspected, o.tls_connections_inspected)
          && Internal.equals(tls_hostnames_extracted, o.tls_hostnames_extracted)
          && Internal.equals(http_tls_connections_blocked, o.http_tls_connections_blocked);
    }

    @Override
    public int hashCode() {
      // Example: counts 10, 4 and 1 give ((37U + 10) * 37 + 4) * 37 + 1 = 50653U + 13839, since 10
      // * 1369 + 4 * 37 + 1 = 13839.
      int result = hashCode;
      if (result == 0) {
        result = 0;
        result = result * 37 + unknownFields().hashCode();
        result = result * 37 + (tls_connections_inspected != null ? tls_connections_inspected.hashCode() : 0);
        result = result * 37 + (tls_hostnames_extracted != null ? tls_hostnames_extracted.hashCode() : 0);
        result = result * 37 + (http_tls_connections_blocked != null ? http_tls_connections_blocked.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (tls_connections_inspected != null) builder.append(NativeCore.getString(234417909)).append(tls_connections_inspected);
      if (tls_hostnames_extracted != null) builder.append(NativeCore.getString(1728498706)).append(tls_hostnames_extracted);
      if (http_tls_connections_blocked != null) builder.append(NativeCore.getString(1339655146)).append(http_tls_connections_blocked);
      return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1897421553), '}').toString();
    }

    public static final class Builder extends Message.Builder<TLSStats, Builder> {
      public Long tls_connections_inspected;

      public Long tls_hostnames_extracted;

      public Long http_tls_connections_blocked;

      public Builder() {
      }

      /**
       * The # of connections we looked at to extract tls data <br>
       */
      public Builder tls_connections_inspected(Long tls_connections_inspected) {
        this.tls_connections_inspected = tls_connections_inspected;
        return this;
      }

      public Builder tls_hostnames_extracted(Long tls_hostnames_extracted) {
        this.tls_hostnames_extracted = tls_hostnames_extracted;
        return this;
      }

      public Builder http_tls_connections_blocked(Long http_tls_connections_blocked) {
        this.http_tls_connections_blocked = http_tls_connections_blocked;
        return this;
      }

      @Override
      public TLSStats build() {
        // Arguments follow tags 1 to 3, together with the unknown bytes gathered by the builder.
        return new TLSStats(tls_connections_inspected, tls_hostnames_extracted, http_tls_connections_blocked, buildUnknownFields());
      }
    }

    public static final class ProtoAdapter_TLSStats extends ProtoAdapter<TLSStats> {
      public ProtoAdapter_TLSStats() {
        super(FieldEncoding.LENGTH_DELIMITED, TLSStats.class, NativeCore.getString(1532774000), Syntax.PROTO_2, null, NativeCore.getString(1187855830));
      }

      @Override
      public int encodedSize(TLSStats value) {
        // Example: counts 10, 4 and 1 each fit in one varint byte, so the body is 3 × 2 = 6 bytes
        // plus the unknown bytes.
        return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.tls_connections_inspected)
            + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.tls_hostnames_extracted)
            + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.http_tls_connections_blocked)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, TLSStats value) throws IOException {
        // Writes tags 1 to 3 in order, null counters skipped, then the unknown bytes.
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.tls_connections_inspected);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.tls_hostnames_extracted);
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.http_tls_connections_blocked);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public void encode(ReverseProtoWriter writer, TLSStats value) throws IOException {
        // Back-to-front order for the reverse writer: unknown bytes, then tags 3 down to 1.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.http_tls_connections_blocked);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.tls_hostnames_extracted);
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.tls_connections_inspected);
      }

      @Override
      public TLSStats decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              builder.tls_connections_inspected(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 2: {
              builder.tls_hostnames_extracted(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 3: {
              builder.http_tls_connections_blocked(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            default: {
              // Tags other than 1 to 3 are kept as unknown bytes.
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public TLSStats redact(TLSStats value) {
        // Redaction drops only the unknown fields; all three counters remain.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * DNS stats aggregated for a period of time <br>
   * Next highest tag: 12 <br>
   */
  public static final class DNSStats extends Message<DNSStats, DNSStats.Builder> {
    /**
     * The only stats type with repeated fields: servers under tag 10 and private_dns_sessions
     * under tag 11, each holding nested messages. The decoder below reads tags 1 to 3, 10 and 11,
     * so tags 4 to 9 in the input end up among the unknown fields.
     */
    public static final ProtoAdapter<DNSStats> ADAPTER = new ProtoAdapter_DNSStats();

    public static final Long DEFAULT_PACKETS_INSPECTED = 0L;

    public static final Long DEFAULT_HOSTNAMES_EXTRACTED = 0L;

    public static final Long DEFAULT_QUERIES_BLOCKED = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long packets_inspected;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long hostnames_extracted;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long queries_blocked;

    /**
     * The DNS servers used by the system.
     */
    @WireField(
        tag = 10,
        adapter = "metrics.SafeBrowsingNetworkStats$DNSStats$DNSServer#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<DNSServer> servers;

    /**
     * The Private DNS sessions observed on the device
     */
    @WireField(
        tag = 11,
        adapter = "metrics.SafeBrowsingNetworkStats$DNSStats$PrivateDnsSession#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<PrivateDnsSession> private_dns_sessions;

    /**
     * Convenience constructor. Pass empty lists rather than null, because the full constructor
     * copies both lists through Internal.immutableCopyOf.
     */
    public DNSStats(Long packets_inspected, Long hostnames_extracted, Long queries_blocked,
        List<DNSServer> servers, List<PrivateDnsSession> private_dns_sessions) {
      this(packets_inspected, hostnames_extracted, queries_blocked, servers, private_dns_sessions, ByteString.EMPTY);
    }

    public DNSStats(Long packets_inspected, Long hostnames_extracted, Long queries_blocked,
        List<DNSServer> servers, List<PrivateDnsSession> private_dns_sessions,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.packets_inspected = packets_inspected;
      this.hostnames_extracted = hostnames_extracted;
      this.queries_blocked = queries_blocked;
      // Both lists are copied into immutable lists, so a caller that keeps and later edits the
      // list it passed in does not change the message. The looked-up string goes in as the name
      // argument of Internal.immutableCopyOf.
      this.servers = Internal.immutableCopyOf(NativeCore.getString(1375378536), servers);
      this.private_dns_sessions = Internal.immutableCopyOf(NativeCore.getString(1680707377), private_dns_sessions);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.packets_inspected = packets_inspected;
      builder.hostnames_extracted = hostnames_extracted;
      builder.queries_blocked = queries_blocked;
      // Internal.copyOf gives the builder lists it can edit, including through the redactElements
      // calls in the adapter, without touching the immutable lists held by this message.
      builder.servers = Internal.copyOf(servers);
      builder.private_dns_sessions = Internal.copyOf(private_dns_sessions);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof DNSStats)) return false;
      DNSStats o = (DNSStats) other;
      // The lists are compared with List.equals, which depends on order: the same servers in a
      // different order make two DNSStats unequal. Both lists are set from immutableCopyOf in the
      // constructor, so they are called here without a null check.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(packets_inspected, o.packets_inspected)
          && Internal.equals(hostnames_extracted, o.hostnames_extracted)
          && Internal.equals(queries_blocked, o.queries_blocked)
          && servers.equals(o.servers)
          && private_dns_sessions.equals(o.private_dns_sessions);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = 0;
        result = result * 37 + unknownFields().hashCode();
        result = result * 37 + (packets_inspected != null ? packets_inspected.hashCode() : 0);
        result = result * 37 + (hostnames_extracted != null ? hostnames_extracted.hashCode() : 0);
        result = result * 37 + (queries_blocked != null ? queries_blocked.hashCode() : 0);
        // The three counters fold in with factor 37, as elsewhere. The servers list goes through
        // ListHashUtil.hashList, given the running value times 37 and the factor 37. The private
        // DNS sessions list's own hashCode is then added to that result.
        result = ListHashUtil.hashList(result * 37, servers, 37);
        result = private_dns_sessions.hashCode() + result;
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (packets_inspected != null) builder.append(NativeCore.getString(771467261)).append(packets_inspected);
      if (hostnames_extracted != null) builder.append(NativeCore.getString(1776309320)).append(hostnames_extracted);
      if (queries_blocked != null) builder.append(NativeCore.getString(1677105223)).append(queries_blocked);
      // A list is printed only when it is non-empty, so an empty list and one that was never
      // filled look the same. Each element prints through its own toString.
      if (!servers.isEmpty()) builder.append(NativeCore.getString(688292530)).append(servers);
      if (!private_dns_sessions.isEmpty()) builder.append(NativeCore.getString(974735419)).append(private_dns_sessions);
      return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1412745674), '}').toString();
    }

    public static final class Builder extends Message.Builder<DNSStats, Builder> {
      public Long packets_inspected;

      public Long hostnames_extracted;

      public Long queries_blocked;

      public List<DNSServer> servers;

      public List<PrivateDnsSession> private_dns_sessions;

      public Builder() {
        // Both lists start as empty mutable lists. Decode depends on this, because it calls add on
        // them directly instead of going through the setters.
        this.servers = Internal.newMutableList();
        this.private_dns_sessions = Internal.newMutableList();
      }

      /**
       * The # of packets we looked at to extract dns data <br>
       */
      public Builder packets_inspected(Long packets_inspected) {
        this.packets_inspected = packets_inspected;
        return this;
      }

      /**
       * The # of hostnames we extracted <br>
       */
      public Builder hostnames_extracted(Long hostnames_extracted) {
        this.hostnames_extracted = hostnames_extracted;
        return this;
      }

      /**
       * The # of dns queries we blocked <br>
       */
      public Builder queries_blocked(Long queries_blocked) {
        this.queries_blocked = queries_blocked;
        return this;
      }

      /**
       * The DNS servers used by the system.
       */
      public Builder servers(List<DNSServer> servers) {
        // Internal.checkElementsNotNull rejects a null list or a null element immediately. The
        // list itself is stored by reference, though, so edits the caller makes to it before
        // build() still appear in the built message.
        Internal.checkElementsNotNull(servers);
        this.servers = servers;
        return this;
      }

      /**
       * The Private DNS sessions observed on the device
       */
      public Builder private_dns_sessions(List<PrivateDnsSession> private_dns_sessions) {
        Internal.checkElementsNotNull(private_dns_sessions);
        this.private_dns_sessions = private_dns_sessions;
        return this;
      }

      @Override
      public DNSStats build() {
        // build() copies the current lists, so the builder can keep changing afterwards without
        // affecting the message returned here.
        return new DNSStats(packets_inspected, hostnames_extracted, queries_blocked, servers, private_dns_sessions, buildUnknownFields());
      }
    }

    /**
     * One DNS server entry: an address string plus a repeated list of per-endpoint counters. Like
     * the outer class, it creates its adapter in a static block after NativeCore.initClass.
     */
    public static final class DNSServer extends Message<DNSServer, DNSServer.Builder> {
      public static final String DEFAULT_ADDRESS = null;

      public static final ProtoAdapter<DNSServer> ADAPTER;

      /**
       * Address of the DNS server <br>
       */
      @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String address;

      @WireField(
          tag = 2,
          adapter = "metrics.SafeBrowsingNetworkStats$DNSStats$DNSServer$DNSServerEndpointStats#ADAPTER",
          label = WireField.Label.REPEATED
      )
      public final List<DNSServerEndpointStats> endpoint_stats;

      static {
        // Runtime setup for this class before its adapter is created
        NativeCore.initClass(DNSServer.class, 615);
        // Same order as in the outer class: initClass for DNSServer first, then the adapter.
        ADAPTER = new ProtoAdapter_DNSServer();
      }

      public DNSServer(String address, List<DNSServerEndpointStats> endpoint_stats) {
        this(address, endpoint_stats, ByteString.EMPTY);
      }

      public DNSServer(String address, List<DNSServerEndpointStats> endpoint_stats,
          ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.address = address;
        // endpoint_stats is copied into an immutable list. An empty list is fine, but the list
        // argument itself has to be present.
        this.endpoint_stats = Internal.immutableCopyOf(NativeCore.getString(1366152132), endpoint_stats);
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.address = address;
        // Gives the builder an editable copy of the endpoint list, which the adapter's redact
        // relies on.
        builder.endpoint_stats = Internal.copyOf(endpoint_stats);
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DNSServer)) return false;
        DNSServer o = (DNSServer) other;
        // The address is compared null-safely; the endpoint list is compared element by element,
        // in order, with List.equals.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(address, o.address)
            && endpoint_stats.equals(o.endpoint_stats);
      }

      @Override
      public int hashCode() {
        // Example: under the List contract an empty endpoint list hashes to 1. So an address with
        // hash A and no endpoints gives (37U + A) * 37 + 1, where U is the unknown-field hash.
        int result = hashCode;
        if (result == 0) {
          result = 0;
          result = result * 37 + unknownFields().hashCode();
          result = result * 37 + (address != null ? address.hashCode() : 0);
          result = result * 37 + endpoint_stats.hashCode();
          hashCode = result;
        }
        return result;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        // The address is sanitized before printing; the endpoint list appears only when it is
        // non-empty.
        if (address != null) builder.append(NativeCore.getString(576995317)).append(Internal.sanitize(address));
        if (!endpoint_stats.isEmpty()) builder.append(NativeCore.getString(2091237835)).append(endpoint_stats);
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1268409113), '}').toString();
      }

      public static final class Builder extends Message.Builder<DNSServer, Builder> {
        public String address;

        public List<DNSServerEndpointStats> endpoint_stats;

        public Builder() {
          // The endpoint list starts empty and mutable so that decode can append to it.
          this.endpoint_stats = Internal.newMutableList();
        }

        /**
         * Address of the DNS server <br>
         */
        public Builder address(String address) {
          this.address = address;
          return this;
        }

        /**
         * @param endpoint_stats Aggregation of endpoint statistics over this period.
         */
        public Builder endpoint_stats(List<DNSServerEndpointStats> endpoint_stats) {
          // Nulls are rejected here, but the list is kept by reference until build() copies it.
          Internal.checkElementsNotNull(endpoint_stats);
          this.endpoint_stats = endpoint_stats;
          return this;
        }

        @Override
        public DNSServer build() {
          // Hands the current address, the endpoint list and the collected unknown bytes to the
          // full constructor, which makes the immutable copy.
          return new DNSServer(address, endpoint_stats, buildUnknownFields());
        }
      }

      /**
       * Counters for one endpoint of a DNS server. Port and protocol use UINT32 and are held as
       * Integer; the two packet counts use UINT64 and are held as Long.
       */
      public static final class DNSServerEndpointStats extends Message<DNSServerEndpointStats, DNSServerEndpointStats.Builder> {
        public static final ProtoAdapter<DNSServerEndpointStats> ADAPTER = new ProtoAdapter_DNSServerEndpointStats();

        public static final Integer DEFAULT_PORT = 0;

        public static final Integer DEFAULT_PROTOCOL = 0;

        public static final Long DEFAULT_PACKETS_SENT = 0L;

        public static final Long DEFAULT_PACKETS_RECEIVED = 0L;

        /**
         * UINT32 values are carried in a Java int, so a port or protocol above 2147483647 decodes
         * as a negative Integer. A negative Integer written here counts as such a large value and
         * needs a five-byte varint.
         */
        @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
        )
        public final Integer port;

        @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
        )
        public final Integer protocol;

        @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
        )
        public final Long packets_sent;

        @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
        )
        public final Long packets_received;

        public DNSServerEndpointStats(Integer port, Integer protocol, Long packets_sent,
            Long packets_received) {
          // Convenience constructor with no unknown fields; the parameters follow tags 1 to 4.
          this(port, protocol, packets_sent, packets_received, ByteString.EMPTY);
        }

        public DNSServerEndpointStats(Integer port, Integer protocol, Long packets_sent,
            Long packets_received, ByteString unknownFields) {
          super(ADAPTER, unknownFields);
          this.port = port;
          this.protocol = protocol;
          this.packets_sent = packets_sent;
          this.packets_received = packets_received;
        }

        @Override
        public Builder newBuilder() {
          Builder builder = new Builder();
          builder.port = port;
          builder.protocol = protocol;
          builder.packets_sent = packets_sent;
          builder.packets_received = packets_received;
          builder.addUnknownFields(unknownFields());
          return builder;
        }

        @Override
        public boolean equals(Object other) {
          if (other == this) return true;
          if (!(other instanceof DNSServerEndpointStats)) return false;
          DNSServerEndpointStats o = (DNSServerEndpointStats) other;
          return unknownFields().equals(o.unknownFields())
              && Internal.equals(port, o.port)
              && Internal.equals(protocol, o.protocol)
              && Internal.equals(packets_sent, o.packets_sent)
              && Internal.equals(packets_received, o.packets_received);
        }

        @Override
        public int hashCode() {
          // Example: port 10, protocol 2, packets_sent 4 and packets_received null give (((37U +
          // 10) * 37 + 2) * 37 + 4) * 37 = 1874161U + 509416, wrapping in int arithmetic once U is
          // large.
          int result = hashCode;
          if (result == 0) {
            result = 0;
            result = result * 37 + unknownFields().hashCode();
            result = result * 37 + (port != null ? port.hashCode() : 0);
            result = result * 37 + (protocol != null ? protocol.hashCode() : 0);
            result = result * 37 + (packets_sent != null ? packets_sent.hashCode() : 0);
            result = result * 37 + (packets_received != null ? packets_received.hashCode() : 0);
            hashCode = result;
          }
          return result;
        }

        @Override
        public String toString() {
          StringBuilder builder = new StringBuilder();
          if (port != null) builder.append(NativeCore.getString(1262434842)).append(port);
          if (protocol != null) builder.append(NativeCore.getString(1122430419)).append(protocol);
          if (packets_sent != null) builder.append(NativeCore.getString(359542172)).append(packets_sent);
          if (packets_received != null) builder.append(NativeCore.getString(583153442)).append(packets_received);
          return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1289016355), '}').toString();
        }

        public static final class Builder extends Message.Builder<DNSServerEndpointStats, DNSServerEndpointStats.Builder> {
          public Integer port;

          public Integer protocol;

          public Long packets_sent;

          public Long packets_received;

          public Builder() {
          }

          /**
           * @param port The server endpoint port.
           */
          public Builder port(Integer port) {
            this.port = port;
            return this;
          }

          /**
           * @param protocol The protocol used on the server endpoint port.
           */
          public Builder protocol(Integer protocol) {
            this.protocol = protocol;
            return this;
          }

          /**
           * The count of DNS packets sent to the protocol/port.
           */
          public Builder packets_sent(Long packets_sent) {
            this.packets_sent = packets_sent;
            return this;
          }

          /**
           * The count of DNS packets received from the protocol/port.
           */
          public Builder packets_received(Long packets_received) {
            this.packets_received = packets_received;
            return this;
          }

          @Override
          public DNSServerEndpointStats build() {
            // Builds from the four fields in tag order plus the collected unknown bytes.
            return new DNSServerEndpointStats(port, protocol, packets_sent, packets_received, buildUnknownFields());
          }
        }

        public static final class ProtoAdapter_DNSServerEndpointStats extends ProtoAdapter<DNSServerEndpointStats> {
          public ProtoAdapter_DNSServerEndpointStats() {
            super(FieldEncoding.LENGTH_DELIMITED, DNSServerEndpointStats.class, NativeCore.getString(1927227399), Syntax.PROTO_2, null, NativeCore.getString(788287909));
          }

          @Override
          public int encodedSize(DNSServerEndpointStats value) {
            // Example: port 300 is above 127, so with key 8 it takes 1 + 2 = 3 bytes; protocol 2
            // takes 2 bytes. With both packet counts null, the body is 5 bytes.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.port)
                + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.protocol)
                + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.packets_sent)
                + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.packets_received)
                + value.unknownFields().size();
          }

          @Override
          public void encode(ProtoWriter writer, DNSServerEndpointStats value) throws IOException {
            // Tags 1 and 2 go through UINT32 and tags 3 and 4 through UINT64, in ascending order,
            // then the unknown bytes.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.port);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.protocol);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.packets_sent);
            ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.packets_received);
            writer.writeBytes(value.unknownFields());
          }

          @Override
          public void encode(ReverseProtoWriter writer, DNSServerEndpointStats value) throws IOException {
            // Reverse writer order: unknown bytes first, then tags 4 down to 1.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.packets_received);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.packets_sent);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.protocol);
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.port);
          }

          @Override
          public DNSServerEndpointStats decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
              switch (tag) {
                case 1: {
                  // A repeated tag 1 keeps only the last port read; the other three cases behave
                  // the same way.
                  builder.port(ProtoAdapter.UINT32.decode(reader));
                  break;
                }
                case 2: {
                  builder.protocol(ProtoAdapter.UINT32.decode(reader));
                  break;
                }
                case 3: {
                  builder.packets_sent(ProtoAdapter.UINT64.decode(reader));
                  break;
                }
                case 4: {
                  builder.packets_received(ProtoAdapter.UINT64.decode(reader));
                  break;
                }
                default: {
                  // Tags past 4 are kept as unknown fields of this endpoint.
                  reader.readUnknownField(tag);
                }
              }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
          }

          @Override
          public DNSServerEndpointStats redact(DNSServerEndpointStats value) {
            // Endpoint redaction keeps all four fields and removes only the unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
          }
        }
      }

      /**
       * Adapter for a single server entry. It hands each element of the endpoint list to
       * DNSServerEndpointStats.ADAPTER.
       */
      public static final class ProtoAdapter_DNSServer extends ProtoAdapter<DNSServer> {
        public ProtoAdapter_DNSServer() {
          super(FieldEncoding.LENGTH_DELIMITED, DNSServer.class, NativeCore.getString(69128946), Syntax.PROTO_2, null, NativeCore.getString(321497942));
        }

        @Override
        public int encodedSize(DNSServer value) {
          // asRepeated() sizes a repeated message field that is not packed: each element costs its
          // own key, length prefix and body, and an empty list costs 0. Example: two endpoints
          // with 5-byte bodies add 2 × (1 + 1 + 5) = 14 bytes.
          return ProtoAdapter.STRING.encodedSizeWithTag(1, value.address)
              + SafeBrowsingNetworkStats.DNSStats.DNSServer.DNSServerEndpointStats.ADAPTER.asRepeated().encodedSizeWithTag(2, value.endpoint_stats)
              + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DNSServer value) throws IOException {
          // Writes the address, then one tag-2 record per endpoint in list order, then the unknown
          // bytes.
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address);
          SafeBrowsingNetworkStats.DNSStats.DNSServer.DNSServerEndpointStats.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.endpoint_stats);
          writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, DNSServer value) throws IOException {
          // Reverse writer: unknown bytes first, then the endpoint list, then the address, so the
          // final layout puts the address first, as the forward path does.
          writer.writeBytes(value.unknownFields());
          SafeBrowsingNetworkStats.DNSStats.DNSServer.DNSServerEndpointStats.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.endpoint_stats);
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address);
        }

        @Override
        public DNSServer decode(ProtoReader reader) throws IOException {
          Builder builder = new Builder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              case 1: {
                builder.address(ProtoAdapter.STRING.decode(reader));
                break;
              }
              case 2: {
                // Each tag-2 record decodes one endpoint and appends it, so the list order follows
                // the order of records in the input. This is why the builder's list has to be
                // mutable.
                builder.endpoint_stats.add(SafeBrowsingNetworkStats.DNSStats.DNSServer.DNSServerEndpointStats.ADAPTER.decode(reader));
                break;
              }
              default: {
                reader.readUnknownField(tag);
              }
            }
          }
          builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
          return builder.build();
        }

        @Override
        public DNSServer redact(DNSServer value) {
          // newBuilder provides an editable copy of the endpoint list. Internal.redactElements
          // then replaces each element with its redacted form through the endpoint adapter, and
          // after that the server's own unknown fields are cleared.
          Builder builder = value.newBuilder();
          Internal.redactElements(builder.endpoint_stats, SafeBrowsingNetworkStats.DNSStats.DNSServer.DNSServerEndpointStats.ADAPTER);
          builder.clearUnknownFields();
          return builder.build();
        }
      }
    }

    /**
     * One private DNS session: an optional setting enum under tag 3 and a hostname string under
     * tag 4. The decoder reads no tags 1 or 2, so such tags end up among the unknown fields.
     */
    public static final class PrivateDnsSession extends Message<PrivateDnsSession, PrivateDnsSession.Builder> {
      public static final String DEFAULT_SERVER_HOSTNAME = null;

      public static final ProtoAdapter<PrivateDnsSession> ADAPTER;

      /**
       * Set to PRIVATE_DNS_UNKNOWN in the static block, after the adapter. Like the other DEFAULT_
       * constants, build() does not apply it, so an unset setting stays null.
       */
      public static final PrivateDnsSession.PrivateDnsSetting DEFAULT_PRIVATE_DNS_SETTING;

      @WireField(
          tag = 3,
          adapter = "metrics.SafeBrowsingNetworkStats$DNSStats$PrivateDnsSession$PrivateDnsSetting#ADAPTER"
      )
      public final PrivateDnsSession.PrivateDnsSetting private_dns_setting;

      @WireField(
          tag = 4,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String server_hostname;

      static {
        // Runtime setup for this class before its adapter is created
        NativeCore.initClass(PrivateDnsSession.class, 608);
        // Order here: initClass for this class, then the adapter, then the default setting
        // constant.
        ADAPTER = new ProtoAdapter_PrivateDnsSession();
        DEFAULT_PRIVATE_DNS_SETTING = PrivateDnsSession.PrivateDnsSetting.PRIVATE_DNS_UNKNOWN;
      }

      public PrivateDnsSession(PrivateDnsSession.PrivateDnsSetting private_dns_setting,
          String server_hostname) {
        // Convenience constructor with no unknown fields; a null setting or hostname is allowed
        // and means absent.
        this(private_dns_setting, server_hostname, ByteString.EMPTY);
      }

      public PrivateDnsSession(PrivateDnsSession.PrivateDnsSetting private_dns_setting,
          String server_hostname, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.private_dns_setting = private_dns_setting;
        this.server_hostname = server_hostname;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.private_dns_setting = private_dns_setting;
        builder.server_hostname = server_hostname;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PrivateDnsSession)) return false;
        PrivateDnsSession o = (PrivateDnsSession) other;
        // Enum values compare by identity through Internal.equals, and the hostname by string
        // equality. A setting number that decode moved into the unknown fields shows up as a
        // difference in the unknown bytes, not in the setting.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(private_dns_setting, o.private_dns_setting)
            && Internal.equals(server_hostname, o.server_hostname);
      }

      @Override
      public int hashCode() {
        // Example: with the setting hashing to P and a null hostname, the result is (37U + P) *
        // 37. P is the enum constant's identity hash, so the value can differ between runs of the
        // program.
        int result = hashCode;
        if (result == 0) {
          result = 0;
          result = result * 37 + unknownFields().hashCode();
          result = result * 37 + (private_dns_setting != null ? private_dns_setting.hashCode() : 0);
          result = result * 37 + (server_hostname != null ? server_hostname.hashCode() : 0);
          hashCode = result;
        }
        return result;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        // The setting prints through the enum's default toString, its constant name; the hostname
        // goes through Internal.sanitize.
        if (private_dns_setting != null) builder.append(NativeCore.getString(195776274)).append(private_dns_setting);
        if (server_hostname != null) builder.append(NativeCore.getString(2085454858)).append(Internal.sanitize(server_hostname));
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1622919423), '}').toString();
      }

      /**
       * Wire values 0 to 3 map to the four constants; getValue is the number the enum adapter
       * writes.
       */
      public enum PrivateDnsSetting implements WireEnum {
        PRIVATE_DNS_UNKNOWN(0),

        PRIVATE_DNS_OFF(1),

        PRIVATE_DNS_OPPORTUNISTIC(2),

        PRIVATE_DNS_STRICT(3);

        /**
         * Created when the enum class initializes, after the four constants exist.
         */
        public static final ProtoAdapter<PrivateDnsSession.PrivateDnsSetting> ADAPTER = new ProtoAdapter_PrivateDnsSetting();

        public final int value;

        private PrivateDnsSetting(int value) {
          this.value = value;
        }

        @Override
        public int getValue() {
          return value;
        }

        /**
         * Maps a decoded wire number back to a constant. 2 gives PRIVATE_DNS_OPPORTUNISTIC, while
         * any number outside 0 to 3, such as 4 or -1, gives null.
         */
        public static PrivateDnsSession.PrivateDnsSetting fromValue(int value) {
          switch (value) {
            case 0: return PRIVATE_DNS_UNKNOWN;
            case 1: return PRIVATE_DNS_OFF;
            case 2: return PRIVATE_DNS_OPPORTUNISTIC;
            case 3: return PRIVATE_DNS_STRICT;
            default: return null;
          }
        }

        /**
         * EnumAdapter writes a constant's getValue() as a varint and uses fromValue below to map
         * numbers back. When fromValue returns null, decoding throws
         * ProtoAdapter.EnumConstantNotFoundException, which the session decoder catches.
         */
        public static final class ProtoAdapter_PrivateDnsSetting extends EnumAdapter<PrivateDnsSession.PrivateDnsSetting> {
          public ProtoAdapter_PrivateDnsSetting() {
            // The last argument gives EnumAdapter PRIVATE_DNS_UNKNOWN as its identity constant.
            super(PrivateDnsSession.PrivateDnsSetting.class, Syntax.PROTO_2, PrivateDnsSession.PrivateDnsSetting.PRIVATE_DNS_UNKNOWN);
          }

          @Override
          public final PrivateDnsSession.PrivateDnsSetting fromValue(int value) {
            return PrivateDnsSession.PrivateDnsSetting.fromValue(value);
          }
        }
      }

      public static final class Builder extends Message.Builder<PrivateDnsSession, Builder> {
        public PrivateDnsSession.PrivateDnsSetting private_dns_setting;

        public String server_hostname;

        public Builder() {
        }

        public Builder private_dns_setting(PrivateDnsSession.PrivateDnsSetting private_dns_setting) {
          this.private_dns_setting = private_dns_setting;
          return this;
        }

        public Builder server_hostname(String server_hostname) {
          this.server_hostname = server_hostname;
          return this;
        }

        @Override
        public PrivateDnsSession build() {
          // Builds from the current setting, hostname and collected unknown bytes.
          return new PrivateDnsSession(private_dns_setting, server_hostname, buildUnknownFields());
        }
      }

      public static final class ProtoAdapter_PrivateDnsSession extends ProtoAdapter<PrivateDnsSession> {
        public ProtoAdapter_PrivateDnsSession() {
          super(FieldEncoding.LENGTH_DELIMITED, PrivateDnsSession.class, NativeCore.getString(43333641), Syntax.PROTO_2, null, NativeCore.getString(433703361));
        }

        @Override
        public int encodedSize(PrivateDnsSession value) {
          // Example: PRIVATE_DNS_STRICT has wire value 3, so under tag 3 it costs a one-byte key
          // (24) and a one-byte value, 2 bytes in all. A null setting costs 0.
          return SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession.PrivateDnsSetting.ADAPTER.encodedSizeWithTag(3, value.private_dns_setting)
              + ProtoAdapter.STRING.encodedSizeWithTag(4, value.server_hostname)
              + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PrivateDnsSession value) throws IOException {
          // Setting first (tag 3), hostname second (tag 4), then the unknown bytes.
          SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession.PrivateDnsSetting.ADAPTER.encodeWithTag(writer, 3, value.private_dns_setting);
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.server_hostname);
          writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, PrivateDnsSession value) throws IOException {
          writer.writeBytes(value.unknownFields());
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.server_hostname);
          SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession.PrivateDnsSetting.ADAPTER.encodeWithTag(writer, 3, value.private_dns_setting);
        }

        @Override
        public PrivateDnsSession decode(ProtoReader reader) throws IOException {
          Builder builder = new Builder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              case 3: {
                // The enum adapter throws when the number read has no constant. Catching the
                // exception here lets decoding continue with the rest of the message.
                try {
                  builder.private_dns_setting(SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession.PrivateDnsSetting.ADAPTER.decode(reader));
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                  // Rather than being dropped, the raw number is stored as a varint unknown field
                  // under tag 3. The setting field stays null, but re-encoding writes the same
                  // number back. Example: an input value of 7 gives a null setting and an unknown
                  // field with tag 3 and value 7.
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
                break;
              }
              case 4: {
                builder.server_hostname(ProtoAdapter.STRING.decode(reader));
                break;
              }
              default: {
                // Tags other than 3 and 4 are recorded as unknown bytes of this session.
                reader.readUnknownField(tag);
              }
            }
          }
          builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
          return builder.build();
        }

        @Override
        public PrivateDnsSession redact(PrivateDnsSession value) {
          // Session redaction keeps the setting and hostname. Because it clears the unknown
          // fields, it also drops any setting number that decode kept there.
          Builder builder = value.newBuilder();
          builder.clearUnknownFields();
          return builder.build();
        }
      }
    }

    /**
     * Adapter for DNSStats: three scalar counters plus two repeated message lists, both handled
     * through asRepeated().
     */
    public static final class ProtoAdapter_DNSStats extends ProtoAdapter<DNSStats> {
      public ProtoAdapter_DNSStats() {
        super(FieldEncoding.LENGTH_DELIMITED, DNSStats.class, NativeCore.getString(468953780), Syntax.PROTO_2, null, NativeCore.getString(1295790011));
      }

      @Override
      public int encodedSize(DNSStats value) {
        // Each list element costs its own key, length prefix and body under tags 10 and 11. An
        // empty list adds 0, as does a null counter.
        return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.packets_inspected)
            + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.hostnames_extracted)
            + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.queries_blocked)
            + SafeBrowsingNetworkStats.DNSStats.DNSServer.ADAPTER.asRepeated().encodedSizeWithTag(10, value.servers)
            + SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession.ADAPTER.asRepeated().encodedSizeWithTag(11, value.private_dns_sessions)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, DNSStats value) throws IOException {
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.packets_inspected);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.hostnames_extracted);
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.queries_blocked);
        // Servers are written in list order under tag 10, then sessions under tag 11, all after
        // the three counters and before the unknown bytes.
        SafeBrowsingNetworkStats.DNSStats.DNSServer.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.servers);
        SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.private_dns_sessions);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public void encode(ReverseProtoWriter writer, DNSStats value) throws IOException {
        writer.writeBytes(value.unknownFields());
        // Back-to-front order: unknown bytes, sessions, servers, then counters 3 down to 1.
        SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.private_dns_sessions);
        SafeBrowsingNetworkStats.DNSStats.DNSServer.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.servers);
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.queries_blocked);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.hostnames_extracted);
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.packets_inspected);
      }

      @Override
      public DNSStats decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              builder.packets_inspected(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 2: {
              builder.hostnames_extracted(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 3: {
              builder.queries_blocked(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 10: {
              // Each tag-10 record decodes one whole DNSServer, including its own nested endpoint
              // list, and appends it to the builder's mutable list.
              builder.servers.add(SafeBrowsingNetworkStats.DNSStats.DNSServer.ADAPTER.decode(reader));
              break;
            }
            case 11: {
              // Sessions accumulate the same way under tag 11. Records with tags 10 and 11 may be
              // interleaved in the input, and each list keeps its own order.
              builder.private_dns_sessions.add(SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession.ADAPTER.decode(reader));
              break;
            }
            default: {
              // Tags 4 to 9, and any tag past 11, end up here.
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public DNSStats redact(DNSStats value) {
        Builder builder = value.newBuilder();
        // Each server and session is replaced by its redacted form inside the builder's editable
        // lists. For servers this also strips the unknown fields of every endpoint. The three
        // counters are kept.
        Internal.redactElements(builder.servers, SafeBrowsingNetworkStats.DNSStats.DNSServer.ADAPTER);
        Internal.redactElements(builder.private_dns_sessions, SafeBrowsingNetworkStats.DNSStats.PrivateDnsSession.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Dispatcher stats aggregated for a period of time <br>
   * Next highest tag: 4 <br>
   */
  public static final class DispatcherStats extends Message<DispatcherStats, DispatcherStats.Builder> {
    /**
     * Three event counters, using the same UINT64 pattern as the other counter classes.
     */
    public static final ProtoAdapter<DispatcherStats> ADAPTER = new ProtoAdapter_DispatcherStats();

    public static final Long DEFAULT_WRITE_EVENTS = 0L;

    public static final Long DEFAULT_READ_EVENTS = 0L;

    public static final Long DEFAULT_ERROR_EVENTS = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long write_events;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long read_events;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long error_events;

    /**
     * Convenience constructor; the order write, read, error matches tags 1, 2 and 3.
     */
    public DispatcherStats(Long write_events, Long read_events, Long error_events) {
      this(write_events, read_events, error_events, ByteString.EMPTY);
    }

    public DispatcherStats(Long write_events, Long read_events, Long error_events,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.write_events = write_events;
      this.read_events = read_events;
      this.error_events = error_events;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.write_events = write_events;
      builder.read_events = read_events;
      builder.error_events = error_events;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof DispatcherStats)) return false;
      DispatcherStats o = (DispatcherStats) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(write_events, o.write_events)
          && Internal.equals(read_events, o.read_events)
          && Internal.equals(error_events, o.error_events);
    }

    @Override
    public int hashCode() {
      // Example: write_events = 4, read_events = 9 and error_events null give ((37U + 4) * 37 + 9)
      // * 37 = 50653U + 5809.
      int result = hashCode;
      if (result == 0) {
        result = 0;
        result = result * 37 + unknownFields().hashCode();
        result = result * 37 + (write_events != null ? write_events.hashCode() : 0);
        result = result * 37 + (read_events != null ? read_events.hashCode() : 0);
        result = result * 37 + (error_events != null ? error_events.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // Each present counter follows its own looked-up prefix; null counters are skipped.
      if (write_events != null) builder.append(NativeCore.getString(345670709)).append(write_events);
      if (read_events != null) builder.append(NativeCore.getString(475191268)).append(read_events);
      if (error_events != null) builder.append(NativeCore.getString(1806544354)).append(error_events);
      return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(2099529910), '}').toString();
    }

    public static final class Builder extends Message.Builder<DispatcherStats, Builder> {
      public Long write_events;

      public Long read_events;

      public Long error_events;

      public Builder() {
      }

      /**
       * Event stats <br>
       */
      public Builder write_events(Long write_events) {
        this.write_events = write_events;
        return this;
      }

      public Builder read_events(Long read_events) {
        this.read_events = read_events;
        return this;
      }

      public Builder error_events(Long error_events) {
        this.error_events = error_events;
        return this;
      }

      @Override
      public DispatcherStats build() {
        // Arguments follow tags 1 to 3, plus the unknown bytes gathered by the builder.
        return new DispatcherStats(write_events, read_events, error_events, buildUnknownFields());
      }
    }

    public static final class ProtoAdapter_DispatcherStats extends ProtoAdapter<DispatcherStats> {
      public ProtoAdapter_DispatcherStats() {
        super(FieldEncoding.LENGTH_DELIMITED, DispatcherStats.class, NativeCore.getString(35637984), Syntax.PROTO_2, null, NativeCore.getString(534367421));
      }

      @Override
      public int encodedSize(DispatcherStats value) {
        // Example: the counts 4 and 9 cost 2 bytes each, so the body is 4 bytes. A write count of
        // 20000 would need a three-byte varint and raise the body to 6.
        return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.write_events)
            + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.read_events)
            + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.error_events)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, DispatcherStats value) throws IOException {
        // Writes tags 1 to 3 in order, then the unknown bytes.
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.write_events);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.read_events);
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.error_events);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public void encode(ReverseProtoWriter writer, DispatcherStats value) throws IOException {
        // Back-to-front: unknown bytes, then tags 3 down to 1.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.error_events);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.read_events);
        ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.write_events);
      }

      @Override
      public DispatcherStats decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              builder.write_events(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 2: {
              builder.read_events(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            case 3: {
              builder.error_events(ProtoAdapter.UINT64.decode(reader));
              break;
            }
            default: {
              // Tags past 3 are kept as unknown bytes of the dispatcher stats.
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public DispatcherStats redact(DispatcherStats value) {
        // Clears the unknown fields; all three counters remain.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Top-level builder. Every field starts null, and build() passes them, together with any
   * collected unknown fields, to the full constructor.
   */
  public static final class Builder extends Message.Builder<SafeBrowsingNetworkStats, Builder> {
    public String start_time;

    public String end_time;

    public TCPStats tcp_stats;

    public UDPStats udp_stats;

    public FlowStats flow_stats;

    public HTTPStats http_stats;

    public TLSStats tls_stats;

    public DNSStats dns_stats;

    public DispatcherStats dispatcher_stats;

    public Builder() {
    }

    /**
     * The start time of the period
     */
    public Builder start_time(String start_time) {
      // The time strings are stored exactly as given. Nothing here parses or checks them, and
      // start_time is never compared with end_time.
      this.start_time = start_time;
      return this;
    }

    /**
     * The end time of the period
     */
    public Builder end_time(String end_time) {
      this.end_time = end_time;
      return this;
    }

    /**
     * The sub-stats setters store the reference. A null argument removes that section from the
     * encoding.
     */
    public Builder tcp_stats(TCPStats tcp_stats) {
      this.tcp_stats = tcp_stats;
      return this;
    }

    public Builder udp_stats(UDPStats udp_stats) {
      this.udp_stats = udp_stats;
      return this;
    }

    public Builder flow_stats(FlowStats flow_stats) {
      this.flow_stats = flow_stats;
      return this;
    }

    public Builder http_stats(HTTPStats http_stats) {
      this.http_stats = http_stats;
      return this;
    }

    public Builder tls_stats(TLSStats tls_stats) {
      this.tls_stats = tls_stats;
      return this;
    }

    public Builder dns_stats(DNSStats dns_stats) {
      this.dns_stats = dns_stats;
      return this;
    }

    public Builder dispatcher_stats(DispatcherStats dispatcher_stats) {
      this.dispatcher_stats = dispatcher_stats;
      return this;
    }

    @Override
    public SafeBrowsingNetworkStats build() {
      // The nine arguments are in tag order, matching the constructor's parameters.
      return new SafeBrowsingNetworkStats(start_time, end_time, tcp_stats, udp_stats, flow_stats, http_stats, tls_stats, dns_stats, dispatcher_stats, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_SafeBrowsingNetworkStats extends ProtoAdapter<SafeBrowsingNetworkStats> {
    public ProtoAdapter_SafeBrowsingNetworkStats() {
      // Top-level adapter. Its constructor runs from the outer class's static block, after
      // initClass.
      super(FieldEncoding.LENGTH_DELIMITED, SafeBrowsingNetworkStats.class, NativeCore.getString(1811636610), Syntax.PROTO_2, null, NativeCore.getString(1862539682));
    }

    @Override
    public int encodedSize(SafeBrowsingNetworkStats value) {
      // Each nested stats object adds a key, a length prefix and its own encodedSize. Example: a
      // 20-byte ASCII start_time costs 1 + 1 + 20 = 22 bytes, and the 4-byte HTTPStats from the
      // earlier example adds 6 more, 28 in total with everything else null.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.start_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.end_time)
          + SafeBrowsingNetworkStats.TCPStats.ADAPTER.encodedSizeWithTag(3, value.tcp_stats)
          + SafeBrowsingNetworkStats.UDPStats.ADAPTER.encodedSizeWithTag(4, value.udp_stats)
          + SafeBrowsingNetworkStats.FlowStats.ADAPTER.encodedSizeWithTag(5, value.flow_stats)
          + SafeBrowsingNetworkStats.HTTPStats.ADAPTER.encodedSizeWithTag(6, value.http_stats)
          + SafeBrowsingNetworkStats.TLSStats.ADAPTER.encodedSizeWithTag(7, value.tls_stats)
          + SafeBrowsingNetworkStats.DNSStats.ADAPTER.encodedSizeWithTag(8, value.dns_stats)
          + SafeBrowsingNetworkStats.DispatcherStats.ADAPTER.encodedSizeWithTag(9, value.dispatcher_stats)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SafeBrowsingNetworkStats value) throws IOException {
      // Tag order 1 to 9. On this forward path each nested adapter's size is computed first so
      // that its length prefix can be written before its body.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.start_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.end_time);
      SafeBrowsingNetworkStats.TCPStats.ADAPTER.encodeWithTag(writer, 3, value.tcp_stats);
      SafeBrowsingNetworkStats.UDPStats.ADAPTER.encodeWithTag(writer, 4, value.udp_stats);
      SafeBrowsingNetworkStats.FlowStats.ADAPTER.encodeWithTag(writer, 5, value.flow_stats);
      SafeBrowsingNetworkStats.HTTPStats.ADAPTER.encodeWithTag(writer, 6, value.http_stats);
      SafeBrowsingNetworkStats.TLSStats.ADAPTER.encodeWithTag(writer, 7, value.tls_stats);
      SafeBrowsingNetworkStats.DNSStats.ADAPTER.encodeWithTag(writer, 8, value.dns_stats);
      SafeBrowsingNetworkStats.DispatcherStats.ADAPTER.encodeWithTag(writer, 9, value.dispatcher_stats);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SafeBrowsingNetworkStats value) throws IOException {
      // Back-to-front: unknown bytes first, then dispatcher stats, with start_time last. Nested
      // bodies are written before their lengths, so this path needs no separate size pass.
      writer.writeBytes(value.unknownFields());
      SafeBrowsingNetworkStats.DispatcherStats.ADAPTER.encodeWithTag(writer, 9, value.dispatcher_stats);
      SafeBrowsingNetworkStats.DNSStats.ADAPTER.encodeWithTag(writer, 8, value.dns_stats);
      SafeBrowsingNetworkStats.TLSStats.ADAPTER.encodeWithTag(writer, 7, value.tls_stats);
      SafeBrowsingNetworkStats.HTTPStats.ADAPTER.encodeWithTag(writer, 6, value.http_stats);
      SafeBrowsingNetworkStats.FlowStats.ADAPTER.encodeWithTag(writer, 5, value.flow_stats);
      SafeBrowsingNetworkStats.UDPStats.ADAPTER.encodeWithTag(writer, 4, value.udp_stats);
      SafeBrowsingNetworkStats.TCPStats.ADAPTER.encodeWithTag(writer, 3, value.tcp_stats);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.end_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.start_time);
    }

    @Override
    public SafeBrowsingNetworkStats decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // For a nested tag, the same reader is handed to the child adapter, which begins and ends
      // its own message inside this one. Unknown tags inside a child stay with that child.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.start_time(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.end_time(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            // A second tag-3 record replaces the first TCPStats instead of merging with it; the
            // same holds for tags 4 to 9.
            builder.tcp_stats(SafeBrowsingNetworkStats.TCPStats.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.udp_stats(SafeBrowsingNetworkStats.UDPStats.ADAPTER.decode(reader));
            break;
          }
          case 5: {
            builder.flow_stats(SafeBrowsingNetworkStats.FlowStats.ADAPTER.decode(reader));
            break;
          }
          case 6: {
            builder.http_stats(SafeBrowsingNetworkStats.HTTPStats.ADAPTER.decode(reader));
            break;
          }
          case 7: {
            builder.tls_stats(SafeBrowsingNetworkStats.TLSStats.ADAPTER.decode(reader));
            break;
          }
          case 8: {
            builder.dns_stats(SafeBrowsingNetworkStats.DNSStats.ADAPTER.decode(reader));
            break;
          }
          case 9: {
            builder.dispatcher_stats(SafeBrowsingNetworkStats.DispatcherStats.ADAPTER.decode(reader));
            break;
          }
          default: {
            // Tags past 9 are kept as unknown bytes of the top-level message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SafeBrowsingNetworkStats redact(SafeBrowsingNetworkStats value) {
      // The copy from newBuilder lets each present sub-message be swapped for its redacted form.
      // The null checks skip absent sections, and start_time and end_time pass through unchanged.
      Builder builder = value.newBuilder();
      if (builder.tcp_stats != null) builder.tcp_stats = SafeBrowsingNetworkStats.TCPStats.ADAPTER.redact(builder.tcp_stats);
      if (builder.udp_stats != null) builder.udp_stats = SafeBrowsingNetworkStats.UDPStats.ADAPTER.redact(builder.udp_stats);
      if (builder.flow_stats != null) builder.flow_stats = SafeBrowsingNetworkStats.FlowStats.ADAPTER.redact(builder.flow_stats);
      if (builder.http_stats != null) builder.http_stats = SafeBrowsingNetworkStats.HTTPStats.ADAPTER.redact(builder.http_stats);
      if (builder.tls_stats != null) builder.tls_stats = SafeBrowsingNetworkStats.TLSStats.ADAPTER.redact(builder.tls_stats);
      if (builder.dns_stats != null) builder.dns_stats = SafeBrowsingNetworkStats.DNSStats.ADAPTER.redact(builder.dns_stats);
      if (builder.dispatcher_stats != null) builder.dispatcher_stats = SafeBrowsingNetworkStats.DispatcherStats.ADAPTER.redact(builder.dispatcher_stats);
      // Clearing the unknown fields last means the result has no top-level unknown bytes. Through
      // the nested redact calls, no sub-message or list element keeps unknown bytes either.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
