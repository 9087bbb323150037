/*
 * Asks the backend whether this app build needs an update and maps the reply into the domain
 * UpdateStatus, with defaults for absent fields. Each check first saves a new random session id.
 * MutableStringPair is a separate holder of two nullable strings, compared against library pairs.
 */
package update

import app.net.ApiService
import app.session3.LocalStorageManager
import com.miterel.biometricselfenrolment.data.remote.model.UpdateStatusResponse
import com.miterel.biometricselfenrolment.domain.model.UpdateStatus
import java.util.UUID
import net.ZoomMath

class UpdateChecker(
    private val api: ApiService,
    private val storage: LocalStorageManager,
    z: ZoomMath
) {
    suspend fun checkForUpdate(
        applicationId: String,
        versionName: String
    ): UpdateStatus {
        // Every check is tagged with a fresh random id kept in local storage
        val sessionId = UUID.randomUUID().toString()
        // Saved before the request, so the new id stays stored even if the API call throws.
        storage.saveSessionId(sessionId)

        val response: UpdateStatusResponse = api.checkForUpdate(
            "android",
            applicationId,
            versionName
        )

        // A missing mandatory flag becomes false and a missing URL becomes an empty string. The
        // update and maintenance values pass through unchanged.
        return UpdateStatus(
            response.update,
            response.mandatory ?: false,
            response.updateUrl ?: "",
            response.scheduledMaintenance
        )
    }
}

/** Mutable pair of strings that equals a library pair holding the same two values. */
class MutableStringPair {
    var first: String? = null
    var second: String? = null

    /**
     * Compares only against androidx.core.util.Pair; any other type gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is androidx.core.util.Pair<*, *>) {
            return false
        }
        return other.first == first && other.second == second
    }

    override fun hashCode(): Int {
        // XOR of the two hashes, with null counted as 0. Equal values cancel out: first "x" and
        // second "x" hash to 0.
        return (first?.hashCode() ?: 0) xor (second?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // For example, first "a" with a null second prints Pair{a null}.
        return "Pair{$first $second}"
    }
}
