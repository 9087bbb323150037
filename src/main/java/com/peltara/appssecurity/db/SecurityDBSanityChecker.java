/*
 * Walks the security database in a fixed order: two read-only duplicate checks, then two repairs
 * that write rows back through SecurityDB.replaceResourceData. Each duplicate check builds a key
 * from uri and file hash and counts occurrences in one shared map. The full resource list is
 * checked first, then the active threats. The repairs each reload the resource list themselves, so
 * they see the database as it stands when they run.
 */
package com.peltara.appssecurity.db;

import android.content.Context;
import android.content.pm.PackageManager;

import com.peltara.androidcommons.util.URIUtils;
import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.appssecurity.util.SecurityUtils;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.strings.NativeCore;

/**
 * Diagnoses and repairs the security database. It logs duplicate rows, reassigns GUIDs of resolved
 * resources that an active threat shares and fills missing SPKI hashes for apps.
 */
public class SecurityDBSanityChecker {
    public static final Logger log = LoggerFactory.getLogger(SecurityDBSanityChecker.class);
    /**
     * The no-argument constructor fills these with the Android context from Components, the shared
     * SecurityDB instance and a new UuidUtils.
     */
    public final SecurityDB securityDB;
    public final Context context;
    public final UuidUtils uuidUtils;

    public SecurityDBSanityChecker() {
        this(Components.from(AndroidComponent.class).context(), SecurityDB.getInstance(),
                new UuidUtils());
    }

    public SecurityDBSanityChecker(Context context, SecurityDB securityDB, UuidUtils uuidUtils) {
        this.context = context;
        this.securityDB = securityDB;
        this.uuidUtils = uuidUtils;
    }

    public void runDBSanityCheck() {
        log.info(NativeCore.decode(787085344), NativeCore.decode(1606381930));
        String cacheDupsTitle = NativeCore.decode(458856503);
        List<ResourceData> cacheResources = this.securityDB.getAllResourceDatas();
        HashMap<String, Integer> keyCount = new HashMap();
        for (ResourceData cacheResource : cacheResources) {
            // Example: three rows with the same uri and hash plus one other row give counts {k1:
            // 3, k2: 1}, so one duplicated key is reported.
            String key = new StringBuilder().append(cacheResource.getUri())
                    .append(NativeCore.decode(68729436)).append(cacheResource.getFileHash()).toString();
            if (!keyCount.containsKey(key)) {
                keyCount.put(key, Integer.valueOf(0));
            }
            // A key seen for the first time is stored as 0, so this increment always lands at 1 on
            // its first sighting.
            keyCount.put(key, Integer.valueOf(keyCount.get(key).intValue() + 1));
        }
        logDuplicateCount(keyCount, cacheDupsTitle);
        // The map is cleared so that active-threat counts do not mix with the counts from the full
        // resource list.
        keyCount.clear();
        String activeDupsTitle = NativeCore.decode(713259383);
        List<ResourceData> activeThreats = this.securityDB.getAllActiveThreats();
        for (ResourceData activeThreat : activeThreats) {
            // A missing GUID is only logged; the row is still counted below.
            if (activeThreat.getGuid() == null) {
                log.error(NativeCore.decode(845261309), NativeCore.decode(1606381930),
                        NativeCore.decode(713259383));
            }
            String key = new StringBuilder().append(activeThreat.getUri()).append(NativeCore.decode(68729436))
                    .append(activeThreat.getFileHash()).toString();
            if (!keyCount.containsKey(key)) {
                keyCount.put(key, Integer.valueOf(0));
            }
            keyCount.put(key, Integer.valueOf(keyCount.get(key).intValue() + 1));
        }
        logDuplicateCount(keyCount, activeDupsTitle);
        keyCount.clear();
        // The repairs run only after both read-only checks have logged.
        fixResolvedThreatWithSameResourceGuid();
        populateSpkiHashesForResources();
    }

    /**
     * Counts keys that occur more than once, not surplus rows: a key seen 5 times adds just 1.
     * Nothing is logged when the count is zero.
     */
    public static void logDuplicateCount(HashMap<String, Integer> keyCount, String checkTitle) {
        int duplicateCount = 0;
        for (Map.Entry<String, Integer> entry : keyCount.entrySet()) {
            if (((Integer) entry.getValue()).intValue() > 1) {
                duplicateCount++;
            }
        }
        if (duplicateCount > 0) {
            log.error(NativeCore.decode(1811717915), NativeCore.decode(382230688),
                    Integer.valueOf(duplicateCount), checkTitle);
        }
    }

    /**
     * A resolved resource whose GUID an active threat still uses is logged and gets a fresh random
     * GUID. Other resolved resources are left unchanged.
     */
    public void fixResolvedThreatWithSameResourceGuid() {
        List<ResourceData> allResourcesCurrentAndPast = this.securityDB.getAllResourceDatas();
        for (ResourceData resource : allResourcesCurrentAndPast) {
            if (this.securityDB.hasThreatBeenResolved(resource)) {
                if (this.securityDB.hasActiveThreatWithGuid(resource.getGuid())) {
                    log.error(NativeCore.decode(1179218680),
                            NativeCore.decode(43484012));
                    // Only the resolved resource gets the new GUID, which is saved at once; the
                    // active threat keeps the GUID it had.
                    resource.setGuid(this.uuidUtils.getRandomUuid());
                    this.securityDB.replaceResourceData(resource);
                }
            }
        }
    }

    /**
     * For each row whose uri is an app URI and whose SPKI hash is null or empty, the hashes are
     * computed through PackageManager from the uri's path and the row is written back. All other
     * rows are left untouched.
     */
    public void populateSpkiHashesForResources() {
        List<ResourceData> cacheResources = this.securityDB.getAllResourceDatas();
        PackageManager packageManager = this.context.getApplicationContext().getPackageManager();
        for (ResourceData rd : cacheResources) {
            if (URIUtils.isAppURI(rd.getUri()) && (rd.getSpkiHash() == null || rd.getSpkiHash().isEmpty())) {
                rd.setSpkiHash(SecurityUtils.getSpkiHashesHex(packageManager, URIUtils.getPathOfUri(rd.getUri())));
                this.securityDB.replaceResourceData(rd);
            }
        }
    }
}
