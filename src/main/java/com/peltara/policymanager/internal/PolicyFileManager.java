package com.peltara.policymanager.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.BuildInfo;
import com.peltara.androidcommons.crypto.CryptoServiceCore;
import com.peltara.androidcommons.util.FileUtils;
import com.peltara.androidcommons.util.HandlerUtils;
import com.peltara.androidcommons.util.SystemUtils;
import com.peltara.commonplatform.Components;
import com.peltara.policymanager.InMemorySecurityPolicy;
import com.peltara.policymanager.PolicyFileException;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.policymanager.PolicyManagerProvider;
import com.peltara.policymanager.PolicyUpdateStatusListener;
import com.peltara.security.crypto.CryptoProvider;
import com.peltara.security.crypto.VerificationKeychainFactory;
import com.peltara.security.threatnet.kb.KnowledgeBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.utils.IOUtils;

import org.apache.tika.mime.MediaType;
import org.apache.tika.mime.MimeTypeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.SignatureException;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.GZIPInputStream;

import org.apache.tika.mime.MediaTypeRegistry;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * PolicyFileManager is responsible for initializing the contents of the {@link InMemorySecurityPolicy}.
 */
public final class PolicyFileManager {

    public static final Logger LOG = LoggerFactory.getLogger(PolicyFileManager.class);

    public static PolicyFileManager instance = null;

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public InMemorySecurityPolicy policy = null;
    public KnowledgeBase knowledgeBase = null;

    public final Context context;
    public volatile boolean policyReady;

    public final BuildInfo buildInfo;
    public final PolicyUpdateHelper versionChecker;
    public final PolicyManagerProvider policyManagerProvider;
    public long policyVersion;
    public final PolicyListenerRegistry listenerRegistry;

    public PolicyFileManager() {
        Context applicationContext = Components.from(AndroidCommonsComponent.class).context();
        BuildInfo buildInfo = Components.from(AndroidCommonsComponent.class).buildInfo();
        PolicyManagerProvider policyManagerProvider =
                Components.from(PolicyManagerComponent.class).policyManagerProvider();
        PolicyUpdateHelper policyUpdateHelper =
                new PolicyUpdateHelper(Components.from(AndroidCommonsComponent.class).context());
        PolicyListenerRegistry policyListenerRegistry = new PolicyListenerRegistry();
        this.context = applicationContext;
        this.policyReady = false;
        this.buildInfo = buildInfo;
        this.versionChecker = policyUpdateHelper;
        this.policyManagerProvider = policyManagerProvider;
        this.policyVersion = 0L;
        this.listenerRegistry = policyListenerRegistry;
    }

    /**
     * Verify a policy and replace the old policy with the new.
     */
    public final boolean installPolicy(byte[] policyBytes) throws PolicyFileException, IOException {
        SystemUtils systemUtils = SystemUtils.getInstance();
        File currentPolicy = new File(systemUtils.getDataPath(context), "Policy.FLX");
        File newPolicy = new File(currentPolicy.getPath() + ".dl");

        try {
            // Save the bytes to a new file
            FileUtils.saveTo(policyBytes, newPolicy);

            // reload the whole world
            if (!loadPolicyFile(newPolicy.getPath(), true)) {
                return false;
            }
            // now we rename
            if (!replaceFileAtomically(newPolicy, currentPolicy)) {
                return false;
            }
        } finally {
            // Runs whether loading or renaming failed. After a successful rename nothing is left
            // at the ".dl" path, so this delete has no effect then.
            newPolicy.delete();
        }
        return true;
    }

