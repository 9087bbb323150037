/*
 * Implements a threat store over one SQLite database opened through SQLiteOpenHelper at schema
 * version 19. It keeps six helper stores: OS, network, config, blacklisted-app and sideloaded-app
 * threats, plus sync records keyed by guid and type. Construction opens the writable database,
 * which runs onCreate or onUpgrade first, then hands that same handle to every helper store. The
 * IThreatDataStore methods either delegate to a helper store or query and write its tables
 * directly. Most of them return null, false, zero or an empty list when their store field is null,
 * which is the state deleteDatabase leaves behind; getActiveThreatsOfType instead requires the
 * chosen store to be present.
 */
package com.peltara.threatcore.db

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import app.interop.Strings
import com.peltara.androidcommons.util.DateUtils
import com.peltara.androidcommons.util.Iso8601Date
import com.peltara.androidcommons.util.SystemUtils
import com.peltara.androidcommons.util.URIUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.peltara.threatcore.IThreatData
import com.peltara.threatcore.IThreatDataStore
import com.peltara.threatcore.L4eThreat
import com.peltara.threatcore.db.validator.LesClassificationValidator
import com.peltara.threatcore.db.validator.RequiredFieldsValidator
import com.peltara.threatcore.db.validator.ThreatTypeValidator
import com.peltara.threatcore.db.validator.ThreatValidator
import com.peltara.threatcore.db.validator.internal.ValidationResult
import com.peltara.threatcore.model.ConfigThreatData
import com.peltara.threatcore.model.NetworkThreat
import com.peltara.threatcore.model.OsThreatData
import com.peltara.threatcore.util.ThreatTypeDetector
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import app.strings.H_2

/**
 * This class  is the Local Event Store for L4e. This implementation provides CRUD for
 * IThreat objects in the local event store.
 */
class ThreatDatabase(context: Context) : SQLiteOpenHelper(context, "les.db", null, 19), IThreatDataStore {

    /**
     * Each store field is set once in init and cleared by deleteDatabase; the methods below test
     * these fields, and a null field sends them down their empty-result paths.
     */
    @JvmField
    var osThreats: OsThreatStore? = null
    @JvmField
    var networkThreats: NetworkThreatTable? = null
    @JvmField
    var configThreats: ThreatStore? = null
    @JvmField
    var blacklistedAppThreats: BlacklistedAppThreatDao? = null
    @JvmField
    var sideloadedAppThreats: SideloadedAppThreatStore? = null
    /**
     * Holds the guid and type pairs that addSyncedThreat writes and isSynced reads; it is not
     * included in any threat count.
     */
    @JvmField
    var syncedThreats: ThreatSyncStore? = null


    /**
     * Reading writableDatabase creates or upgrades the schema through onCreate or onUpgrade before
     * any store is built, so every store sees the current tables. All six stores share this one
     * handle, so closing the helper closes it for all of them.
     */
    init {
        val db = writableDatabase
        osThreats = OsThreatStore(db)
        networkThreats = NetworkThreatTable(db)
        configThreats = ThreatStore(db)
        blacklistedAppThreats = BlacklistedAppThreatDao(db)
        sideloadedAppThreats = SideloadedAppThreatStore(db)
        syncedThreats = ThreatSyncStore(db)
        // drop the threat_messages table
        db.execSQL("DROP TABLE IF EXISTS `threat_messages`")
    }

    /**
     * The fields are nulled before close() so that later calls on this instance take their null
     * branches instead of using the closed handle.
     */
    fun deleteDatabase(appContext: Context) {
        osThreats = null
        configThreats = null
        networkThreats = null
        blacklistedAppThreats = null
        sideloadedAppThreats = null
        syncedThreats = null
        close()

        // When applicationInfo is null the method logs and returns without deleting any file; the
        // stores are already cleared and the helper is already closed at this point.
        if (appContext.applicationInfo == null) {
            LOGGER.error(H_2.d(2019567062))
            return
        }

        // The database file is looked up by name in the app's database directory; if it does not
        // exist nothing is deleted.
        val databaseFile = appContext.getDatabasePath(H_2.d(1640082439))
        if (databaseFile.exists()) {
            // On Jelly Bean and later, SQLiteDatabase.deleteDatabase removes the file together
            // with its journal and related files; older releases take this manual branch instead.
            if (!SystemUtils.getInstance().isJellyBeanOrGreater) {
                // Before Jelly Bean, delete the database file and its companion files by hand
                databaseFile.delete()
                // Each companion file is the database path plus a fixed suffix; File.delete
                // returns false for a missing file, so absent companions cause no error.
                File(databaseFile.path + H_2.d(1736699437)).delete()
                File(databaseFile.path + H_2.d(1663991141)).delete()
                File(databaseFile.path + H_2.d(1723305044)).delete()

                val parentDir = databaseFile.parentFile
                if (parentDir != null) {
                    // Delete the files in the same directory whose names start with this prefix
                    val prefix = databaseFile.name + H_2.d(928517102)
                    // PrefixFileFilter is given this helper and the prefix, and listFiles keeps
                    // only the entries it accepts.
                    val filter = PrefixFileFilter(this, prefix)

                    val files = parentDir.listFiles(filter)
                    // listFiles returns null when the directory cannot be listed, and that ends
                    // the method after logging.
                    if (files == null) {
                        LOGGER.error(H_2.d(908226463))
                        return
                    }
                    // The return value of each delete is not checked, so the loop always runs
                    // through every matched file.
                    for (file in files) {
                        file.delete()
                    }
                }
            } else
                SQLiteDatabase.deleteDatabase(databaseFile)
        }
    }

