/*
 * Runs one batch statement on ANRStats rows chosen by row id: class id 0 adds one to
 * syncFailedCounter, and any other class id deletes the rows. The SQL gets one placeholder per
 * listed id, and the ids are bound in list order from index 1. The statement runs inside a
 * transaction on the owning DAO's database and returns Unit.INSTANCE once it commits.
 */
package com.zoho.apptics.core.exceptions;

import composebridge.Key$$ExternalSyntheticOutline0;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ANRRowIdsCallable implements Callable {
    /**
     * Chooses the statement in call(); only 0 selects the counter update, and every other value
     * falls through to the delete.
     */
    public final int classId;
    public final ANRDao_Impl owner;
    public final ArrayList ids;

    public ANRRowIdsCallable(ANRDao_Impl dao, ArrayList ids, int classId) {
        this.classId = classId;
        this.owner = dao;
        this.ids = ids;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Bind index for the delete branch; SQLite numbers its parameters from 1.
        int bindIndex2 = 1;
        Unit unit = Unit.INSTANCE;
        ANRDao_Impl dao = this.owner;
        switch (this.classId) {
            case 0:
                StringBuilder builder = Key$$ExternalSyntheticOutline0.m_2("UPDATE ANRStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId in (");
                // The placeholder count follows the list size, so three ids give "rowId in
                // (?,?,?)" and bind to positions 1, 2 and 3.
                StringUtil.appendPlaceholders(builder, this.ids.size());
                builder.append(")");
                String sql = builder.toString();
                RoomDatabase roomDatabase = dao.__db;
                SupportSQLiteStatement compileStatement = roomDatabase.compileStatement(sql);
                Iterator idIterator = this.ids.iterator();
                int bindIndex = 1;
                while (idIterator.hasNext()) {
                    Integer id = (Integer) idIterator.next();
                    // A null id is bound as SQL NULL, and because rowId in (NULL) is never true it
                    // matches no row.
                    if (id == null) {
                        compileStatement.bindNull(bindIndex);
                    } else {
                        compileStatement.bindLong(bindIndex, id.intValue());
                    }
                    bindIndex++;
                }
                // The statement is compiled and bound first; if executeUpdateDelete throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the change back.
                roomDatabase.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                StringBuilder builder2 = Key$$ExternalSyntheticOutline0.m_2("DELETE FROM ANRStats WHERE rowId in (");
                StringUtil.appendPlaceholders(builder2, this.ids.size());
                builder2.append(")");
                String sql2 = builder2.toString();
                RoomDatabase roomDatabase2 = dao.__db;
                SupportSQLiteStatement compileStatement2 = roomDatabase2.compileStatement(sql2);
                Iterator idIterator2 = this.ids.iterator();
                while (idIterator2.hasNext()) {
                    Integer id = (Integer) idIterator2.next();
                    if (id == null) {
                        compileStatement2.bindNull(bindIndex2);
                    } else {
                        compileStatement2.bindLong(bindIndex2, id.intValue());
                    }
                    bindIndex2++;
                }
                roomDatabase2.beginTransaction();
                try {
                    compileStatement2.executeUpdateDelete();
                    roomDatabase2.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