    /**
     * Ensure policy is loaded/up-to-date. If policy isn't loaded, then this method will load
     * it from disk. If this method is called by the main (UI) thread, an exception will be thrown.
     */
    public final boolean ensurePolicyLoaded() throws PolicyFileException {
        // return quickly if possible
        if (HandlerUtils.isOnMainThread()) {
            // Checked before the fast path, so a main-thread caller gets the exception even when
            // the policy is already loaded.
            throw new RuntimeException("Extracting policy on the UI thread");
        }
        // Unlocked fast path. policyReady is volatile, so a true written by another thread under
        // the lock is seen here.
        if (policyReady) {
            return true;
        }

        lock.writeLock().lock();

        try {
            // Checked again under the write lock so that only the first waiting thread loads.
            // Later ones return once it is set.
            if (policyReady) {
                return true;
            }

            LOG.error("[policy-manager] !mPolicyReady");

            boolean triedDefault = false;
            boolean policyCopied = false;
            SystemUtils systemUtils = SystemUtils.getInstance();
            String policyLocation = new File(systemUtils.dataPathDirectory(context), "Policy.FLX").getPath();

            File policy = new File(policyLocation);
            if (!policy.exists()) {
                supplyDefaultPolicy(policy, false);
                triedDefault = true;
                versionChecker.recordCurrentAppVersion();
            } else {
                // 0 means the version has not been read in this process yet, so the persisted
                // value is fetched once.
                if (policyVersion == 0L) {
                    policyVersion = policyManagerProvider.getSecurityV3PolicyVersion();
                }

                if (versionChecker.shouldCheckForUpdate(policyVersion)) {
                    // The bundled asset overwrites the file on disk. policyCopied is later passed
                    // as notifyOfUpdate, so listeners hear only about a replaced policy.
                    policyCopied = supplyDefaultPolicy(policy, true);
                    triedDefault = policyCopied; // Mark it as tried if we successfully replaced it with a new one
                }
            }

            policyReady = loadPolicyFile(policyLocation, policyCopied);
            // The bundled policy is extracted and loaded only if it has not already been tried in
            // this call. This keeps it to at most one fallback.
            if (!policyReady && !triedDefault) {
                // current policy is out of date or corrupted
                LOG.error("[policy-manager] Current policy failed to load. Trying bundled default policy.");

                // load from the local default policy
                supplyDefaultPolicy(policy, true);
                policyReady = loadPolicyFile(policyLocation, false);
            }
        } catch (PolicyFileException pfe) {
            // this is an expected failure mode, don't include a stacktrace
            LOG.error("[policy-manager] ensurePolicyIsLoaded caught PolicyFileException {}, re-throw", pfe.getMessage());
            throw pfe;
        } catch (Throwable t) {
            LOG.error("[policy-manager] Failed to ensure policy loaded, caught " + t.getClass().getSimpleName(), t);
            return false;
        } finally {
            lock.writeLock().unlock();
        }

        return policyReady;
    }

    public final boolean ensurePolicyLoadedQuietly() {
        boolean initialized = false;
        try {
            initialized = ensurePolicyLoaded();
        } catch (PolicyFileException pfe) {
            // this is an expected failure mode, don't include a stacktrace
            LOG.error("[policy-manager] ensurePolicyIsLoaded caught PolicyFileException {}", pfe.getMessage());
        } // other fatal exceptions have been logged in ensurePolicyLoaded

        return initialized;
    }