    /**
     * Inserts a config threat only when no row already matches its classification under
     * ThreatStore.THREAT_UPSERT_OPEN_BY_SUBTYPE_SELECTION. A match makes it log a warning and
     * return null rather than add a second row.
     */
    override fun addConfigThreat(detectedThreat: ConfigThreatData): String? {
        val configThreats = this.configThreats ?: return null

        // Lowercasing with Locale.ENGLISH gives the same result on every device locale; for
        // example a name such as ABC becomes abc. The same lowercase form is written into the new
        // row below.
        val selectionArgs = arrayOf(detectedThreat.classification.name.lowercase(Locale.ENGLISH))
        val cols = arrayOf(H_2.d(1292053991), H_2.d(450218272))
        val cursor = configThreats.database.query(H_2.d(530739739), cols, ThreatStore.THREAT_UPSERT_OPEN_BY_SUBTYPE_SELECTION, selectionArgs, null, null, null)
        // Only the first matching row is read: its long id and a string column are passed to
        // buildThreatUri to form the existing URI.
        val existingUri = if (cursor.moveToFirst()) {
            val id = cursor.getLong(cursor.getColumnIndex(H_2.d(1292053991)))
            ThreatStore.buildThreatUri(cursor.getString(cursor.getColumnIndex(H_2.d(450218272))), id)
        } else {
            null
        }
        // The cursor is closed before the duplicate check returns, so it is released whether or
        // not a row was found.
        cursor.close()
        if (existingUri != null) {
            ThreatStore.logger.warn(H_2.d(2119786268), detectedThreat.classification.name)
            return null
        }

        val values = ContentValues()
        values.put(H_2.d(1543823454), H_2.d(1964803243))
        values.put(H_2.d(450218272), detectedThreat.classification.name.lowercase(Locale.ENGLISH))
        values.put(H_2.d(154680604), DateUtils.dateToServerIso8601(detectedThreat.detectedAt))
        values.put(H_2.d(1808576822), detectedThreat.localThreatGuid)
        // The state column gets one of two fixed strings, chosen by isResolved.
        values.put(H_2.d(1971132711), if (!detectedThreat.isResolved) H_2.d(154878513) else H_2.d(1205574778))
        // closedAt is stored through toString when it is set, and as an explicit SQL NULL
        // otherwise.
        if (detectedThreat.closedAt != null) {
            values.put(H_2.d(159996552), detectedThreat.closedAt.toString())
        } else {
            values.putNull(H_2.d(159996552))
        }
        // This column always starts at 0 for a newly inserted row.
        values.put(H_2.d(831062820), 0)
        values.put(H_2.d(253145338), detectedThreat.actionType)
        values.put(H_2.d(446131649), detectedThreat.detectionScope)
        values.put(H_2.d(366724695), detectedThreat.severity)
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and that
        // case is turned into a null result.
        val rowId = configThreats.database.insert(H_2.d(1766166338), null, values)
        if (rowId == -1L) {
            ThreatStore.logger.warn(H_2.d(897806680))
            return null
        }
        // The URI is built from the classification name as declared, while the stored column holds
        // its lowercase form.
        return ThreatStore.buildThreatUri(detectedThreat.classification.name, rowId)
    }

    /**
     * Validates the threat, then updates the row for its server threat id when one exists.
     * Otherwise it inserts a new row unless the threat is already closed. The result is the app
     * URI, or null on any rejection or failure.
     */
    override fun addOrUpdateBlacklistedAppThreat(detectedThreat: L4eThreat?): String? {
        val blacklistedAppThreats = this.blacklistedAppThreats ?: return null

        if (detectedThreat == null) {
            BlacklistedAppThreatDao.logger.error(H_2.d(1115768128))
            return null
        }
        // All three validators run on every call and their errors are merged into one
        // ValidationResult, so the log lists every problem rather than only the first.
        val validators = Arrays.asList<ThreatValidator>(RequiredFieldsValidator(), ThreatTypeValidator(), LesClassificationValidator())
        val result = ValidationResult(ArrayList<Any?>())
        for (validator in validators) {
            val validatorResult = validator.validate(detectedThreat)
            result.errors.addAll(validatorResult.errors)
        }
        // An error from any validator rejects the threat before the table is touched.
        if (!result.errors.isEmpty()) {
            BlacklistedAppThreatDao.logger.error(H_2.d(1254655040), result)
            return null
        }

        // update the existing row for this server threat id, if there is one
        val threatId = detectedThreat.threatId
        // A non-null URI here means a row already exists for this threat id.
        var threatUri = blacklistedAppThreats.getPackageUriForThreat(threatId)
        if (threatUri != null) {
            val whereArgs = arrayOf(threatId.toString())
            val values = BlacklistedAppThreatDao.toContentValues(detectedThreat)
            // The update must change exactly one row. A count of zero or more than one clears
            // threatUri, so the code falls through to the insert path.
            if (blacklistedAppThreats.database.update(H_2.d(1256170228), values, H_2.d(1786057381), whereArgs) != 1) {
                threatUri = null
            }
        }
        if (threatUri != null) {
            return threatUri
        }

        val lesClassification = detectedThreat.lesClassification
        // A closed threat with no existing row is refused here, so in this method a closed threat
        // is only ever written as an update of an existing row.
        if (detectedThreat.closedAt != null) {
            BlacklistedAppThreatDao.logger.warn(H_2.d(141492102) + lesClassification)
            return null
        }
        val values = BlacklistedAppThreatDao.toContentValues(detectedThreat)
        // A -1 from insert means the row was not written; it is logged as a warning and gives a
        // null result.
        if (blacklistedAppThreats.database.insert(H_2.d(1256170228), null, values) == -1L) {
            BlacklistedAppThreatDao.logger.warn(H_2.d(1874177670))
            return null
        }
        // The returned URI is derived from the package name, not from the new row id.
        return URIUtils.getAppUriFromPackageName(detectedThreat.packageName)
    }

    /**
     * Delegates to ThreatStore.upsert, and gives null when the config store has been cleared.
     */
    override fun addOrUpdateConfigThreat(l4eThreat: L4eThreat?): String? {
        return configThreats?.upsert(l4eThreat)
    }

    /**
     * Delegates to NetworkThreatTable.insertOrUpdate, and gives null when the network store has
     * been cleared.
     */
    override fun addOrUpdateNetworkThreat(networkThreat: NetworkThreat?): String? {
        return networkThreats?.insertOrUpdate(networkThreat)
    }

    /**
     * Delegates to OsThreatStore.saveThreat, and gives null when the OS store has been cleared.
     */
    override fun addOrUpdateOsThreat(l4eThreat: L4eThreat?): String? {
        return osThreats?.saveThreat(l4eThreat)
    }

