/*
 * Persists the app-security scan state in one SQLite database: scanned resource records, active
 * threats, resolved threats and assessments, each read and written through class-level calls on a
 * table type. Most public methods take the shared lock and check that the matching store field is
 * still non-null; otherwise they fall back to null, false, zero or an empty list. deleteDB nulls
 * those fields and removes the file. resolveThreatByURI and moveActiveThreatToResolved take
 * threats out of the resource and active tables and record them as resolved, and file moves
 * rewrite stored URIs. The inner helper caches the writable handle, builds the schema on creation,
 * imports records from an older assessment database, and migrates between schema versions in both
 * directions.
 */
package com.peltara.appssecurity.db

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.apache.commons.lang3.ArrayUtils
import arrays.LongBoxer
import com.peltara.androidcommons.util.DbUtils
import com.peltara.androidcommons.util.FileFactory
import com.peltara.androidcommons.util.SystemUtils
import com.peltara.androidcommons.util.URIUtils
import com.peltara.appssecurity.security.AppsSecurityComponent
import com.peltara.appssecurity.security.AssessmentDatabase
import com.peltara.appssecurity.security.AssessmentRecord
import com.peltara.appssecurity.security.BaseComponentView
import com.peltara.appssecurity.security.ResolvedThreat
import com.peltara.appssecurity.security.ResourceData
import com.peltara.appssecurity.security.ResourceData.UserResponseStatus
import com.peltara.appssecurity.security.SecurityDatabaseHolder
import com.peltara.appssecurity.util.LogUtils
import com.peltara.appssecurity.util.PackageUtils
import com.peltara.appssecurity.util.SecurityUtils
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.javacommons.util.HashUtils
import com.peltara.newsroom.NewsroomComponent
import com.peltara.policymanager.PolicyManagerComponent
import com.peltara.policymanager.PolicyManagerProvider
import com.peltara.scan.IScannableResource
import com.peltara.security.threatnet.kb.Assessment
import com.peltara.security.threatnet.kb.Assessment.Severity
import com.peltara.security.threatnet.kb.AssessmentType
import com.peltara.security.threatnet.kb.KnowledgeBase
import com.peltara.security.threatnet.kb.ResponseKind
import com.peltara.security.threatnet.kb.ThreatClassification
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import strings.StringDecoder.decode
import java.io.File
import java.io.FileFilter
import java.util.Arrays
import java.util.Date

/**
 * The rows live in the database; the object itself holds only the lock, the helper, its
 * collaborators and four store fields. Table work goes through class-level calls, so in this class
 * the store instances are only compared with null and never called.
 */
class SecurityDB {
    /**
     * Monitor shared by the public methods and by the final pass of onUpgrade. JVM monitors are
     * reentrant, so a locked method may call another locked one, as replaceResourceData does with
     * replaceAssessment.
     */
    val lock = Any()
    val context: Context
    val dbHelper: SecurityDBHelper
    /**
     * Resolved once, when the object is constructed; only getAssessmentById reads it, to compare
     * the current policy version with a stored assessment's version.
     */
    val policyManagerProvider: PolicyManagerProvider = Components.from(PolicyManagerComponent::class.java).policyManagerProvider()
    /**
     * Non-null means the store is usable. deleteDB sets all four to null and nothing in this class
     * sets them again, so afterwards the guarded methods return their fallback values for the life
     * of this object.
     */
    var assessmentStore:    AssessmentTable?    = AssessmentTable()
    var activeThreatStore:  ResourceDataTable?  = ResourceDataTable()
    var resolvedThreatStore: ResolvedThreatTable? = ResolvedThreatTable()
    var resourceDataStore:  ResourceDataTable2? = ResourceDataTable2()
    val fileFactory     : FileFactory

    constructor(context: Context, fileFactory: FileFactory) {
        this.context = context
        // SQLiteOpenHelper does not open or create the file in its constructor; that happens on
        // the first getDB call, which may run onCreate, onUpgrade or onDowngrade.
        dbHelper = SecurityDBHelper(context, SecurityDBMigrator())
        this.fileFactory = fileFactory
    }

    /**
     * Shared by getThreatCount, which passes includeIgnored false, and getIgnoredThreatCount,
     * which passes true. ResourceDataTable2 does the counting, and a closed store yields 0.
     */
    fun countThreats(includeIgnored: Boolean, assessmentType: AssessmentType, classificationType: ThreatClassification?, minSeverity: Assessment.Severity?): Int {
        synchronized(lock) {
            if (resourceDataStore != null) {
                return ResourceDataTable2.countMatching(includeIgnored, assessmentType, classificationType, minSeverity)
            }
            return 0
        }
    }

    /**
     * Writes to the active-threat table only when the record carries a first assessment. Without
     * one it logs an error and returns false without writing. A closed store also returns false.
     */
    fun addOrUpdateActiveThreatData(resourceData: ResourceData): Boolean {
        synchronized(lock) {
            var result = false
            val assessment = resourceData.getFirstAssessment()
            if (assessment != null) {
                if (activeThreatStore != null) {
                    result = ResourceDataTable.saveResourceData(resourceData)
                }
            } else {
                logger!!.error(decode(560948786), decode(1687909738))
            }
            return result
        }
    }

    /**
     * Removes every row of one table through the database of the getInstance() singleton, not
     * through this object's helper. Returns -1 when the store is closed or the delete throws, and
     * the exception is logged as a warning. Otherwise it returns the value from
     * SQLiteDatabase.delete.
     */
    @Deprecated("")
    fun deleteAllResourceDatas(): Int {
        synchronized(lock) {
            var result: Int = -1
            if (resourceDataStore != null) {
                try {
                    result = getInstance().getDB().delete(decode(1899840292), null, null)
                } catch (e: Exception) {
                    ResourceDataTable2.logger.warn(decode(578896041), e)
                }
                return result
            }
            else {
                return -1
            }
        }
    }

