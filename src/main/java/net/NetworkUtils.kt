/*
 * Combines an OkHttp Dns resolver and a Lifecycle with static helpers. lookup resolves through
 * InetAddress and rewraps a NullPointerException as UnknownHostException. Adding a listener starts
 * it at once, and removing one does nothing. invokeInContext runs a suspend block directly on a
 * ScopedJob and completes the job with the outcome. findMalformedUtf8 scans a byte range for
 * invalid UTF-8 and hands an incomplete trailing sequence to decodeTrailingBytes and
 * combineTwoBytes, which pack the partial bytes into one int.
 */
package net

import app.strings.NativeCore
import okhttp3.Dns
import jobs.ScopedJob
import jobstate.ExceptionalResult
import jobstate.WAITING_FOR_CHILDREN
import jobstate.unboxState
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class NetworkUtils : Lifecycle, Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            // The NullPointerException is kept as the cause, so it still appears in the stack
            // trace of the UnknownHostException.
            throw UnknownHostException(hostname + NativeCore.d(55160699)).apply {
                initCause(e)
            }
        }
    }

    // a newly added listener is started right away
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun removeListener(listener: LifecycleListener) {}

    companion object {

        // runs the block without dispatching and completes the coroutine with its result
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun invokeInContext(coroutine: ScopedJob, receiver: ScopedJob, block: suspend ScopedJob.() -> Any?): Any? {
            val result: Any? = try {
                (block as (ScopedJob, ScopedJob) -> Any?).invoke(receiver, coroutine)
            } catch (e: Throwable) {
                // A thrown exception becomes an ExceptionalResult, so it completes the job like
                // any other result instead of escaping first.
                ExceptionalResult(e, false)
            }
            if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            val state = coroutine.makeCompleting(result)
            // Children are still running, so the job is not finished yet and the caller is told
            // the call suspended.
            if (state === WAITING_FOR_CHILDREN) return COROUTINE_SUSPENDED
            if (state is ExceptionalResult) throw state.cause
            return unboxState(state)
        }


        @JvmStatic
        fun CancellationException(message: String?, cause: Throwable?): CancellationException =
            CancellationException(message).also { it.initCause(cause) }


        // returns 0 for valid UTF-8, -1 for malformed input, otherwise the state of an incomplete trailing character
        @JvmStatic
        fun findMalformedUtf8(startIndex: Int, endIndex: Int, input: ByteArray): Int {
            var index: Int = startIndex

            // skip the ASCII prefix
            while (index < endIndex) {
                // Bytes are signed, so a value below zero has its high bit set and starts a
                // non-ASCII sequence.
                if (input.get(index) < 0) break
                index++
            }
            // Example: bytes 0x41 0x42 leave index at endIndex and return 0 without entering the
            // second loop.
            if (index >= endIndex) return 0

            // each iteration inspects the current character then advances the index
            while (index < endIndex) {
                val next = index + 1
                val ch = input.get(index).toInt()
                if (ch >= 0) {   // one byte character
                    index = next
                    continue
                }
                // Leads 0xC0..0xDF are -64..-33 signed. -62 is 0xC2, so 0xC0 and 0xC1 fall through
                // to -1.
                if (ch < -32) {     // 2-byte character lead
                    // A lone 2-byte lead at the end returns the lead itself, in the range
                    // -64..-33.
                    if (next >= endIndex) return ch
                    if (ch >= -62) {   // not an overlong lead
                        index += 2
                        // Continuation bytes 0x80..0xBF are -128..-65 signed, which is why each
                        // follow-up byte is tested with <= -65.
                        if (input.get(next) <= -65) continue
                    }
                } else if (ch < -16) {    // 3-byte character lead
                    if (next >= endIndex - 1) return decodeTrailingBytes(next, endIndex, input)
                    val third = index + 2
                    val ch1 = input.get(next).toInt()
                    // -32 is 0xE0, whose second byte must be at least 0xA0 (-96). -19 is 0xED,
                    // whose second byte must be below 0xA0.
                    if (ch1 <= -65 &&
                        (ch != -32 || ch1 >= -96) &&  // overlong encoding
                        (ch != -19 || ch1 < -96)      // surrogate
                    ) {
                        index += 3
                        if (input.get(third) <= -65) continue
                    }
                } else {   // 4-byte character lead
                    if (next >= endIndex - 2) return decodeTrailingBytes(next, endIndex, input)
                    val third = index + 2
                    val ch1 = input.get(next).toInt()
                    // overlong encoding; plane > 16
                    if (ch1 <= -65 && ((ch1 + 0x70 + (ch shl 28)) shr 30) == 0) {
                        val fourth = index + 3
                        if (input.get(third) <= -65) {
                            index += 4
                            if (input.get(fourth) <= -65) continue
                        }
                    }
                }
                // Reached only after a failed check, because every valid path ends in continue.
                return -1
            }
            // The loop ends when the last character finishes exactly at endIndex.
            return 0
        }


        @JvmStatic
        fun decodeTrailingBytes(index: Int, endIndex: Int, input: ByteArray): Int {
            // index is the byte after the lead, so index - 1 is the lead, and endIndex - index
            // counts the continuation bytes present.
            val ch1 = input.get(index - 1).toInt()
            when (endIndex - index) {
                0 -> { // only the lead byte is present
                    // -12 is 0xF4. A lone lead above it (0xF5..0xFF) can never start a valid
                    // character.
                    return if (ch1 > -12) -1 else ch1
                }

                1 -> return combineTwoBytes(ch1, input.get(index).toInt())

                2 -> {
                    val ch2 = input.get(index).toInt()
                    val ch3 = input.get(index + 1).toInt()
                    if (ch1 <= -12 && ch2 <= -65 && ch3 <= -65) {
                        // The lead sits in the low byte, the next byte is shifted by 8 and the
                        // third by 16, all as signed values.
                        return (ch3 shl 16) xor ((ch2 shl 8) xor ch1)
                    }
                    return -1
                }

                else -> throw AssertionError()
            }
        }


        @JvmStatic
        fun combineTwoBytes(ch1: Int, ch2: Int): Int {
            // The pair is accepted when the lead is at most 0xF4 and the second byte is a
            // continuation byte. The lead goes in the low byte and the continuation is shifted
            // left by 8.
            return if (ch1 <= -12 && ch2 <= -65) ch1.xor(ch2.shl(8)) else -1
        }
    }
}
