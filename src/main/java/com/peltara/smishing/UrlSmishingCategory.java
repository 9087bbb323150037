/*
 * Enumerates the URL-based smishing categories with their protobuf numbers, converting wire
 * integers through fromValue and a proto2 Wire EnumAdapter.
 */
package com.peltara.smishing;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

/**
 * URL Smishing Message Types
 */
public enum UrlSmishingCategory implements WireEnum {
  UNKNOWN_URL_CATEGORY(0),
  EMBEDDED_PHISHING_URL(1),
  MALICIOUS_CONTENT(2);

  public final int value;

  UrlSmishingCategory(int value) {
    this.value = value;
  }

  public static UrlSmishingCategory fromValue(int value) {
    switch (value) {
      case 0: return UNKNOWN_URL_CATEGORY;
      case 1: return EMBEDDED_PHISHING_URL;
      case 2: return MALICIOUS_CONTENT;
      // Values other than 0, 1 and 2 give null; the adapter below delegates to this same switch,
      // so adding a constant also needs a case here.
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  public static final ProtoAdapter<UrlSmishingCategory> ADAPTER = new Adapter();

  public static final class Adapter extends EnumAdapter<UrlSmishingCategory> {
    public Adapter() {
      super(UrlSmishingCategory.class, Syntax.PROTO_2, UNKNOWN_URL_CATEGORY);
    }

    @Override public final UrlSmishingCategory fromValue(int value) {
      return UrlSmishingCategory.fromValue(value);
    }
  }
}
