package okhttp3.internal.publicsuffix

import app.strings.StringTable
import java.io.IOException
import java.io.InterruptedIOException
import java.net.IDN
import java.nio.charset.StandardCharsets
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import okio.GzipSource
import okio.buffer
import okio.source
import xe.h

class PublicSuffixDatabase {

  /** Set once a thread has started loading the lists. */
  @JvmField
  val a = AtomicBoolean(false)

  /** Released once loading the lists has ended, whether or not they were loaded. */
  @JvmField
  val b = CountDownLatch(1)

  /**
   * The lists are held as large arrays of UTF-8 bytes. This is to avoid allocating lots of strings
   * that will likely never be used. Each rule is separated by '\n'.
   */
  lateinit var c: ByteArray
  lateinit var d: ByteArray

  fun a(domain: String): String? {
    val unicodeDomain: String = IDN.toUnicode(domain)
    val domainLabels = c(unicodeDomain)

    if (a.get() || !a.compareAndSet(false, true)) {
      try {
        b.await()
      } catch (ie: InterruptedException) {
        Thread.currentThread().interrupt()
      }
    } else {
      var interrupted = false
      try {
        while (true) {
          try {
            b()
            break
          } catch (interruptedIo: InterruptedIOException) {
            Thread.interrupted() // Clear the interrupted status.
            interrupted = true
          } catch (ioException: IOException) {
            h.i(StringTable.a(2973), 5, ioException)
            break
          }
        }
      } finally {
        b.countDown()
        if (interrupted) {
          Thread.currentThread().interrupt()
        }
      }
    }

    check(::c.isInitialized) { StringTable.a(2982) }

    // Break apart the domain into each of its labels and serialize them into an array of byte arrays
    val domainLabelsBytes = Array(domainLabels.size) {
      domainLabels[it].toByteArray(StandardCharsets.UTF_8)
    }

    // Start by looking for exact matches. We start at the leftmost label. For example "foo.org" will
    // look like:
    // - [foo, org]
    // - [org]
    var exactMatch: String? = null
    for (i in domainLabelsBytes.indices) {
      val rule = a_2.a(c, domainLabelsBytes, i)
      if (rule != null) {
        exactMatch = rule
        break
      }
    }

    // In theory, wildcard rules are not restricted to having the wildcard in the leftmost position.
    // In practice, wildcards are always in the leftmost position.
    // For now, this implementation cheats and does not attempt every possible permutation.
    // Instead, it only considers wildcards in the leftmost position.
    // For "foo.org" this will look like:
    // - [*, org]
    // - [org]
    var wildcardMatch: String? = null
    if (domainLabelsBytes.size > 1) { // If size is 1 it is equivalent to "*.org".
      val labelsWithWildcard = domainLabelsBytes.clone()
      for (labelIndex in 0 until labelsWithWildcard.size - 1) {
        labelsWithWildcard[labelIndex] = e
        val rule = a_2.a(c, labelsWithWildcard, labelIndex)

        if (rule != null) {
          wildcardMatch = rule
          break
        }
      }
    }

    // Exception rules only apply to wildcard rules, so only try it if we matched a wildcard.
    var exception: String? = null
    if (wildcardMatch != null) {
      for (labelIndex in 0 until domainLabelsBytes.size - 1) {
        val rule = a_2.a(d, domainLabelsBytes, labelIndex)

        if (rule != null) {
          exception = rule
          break
        }
      }
    }

    val privateRules: List<String> = when {
      exception != null -> {
        (exception + StringTable.a(2978)).split('.')
      }
      exactMatch == null && wildcardMatch == null -> {
        f
      }
      else -> {
        val exactRuleLabels = exactMatch?.split('.') ?: emptyList()
        val wildcardRuleLabels = wildcardMatch?.split('.') ?: emptyList()
        if (exactRuleLabels.size > wildcardRuleLabels.size) exactRuleLabels else wildcardRuleLabels
      }
    }

    // Strip out domain labels that are in the private public suffix.
    return if (domainLabels.size == privateRules.size && privateRules[0][0] != '!') {
      null // The domain is a public suffix.
    } else {
      val endIndex = if (privateRules[0][0] == '!') {
        domainLabels.size - privateRules.size
      } else {
        domainLabels.size - (privateRules.size + 1)
      }
      c(domain).asSequence().drop(endIndex).joinToString(
          separator = StringTable.a(2980),
          prefix = StringTable.a(2979),
          postfix = StringTable.a(2979))
    }
  }


