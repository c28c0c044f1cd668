/*
 * Builds and runs a one-off PNStats statement over a caller-given list of row ids. Selector 0
 * deletes those rows, and any other value adds 1 to their syncFailedCounter. The IN list gets one
 * ? per list element, the ids are bound in list order, and the statement runs inside a transaction
 * on the owner's database.
 */
package com.zoho.apptics.pns;

import composebridge.Key$$ExternalSyntheticOutline0;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PNStatsDao_Impl$8 implements Callable {
    // 0 deletes the given rows, otherwise their sync-failed counter is incremented.
    public final int $r8$classId;
    public final PNStatsDao_Impl this$0;
    /**
     * The list holds Integer row ids, and its size sets the number of placeholders. It must not
     * change between building the query and binding.
     */
    public final List val$rows;

    public PNStatsDao_Impl$8(PNStatsDao_Impl requestService, List rows, int classId) {
        this.$r8$classId = classId;
        this.this$0 = requestService;
        this.val$rows = rows;
    }

    @Override
    public final Object call() {
        // This is the 1-based parameter index. Only one branch runs per call, so starting at 1
        // here serves both branches.
        int index = 1;
        Unit unit = Unit.INSTANCE;
        int classId = this.$r8$classId;
        PNStatsDao_Impl requestService = this.this$0;
        List list = this.val$rows;
        switch (classId) {
            case 0:
                StringBuilder builder = Key$$ExternalSyntheticOutline0.m_2("DELETE FROM PNStats WHERE rowId IN (");
                // For rows [4, 9], this adds ?,? and the ids then bind at indices 1 and 2.
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                String query = builder.toString();
                RoomDatabase roomDatabase = (RoomDatabase) requestService.imageLoader;
                // The statement is compiled fresh for each call because its placeholder count
                // depends on the list size, unlike the shared statements used elsewhere.
                SupportSQLiteStatement compileStatement = roomDatabase.compileStatement(query);
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Integer rowId = (Integer) it.next();
                    // A null element binds NULL, which matches no rowId under IN.
                    if (rowId == null) {
                        compileStatement.bindNull(index);
                    } else {
                        compileStatement.bindLong(index, rowId.intValue());
                    }
                    index++;
                }
                roomDatabase.beginTransaction();
                try {
                    // If this throws, setTransactionSuccessful is skipped and endTransaction rolls
                    // back the delete.
                    compileStatement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                // The increment happens in SQL, so the counter changes in the database without
                // being read first; a row at 2 becomes 3.
                StringBuilder updateBuilder = Key$$ExternalSyntheticOutline0.m_2("UPDATE PNStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId IN (");
                StringUtil.appendPlaceholders(updateBuilder, list.size());
                updateBuilder.append(")");
                String updateQuery = updateBuilder.toString();
                RoomDatabase updateDatabase = (RoomDatabase) requestService.imageLoader;
                SupportSQLiteStatement updateStatement = updateDatabase.compileStatement(updateQuery);
                Iterator updateIterator = list.iterator();
                while (updateIterator.hasNext()) {
                    Integer rowId = (Integer) updateIterator.next();
                    // Nulls are bound as NULL here as well, so they update no row.
                    if (rowId == null) {
                        updateStatement.bindNull(index);
                    } else {
                        updateStatement.bindLong(index, rowId.intValue());
                    }
                    index++;
                }
                updateDatabase.beginTransaction();
                try {
                    // If this throws, endTransaction rolls back the increment, since
                    // setTransactionSuccessful is then skipped.
                    updateStatement.executeUpdateDelete();
                    updateDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    updateDatabase.endTransaction();
                }
        }
    }
}
