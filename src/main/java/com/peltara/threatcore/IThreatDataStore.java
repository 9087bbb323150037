package com.peltara.threatcore;

import com.peltara.threatcore.db.SyncType;
import com.peltara.threatcore.model.ConfigThreatData;
import com.peltara.threatcore.model.NetworkThreat;
import com.peltara.threatcore.model.OsThreatData;

import java.util.List;

/**
 * The threat data store interface
 */
public interface IThreatDataStore {

    void clear();

    void clearSyncedThreats();

    /**
     * Synced markers are keyed by uuid together with type, so one uuid may be marked under several
     * types.
     */
    void addSyncedThreat(String uuid, SyncType threatType);

    boolean isSynced(String uuid, SyncType threatType);

    long getTotalThreatCount();

    long getActiveThreatCount();

    long getActiveNetworkThreatCount();

    IThreatData getThreatDataByUri(String uri);

    /**
     * Matches uri, type and guid together. getActiveThreatDataByUriAndType leaves out the guid and
     * looks only at active threats.
     */
    IThreatData getThreatDataByUriTypeAndGuid(String threatUri, String threatType, String threatGuid);

    IThreatData getActiveThreatDataByUriAndType(String threatUri, String threatType);

    List<IThreatData> getUserIgnoredThreats();

    List<IThreatData> getActiveThreats();

    List<IThreatData> getActiveThreatsOfType(IThreatData.DBThreatCategory category);

    List<IThreatData> getActiveNetworkThreats();

    List<IThreatData> getResolvedThreats();

    /**
     * These lookups map a server threat id to a local threat uri, with one method per threat kind.
     */
    String getConfigThreatUriByServerThreatId(long serverThreatId);

    String getBlacklistedAppThreatUriByServerThreatId(long serverThreatId);

    String getSideloadedAppThreatUriByServerThreatId(long serverThreatId);

    String getOsThreatUriByServerThreatId(long serverThreatId);

    /**
     * Existing networkThreat with the same uri will be replaced by new one
     * @param threat to be added to database
     * @return uri of the added threat
     */
    String addOrUpdateNetworkThreat(NetworkThreat threat);

    /**
     * pass in appThreat, will replace threat with same uri if existed
     * @param appThreat to be added to database
     */
    String addOrUpdateBlacklistedAppThreat(L4eThreat appThreat);

    String addOrUpdateSideloadedAppThreat(L4eThreat appThreat);

    String addOrUpdateOsThreat(L4eThreat threat);

    String addConfigThreat(ConfigThreatData threat);

    String addOsThreat(OsThreatData threat);

    boolean resolveConfigThreat(String threatUri);

    boolean unignoreConfigThreat(String threatUri);

    boolean resolveOsThreat(String threatUri);

    boolean unignoreOsThreat(String threatUri);

    boolean resolveNetworkThreat(String threatUri);

    String addOrUpdateConfigThreat(L4eThreat appThreat);

    void resolveAllNetworkThreats();
}
