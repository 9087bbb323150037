/*
 * Models elliptic curves over prime fields (FpCurve) and binary fields (F2mCurve), turning
 * BigInteger coordinates into field elements and points. Each subclass checks in fromBigInteger
 * that a value fits its field, and createPoint builds points from those elements. importPoint
 * moves a point from another curve instance by normalizing it and rebuilding it here. Equality and
 * hashing rest on the config plus coefficients a and b, so those coefficients must be set before a
 * curve is compared or hashed.
 */
package ec;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.strings.NativeCore;
import ge.RandomUtils;
import id.CurveConfig;

public abstract class Curve {
	/**
	 * F2m createPoint treats 5 and 6 as lambda coordinates, and FpCurve.importPoint copies points
	 * directly when this value is 2.
	 */
	public int coordinateSystem = 0;
	public FieldElement coefficientA, coefficientB;

	public final CurveConfig config;

	public Curve(final CurveConfig cfg) {
		this.config = cfg;
	}

	public abstract ECPoint createRawPoint(FieldElement x, FieldElement y);

	public abstract ECPoint infinity();

	public abstract FieldElement fromBigInteger(BigInteger x);

	public abstract FieldElement randomFieldElement(SecureRandom r);

	public ECPoint createPoint(BigInteger x, BigInteger y) {
		return this.createRawPoint(this.fromBigInteger(x), this.fromBigInteger(y));
	}

	/**
	 * Compares coefficients as BigIntegers, so two separately built curves with the same config, a
	 * and b count as the same curve.
	 */
	public final boolean isSameCurve(Curve other) {
		return (this == other) || ((other != null) && (this.config.equals(other.config)) &&
				this.coefficientA.toBigInteger().equals(other.coefficientA.toBigInteger()) &&
				this.coefficientB.toBigInteger().equals(other.coefficientB.toBigInteger()));
	}

	@Override
	public final boolean equals(Object o) {
		return this == o || o instanceof Curve && this.isSameCurve((Curve) o);
	}

	/**
	 * A point already on this instance is returned as it is. Others are normalized to affine x and
	 * y and rebuilt through createPoint, which rejects values outside this field.
	 */
	public ECPoint importPoint(ECPoint p) {
		if (this == p.curve) {
			return p;
		}
		if (p.isInfinity()) {
			return this.infinity();
		}
		ECPoint normalized = p.normalize();
		return this.createPoint(normalized.x.toBigInteger(), normalized.getYCoord().toBigInteger());
	}

	@Override
	public final int hashCode() {
		// Uses the same fields as isSameCurve, so equal curves hash equally. Rotating the
		// coefficient hashes makes swapping a and b usually change the result.
		return this.config.hashCode()
				^ Integer.rotateLeft(this.coefficientA.toBigInteger().hashCode(), 8)
				^ Integer.rotateLeft(this.coefficientB.toBigInteger().hashCode(), 16);
	}

	public abstract static class AbstractF2mCurve extends Curve {
		public AbstractF2mCurve(CurveConfig cfg) {
			super(cfg);
		}

		@Override
		public final ECPoint createPoint(BigInteger x, BigInteger y) {
			FieldElement X = this.fromBigInteger(x), Y = this.fromBigInteger(y);
			final int coord = this.coordinateSystem;
			// Only coordinate systems 5 and 6 rewrite Y; every other system keeps y as given.
			switch (coord) {
				case 5:
				case 6: {
					// Division needs a nonzero x. At x = 0 the point is kept only when y squared
					// equals coefficient b; otherwise IllegalArgumentException is thrown.
					if (!X.isZero()) {
						// lambda coordinates keep y / x + x instead of y
						FieldElement L = ((FieldElement.F2mFieldElement) Y).multiply(X.invert()).add(X);

						Y = L;
					} else if (!Y.square().equals(this.coefficientB)) {
						throw new IllegalArgumentException();
					}
					break;
				}
			}
			return new ECPoint.F2mPoint((F2mCurve) this, X, Y);
		}

		@Override
		public final FieldElement randomFieldElement(SecureRandom random) {
			// Draws m-bit values and redraws zero, so each factor is a nonzero value within the m
			// bits that fromBigInteger accepts.
			final int m = ((F2mCurve) this).m;
			BigInteger random_bigint_x, random_bigint_y;
			do
				random_bigint_x = RandomUtils.createRandomBigInteger(m, random);
			while (random_bigint_x.signum() <= 0);
			FieldElement x = this.fromBigInteger(random_bigint_x);
			do
				random_bigint_y = RandomUtils.createRandomBigInteger(m, random);
			while (random_bigint_y.signum() <= 0);
			FieldElement y = this.fromBigInteger(random_bigint_y);
			return x.multiply(y);
		}
	}

	public abstract static class AbstractFpCurve extends Curve {
		public AbstractFpCurve(CurveConfig cfg) {
			super(cfg);
		}

		@Override
		public final FieldElement randomFieldElement(SecureRandom r) {
			// Rejection sampling redraws values of p's bit length until 1 <= value < p. For
			// example, with p = 23 (5 bits), a draw of 0 or 23..31 is retried.
			BigInteger p = ((FpCurve) this).modulus;
			BigInteger random_bigint_x, random_bigint_y;
			do
				random_bigint_x = RandomUtils.createRandomBigInteger(p.bitLength(), r);
			while (random_bigint_x.signum() <= 0 || random_bigint_x.compareTo(p) >= 0);
			FieldElement x = this.fromBigInteger(random_bigint_x);
			do
				random_bigint_y = RandomUtils.createRandomBigInteger(p.bitLength(), r);
			while (random_bigint_y.signum() <= 0 || random_bigint_y.compareTo(p) >= 0);
			FieldElement y = this.fromBigInteger(random_bigint_y);
			return x.multiply(y);
		}
	}

