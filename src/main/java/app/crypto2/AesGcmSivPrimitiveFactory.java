/*
 * Primitive factory that casts the incoming key message to a ChaCha20Poly1305Key proto and builds
 * a ChaCha20Poly1305 AEAD from that key's raw bytes.
 */
package app.crypto2;

import com.google.crypto.tink.internal.PrimitiveFactory;
import com.google.crypto.tink.subtle.ChaCha20Poly1305;
import com.google.crypto.tink.proto.ChaCha20Poly1305Key;

import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;

public final class AesGcmSivPrimitiveFactory extends PrimitiveFactory {
  public AesGcmSivPrimitiveFactory(Class primitiveClass) {
    super(primitiveClass);
  }

  @Override
  public Object getPrimitive(MessageLite key) throws GeneralSecurityException {
    // A key message of any other type throws ClassCastException here.
    ChaCha20Poly1305Key castedKey = (ChaCha20Poly1305Key) key;
    return new ChaCha20Poly1305(castedKey.getKeyValue().toByteArray());
  }
}
