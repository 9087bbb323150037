/*
 * Tags one of several unrelated objects with kind. Every arithmetic method casts polynomials to an
 * array of polynomials, so they work only on the kind 3 form built from the ring parameters and
 * throw ClassCastException for the other kinds. Each loop assumes 256 coefficients per polynomial
 * and changes them in place, except inverseNtt, which swaps in a new array.
 */
package app.di.component

import app.interop.Strings
import app.net.ApiService
import app.strings.ClassRegistry.NativeCore
import app.support.ArrayUtils
import arith.ModArith
import de.greenrobot.dao.AbstractDao
import lattice.Polynomial
import lattice.RingParams
import lattice.ZetaTable

class PolyVector {
    /**
     * Records which constructor ran, from 0 to 3. Only toString branches on it.
     */
    val kind: Int
    @JvmField
    val polynomials: Any

    constructor(host: AppComponent, keys: ActivityRetainedComponent, index: ActivityComponent) {
        kind = 0
        polynomials = host
    }

    constructor(abstractDao: AbstractDao<*, *>) {
        kind = 1
        polynomials = abstractDao
    }

    constructor(apiService: ApiService) {
        kind = 2
        polynomials = apiService
    }

    constructor(ringParams: RingParams) {
        kind = 3
        polynomials = Array(ringParams.vectorLength) { Polynomial(ringParams) }
    }

    // Adds the modulus 8380417 to every negative coefficient
    fun addQ() {
        val polys = polynomials as Array<Polynomial>
        for (i in polys.indices) {
            val poly = polys[i]
            for (j in 0 until 256) {
                val coeffs = poly.coeffs
                val value = coeffs[j]
                // value shr 31 is -1 for a negative value and 0 otherwise, so the mask adds either
                // the modulus or nothing without a branch. For example, -5 becomes 8380412.
                coeffs[j] = value + ((value shr 31) and 8380417)
            }
        }
    }

    fun inverseNtt() {
        val polys = polynomials as Array<Polynomial>
        for (i in polys.indices) {
            val polynomial = polys[i]
            val coeffs = polynomial.coeffs
            val length = ArrayUtils.rangeLength(0, coeffs.size)
            // The polynomial keeps its old array until the whole transform finishes and the copy
            // is assigned back.
            val copy = IntArray(length)
            System.arraycopy(coeffs, 0, copy, 0, Math.min(coeffs.size, length))
            var len = 1
            // k drops once per block: 128 blocks at len 1, halving down to 1 block at len 128, 255
            // in all. So zetas are read from index 255 down to 1.
            var k = 256
            while (len < 256) {
                var start = 0
                while (start < 256) {
                    k--
                    var zeta = ZetaTable.zetas[k] * -1
                    var j = start
                    while (j < start + len) {
                        val t = copy[j]
                        val partner = j + len
                        copy[j] = copy[partner] + t
                        copy[partner] = ModArith.reduceModulo((zeta.toLong() * (t - copy[partner]).toLong()))
                        j++
                    }
                    // j ends at start + len, so the next block begins 2 * len further on.
                    start = j + len
                }
                len = len shl 1
            }
            for (idx in 0 until 256) {
                copy[idx] = ModArith.reduceModulo(copy[idx].toLong() * 41978)
            }
            polynomial.coeffs = copy
        }
    }

    fun power2Round(other: PolyVector) {
        val polys = polynomials as Array<Polynomial>
        for (i in polys.indices) {
            val poly = polys[i]
            val lowPoly = (other.polynomials as Array<Polynomial>)[i]
            for (j in 0 until 256) {
                val parts = IntArray(2)
                val coeffs = poly.coeffs
                val value = coeffs[j]
                // Splits each coefficient into high * 8192 + low. For non-negative input, low lies
                // between -4095 and 4096: 12288 gives 1 and 4096, and 12289 gives 2 and -4095. The
                // low parts go into the matching polynomial of other, which needs at least as many
                // polynomials.
                val high = (value + 4095) shr 13
                parts[0] = high
                parts[1] = value - (high shl 13)
                coeffs[j] = parts[0]
                lowPoly.coeffs[j] = parts[1]
            }
        }
    }

    fun reduce() {
        val polys = polynomials as Array<Polynomial>
        for (i in polys.indices) {
            val poly = polys[i]
            for (j in 0 until 256) {
                val coeffs = poly.coeffs
                val value = coeffs[j]
                // Subtracts the modulus times value / 2^23 rounded to the nearest integer. For
                // example, 8380422 gives (8380422 + 4194304) shr 23 = 1 and ends as 5.
                coeffs[j] = value - ((value + 4194304) shr 23) * 8380417
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            3 -> {
                val polys = polynomials as Array<Polynomial>
                var i = 0
                var str = NativeCore.d(1956432749)
                while (i < polys.size) {
                    // Each entry is the index, a separator and the polynomial. The separator added
                    // below goes between entries only, not after the last one.
                    str = str + i + NativeCore.d(2131449659) + polys[i].toString()
                    if (i != polys.size - 1) {
                        str = Strings.concat(str, NativeCore.d(1832545894))
                    }
                    i++
                }
                return Strings.concat(str, NativeCore.d(1470927104))
            }
            else -> return super.toString()
        }
    }
}
