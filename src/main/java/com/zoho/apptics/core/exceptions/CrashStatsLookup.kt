/*
 * Looks up the stats row for an exception group's device and user, keyed by the row id and
 * first-attempt timestamp of the stats held in a mutable reference.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB
import kotlin.jvm.internal.Ref

suspend fun getCrashStatsForBatch(
    db: AppticsDB,
    crashGroup: ExceptionGroups,
    nextCrash: Ref.ObjectRef<CrashStats?>,
): CrashStats? {
    // A null held value returns null without querying the DAO.
    return nextCrash.element?.let {
        db.crashDao.getCrash(
            crashGroup.deviceRowId,
            crashGroup.userRowId,
            it.rowId,
            it.firstAttemptTimestamp
        )
    }
}

suspend fun getNonFatalStatsForBatch(
    db: AppticsDB,
    exceptionGroups: ExceptionGroups,
    currentValue: Ref.ObjectRef<NonFatalStats?>,
): NonFatalStats? {
    return currentValue.element?.let {
        db.nonFatalDao.getNonFatal(
            exceptionGroups.deviceRowId,
            exceptionGroups.userRowId,
            it.rowId,
            it.firstAttemptTimestamp
        )
    }
}
