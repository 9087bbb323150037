package com.peltara.netsecmonitorscore.internal.db;

import android.content.Context;
import android.net.Uri;

import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.netsecmonitorscore.AdvancedNetworkThreat;
import com.peltara.netsecmonitorscore.DrareNexThreatDetector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collection;

import app.strings.NativeCore;

/**
 * Only the methods marked synchronized are serialized, and only per accessor instance; the two
 * getters take no lock.
 */
public class DrareNexMonitorsDbAccessorImpl implements DrareNexMonitorsDbAccessor {

    public final Logger logger = LoggerFactory.getLogger(DrareNexMonitorsDbAccessorImpl.class);
    public final DrareNexDatabaseProvider databaseProvider;
    public final SystemWrapper systemWrapper;

    public DrareNexMonitorsDbAccessorImpl(Context context) {
        this(new DrareNexDatabaseProvider(context), new SystemWrapper());
    }

    public DrareNexMonitorsDbAccessorImpl(Context context, SystemWrapper systemWrapper) {
        this(new DrareNexDatabaseProvider(context), systemWrapper);
    }

    /**
     * The shorter constructors each create a new DrareNexDatabaseProvider, but the database it
     * returns is shared through a static field.
     */
    public DrareNexMonitorsDbAccessorImpl(DrareNexDatabaseProvider databaseProvider, SystemWrapper systemWrapper) {
        this.databaseProvider = databaseProvider;
        this.systemWrapper = systemWrapper;
    }

    /**
     * Get all active threats
     * @return Collection of active threats
     */
    @Override
    public Collection<AdvancedNetworkThreat> getActiveThreats() {
        return databaseProvider.getDatabase().getDrareNexMonitorsDao().getActiveThreats();
    }

    /**
     * Get all resolved threats
     * @return Collection of resolved threats
     */
    @Override
    public Collection<AdvancedNetworkThreat> getResolvedThreats() {
        return databaseProvider.getDatabase().getDrareNexMonitorsDao().getResolvedThreats();
    }

    /** Gets AdvancedNetworkThreat from the db whose id is the last path segment of the input URI
     *
     * @param uri URI that represents detected AdvancedNetworkThreat
     * @return AdvancedNetworkThreat stored in the database, or null if no id could be parsed
     */
    @Override
    synchronized public AdvancedNetworkThreat getThreatFromUri(String uri) {
        Uri parsedUri = Uri.parse(uri);
        String id = parsedUri.getLastPathSegment();

        // -1 marks "no id"; a path ending in "/-1" parses to the same value and is rejected the
        // same way.
        long threatId = -1;
        try {
            // A null or non-numeric last segment throws NumberFormatException, which is logged and
            // leaves threatId at -1.
            threatId = Long.parseLong(id);
        }
        catch (NumberFormatException e) {
            logger.warn(NativeCore.d(766824708) + uri);
        }

        if (threatId == -1 ) {
            logger.warn(NativeCore.d(762129083));
            return null;
        }

        return databaseProvider.getDatabase().getDrareNexMonitorsDao().getThreatById(threatId);
    }


    /** Sets the input threat as resolved
     * @param threat threat to be marked as resolved */
    @Override
    synchronized public void setThreatAsResolved(AdvancedNetworkThreat threat) {
        // Matches by threat.getId(), so the threat must come from a database read; an object built
        // by the constructor alone carries mId 0.
        databaseProvider.getDatabase().getDrareNexMonitorsDao().updateResolvedAt(systemWrapper.currentTimeMillis(), threat.getId());
    }

    /** Adds the input advanced network threat to database
     * @param threat threat to be persisted
     * @return Uri used to access the threat in String form if insertion was successful, null otherwise
     */
    @Override
    synchronized public String upsertAdvanceNetworkThreat(AdvancedNetworkThreat threat) {
        return upsertAdvanceNetworkThreat(threat, DrareNexThreatDetector.DRARENEX_MONITOR_THREATS_URI);
    }

    /** Adds the input advanced network threat to database
     * @param threat threat to be persisted
     * @param baseUri base URI to be used to create unique threat URI
     * @return Uri used to access the threat given base URI if insertion was successful, null otherwise
     */
    synchronized public String upsertAdvanceNetworkThreat(AdvancedNetworkThreat threat, Uri baseUri) {
        long id = databaseProvider.getDatabase().getDrareNexMonitorsDao().insertThreat(threat);

        // -1 from insertThreat means no row was written; for row id 42 the result is the base URI
        // with /42 appended.
        if (id == -1) {
            logger.warn(NativeCore.d(461301100));
            return null;
        }

        Uri uri = Uri.withAppendedPath(baseUri, String.valueOf(id));
        return uri.toString();
    }
}
