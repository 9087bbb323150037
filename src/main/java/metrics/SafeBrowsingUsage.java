/*
 * Holds one safe-browsing usage report as an immutable Wire protobuf message in proto2 syntax. It
 * carries counters, timings, feature flags, an operating mode, and nested lists of errors, pause
 * reasons and DNS round-trip probes, and converts all of it to and from the protobuf wire format.
 * Callers fill a Builder, whose build() hands its values and collected unknown bytes to the
 * constructor, which freezes the three lists. SafeBrowsingUsageAdapter, reached through ADAPTER,
 * computes encoded size, writes fields forward or in reverse, decodes tag by tag into a fresh
 * Builder, and produces redacted copies. The static block calls NativeCore.register before ADAPTER
 * is assigned, and many labels and names are obtained from NativeCore.decodeString.
 */
package metrics;

import com.peltara.bluffdale.messages.presence.ListHashUtil;
import com.peltara.bluffdale.messages.safe_browsing.PCPOperatingMode;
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

import okio.ByteString;

import java.io.IOException;
import java.util.List;

import app.strings.NativeCore;

/**
 * Instances are read-only once built: scalar fields are final references that are null when unset,
 * and the three list fields are never null, only empty when nothing was added. Each field is
 * listed by hand in the constructor, equals, hashCode, toString, newBuilder, the Builder and every
 * adapter method. Adding or renaming a field therefore means editing all of them together, or the
 * copies, comparisons and wire format drift apart.
 */
public final class SafeBrowsingUsage extends Message<SafeBrowsingUsage, SafeBrowsingUsage.Builder> {
    // Registration has to happen before the adapter below is created.
    static {
        // Java runs static initializers in source order, so this call completes before the ADAPTER
        // field below is assigned; moving the block under that field would reverse the order.
        NativeCore.register(SafeBrowsingUsage.class, 192);
    }

    /**
     * One shared adapter instance; the constructor passes it to the Message superclass, and it is
     * the entry point for encoding, decoding and redacting through the standard ProtoAdapter
     * methods.
     */
    public static final ProtoAdapter<SafeBrowsingUsage> ADAPTER = new SafeBrowsingUsageAdapter();

    /**
     * The DEFAULT_ constants record schema defaults only; the constructor never substitutes them,
     * so an unset field stays null and a reader that wants the default must apply the matching
     * constant itself.
     */
    public static final Boolean DEFAULT_VPN_CONFIG_INSTALLED = false;

    public static final Boolean DEFAULT_SAFE_BROWSING_ENABLED = false;

    public static final Integer DEFAULT_ALL_TIME_DETECTIONS = 0;

    public static final Integer DEFAULT_TOTAL_URLS_CHECKED = 0;

    public static final Float DEFAULT_TOTAL_CHECK_SECONDS = 0f;

    /**
     * Assigned from DEFAULT_TOTAL_CHECK_SECONDS, so both constants hold the same boxed Float 0f.
     */
    public static final Float DEFAULT_TOTAL_VPN_UPTIME = DEFAULT_TOTAL_CHECK_SECONDS;

    public static final Integer DEFAULT_URLS_BLOCKED = 0;

    public static final Integer DEFAULT_URLS_WARNED = 0;

    public static final Integer DEFAULT_URLS_WARNING_IGNORED = 0;

    public static final Integer DEFAULT_URLS_SAFE = 0;

    public static final Integer DEFAULT_URLS_UNKNOWN = 0;

    public static final Integer DEFAULT_URLS_CACHED = 0;

    public static final Integer DEFAULT_URLS_DO_NOT_ALERT = 0;

    public static final Integer DEFAULT_REMOTE_CHECK_COUNT = 0;

    public static final Integer DEFAULT_AVG_REMOTE_CHECK_MSEC = 0;

    public static final Integer DEFAULT_TOP_PERCENTILE_MSEC = 0;

    public static final Integer DEFAULT_TIMEOUT_COUNT = 0;

    public static final Integer DEFAULT_AVG_REMOTE_CHECK_CALLS_MSEC = 0;

    public static final Integer DEFAULT_AVG_REMOTE_CHECK_QUERY_MSEC = 0;

    /**
     * Unlike the zero and false defaults, this default names a specific enum constant,
     * FULL_VPN_TUNNEL.
     */
    public static final PCPOperatingMode DEFAULT_OPERATING_MODE = PCPOperatingMode.FULL_VPN_TUNNEL;

    /**
     * The three string defaults are null, so no string field has a fallback value.
     */
    public static final String DEFAULT_TIMESTAMP_BEGIN = null;

    public static final String DEFAULT_TIMESTAMP_END = null;

    public static final String DEFAULT_CONFIG = null;

    public static final Boolean DEFAULT_PRIVATE_IP_ENABLED = false;

    public static final Boolean DEFAULT_ENCRYPTED_DNS_ENABLED = false;

    public static final Boolean DEFAULT_ENCRYPTED_DNS_SETTINGS_INSTALLED = false;

    public static final Boolean DEFAULT_ENCRYPTED_DNS_SETTINGS_ACTIVE = false;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String timestamp_begin;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String timestamp_end;