    /**
     * Closes and removes the database. The store fields are nulled first, under the lock, so any
     * caller that takes the lock afterwards follows the closed-store path instead of touching a
     * handle that is being closed.
     */
    @SuppressLint("NewApi")
    fun deleteDB(): Boolean {
        synchronized(lock) {
            resourceDataStore = null
            activeThreatStore = null
            resolvedThreatStore = null
            assessmentStore = null
            // The cached handle is closed and cleared so SecurityDBHelper.getWritableDatabase
            // cannot hand it out again; dbHelper.close then releases whatever the base helper
            // still holds.
            if (dbHelper.database != null && dbHelper.database!!.isOpen) {
                dbHelper.database!!.close()
                dbHelper.database = null
            }
            dbHelper.close()
            val applicationInfo = context.applicationInfo
            if (applicationInfo != null) {
                // The path is the app's data directory joined with a suffix. An absent file counts
                // as already deleted, and the method returns true.
                val database = File(applicationInfo.dataDir + decode(973945626))

                if (!database.exists()) {
                    return true
                }

                // On Jelly Bean and later, SQLiteDatabase.deleteDatabase removes the file together
                // with its journal and related files; earlier releases use deleteDatabaseFiles. A
                // null applicationInfo falls through to the error log and false.
                return if (SystemUtils.getInstance().isJellyBeanOrGreater) {
                    SQLiteDatabase.deleteDatabase(database)
                } else {
                    deleteDatabaseFiles(database)
                }
            }

            logger!!.error(decode(387250319), decode(892486955))
            return false
        }
    }

    /**
     * Alias that behaves exactly like removeNonThreatFromResourceDBByURI, logging included.
     */
    @Deprecated("")
    fun deleteResourceDataByURI(uri: String?): Boolean {
        return removeNonThreatFromResourceDBByURI(uri)
    }

    /**
     * Reads the active-threat table by URI. Null covers both a closed store and no matching row.
     */
    fun getActiveThreatByUri(uri: String?): ResourceData? {
        synchronized(lock) {
            if (activeThreatStore != null) {
                return ResourceDataTable.getActiveThreatByUri(uri)
            }

            return null
        }
    }

    /**
     * Reads through this object's own helper rather than the singleton. A closed store gives a
     * fresh empty list that callers may mutate.
     */
    val allActiveThreats: MutableList<ResourceData>
        get() {
            synchronized(lock) {
                if (activeThreatStore != null) {
                    return ResourceDataTable.getAllResourceDatas(this.getDB())
                }

                return ArrayList()
            }
        }

    /**
     * Passes null as the third argument of getActiveThreats, where getThreats passes false and
     * getIgnoredThreats passes true.
     */
    fun getAllOpenThreats(
        assessmentType: AssessmentType?,
        minimumSeverity: Severity?
    ): MutableList<ResourceData> {
        synchronized(lock) {
            if (activeThreatStore != null) {
                return ResourceDataTable.getActiveThreats(assessmentType, minimumSeverity, null)
            }

            return ArrayList()
        }
    }

    val allResourceDatas: MutableList<ResourceData>
        get() {
            synchronized(lock) {
                if (resourceDataStore != null) {
                    return ResourceDataTable2.loadAll(this.getDB())
                }
                return ArrayList()
            }
        }

    /**
     * Loads every record and filters in memory, so the cost grows with the whole table. Kotlin ==
     * is null-safe, so a null hash selects the records whose fileHash is null. Unlike the list
     * getters above, a closed store returns null rather than an empty list.
     */
    fun getAllResourceDatasWithHash(hash: String?): MutableList<ResourceData>? {
        synchronized(lock) {
            if (resourceDataStore != null) {
                return ResourceDataTable2.loadAll(this.getDB()).filter { it.fileHash == hash }.toMutableList()
            }

            return null
        }
    }

    /**
     * Looks up by both keys at once. Null signals a closed store, so callers must tell it apart
     * from an empty result.
     */
    fun getAllResourcesWithUriAndHash(uri: String, hash: String): List<ResourceData>? {
        synchronized(lock) {
            return if (resourceDataStore != null) {
                ResourceDataTable2.findByKeys(uri, hash)
            }
            else {
                null
            }
        }
    }

    /**
     * Chooses between the knowledge-base copy and the stored copy, and treats id 0 as no
     * assessment. Example: the current policy version is 5, the knowledge base has nothing, and
     * the stored copy has policyVersion 4. The middle condition fails because 5 <= 4 is false, so
     * the result is the knowledge-base value, null. With policyVersion 5 or higher, the stored
     * copy is returned if isNewer(null) reports true. No lock is taken here; each source lookup
     * manages its own.
     */
    fun getAssessmentById(assessmentId: Long): Assessment? {
        if (assessmentId == 0L) {
            return null
        }

        val kbAssessment = this.getAssessmentByIdFromKB(assessmentId)
        val dbAssessment = this.getAssessmentByIdFromDB(assessmentId)

        // Use the stored assessment when it is newer; if the knowledge base has none,
        // only when the stored one is not from an older policy version.
        if (dbAssessment != null &&
            (kbAssessment != null || this.policyManagerProvider.getSecurityV3PolicyVersion() <= dbAssessment.policyVersion) &&
            dbAssessment.isNewer(kbAssessment)) {
               return dbAssessment
        }

        return kbAssessment
    }

    /**
     * Returns the stored copy only, or null when the assessment store is closed.
     */
    fun getAssessmentByIdFromDB(assessmentId: Long): Assessment? {
        synchronized(lock) {
            return if (assessmentStore != null) {
                AssessmentTable.getAssessment(assessmentId)
            } else {
                null
            }
        }
    }

    /**
     * Knowledge-base lookup that neither touches this database nor takes the lock.
     */
    fun getAssessmentByIdFromKB(assessmentId: Long): Assessment? {
        return KnowledgeBase.getInstance().getAssessmentById(assessmentId)
    }

    /**
     * Returns the helper's cached handle. The first call opens the file and can trigger the
     * helper's create or migration callbacks.
     */
    fun getDB(): SQLiteDatabase {
        return dbHelper.getWritableDatabase()
    }

    /**
     * Resolves the URI to a scannable resource through PackageUtils and hashes it. The onCreate
     * import skips legacy records for which this returns null.
     */
    fun getHashFromScannableResource(uri: String?): ByteArray? {
        return SecurityUtils.getHashFromScannableResource(
            PackageUtils.getInstance().getResourceByUri(uri)
        )
    }

    /**
     * Highest severity among stored records of the given type, or null when the store is closed.
     */
    fun getHighestSeverity(assessmentType: AssessmentType): Severity? {
        synchronized(lock) {
            if (resourceDataStore != null) {
                return ResourceDataTable2.getHighestSeverity2(assessmentType)
            }
            return null
        }
    }

    /**
     * Applies no classification and no minimum severity, so every ignored threat of the type
     * counts. getThreatCount defaults to MODERATE instead.
     */
    fun getIgnoredThreatCount(assessmentType: AssessmentType): Int {
        return getIgnoredThreatCount(assessmentType, null, null)
    }

