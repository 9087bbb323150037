/*
 * Collects ResourceData records for a set of apps or one file, keeping them both as an ordered
 * list and as a map keyed by package name. Each constructor first runs the no-arg constructor for
 * a timestamped manifest URI and the shared database. Entries are then built from stored records
 * or created fresh. setResourcesData later merges serialized scan results into those entries by
 * their position in the list and persists them.
 */
package com.peltara.appssecurity.android.scan;

import app.parcel.StringUtils2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.peltara.androidcommons.util.URIUtils;
import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.security.ApkSecurityPolicy;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.appssecurity.security.ResourceData.UserResponseStatus;
import com.peltara.appssecurity.security.SecurityService;
import com.peltara.appssecurity.util.LogUtils;
import com.peltara.appssecurity.util.PackageUtils;
import com.peltara.appssecurity.util.SecurityUtils;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.policymanager.PolicyFileException;
import com.peltara.scan.BasicScannableResource;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannerException;
import com.peltara.scan.file.BasicScannableFile;
import com.peltara.security.whitelist.WhitelistHeuristic;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

public class ScannableManifest extends BasicScannableResource {
    public static final int APP_INTEL_SOURCE = 0;
    public static final Logger logger;

    /**
     * Both collections are wrapped as unmodifiable once built. The entries themselves stay
     * mutable, and setResourcesData updates them in place.
     */
    @NonNull
    public Map<String, ResourceData> resourcesByPackageName;

    @NonNull
    public List<ResourceData> resourcesData;

    @NonNull
    public final SecurityDB securityDB;

    public PackageManager packageManager;

    public final UuidUtils uuidUtils = new UuidUtils();

    static {
        NativeCore.a(ScannableManifest.class, 239);
        logger = LoggerFactory.getLogger(ScannableManifest.class);
    }

    /**
     * Creates a manifest of resources represented by a list of {@code PackageInfo}.
     */
    public ScannableManifest(@NonNull PackageManager pm,
                             @NonNull List<PackageInfo> packageList)
            throws ScannerException {
        this();
        this.packageManager = pm;
        List<ResourceData> tempResourcesData = new ArrayList<>();
        Map<String, ResourceData> tempResourcesbyPackageName = new HashMap<>();
        // The interrupt flag is checked before each package, so a cancelled scan stops with a
        // ScannerException wrapping an InterruptedException. If two PackageInfo objects share a
        // package name, both stay in the list but the map keeps only the later one.
        for (PackageInfo packageInfo : packageList) {
            if (Thread.currentThread().isInterrupted()) {
                throw new ScannerException(new InterruptedException(
                        NativeCore.d(2088644331)));
            }
            ResourceData data = getResourceData(PackageUtils.getInstance().getAppReference(packageInfo));
            tempResourcesData.add(data);
            tempResourcesbyPackageName.put(packageInfo.packageName, data);
        }
        resourcesData = Collections.unmodifiableList(tempResourcesData);
        resourcesByPackageName = Collections.unmodifiableMap(tempResourcesbyPackageName);
    }

    public ScannableManifest(@NonNull PackageManager pm,
                             @NonNull Collection<ScannableApplication> appRefs)
            throws ScannerException {
        this();
        this.packageManager = pm;
        List<ResourceData> tempResourcesData = new ArrayList<>();
        Map<String, ResourceData> tempResourcesbyPackageName = new HashMap<>();
        // Same loop as the PackageInfo constructor, but the app references are used directly
        // instead of being built through PackageUtils.
        for (ScannableApplication appRef : appRefs) {
            if (Thread.currentThread().isInterrupted()) {
                throw new ScannerException(new InterruptedException(
                        NativeCore.d(308802437)));
            }
            ResourceData data = getResourceData(appRef);
            tempResourcesData.add(data);
            tempResourcesbyPackageName.put(appRef.getPackageName(), data);
        }
        resourcesData = Collections.unmodifiableList(tempResourcesData);
        resourcesByPackageName = Collections.unmodifiableMap(tempResourcesbyPackageName);
    }

    public ScannableManifest(@NonNull PackageManager packageManager,
                             @NonNull ScannableApplication appRef) {
        this();
        this.packageManager = packageManager;
        ResourceData data = getResourceData(appRef);
        List<ResourceData> tempResourcesData = new ArrayList<>();
        Map<String, ResourceData> tempResourcesbyPackageName = new HashMap<>();
        tempResourcesData.add(data);
        tempResourcesbyPackageName.put(appRef.getPackageName(), data);
        resourcesData = Collections.unmodifiableList(tempResourcesData);
        resourcesByPackageName = Collections.unmodifiableMap(tempResourcesbyPackageName);
    }

