package app.relay

import aead.SivKey
import aead.SivParameters
import aead.SivVariants
import bytes.ByteData
import com.google.android.material.textfield.TextInputLayout
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.z
import com.peltara.safebrowsingcore.SafeBrowsingPreferencesInitializer
import com.peltara.safebrowsingcore.SafeBrowsingSetting
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer
import common.ParsedKey
import json.InstanceProvider
import keyparsing.KeyReader
import keyparsing.SerializedKey
import protos.AesGcmSivKeyProto
import reactive.Mapper
import reactive.Receiver
import secrets.SecretHolder
import text.ErrorText
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.TreeSet

// One shared callback object; kind selects the mapping it performs.
class AesGcmSivParametersAdapter(val kind: Int) :
    Mapper,
    KeyReader.ReadFunction,
    Receiver,
    InstanceProvider {

    override fun map(value: Any?): Any? {
        return when (kind) {
            // Kind 0 maps a SafeBrowsingSetting to its enabled flag. Every other kind treats the
            // input as a Boolean.
            0 -> (value as SafeBrowsingSetting).isEnabled
            else -> SafeBrowsingPreferencesInitializer.a(value as Boolean)
        }
    }

    override fun provide(): Any? {
        // Each call returns a new, empty, naturally ordered set, so the elements put into it must
        // be mutually Comparable.
        return TreeSet<Any>()
    }

    // Builds an AES-GCM-SIV key from its serialized proto form.
    @Throws(GeneralSecurityException::class)
    override fun read(serialization: SerializedKey): ParsedKey {
        // The type URL must match exactly. Any other key type is rejected before the proto is
        // parsed.
        if (!serialization.typeUrl.equals(KEY_TYPE)) {
            throw IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters")
        }
        try {
            val proto = AesGcmSivKeyProto.parseFrom(serialization.value, ExtensionRegistryLite.getEmptyRegistry())
            // A proto with any version other than 0 fails, even if its key bytes are valid.
            if (proto.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val size = proto.keyValue.size()
            // AES takes only 16- or 32-byte keys here, so a 24-byte key is rejected as well.
            if (size != 16 && size != 32) {
                throw InvalidAlgorithmParameterException(
                    String.format(
                        "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                        size
                    )
                )
            }
            // The output prefix type picks the variant, so the same key bytes give different
            // parameters under different prefix types.
            val variant = SivVariants.fromPrefix(serialization.outputPrefixType)
            val parameters = SivParameters(size, variant)
            val builder = SivKey.Builder()
            builder.keyBytes = null
            builder.idRequirement = null
            builder.parameters = parameters
            val keyBytes = proto.keyValue.u()
            builder.keyBytes = SecretHolder(ByteData.copyOf(keyBytes), 3)
            // The id requirement comes from the serialization, not from the proto.
            builder.idRequirement = serialization.idRequirement
            return builder.build()
        } catch (e: z) {
            throw GeneralSecurityException("Parsing AesGcmSivKey failed")
        }
    }

    override fun receive(value: Any?) {
        SafeBrowsingUsageInitializer.g(value as Throwable?)
    }

    companion object {
        private const val KEY_TYPE = "type.googleapis.com/google.crypto.tink.AesGcmSivKey"

        @JvmStatic
        fun textOf(layout: TextInputLayout): String {
            // Throws NullPointerException if the layout has no EditText attached.
            val editText = layout.editText!!
            return editText.text.toString()
        }

        @JvmStatic
        fun withErrorText(e: Exception, prefix: String, builder: StringBuilder): String {
            // Appends to the caller's builder, so any text already in it stays ahead of prefix.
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