    fun getIgnoredThreatCount(
        assessmentType: AssessmentType,
        classificationType: ThreatClassification
    ): Int {
        return getIgnoredThreatCount(assessmentType, classificationType, null)
    }


    /**
     * Same as the three-argument form, with no classification filter.
     */
    fun getIgnoredThreatCount(
        assessmentType: AssessmentType,
        minimumSeverity: Severity
    ): Int {
        return getIgnoredThreatCount(assessmentType, null, minimumSeverity)
    }

    /**
     * Every ignored-count overload ends here and forwards with includeIgnored set to true.
     */
    fun getIgnoredThreatCount(
        assessmentType: AssessmentType,
        classificationType: ThreatClassification?,
        minimumSeverity: Severity?
    ): Int {
        return countThreats(true, assessmentType, classificationType, minimumSeverity)
    }

    fun getIgnoredThreats(assessmentType: AssessmentType?): MutableList<ResourceData> {
        synchronized(lock) {
            if (activeThreatStore != null) {
                return ResourceDataTable.getActiveThreats(
                    assessmentType,
                    null, true
                )
            }
            return ArrayList()
        }
    }

    fun getResolvedThreats(
        assessmentType: AssessmentType?,
        minimumSeverity: Severity?
    ): MutableList<ResolvedThreat> {
        synchronized(lock) {
            if (resolvedThreatStore != null) {
                return ResolvedThreatTable.getResolvedThreats(assessmentType, minimumSeverity)
            }
            return ArrayList()
        }
    }

    fun getResolvedThreatsByUri(uri: String?): MutableList<ResolvedThreat> {
        synchronized(lock) {
            if (resolvedThreatStore != null) {
                return ResolvedThreatTable.getResolvedThreatsByGuid(uri)
            }
            return ArrayList()
        }
    }

    fun getResourceDataByURI(uri: String?): ResourceData? {
        synchronized(lock) {
            if (resourceDataStore != null) {
                return ResourceDataTable2.findResourceByUri(uri)
            }
            return null
        }
    }

    /**
     * Without a severity argument the count uses MODERATE as its minimum. The two-argument
     * overload below forwards a null severity unchanged.
     */
    fun getThreatCount(assessmentType: AssessmentType): Int {
        return getThreatCount(assessmentType, null, Severity.MODERATE)
    }

    fun getThreatCount(assessmentType: AssessmentType, severity: Severity?): Int {
        return getThreatCount(assessmentType, null, severity)
    }

    /**
     * Same MODERATE default, with a classification filter added.
     */
    fun getThreatCount(assessmentType: AssessmentType, classificationType: ThreatClassification?): Int {
        return getThreatCount(assessmentType, classificationType, Severity.MODERATE)
    }

    /**
     * Every threat-count overload ends here, with includeIgnored set to false.
     */
    fun getThreatCount(
        assessmentType: AssessmentType,
        classificationType: ThreatClassification?,
        minimumSeverity: Severity?
    ): Int {
        return countThreats(false, assessmentType, classificationType, minimumSeverity)
    }

    /**
     * Forwards false as the third argument of getActiveThreats and is the counterpart of
     * getIgnoredThreats.
     */
    fun getThreats(assessmentType: AssessmentType?, minimumSeverity: Severity?): MutableList<ResourceData> {
        synchronized(lock) {
            if (activeThreatStore != null) {
                return ResourceDataTable.getActiveThreats(
                    assessmentType,
                    minimumSeverity, false
                )
            }
            return ArrayList()
        }
    }

    /**
     * The guid is passed as the URI key of hasResourceForUri. Returns false when the store is
     * closed or nothing matches.
     */
    fun hasActiveThreatWithGuid(guid: String?): Boolean {
        synchronized(lock) {
            return if (activeThreatStore != null) {
                ResourceDataTable.hasResourceForUri(guid)
            } else {
                false
            }
        }
    }


    /**
     * True only when a non-ignored active threat exists for the resource's URI, its first
     * assessment equals newPrimaryAssessment, and both carry the same response. A null
     * scannableResource throws at the !! below.
     */
    fun hasActiveThreatWithSamePrimaryAssessment(
        scannableResource: IScannableResource?,
        newPrimaryAssessment: Assessment?
    ): Boolean {
        var hasActiveThreatWithSamePrimaryAssessment = false

        // It's ok for this to be null, because all that matters is if
        // an active threat exists for the resource with the same assessment.
        val resourceData = getActiveThreatByUri(scannableResource!!.uri)
        if (resourceData != null && !resourceData.isIgnored()) {
            val existingPrimaryAssessment = resourceData.getFirstAssessment()
            // The !! on existingPrimaryAssessment is reached only after a non-null
            // newPrimaryAssessment compared equal to it, which under the equals contract means it
            // is non-null.
            if (newPrimaryAssessment != null &&
                newPrimaryAssessment == existingPrimaryAssessment &&
                newPrimaryAssessment.response == existingPrimaryAssessment!!.response
            ) {
                hasActiveThreatWithSamePrimaryAssessment = true
            }
        }

        return hasActiveThreatWithSamePrimaryAssessment
    }

    /**
     * True only for a stored record that has a first assessment and whose matches check accepts
     * the current resource. A missing record gives false.
     */
    fun hasAssessment(scanResource: IScannableResource): Boolean {
        val data = this.getResourceDataByURI(scanResource.uri)
        return data != null &&
                data.firstAssessment != null &&
                data.matches(scanResource)
    }

    /**
     * Checks the resolved table through the singleton's database without taking the lock.
     */
    fun hasThreatBeenResolved(resourceData: ResourceData): Boolean {
        return resolvedThreatStore != null &&
                ResolvedThreatTable.isResolved(getInstance().getDB(), resourceData)
    }

    /**
     * Ignored status counts only while the stored record still matches the resource, so a changed
     * resource reports false. A null argument throws at the !!.
     */
    fun isThreatIgnored(scannableResource: IScannableResource?): Boolean {
        val data = getResourceDataByURI(scannableResource!!.uri)

        return data != null &&
                data.matches(scannableResource) &&
                data.isIgnored()
    }

    /**
     * First assessment of the stored record, or null when there is no record or it has no
     * assessment.
     */
    fun lookupThreatAssessment(uri: String?): Assessment? {
        val data = this.getResourceDataByURI(uri)
        return data?.getFirstAssessment()
    }