    /**
     * BOOL values are written as varints: a true value under tag 6 costs two bytes, one key byte
     * and one value byte, while a null field is not written at all and costs nothing.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 6
    )
    public final Boolean vpn_config_installed;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 7
    )
    public final Boolean safe_browsing_enabled;

    /**
     * INT32 values are varints: 5 under tag 8 takes two bytes, but a negative such as -1 is
     * sign-extended to ten varint bytes, eleven bytes in all with the one-byte key.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 8
    )
    public final Integer all_time_detections;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 10
    )
    public final Integer total_urls_checked;

    /**
     * FLOAT values are fixed four-byte fields, so tag 11 always costs five bytes when set,
     * whatever the number is.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
            tag = 11
    )
    public final Float total_check_seconds;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
            tag = 12
    )
    public final Float total_vpn_uptime;

    /**
     * From tag 16 upward the field key needs two varint bytes: urls_blocked = 300 under tag 20 is
     * a key of 160, two bytes, plus a two-byte value, four bytes total.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 20
    )
    public final Integer urls_blocked;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 21
    )
    public final Integer urls_warned;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 22
    )
    public final Integer urls_warning_ignored;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 23
    )
    public final Integer urls_safe;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 24
    )
    public final Integer urls_unknown;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 25
    )
    public final Integer urls_cached;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 26
    )
    public final Integer urls_do_not_alert;

    /**
     * Tags 49 to 54 also take two-byte keys; an unset timing or count field adds nothing to the
     * encoding.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 49
    )
    public final Integer remote_check_count;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 50
    )
    public final Integer avg_remote_check_msec;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 51
    )
    public final Integer top_percentile_msec;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 52
    )
    public final Integer timeout_count;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 53
    )
    public final Integer avg_remote_check_calls_msec;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 54
    )
    public final Integer avg_remote_check_query_msec;

    /**
     * Decoded by PCPOperatingMode.ADAPTER; a number with no matching constant is kept as an
     * unknown field instead of being set here, as decode shows.
     */
    @WireField(
            adapter = "com.peltara.bluffdale.messages.safe_browsing.PCPOperatingMode#ADAPTER",
            tag = 80
    )
    public final PCPOperatingMode operating_mode;

    /**
     * Plain proto STRING; toString passes it through Internal.sanitize, as it does the two
     * timestamps.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 100
    )
    public final String config;

    /**
     * Each REPEATED element is written as its own tagged, length-delimited entry, and decode
     * appends entries in the order they arrive.
     */
    @WireField(
            adapter = "metrics.SafeBrowsingError#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 101
    )
    public final List<SafeBrowsingError> errors;

    @WireField(
            adapter = "metrics.SafeBrowsingPausedReason#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 102
    )
    public final List<SafeBrowsingPausedReason> pausedReasons;

    /**
     * Single nested message; if several tag 110 entries arrive, decode calls the setter each time,
     * so only the last one is kept.
     */
    @WireField(
            adapter = "metrics.SafeBrowsingNetworkStats#ADAPTER",
            tag = 110
    )
    public final SafeBrowsingNetworkStats stats;

    /**
     * Tags 111 to 114 need two-byte keys, so each set boolean in this group costs three bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 111
    )
    public final Boolean private_ip_enabled;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 112
    )
    public final Boolean encrypted_dns_enabled;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 113
    )
    public final Boolean encrypted_dns_settings_installed;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 114
    )
    public final Boolean encrypted_dns_settings_active;

    /**
     * Tag 115 key is 920, a two-byte varint, repeated once per probe in the list.
     */
    @WireField(
            adapter = "metrics.SafeBrowsingRTT#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 115
    )
    public final List<SafeBrowsingRTT> dns_rtt_probes;

    /**
     * Reached from Builder.build(). Scalar references are copied as they are, while each builder
     * list is replaced by an immutable copy, so later changes to the builder's lists do not reach
     * this message. The copy is rejected if a list contains a null element. The decoded string
     * passed first is the label the library puts in that error.
     */
    public SafeBrowsingUsage(Builder builder, ByteString unknownFields) {
        // unknownFields holds the raw bytes of tags this class does not declare, so a decode
        // followed by an encode writes them back.
        super(ADAPTER, unknownFields);
        this.timestamp_begin = builder.timestamp_begin;
        this.timestamp_end = builder.timestamp_end;
        this.vpn_config_installed = builder.vpn_config_installed;
        this.safe_browsing_enabled = builder.safe_browsing_enabled;
        this.all_time_detections = builder.all_time_detections;
        this.total_urls_checked = builder.total_urls_checked;
        this.total_check_seconds = builder.total_check_seconds;
        this.total_vpn_uptime = builder.total_vpn_uptime;
        this.urls_blocked = builder.urls_blocked;
        this.urls_warned = builder.urls_warned;
        this.urls_warning_ignored = builder.urls_warning_ignored;
        this.urls_safe = builder.urls_safe;
        this.urls_unknown = builder.urls_unknown;
        this.urls_cached = builder.urls_cached;
        this.urls_do_not_alert = builder.urls_do_not_alert;
        this.remote_check_count = builder.remote_check_count;
        this.avg_remote_check_msec = builder.avg_remote_check_msec;
        this.top_percentile_msec = builder.top_percentile_msec;
        this.timeout_count = builder.timeout_count;
        this.avg_remote_check_calls_msec = builder.avg_remote_check_calls_msec;
        this.avg_remote_check_query_msec = builder.avg_remote_check_query_msec;
        this.operating_mode = builder.operating_mode;
        this.config = builder.config;
        // The stored lists are immutable: calling add on message.errors throws, and changes must
        // go through newBuilder instead.
        this.errors = Internal.immutableCopyOf(NativeCore.decodeString(1330100929), builder.errors);
        this.pausedReasons = Internal.immutableCopyOf(NativeCore.decodeString(2134189774), builder.pausedReasons);
        this.stats = builder.stats;
        this.private_ip_enabled = builder.private_ip_enabled;
        this.encrypted_dns_enabled = builder.encrypted_dns_enabled;
        this.encrypted_dns_settings_installed = builder.encrypted_dns_settings_installed;
        this.encrypted_dns_settings_active = builder.encrypted_dns_settings_active;
        this.dns_rtt_probes = Internal.immutableCopyOf(NativeCore.decodeString(560257157), builder.dns_rtt_probes);
    }

