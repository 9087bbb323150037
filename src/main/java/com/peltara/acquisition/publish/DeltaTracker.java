package com.peltara.acquisition.publish;

import com.peltara.acquisition.presence.PackageRecord;
import com.peltara.acquisition.presence.db.PresenceStore;
import com.peltara.newsroom.investigation.apk.ApkProfile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DeltaTracker {
    public static final Logger LOG = LoggerFactory.getLogger(DeltaTracker.class);
    public final PresenceStore store;
    public final HashMap<String, String> snapshot = new HashMap<String, String>();

    public DeltaTracker(PresenceStore store) {
        this.store = store;
    }

    /**
     * The clear and each insert run as separate transactions, so a failure midway leaves only part
     * of the snapshot stored. The in-memory snapshot is not touched here.
     */
    public final void publishSnapshot(Map<URI, ApkProfile> currentSnapshot) {
        // clear the old values
        synchronized (store) {
            store.holder.getDatabase().packageDao().clearAll();
        }

        // persist the current snapshot to the DB
        for (Map.Entry<URI, ApkProfile> kv : currentSnapshot.entrySet()) {
            String fileUri = kv.getKey()
                    .toString();
            store.recordPackage(fileUri, kv.getValue());
        }
    }

    /**
     * Maps each removed URI to its old hash and each added or changed URI to its previous hash,
     * null when newly added. Example: previous {a:h1, b:h2}, current {b:h3, c:h4} gives {a:h1,
     * b:h2, c:null}. Equal maps give an empty result.
     */
    public static HashMap<String, String> computeChanges(HashMap<String, String> currentMap,
            HashMap<String, String> previousMap) {
        HashMap<String, String> changes = new HashMap<String, String>();

        // look for removed entries in the new map
        ArrayList<String> removed = new ArrayList<String>();
        for (String fileUri : previousMap.keySet()) {
            if (!currentMap.containsKey(fileUri)) {
                removed.add(fileUri);
            }
        }
        for (String fileUri : removed) {
            String hexSha1 = previousMap.get(fileUri);
            changes.put(fileUri, hexSha1);
        }

        // look for added and modified entries
        HashMap<String, String> diff = new HashMap<String, String>();
        for (Map.Entry<String, String> kv : currentMap.entrySet()) {
            String fileUri = kv.getKey();
            String hexSha1 = kv.getValue();
            String prevHexSha1 = previousMap.get(fileUri);

            // added or modified
            if ((hexSha1 != null && !hexSha1.equals(prevHexSha1)) ||
                    (hexSha1 == null && prevHexSha1 != null)) {
                diff.put(fileUri, prevHexSha1);
            }
        }
        if (!diff.isEmpty()) {
            changes.putAll(diff);
        }

        return changes;
    }

    public final boolean hasChanged(Map<URI, ApkProfile> currentSnapshot, Map<URI, ApkProfile> previousSnapshot) {

        // build the map of the current state
        HashMap<String, String> currentMap = new HashMap<String, String>();
        // Keys become URI strings; if two URIs give the same string, the later entry wins.
        for (Map.Entry<URI, ApkProfile> kv : currentSnapshot.entrySet()) {
            String fileUri = kv.getKey()
                    .toString();
            String hexSha1 = kv.getValue()
                    .getHexSha1();
            currentMap.put(fileUri, hexSha1);
        }

        // build the map of the previous state
        HashMap<String, String> previousMap = new HashMap<String, String>();
        for (Map.Entry<URI, ApkProfile> kv : previousSnapshot.entrySet()) {
            String fileUri = kv.getKey()
                    .toString();
            String hexSha1 = kv.getValue()
                    .getHexSha1();
            previousMap.put(fileUri, hexSha1);
        }

        // if the transient snapshot is empty, then populate it from the database
        if (snapshot.isEmpty()) {
            ArrayList<PackageRecord> storedPackages;
            synchronized (store) {
                storedPackages = store.holder.getDatabase().packageDao().getAll();
            }
            HashMap<String, String> storedMap = new HashMap<String, String>();
            for (PackageRecord pkg : storedPackages) {
                storedMap.put(pkg.packageName, pkg.hexSha1);
            }
            // Stored rows are passed as the current side, so values in the result come from
            // currentMap.
            HashMap<String, String> changesFromStored = computeChanges(storedMap, currentMap);
            if (!changesFromStored.isEmpty()) {
                snapshot.putAll(changesFromStored);
            }
        }

        // compare the snapshot against the previous state
        // null comparison for hexSha1 handles cases where payload hashes may not exist
        boolean changesPendingPub = false;
        // Stops at the first snapshot entry whose hash differs from previousMap.
        for (Map.Entry<String, String> kv : snapshot.entrySet()) {
            String fileUri = kv.getKey();
            String hexSha1 = kv.getValue();
            String prevHexSha1 = previousMap.get(fileUri);
            if ((hexSha1 != null && !hexSha1.equals(prevHexSha1)) ||
                    (hexSha1 == null && prevHexSha1 != null)) {
                changesPendingPub = true;
                break;
            }
        }
        // True only when every snapshot entry matches previousMap; an empty snapshot gives true.
        boolean hasChanged = !changesPendingPub;

        HashMap<String, String> changes = computeChanges(currentMap, previousMap);

        // update the snapshot
        snapshot.putAll(changes);

        return hasChanged;
    }
}