    /**
     * A null record gives an empty manifest. A record whose URI is not an app URI is kept in the
     * list but cannot be looked up by package name. The package name is the path of the app URI.
     */
    public ScannableManifest(ResourceData data) {
        this();
        List<ResourceData> tempResourcesData = new ArrayList<>();
        Map<String, ResourceData> tempResourcesbyPackageName = new HashMap<>();
        if (data != null) {
            tempResourcesData.add(data);
            if (URIUtils.isAppURI(data.getUri())) {
                String packageName = URIUtils.getPathOfUri(data.getUri());
                tempResourcesbyPackageName.put(packageName, data);
            } else {
                logger.warn(NativeCore.d(1516840380) + data.getUri());
            }
        }
        resourcesData = Collections.unmodifiableList(tempResourcesData);
        resourcesByPackageName = Collections.unmodifiableMap(tempResourcesbyPackageName);
    }

    /**
     * A file has no package name, so the map stays empty. A stored record gets the new file hash
     * in memory only. A fresh record gets a random GUID and a display name but is not written to
     * the database here.
     */
    public ScannableManifest(@NonNull PackageManager packageManager,
                             @NonNull BasicScannableFile file) throws ScannerException {
        this();
        this.packageManager = packageManager;
        ResourceData tempResData;
        ResourceData resData = securityDB.getResourceDataByURI(file.getUri());
        if (resData != null) {
            resData.setFileHash(HashUtils.asString(file.getHash()));
            tempResData = resData;
        } else {
            tempResData = new ResourceData(HashUtils.asString(file.getHash()), file.getUri());
            tempResData.setGuid(uuidUtils.getRandomUuid());
            tempResData.setDisplayName(SecurityUtils.getDisplayNameOfResourceData(tempResData));
        }
        List<ResourceData> tempResourcesData = new ArrayList<>();
        tempResourcesData.add(tempResData);
        resourcesData = Collections.unmodifiableList(tempResourcesData);
        resourcesByPackageName = Collections.emptyMap();
    }

    public ScannableManifest(@NonNull PackageManager packageManager, @NonNull SecurityDB db) {
        super(URIUtils.getManifestUriFromTimestamp(System.currentTimeMillis()));
        this.securityDB = db;
        this.packageManager = packageManager;
    }

    public ScannableManifest() {
        // The manifest URI is derived from the current time in milliseconds, so two manifests
        // created in the same millisecond get the same URI.
        super(URIUtils.getManifestUriFromTimestamp(System.currentTimeMillis()));
        this.securityDB = SecurityDB.getInstance();
    }

    /**
     * A stored record is refreshed in memory with the current file hash and SPKI hashes but is not
     * saved here. A missing record is created with those hashes, a display name and a random GUID,
     * and is saved immediately so later lookups by URI find it.
     */
    public ResourceData getResourceData(ScannableApplication appRef) {
        ResourceData resData = securityDB.getResourceDataByURI(appRef.getUri());
        if (resData != null) {
            resData.setFileHash(HashUtils.asString(appRef.getFileHash()));
            resData.setSpkiHash(SecurityUtils
                    .getSpkiHashesHex(packageManager, appRef.getPackageName()));
        } else {
            resData = new ResourceData(HashUtils.asString(appRef.getFileHash()), appRef.getUri(),
                    SecurityUtils
                            .getSpkiHashesHex(packageManager,
                                    appRef.getPackageName()), null, null);
            resData.setDisplayName(SecurityUtils.getDisplayNameOfResourceData(resData));
            resData.setGuid(uuidUtils.getRandomUuid());
            logger.info(NativeCore.d(2145244897), resData.getGuid(),
                    LogUtils.getObfuscatedPackageName(appRef.getPackageName()));
            securityDB.replaceResourceData(resData);
        }
        return resData;
    }

    /**
     * @return the resource data of the package, or null if the manifest holds none for it.
     */
    public ResourceData getResourceDataByPackageName(String packageName) {
        return resourcesByPackageName.get(packageName);
    }

    @NonNull
    public List<ResourceData> getResourcesData() {
        return resourcesData;
    }