    public final boolean loadPolicyStream(FileInputStream policyStream) throws PolicyFileException {
        boolean successfullyLoaded = false;
        GZIPInputStream compressedStream = null;
        try {
            final InMemorySecurityPolicy newPolicy = new InMemorySecurityPolicy();
            final ByteArrayOutputStream policyBytesOutputStream = new ByteArrayOutputStream();
            CryptoProvider cryptoProvider = CryptoServiceCore.instance();
            VerificationKeychainFactory factory = cryptoProvider.getVerifyingKeychain();
            // The whole policy is unsealed into memory before decompression. Rejected content
            // surfaces as one of the exceptions handled below.
            cryptoProvider.unseal(policyStream, policyBytesOutputStream, factory.getPolicyCipher(), factory.forOTA());

            compressedStream = new GZIPInputStream(new ByteArrayInputStream(policyBytesOutputStream.toByteArray()),
                    65536);
            // When called from ensurePolicyLoaded this thread already holds the write lock.
            // ReentrantReadWriteLock lets the same thread take it again, so this does not
            // deadlock.
            lock.writeLock().lock();
            try {
                knowledgeBase = KnowledgeBase.getInstance();
                knowledgeBase.beginUpdate();
                PolicyXmlParser.parsePolicy(compressedStream, newPolicy, KnowledgeBase.getInstance());
                knowledgeBase.finishUpdate();

                long lastUsedPolicyVersion;
                // lastUsedPolicyVersion is only logged. On the first load in this process it comes
                // from the persisted version rather than from an in-memory policy.
                if (policy == null) {
                    if (policyVersion == 0L) {
                        policyVersion = policyManagerProvider.getSecurityV3PolicyVersion();
                    }
                    lastUsedPolicyVersion = policyVersion;
                } else {
                    lastUsedPolicyVersion = policy.getTimestamp();
                }

                LOG.info("[policy-manager] last used version={} to deployed vesion={}", lastUsedPolicyVersion,
                        newPolicy.getTimestamp());

                // infer scannable types from policy
                policyVersion = newPolicy.getTimestamp();
                policy = newPolicy;
                policyManagerProvider.setSecurityV3PolicyVersion(newPolicy.getTimestamp());

                // use the policy's filetypes as the scannables types since we have no knowledge of a user preference here
                List<MediaType> types = policy.getScannableTypes();

                // Tack on any ISO file types that came from the heuristic groups, but may not otherwise have been included
                // in the scannable types from the <filetypes> element, possibly all from a loaded knowledge base.
                for (MediaType mediaType : policy.getIsoMediaScannableTypes()) {
                    // The contains check keeps a type already listed from being added twice.
                    if (!types.contains(mediaType)) {
                        types.add(mediaType);
                    }
                }

                // Made it to the end.  W00t.
                successfullyLoaded = true;

                // Log interesting details about the newly loaded policy
                logPolicyDetails(policy, knowledgeBase);
            } finally {
                lock.writeLock().unlock();
            }
        } catch (SignatureException | XmlPullParserException | MimeTypeException e) {
            LOG.info("[policy-manager] caught {}, throw PolicyFileException", e.getClass().getSimpleName());
            logPolicyInitFailure(e);
            throw new PolicyFileException("Error processing policy file", e);
        } catch (Throwable t) {
            logPolicyInitFailure(t);
        } finally {
            IOUtils.closeQuietly(compressedStream);
        }

        return successfullyLoaded;
    }

    /**
     * The existing dstFile is first moved aside, for example Policy.FLX to Policy.FLX.tmp. If
     * srcFile cannot take its name, the finally moves the old file back so a retry still finds it.
     */
    public static boolean replaceFileAtomically(File srcFile, File dstFile) {
        File tmpFile = new File(dstFile.getPath() + ".tmp");
        boolean renamedDestination = false;

        // make sure the tmpfile doesn't exist,
        // if it does, it's not going to hurt anything to delete it
        tmpFile.delete();

        try {
            // rename dst to tmp in case it fails midway - this way if
            // the new file fails to replace the name, the file can be
            // renamed back to src
            renamedDestination = dstFile.renameTo(tmpFile);

            // rename src to the final dst
            if (srcFile.renameTo(dstFile)) {
                // the new file is in place, so the old one is not restored
                renamedDestination = false;
                tmpFile.delete();
                return true;
            } else {
                LOG.error("[policy-manager] Failed to overwrite the new policy in file: {}", dstFile);
                return false;
            }
        } finally {
            // rename it back during handled exceptions so that
            // dstFile file re-appears for retry
            if (renamedDestination) {
                tmpFile.renameTo(dstFile);
            }
        }
    }

    /**
     * Listeners are told only when the load succeeded and notifyOfUpdate is true. A
     * PolicyFileException is rethrown, and other failures return false.
     */
    public final boolean loadPolicyFile(String policyFile, boolean notifyOfUpdate) throws PolicyFileException {
        FileInputStream fs = null;
        boolean success = false;

        try {
            fs = new FileInputStream(policyFile);
            success = loadPolicyStream(fs);
            // we only notify if a new policy file was downloaded, not just loaded from disk
            // which could occur due to an app upgrade
            if (success && notifyOfUpdate) {
                for (PolicyUpdateStatusListener listener : PolicyManagerImpl.snapshotListeners()) {
                    listener.onPolicyUpdated();
                }
            }
        } catch (PolicyFileException pfe) {
            // this is an expected failure mode, don't include a stacktrace
            LOG.error("[policy-manager] loadPolicyFile caught PolicyFileException {}, re-throw", pfe.getMessage());
            throw pfe;
        } catch (Throwable t) {
            LOG.error("[policy-manager] failed to load policy.", t);
        } finally {
            IOUtils.closeQuietly(fs);
        }
        return success;
    }

