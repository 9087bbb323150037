package com.peltara.identityprotectionhostedcore.internal.userinformation

import com.peltara.androidcommons.util.LookoutCharsets
import java.io.UnsupportedEncodingException
import java.util.regex.PatternSyntaxException
import app.strings.H_2

/**
 * Shared validator for user information string inputs. Holds the length ranges, the UTF-8
 * encoding check and the regex patterns.
 *
 * Each check returns true on valid input, false otherwise. Inputs with a length outside the
 * allowed range, that cannot be encoded as UTF-8, or that do not match the pattern return false
 * without throwing.
 */
internal object UserInformationValidator {

  // ── Range definitions ──────────────
  private val oneToMaxRange = 1..255
  /**
   * This is the only range starting at 0, so isWithinZeroToMaxChars alone accepts the empty
   * string.
   */
  private val zeroToMaxRange = 0..255
  /**
   * Ranges are inclusive at both ends: lengths 4 and 16 pass, 3 and 17 fail.
   */
  private val fourToSixteenRange = 4..16
  private val eightToTwentyRange = 8..20
  private val oneToThirtyRange = 1..30
  private val oneToTwentyRange = 1..20

  /**
   * Matches this string against [regex]. Returns `true` (treated as a match) if the pattern is
   * malformed.
   */
  private fun String.matchesPatternSafely(regex: String): Boolean =
    try {
      // matches() requires the whole string to fit the pattern, not just a substring. The pattern
      // is compiled again on every call.
      regex.toPattern().matcher(this).matches()
    } catch (e: PatternSyntaxException) {
      true
    }

  /** Returns `true` if this string can be encoded to UTF-8 without error. */
  private fun String.isUtf8Encodable(): Boolean =
    try {
      // The bytes are thrown away; only whether encoding throws matters.
      this.toByteArray(LookoutCharsets.UTF_8)
      true
    } catch (e: UnsupportedEncodingException) {
      false
    }

  /** Checks 4–16 chars and the shared pattern. */
  @JvmStatic
  fun isValidFourToSixteenChars(username: String): Boolean =
    username.length in fourToSixteenRange && username.matchesPatternSafely(regex = H_2.d(1579829471))

  /** Checks 8–20 chars and the shared pattern. */
  @JvmStatic
  fun isValidEightToTwentyChars(password: String): Boolean =
    password.length in eightToTwentyRange && password.matchesPatternSafely(regex = H_2.d(1579829471))

  /** Checks 1–255 chars and the shared pattern. */
  @JvmStatic
  fun isValidPlainText(plainText: String): Boolean =
    plainText.length in oneToMaxRange && plainText.matchesPatternSafely(regex = H_2.d(1579829471))

  /** Checks 1–255 chars, its pattern and valid UTF-8. */
  @JvmStatic
  fun isValidSymbolText(alphaNumeric: String): Boolean {
    // Length is checked first, so empty or oversized input never reaches the regex.
    if (!isWithinOneToMaxChars(alphaNumeric)) return false
    // Starts true so that a pattern which fails to compile leaves the input accepted.
    var matches = true
    try {
      // Each of these text checks uses its own pattern. Only the plain length checks share one
      // pattern.
      matches = H_2.d(604212646).toPattern().matcher(alphaNumeric).matches()
    } catch (e: PatternSyntaxException) {
      // A malformed pattern counts as a match.
    }

    // Because && short-circuits, the UTF-8 check runs only after the pattern has matched.
    return matches && alphaNumeric.isUtf8Encodable()
  }

  /** Checks 1–255 chars, its pattern and valid UTF-8. */
  @JvmStatic
  fun isValidPatternText(patternText: String): Boolean {
    if (!isWithinOneToMaxChars(patternText)) return false
    var matches = true
    try {
      matches = H_2.d(2054609629).toPattern().matcher(patternText).matches()
    } catch (e: PatternSyntaxException) {
      // A malformed pattern counts as a match.
    }
    return matches && patternText.isUtf8Encodable()
  }

  /** Checks 1–255 chars, its pattern and valid UTF-8. */
  @JvmStatic
  fun isValidAlternateText(strAlternate: String): Boolean {
    if (!isWithinOneToMaxChars(strAlternate)) return false
    var matches = true
    try {
      matches = H_2.d(677269515).toPattern().matcher(strAlternate).matches()
    } catch (e: PatternSyntaxException) {
      // A malformed pattern counts as a match.
    }
    return matches && strAlternate.isUtf8Encodable()
  }

