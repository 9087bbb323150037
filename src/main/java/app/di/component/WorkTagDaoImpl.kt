/*
 * Plays two roles depending on the constructor. It is a data-access object for work tags over a
 * WorkDatabase_Impl, and a view-model component builder whose build needs the AppComponent and
 * ActivityRetainedComponent form. The two fields hold whatever the constructor received, and each
 * method casts them to the type it expects, throwing ClassCastException on a mismatch.
 */
package app.di.component

import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase_Impl
import app.net.ApiService
import app.session3.LocalStorageManager
import app.strings.ClassRegistry.NativeCore
import androidx.room.util.query
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao_Impl
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/**
 * Built from the app and retained components, it is also Hilt's view-model-component builder,
 * which ActivityComponent hands to the view-model factory.
 */
class WorkTagDaoImpl : ViewModelComponentBuilder {
    val database: Any
    val insertionAdapter: Any

    constructor(apiService: ApiService, storage: LocalStorageManager) {
        database = apiService
        insertionAdapter = storage
    }

    constructor(database: WorkDatabase_Impl) {
        this.database = database
        insertionAdapter = WorkTagDao_Impl(database)
    }

    constructor(host: AppComponent, keys: ActivityRetainedComponent) {
        database = host
        insertionAdapter = keys
    }

    /**
     * Both builder setters ignore their argument and return this, so neither the handle nor the
     * lifecycle reaches the built component.
     */
    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    override fun build(): ServiceComponent = ServiceComponent(database as AppComponent, insertionAdapter as ActivityRetainedComponent)

    fun getIdsByTag(str: String): ArrayList<String> {
        // The query comes from Room's pool with one argument slot, which is bound at index 1
        // below. The finally block closes the cursor and returns the query to the pool even when
        // reading fails.
        val acquire = RoomSQLiteQuery.acquire(NativeCore.d(430836326), 1)
        acquire.bindString(1, str)
        (database as WorkDatabase_Impl).assertNotSuspendingTransaction()
        val query = query(database, acquire, false)
        try {
            val arrayList = ArrayList<String>(query.count)
            while (query.moveToNext()) {
                arrayList.add(query.getString(0))
            }
            return arrayList
        } finally {
            query.close()
            acquire.release()
        }
    }

    fun insertWorkTag(q: WorkTag) {
            (database as WorkDatabase_Impl).assertNotSuspendingTransaction()
            database.beginTransaction()
            try {
                (insertionAdapter as WorkTagDao_Impl).insert(q)
                // The transaction is marked successful only if insert returns. endTransaction then
                // commits; if insert threw, it rolls back.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
    }
}
