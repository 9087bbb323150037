/*
 * Gives each scan heuristic a fixed integer wire code and converts in both directions, with a Wire
 * adapter whose decoding forwards to the static lookup. Codes 1 through 38 are contiguous and
 * follow declaration order, then two constants sit apart at 8999 and 8998, declared in descending
 * order.
 */
package com.peltara.security.events.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum Heuristic implements WireEnum {
  FILE_HASH(1),

  SIGNER_HASH(2),

  PACKAGE_NAME_HASH(3),

  SIMPLE_SEQUENCE(4),

  WHITELIST_HEURISTIC(5),

  SMS_HEURISTIC(6),

  COMPOUND_SEQUENCE(7),

  ABNORMAL_HEADER_SIZE(8),

  ZIP_VALIDATION(9),

  CLIENT_WHITELIST_HEURISTIC(10),

  ABNORMAL_CLASS_INTERFACES(11),

  ABNORMAL_TYPE_ORDER(12),

  PACKAGE_SIGNER_EQUIVALENCE(13),

  SIGNATURE_INTEGRITY_VALIDATION(14),

  DEX(15),

  ABNORMAL_LINK_SECTION(16),

  ABNORMAL_TYPE_DESCRIPTOR(17),

  SECURITY_DB(18),

  DUPLICATE_PACKAGE_ENTRY(19),

  LONG_LABEL(20),

  APP_INTEL(21),

  NON_CONTIGUOUS_SECTION(22),

  ABNORMAL_ENDIAN_MAGIC(23),

  ANDROID_TEST_SIGNATURE(24),

  SIGNATURE_HEURISTIC(25),

  ABNORMAL_STRING_SORT(26),

  CONTAINS_PATTERN(27),

  ABNORMAL_CLASS_PATH(28),

  STRING_PRESENT(29),

  CLASS_DEFINED(30),

  STRING_MATCHES(31),

  RESOURCE_SIGNATURE(32),

  CLIENT_KNOWN_PACKAGE(33),

  BASIC_KNOWN_FILE(34),

  ISO_MEDIA_VALIDATION(35),

  ID3_MEDIA_VALIDATION(36),

  PACKAGE_VERSION(37),

  CLIENT_PACKAGE_VERSION(38),

  /**
   * Declared before UNDEFINED_IN_CURRENT_CLIENT even though its code is one higher, so ordering by
   * ordinal and ordering by code disagree for these two.
   */
  NO_HEURISTIC(8999),

  UNDEFINED_IN_CURRENT_CLIENT(8998);

  public static final ProtoAdapter<Heuristic> ADAPTER = new ProtoAdapter_Heuristic();

  /**
   * Code written to and read from the wire; for codes 1 to 38 it equals ordinal() plus one, but
   * that breaks at the last two constants, so always read this field.
   */
  public final int value;

  private Heuristic(int value) {
    this.value = value;
  }

  /**
   * Switch lookup from code to constant: 15 gives DEX, 8998 gives UNDEFINED_IN_CURRENT_CLIENT.
   * Adding a constant needs a matching case here or its code decodes to null.
   */
  public static Heuristic fromValue(int value) {
    switch (value) {
      case 1: return FILE_HASH;
      case 2: return SIGNER_HASH;
      case 3: return PACKAGE_NAME_HASH;
      case 4: return SIMPLE_SEQUENCE;
      case 5: return WHITELIST_HEURISTIC;
      case 6: return SMS_HEURISTIC;
      case 7: return COMPOUND_SEQUENCE;
      case 8: return ABNORMAL_HEADER_SIZE;
      case 9: return ZIP_VALIDATION;
      case 10: return CLIENT_WHITELIST_HEURISTIC;
      case 11: return ABNORMAL_CLASS_INTERFACES;
      case 12: return ABNORMAL_TYPE_ORDER;
      case 13: return PACKAGE_SIGNER_EQUIVALENCE;
      case 14: return SIGNATURE_INTEGRITY_VALIDATION;
      case 15: return DEX;
      case 16: return ABNORMAL_LINK_SECTION;
      case 17: return ABNORMAL_TYPE_DESCRIPTOR;
      case 18: return SECURITY_DB;
      case 19: return DUPLICATE_PACKAGE_ENTRY;
      case 20: return LONG_LABEL;
      case 21: return APP_INTEL;
      case 22: return NON_CONTIGUOUS_SECTION;
      case 23: return ABNORMAL_ENDIAN_MAGIC;
      case 24: return ANDROID_TEST_SIGNATURE;
      case 25: return SIGNATURE_HEURISTIC;
      case 26: return ABNORMAL_STRING_SORT;
      case 27: return CONTAINS_PATTERN;
      case 28: return ABNORMAL_CLASS_PATH;
      case 29: return STRING_PRESENT;
      case 30: return CLASS_DEFINED;
      case 31: return STRING_MATCHES;
      case 32: return RESOURCE_SIGNATURE;
      case 33: return CLIENT_KNOWN_PACKAGE;
      case 34: return BASIC_KNOWN_FILE;
      case 35: return ISO_MEDIA_VALIDATION;
      case 36: return ID3_MEDIA_VALIDATION;
      case 37: return PACKAGE_VERSION;
      case 38: return CLIENT_PACKAGE_VERSION;
      case 8999: return NO_HEURISTIC;
      case 8998: return UNDEFINED_IN_CURRENT_CLIENT;
      // Reached by every code outside 1 to 38, 8998 and 8999, for example 39 or 9000.
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  /**
   * Adapter registered as ADAPTER; it encodes through getValue and resolves codes with the static
   * lookup below.
   */
  public static final class ProtoAdapter_Heuristic extends EnumAdapter<Heuristic> {
    public ProtoAdapter_Heuristic() {
      super(
          Heuristic.class, // type
          Syntax.PROTO_2, // syntax
          null // identity
      );
    }

    @Override public final Heuristic fromValue(int value) {
      return Heuristic.fromValue(value);
    }
  }
}
