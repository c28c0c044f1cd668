package com.zoho.accounts.zohoaccounts;

import android.content.Context;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The two accounts migrations that need a context, under the name DBHelper gives them (R8 merged
 * them into one class). classId 2 is 7 to 8, which changes no table; classId 3 is 12 to 13, which
 * adds the LOCATION_META column that the version 17 schema holds and no other step adds.
 */
public final class WorkMigration9To10 extends Migration {
    public final Context context;
    public final int classId;

    public WorkMigration9To10(Context context, int classId) {
        // classId 2 gives 7 to 8 and any other value gives 12 to 13, but only classId 3 changes
        // the table.
        super(classId == 2 ? 7 : 12, classId == 2 ? 8 : 13);
        this.context = context;
        this.classId = classId;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        if (classId == 3) {
            // The column must match the one the version 17 schema expects, or Room's schema check
            // fails when the database is opened.
            database.execSQL("ALTER TABLE `APPUSER` ADD COLUMN LOCATION_META TEXT");
        }
    }
}