    /**
     * Follows the same flow as addOrUpdateBlacklistedAppThreat against the sideloaded-app store
     * and its table. It validates with all three validators, updates by threat id when a row
     * exists, and otherwise inserts unless closedAt is set.
     */
    override fun addOrUpdateSideloadedAppThreat(detectedThreat: L4eThreat?): String? {
        val sideloadedAppThreats = this.sideloadedAppThreats ?: return null

        if (detectedThreat == null) {
            SideloadedAppThreatStore.log.error(H_2.d(409723899))
            return null
        }
        val validators = Arrays.asList<ThreatValidator>(RequiredFieldsValidator(), ThreatTypeValidator(), LesClassificationValidator())
        val result = ValidationResult(ArrayList<Any?>())
        for (validator in validators) {
            val validatorResult = validator.validate(detectedThreat)
            result.errors.addAll(validatorResult.errors)
        }
        if (!result.errors.isEmpty()) {
            SideloadedAppThreatStore.log.error(H_2.d(2126713189), result)
            return null
        }

        // update the existing row for this server threat id, if there is one
        val threatId = detectedThreat.threatId
        var threatUri = sideloadedAppThreats.getPackageUriForThreat(threatId)
        if (threatUri != null) {
            val whereArgs = arrayOf(threatId.toString())
            val values = SideloadedAppThreatStore.toContentValues(detectedThreat)
            // Exactly one updated row keeps the existing URI; any other count falls through to the
            // insert path.
            if (sideloadedAppThreats.database.update(H_2.d(486275989), values, H_2.d(1405613144), whereArgs) != 1) {
                threatUri = null
            }
        }
        if (threatUri != null) {
            return threatUri
        }

        val lesClassification = detectedThreat.lesClassification
        // A closed threat with no existing row is refused rather than inserted.
        if (detectedThreat.closedAt != null) {
            SideloadedAppThreatStore.log.warn(H_2.d(579306972) + lesClassification)
            return null
        }
        val values = SideloadedAppThreatStore.toContentValues(detectedThreat)
        if (sideloadedAppThreats.database.insert(H_2.d(486275989), null, values) == -1L) {
            SideloadedAppThreatStore.log.warn(H_2.d(787623650))
            return null
        }
        return URIUtils.getAppUriFromPackageName(detectedThreat.packageName)
    }

    /**
     * Mirrors addConfigThreat for the OS store. A row matching OsThreatStore.subtypeSelection for
     * the lowercased classification blocks the insert. Otherwise a new row is written with one of
     * two state strings chosen by isResolved, a column fixed at 0, and either closedAt or NULL.
     */
    override fun addOsThreat(detectedThreat: OsThreatData): String? {
        val osThreats = this.osThreats ?: return null

        val selectionArgs = arrayOf(detectedThreat.classification.name.lowercase(Locale.ENGLISH))
        val cols = arrayOf(H_2.d(2050510826), H_2.d(2106671294))
        val cursor = osThreats.database.query(H_2.d(1606256752), cols, OsThreatStore.subtypeSelection, selectionArgs, null, null, null)
        val existingUri = if (cursor.moveToFirst()) {
            val id = cursor.getLong(cursor.getColumnIndex(H_2.d(2050510826)))
            OsThreatStore.buildThreatUri(cursor.getString(cursor.getColumnIndex(H_2.d(2106671294))), id)
        } else {
            null
        }
        cursor.close()
        if (existingUri != null) {
            OsThreatStore.log.warn(H_2.d(528651331), detectedThreat.classification.name)
            return null
        }

        val values = ContentValues()
        values.put(H_2.d(248891263), H_2.d(1356439726))
        values.put(H_2.d(2106671294), detectedThreat.classification.name.lowercase(Locale.ENGLISH))
        values.put(H_2.d(1689601422), DateUtils.dateToServerIso8601(detectedThreat.detectedAt))
        values.put(H_2.d(586481744), detectedThreat.localThreatGuid)
        values.put(H_2.d(651000892), if (!detectedThreat.isResolved) H_2.d(944857485) else H_2.d(612731171))
        values.put(H_2.d(1363498637), detectedThreat.actionType)
        values.put(H_2.d(894467729), 0)
        values.put(H_2.d(918831163), detectedThreat.severity)
        values.put(H_2.d(790660326), detectedThreat.detectionScope)
        if (detectedThreat.closedAt != null) {
            values.put(H_2.d(689447787), detectedThreat.closedAt.toString())
        } else {
            values.putNull(H_2.d(689447787))
        }
        // A -1 row id means the insert failed, which gives null.
        val rowId = osThreats.database.insert(H_2.d(1942050817), null, values)
        if (rowId == -1L) {
            OsThreatStore.log.warn(H_2.d(94331790))
            return null
        }
        // As in addConfigThreat, the URI uses the classification name as declared, not its
        // lowercase form.
        return OsThreatStore.buildThreatUri(detectedThreat.classification.name, rowId)
    }

    /**
     * The !! on type is evaluated only when the sync store exists, so a null type throws only
     * while the store is present.
     */
    override fun addSyncedThreat(guid: String, type: SyncType?) {
        syncedThreats?.recordSync(guid, type!!)
    }

    /**
     * Passing a null where-clause deletes every row in each table while leaving the schema in
     * place; stores that are null are skipped.
     */
    override fun clear() {
        osThreats?.database?.delete(H_2.d(344596729), null, null)
        configThreats?.database?.delete(H_2.d(836822630), null, null)
        networkThreats?.db?.delete(H_2.d(2000258412), null, null)
        blacklistedAppThreats?.database?.delete(H_2.d(863614631), null, null)
        sideloadedAppThreats?.database?.delete(H_2.d(131893582), null, null)
        syncedThreats?.database?.delete(H_2.d(1255565952), null, null)
    }

    /**
     * Empties only the sync store's table; the threat tables are untouched.
     */
    override fun clearSyncedThreats() {
        syncedThreats?.database?.delete(H_2.d(642706985), null, null)
    }

    /**
     * Runs close() when the garbage collector finalizes this instance.
     */
    @Throws(Throwable::class)
    fun finalize() {
        close()
    }

