/*
 * Digests the input, joins that digest with the difficulty, a formatted current time and a random
 * fragment into a challenge, runs the native calculateHashCash on it and returns a header built
 * from the hash. The hash and two timings go into hashCashResult, which must be assigned before
 * generatePow is called.
 */
package com.miterel.biometricselfenrolment.utils

import android.util.Base64
import hashcash.HashCashResult
import logging.Logger
import app.strings.StringTable
import text.StringPrefixUtils
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

class PowProvider {

	lateinit var hashCashResult: HashCashResult

	private external fun calculateHashCash(challenge: String, difficulty: Int): String

	fun generatePow(pow: Int, input: String): String {

		var timeAfterPow: Long
		val timeBeforeRes: Long
		val startTime = System.currentTimeMillis()
		val inputBytes = input.toByteArray()
		val md = MessageDigest.getInstance(StringTable.get(31064))
		val digestA = md.digest(inputBytes)

		val formatterM = Formatter()
		for (b in digestA) {
			formatterM.format(StringTable.get(31067), b)
		}

		val msgEncoded = formatterM.toString()
		val rnd = SecureRandom()
		val bytes = ByteArray(10)
		rnd.nextBytes(bytes)
		// Despite the name, this is random: 10 bytes give 16 Base64 characters plus a newline
		// under Base64.DEFAULT, and keeping the first 10 drops the padding and newline.
		val TIMESTAMP = Base64.encodeToString(bytes, Base64.DEFAULT).substring(0, 10)
		val inTimeZone = TimeZone.getTimeZone(StringTable.get(31070))

		val fmt: DateFormat =
			SimpleDateFormat(StringTable.get(31071), Locale.ENGLISH)
		fmt.timeZone = inTimeZone

		val calendar =
			Calendar.getInstance(inTimeZone)
		calendar.timeZone = inTimeZone

		var ts: String? = null
		try {
			// If formatting throws, the failure is only logged and ts stays null.
			ts = fmt.format(calendar.time)
		} catch (e: Throwable) {
			Logger.log(StringTable.get(31072))
		}

		// Challenge stamp built from the difficulty, timestamp, input digest and random part
		val R = StringTable.get(31073) + pow + StringTable.get(31074) + ts + StringTable.get(31074) + msgEncoded + StringTable.get(31075) + TIMESTAMP + StringTable.get(31074)
		timeAfterPow = System.currentTimeMillis()
		val hash = calculateHashCash(R, pow)
		hashCashResult.hash = hash
		timeBeforeRes = System.currentTimeMillis()
		val header = StringPrefixUtils.joinWithPrefix(hashCashResult.hash, StringTable.get(31074), StringTable.get(31077))
		// totalTime spans the whole call, while powTime covers only the native call between
		// timeAfterPow and timeBeforeRes.
		hashCashResult.totalTime = System.currentTimeMillis() - startTime
		hashCashResult.powTime = timeBeforeRes - timeAfterPow
		return header

	}

}