    /**
     * With overwriteIfExists false an existing file is kept. Any exception during extraction is
     * reported as false.
     */
    public final boolean supplyDefaultPolicy(File out, boolean overwriteIfExists) {
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            File packageFileLocation = new File(ai.sourceDir);
            SystemUtils systemUtils = SystemUtils.getInstance();
            boolean result = systemUtils.extractAssetToFile(packageFileLocation,
                    "Policy.FLX",
                    out,
                    overwriteIfExists);
            LOG.info("[policy-manager] supplyDefaultPolicyUnable extract policy from assets");
            return result;
        } catch (Exception e) {
            LOG.error("[policy-manager] supplyDefaultPolicyUnable to extract policy", e);
            return false;
        }
    }

    /**
     * Reports the size and presence of Policy.FLX in the data directory, even when the failed load
     * read another file such as the ".dl" download. If building the JSON fails, only the throwable
     * is logged.
     */
    public final void logPolicyInitFailure(Throwable throwable) {
        try {
            File policyFile =
                    new File(SystemUtils.getInstance().dataPathDirectory(context), "Policy.FLX");
            JSONObject policyStats = new JSONObject();
            policyStats.put("path", policyFile.getAbsolutePath());
            policyStats.put("exists", Boolean.toString(policyFile.exists()));
            policyStats.put("size", Long.toString(policyFile.length()));
            policyStats.put("throwable", throwable.toString());
            LOG.error("[policy-manager] Cannot initialize security policy; json='" + policyStats + "', exception="
                    + throwable.getClass().getSimpleName());
        } catch (Throwable t) {
            LOG.error("[policy-manager] Cannot initialize security policy.", throwable);
        }

    }

    public final void logPolicyDetails(InMemorySecurityPolicy newPolicy, KnowledgeBase knowledgeBase) {

        LOG.info("[policy-manager] Policy loaded with version " + newPolicy.getTimestamp());

        // Dump loaded policy details if debugging
        if (buildInfo.isDebug()) {
            try {
                // The timestamp is treated as milliseconds since the epoch.
                LOG.info("policy version date " + new Date(newPolicy.getTimestamp()));
                LOG.info("Heuristics: " + newPolicy.getHeuristicTypesAndIds().size());
                LOG.info("Assessments: " + knowledgeBase.getAssessmentCount());
                LOG.info("Files: " + ((newPolicy.getKnownFilesSignatureTable() == null) ? "none"
                        : newPolicy.getKnownFilesSignatureTable().getSize()));
                LOG.info("Packages: " + ((newPolicy.getKnownPackagesSignatureTable() == null) ? "none"
                        : newPolicy.getKnownPackagesSignatureTable().getSize()));
                LOG.info("Patterns: " + newPolicy.getKnownPatterns().size());
                LOG.info("Patterns size: " + newPolicy.getKnownPatterns().countDataSize());
                LOG.info("Signers: " + ((newPolicy.getKnownSignersSignatureTable() == null) ? "none"
                        : newPolicy.getKnownSignersSignatureTable().getSize()));
                LOG.info("SMS Content patterns: " + ((newPolicy.getSmsContentPatterns() == null) ? "none"
                        : newPolicy.getSmsContentPatterns().size()));
                MediaTypeRegistry registry = newPolicy.getTikaDetector().getMediaTypeRegistry();
                LOG.info("Available file types: " + (new TreeSet<>(registry.getTypes())));
                LOG.info("Scannable file types: " + newPolicy.getScannableTypes());
            } catch (Throwable t) {
                LOG.error(t.getMessage(), t);
            }
        }
    }
}