    /**
     * Uses the active row as stored, not the argument, and deletes it. It then writes a
     * ResolvedThreat built from that stored row and stamped with the current time. Unlike most
     * methods here, it does not check the store fields. With no active row it returns false and
     * logs nothing.
     */
    fun moveActiveThreatToResolved(resourceData: ResourceData): Boolean {
        synchronized(lock) {
            val activeThreatData = ResourceDataTable.getActiveThreatByUri(resourceData.getUri())
            if (activeThreatData != null) {
               // Deletion comes before the resolved insert. If the insert then fails, the method
               // logs and returns false with the active row already removed.
               val exists = ResourceDataTable.deleteResourceByUri(resourceData.getUri())

                if (exists) {
                    val resolvedThreat = ResolvedThreat(activeThreatData, Date())
                    val result = ResolvedThreatTable.saveResolvedThreat(getInstance().getDB(), resolvedThreat)

                    if (!result) {
                        logger!!.error(
                            decode(2122752702),
                            decode(1621939198)
                        )
                    }
                    return result
                } else {
                    logger!!.error(
                        decode(163605518),
                        decode(1597256583), resourceData.getUri()
                    )
                }
            }

            return false
        }
    }

    /**
     * Maps the path to a file URI. Only records marked trackable are resolved; other records stay
     * in place.
     */
    fun onFileDelete(filepath: String?) {
        val uri = URIUtils.getFileUriFromPath(filepath)
        val resourceData = getResourceDataByURI(uri)
        if (resourceData != null && resourceData.isTrackable()) {
            this.resolveThreatByURI(uri)
        }
    }

    /**
     * A directory move rewrites every stored record found for the source URI; a file move rewrites
     * the single record for it. For each record the URI and display name are updated and the
     * resource row is replaced. The active row is rewritten when one existed under the old URI,
     * and a file-moved event is sent with both URIs.
     */
    fun onFileMove(sourcePath: String, targetPath: String) {
        val logger = logger!!

        val targetFile = fileFactory.newFile(targetPath)
        // File.isDirectory is false for a missing path, so a target that is not an existing
        // directory takes the single-file branch.
        if (targetFile.isDirectory) {
            val sourceUri = URIUtils.getFileUriFromPath(sourcePath)
            val targetUri = URIUtils.getFileUriFromPath(targetPath)

            var resourceDatas: MutableList<ResourceData>? = null
            // Only the lookup runs under the lock. The per-record updates below call methods that
            // take it themselves, and the direct ResourceDataTable calls run without it.
            synchronized(lock) {
                resourceDatas = if (this.resourceDataStore == null)
                                    null
                                else
                                    ResourceDataTable2.findAllByUri(sourceUri)
            }

            // A null list, as from a closed store, is logged, and nothing changes.
            if (resourceDatas == null) {
                logger.info(
                    decode(392867011),
                    decode(964254224), sourceUri
                )
                return
            }

            // Update all URIs which have this folder as their parent
            for (resourceData in resourceDatas!!) {
                val resourceSourceUri = resourceData.uri

                // String.replace substitutes every occurrence, not just the leading one. Example:
                // with sourceUri S and targetUri T, a record whose URI is S + "/app.apk" becomes T
                // + "/app.apk".
                val updatedUri = resourceSourceUri.replace(
                    sourceUri,
                    targetUri
                )

                // Re-reads by the old URI so the update works on the current stored copy; a record
                // deleted in the meantime is skipped.
                val existingResourceData = this.getResourceDataByURI(resourceSourceUri)
                if (existingResourceData != null) {
                    logger.info(
                        decode(373556442),
                        decode(1963028898), LogUtils.getSanitizedUriOrPath(resourceSourceUri), LogUtils.getSanitizedUriOrPath(
                            updatedUri
                        )
                    )

                    existingResourceData.uri = updatedUri
                    // The display name is computed from the record, so it is refreshed after the
                    // URI changes.
                    existingResourceData.setDisplayName(SecurityUtils.getDisplayNameOfResourceData(existingResourceData))

                    // The result is ignored. replaceResourceData refuses records that are already
                    // resolved, so such a record is not rewritten here.
                    this.replaceResourceData(existingResourceData)

                    // update active
                    if (ResourceDataTable.getActiveThreatByUri(resourceSourceUri) != null) {
                        ResourceDataTable.saveResourceData(existingResourceData)
                    }

                    Components.from(AppsSecurityComponent::class.java).eventProvider()
                        .onFileMoved(resourceSourceUri, updatedUri)
                }
            } // end for each resourceData
        } else {
            val uri = URIUtils.getFileUriFromPath(sourcePath)
            val targetUri = URIUtils.getFileUriFromPath(targetPath)

            val resourceData = getResourceDataByURI(uri)
            if (resourceData != null) {
                logger.info(
                    decode(1733873248),
                    decode(31277446), LogUtils.getSanitizedUriOrPath(uri), LogUtils.getSanitizedUriOrPath(
                        targetUri
                    )
                )

                resourceData.uri = targetUri
                resourceData.setDisplayName(SecurityUtils.getDisplayNameOfResourceData(resourceData))

                // Same replace-then-active-update sequence as the directory branch, with the same
                // ignored result.
                this.replaceResourceData(resourceData)

                // update active
                if (ResourceDataTable.getActiveThreatByUri(uri) != null) {
                    ResourceDataTable.saveResourceData(resourceData)
                }

                Components.from(AppsSecurityComponent::class.java).eventProvider()
                    .onFileMoved(uri, targetUri)
            }
        }
    }

    /**
     * Logs before taking the lock, then deletes only from the resource table; any active-threat
     * row for the URI stays as it is.
     */
    fun removeNonThreatFromResourceDBByURI(uri: String?): Boolean {
        logger!!.info(
            decode(437248268),
            decode(1769754383), LogUtils.getSanitizedUriOrPath(uri)
        )
        synchronized(lock) {
            if (resourceDataStore != null) {
                return ResourceDataTable2.deleteByUri(uri)
            }
            return false
        }
    }

    /**
     * Writes through AssessmentTable.insertAssessment and returns false when the assessment store
     * is closed.
     */
    fun replaceAssessment(assessment: Assessment): Boolean {
        synchronized(lock) {
            if (assessmentStore != null) {
                return AssessmentTable.insertAssessment(assessment)
            }
            return false
        }
    }

