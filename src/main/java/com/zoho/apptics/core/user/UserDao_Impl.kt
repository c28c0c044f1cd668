/*
 * Serves three unrelated roles chosen by constructor: a Room data access object for
 * AppticsUserInfo rows in AppticsDB, a factory that builds a DefaultScheduler from five providers,
 * or a keyed value store that pushes writes into StateFlowImpl instances. The same five fields
 * hold whatever the chosen constructor stored, and each method casts them back to the types its
 * own role expects. Methods therefore work only on an instance built by the matching constructor.
 * Room reads bind their arguments and hand the query to UserDao_Impl$9 through
 * CoroutinesRoom.execute, while writes go through UserDao_Impl$5 and UserDao_Impl$7.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.zoho.apptics.core.user

import android.os.CancellationSignal
import composebridge.`ComponentActivity$$ExternalSyntheticLambda6`
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import coil.network.RealNetworkObserver
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.jwt.`JwtDao_Impl$2`
import com.zoho.apptics.pns.`PNStatsDao_Impl$1`
import com.zoho.apptics.pns.`PNStatsDao_Impl$2`
import java.util.concurrent.Executor
import javax.inject.Provider
import kotlinx.coroutines.flow.StateFlowImpl

// The field types depend on the constructor used: a Room DAO, a scheduler factory or a keyed state store.
public class UserDao_Impl : Factory<Any> {
  /**
   * Room methods cast this to RoomDatabase and set() casts it to the value map, so they need the
   * database constructor and the map constructor respectively.
   */
  @JvmField
  public val __db: Any

  @JvmField
  public val __insertionAdapterOfAppticsUserInfo: Any

  /**
   * Row updater called through handle() by UserDao_Impl$5; in the map role it is one of the two
   * key-to-flow maps that set() refreshes.
   */
  @JvmField
  public val __updateAdapterOfAppticsUserInfo: Any

  /**
   * Statement run by updateIsCurrentToFalse(); in the map role it is the second flow map.
   */
  @JvmField
  public val __preparedStmtOfUpdateIsCurrentToFalse: Any

  @JvmField
  public val __preparedStmtOfResetUsers: Any

  public constructor(map: Map<String, Any?>) {
    // Copies the entries, so later changes to the caller's map do not reach this store.
    this.__db = LinkedHashMap<String, Any?>(map)
    this.__insertionAdapterOfAppticsUserInfo = LinkedHashMap<String, Any?>()
    // Starts empty, and set() skips any key that has no flow registered here.
    this.__updateAdapterOfAppticsUserInfo = LinkedHashMap<String, Any?>()
    this.__preparedStmtOfUpdateIsCurrentToFalse = LinkedHashMap<String, Any?>()
    this.__preparedStmtOfResetUsers = `ComponentActivity$$ExternalSyntheticLambda6`(2, this)
  }

  public constructor(
    executorProvider: Provider<*>,
    backendRegistryProvider: Provider<*>,
    networkObserver: RealNetworkObserver,
    eventStoreProvider: Provider<*>,
    guardProvider: Provider<*>,
  ) {
    this.__db = executorProvider
    this.__insertionAdapterOfAppticsUserInfo = backendRegistryProvider
    this.__updateAdapterOfAppticsUserInfo = networkObserver
    this.__preparedStmtOfUpdateIsCurrentToFalse = eventStoreProvider
    this.__preparedStmtOfResetUsers = guardProvider
  }

  public constructor(db: AppticsDB) {
    this.__db = db
    this.__insertionAdapterOfAppticsUserInfo = `PNStatsDao_Impl$1`(db, 14)
    this.__updateAdapterOfAppticsUserInfo = `JwtDao_Impl$2`(db, 12)
    this.__preparedStmtOfUpdateIsCurrentToFalse = `PNStatsDao_Impl$2`(db, 4)
    this.__preparedStmtOfResetUsers = `PNStatsDao_Impl$2`(db, 5)
  }

  // Builds the scheduler from the providers passed to the provider constructor.
  public override fun get(): Any {
    // Calls get() on every provider in field order each time, so each scheduler built receives
    // whatever the providers return at that moment.
    val executor = (__db as Provider<*>).get() as Executor
    val registry = (__insertionAdapterOfAppticsUserInfo as Provider<*>).get() as MetadataBackendRegistry
    val service = (__updateAdapterOfAppticsUserInfo as Provider<*>).get() as WorkScheduler
    val store = (__preparedStmtOfUpdateIsCurrentToFalse as Provider<*>).get() as SQLiteEventStore
    val store1 = (__preparedStmtOfResetUsers as Provider<*>).get() as SQLiteEventStore
    return DefaultScheduler(executor, registry, service, store, store1)
  }

  public suspend fun getUserWithAppticsId(appticUserId: String?): AppticsUserInfo? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM AppticsUserInfo WHERE appticsUserId = ?", 1)
    // Binding null gives appticsUserId = NULL, which SQL never treats as true, so a null id always
    // returns null.
    if (appticUserId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, appticUserId)
    }
    // Lets CoroutinesRoom cancel the query when the calling coroutine is cancelled.
    val _cancellationSignal = CancellationSignal()
    val database = __db as RoomDatabase
    val callable = `UserDao_Impl$9`(this, _statement, 1)
    // The false flag runs the read outside a transaction, and the callable releases the statement
    // once it has read the row.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, callable) as AppticsUserInfo?
  }

  public suspend fun getUserWithId(id: String?, orgId: String): AppticsUserInfo? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
        "SELECT * FROM AppticsUserInfo WHERE userId = ? and orgId = ?", 2)
    if (id == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, id)
    }
    _statement.bindString(2, orgId)
    val _cancellationSignal = CancellationSignal()
    val database = __db as RoomDatabase
    val callable = `UserDao_Impl$9`(this, _statement, 0)
    return CoroutinesRoom.execute(database, false, _cancellationSignal, callable) as AppticsUserInfo?
  }

  /** The user of [orgId] (any org when null) with this id. */
  public suspend fun getUser(id: String, orgId: String?): AppticsUserInfo? = getUserWithId(id, orgId ?: "")

  public suspend fun getUserWithRowId(rowId: Int): AppticsUserInfo? {
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppticsUserInfo WHERE rowId = ?", 1)
    // SQLite binds integers as 64-bit, so rowId 7 is bound as 7L.
    _statement.bindLong(1, rowId.toLong())
    return CoroutinesRoom.execute(__db as RoomDatabase, false, CancellationSignal(), `UserDao_Impl$9`(this, _statement, 2)) as AppticsUserInfo?
  }

  public suspend fun currentUser(): AppticsUserInfo? {
    // With no ORDER BY, if several rows have isCurrent = 1, the callable returns whichever row
    // SQLite yields first.
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppticsUserInfo WHERE isCurrent = 1", 0)
    return CoroutinesRoom.execute(__db as RoomDatabase, false, CancellationSignal(), `UserDao_Impl$9`(this, _statement, 3)) as AppticsUserInfo?
  }

  /**
   * Returns the new row id that UserDao_Impl$5 gets from insertAndReturnId.
   */
  public suspend fun insert(userInfo: AppticsUserInfo): Long =
    CoroutinesRoom.execute(__db as RoomDatabase, true, `UserDao_Impl$5`(this, userInfo, 0)) as Long

  public suspend fun updateIsCurrentToFalse() {
    CoroutinesRoom.execute(__db as RoomDatabase, true, `UserDao_Impl$7`(this, 0))
  }

  public suspend fun resetUsers() {
    CoroutinesRoom.execute(__db as RoomDatabase, true, `UserDao_Impl$7`(this, 1))
  }

  // Stores the value and pushes it to any flows observing the same key.
  @Suppress("UNCHECKED_CAST")
  public fun set(value: Any?, key: String) {
    (__db as LinkedHashMap<String, Any?>).put(key, value)
    // The value map is written before either flow is updated, and a null value is stored and
    // emitted like any other.
    val flow = (__updateAdapterOfAppticsUserInfo as LinkedHashMap<String, Any?>).get(key) as StateFlowImpl<Any?>?
    if (flow != null) {
      flow.value = value
    }
    val flow1 = (__preparedStmtOfUpdateIsCurrentToFalse as LinkedHashMap<String, Any?>).get(key) as StateFlowImpl<Any?>?
    if (flow1 != null) {
      flow1.value = value
    }
  }

  public suspend fun updateUser(userInfo: AppticsUserInfo) = update(userInfo)

  public suspend fun update(userInfo: AppticsUserInfo) {
    val database = __db as RoomDatabase
    // classId 1 selects the update branch, which returns Unit, so no count of updated rows is
    // reported.
    val callable = `UserDao_Impl$5`(this, userInfo, 1)
    CoroutinesRoom.execute(database, true, callable)
  }
}
