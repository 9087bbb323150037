package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum FormFactor implements WireEnum {
  UNKNOWN(0);

  public static final ProtoAdapter<FormFactor> ADAPTER = new FormFactorAdapter();

  public final int value;

  FormFactor(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static FormFactor fromValue(int value) {
    switch (value) {
      case 0: return UNKNOWN;
      default: return null;
    }
  }

  public static final class FormFactorAdapter extends EnumAdapter<FormFactor> {
    public FormFactorAdapter() {
      super(FormFactor.class, Syntax.PROTO_2, null);
    }

    @Override public final FormFactor fromValue(int value) {
      return FormFactor.fromValue(value);
    }
  }
}