    /**
     * Compares the unknown bytes first, then each field with the null-safe Internal.equals. Two
     * messages with identical known fields still differ if their unknown bytes differ. Lists use
     * List.equals, which needs the same elements in the same order, and they need no null guard
     * because the constructor never leaves them null.
     */
    @Override
    public boolean equals(Object other) {
        // Identity shortcut that skips walking every field when an instance is compared with
        // itself.
        if (other == this) return true;
        // instanceof is also false for null, so equals(null) returns false without reaching the
        // cast.
        if (!(other instanceof SafeBrowsingUsage)) return false;
        SafeBrowsingUsage o = (SafeBrowsingUsage) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(timestamp_begin, o.timestamp_begin)
                && Internal.equals(timestamp_end, o.timestamp_end)
                && Internal.equals(vpn_config_installed, o.vpn_config_installed)
                && Internal.equals(safe_browsing_enabled, o.safe_browsing_enabled)
                && Internal.equals(all_time_detections, o.all_time_detections)
                && Internal.equals(total_urls_checked, o.total_urls_checked)
                && Internal.equals(total_check_seconds, o.total_check_seconds)
                && Internal.equals(total_vpn_uptime, o.total_vpn_uptime)
                && Internal.equals(urls_blocked, o.urls_blocked)
                && Internal.equals(urls_warned, o.urls_warned)
                && Internal.equals(urls_warning_ignored, o.urls_warning_ignored)
                && Internal.equals(urls_safe, o.urls_safe)
                && Internal.equals(urls_unknown, o.urls_unknown)
                && Internal.equals(urls_cached, o.urls_cached)
                && Internal.equals(urls_do_not_alert, o.urls_do_not_alert)
                && Internal.equals(remote_check_count, o.remote_check_count)
                && Internal.equals(avg_remote_check_msec, o.avg_remote_check_msec)
                && Internal.equals(top_percentile_msec, o.top_percentile_msec)
                && Internal.equals(timeout_count, o.timeout_count)
                && Internal.equals(avg_remote_check_calls_msec, o.avg_remote_check_calls_msec)
                && Internal.equals(avg_remote_check_query_msec, o.avg_remote_check_query_msec)
                && Internal.equals(operating_mode, o.operating_mode)
                && Internal.equals(config, o.config)
                && errors.equals(o.errors)
                && pausedReasons.equals(o.pausedReasons)
                && Internal.equals(stats, o.stats)
                && Internal.equals(private_ip_enabled, o.private_ip_enabled)
                && Internal.equals(encrypted_dns_enabled, o.encrypted_dns_enabled)
                && Internal.equals(encrypted_dns_settings_installed, o.encrypted_dns_settings_installed)
                && Internal.equals(encrypted_dns_settings_active, o.encrypted_dns_settings_active)
                && dns_rtt_probes.equals(o.dns_rtt_probes);
    }

