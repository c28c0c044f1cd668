package com.zoho.apptics.core.user

import android.os.CancellationSignal
import androidx.activity.`ComponentActivity$$ExternalSyntheticLambda6`
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import coil.network.RealNetworkObserver
import coil.request.RequestService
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
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.StateFlowImpl

// The field types depend on the constructor used: a Room DAO, a scheduler factory or a keyed state store.
public class UserDao_Impl : Factory<Any> {
  @JvmField
  public val __db: Any

  @JvmField
  public val __insertionAdapterOfAppticsUserInfo: Any

  @JvmField
  public val __updateAdapterOfAppticsUserInfo: Any

  @JvmField
  public val __preparedStmtOfUpdateIsCurrentToFalse: Any

  @JvmField
  public val __preparedStmtOfResetUsers: Any

  /**
   * Copies the initial map, so later set() calls never write into the caller's map. The two flow
   * maps start empty.
   */
  public constructor(map: Map<String, Any?>) {
    this.__db = LinkedHashMap<String, Any?>(map)
    this.__insertionAdapterOfAppticsUserInfo = LinkedHashMap<String, Any?>()
    this.__updateAdapterOfAppticsUserInfo = LinkedHashMap<String, Any?>()
    this.__preparedStmtOfUpdateIsCurrentToFalse = LinkedHashMap<String, Any?>()
    this.__preparedStmtOfResetUsers = `ComponentActivity$$ExternalSyntheticLambda6`(2, this)
  }

  /**
   * Only instances built with this constructor can serve get(). On the other two, the casts there
   * throw ClassCastException.
   */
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

  /**
   * getUserWithAppticsId, getUserWithId and update need this constructor, because they cast __db
   * to RoomDatabase.
   */
  public constructor(db: AppticsDB) {
    this.__db = db
    this.__insertionAdapterOfAppticsUserInfo = `PNStatsDao_Impl$1`(db, 14)
    this.__updateAdapterOfAppticsUserInfo = `JwtDao_Impl$2`(db, 12)
    this.__preparedStmtOfUpdateIsCurrentToFalse = `PNStatsDao_Impl$2`(db, 4)
    this.__preparedStmtOfResetUsers = `PNStatsDao_Impl$2`(db, 5)
  }

  // Builds the scheduler from the providers passed to the provider constructor.
  public override fun get(): Any {
    val executor = (__db as Provider<*>).get() as Executor
    val registry = (__insertionAdapterOfAppticsUserInfo as Provider<*>).get() as MetadataBackendRegistry
    val service = (__updateAdapterOfAppticsUserInfo as RealNetworkObserver).get() as RequestService
    val store = (__preparedStmtOfUpdateIsCurrentToFalse as Provider<*>).get() as SQLiteEventStore
    // The fourth and fifth providers must both yield a SQLiteEventStore, and they are passed to
    // DefaultScheduler in that order.
    val store1 = (__preparedStmtOfResetUsers as Provider<*>).get() as SQLiteEventStore
    return DefaultScheduler(executor, registry, service, store, store1)
  }

  public fun getUserWithAppticsId(appticUserId: String?, continuation: SuspendLambda): Any? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(1, "SELECT * FROM AppticsUserInfo WHERE appticsUserId = ?")
    // A null id binds SQL NULL. "appticsUserId = NULL" matches no row in SQL, so the lookup yields
    // null.
    if (appticUserId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, appticUserId)
    }
    val _cancellationSignal = CancellationSignal()
    val database = __db as RoomDatabase
    val callable = `UserDao_Impl$9`(this, _statement, 1)
    // The query runs with a cancellation signal, so cancelling the coroutine can abort it.
    return Room.Companion.execute(database, _cancellationSignal, callable, continuation)
  }

  public fun getUserWithId(id: String?, orgId: String, continuation: SuspendLambda): Any? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(2,
        "SELECT * FROM AppticsUserInfo WHERE userId = ? and orgId = ?")
    if (id == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, id)
    }
    // orgId is non-null, so it is bound without a null check.
    _statement.bindString(2, orgId)
    val _cancellationSignal = CancellationSignal()
    val database = __db as RoomDatabase
    val callable = `UserDao_Impl$9`(this, _statement, 0)
    return Room.Companion.execute(database, _cancellationSignal, callable, continuation)
  }

  // Stores the value and pushes it to any flows observing the same key.
  @Suppress("UNCHECKED_CAST")
  public fun set(value: Any?, key: String) {
    (__db as LinkedHashMap<String, Any?>).put(key, value)
    // A key found in neither flow map is still stored. When both maps hold a flow for the key,
    // both receive the value.
    val flow = (__updateAdapterOfAppticsUserInfo as LinkedHashMap<String, Any?>).get(key) as StateFlowImpl<Any?>?
    if (flow != null) {
      flow.value = value
    }
    val flow1 = (__preparedStmtOfUpdateIsCurrentToFalse as LinkedHashMap<String, Any?>).get(key) as StateFlowImpl<Any?>?
    if (flow1 != null) {
      flow1.value = value
    }
  }

  public fun update(userInfo: AppticsUserInfo, continuation: ContinuationImpl): Any? {
    val database = __db as RoomDatabase
    val callable = `UserDao_Impl$5`(this, userInfo, 1)
    // true runs the callable as a transaction, matching the beginTransaction in UserDao_Impl$5.
    return Room.Companion.execute(database, true, callable, continuation)
  }
}