  /** Checks 1–255 chars, its pattern and valid UTF-8. */
  @JvmStatic
  fun isValidFormattedText(formattedText: String): Boolean {
    if (!isWithinOneToMaxChars(formattedText)) return false
    var matches = true
    try {
      matches = H_2.d(2044140600).toPattern().matcher(formattedText).matches()
    } catch (e: PatternSyntaxException) {
      // A malformed pattern counts as a match.
    }
    return matches && formattedText.isUtf8Encodable()
  }

  /** Checks 1–255 chars, its pattern and valid UTF-8. */
  @JvmStatic
  fun isValidRestrictedText(regexRestrictedText: String): Boolean {
    if (!isWithinOneToMaxChars(regexRestrictedText)) return false
    var matches = true
    try {
      matches = H_2.d(365683669).toPattern().matcher(regexRestrictedText).matches()
    } catch (e: PatternSyntaxException) {
      // A malformed pattern counts as a match.
    }
    return matches && regexRestrictedText.isUtf8Encodable()
  }

  /** Checks 0–255 chars. */
  @JvmStatic
  fun isWithinZeroToMaxChars(username: String): Boolean =
    username.length in zeroToMaxRange

  /** Checks 1–255 chars, that both required substrings are present and valid UTF-8. */
  @JvmStatic
  fun isValidWithoutEdgeChars(sanitizedValue: String): Boolean =
    isWithinOneToMaxChars(sanitizedValue) &&
      sanitizedValue.contains(H_2.d(1855044640), ignoreCase = false) &&
      sanitizedValue.contains(H_2.d(271734310), ignoreCase = false) &&
      sanitizedValue.isUtf8Encodable()

  /** Checks 1–255 chars, its pattern and valid UTF-8. */
  @JvmStatic
  fun isValidUtf8Text(strUtf8Text: String): Boolean {
    if (!isWithinOneToMaxChars(strUtf8Text)) return false
    var matches = true
    try {
      matches = H_2.d(706864500).toPattern().matcher(strUtf8Text).matches()
    } catch (e: PatternSyntaxException) {
      // A malformed pattern counts as a match.
    }
    return matches && strUtf8Text.isUtf8Encodable()
  }

  /** Checks exactly 2 chars and its pattern. */
  @JvmStatic
  fun isValidTwoCharCode(countryCode: String): Boolean {
    // The length must be exactly 2. Unlike the longer text checks, there is no UTF-8 check.
    if (countryCode.length != 2) return false
    var matches = true
    try {
      matches = H_2.d(1019643680).toPattern().matcher(countryCode).matches()
    } catch (e: PatternSyntaxException) {
      // A malformed pattern counts as a match.
    }
    // A two-char input passes whenever the pattern matches or fails to compile.
    return matches
  }

  /** Checks 1–20 chars, its pattern and valid UTF-8. */
  @JvmStatic
  fun isValidOneToTwentyChars(fourDigits: String): Boolean {
    // The bounds here are 1 to 20, not the shared 1 to 255. For example, a 21-char input fails
    // before the pattern is tried.
    if (fourDigits.length !in oneToTwentyRange) return false
    var matches = true
    try {
      matches = H_2.d(230431336).toPattern().matcher(fourDigits).matches()
    } catch (e: PatternSyntaxException) {
      // A malformed pattern counts as a match.
    }
    return matches && fourDigits.isUtf8Encodable()
  }

  /** Checks 1–255 chars, its pattern and valid UTF-8. */
  @JvmStatic
  fun isValidPhoneNumber(phoneNumber: String): Boolean {
    if (!isWithinOneToMaxChars(phoneNumber)) return false
    var matches = true
    try {
      matches = H_2.d(372540752).toPattern().matcher(phoneNumber).matches()
    } catch (e: PatternSyntaxException) {
      // A malformed pattern counts as a match.
    }
    return matches && phoneNumber.isUtf8Encodable()
  }

  /** Checks 1–255 chars. */
  private fun isWithinOneToMaxChars(bankName: String): Boolean =
    bankName.length in oneToMaxRange

  /** Checks 1–30 chars and the shared pattern. */
  @JvmStatic
  fun isValidOneToThirtyChars(name: String): Boolean =
    name.length in oneToThirtyRange && name.matchesPatternSafely(regex = H_2.d(1579829471))
}