    /**
     * Writes the record, then its assessments. A record that has a first assessment and is already
     * in the resolved table is refused with false, so a resolved threat is not written back.
     * Upsert exceptions are logged and leave success false. The return value reflects only the
     * upsert; the results of the assessment writes are ignored.
     */
    fun replaceResourceData(resourceData: ResourceData): Boolean {
        synchronized(lock) {
            var success: Boolean = false

            val assessment = resourceData.firstAssessment
            // if resource has been resolved, don't store it
            if (assessment != null &&
                resolvedThreatStore != null &&
                ResolvedThreatTable.isResolved(getInstance().getDB(), resourceData)
            ) {
                return false
            }

            if (this.resourceDataStore != null) {
                try {
                    if (ResourceDataTable2.upsert(getInstance().getDB(), resourceData))
                        success = true
                } catch (e: Exception) {
                    ResourceDataTable2.logger.error(decode(100829088), e)
                }
            }

            // also, ensure any local assessments it may have are also in the database
            val assessments = resourceData.assessments
            if (success) {
                // Runs only after a successful upsert. A null assessments list would throw at the
                // !!.
                for (currentAssessment in assessments!!) {
                    this.replaceAssessment(currentAssessment)
                }
            }
            return success
        }
    }

    /**
     * Takes a record out of the resource table and, when present, the active table, and saves it
     * as resolved. It notifies listeners for trackable active threats. It needs both the resource
     * and active stores, and a missing record gives false without logging.
     */
    fun resolveThreatByURI(uri: String?): Boolean {
        synchronized(lock) {
            if (resourceDataStore != null && activeThreatStore != null) {
                val activeResource = ResourceDataTable2.findResourceByUri(uri)
                if (activeResource != null) {
                    // The resource-table delete must succeed before anything else changes.
                    var deleted = ResourceDataTable2.deleteByUri(uri)
                    if (deleted) {
                        // An active row is optional; without one, the method skips straight to
                        // saving the resolved threat.
                        val resourceData = ResourceDataTable.getActiveThreatByUri(uri)
                        var resolutionKind: ResponseKind
                        if (resourceData != null) {
                            deleted = ResourceDataTable.deleteResourceByUri(uri)
                            if (deleted) {
                                if (resourceData.isTrackable) {
                                    var packageName: String? = null
                                    val isAppUri = URIUtils.isAppURI(uri)
                                    if (isAppUri) {
                                        packageName = resourceData.name
                                    }

                                    // Compares the active row's file hash with the resource
                                    // record's. Example: an active row with hash H1 and a record
                                    // with H1 give REMOVE; after the record is rescanned to H2,
                                    // the result is UPDATE.
                                    resolutionKind =
                                        if ((resourceData.fileHash == activeResource.fileHash))
                                            ResponseKind.REMOVE
                                        else
                                            ResponseKind.UPDATE

                                    // A missing package while building the scannable resource is
                                    // logged, and the event is sent with a null resource.
                                    var resource: IScannableResource? = null
                                    try {
                                        resource = activeResource.scannableResource
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        logger!!.error(
                                            "{} Error retrieving scannable from resource",
                                            "[app-security] SecurityDB:"
                                        )
                                    }
                                    Components.from(AppsSecurityComponent::class.java).eventProvider()
                                        .onIncidentResolved(
                                            resourceData.incidentId,
                                            activeResource.guid,
                                            resolutionKind,
                                            resource,
                                            uri,
                                            packageName,
                                            activeResource.getFirstAssessment()
                                        )
                                }
                            }
                            else {
                                logger!!.error(
                                    "{} Error deleting resource {} from ActiveThreat.",
                                    "[app-security] SecurityDB:", uri
                                )
                                return false
                            }
                        }

                        // The resolved entry is built from activeResource, the record read from
                        // ResourceDataTable2, and stamped with the current time. With the resolved
                        // store closed, the method returns false even though the deletes have
                        // already happened.
                        return if (resolvedThreatStore != null) {
                            ResolvedThreatTable.saveResolvedThreat(
                                getInstance().getDB(),
                                ResolvedThreat(activeResource, Date())
                            )
                        }
                        else {
                            false
                        }
                    }
                    else {
                        logger!!.error(
                            "{} Cannot delete resource {} from ScannableResource.",
                            "[app-security] SecurityDB:", uri
                        )
                        return false
                    }
                }
            }

            return false
        }
    }

    /**
     * Updates the stored record's response status and writes it to the resource table, then the
     * active table. Returns false when there is no record or either write fails. The two writes
     * are not in one lock section, and the active write is attempted whether or not an active row
     * exists.
     */
    fun setResponseStatus(uri: String?, responseStatus: UserResponseStatus?): Boolean {
        val resourceData = this.getResourceDataByURI(uri)
        if (resourceData != null) {
            resourceData.responseStatus = responseStatus

            // Shared first log argument for both failure messages below.
            val logArgument = decode(138221831)
            if (this.replaceResourceData(resourceData)) {
                if (ResourceDataTable.saveResourceData(resourceData)) {
                    return true
                } else {
                    logger!!.error(
                        decode(660677885),
                        logArgument, uri
                    )
                }
            } else {
                logger!!.error(
                    decode(567955674),
                    logArgument, uri
                )
            }
        }

        return false
    }

    /**
     * Updates only an active threat that already exists. The existence check and the write take
     * the lock separately, so the row can change between them.
     */
    fun updateActiveThreatData(resourceData: ResourceData): Boolean {
        synchronized(lock) {
            if (ResourceDataTable.getActiveThreatByUri(resourceData.getUri()) == null) {
                logger!!.error(
                    decode(1950441356),
                    decode(364882411), resourceData.getUri()
                )

                return false
            }
        }

        return addOrUpdateActiveThreatData(resourceData)
    }

    /**
     * Returns true only when a stored record exists and still matches the resource. A mismatch is
     * not only reported: the record is resolved through resolveThreatByURI before false is
     * returned.
     */
    fun validateResource(scanResource: IScannableResource): Boolean {
        val uri = scanResource.uri

        val resourceData = getResourceDataByURI(uri)

        if (resourceData == null) {
            val logArgument = decode(132943382)
            logger!!.warn(
                decode(1033787718),
                logArgument, LogUtils.getSanitizedIScannableResource(scanResource)
            )
            return false
        }

        if (!resourceData.matches(scanResource)) {
            val logArgument = decode(132943382)
            logger!!.warn(
                decode(813598447),
                logArgument, LogUtils.getSanitizedIScannableResource(scanResource),
                LogUtils.getSanitizedResourceData(resourceData)
            )
            // resolve it
            this.resolveThreatByURI(uri)
            return false
        }
        return true
    }

