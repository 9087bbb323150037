/*
 * Key type manager for ChaCha20-Poly1305 keys. It reports the Tink type URL and symmetric key
 * material, parses serialized key protos, and checks each key's version and 32-byte length. It
 * supplies ChaCha20Poly1305KeyFactory for creating keys. The primitive factories given to the
 * constructor turn validated keys into primitives.
 */
package app.crypto2;

import com.google.crypto.tink.internal.KeyTypeManager;
import com.google.crypto.tink.internal.PrimitiveFactory;
import com.google.crypto.tink.subtle.Validators;
import app.cryptoproto.ChaCha20Poly1305Key;
import com.google.crypto.tink.proto.ChaCha20Poly1305KeyFormat;
import com.google.crypto.tink.proto.KeyData;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;

public final class ChaCha20Poly1305KeyManager extends KeyTypeManager {
  
  public ChaCha20Poly1305KeyManager(Class primitiveClass, PrimitiveFactory[] primitiveFactories) {
    super(primitiveClass, primitiveFactories);
  }

  @Override
  public String getKeyType() {
    // Keys whose type URL differs from this string are not routed to this manager.
    return "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
  }

  @Override
  public KeyData.KeyMaterialType keyMaterialType() {
    return KeyData.KeyMaterialType.SYMMETRIC;
  }

  @Override
  public MessageLite parseKey(ByteString byteString) throws InvalidProtocolBufferException {
    // The parser uses an empty extension registry, so proto extensions are not read.
    return ChaCha20Poly1305Key.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
  }

  @Override
  public void validateKey(MessageLite key) throws GeneralSecurityException {
    ChaCha20Poly1305Key torreVo = (ChaCha20Poly1305Key) key;
    // The version is checked before the length. A version-valid key of 16 bytes still fails on the
    // length test below.
    Validators.validateVersion(torreVo.getVersion());
    if (torreVo.getKeyValue().size() != 32) {
      throw new GeneralSecurityException("invalid ChaCha20Poly1305Key: incorrect key length");
    }
  }

  @Override
  public KeyTypeManager.KeyFactory<ChaCha20Poly1305KeyFormat, ChaCha20Poly1305Key> keyFactory() {
    // Each call returns a new factory bound to the key format class.
    return new ChaCha20Poly1305KeyFactory(ChaCha20Poly1305KeyFormat.class);
  }
}
