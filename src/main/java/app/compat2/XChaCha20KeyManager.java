package app.compat2;

import app.binary.ImmutableBytes;
import app.collection.InstanceFactory;
import app.compat.AbstractBcCodec;
import app.crypto2.AuthRunnable;
import app.crypto2.SafeBrowsingStats;
import app.mac.HmacKeyEntry;
import app.proto.XChaCha20TorreVo;
import app.secrets.SecretKeyBytes;
import app.serialization.NoAuthTokenSource;
import com.google.crypto.tink.internal.ParametersParser;
import app.serialization.PrimitiveBuilder;
import app.util2.Mapper;
import app.util2.Publisher;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.z;
import com.peltara.safebrowsingcore.internal.F_2;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.vpncore.VpnPermissionState;

import crypto.config.BoringCryptoConfig;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Bundles several unrelated single-method callbacks, one per implemented interface.
 */
public final class XChaCha20KeyManager implements ParametersParser.ParseFunction, Publisher, Mapper, PrimitiveBuilder.BuildFunction, InstanceFactory
{
    @Override
    public Object map(final Object o) {
        return SafeBrowsingUsageInitializer.b((VpnPermissionState)o);
    }
    
    @Override
    public void publish(final Object o) {
        F_2.a((Throwable)o);
    }
    
    @Override
    public Object create() {
        return new LinkedHashMap();
    }
    
    /**
     * Puts list under key n, then returns a new list with capacity n2 that holds only e.
     */
    public static ArrayList putAndCreateList(final int n, final HashMap hashMap, final ArrayList list, final int n2, final String e) {
        ArrayList<String> list2;
        hashMap.put(n, list);
        list2 = new ArrayList<String>(n2);
        list2.add(e);
        return list2;
    }
    
    @Override
    public AbstractBcCodec parse(final NoAuthTokenSource serialization) throws GeneralSecurityException {
        // Any other type URL is an argument error, not a GeneralSecurityException.
        if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
        }
        try {
            final XChaCha20TorreVo torreVo = XChaCha20TorreVo.parseFrom(serialization.value, ExtensionRegistryLite.getEmptyRegistry());
            if (torreVo.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            return SafeBrowsingStats.create(AuthRunnable.toVariant(serialization.outputPrefix), new SecretKeyBytes(ImmutableBytes.copyFrom(torreVo.getKeyValue().u()), 3), serialization.idRequirement);
        }
        catch (final z cause) {
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
        }
    }
    
    @Override
    public Object build(final AbstractBcCodec obj) throws GeneralSecurityException {
        final Object algorithm = BoringCryptoConfig.algorithm;
        // fails with ClassCastException for keys of any other type
        final HmacKeyEntry key = (HmacKeyEntry)obj;
        final BoringCryptoConfig boringCryptoConfig = new BoringCryptoConfig();
        // A config is returned only when the algorithm reports itself compatible; otherwise
        // building fails.
        if (BoringCryptoConfig.algorithm.isCompatible()) {
            return boringCryptoConfig;
        }
        throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
    }
    
    /**
     * Drops n2 leading and n trailing characters, so (1, 2, "abcdef") gives "cde"; if n+n2 exceeds
     * the length, it throws.
     */
    public static String stripSuffix(final int n, final int n2, final String s) {
        return s.substring(n2, s.length() - n);
    }
}