    /**
     * The SQLiteOpenHelper for this database
     *
     */
    inner class SecurityDBHelper(
        context: Context,
        val callbacks: SecurityDBMigrator
    ) :
        SQLiteOpenHelper(context, DATABASE_NAME, null, VERSION) {
        /**
         * Cached handle. The create, upgrade and downgrade callbacks store their db here first.
         * Code inside them that calls getDB() on this object then gets that same handle instead of
         * re-entering SQLiteOpenHelper.getWritableDatabase, which throws on recursive calls while
         * it is opening.
         */
        var database: SQLiteDatabase? = null

        /**
         * Opens once and then returns the cached handle without checking whether it is still open;
         * deleteDB clears it after closing.
         */
        override fun getWritableDatabase(): SQLiteDatabase {
            if (database == null) {
                database = super.getWritableDatabase()
            }
            return database!!
        }

        /**
         * @see android.database.sqlite.SQLiteOpenHelper.onCreate
         */
        override fun onCreate(db: SQLiteDatabase) {
            // Statements run in a fixed order. Guarded ones log and continue on failure. Unguarded
            // ones end the callback with an exception, so SQLiteOpenHelper rolls back its creation
            // transaction and the open fails.
            database = db

            try {
                db.execSQL(decode(1364269417))
            } catch (e: SQLException) {
                ResourceDataTable2.logger.error(
                    decode(1693780761),
                    e
                )
            }

            // These thirteen statements are unguarded, so any failure among them aborts creation.
            db.execSQL(decode(543639217))
            db.execSQL(decode(1483095520))
            db.execSQL(decode(875188338))
            db.execSQL(decode(422968448))
            db.execSQL(decode(1986148172))
            db.execSQL(decode(1019241193))
            db.execSQL(decode(724765164))
            db.execSQL(decode(263268818))
            db.execSQL(decode(1143598889))

            db.execSQL(decode(2122461428))
            db.execSQL(decode(1278909384))
            db.execSQL(decode(1797160281))
            db.execSQL(decode(1187403140))

            // Every loaded record is written back through upsert on the db passed in, not through
            // getDB.
            for (resourceData in ResourceDataTable2.loadAll(db)) {
                ResourceDataTable2.upsert(db, resourceData)
            }

            try {
                db.execSQL(decode(494702917))
            } catch (e: Exception) {
                ResourceDataTable2.logger.error(
                    decode(1223835969),
                    e
                )
            }

            try {
                db.execSQL(decode(648356140))
            } catch (e: Exception) {
                ResourceDataTable2.logger.error(
                    decode(1804388464),
                    e
                )
            }

            try {
                db.execSQL(decode(88786144))
            } catch (e: Exception) {
                ResourceDataTable2.logger.error(
                    decode(887129069),
                    e
                )
            }

            // create assessment store
            AssessmentTable.createTable(db)

            // The inner statement runs only if the outer one succeeded, and its failure is logged
            // without affecting the outer step. The outer handler catches only SQLException.
            try {
                db.execSQL(decode(215462849))
                try {
                    db.execSQL(decode(2051494837))
                } catch (e: Exception) {
                    ResourceDataTable.log.error(
                        decode(1191879336),
                        e
                    )
                }
            } catch (e: SQLException) {
                ResourceDataTable.log.error(
                    decode(1792020872),
                    e
                )
            }

            // An SQLException from either of the first two statements or from
            // migrateResolvedThreats skips the rest of this block and is logged. The last two
            // statements have their own handlers and do not stop each other.
            try {
                db.execSQL(decode(1017309189))
                db.execSQL(decode(1776429532))

                ResolvedThreatTable.migrateResolvedThreats(db)

                try {
                    db.execSQL(decode(61830520))
                } catch (e: Exception) {
                    ResolvedThreatTable.logger.error(
                        decode(1323604757),
                        e
                    )
                }

                try {
                    db.execSQL(decode(990194346))
                } catch (e: Exception) {
                    ResolvedThreatTable.logger.error(
                        decode(1144574056),
                        e
                    )
                }
            } catch (e: SQLException) {
                ResolvedThreatTable.logger.error(
                    decode(1732540397),
                    e
                )
            }

            // If the older assessment database exists, import its records into the resource data.
            if (DbUtils.checkDataBaseExists(
                    this@SecurityDB.context,
                    decode(1206323350)
                )
            ) {
                // migrate old assessments
                val dbHolder = synchronized(BaseComponentView::class.java) {
                    if (SecurityDatabaseHolder.sInstance == null) {
                        SecurityDatabaseHolder.sInstance = SecurityDatabaseHolder()
                    }
                    SecurityDatabaseHolder.sInstance
                }

                val assessmentDb = dbHolder!!.database
                val assessmentRecords = ArrayList<AssessmentRecord>()
                var cursor: Cursor? = null
                try {
                    // Reads every distinct row. A failure is logged and keeps whatever records
                    // were read before it, and the cursor is closed either way.
                    cursor = assessmentDb.helper.readableDatabase.query(
                        true,
                        decode(1004720430),
                        AssessmentDatabase.columnNames,
                        null, null, null, null, null, null
                    )
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            assessmentRecords.add(AssessmentDatabase.readAssessment(cursor))
                        }
                    }
                } catch (e: Exception) {
                    AssessmentDatabase.logger.error(
                        decode(962210163),
                        e
                    )
                } finally {
                    cursor?.close()
                }

                // Each legacy record's name is used as the URI for the hash lookup. Records whose
                // resource can no longer be resolved have a null hash and are skipped.
                for (assessmentRecord in assessmentRecords) {
                    val name = assessmentRecord.name
                    val hash = this@SecurityDB.getHashFromScannableResource(name)

                    if (hash == null) {
                        continue
                    }

                    val resourceData = ResourceData(HashUtils.asString(hash), name)

                    // A legacy record with enabled true becomes IGNORED; one with false becomes
                    // CONFIRMED.
                    if (assessmentRecord.enabled) {
                        resourceData.responseStatus = UserResponseStatus.IGNORED
                    }
                    else {
                        resourceData.responseStatus = UserResponseStatus.CONFIRMED
                    }

                    // An empty ids array shares the library's empty boxed array. Otherwise a boxed
                    // array of the same length is filled by Arrays.setAll from a clone of ids.
                    resourceData.assessmentsID = if (assessmentRecord.ids.isEmpty())
                                                    ArrayUtils.EMPTY_LONG_OBJECT_ARRAY
                                                 else
                                                     arrayOfNulls<Long>(assessmentRecord.ids.size).also {
                                                        Arrays.setAll(it, LongBoxer(assessmentRecord.ids.clone()))
                                                     }

                    // Written with the db passed to onCreate, because the helper is still opening.
                    ResourceDataTable2.upsert(db, resourceData)
                }
                // All rows of the legacy table are then removed, including those skipped above for
                // a null hash. A failure here is only logged.
                try {
                    assessmentDb.helper.writableDatabase.delete(
                        decode(1195393849),
                        null,
                        null
                    )
                } catch (e: Exception) {
                    AssessmentDatabase.logger.error(
                        decode(1391274417),
                        e
                    )
                }
            }
        }

        override fun onDowngrade(
            db: SQLiteDatabase,
            oldVersion: Int,
            newVersion: Int
        ) {
            // Overriding onDowngrade lets the file open when its stored version is higher than
            // VERSION; the base SQLiteOpenHelper implementation throws instead. The two messages
            // are reused as log text by several handlers below.
            val errorMessage =
                decode(237225151)
            val secondaryErrorMessage =
                decode(1155306247)
            database = db
            // The same statement runs again before each of the two later groups in the block
            // below.
            db.execSQL(decode(705836360))
            try {
                db.execSQL(decode(72611440))
            } catch (e: SQLException) {
                ResourceDataTable2.logger.error(
                    errorMessage,
                    e
                )
            }
            // Unguarded: a failure in this block ends the downgrade with an exception.
            run {
                db.execSQL(decode(1280898579))
                db.execSQL(decode(622058588))
                db.execSQL(decode(475542307))

                db.execSQL(decode(705836360))
                db.execSQL(decode(1072139282))
                db.execSQL(decode(427380834))
                db.execSQL(decode(1364425088))
                db.execSQL(decode(1325849511))

                db.execSQL(decode(705836360))
                db.execSQL(decode(291106232))
                db.execSQL(decode(2054632980))
                db.execSQL(decode(57909377))
                db.execSQL(decode(1571662107))
            }

            // As in onCreate, every record is rewritten through upsert on this db.
            for (resourceData in ResourceDataTable2.loadAll(db)) {
                ResourceDataTable2.upsert(db, resourceData)
            }
            try {
                db.execSQL(decode(1383437643))
            } catch (e: Exception) {
                ResourceDataTable2.logger.error(
                    secondaryErrorMessage,
                    e
                )
            }

            try {
                db.execSQL(decode(1754022328))
            } catch (e: Exception) {
                ResourceDataTable2.logger.error(
                    secondaryErrorMessage,
                    e
                )
            }

            try {
                db.execSQL(decode(1284167271))
            } catch (e: Exception) {
                ResourceDataTable2.logger.error(
                    secondaryErrorMessage,
                    e
                )
            }

            // Statements outside try blocks, such as this one, end the downgrade with an exception
            // on failure.
            db.execSQL(decode(1000986228))

            // create assessment store
            AssessmentTable.createTable(db)


            db.execSQL(decode(1035435235))
            try {
                db.execSQL(decode(1105512638))
                try {
                    db.execSQL(decode(527601565))
                } catch (e: Exception) {
                    ResourceDataTable.log.error(
                        decode(1839851875),
                        e
                    )
                }
            } catch (e: SQLException) {
                ResourceDataTable.log.error(errorMessage, e)
            }
            db.execSQL(decode(1336799215))
            try {
                db.execSQL(decode(154989009))
                db.execSQL(decode(1260002724))

                // Same structure as the resolved-threat block in onCreate: an SQLException before
                // or inside migrateResolvedThreats skips the rest of the block.
                ResolvedThreatTable.migrateResolvedThreats(db)

                try {
                    db.execSQL(decode(1695886547))
                } catch (e: Exception) {
                    ResolvedThreatTable.logger.error(
                        decode(232275294),
                        e
                    )
                }
                try {
                    db.execSQL(decode(379388693))
                } catch (e: Exception) {
                    ResolvedThreatTable.logger.error(
                        secondaryErrorMessage,
                        e
                    )
                }
            } catch (e: SQLException) {
                ResolvedThreatTable.logger.error(
                    errorMessage,
                    e
                )
            }
            // After the schema work, the newsroom component's downgrade handler receives the same
            // old and new versions together with a name of its own.
            val downgradeHandler = Components.from(NewsroomComponent::class.java)
                .databaseDowngradeHandler()
            // Unlike onUpgrade, this path neither copies resource records into the active table
            // nor calls the migrator.
            downgradeHandler.onDowngrade(
                decode(93385184),
                oldVersion,
                newVersion
            )
        }

        /**
         * @see android.database.sqlite.SQLiteOpenHelper.onUpgrade
         */
        override fun onUpgrade(
            db: SQLiteDatabase,
            oldVersion: Int,
            newVersion: Int
        ) {
            // Each block below is keyed on oldVersion alone, so one call applies every step the
            // old schema needs. Example, 5 to 12: the first block runs its 1..5, 1..6, 1..7 and
            // name-check steps plus its closing statement. The second block runs both its
            // statements, and the third migrates resolved threats and runs its two statements.
            // From 10, only the copy pass and the migrator run; from 8, only the second block runs
            // besides those.
            database = db

            // SQLiteOpenHelper calls onUpgrade only with newVersion greater than oldVersion, so
            // the version list alone decides whether this block runs.
            if (newVersion > oldVersion &&
                oldVersion in listOf(1, 2, 3, 4, 5, 6, 7, 9, 11)) {
                // Versions 8 and 10 skip these steps.
                if (oldVersion == 1 || oldVersion == 2) {
                    db.execSQL(decode(1897815677))
                    db.execSQL(decode(891669495))
                    db.execSQL(decode(93975007))
                    db.execSQL(decode(290829149))
                    db.execSQL(decode(1021148442))
                }

                if (oldVersion in 1..3) {
                    db.execSQL(decode(2133317358))
                    db.execSQL(decode(1868180556))
                    db.execSQL(decode(1117415284))
                    db.execSQL(decode(486374172))
                    db.execSQL(decode(223840242))
                }

                if (oldVersion in 1..4) {
                    db.execSQL(decode(1842317168))
                }

                if (oldVersion in 1..5) {
                    db.execSQL(decode(137714710))
                    db.execSQL(decode(1542584370))

                    for (resourceData in ResourceDataTable2.loadAll(db)) {
                        ResourceDataTable2.upsert(db, resourceData)
                    }
                }

                if (oldVersion in 1..6) {
                    try {
                        db.execSQL(decode(727558995))
                    } catch (e: Exception) {
                        ResourceDataTable2.logger.error(
                            decode(447528742),
                            e
                        )
                    }
                }

                if (oldVersion in 1..7) {
                    try {
                        db.execSQL(decode(706844546))
                    } catch (e: Exception) {
                        ResourceDataTable2.logger.error(
                            decode(295660880),
                            e
                        )
                    }
                }

                if (oldVersion in 1..7 || oldVersion == 9) {
                    val expectedName = decode(1894805278)
                    // Run the statement only when no row's second column matches.
                    val cursor = db.query(
                        decode(154095819),
                        null, null, null, null, null, null
                    )

                    // The scan stops at the first row whose column 1 equals expectedName; the
                    // cursor is closed once the scan ends.
                    var isExists = false
                    cursor.moveToFirst()
                    do {
                        if (expectedName == cursor.getString(1)) {
                            isExists = true
                            break
                        }
                    } while (cursor.moveToNext())

                    cursor.close()
                    if (!isExists) {
                        ResourceDataTable2.logger.info(
                            decode(674619395),
                            decode(1593797907)
                        )

                        try {
                            db.execSQL(decode(1082291145))
                        } catch (e: Exception) {
                            ResourceDataTable2.logger.error(
                                decode(730144030),
                                e
                            )
                        }
                    }
                }

                // Runs for every version admitted by the enclosing check, including 9 and 11.
                try {
                    db.execSQL(decode(663571600))
                } catch (e: Exception) {
                    ResourceDataTable2.logger.error(
                        decode(536027586),
                        e
                    )
                }
            }

            // Only a version-1 schema gets the assessment table created here, independently of the
            // newVersion check.
            if (oldVersion == 1) {
                AssessmentTable.createTable(db)
            }

            // Version 11 skips the first statement but still runs the guarded one.
            if (newVersion > oldVersion &&
                ((oldVersion in 1..8) || oldVersion == 11)) {
                if (oldVersion != 11) {
                    db.execSQL(decode(1657141120))
                }

                try {
                    db.execSQL(decode(966613183))
                } catch (e: Exception) {
                    ResourceDataTable.log.error(
                        decode(1507146853),
                        e
                    )
                }
            }

            // From 11, only the final guarded statement runs. From 1 to 6 the inner steps depend
            // on the schema's age: 1 to 4 get two extra statements, and 1 to 5 get the
            // resolved-threat migration.
            if (newVersion > oldVersion && ((oldVersion in 1..6) || oldVersion == 11)) {
                if (oldVersion != 11) {
                    if (oldVersion in 1..4) {
                        db.execSQL(decode(1609525167))
                        db.execSQL(decode(19898804))
                    }

                    if (oldVersion in 1..5) {
                        ResolvedThreatTable.migrateResolvedThreats(db)
                    }

                    try {
                        db.execSQL(decode(1079572828))
                    } catch (e: Exception) {
                        ResolvedThreatTable.logger.error(
                            decode(2139893688),
                            e
                        )
                    }
                }
                try {
                    db.execSQL(decode(1216609923))
                } catch (e: Exception) {
                    ResolvedThreatTable.logger.error(
                        decode(648165760),
                        e
                    )
                }
            }

            // Store every resource that has assessments as an active threat.
            synchronized(lock) {
                // Runs after every schema step, on every upgrade path including those from 8 and
                // 10. It writes with the explicit db because the helper is still opening. A record
                // with an empty assessments list is not copied.
                val resourceDataList = ResourceDataTable2.loadAll(db)

                for (resourceData in resourceDataList!!) {
                    if (!resourceData.assessments.isEmpty()) {
                        ResourceDataTable.saveResourceData(db, resourceData)
                    }
                }
            }

            // Let the migrator apply its own upgrade steps.
            callbacks.migrate(db, oldVersion, newVersion)
        }
    }

    companion object {
        /**
         * Nullable in its type but assigned in the companion init block, which is why call sites
         * use !!.
         */
        val logger: Logger?
        private var instance: SecurityDB? = null

        /**
         * Name for the database file
         */
        private const val DATABASE_NAME = "security.db"

        /**
         * Version number for database
         */
        private const val VERSION = 12

        /**
         * Returns the singleton instance of this class.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): SecurityDB {
            // Created lazily on first use, with the application context from AndroidComponent and
            // a new FileFactory; @Synchronized makes concurrent first calls build a single
            // instance. Several instance methods go through this singleton's database rather than
            // their own helper.
            if (instance == null) {
                val context = Components.from(AndroidComponent::class.java)
                    .context()
                instance = SecurityDB(
                    context,
                    FileFactory()
                )
            }

            return instance!!
        }

        @JvmStatic
        @Synchronized
        fun setInstance(newInstance: SecurityDB?) {
            // Replaces the shared instance. Passing null makes the next getInstance build a fresh
            // one. The previous instance is not closed here.
            instance = newInstance
        }

        /**
         * Delete passed file along with its associated files
         *
         * @param database SQLiteDatabase file
         * @return True if any of the files was deleted, false otherwise
         */
        @JvmStatic
        fun deleteDatabaseFiles(database: File): Boolean {
            // Kotlin's Boolean or is not short-circuit, so every delete below is attempted even
            // after one succeeds. The result is true if any file was removed.
            var isDeleted: Boolean = database.delete()
            isDeleted = isDeleted or
                    File(database.path + decode(1650036115)).delete()
            isDeleted = isDeleted or
                    File(database.path + decode(1192487213)).delete()
            isDeleted = isDeleted or
                    File(database.path + decode(206738072)).delete()

            // parentFile is null for a path with no parent, and listFiles returns null on an I/O
            // error or for a non-directory. Either case skips the prefix sweep.
            val baseDir = database.parentFile
            if (baseDir != null) {
                val associatedFilesPrefix = database.name + decode(810443136)
                // Removes every sibling whose name starts with the database name followed by a
                // fixed suffix.
                val files = baseDir.listFiles(FileFilter { f -> f.name.startsWith(associatedFilesPrefix) })
                if (files != null) {
                    for (file in files) {
                        isDeleted = isDeleted or file.delete()
                    }
                }
            }

            return isDeleted
        }

        /**
         * Runs once, when the companion is initialized, so the logger is set before any instance
         * method can use it.
         */
        init {
            logger = LoggerFactory.getLogger(SecurityDB::class.java)
        }
    }
}
