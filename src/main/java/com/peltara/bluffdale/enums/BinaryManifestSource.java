package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum BinaryManifestSource implements WireEnum {
  BINARY_MANIFEST_SOURCE_UNKNOWN(0);

  public static final ProtoAdapter<BinaryManifestSource> ADAPTER = new BinaryManifestSourceAdapter();

  public final int value;

  BinaryManifestSource(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static BinaryManifestSource fromValue(int value) {
    switch (value) {
      case 0: return BINARY_MANIFEST_SOURCE_UNKNOWN;
      default: return null;
    }
  }

  public static final class BinaryManifestSourceAdapter extends EnumAdapter<BinaryManifestSource> {
    public BinaryManifestSourceAdapter() {
      super(BinaryManifestSource.class, Syntax.PROTO_2, null);
    }

    @Override public final BinaryManifestSource fromValue(int value) {
      return BinaryManifestSource.fromValue(value);
    }
  }
}