    /**
     * Caches the result in the inherited hashCode field, which can be reused because every field
     * is final. Zero stands for "not yet computed", so a message whose hash really is zero
     * recomputes it on every call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Starts from the unknown bytes so they count toward the hash, just as they count in
            // equals.
            result = unknownFields().hashCode();
            // Example: with unknown-bytes hash u and timestamp_begin hash h, result becomes u*37 +
            // h here, and each later line repeats the multiply-and-add, with null counting as 0.
            // Field order therefore changes the outcome, and int arithmetic wraps on overflow.
            result = result * 37 + (timestamp_begin != null ? timestamp_begin.hashCode() : 0);
            result = result * 37 + (timestamp_end != null ? timestamp_end.hashCode() : 0);
            result = result * 37 + (vpn_config_installed != null ? vpn_config_installed.hashCode() : 0);
            result = result * 37 + (safe_browsing_enabled != null ? safe_browsing_enabled.hashCode() : 0);
            result = result * 37 + (all_time_detections != null ? all_time_detections.hashCode() : 0);
            result = result * 37 + (total_urls_checked != null ? total_urls_checked.hashCode() : 0);
            result = result * 37 + (total_check_seconds != null ? total_check_seconds.hashCode() : 0);
            result = result * 37 + (total_vpn_uptime != null ? total_vpn_uptime.hashCode() : 0);
            result = result * 37 + (urls_blocked != null ? urls_blocked.hashCode() : 0);
            result = result * 37 + (urls_warned != null ? urls_warned.hashCode() : 0);
            result = result * 37 + (urls_warning_ignored != null ? urls_warning_ignored.hashCode() : 0);
            result = result * 37 + (urls_safe != null ? urls_safe.hashCode() : 0);
            result = result * 37 + (urls_unknown != null ? urls_unknown.hashCode() : 0);
            result = result * 37 + (urls_cached != null ? urls_cached.hashCode() : 0);
            result = result * 37 + (urls_do_not_alert != null ? urls_do_not_alert.hashCode() : 0);
            result = result * 37 + (remote_check_count != null ? remote_check_count.hashCode() : 0);
            result = result * 37 + (avg_remote_check_msec != null ? avg_remote_check_msec.hashCode() : 0);
            result = result * 37 + (top_percentile_msec != null ? top_percentile_msec.hashCode() : 0);
            result = result * 37 + (timeout_count != null ? timeout_count.hashCode() : 0);
            result = result * 37 + (avg_remote_check_calls_msec != null ? avg_remote_check_calls_msec.hashCode() : 0);
            result = result * 37 + (avg_remote_check_query_msec != null ? avg_remote_check_query_msec.hashCode() : 0);
            result = result * 37 + (operating_mode != null ? operating_mode.hashCode() : 0);
            result = result * 37 + (config != null ? config.hashCode() : 0);
            // The two lists are folded in through ListHashUtil.hashList, errors first, starting
            // from result*37, then pausedReasons on that output, with 37 passed to each call.
            result = ListHashUtil.hashList(ListHashUtil.hashList(result * 37, errors, 37), pausedReasons, 37);
            result = result + (stats != null ? stats.hashCode() : 0);
            result = result * 37 + (private_ip_enabled != null ? private_ip_enabled.hashCode() : 0);
            result = result * 37 + (encrypted_dns_enabled != null ? encrypted_dns_enabled.hashCode() : 0);
            result = result * 37 + (encrypted_dns_settings_installed != null ? encrypted_dns_settings_installed.hashCode() : 0);
            result = result * 37 + (encrypted_dns_settings_active != null ? encrypted_dns_settings_active.hashCode() : 0);
            // dns_rtt_probes is never null, so its List.hashCode is used without a guard.
            result = result * 37 + dns_rtt_probes.hashCode();
            // Stored so every later call returns immediately.
            hashCode = result;
        }
        return result;
    }

    /**
     * Builds text only from fields that are set: scalars when non-null and lists when non-empty,
     * each preceded by a label from NativeCore.decodeString. String fields go through
     * Internal.sanitize. Numbers, booleans, the enum, the stats message and the lists are appended
     * using their own toString.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (timestamp_begin != null) builder.append(NativeCore.decodeString(1990798382)).append(Internal.sanitize(timestamp_begin));
        if (timestamp_end != null) builder.append(NativeCore.decodeString(75986275)).append(Internal.sanitize(timestamp_end));
        if (vpn_config_installed != null) builder.append(NativeCore.decodeString(1213809967)).append(vpn_config_installed);
        if (safe_browsing_enabled != null) builder.append(NativeCore.decodeString(1942790691)).append(safe_browsing_enabled);
        if (all_time_detections != null) builder.append(NativeCore.decodeString(1537048093)).append(all_time_detections);
        if (total_urls_checked != null) builder.append(NativeCore.decodeString(1651932083)).append(total_urls_checked);
        if (total_check_seconds != null) builder.append(NativeCore.decodeString(354003332)).append(total_check_seconds);
        if (total_vpn_uptime != null) builder.append(NativeCore.decodeString(1817949048)).append(total_vpn_uptime);
        if (urls_blocked != null) builder.append(NativeCore.decodeString(1792607003)).append(urls_blocked);
        if (urls_warned != null) builder.append(NativeCore.decodeString(185395611)).append(urls_warned);
        if (urls_warning_ignored != null) builder.append(NativeCore.decodeString(1724670176)).append(urls_warning_ignored);
        if (urls_safe != null) builder.append(NativeCore.decodeString(808094939)).append(urls_safe);
        if (urls_unknown != null) builder.append(NativeCore.decodeString(1343842419)).append(urls_unknown);
        if (urls_cached != null) builder.append(NativeCore.decodeString(485315671)).append(urls_cached);
        if (urls_do_not_alert != null) builder.append(NativeCore.decodeString(2086733822)).append(urls_do_not_alert);
        if (remote_check_count != null) builder.append(NativeCore.decodeString(701782976)).append(remote_check_count);
        if (avg_remote_check_msec != null) builder.append(NativeCore.decodeString(2069517133)).append(avg_remote_check_msec);
        if (top_percentile_msec != null) builder.append(NativeCore.decodeString(429510489)).append(top_percentile_msec);
        if (timeout_count != null) builder.append(NativeCore.decodeString(366562477)).append(timeout_count);
        if (avg_remote_check_calls_msec != null) builder.append(NativeCore.decodeString(224578984)).append(avg_remote_check_calls_msec);
        if (avg_remote_check_query_msec != null) builder.append(NativeCore.decodeString(1015955061)).append(avg_remote_check_query_msec);
        if (operating_mode != null) builder.append(NativeCore.decodeString(1090818603)).append(operating_mode);
        if (config != null) builder.append(NativeCore.decodeString(1585657286)).append(Internal.sanitize(config));
        // Lists are tested with isEmpty rather than against null, since the constructor never
        // leaves them null.
        if (!errors.isEmpty()) builder.append(NativeCore.decodeString(789017823)).append(errors);
        if (!pausedReasons.isEmpty()) builder.append(NativeCore.decodeString(554373589)).append(pausedReasons);
        if (stats != null) builder.append(NativeCore.decodeString(148344827)).append(stats);
        if (private_ip_enabled != null) builder.append(NativeCore.decodeString(411849123)).append(private_ip_enabled);
        if (encrypted_dns_enabled != null) builder.append(NativeCore.decodeString(1853463485)).append(encrypted_dns_enabled);
        if (encrypted_dns_settings_installed != null) builder.append(NativeCore.decodeString(2098003470)).append(encrypted_dns_settings_installed);
        if (encrypted_dns_settings_active != null) builder.append(NativeCore.decodeString(1762516891)).append(encrypted_dns_settings_active);
        if (!dns_rtt_probes.isEmpty()) builder.append(NativeCore.decodeString(122478284)).append(dns_rtt_probes);
        // The finished text goes to StringBuilderUtils.replaceAndAppend with offsets 0 and 2, a
        // decoded string and a closing brace, and that call's return value is what toString
        // returns.
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decodeString(1400029819), '}');
    }

    /**
     * Produces a Builder preloaded with this message's values, so a caller can change a few fields
     * and build a new message while this one stays unchanged. Scalar and stats references are
     * shared as they are; only the lists are copied.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.timestamp_begin = timestamp_begin;
        builder.timestamp_end = timestamp_end;
        builder.vpn_config_installed = vpn_config_installed;
        builder.safe_browsing_enabled = safe_browsing_enabled;
        builder.all_time_detections = all_time_detections;
        builder.total_urls_checked = total_urls_checked;
        builder.total_check_seconds = total_check_seconds;
        builder.total_vpn_uptime = total_vpn_uptime;
        builder.urls_blocked = urls_blocked;
        builder.urls_warned = urls_warned;
        builder.urls_warning_ignored = urls_warning_ignored;
        builder.urls_safe = urls_safe;
        builder.urls_unknown = urls_unknown;
        builder.urls_cached = urls_cached;
        builder.urls_do_not_alert = urls_do_not_alert;
        builder.remote_check_count = remote_check_count;
        builder.avg_remote_check_msec = avg_remote_check_msec;
        builder.top_percentile_msec = top_percentile_msec;
        builder.timeout_count = timeout_count;
        builder.avg_remote_check_calls_msec = avg_remote_check_calls_msec;
        builder.avg_remote_check_query_msec = avg_remote_check_query_msec;
        builder.operating_mode = operating_mode;
        builder.config = config;
        // Internal.copyOf yields a mutable list, so builder.errors.add(...) works on a builder
        // obtained here, whereas adding to the message's own immutable list would throw.
        builder.errors = Internal.copyOf(errors);
        builder.pausedReasons = Internal.copyOf(pausedReasons);
        builder.stats = stats;
        builder.private_ip_enabled = private_ip_enabled;
        builder.encrypted_dns_enabled = encrypted_dns_enabled;
        builder.encrypted_dns_settings_installed = encrypted_dns_settings_installed;
        builder.encrypted_dns_settings_active = encrypted_dns_settings_active;
        builder.dns_rtt_probes = Internal.copyOf(dns_rtt_probes);
        // Carries the unknown bytes over, so a message rebuilt from this builder still re-encodes
        // them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Mutable holder with public fields and chainable setters. Apart from the null-element check
     * in the list setters, nothing is validated before build(), and fields may also be assigned
     * directly.
     */
    public static final class Builder extends Message.Builder<SafeBrowsingUsage, Builder> {
        /**
         * Scalar fields start null, meaning unset, and stay null until a setter or a direct
         * assignment fills them.
         */
        public String timestamp_begin;