	public static final class F2mCurve extends AbstractF2mCurve {
		/**
		 * When k2 and k3 are both zero, only k1 is passed to the field element; otherwise all
		 * three are.
		 */
		public int m, k1, k2, k3;
		/**
		 * infinity() returns this field as it is, so it stays null until assigned.
		 */
		public ECPoint.F2mPoint infinityPoint;

		public F2mCurve(CurveConfig cfg) {
			super(cfg);
		}

		@Override
		public final ECPoint createRawPoint(FieldElement x, FieldElement y) {
			return new ECPoint.F2mPoint(this, x, y);
		}

		@Override
		public final FieldElement fromBigInteger(BigInteger x) {
			final int k1 = this.k1;
			// Accepts only 0 <= x < 2^m, that is, at most m bits.
			if (x == null || x.signum() < 0 || x.bitLength() > this.m)
				throw new IllegalArgumentException(NativeCore.d(2030304844));
			boolean tpBasis = (this.k2 | this.k3) == 0;
			int[] ks = tpBasis ? new int[]{k1} : new int[]{k1, this.k2, this.k3};

			// BEGIN 'fromBigInteger' implementation
			LongArray l = new LongArray();
			if (x.signum() < 0) {
				String reason = NativeCore.d(201567000);
				throw new IllegalArgumentException(reason);
			}
			if (x.signum() == 0) {
				l.words = new long[]{0L};
			} else {
				// toByteArray is big-endian two's complement and may begin with a 0x00 sign byte,
				// which is skipped and not counted in byteLen.
				byte[] src = x.toByteArray();

				int byteLen = src.length;
				int first;
				if (src[0] == 0) {
					first = 1;
					byteLen--;
				} else {
					first = 0;
				}

				// big-endian bytes are packed into 64-bit words, most significant word last
				int intLen = ((byteLen + 7) / 8);
				l.words = new long[intLen];

				int resultIntPos = intLen - 1;

				// The leading byteLen % 8 bytes form the partial top word. With 9 bytes, the first
				// byte alone fills words[1] and the next 8 fill words[0]. With a multiple of 8
				// bytes this step is skipped.
				int intPos = first + byteLen % 8;
				int i = first;
				if (i < intPos) {
					long h2l = 0L;
					for (; i < intPos; i++) {
						h2l = (h2l << 8) | (src[i] & 0xFF);
					}
					l.words[resultIntPos] = h2l;
					resultIntPos = intLen - 2;
				}

				// Each remaining word takes exactly 8 bytes, most significant first, filling from
				// the current top index down to 0.
				for (; resultIntPos >= 0; resultIntPos--) {
					long h2l = 0L;
					for (int n = 0; n < 8; n++, i++) {
						h2l = (h2l << 8) | (src[i] & 0xFF);
					}
					l.words[resultIntPos] = h2l;
				}
			}

			return new FieldElement.F2mFieldElement(m, ks, l);
			// END 'fromBigInteger' implementation
		}

		@Override
		public final ECPoint infinity() {
			return infinityPoint;
		}
	}

	public static final class FpCurve extends AbstractFpCurve {
		public static final Set<BigInteger> seenValues =
				Collections.synchronizedSet(new HashSet<BigInteger>());
		public static final RandomUtils.SecureRandomSource sharedRandom =
				new RandomUtils.SecureRandomSource();
		/**
		 * The modulus bounds each coordinate value, and order is passed to every FpFieldElement
		 * this curve creates.
		 */
		public BigInteger modulus;
		public BigInteger order;
		public ECPoint.FpPoint infinityPoint;

		public FpCurve(CurveConfig cfg) {
			super(cfg);
		}

		@Override
		public final ECPoint createRawPoint(FieldElement x, FieldElement y) {
			return new ECPoint.FpPoint(this, x, y);
		}

		@Override
		public final FieldElement fromBigInteger(BigInteger x) {
			final BigInteger q = modulus;
			// Rejects null, negative values and values >= modulus, so every element created here
			// is already reduced.
			if (x == null || x.signum() < 0 || x.compareTo(q) >= 0) {
				String message = NativeCore.d(1820360933);
				throw new IllegalArgumentException(message);
			}
			return new FieldElement.FpFieldElement(this.modulus, this.order, x);
		}

		@Override
		public final ECPoint infinity() {
			return infinityPoint;
		}

		@Override
		public final ECPoint importPoint(ECPoint p) {
			// When this curve uses system 2 and the source uses 2, 3 or 4, x, y and the first z
			// are copied without normalizing. Each must still be below this modulus or
			// fromBigInteger throws.
			if (this != p.curve && this.coordinateSystem == 2 && !p.isInfinity()) {
				final int pcs = p.curve.coordinateSystem;
				switch (pcs) {
					case 2:
					case 3:
					case 4:
						return new ECPoint.FpPoint(
								this,
								this.fromBigInteger(p.x.toBigInteger()),
								this.fromBigInteger(p.y.toBigInteger()),
								new FieldElement[]{this.fromBigInteger(p.zs[0].toBigInteger())}
						);
				}
			}
			// Other cases, including infinity and points already on this instance, take the
			// generic normalize-and-rebuild path.
			return super.importPoint(p);
		}
	}
}
