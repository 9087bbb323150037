/*
 * Bundles several small adapters in one class. call() converts between a SafeBrowsingSetting and
 * its enabled flag depending on kind, construct() supplies an empty TreeSet, and receive() logs a
 * Throwable. parseKey() turns a Tink ProtoKeySerialization into an AesGcmSivKey, checking in order
 * the type URL, the proto version and the key length before it maps the output prefix to a variant
 * and builds the key. The companion object holds static text helpers used without an instance.
 */
package app.relay

import com.google.android.material.textfield.TextInputLayout
import com.google.crypto.tink.Key
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.aead.AesGcmSivKey
import com.google.crypto.tink.aead.AesGcmSivParameters
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.util.SecretBytes
import com.google.gson.internal.ObjectConstructor
import com.peltara.safebrowsingcore.SafeBrowsingPreferencesInitializer
import com.peltara.safebrowsingcore.SafeBrowsingSetting
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer
import reactive.Receiver
import rx.functions.Func1
import text.ErrorText
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.TreeSet

// One shared callback object; kind selects the mapping it performs.
class AesGcmSivParametersAdapter(val kind: Int) :
    Func1<Any?, Any?>,
    KeyParser.KeyParsingFunction<ProtoKeySerialization>,
    Receiver,
    ObjectConstructor<Any?> {

    /**
     * Kind 0 reads the flag from a setting; any other kind maps a Boolean back to a setting.
     */
    override fun call(value: Any?): Any? {
        return when (kind) {
            0 -> (value as SafeBrowsingSetting).isEnabled
            else -> SafeBrowsingPreferencesInitializer.settingFor(value as Boolean)
        }
    }

    override fun construct(): Any? {
        // Each call returns a new empty TreeSet with natural ordering, so the elements added to it
        // later must be mutually Comparable.
        return TreeSet<Any>()
    }

    // Builds an AES-GCM-SIV key from its serialized proto form.
    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialization: ProtoKeySerialization, access: SecretKeyAccess?): Key {
        // A wrong key type fails with IllegalArgumentException, not GeneralSecurityException, so a
        // caller that catches only the latter will see it propagate.
        if (serialization.typeUrl != KEY_TYPE) {
            throw IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters")
        }
        try {
            // A malformed value raises InvalidProtocolBufferException, which the catch below
            // rethrows as GeneralSecurityException without attaching the original cause.
            val proto = com.google.crypto.tink.proto.AesGcmSivKey.parseFrom(serialization.value, ExtensionRegistryLite.getEmptyRegistry())
            if (proto.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val size = proto.keyValue.size()
            // Only 16-byte and 32-byte keys pass; for example, a 24-byte key is rejected here.
            if (size != 16 && size != 32) {
                throw InvalidAlgorithmParameterException(
                    String.format(
                        "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                        size
                    )
                )
            }
            // CRUNCHY and LEGACY both map to the CRUNCHY variant and RAW maps to NO_PREFIX. Any
            // other prefix type throws with its numeric code in the message.
            val variant = when (serialization.outputPrefixType) {
                OutputPrefixType.TINK -> AesGcmSivParameters.Variant.TINK
                OutputPrefixType.CRUNCHY, OutputPrefixType.LEGACY -> AesGcmSivParameters.Variant.CRUNCHY
                OutputPrefixType.RAW -> AesGcmSivParameters.Variant.NO_PREFIX
                else -> throw GeneralSecurityException(
                    "Unable to parse OutputPrefixType: " + serialization.outputPrefixType.number
                )
            }
            val parameters = AesGcmSivParameters.builder().setKeySizeBytes(size).setVariant(variant).build()
            val builder = AesGcmSivKey.builder()
            builder.setParameters(parameters)
            val keyBytes = proto.keyValue.toByteArray()
            // requireAccess throws when access is null, so key bytes are copied only when the
            // caller supplies a SecretKeyAccess token.
            builder.setKeyBytes(SecretBytes.copyFrom(keyBytes, SecretKeyAccess.requireAccess(access)))
            // The ID requirement is taken unchanged from the serialization.
            builder.setIdRequirement(serialization.idRequirementOrNull)
            return builder.build()
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesGcmSivKey failed")
        }
    }

    override fun receive(value: Any?) {
        // A null passes the nullable cast and is logged as a null Throwable.
        SafeBrowsingUsageInitializer.logError(value as Throwable?)
    }

    companion object {
        private const val KEY_TYPE = "type.googleapis.com/google.crypto.tink.AesGcmSivKey"

        @JvmStatic
        fun textOf(layout: TextInputLayout): String {
            // The !! throws when no EditText is attached to the layout.
            val editText = layout.editText!!
            return editText.text.toString()
        }

        @JvmStatic
        fun withErrorText(e: Exception, prefix: String, builder: StringBuilder): String {
            // Both builder helpers append to the caller's builder and return its entire contents,
            // so any text already in the builder comes before the prefix.
            builder.append(prefix)
            builder.append(ErrorText.describe(e))
            return builder.toString()
        }

        @JvmStatic
        fun withChar(builder: StringBuilder, prefix: String, c: Char): String {
            builder.append(prefix)
            builder.append(c)
            return builder.toString()
        }
    }
}