        public String timestamp_end;

        public Boolean vpn_config_installed;

        public Boolean safe_browsing_enabled;

        public Integer all_time_detections;

        public Integer total_urls_checked;

        public Float total_check_seconds;

        public Float total_vpn_uptime;

        public Integer urls_blocked;

        public Integer urls_warned;

        public Integer urls_warning_ignored;

        public Integer urls_safe;

        public Integer urls_unknown;

        public Integer urls_cached;

        public Integer urls_do_not_alert;

        public Integer remote_check_count;

        public Integer avg_remote_check_msec;

        public Integer top_percentile_msec;

        public Integer timeout_count;

        public Integer avg_remote_check_calls_msec;

        public Integer avg_remote_check_query_msec;

        public PCPOperatingMode operating_mode;

        public String config;

        /**
         * List fields start as empty mutable lists; decode appends to them directly instead of
         * going through the list setters.
         */
        public List<SafeBrowsingError> errors;

        public List<SafeBrowsingPausedReason> pausedReasons;

        public SafeBrowsingNetworkStats stats;

        public Boolean private_ip_enabled;

        public Boolean encrypted_dns_enabled;

        public Boolean encrypted_dns_settings_installed;

        public Boolean encrypted_dns_settings_active;

        public List<SafeBrowsingRTT> dns_rtt_probes;

        /**
         * Creating the lists here is what lets decode call add and build() copy them without any
         * null checks.
         */
        public Builder() {
            errors = Internal.newMutableList();
            pausedReasons = Internal.newMutableList();
            dns_rtt_probes = Internal.newMutableList();
        }

        /**
         * Each scalar setter stores the value and returns this for chaining; passing null puts the
         * field back to unset.
         */
        public Builder timestamp_begin(String timestamp_begin) {
            this.timestamp_begin = timestamp_begin;
            return this;
        }

        public Builder timestamp_end(String timestamp_end) {
            this.timestamp_end = timestamp_end;
            return this;
        }

        public Builder vpn_config_installed(Boolean vpn_config_installed) {
            this.vpn_config_installed = vpn_config_installed;
            return this;
        }

        public Builder safe_browsing_enabled(Boolean safe_browsing_enabled) {
            this.safe_browsing_enabled = safe_browsing_enabled;
            return this;
        }

        public Builder all_time_detections(Integer all_time_detections) {
            this.all_time_detections = all_time_detections;
            return this;
        }

        public Builder total_urls_checked(Integer total_urls_checked) {
            this.total_urls_checked = total_urls_checked;
            return this;
        }

        public Builder total_check_seconds(Float total_check_seconds) {
            this.total_check_seconds = total_check_seconds;
            return this;
        }

        public Builder total_vpn_uptime(Float total_vpn_uptime) {
            this.total_vpn_uptime = total_vpn_uptime;
            return this;
        }

        public Builder urls_blocked(Integer urls_blocked) {
            this.urls_blocked = urls_blocked;
            return this;
        }

        public Builder urls_warned(Integer urls_warned) {
            this.urls_warned = urls_warned;
            return this;
        }

        public Builder urls_warning_ignored(Integer urls_warning_ignored) {
            this.urls_warning_ignored = urls_warning_ignored;
            return this;
        }

        public Builder urls_safe(Integer urls_safe) {
            this.urls_safe = urls_safe;
            return this;
        }

        public Builder urls_unknown(Integer urls_unknown) {
            this.urls_unknown = urls_unknown;
            return this;
        }

        public Builder urls_cached(Integer urls_cached) {
            this.urls_cached = urls_cached;
            return this;
        }

        public Builder urls_do_not_alert(Integer urls_do_not_alert) {
            this.urls_do_not_alert = urls_do_not_alert;
            return this;
        }

        public Builder remote_check_count(Integer remote_check_count) {
            this.remote_check_count = remote_check_count;
            return this;
        }

