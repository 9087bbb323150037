package app.session2;

import java.math.BigInteger;

import app.strings.NativeCore;

/**
 * Enumerates the terms of an arithmetic progression, skipping terms that a
 * table of small primes marks as divisible.
 *
 * Not thread-safe.
 */
public class SieveIterator {

	// slot 0 holds 1, followed by the odd primes up to PRIME_LIMIT
	private static final int    PRIMES_COUNT = 3511;
	private static final int    PRIME_LIMIT  = 32719;
	private static final int    MAX_TABLE    = 32768;

	public int[]        primes = new int[PRIMES_COUNT];
	public boolean[]    composite;
	public BigInteger   start, limit, step;
	public int          cursor;

	/**
	 * Builds a sieve for arithmetic progression start..limit with given step.
	 *
	 * @param start first term
	 * @param limit upper bound (inclusive)
	 * @param step  common difference
	 * @throws CryptoException if step is zero
	 */
	public SieveIterator(BigInteger start, BigInteger limit, BigInteger step)
			throws CryptoException {
		this.start = start;
		this.limit = limit;
		this.step = step;
		this.cursor = 0;

		computePrimes();
		markComposites();
	}

	/**
	 * Marks composite positions in the sieve table for the block beginning
	 * at the current start. The table holds at most MAX_TABLE entries.
	 *
	 * @throws CryptoException if step is zero
	 */
	public void markComposites() throws CryptoException {

		if (step.equals(BigInteger.ZERO))
			throw new CryptoException(StringDecoder.xorDecode(NativeCore.getString(415321946), 0, 26, 34));

		int cnt = limit.subtract(start).divide(step).add(BigInteger.ONE).intValue();
		composite = new boolean[cnt < MAX_TABLE ? cnt : MAX_TABLE];

		for(int i = 0; i < primes.length; i++) {
			BigInteger p = BigInteger.valueOf(primes[i]);
			BigInteger inv = step.modInverse(p);   // inverse step mod p
			markCompositesForPrime(primes[i], start, step, inv.intValue(), composite);
		}
	}
	/**
	 * Marks all positions k in 0..composite.length-1 where (start + step*k) % prime == 0
	 * using inverse trick:
	 *   (start + step*k) ≡ 0  =>  k ≡ (-start) * inv(step)  (mod prime)
	 * A term equal to the prime itself is left unmarked when start fits in 32 bits.
	 *
	 * @param prime   the prime
	 * @param start   first term
	 * @param step    common difference
	 * @param inv     modular inverse of step mod prime
	 * @param composite sieve boolean array
	 */
	private static void markCompositesForPrime(int prime, BigInteger start,
			BigInteger step, int inv, boolean[] composite) {
		if (inv <= 0) return; // only the entry 1 yields inverse 0; nothing to mark

		int k = (int)((prime - start.mod(BigInteger.valueOf(prime)).intValue()) * inv % prime);
		boolean usePlus = (start.bitLength() + 31) / 32 > 1 || start.add(step.multiply(BigInteger.valueOf(k))).intValue() != prime;
		for(k = usePlus ? k : k + prime; k < composite.length; k += prime)
			composite[k] = true;
	}

	/**
	 * Fills the primes table with 1 followed by the odd primes up to PRIME_LIMIT,
	 * trial-dividing by at most the first 53 odd primes.
	 */
	public void computePrimes() {
		primes[0] = 1;
		int primesCnt = 1, off = 1;

		for(int i = 3; i <= PRIME_LIMIT; i += 2) {
			int j;
			for(j = 1; j < primesCnt; j++)
				if(i % primes[j] == 0) 
					break;
			if(j == primesCnt) {
				primes[off] = i;
				primesCnt = 54 < off ? 54 : off;
				off++;
			}
		}
	}

	// ----------------------------------------------------------
	//   Sieve iteration
	// ----------------------------------------------------------

	/**
	 * Returns the next candidate value, or null if range is exhausted.
	 *
	 * @return next candidate, null if exhausted
	 * @throws CryptoException if the sieve cannot be rebuilt
	 */
	public BigInteger nextCandidate() throws CryptoException {

		for(; cursor < composite.length; cursor++)
			if (!composite[cursor])
				break;

		if(cursor == composite.length) {
			start = start.add(step.multiply(BigInteger.valueOf(composite.length)));

			if(start.compareTo(limit) > 0) {
				return null;
			}

			cursor = 0;
			markComposites();
			return nextCandidate(); // Retry with the next block
		}

		cursor++;
		return start.add(step.multiply(BigInteger.valueOf(cursor - 1)));
	}
}
