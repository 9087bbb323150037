/*
 * Grab-bag helper. It holds static hash and string helpers, registration of an
 * AlternateAlgorithmSpec for an OID, and closeResource, which releases an AutoCloseable,
 * ExecutorService, TypedArray or MediaMetadataRetriever. It also implements several callbacks:
 * Boolean mapping and conjunction through the safe-browsing module, a VPN state logger, and a Tink
 * key parser that rebuilds an AesEaxKey from its protobuf serialization.
 */
package app.compat;

import android.content.res.TypedArray;
import android.media.MediaMetadataRetriever;

import altspec.AlternateAlgorithmSpec;

import app.util2.BinaryFunction;
import app.util2.Function;
import app.util2.Publisher;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.util.SecretBytes;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.vpncore.VpnState;
import com.peltara.vpncore.internal.VpnServiceController;

import registry.AlgorithmRegistry;

import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ResourceAndHashHelper implements Function, Publisher, KeyParser.KeyParsingFunction<ProtoKeySerialization>, BinaryFunction {

    /**
     * For example, seed 17, multiplier 31 and a hash of 5 give (5+17)*31 = 682. A null obj throws
     * NullPointerException.
     */
    public static int hashCombine(int seed, int multiplier, Object obj) {
        return (obj.hashCode() + seed) * multiplier;
    }

    public static String concatClassToString(Class clazz, String prefix) {
        return new StringBuilder(prefix).append(clazz).toString();
    }

    public static String concatFiveStrings(String p1, String p2, String p3, String p4, String p5) {
        return new StringBuilder(p1).append(p2).append(p3).append(p4).append(p5).toString();
    }

    public static void registerDefaults(ASN1ObjectIdentifier objectIdentifier) {
        AlgorithmRegistry.register(objectIdentifier, new AlternateAlgorithmSpec());
    }

    /**
     * The instanceof checks run in order, so an object that is AutoCloseable is closed that way
     * even if it is also an ExecutorService. Checked exceptions from close() are rethrown
     * unwrapped through sneakyRethrow, and unsupported types throw IllegalArgumentException.
     */
    public static void closeResource(Object o) {
        if (o instanceof AutoCloseable) {
            try {
                ((AutoCloseable) o).close();
            } catch (Throwable t) {
                throw sneakyRethrow(t);
            }
            return;
        } else if (o instanceof ExecutorService) {
            ExecutorService exec = (ExecutorService) o;
            // The common ForkJoinPool is never shut down here.
            if (exec == ForkJoinPool.commonPool()) {
                return;
            }
            boolean terminated = exec.isTerminated();
            if (!terminated) {
                exec.shutdown();
                boolean interrupted = false;
                // Waits in rounds of up to one day until termination. The first interrupt switches
                // to shutdownNow and later ones are swallowed. The thread's interrupt flag is set
                // again after the wait, so the interrupt is not lost.
                while (true) {
                    try {
                        if (terminated) {
                            break;
                        }
                        terminated = exec.awaitTermination(1, TimeUnit.DAYS);
                    } catch (InterruptedException interruptedException) {
                        if (!interrupted) {
                            exec.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            return;
        } else if (o instanceof TypedArray) {
            ((TypedArray) o).recycle();
            return;
        } else if (!(o instanceof MediaMetadataRetriever)) {
            throw new IllegalArgumentException();
        } else {
            // release() declares IOException from API 29 on.
            try {
                ((MediaMetadataRetriever) o).release();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return;
        }
    }

    @Override
    public Object apply(Object value) {
        return SafeBrowsingInitializer.asBoolean((Boolean) value);
    }

    @Override
    public Key parseKey(ProtoKeySerialization keyData, SecretKeyAccess access) throws GeneralSecurityException {
        if (!keyData.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
        } else {
            try {
                com.google.crypto.tink.proto.AesEaxKey torreVo = com.google.crypto.tink.proto.AesEaxKey.parseFrom(keyData.getValue(), ExtensionRegistryLite.getEmptyRegistry());
                if (torreVo.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } else {
                    int keySize = torreVo.getKeyValue().size();
                    if (keySize != 16 && keySize != 24 && keySize != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize));
                    } else {
                        int ivSize = torreVo.getParams().getIvSize();
                        if (ivSize != 12 && ivSize != 16) {
                            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize));
                        } else {
                            AesEaxParameters params = AesEaxParameters.builder().setKeySizeBytes(keySize).setIvSizeBytes(ivSize).setTagSizeBytes(16).setVariant(toVariant(keyData.getOutputPrefixType())).build();
                            AesEaxKey.Builder builder = AesEaxKey.builder();
                            builder.setParameters(params);
                            byte[] keyBytes = torreVo.getKeyValue().toByteArray();
                            builder.setKeyBytes(SecretBytes.copyFrom(keyBytes, SecretKeyAccess.requireAccess(access)));
                            builder.setIdRequirement(keyData.getIdRequirementOrNull());
                            return builder.build();
                        }
                    }
                }
            } catch (InvalidProtocolBufferException parseException) {
                throw new GeneralSecurityException("Parsing AesEaxcKey failed");
            }
        }
    }

    @Override
    public Object apply(Object o1, Object o2) {
        return SafeBrowsingInitializer.conjunctionOf((Boolean) o1, (Boolean) o2);
    }

    @Override
    public final void publish(Object obj) {
        VpnServiceController.logVpnState((VpnState) obj);
    }

    // The output prefix type picks the variant; an unknown one is refused.
    private static AesEaxParameters.Variant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        // LEGACY shares the CRUNCHY variant, and RAW maps to NO_PREFIX.
        switch (type) {
            case TINK:
                return AesEaxParameters.Variant.TINK;
            case CRUNCHY:
            case LEGACY:
                return AesEaxParameters.Variant.CRUNCHY;
            case RAW:
                return AesEaxParameters.Variant.NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable, checked or not, is thrown
     * without being declared or wrapped. The return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
        throw (T) t;
    }
}
