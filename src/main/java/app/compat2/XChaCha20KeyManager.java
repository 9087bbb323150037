/*
 * Gathers several unrelated callback implementations in one class that holds no state, so its
 * methods can be called in any order. map reports whether SafeBrowsingInitializer treats a
 * VpnPermissionState as granted. publish passes a Throwable to
 * SafeBrowsingUsageInitializer.logError, and construct supplies empty LinkedHashMaps. parseKey
 * rebuilds a Tink XChaCha20-Poly1305 key from its proto serialization, with toVariant choosing the
 * prefix variant. constructPrimitive builds a chunked HMAC from an HmacKey. Two static helpers
 * handle lists and strings.
 */
package app.compat2;

import app.util2.Mapper;
import app.util2.Publisher;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.mac.ChunkedMac;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;
import com.google.gson.internal.ObjectConstructor;
import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.vpncore.VpnPermissionState;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class XChaCha20KeyManager implements KeyParser.KeyParsingFunction<ProtoKeySerialization>, Publisher, Mapper, PrimitiveConstructor.PrimitiveConstructionFunction<HmacKey, ChunkedMac>, ObjectConstructor<Object>
{
    @Override
    public Object map(final Object o) {
        // The input must be a VpnPermissionState; any other type fails with a ClassCastException.
        // The boolean result is autoboxed.
        return SafeBrowsingInitializer.isPermissionGrantedState((VpnPermissionState)o);
    }
    
    @Override
    public void publish(final Object o) {
        // The input must be a Throwable, or the cast throws before anything is logged.
        SafeBrowsingUsageInitializer.logError((Throwable)o);
    }
    
    @Override
    public Object construct() {
        // Each call returns a new empty map, so callers never share one, and entries keep their
        // insertion order.
        return new LinkedHashMap();
    }
    
    public static ArrayList putAndCreateList(final int n, final HashMap hashMap, final ArrayList list, final int n2, final String e) {
        ArrayList<String> list2;
        // The list is stored under the autoboxed key n and replaces any list already there. The
        // returned list is new, has initial capacity n2 and holds only e.
        hashMap.put(n, list);
        list2 = new ArrayList<String>(n2);
        list2.add(e);
        return list2;
    }
    
    @Override
    public Key parseKey(final ProtoKeySerialization serialization, final SecretKeyAccess access) throws GeneralSecurityException {
        // A wrong type URL throws IllegalArgumentException rather than GeneralSecurityException,
        // so callers that catch only the checked exception will not see it.
        if (!serialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
        }
        try {
            // The empty extension registry means only the standard fields of the key message are
            // read.
            final com.google.crypto.tink.proto.XChaCha20Poly1305Key torreVo = com.google.crypto.tink.proto.XChaCha20Poly1305Key.parseFrom(serialization.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            if (torreVo.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            // requireAccess makes the copy of the raw key bytes depend on the caller holding
            // secret access. The id requirement from the serialization is passed on unchanged, so
            // it must match the chosen variant.
            return XChaCha20Poly1305Key.create(toVariant(serialization), SecretBytes.copyFrom(torreVo.getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(access)), serialization.getIdRequirementOrNull());
        }
        catch (final InvalidProtocolBufferException cause) {
            // Malformed proto bytes become the checked GeneralSecurityException, the same type as
            // a wrong version.
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
        }
    }
    
    @Override
    public ChunkedMac constructPrimitive(final HmacKey key) throws GeneralSecurityException {
        // The chunked HMAC refuses to be built in FIPS mode without BoringCrypto.
        return new ChunkedHmacImpl(key);
    }

    /**
     * The output prefix type picks the variant: CRUNCHY and LEGACY both give CRUNCHY, RAW gives
     * NO_PREFIX; any other type fails.
     */
    private static XChaCha20Poly1305Parameters.Variant toVariant(final ProtoKeySerialization serialization) throws GeneralSecurityException {
        // TINK maps straight to TINK. An output prefix type with no case here throws, and the
        // message shows its number.
        switch (serialization.getOutputPrefixType()) {
            case TINK: return XChaCha20Poly1305Parameters.Variant.TINK;
            case CRUNCHY:
            case LEGACY: return XChaCha20Poly1305Parameters.Variant.CRUNCHY;
            case RAW: return XChaCha20Poly1305Parameters.Variant.NO_PREFIX;
            default: throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + serialization.getOutputPrefixType().getNumber());
        }
    }
    
    public static String stripSuffix(final int n, final int n2, final String s) {
        // Removes n2 characters from the start and n from the end. For example, "abcdef" with n=2
        // and n2=1 gives substring(1, 4) = "bcd". If n + n2 is more than the length, substring
        // throws.
        return s.substring(n2, s.length() - n);
    }
}
