/*
 * Wraps raw key bytes as a java.security.PublicKey whose encoded form is a DER structure naming a
 * curve chosen by params.type. Equality and hash code depend only on the key bytes, so keys with
 * different params but the same bytes are equal.
 */
package app.session2;

import java.security.PublicKey;
import java.util.Arrays;

import app.strings.NativeCore;

public class EncodedPublicKey implements PublicKey {

	public byte[] keyBytes;
	public KeyParams3 params;

	public EncodedPublicKey(byte[] key, KeyParams3 params) {
		this.params = params;
		this.keyBytes = key;
	}

	@Override
	public String getAlgorithm() {
		return CertificateBinder.HEADER_VALUE;
	}

	@Override
	public String getFormat() {
		return NativeCore.decodeString(482973392);
	}

	@Override
	public byte[] getEncoded() {
		int type = params.type;
		// Types 3 and 4 map to named constants, and any other type uses a decoded default name.
		String curveName = type == 3 ? CipherNames.ALGORITHM_TYPE_3
				: type == 4 ? CipherNames.ALGORITHM_TYPE_4 : NativeCore.decodeString(1553849000);
		byte[] bytes = keyBytes;

		DerNode info = new DerNode();
		DerNode v = new DerNode();

		v.writeByte(48);
		v.writeByte(48);
		v.writeString(curveName);
		v.writeBoolean(false);
		v.writeBytes(bytes, 3);
		v.writeBoolean(false);

		info.addChild(v.build());

		return info.build().encoded;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof EncodedPublicKey)) {
			return false;
		}

		EncodedPublicKey other = (EncodedPublicKey) o;

		return ByteArrays.areEqual(keyBytes, other.keyBytes);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(keyBytes);
	}

}
