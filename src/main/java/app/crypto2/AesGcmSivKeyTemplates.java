/*
 * Builds the serializer and parser objects for AES-GCM-SIV parameters and keys once, when the
 * class loads, all tied to the same Tink type URL. toVariant maps proto output prefix types to
 * parameter variants. The field names do not match the object types they hold, so go by each
 * declared type.
 */
package app.crypto2;

import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import app.cryptocore.KeyUtil;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import app.cryptoproto.OutputPrefixType;
import app.cryptoutil.Bytes;
import app.relay.AesGcmSivParametersAdapter;

import java.security.GeneralSecurityException;

public final class AesGcmSivKeyTemplates {

 public static final KeyParser AES_GCM_SIV_KEY_PARAMS;

  public static final KeySerializer AES_GCM_SIV_KEY_FORMAT;
  public static final ParametersParser AES_GCM_SIV_KEY_TEMPLATE;
  
  public static final ParametersSerializer AES_GCM_SIV_KEY_MANAGER;

  static {
    // Both parsers get this same Bytes value, so they match serialized objects of one key type.
    Bytes typeUrl = KeyUtil.toBytes("type.googleapis.com/google.crypto.tink.AesGcmSivKey");
    // Serializer bound to the AesGcmSivParameters class.
    AES_GCM_SIV_KEY_MANAGER = new ParametersSerializer(AesGcmSivParameters.class);
    AES_GCM_SIV_KEY_TEMPLATE = new ParametersParser(typeUrl);
    // KeySerializer bound to ScaleValues.class.
    AES_GCM_SIV_KEY_FORMAT = new KeySerializer(ScaleValues.class);
    AesGcmSivParametersAdapter adapter = new AesGcmSivParametersAdapter(2);
    AES_GCM_SIV_KEY_PARAMS = new KeyParser(typeUrl, adapter);
  }

  /** Maps a proto output prefix type to the matching parameters variant. */
  public static AesGcmSivParameters.Variant toVariant(OutputPrefixType prefixType)
      throws GeneralSecurityException {
    // Both CRUNCHY and LEGACY map to the CRUNCHY variant, and RAW maps to NO_PREFIX. Any other
    // constant reaches the default branch and throws with its numeric value, and a null argument
    // makes the switch throw NullPointerException.
    switch (prefixType) {
      case TINK:
        return AesGcmSivParameters.Variant.TINK;
      case CRUNCHY:
      case LEGACY:
        return AesGcmSivParameters.Variant.CRUNCHY;
      case RAW:
        return AesGcmSivParameters.Variant.NO_PREFIX;
      default:
        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
    }
  }
}