    /**
     * Restores resource data from the serialized resources and merges it with the data stored
     * in the DB.
     *
     * @param resources - serialized list of resources.
     * @throws JSONException if there's a failure in the json resources array that failed
     *                       parsing.
     */
    public void setResourcesData(JSONArray resources) throws JSONException {
        // Each JSON object refers to an entry by its integer index into resourcesData. For
        // example, index 1 in a two-entry manifest updates the second entry, and an index past the
        // end throws. Objects whose string field equals the marker value take the else branch.
        for (int i = 0; i < resources.length(); i++) {
            JSONObject resource = resources.getJSONObject(i);

            if (!NativeCore.d(1770729457).equals(resource
                    .getString(NativeCore.d(468297982)))) {
                ResourceData loadedData = resourcesData.get(
                        resource.getInt(NativeCore.d(2087983648)));
                // The stored record is fetched before setData overwrites the loaded entry, so the
                // comparisons below see the database state from before this merge.
                final ResourceData dbData = securityDB
                        .getResourceDataByURI(loadedData.getUri());

                loadedData.setData(resource);

                // Whitelisted resources get their assessments cleared
                try {
                    // Failures in resolving the scannable resource or the policy are logged, and
                    // the merge continues with the assessments left as they are.
                    if (loadedData.getAssessments() != null &&
                            !loadedData.getAssessments().isEmpty()) {
                        IScannableResource scannableResource = loadedData.getScannableResource();
                        WhitelistHeuristic whitelistHeuristic =
                                ((ApkSecurityPolicy) SecurityService.getInstance()
                                        .getSecurityPolicy()).whitelistHeuristic;
                        if (whitelistHeuristic != null &&
                                whitelistHeuristic.contains(scannableResource)) {
                            logger.info(NativeCore.d(1792762903) +
                                    loadedData.getScannableResource().getUri());
                            loadedData.clearAssessments();
                        }
                    }
                } catch (PolicyFileException e) {
                    logger.error(NativeCore.d(2048097581), e.getMessage());
                } catch (PackageManager.NameNotFoundException e) {
                    logger.error(NativeCore.d(438517275));
                } catch (ScannerException e) {
                    logger.error(NativeCore.d(973072132), e);
                }


                // IGNORED and CONFIRMED are copied from the stored record. Any other stored
                // status, including null, becomes UNCONFIRMED, whatever the JSON held. With no
                // stored record, the status from the JSON is kept.
                if (dbData != null) {
                    if (UserResponseStatus.IGNORED == dbData.getResponseStatus()) {
                        loadedData.setResponseStatus(UserResponseStatus.IGNORED);
                    } else if (UserResponseStatus.CONFIRMED == dbData.getResponseStatus()) {
                        loadedData.setResponseStatus(UserResponseStatus.CONFIRMED);
                    } else {
                        loadedData.setResponseStatus(UserResponseStatus.UNCONFIRMED);
                    }

                    // When only the DB data has an assessment, the policy version is reset;
                    // when only the loaded data has one, the GUID is taken over or created.
                    if (dbData.getFirstAssessment() != null &&
                            loadedData.getFirstAssessment() == null) {
                        loadedData.setPolicyVersion(0L);
                    } else if (dbData.getFirstAssessment() == null &&
                            loadedData.getFirstAssessment() != null) {
                        // A null or empty stored GUID gets a new random one. Otherwise the stored
                        // GUID is reused so the entry keeps its identity.
                        if (StringUtils2.isEmpty(dbData.getGuid())) {
                            String tempIDToBeExposed = uuidUtils.getRandomUuid();
                            logger.info(NativeCore.d(1387409902), tempIDToBeExposed);
                            loadedData.setGuid(tempIDToBeExposed);
                        } else {
                            loadedData.setGuid(dbData.getGuid());
                        }
                    }
                }

                // Tagged with APP_INTEL_SOURCE, so the other branch leaves this entry as it is
                // on a later pass.
                loadedData.setHeuristicId(APP_INTEL_SOURCE);

                // The merged entry replaces the stored record.
                securityDB.replaceResourceData(loadedData);
            } else {
                ResourceData loadedData = resourcesData.get(
                        resource.getInt(NativeCore.d(2087983648)));
                // A null entry or one already tagged APP_INTEL_SOURCE is left untouched. Other
                // entries get their policy version set to 0 and are saved.
                if (loadedData != null && loadedData.getHeuristicId() != APP_INTEL_SOURCE) {
                    LogUtils.getSanitizedResourceData(loadedData);
                    loadedData.setPolicyVersion(0L);
                    securityDB.replaceResourceData(loadedData);
                }
            }
        }
    }

    /**
     * Counts list entries. This can exceed the number of map keys when package names repeat or the
     * manifest holds a file.
     */
    public int size() {
        return resourcesData.size();
    }
}
