/*
 * Converts backend breach summaries into database rows, one per record in input order, each named
 * by its guid.
 */
package com.peltara.identityprotectionhostedcore.internal.breach

import com.peltara.identityprotectionhostedcore.internal.breach.db.BreachDetail
import com.peltara.identityprotectionhostedcore.internal.breach.db.BreachKeyBuilder

internal object BreachEntityMapper {
    fun toEntities(records: List<BreachRecord>): ArrayList<BreachDetail> {
        val dbRecords: ArrayList<BreachDetail> = ArrayList(records.size)
        records.forEach { breach ->
            val guid: String = breach.guid
            val alertDate: String = breach.alertDate
            val creationDate: String = breach.metadataCreationDate

            val id: String = BreachKeyBuilder.build(alertDate, creationDate)
            // Every row starts with enabled false and stores, as its value, the key built from the
            // alert date and metadata creation date.
            dbRecords.add(
                BreachDetail(name = guid, enabled = false, value = id)
            )
        }

        return dbRecords
    }
}
