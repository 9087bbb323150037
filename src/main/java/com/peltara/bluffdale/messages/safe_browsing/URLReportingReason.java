/*
 * Lists five URL reporting reasons with their protobuf numbers, and provides the Wire adapter that
 * maps wire numbers back to these constants.
 */
package com.peltara.bluffdale.messages.safe_browsing;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum URLReportingReason implements WireEnum {
  OBJECTIONABLE_CONTENT(1000),

  MALICIOUS(2000),

  PHISHING(3000),

  BLACKLISTED(4000),

  ANALYSIS(7000)
  ;

  public final int value;

  public static final ProtoAdapter<URLReportingReason> ADAPTER = new URLReportingReasonAdapter();

  private URLReportingReason(int value) {
    this.value = value;
  }

  /**
   * The numbers jump from 4000 to 7000, so 5000 and 6000 return null, as any other unlisted value
   * does.
   */
  public static URLReportingReason fromValue(int value) {
    switch (value) {
      case 1000: return OBJECTIONABLE_CONTENT;
      case 2000: return MALICIOUS;
      case 3000: return PHISHING;
      case 4000: return BLACKLISTED;
      case 7000: return ANALYSIS;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final class URLReportingReasonAdapter extends EnumAdapter<URLReportingReason> {
    public URLReportingReasonAdapter() {
      // Passing null as the identity means no constant is treated as a default to omit, so every
      // non-null reason is written.
      super(URLReportingReason.class, Syntax.PROTO_2, null);
    }

    @Override
    public final URLReportingReason fromValue(int value) {
      return URLReportingReason.fromValue(value);
    }
  }
}