        public Builder avg_remote_check_msec(Integer avg_remote_check_msec) {
            this.avg_remote_check_msec = avg_remote_check_msec;
            return this;
        }

        public Builder top_percentile_msec(Integer top_percentile_msec) {
            this.top_percentile_msec = top_percentile_msec;
            return this;
        }

        public Builder timeout_count(Integer timeout_count) {
            this.timeout_count = timeout_count;
            return this;
        }

        public Builder avg_remote_check_calls_msec(Integer avg_remote_check_calls_msec) {
            this.avg_remote_check_calls_msec = avg_remote_check_calls_msec;
            return this;
        }

        public Builder avg_remote_check_query_msec(Integer avg_remote_check_query_msec) {
            this.avg_remote_check_query_msec = avg_remote_check_query_msec;
            return this;
        }

        public Builder operating_mode(PCPOperatingMode operating_mode) {
            this.operating_mode = operating_mode;
            return this;
        }

        public Builder config(String config) {
            this.config = config;
            return this;
        }

        /**
         * Rejects a list holding a null element, then keeps the caller's list itself rather than a
         * copy. Changes the caller makes to that list before build() therefore show up in the
         * built message.
         */
        public Builder errors(List<SafeBrowsingError> errors) {
            Internal.checkElementsNotNull(errors);
            this.errors = errors;
            return this;
        }

        /**
         * Same check-then-keep behaviour as errors(...), so a null element fails here instead of
         * at build().
         */
        public Builder pausedReasons(List<SafeBrowsingPausedReason> pausedReasons) {
            Internal.checkElementsNotNull(pausedReasons);
            this.pausedReasons = pausedReasons;
            return this;
        }

        public Builder stats(SafeBrowsingNetworkStats stats) {
            this.stats = stats;
            return this;
        }

        public Builder private_ip_enabled(Boolean private_ip_enabled) {
            this.private_ip_enabled = private_ip_enabled;
            return this;
        }

        public Builder encrypted_dns_enabled(Boolean encrypted_dns_enabled) {
            this.encrypted_dns_enabled = encrypted_dns_enabled;
            return this;
        }

        public Builder encrypted_dns_settings_installed(Boolean encrypted_dns_settings_installed) {
            this.encrypted_dns_settings_installed = encrypted_dns_settings_installed;
            return this;
        }

        public Builder encrypted_dns_settings_active(Boolean encrypted_dns_settings_active) {
            this.encrypted_dns_settings_active = encrypted_dns_settings_active;
            return this;
        }

        /**
         * Same check-then-keep behaviour as the other list setters.
         */
        public Builder dns_rtt_probes(List<SafeBrowsingRTT> dns_rtt_probes) {
            Internal.checkElementsNotNull(dns_rtt_probes);
            this.dns_rtt_probes = dns_rtt_probes;
            return this;
        }

        /**
         * Passes this builder and the unknown bytes gathered so far to the message constructor,
         * which makes the immutable list copies.
         */
        @Override
        public SafeBrowsingUsage build() {
            return new SafeBrowsingUsage(this, buildUnknownFields());
        }
    }

    /**
     * Raw ProtoAdapter subclass, so each method receives Object and casts it; passing anything
     * other than a SafeBrowsingUsage fails with ClassCastException. encodedSize, both encode
     * methods and decode must list the same tags with the same adapters.
     */
    public static final class SafeBrowsingUsageAdapter extends ProtoAdapter {
        public SafeBrowsingUsageAdapter() {
            // Arguments, in order: length-delimited encoding as for any message, the message
            // class, a type URL from NativeCore.decodeString, proto2 syntax, a null identity
            // value, and a source-file string also from NativeCore.decodeString.
            super(FieldEncoding.LENGTH_DELIMITED, SafeBrowsingUsage.class, NativeCore.decodeString(395034084), Syntax.PROTO_2, null, NativeCore.decodeString(515505094));
        }