  @Throws(IOException::class)
  fun b() {
    val publicSuffixListBytes =
      PublicSuffixDatabase::class.java.getResourceAsStream(
        StringTable.a(2983)
      )
    if (publicSuffixListBytes == null) {
      return
    }
    // Read the rule list and the exception list.
    val bytes: ByteArray
    val exceptionBytes: ByteArray
    GzipSource(publicSuffixListBytes.source()).buffer().use { source ->
      val totalBytes = source.readInt()
      bytes = source.readByteArray(totalBytes.toLong())

      val totalExceptionBytes = source.readInt()
      exceptionBytes = source.readByteArray(totalExceptionBytes.toLong())
    }

    // Pass the data we've collected to the database.
    synchronized(this) {
      c = bytes
      d = exceptionBytes
    }
    b.countDown()
  }

  companion object {
    /** The wildcard label '*'. */
    @JvmField
    val e = byteArrayOf(42)

    @JvmField
    val f: List<String> = listOf(StringTable.a(2970))

    @JvmField
    val g = PublicSuffixDatabase()

    /** Splits the domain into its labels and drops the last label when it matches the marker. */
    @JvmStatic
    fun c(s: String): List<String> {
      val labels = s.split('.')

      return if (labels.last() == StringTable.a(2971)) {
        labels.dropLast(1)
      } else {
        labels
      }
    }
  }

  object a_2 {
    /**
     * Binary search over the '\n'-separated rules in [publicSuffix] for the rule matching [rule]
     * joined with '.' from [labelIndex] on. Returns the matched rule or null.
     */
    @JvmStatic
    fun a(publicSuffix: ByteArray, rule: Array<ByteArray>, labelIndex: Int): String? {
      var low = 0
      var high = publicSuffix.size
      while (low < high) {
        // Back up to the '\n' that ends the previous rule. Don't go back past the start of the array.
        var mid = (low + high) / 2
        while (mid > -1 && publicSuffix[mid] != '\n'.code.toByte()) {
          mid--
        }
        val start = mid + 1

        // Find the '\n' that ends the current rule.
        var end = start + 1
        while (publicSuffix[end] != '\n'.code.toByte()) {
          end++
        }
        val ruleLength = end - start

        // Compare the labels, joined with '.', to the current rule byte by byte.
        var currentLabel = labelIndex
        var expectDot = false
        var labelByteIndex = 0
        var ruleByteIndex = 0
        var compareResult: Int
        while (true) {
          val labelByte: Int
          if (expectDot) {
            labelByte = '.'.code
            expectDot = false
          } else {
            labelByte = rule[currentLabel][labelByteIndex].toInt() and 0xff
          }
          val ruleByte = publicSuffix[start + ruleByteIndex].toInt() and 0xff
          compareResult = labelByte - ruleByte
          if (compareResult != 0) break

          ruleByteIndex++
          labelByteIndex++
          if (ruleByteIndex == ruleLength) break

          if (rule[currentLabel].size != labelByteIndex) continue
          if (currentLabel == rule.size - 1) break
          currentLabel++
          expectDot = true
          labelByteIndex = -1
        }

        if (compareResult < 0) {
          high = mid
        } else if (compareResult > 0) {
          low = end + 1
        } else {
          // The bytes compared so far match; compare what is left on both sides.
          val ruleBytesLeft = ruleLength - ruleByteIndex
          var labelBytesLeft = rule[currentLabel].size - labelByteIndex
          for (i in currentLabel + 1 until rule.size) {
            labelBytesLeft += rule[i].size
          }

          if (labelBytesLeft < ruleBytesLeft) {
            high = mid
          } else if (labelBytesLeft > ruleBytesLeft) {
            low = end + 1
          } else {
            return String(publicSuffix, start, ruleLength, StandardCharsets.UTF_8)
          }
        }
      }
      return null
    }
  }
}
