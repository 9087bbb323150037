package migration

import database.SqlDatabase

/**
 * Applied to move a database schema from startVersion to endVersion.
 */
abstract class Migration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    abstract fun migrate(db: SqlDatabase)
}