    /**
     * Gives zero when the network store has been cleared.
     */
    override fun getActiveNetworkThreatCount(): Long {
        return networkThreats?.count() ?: 0L
    }

    override fun getActiveNetworkThreats(): List<IThreatData> {
        return networkThreats?.queryThreats(NetworkThreatTable.ACTIVE_SELECTION) ?: emptyList()
    }

    /**
     * Adds each threat store's count(); a missing store contributes 0, and the sync store is not
     * counted.
     */
    override fun getActiveThreatCount(): Long {
        var total: Long = 0
        if (osThreats != null)
            total += (osThreats as OsThreatStore).count()
        if (networkThreats != null)
            total += networkThreats!!.count()
        if (configThreats != null)
            total += (configThreats as ThreatStore).count()
        if (blacklistedAppThreats != null)
            total += (blacklistedAppThreats as BlacklistedAppThreatDao).count()
        if (sideloadedAppThreats != null)
            total += (sideloadedAppThreats as SideloadedAppThreatStore).count()
        return total
    }

    /**
     * Handles only blacklisted and sideloaded app URIs, and each only when the type string equals
     * the one expected for that kind. Anything else returns null.
     */
    override fun getActiveThreatDataByUriAndType(uri: String, type: String): IThreatData? {
        if (blacklistedAppThreats != null && ThreatTypeDetector.isBlacklistedAppThreat(uri) && type == H_2.d(1173401705)) { // check Blacklisted App Threat
            // The package name is the text after the last slash; with no slash, lastIndexOf gives
            // -1, so the whole URI is used. Example: a/b/pkg.name yields pkg.name.
            val name = uri.substring(uri.lastIndexOf('/') + 1)
            // The selection is produced by Strings.buildSelection from
            // BlacklistedAppThreatDao.packageNameSelection and the name, and only the first
            // matching row is returned.
            val threatList = blacklistedAppThreats!!.queryBlacklistedAppThreats(Strings.buildSelection(StringBuilder(), BlacklistedAppThreatDao.packageNameSelection, H_2.d(2137691188), name, H_2.d(2137691188)))
            return if (threatList.isEmpty()) {
                null
            } else {
                threatList[0]
            }
        }
        if (sideloadedAppThreats != null && ThreatTypeDetector.isSideloadedAppThreat(uri) && type == H_2.d(740453014)) { // check sideload App Threat
            val name = uri.substring(uri.lastIndexOf('/') + 1)
            val threatList = sideloadedAppThreats!!.querySideloadedAppThreats(Strings.buildSelection(StringBuilder(), SideloadedAppThreatStore.packageNameSelection, H_2.d(2137691188), name, H_2.d(2137691188)))
            return if (threatList.isEmpty()) {
                null
            } else {
                threatList[0]
            }
        }
        return null
    }

    /**
     * Collects active rows from the five threat stores in a fixed order (OS, config, network,
     * blacklisted, sideloaded), skipping any store that is null.
     */
    override fun getActiveThreats(): List<IThreatData> {
        val activeThreats = ArrayList<IThreatData>()

        osThreats?.let {
            activeThreats.addAll(it.queryOsThreats(OsThreatStore.stateSelection))
        }

        configThreats?.let {
            activeThreats.addAll(it.queryConfigThreats(ThreatStore.STATE_SELECTION))
        }

        networkThreats?.let {
            activeThreats.addAll(it.queryThreats(NetworkThreatTable.ACTIVE_SELECTION))
        }

        blacklistedAppThreats?.let {
            activeThreats.addAll(it.queryBlacklistedAppThreats(BlacklistedAppThreatDao.stateSelection))
        }

        sideloadedAppThreats?.let {
            activeThreats.addAll(it.querySideloadedAppThreats(SideloadedAppThreatStore.stateSelection))
        }

        return activeThreats
    }

    /**
     * Requires the chosen store to be present: the !! throws NullPointerException after
     * deleteDatabase instead of returning an empty list. Categories outside the five listed return
     * an empty list.
     */
    override fun getActiveThreatsOfType(category: IThreatData.DBThreatCategory): List<IThreatData> {
        return when (category) {
            IThreatData.DBThreatCategory.OS -> osThreats!!.queryOsThreats(OsThreatStore.stateSelection)
            IThreatData.DBThreatCategory.NETWORK -> networkThreats!!.queryThreats(NetworkThreatTable.ACTIVE_SELECTION)
            IThreatData.DBThreatCategory.CONFIG -> configThreats!!.queryConfigThreats(ThreatStore.STATE_SELECTION)
            IThreatData.DBThreatCategory.BLACKLISTED_APP -> blacklistedAppThreats!!.queryBlacklistedAppThreats(BlacklistedAppThreatDao.stateSelection)
            IThreatData.DBThreatCategory.SIDELOADED_APP -> sideloadedAppThreats!!.querySideloadedAppThreats(SideloadedAppThreatStore.stateSelection)
            else -> emptyList()
        }
    }

    /**
     * Looks up the config row for a server threat id and builds its URI from the row's id and type
     * string. It gives null when the store is gone or no row matches, and uses only the first row.
     */
    override fun getConfigThreatUriByServerThreatId(threatId: Long): String? {
        var threatUri: String? = null

        // Copying the field into a local gives the block one fixed reference, even if the field is
        // nulled while the block runs.
        val configThreats = configThreats
        configThreats?.let {
            val cols = arrayOf(H_2.d(129701806), H_2.d(188113744))
            val selectionArgs = arrayOf(threatId.toString())
            val cursor = it.database.query(H_2.d(535428104), cols, H_2.d(408040494), selectionArgs, null, null, null)
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(cursor.getColumnIndex(H_2.d(129701806)))
                val threatType = cursor.getString(cursor.getColumnIndex(H_2.d(188113744)))
                threatUri = ThreatStore.buildThreatUri(threatType, id)
            }
            cursor.close()
        }

