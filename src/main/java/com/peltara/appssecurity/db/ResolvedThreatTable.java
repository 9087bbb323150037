package com.peltara.appssecurity.db;

import app.parcel.StringUtils2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.androidcommons.util.DateUtils;
import com.peltara.appssecurity.security.ResolvedThreat;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.AssessmentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Date;

import app.strings.NativeCore;
import text.StringConcat;

public final class ResolvedThreatTable
{
    public static final Logger logger = LoggerFactory.getLogger(ResolvedThreatTable.class);

    /**
     * Runs two schema statements, then reads the rows of a table and saves each one as a resolved threat.
     */
    public static void migrateResolvedThreats(SQLiteDatabase db){
        db.execSQL(NativeCore.lookup(592189229));
        db.execSQL(NativeCore.lookup(1616892979));
        ResolvedThreatReader previousRows = null;
        Cursor cursor = null;

        // copy the resolved threats to a temp arraylist
        ArrayList<ResolvedThreat> legacyEntries = new ArrayList<ResolvedThreat>();

        try
        {
            cursor = db.query(NativeCore.lookup(1257151617), null, null, null, null, null, null, null);
            previousRows = new ResolvedThreatReader(cursor);
            legacyEntries.addAll(previousRows.readAll());
        } catch (Exception e) {
            logger.error(NativeCore.lookup(1499847056), e);
        } finally {
            if (previousRows != null)
                previousRows.cursor.close();
            if (cursor != null)
                cursor.close();
        }

        for (ResolvedThreat threat : legacyEntries) {
            if (threat == null) {
                continue;
            }
            saveResolvedThreat(db, threat);
        }
    }

    /**
     * Retrieves all resolved threats matching assessmentType and severity.
     * @return a list of the loaded resolved threats.
     */
    public static ArrayList<ResolvedThreat> getResolvedThreats(AssessmentType assessmentType, Assessment.Severity severity) {
        String defaultClause = NativeCore.lookup(842218835);
        String whereClause;

        // filter by assessment type and severity if any been set
        if (assessmentType != null) {
            whereClause = NativeCore.lookup(674847694) + assessmentType.getID();
        } else {
            whereClause = defaultClause;
        }
        if (severity != null) {
            whereClause = whereClause + (assessmentType != null ? NativeCore.lookup(1144446512) : defaultClause)
                + NativeCore.lookup(504804258) + severity.getValue();
        }

        String orderBy = NativeCore.lookup(130547345);
        SQLiteDatabase db = SecurityDB.getInstance().getDB();
        ResolvedThreatReader previousRows = null;
        Cursor cursor = null;
        ArrayList<ResolvedThreat> resolvedThreats = new ArrayList<ResolvedThreat>();

        try {
            cursor = db.query(NativeCore.lookup(219191008), null, whereClause, null, null, null, orderBy);
            previousRows = new ResolvedThreatReader(cursor);
            resolvedThreats.addAll(previousRows.readAll());
        } catch (Exception e) {
            logger.error(NativeCore.lookup(497707601), e);
        } finally {
            if (previousRows != null) {
                previousRows.cursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return resolvedThreats;
    }

    /**
     * Retrieves all resolved threats matching guid.
     * @return a list of the loaded resolved threats matching guid.
     */
    public static ArrayList<ResolvedThreat> getResolvedThreatsByGuid(String guid) {
        SQLiteDatabase db = SecurityDB.getInstance().getDB();
        ArrayList<ResolvedThreat> resolvedThreats = new ArrayList<ResolvedThreat>();
        String selection = StringConcat.concat(NativeCore.lookup(748740829), guid, NativeCore.lookup(1343430298));
        String orderBy = NativeCore.lookup(383057767);
        ResolvedThreatReader previousRows = null;
        Cursor cursor = null;

        try {
            cursor = db.query(NativeCore.lookup(1688481740), null, selection, null, null, null, orderBy);
            previousRows = new ResolvedThreatReader(cursor);
            resolvedThreats.addAll(previousRows.readAll());
        } catch (Exception e) {
            logger.error(NativeCore.lookup(1982948928), e);
        } finally {
            if (previousRows != null) {
                previousRows.cursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return resolvedThreats;
    }

    /**
     * Saves the resource data if the data has not been saved yet
     *
     * @param resolvedThreat
     * @return boolean specifying if saving the resolved threat succeeded
     */
    public static boolean saveResolvedThreat(SQLiteDatabase db, ResolvedThreat resolvedThreat)
    {
        // check if this entry has already been stored in the database
        if (isResolved(db, resolvedThreat.getResourceData())) {
            return true;
        }

        ContentValues values = ResourceDataReader.toContentValues(resolvedThreat.getResourceData());
        Date resolvedAt = resolvedThreat.getResolvedAt();

        // put the resolved at time if we have it
        if (resolvedThreat.getResolvedAt() != null) {
            String resolvedAtString = DateUtils.dateToServerIso8601(resolvedAt);
            values.put("resolved_at", resolvedAtString);
        }

        // check if there is a created_at value
        if (values.containsKey("created_at") == false || values.getAsString("created_at") == null) {

            String createdAtString = DateUtils.dateToServerIso8601(resolvedAt);
            values.put("created_at", createdAtString);
        }

        // remove the ignore field if it exists
        if (values.containsKey("ignored")) {
            values.remove("ignored");
        }

        // swap the _id for an incident_id
        if (values.containsKey("_id")) {
            values.put("incident_id", values.getAsInteger("_id"));
            values.remove("_id");

        }

        boolean insertSucceeded = true;
        long rowInserted;

        try {
            rowInserted = db.replace("resolved_threats", null, values);
        } catch (Exception e) {
            rowInserted = -1;
            logger.error("Exception when replacing row",e);
        }

        if (rowInserted == -1) {
            insertSucceeded = false;
        }

        return insertSucceeded;
    }

    /**
     * Checks the ResolveThreatsTable to check if the given ResourceData has already been saved.
     *
     * @param resourceData ResourceData that we are looking at
     * @return boolean specifying if resourceData has already been resolved
     */
    public static boolean isResolved(SQLiteDatabase db, ResourceData resourceData)
    {
        boolean alreadyResolved = false;

        // the guid is the only unique identifier
        String guid = resourceData.getGuid();
        if (StringUtils2.isEmpty(guid)) {
            alreadyResolved = false;
        } else {
            String selection = "guid = ?";
            String[] projection = null;
            Cursor cursor = null;
            try {
                cursor = db.query("resolved_threats", projection, selection, new String[]{guid}, null, null, null);
                if (cursor.getCount() > 0) {
                    alreadyResolved = true;
                }
            } catch (Exception e) {
                logger.error("Unable to query ResolveThreatsTable", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return alreadyResolved;
    }
}
