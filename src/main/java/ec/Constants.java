/*
 * Shared BigInteger zero and one for the elliptic-curve code.
 */
package ec;

import java.math.BigInteger;

public interface Constants {
	BigInteger ZERO = BigInteger.valueOf(0);
	BigInteger ONE = BigInteger.valueOf(1);
}
