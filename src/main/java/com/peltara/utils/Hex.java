/*
 * Converts bytes to lowercase ASCII hex digits and back. encode writes two digits per byte, high
 * nibble first. decode turns each digit pair back into a byte through valueOfDigit, which accepts
 * either letter case. The toHexString overloads wrap encode's output in a String.
 */
package com.peltara.utils;

import common.ByteMessages;
import app.strings.NativeCore;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Hex is an utility class that converts an array of bytes to a list of ascii symbols that
 * represents its hexadecimal representation, and vise versa.
 *
 */
public class Hex {

  public static final byte[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
                                       '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  public static byte[] encode(byte[] src) {
    return encode(src, 0, src.length);
  }

  /**
   * Encodes src[offset] up to src[offset + length - 1] into an array twice as long. The output
   * starts at index 0 whatever the offset is.
   */
  public static byte[] encode(byte[] src, final int offset, final int length) {
    final byte[] out = new byte[length * 2];
    for (int i = offset; i != length + offset; ++ i) {
      // Shifting a negative byte sign-extends it, so the mask is needed. For example (byte)0xA7 >>
      // 4 is -6, and -6 & 0xF is 10, which gives 'a'.
      out[(i - offset) * 2] = DIGITS[(src[i] >> 4) & 0xF];
      out[(i - offset) * 2 + 1] = DIGITS[src[i] & 0xF];
    }
    return out;
  }

  public static byte[] decode(byte[] src) {
    // Each byte needs exactly two digits, so an odd count cannot be decoded.
    if (src.length % 2 != 0) {
      throw new IllegalArgumentException(NativeCore.get(542010706));
    }
    final int outLength = src.length / 2;
    final byte[] out = new byte[outLength];
    for (int i = 0; i < outLength; ++ i) {
      // The first digit becomes the high nibble. For "3f", 3 << 4 gives 0x30, and OR with 15 gives
      // 0x3F.
      out[i] |= (((byte) (valueOfDigit(src[2 * i]) << 4)) & 0xF0);
      out[i] |= valueOfDigit(src[2 * i + 1]);
    }
    return out;
  }

  public static byte[] decode(String src) {
    // Substitutes one NativeCore string with another before decoding the string's default-charset
    // bytes.
    return decode(src.replace(NativeCore.get(721546333), NativeCore.get(273615355)).getBytes());
  }

  public static byte valueOfDigit(byte digit) {
    switch (digit) {
      case '0':
        return 0;
      case '1':
        return 1;
      case '2':
        return 2;
      case '3':
        return 3;
      case '4':
        return 4;
      case '5':
        return 5;
      case '6':
        return 6;
      case '7':
        return 7;
      case '8':
        return 8;
      case '9':
        return 9;
      case 'a':
      case 'A':
        return 10;
      case 'b':
      case 'B':
        return 11;
      case 'c':
      case 'C':
        return 12;
      case 'd':
      case 'D':
        return 13;
      case 'e':
      case 'E':
        return 14;
      case 'f':
      case 'F':
        return 15;
      default:
        // Any byte that is not a hex digit in either case is rejected.
        throw new IllegalArgumentException(ByteMessages.append(digit, NativeCore.get(592846656)));
    }
  }

  public static String toHexString(byte[] bytes) {
    if (bytes == null) {
      return null;
    } else {
      return new String(encode(bytes));
    }
  }

  public static String toHexString(ByteBuffer buffer) {
    // Encodes the whole backing array, ignoring position and limit. It needs an array-backed
    // buffer.
    return toHexString(buffer.array());
  }

  public static String toHexString(ByteBuffer buffer, int offset, int length) {
    byte[] b = new byte[length];
    ((Buffer) buffer).position(offset);
    buffer.get(b, 0, length);
    ((Buffer) buffer).position(0);
    return toHexString(b);
  }
}