        /**
         * Sums each field's size including its key; the Wire adapters return 0 for a null value,
         * so unset fields cost nothing. The total must equal what encode writes, because it serves
         * as the length prefix when this message is nested in another.
         */
        @Override
        public int encodedSize(Object value) {
            SafeBrowsingUsage source = (SafeBrowsingUsage) value;
            int sizeResult = 0;
            sizeResult += STRING.encodedSizeWithTag(2, source.timestamp_begin);
            sizeResult += STRING.encodedSizeWithTag(3, source.timestamp_end);
            sizeResult += BOOL.encodedSizeWithTag(6, source.vpn_config_installed);
            sizeResult += BOOL.encodedSizeWithTag(7, source.safe_browsing_enabled);
            sizeResult += INT32.encodedSizeWithTag(8, source.all_time_detections);
            sizeResult += INT32.encodedSizeWithTag(10, source.total_urls_checked);
            sizeResult += FLOAT.encodedSizeWithTag(11, source.total_check_seconds);
            sizeResult += FLOAT.encodedSizeWithTag(12, source.total_vpn_uptime);
            sizeResult += INT32.encodedSizeWithTag(20, source.urls_blocked);
            sizeResult += INT32.encodedSizeWithTag(21, source.urls_warned);
            sizeResult += INT32.encodedSizeWithTag(22, source.urls_warning_ignored);
            sizeResult += INT32.encodedSizeWithTag(23, source.urls_safe);
            sizeResult += INT32.encodedSizeWithTag(24, source.urls_unknown);
            sizeResult += INT32.encodedSizeWithTag(25, source.urls_cached);
            sizeResult += INT32.encodedSizeWithTag(26, source.urls_do_not_alert);
            sizeResult += INT32.encodedSizeWithTag(49, source.remote_check_count);
            sizeResult += INT32.encodedSizeWithTag(50, source.avg_remote_check_msec);
            sizeResult += INT32.encodedSizeWithTag(51, source.top_percentile_msec);
            sizeResult += INT32.encodedSizeWithTag(52, source.timeout_count);
            sizeResult += INT32.encodedSizeWithTag(53, source.avg_remote_check_calls_msec);
            sizeResult += INT32.encodedSizeWithTag(54, source.avg_remote_check_query_msec);
            sizeResult += PCPOperatingMode.ADAPTER.encodedSizeWithTag(80, source.operating_mode);
            sizeResult += STRING.encodedSizeWithTag(100, source.config);
            // Repeated sizes add one key and one length-prefixed body per element; an empty list
            // adds 0.
            sizeResult += SafeBrowsingError.ADAPTER.asRepeated().encodedSizeWithTag(101, source.errors);
            sizeResult += SafeBrowsingPausedReason.ADAPTER.asRepeated().encodedSizeWithTag(102, source.pausedReasons);
            sizeResult += SafeBrowsingNetworkStats.ADAPTER.encodedSizeWithTag(110, source.stats);
            sizeResult += BOOL.encodedSizeWithTag(111, source.private_ip_enabled);
            sizeResult += BOOL.encodedSizeWithTag(112, source.encrypted_dns_enabled);
            sizeResult += BOOL.encodedSizeWithTag(113, source.encrypted_dns_settings_installed);
            sizeResult += BOOL.encodedSizeWithTag(114, source.encrypted_dns_settings_active);
            sizeResult += SafeBrowsingRTT.ADAPTER.asRepeated().encodedSizeWithTag(115, source.dns_rtt_probes);
            // Unknown bytes already carry their own keys, so their raw length is added unchanged.
            sizeResult += source.unknownFields().size();
            return sizeResult;
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            SafeBrowsingUsage source = (SafeBrowsingUsage) value;
            STRING.encodeWithTag(writer, 2, source.timestamp_begin);
            STRING.encodeWithTag(writer, 3, source.timestamp_end);
            BOOL.encodeWithTag(writer, 6, source.vpn_config_installed);
            BOOL.encodeWithTag(writer, 7, source.safe_browsing_enabled);
            INT32.encodeWithTag(writer, 8, source.all_time_detections);
            INT32.encodeWithTag(writer, 10, source.total_urls_checked);
            FLOAT.encodeWithTag(writer, 11, source.total_check_seconds);
            FLOAT.encodeWithTag(writer, 12, source.total_vpn_uptime);
            INT32.encodeWithTag(writer, 20, source.urls_blocked);
            INT32.encodeWithTag(writer, 21, source.urls_warned);
            INT32.encodeWithTag(writer, 22, source.urls_warning_ignored);
            INT32.encodeWithTag(writer, 23, source.urls_safe);
            INT32.encodeWithTag(writer, 24, source.urls_unknown);
            INT32.encodeWithTag(writer, 25, source.urls_cached);
            INT32.encodeWithTag(writer, 26, source.urls_do_not_alert);
            INT32.encodeWithTag(writer, 49, source.remote_check_count);
            INT32.encodeWithTag(writer, 50, source.avg_remote_check_msec);
            INT32.encodeWithTag(writer, 51, source.top_percentile_msec);
            INT32.encodeWithTag(writer, 52, source.timeout_count);
            INT32.encodeWithTag(writer, 53, source.avg_remote_check_calls_msec);
            INT32.encodeWithTag(writer, 54, source.avg_remote_check_query_msec);
            PCPOperatingMode.ADAPTER.encodeWithTag(writer, 80, source.operating_mode);
            STRING.encodeWithTag(writer, 100, source.config);
            SafeBrowsingError.ADAPTER.asRepeated().encodeWithTag(writer, 101, source.errors);
            SafeBrowsingPausedReason.ADAPTER.asRepeated().encodeWithTag(writer, 102, source.pausedReasons);
            SafeBrowsingNetworkStats.ADAPTER.encodeWithTag(writer, 110, source.stats);
            BOOL.encodeWithTag(writer, 111, source.private_ip_enabled);
            BOOL.encodeWithTag(writer, 112, source.encrypted_dns_enabled);
            BOOL.encodeWithTag(writer, 113, source.encrypted_dns_settings_installed);
            BOOL.encodeWithTag(writer, 114, source.encrypted_dns_settings_active);
            SafeBrowsingRTT.ADAPTER.asRepeated().encodeWithTag(writer, 115, source.dns_rtt_probes);
            writer.writeBytes(source.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, Object value) throws IOException {
            SafeBrowsingUsage source = (SafeBrowsingUsage) value;
            writer.writeBytes(source.unknownFields());
            SafeBrowsingRTT.ADAPTER.asRepeated().encodeWithTag(writer, 115, source.dns_rtt_probes);
            BOOL.encodeWithTag(writer, 114, source.encrypted_dns_settings_active);
            BOOL.encodeWithTag(writer, 113, source.encrypted_dns_settings_installed);
            BOOL.encodeWithTag(writer, 112, source.encrypted_dns_enabled);
            BOOL.encodeWithTag(writer, 111, source.private_ip_enabled);
            SafeBrowsingNetworkStats.ADAPTER.encodeWithTag(writer, 110, source.stats);
            SafeBrowsingPausedReason.ADAPTER.asRepeated().encodeWithTag(writer, 102, source.pausedReasons);
            SafeBrowsingError.ADAPTER.asRepeated().encodeWithTag(writer, 101, source.errors);
            STRING.encodeWithTag(writer, 100, source.config);
            PCPOperatingMode.ADAPTER.encodeWithTag(writer, 80, source.operating_mode);
            INT32.encodeWithTag(writer, 54, source.avg_remote_check_query_msec);
            INT32.encodeWithTag(writer, 53, source.avg_remote_check_calls_msec);
            INT32.encodeWithTag(writer, 52, source.timeout_count);
            INT32.encodeWithTag(writer, 51, source.top_percentile_msec);
            INT32.encodeWithTag(writer, 50, source.avg_remote_check_msec);
            INT32.encodeWithTag(writer, 49, source.remote_check_count);
            INT32.encodeWithTag(writer, 26, source.urls_do_not_alert);
            INT32.encodeWithTag(writer, 25, source.urls_cached);
            INT32.encodeWithTag(writer, 24, source.urls_unknown);
            INT32.encodeWithTag(writer, 23, source.urls_safe);
            INT32.encodeWithTag(writer, 22, source.urls_warning_ignored);
            INT32.encodeWithTag(writer, 21, source.urls_warned);
            INT32.encodeWithTag(writer, 20, source.urls_blocked);
            FLOAT.encodeWithTag(writer, 12, source.total_vpn_uptime);
            FLOAT.encodeWithTag(writer, 11, source.total_check_seconds);
            INT32.encodeWithTag(writer, 10, source.total_urls_checked);
            INT32.encodeWithTag(writer, 8, source.all_time_detections);
            BOOL.encodeWithTag(writer, 7, source.safe_browsing_enabled);
            BOOL.encodeWithTag(writer, 6, source.vpn_config_installed);
            STRING.encodeWithTag(writer, 3, source.timestamp_end);
            STRING.encodeWithTag(writer, 2, source.timestamp_begin);
        }

        @Override
        public Object redact(Object value) {
            // newBuilder has already copied the lists, so redacting their elements in place leaves
            // the original message unchanged.
            SafeBrowsingUsage.Builder builder = ((SafeBrowsingUsage) value).newBuilder();
            Internal.redactElements(builder.errors, SafeBrowsingError.ADAPTER);
            Internal.redactElements(builder.pausedReasons, SafeBrowsingPausedReason.ADAPTER);
            // stats is guarded because it may be unset; the lists need no guard since they are
            // never null.
            if (builder.stats != null) builder.stats = SafeBrowsingNetworkStats.ADAPTER.redact(builder.stats);
            Internal.redactElements(builder.dns_rtt_probes, SafeBrowsingRTT.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            SafeBrowsingUsage.Builder builder = new SafeBrowsingUsage.Builder();
            // The token from beginMessage must be handed to endMessageAndGetUnknownFields at the
            // end so the reader closes exactly this message's bounds.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 2: builder.timestamp_begin(STRING.decode(reader)); break;
                    case 3: builder.timestamp_end(STRING.decode(reader)); break;
                    case 6: builder.vpn_config_installed(BOOL.decode(reader)); break;
                    case 7: builder.safe_browsing_enabled(BOOL.decode(reader)); break;
                    case 8: builder.all_time_detections(INT32.decode(reader)); break;
                    case 10: builder.total_urls_checked(INT32.decode(reader)); break;
                    case 11: builder.total_check_seconds(FLOAT.decode(reader)); break;
                    case 12: builder.total_vpn_uptime(FLOAT.decode(reader)); break;
                    case 20: builder.urls_blocked(INT32.decode(reader)); break;
                    case 21: builder.urls_warned(INT32.decode(reader)); break;
                    case 22: builder.urls_warning_ignored(INT32.decode(reader)); break;
                    case 23: builder.urls_safe(INT32.decode(reader)); break;
                    case 24: builder.urls_unknown(INT32.decode(reader)); break;
                    case 25: builder.urls_cached(INT32.decode(reader)); break;
                    case 26: builder.urls_do_not_alert(INT32.decode(reader)); break;
                    case 49: builder.remote_check_count(INT32.decode(reader)); break;
                    case 50: builder.avg_remote_check_msec(INT32.decode(reader)); break;
                    case 51: builder.top_percentile_msec(INT32.decode(reader)); break;
                    case 52: builder.timeout_count(INT32.decode(reader)); break;
                    case 53: builder.avg_remote_check_calls_msec(INT32.decode(reader)); break;
                    case 54: builder.avg_remote_check_query_msec(INT32.decode(reader)); break;
                    case 80: {
                        // An operating_mode number with no PCPOperatingMode constant is not
                        // dropped. It is stored as a varint unknown field under tag 80, so
                        // re-encoding writes it back. operating_mode itself keeps whatever it held
                        // before, null if never set.
                        try {
                            builder.operating_mode(PCPOperatingMode.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 100: builder.config(STRING.decode(reader)); break;
                    // Each tag 101 entry is one whole SafeBrowsingError and is appended, so two
                    // entries give a list of two.
                    case 101: builder.errors.add(SafeBrowsingError.ADAPTER.decode(reader)); break;
                    case 102: builder.pausedReasons.add(SafeBrowsingPausedReason.ADAPTER.decode(reader)); break;
                    case 110: builder.stats(SafeBrowsingNetworkStats.ADAPTER.decode(reader)); break;
                    case 111: builder.private_ip_enabled(BOOL.decode(reader)); break;
                    case 112: builder.encrypted_dns_enabled(BOOL.decode(reader)); break;
                    case 113: builder.encrypted_dns_settings_installed(BOOL.decode(reader)); break;
                    case 114: builder.encrypted_dns_settings_active(BOOL.decode(reader)); break;
                    case 115: builder.dns_rtt_probes.add(SafeBrowsingRTT.ADAPTER.decode(reader)); break;
                    default: {
                        // Tags this class does not declare, such as 1, 4 or 5, are read and
                        // retained by the reader so they end up in unknownFields.
                        reader.readUnknownField(tag);
                        break;
                    }
                }
            }
            // Adds the unknown bytes the reader collected during the loop after any already added
            // for an unrecognised enum value, then builds the message.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }
    }
}