        return threatUri
    }

    override fun getBlacklistedAppThreatUriByServerThreatId(threatId: Long): String? {
        return blacklistedAppThreats?.getPackageUriForThreat(threatId)
    }

    /**
     * Performs the same lookup as getConfigThreatUriByServerThreatId, against the OS store's
     * table.
     */
    override fun getOsThreatUriByServerThreatId(threatId: Long): String? {
        var threatUri: String? = null

        val osThreats = osThreats
        osThreats?.let {
            val cols = arrayOf(H_2.d(1953143861), H_2.d(955328313))
            val selectionArgs = arrayOf(threatId.toString())
            val cursor = it.database.query(H_2.d(760255309), cols, H_2.d(1368204378), selectionArgs, null, null, null)
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(cursor.getColumnIndex(H_2.d(1953143861)))
                val threatType = cursor.getString(cursor.getColumnIndex(H_2.d(955328313)))
                threatUri = OsThreatStore.buildThreatUri(threatType, id)
            }
            cursor.close()
        }

        return threatUri
    }

    /**
     * Uses the same order and null-skipping as getActiveThreats, but with each store's resolved
     * selection; for network threats NetworkThreatTable.INACTIVE_SELECTION is used.
     */
    override fun getResolvedThreats(): List<IThreatData> {
        val resolvedThreats = ArrayList<IThreatData>()

        osThreats?.let {
            resolvedThreats.addAll(it.queryOsThreats(OsThreatStore.resolvedStateSelection))
        }

        configThreats?.let {
            resolvedThreats.addAll(it.queryConfigThreats(ThreatStore.RESOLVED_SELECTION))
        }

        networkThreats?.let {
            resolvedThreats.addAll(it.queryThreats(NetworkThreatTable.INACTIVE_SELECTION))
        }

        blacklistedAppThreats?.let {
            resolvedThreats.addAll(it.queryBlacklistedAppThreats(BlacklistedAppThreatDao.resolvedStateSelection))
        }

        sideloadedAppThreats?.let {
            resolvedThreats.addAll(it.querySideloadedAppThreats(SideloadedAppThreatStore.resolvedStateSelection))
        }

        return resolvedThreats
    }

    override fun getSideloadedAppThreatUriByServerThreatId(threatId: Long): String? {
        return sideloadedAppThreats?.getPackageUriForThreat(threatId)
    }

    /**
     * Branches are tried in the order OS, network, config, blacklisted, sideloaded. Only the first
     * branch whose store exists and whose detector accepts the URI is queried. For the three
     * id-based kinds, an id of -1 falls through to the final null.
     */
    override fun getThreatDataByUri(uri: String): IThreatData? {
        if (osThreats != null && ThreatTypeDetector.isOsThreat(uri)) { // check OS Threat
            val id = OsThreatStore.parseThreatId(uri)
            if (id != -1L) {
                // The numeric id is appended to a fixed selection prefix; being a Long, it adds
                // only digits and possibly a minus sign.
                val threatList = osThreats!!.queryOsThreats(H_2.d(1799387213) + id)
                return if (threatList.isEmpty()) {
                    null
                } else {
                    threatList[0]
                }
            }
        } else if (networkThreats != null && ThreatTypeDetector.isNetworkThreat(uri)) { // check Network Threat
            val id = NetworkThreatTable.parseThreatId(uri)
            if (id != -1L) {
                val threatList = networkThreats!!.queryThreats(H_2.d(1799387213) + id)
                return if (threatList.isEmpty()) {
                    null
                } else {
                    threatList[0]
                }
            }
        } else if (configThreats != null && ThreatTypeDetector.isConfigThreat(uri)) { // check Config Threat
            val id = ThreatStore.parseThreatId(uri)
            if (id != -1L) {
                val threatList = configThreats!!.queryConfigThreats(H_2.d(1799387213) + id)
                return if (threatList.isEmpty()) {
                    null
                } else {
                    threatList[0]
                }
            }
        } else if (blacklistedAppThreats != null && ThreatTypeDetector.isBlacklistedAppThreat(uri)) { // check Blacklisted App Threat
            // App threats are matched by package name, taken as the text after the last slash.
            val name = uri.substring(uri.lastIndexOf('/') + 1)
            val threatList = blacklistedAppThreats!!.queryBlacklistedAppThreats(Strings.buildSelection(StringBuilder(), BlacklistedAppThreatDao.packageNameSelection, H_2.d(1675476594), name, H_2.d(1675476594)))
            return if (threatList.isEmpty()) {
                null
            } else {
                threatList[0]
            }
        } else if (sideloadedAppThreats != null && ThreatTypeDetector.isSideloadedAppThreat(uri)) { // check sideload App Threat
            val name = uri.substring(uri.lastIndexOf('/') + 1)
            val threatList = sideloadedAppThreats!!.querySideloadedAppThreats(Strings.buildSelection(StringBuilder(), SideloadedAppThreatStore.packageNameSelection, H_2.d(1675476594), name, H_2.d(1675476594)))
            return if (threatList.isEmpty()) {
                null
            } else {
                threatList[0]
            }
        }
        return null
    }

    /**
     * Both branches use the same isAppThreat check, so the type string alone decides between the
     * blacklisted and sideloaded tables. Once a branch is taken, the !! requires uri to be
     * non-null.
     */
    override fun getThreatDataByUriTypeAndGuid(uri: String?, type: String?, guid: String?): IThreatData? {
        if (blacklistedAppThreats != null && ThreatTypeDetector.isAppThreat(uri) && type == H_2.d(225673477)) { // check Blacklisted App Threat
            val pkgName = uri!!.substring(uri.lastIndexOf('/') + 1)
            // The selection is assembled by concatenating fixed strings with the package name and
            // guid; a null guid is inserted as the text null.
            val threatList = blacklistedAppThreats!!.queryBlacklistedAppThreats(H_2.d(601701754) + pkgName + H_2.d(899093244) + guid + H_2.d(95313165))
            return if (threatList.isEmpty()) {
                null
            } else {
                threatList[0]
            }
        } else if (sideloadedAppThreats != null && ThreatTypeDetector.isAppThreat(uri) && type == H_2.d(1442690656)) { // check sideload App Threat
            val pkgName = uri!!.substring(uri.lastIndexOf('/') + 1)
            val threatList = sideloadedAppThreats!!.querySideloadedAppThreats(H_2.d(601701754) + pkgName + H_2.d(899093244) + guid + H_2.d(95313165))
            return if (threatList.isEmpty()) {
                null
            } else {
                threatList[0]
            }
        }
        return null
    }

    /**
     * Counts every row in each of the five threat tables through DatabaseUtils.queryNumEntries,
     * regardless of state, whereas getActiveThreatCount relies on each store's count().
     */
    override fun getTotalThreatCount(): Long {
        var total: Long = 0
        if (osThreats != null)
            total += DatabaseUtils.queryNumEntries(osThreats?.database, H_2.d(118609370))
        if (networkThreats != null)
            total += DatabaseUtils.queryNumEntries(networkThreats?.db, H_2.d(547455527))
        if (configThreats != null)
            total += DatabaseUtils.queryNumEntries(configThreats?.database, H_2.d(1443160091))
        if (blacklistedAppThreats != null)
            total += DatabaseUtils.queryNumEntries(blacklistedAppThreats?.database, H_2.d(435062551))
        if (sideloadedAppThreats != null)
            total += DatabaseUtils.queryNumEntries(sideloadedAppThreats?.database, H_2.d(1156585526))
        return total
    }

    /**
     * Only the OS store is asked for user-ignored threats; the result is an empty list when that
     * store is gone.
     */
    override fun getUserIgnoredThreats(): List<IThreatData> {
        return osThreats?.queryOsThreats(OsThreatStore.userIgnoredSelection) ?: ArrayList()
    }

    /**
     * A guid counts as synced when at least one row matches both the guid and the type name. Once
     * the store exists, the !! requires type to be non-null.
     */
    override fun isSynced(guid: String, type: SyncType?): Boolean {
        val syncedThreats = syncedThreats ?: return false

        val cols = arrayOf(H_2.d(28044317))
        val selectionArgs = arrayOf(guid, type!!.name)
        val cursor = syncedThreats.database.query(H_2.d(634035312), cols, H_2.d(1561732086), selectionArgs, null, null, null)
        val isSynced = cursor.count > 0
        cursor.close()

        return isSynced
    }

    /**
     * Creates the tables of a fresh database. Each CREATE runs on its own, and a failure is logged
     * and swallowed, so one failing statement does not stop the later ones.
     */
    override fun onCreate(database: SQLiteDatabase) {
        val logTag = H_2.d(610826478)
        // create the OS threats table
        with(database) {
            // The transaction commits only if setTransactionSuccessful is reached; on
            // SQLiteException, endTransaction rolls it back.
            beginTransaction()
            try {
                execSQL(H_2.d(1878972307))
                setTransactionSuccessful()
            } catch (e: SQLiteException) {
                OsThreatStore.log.error("$logTag$e")
            } finally {
                endTransaction()
            }
        }

        // create the config threats table
        try {
            database.execSQL(H_2.d(1724357276))
        } catch (e: SQLiteException) {
            SqlErrorLogger.logSqlError(logTag, e, ThreatStore.logger)
        }

        // create the networkThreats table
        try {
            database.execSQL(H_2.d(1384453466))
        } catch (e: SQLiteException) {
            SqlErrorLogger.logSqlError(logTag, e, NetworkThreatTable.LOG)
        }

        // create the blacklisted app table
        with(database) {
            beginTransaction()
            try {
                execSQL(H_2.d(1859436207))
                setTransactionSuccessful()
            } catch (e: SQLiteException) {
                BlacklistedAppThreatDao.logger.error("$logTag$e")
            } finally {
                endTransaction()
            }
        }

        // create the sideloaded app table
        SideloadedAppThreatStore.executeInTransaction(database)

        // The sync store's schema is set up by ThreatSyncStore.SchemaUpgrader.runUpgrade, also on
        // a fresh database.
        ThreatSyncStore.SchemaUpgrader.runUpgrade(database)
    }

    /**
     * Each added column is guarded by the starting version and by a ColumnChecker.hasColumn test,
     * so an existing column is never added again. Failures are logged per statement and the
     * upgrade carries on. Example: going from 15 to 19 skips the below-8 step on the first table
     * but runs its below-16, below-18 and below-19 steps when those columns are missing.
     */
    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Insert commands for versions in increasing order
        var moveToFromVersion: Int

        if (oldVersion < 8 && !ColumnChecker.hasColumn(
                database,
                H_2.d(1263021694),
                H_2.d(1578044302)
            )
        ) {
            with(database) {
                beginTransaction()
                try {
                    execSQL(H_2.d(1881223615))
                    setTransactionSuccessful()
                } catch (e: SQLiteException) {
                    OsThreatStore.log.error(H_2.d(2052739169) + e)
                } finally {
                    endTransaction()
                }

            }
        }
        if (oldVersion < 16
            && !ColumnChecker.hasColumn(
                database,
                H_2.d(1263021694), H_2.d(512403770)
            )
        ) {
            try {
                database.execSQL(H_2.d(586768641))
            } catch (e: SQLiteException) {
                SqlErrorLogger.logSqlError(H_2.d(2052739169), e, OsThreatStore.log)
            }

        }
        if (oldVersion < 18 && !ColumnChecker.hasColumn(
                database,
                H_2.d(1263021694), H_2.d(1274753670)
            )
        ) {
            try {
                database.execSQL(H_2.d(1853238024))
            } catch (e: SQLiteException) {
                SqlErrorLogger.logSqlError(H_2.d(1623317720), e, OsThreatStore.log)
            }

        }
        if (oldVersion < 19 && !ColumnChecker.hasColumn(
                database,
                H_2.d(1263021694), H_2.d(61585831)
            )
        ) {
            try {
                database.execSQL(H_2.d(1073710087))
            } catch (e: SQLiteException) {
                SqlErrorLogger.logSqlError(H_2.d(636542875), e, OsThreatStore.log)
            }

        }

        // This check has no version bound, so it is evaluated on every upgrade; only the column
        // test keeps it from repeating.
        if (!ColumnChecker.hasColumn(
                database,
                H_2.d(769994147),
                H_2.d(1690782599)
            )
        ) {
            try {
                database.execSQL(H_2.d(1432327677))
            } catch (e: SQLiteException) {
                SqlErrorLogger.logSqlError(H_2.d(2052739169), e, ThreatStore.logger)
            }

        }

        // Applies to the second table: added only when starting below version 9 and the column is
        // still missing.
        if (oldVersion < 9 && !ColumnChecker.hasColumn(
                database,
                H_2.d(769994147),
                H_2.d(1578044302)
            )
        ) {
            try {
                database.execSQL(H_2.d(520289392))
            } catch (e: SQLiteException) {
                SqlErrorLogger.logSqlError(H_2.d(661098141), e, ThreatStore.logger)
            }

        }
        if (oldVersion < 15 && !ColumnChecker.hasColumn(
                database,
                H_2.d(769994147), H_2.d(1274753670)
            )
        ) {
            try {
                database.execSQL(H_2.d(605637609))
            } catch (e: SQLiteException) {
                SqlErrorLogger.logSqlError(H_2.d(1623317720), e, ThreatStore.logger)
            }

        }
        if (oldVersion < 16
            && !ColumnChecker.hasColumn(
                database,
                H_2.d(769994147), H_2.d(512403770)
            )
        ) {
            try {
                database.execSQL(H_2.d(507006624))
            } catch (e: SQLiteException) {
                SqlErrorLogger.logSqlError(H_2.d(83473503), e, ThreatStore.logger)
            }

        }
        if (oldVersion < 19 && !ColumnChecker.hasColumn(
                database,
                H_2.d(769994147), H_2.d(61585831)
            )
        ) {
            try {
                database.execSQL(H_2.d(1764493219))
            } catch (e: SQLiteException) {
                SqlErrorLogger.logSqlError(H_2.d(636542875), e, ThreatStore.logger)
            }

        }

        // Network table upgrades are handled by NetworkThreatTable.onUpgrade with the same version
        // pair.
        NetworkThreatTable.onUpgrade(database, oldVersion, newVersion)

        // upgrade the blacklisted app table
        for (i in oldVersion + 1..newVersion) {
            // The loop visits each version crossed, from oldVersion+1 through newVersion, and runs
            // that version's step. Upgrading from 9 to 19 runs steps 10, 13, 16 and 17 and skips 6
            // and 7.
            if (i == 6) {
                with(database) {
                    beginTransaction()
                    try {
                        execSQL(H_2.d(1358064653))
                        setTransactionSuccessful()
                    } catch (e: SQLiteException) {
                        BlacklistedAppThreatDao.logger.error(H_2.d(2052739169) + e)
                    } finally {
                        endTransaction()
                    }

                }
            }
            if (i == 7) {
                with(database) {
                    beginTransaction()
                    try {
                        execSQL(H_2.d(1853792158))
                        execSQL(H_2.d(636716484))
                        setTransactionSuccessful()
                    } catch (e: SQLiteException) {
                        BlacklistedAppThreatDao.logger.error(H_2.d(2051579442) + e)
                    } finally {
                        endTransaction()
                    }

                }
            }
            if (i == 10) {
                with(database) {
                    beginTransaction()
                    try {
                        execSQL(H_2.d(1258727477))
                        // Step 10 runs one statement, then rewrites every existing row inside the
                        // same transaction, so the schema change and the row updates commit or
                        // roll back together.
                        val cols =
                            arrayOf(H_2.d(1690782599), H_2.d(1681697838), H_2.d(1899713196))
                        val cursor =
                            database.query(
                                H_2.d(577988190),
                                cols,
                                null,
                                null,
                                null,
                                null,
                                null
                            )
                        // fill the new column of every existing row, depending on whether the checked column is set
                        while (cursor.moveToNext()) {
                            val values = ContentValues()
                            // A non-null value in the third queried column selects the first fixed
                            // value; a null selects the second.
                            if (cursor.getString(cursor.getColumnIndex(H_2.d(1899713196))) != null) {
                                values.put(H_2.d(353034896), H_2.d(1231549216))
                            } else {
                                values.put(H_2.d(353034896), H_2.d(820844200))
                            }
                            // Each row is targeted by the integer read from the second queried
                            // column, passed as a string argument.
                            val updateClause =
                                arrayOf(cursor.getInt(cursor.getColumnIndex(H_2.d(1681697838))).toString())
                            database.update(
                                H_2.d(1579877902),
                                values,
                                H_2.d(7767101),
                                updateClause
                            )
                        }
                        cursor.close()
                        setTransactionSuccessful()
                    } catch (e: SQLiteException) {
                        BlacklistedAppThreatDao.logger.error(H_2.d(2051579442) + e)
                    } finally {
                        endTransaction()
                    }

                }
            }
            if (i == 13) {
                with(database) {
                    beginTransaction()
                    try {
                        execSQL(H_2.d(838419369))
                        execSQL(H_2.d(1275740760))
                        setTransactionSuccessful()
                    } catch (e: SQLiteException) {
                        BlacklistedAppThreatDao.logger.error(H_2.d(342173644) + e)
                    } finally {
                        endTransaction()
                    }

                }
            }
            if (i == 16) {
                with(database) {
                    beginTransaction()
                    try {
                        execSQL(H_2.d(977066234))
                        setTransactionSuccessful()
                    } catch (e: SQLiteException) {
                        BlacklistedAppThreatDao.logger.error(H_2.d(342173644) + e)
                    } finally {
                        endTransaction()
                    }

                }
            }
            if (i == 17) {
                with(database) {
                    beginTransaction()
                    try {
                        execSQL(H_2.d(6898049))
                        execSQL(H_2.d(623972689))
                        setTransactionSuccessful()
                    } catch (e: SQLiteException) {
                        BlacklistedAppThreatDao.logger.error(H_2.d(2051579442) + e)
                    } finally {
                        endTransaction()
                    }

                }
            }
        }

        // upgrade the sideloaded app table
        moveToFromVersion = oldVersion + 1

        // Walks the crossed versions again for the sideloaded table, acting at steps 11, 12, 16
        // and 17; from 10 to 19 all four run.
        while (moveToFromVersion <= newVersion) {
            if (moveToFromVersion == 11) {
                // At version 11 the sideloaded table is created the same way onCreate creates it.
                SideloadedAppThreatStore.executeInTransaction(database)
            }
            if (moveToFromVersion == 12) {
                // hasColumn guards the new column, so a database that already has it skips the
                // ALTER.
                if (!SideloadedAppThreatStore.hasColumn(
                        database,
                        H_2.d(624822643)
                    )
                ) {
                    with(database) {
                        beginTransaction()
                        try {
                            execSQL(H_2.d(127332005))
                            setTransactionSuccessful()
                        } catch (e: SQLiteException) {
                            SideloadedAppThreatStore.log.error(H_2.d(342173644) + e)
                        } finally {
                            endTransaction()
                        }

                    }
                }
            }
            if (moveToFromVersion == 16) {
                if (!SideloadedAppThreatStore.hasColumn(
                        database,
                        H_2.d(512403770)
                    )
                ) {
                    try {
                        database.execSQL(H_2.d(834029471))
                    } catch (e: SQLiteException) {
                        SqlErrorLogger.logSqlError(H_2.d(2052739169), e, SideloadedAppThreatStore.log)
                    }

                }
            }
            // Version 17 adds two columns, each checked and tried separately, so a failure on one
            // does not block the other.
            if (moveToFromVersion == 17) {
                if (!SideloadedAppThreatStore.hasColumn(
                        database,
                        H_2.d(545850199)
                    )
                ) {
                    try {
                        database.execSQL(H_2.d(358591686))
                    } catch (e: SQLiteException) {
                        SqlErrorLogger.logSqlError(H_2.d(2052739169), e, SideloadedAppThreatStore.log)
                    }

                }
                if (!SideloadedAppThreatStore.hasColumn(
                        database,
                        H_2.d(689254196)
                    )
                ) {
                    try {
                        database.execSQL(H_2.d(626121952))
                    } catch (e: SQLiteException) {
                        SqlErrorLogger.logSqlError(H_2.d(2052739169), e, SideloadedAppThreatStore.log)
                    }

                }
            }

            moveToFromVersion++
        }
    }

    /**
     * Closes each active network threat one at a time. A failed close is logged with its URI and
     * the loop goes on, so one failure does not stop the rest.
     */
    override fun resolveAllNetworkThreats() {
        networkThreats?.let {
            val log = NetworkThreatTable.LOG
            log.info(H_2.d(702876796))
            val threats = it.queryThreats(NetworkThreatTable.ACTIVE_SELECTION)
            for (threat in threats) {
                log.info(H_2.d(290465054) + threat.threatGuid + H_2.d(726360169))
                val uri = threat.uri
                if (!it.closeThreat(uri)) {
                    Strings.logUri(H_2.d(1814944089), uri, log)
                }
            }
        }
    }

    /**
     * An id of -1 from parseThreatId gives false without touching the table. Otherwise the row
     * gets a fixed state string, the current time as an ISO 8601 string and LOCAL detection scope.
     */
    override fun resolveConfigThreat(uri: String): Boolean {
        val configThreats = this.configThreats ?: return false

        val id = ThreatStore.parseThreatId(uri)
        if (id != -1L) {
            val values = ContentValues()
            val isoTimestamp = Iso8601Date(System.currentTimeMillis())
            values.put(H_2.d(690107534), H_2.d(1244860083))
            values.put(H_2.d(1648614299), isoTimestamp.toString())
            values.put(H_2.d(399662065), IThreatData.DetectionScope.LOCAL.value)
            val whereArgs = arrayOf(id.toString())
            val numRows =
                configThreats.database.update(
                    H_2.d(1811215949),
                    values,
                    ThreatStore.THREAT_UPSERT_OPEN_ID_SELECTION,
                    whereArgs
                )
            // Success means exactly one row changed; zero rows, for example when the id no longer
            // matches the selection, gives false.
            return numRows == 1
        }
        return false
    }

    override fun resolveNetworkThreat(threatUri: String): Boolean {
        return networkThreats?.closeThreat(threatUri) ?: false
    }

    /**
     * Works like resolveConfigThreat, using OsThreatStore.idSelection on the OS store's table.
     */
    override fun resolveOsThreat(uri: String): Boolean {
        val osThreats = this.osThreats ?: return false

        val id = OsThreatStore.parseThreatId(uri)
        if (id != -1L) {
            val values = ContentValues()
            val isoTimestamp = Iso8601Date(System.currentTimeMillis())
            values.put(H_2.d(1030468677), H_2.d(437202696))
            values.put(H_2.d(27398044), isoTimestamp.toString())
            values.put(H_2.d(1066409888), IThreatData.DetectionScope.LOCAL.value)
            val whereArgs = arrayOf(id.toString())
            val numRows =
                osThreats.database.update(
                    H_2.d(1201032525),
                    values,
                    OsThreatStore.idSelection,
                    whereArgs
                )
            return numRows == 1
        }
        return false
    }

    /**
     * Writes false into one column of the row matched by
     * ThreatStore.THREAT_UPSERT_OPEN_ID_SELECTION, and returns true only when exactly one row
     * changes. The parsed id is passed on without a -1 check.
     */
    override fun unignoreConfigThreat(uri: String): Boolean {
        val configThreats = this.configThreats ?: return false

        val id = ThreatStore.parseThreatId(uri)
        val values = ContentValues()
        values.put(H_2.d(2043559562), false)
        val whereArgs = arrayOfNulls<String>(1)
        whereArgs[0] = id.toString()
        return configThreats.database
            .update(H_2.d(1480251050), values, ThreatStore.THREAT_UPSERT_OPEN_ID_SELECTION, whereArgs) == 1
    }

    /**
     * Works like unignoreConfigThreat, for the OS store's table with OsThreatStore.idSelection.
     */
    override fun unignoreOsThreat(uri: String): Boolean {
        val osThreats = this.osThreats ?: return false

        val id = OsThreatStore.parseThreatId(uri)
        val values = ContentValues()
        values.put(H_2.d(592643260), false)
        val whereArgs = arrayOfNulls<String>(1)
        whereArgs[0] = id.toString()
        return osThreats.database
            .update(H_2.d(1437682228), values, OsThreatStore.idSelection, whereArgs) == 1
    }

    /**
     * Holds the class logger, which deleteDatabase uses on its error paths.
     */
    companion object {

        // logger
        @JvmField
        val LOGGER: Logger = LoggerFactory.getLogger(ThreatDatabase::class.java)
    }

}
