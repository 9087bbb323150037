/*
 * Creates new ChaCha20-Poly1305 key protos that hold 32 random bytes and a cleared version. It
 * also publishes two named key formats that share the default format message and differ only in
 * output prefix mode. The key manager returns this factory from keyFactory.
 */
package app.crypto2;

import app.crypto.KeyTemplate;
import com.google.crypto.tink.internal.KeyTypeManager;
import app.cryptoimpl.RandomBytes;
import app.cryptoproto.ChaCha20Poly1305Key;
import com.google.crypto.tink.proto.ChaCha20Poly1305KeyFormat;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ChaCha20Poly1305KeyFactory extends KeyTypeManager.KeyFactory {
  
  public ChaCha20Poly1305KeyFactory(Class c) {
    super(c);
  }

  @Override
  public MessageLite createKey(MessageLite format) throws GeneralSecurityException {
    ChaCha20Poly1305KeyFormat keyFormat = (ChaCha20Poly1305KeyFormat) format;
    // The builder call k() comes before each write to builder.b, so pair it with any setter added
    // here.
    GeneratedMessageLite.Builder builder = ChaCha20Poly1305Key.newBuilder();
    builder.k();
    ChaCha20Poly1305Key.clearVersion((ChaCha20Poly1305Key) builder.b);
    // 32 bytes is the only length ChaCha20Poly1305KeyManager.validateKey accepts.
    byte[] keyValue = RandomBytes.generate(32);
    ByteString.f_2 keyBytes = ByteString.e(0, keyValue.length, keyValue);
    builder.k();
    ChaCha20Poly1305Key.setKeyValue((ChaCha20Poly1305Key) builder.b, keyBytes);
    return (ChaCha20Poly1305Key) builder.g();
  }

  @Override
  public Map<String, KeyTypeManager.KeyFactory.KeyFormat<ChaCha20Poly1305KeyFormat>> keyFormats()
      throws GeneralSecurityException {
    Map<String, KeyTypeManager.KeyFactory.KeyFormat<ChaCha20Poly1305KeyFormat>> result = new HashMap<>();
    // The key format named CHACHA20_POLY1305 gives ciphertexts a TINK output prefix.
    result.put("CHACHA20_POLY1305",
        new KeyTypeManager.KeyFactory.KeyFormat<>(
            ChaCha20Poly1305KeyFormat.getDefaultInstance(), KeyTemplate.PrefixMode.TINK));
    // The key format named CHACHA20_POLY1305_RAW uses the same empty format message but produces
    // no prefix.
    result.put("CHACHA20_POLY1305_RAW",
        new KeyTypeManager.KeyFactory.KeyFormat<>(
            ChaCha20Poly1305KeyFormat.getDefaultInstance(), KeyTemplate.PrefixMode.RAW));

    // The returned map is read-only, so callers cannot add, remove or replace formats.
    return Collections.unmodifiableMap(result);
  }

  @Override
  public MessageLite parseKeyFormat(ByteString byteString) throws InvalidProtocolBufferException {
    // The empty extension registry means no proto extensions are recognised while parsing.
    return ChaCha20Poly1305KeyFormat.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
  }

  @Override
  public void validateKeyFormat(MessageLite format) throws GeneralSecurityException {
    ChaCha20Poly1305KeyFormat keyFormat = (ChaCha20Poly1305KeyFormat) format;
  }
}
