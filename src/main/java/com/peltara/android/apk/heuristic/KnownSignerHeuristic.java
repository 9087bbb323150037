package com.peltara.android.apk.heuristic;

import app.interop.HashCombiner;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.definition.v3.SignatureTable;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.heuristic.SignatureHeuristic;

import java.util.Set;

import app.strings.NativeCore;

/**
 * Heuristic that evaluates the verified signature hashes of an APK against its signature table.
 */
public class KnownSignerHeuristic extends SignatureHeuristic {

    /**
     * C'tor of {@code KnownSignerHeuristic}
     *
     * @param table The signature table used by this heuristic.
     */
    public KnownSignerHeuristic(SignatureTable table) {
        super(table, 2);
    }

    @Override
    public SignatureHeuristic copy(boolean lazyDeserialize) {
        // Delegates so that the copy is a KnownSignerHeuristic with a copied table.
        return copyHeuristic(lazyDeserialize);
    }

    @Override
    public void evaluate(IScannableResource resource, IScanContext context) {

        // Non-APK resources are ignored here, so the exception in extractSignaturesFrom is never
        // reached through evaluate.
        if (this.canApply(resource)) {

            Set<byte[]> hashes = extractSignaturesFrom(resource);

            // A null set evaluates nothing. byte[] uses identity equality, so arrays with equal
            // contents are not deduplicated and each one is evaluated.
            if (hashes != null) {
                for (byte[] hash : hashes) {
                    evaluate(hash, resource, context);
                }
            }
        }
    }

    /**
     * Indicates that {@link KnownSignerHeuristic} is overridable.
     *
     * @return {@code true}
     */
    @Override
    public boolean isOverridable() {
        return true;
    }

    /**
     * Indicates whether or not the resource supports the {@link KnownSignerHeuristic}.
     *
     * @param resource {@link IScannableResource} to target the heuristic against.
     * @return <true> if the resource is an {@link com.peltara.android.apk.file.ApkFile}
     */
    public boolean canApply(IScannableResource resource) {
        return (resource instanceof ApkFile);
    }

    /**
     * Extracts the signature hashes from the resource.
     *
     * @param resource The generic resource to pull the signatures from.
     * @return A set of all the signature hashes
     */
    public Set<byte[]> extractSignaturesFrom(IScannableResource resource) {
        if (resource instanceof ApkFile) {
            return ((ApkFile)resource).getVerifiedSignatureHashes();
        } else {
            // Only direct callers passing a non-APK resource get this exception.
            throw new IllegalArgumentException(HashCombiner.concat(this.getClass().getName(), NativeCore.d(1547230390), resource.getClass().getName()));
        }
    }

    /**
     * Merges two instances of {@link KnownSignerHeuristic}
     *
     * @param rhs The second instance of {@link KnownSignerHeuristic} to merge
     * @return The result of merging this {@link KnownSignerHeuristic}  instance with {@code rhs} instance
     */
    public KnownSignerHeuristic merge(KnownSignerHeuristic rhs) {
        // The result is built from the merged table of both instances.
        return new KnownSignerHeuristic(this.table.merge(rhs.table));
    }

    /**
     * Creates an instance of {@link KnownSignerHeuristic} from this instance
     * @param shouldLazyDeserialize boolean
     * @return new instance of {@link KnownSignerHeuristic} based on this instance
     */
    public KnownSignerHeuristic copyHeuristic(boolean shouldLazyDeserialize) {
        return new KnownSignerHeuristic(this.table.copy(shouldLazyDeserialize));
    }
}
