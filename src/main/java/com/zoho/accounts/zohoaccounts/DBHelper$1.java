package com.zoho.accounts.zohoaccounts;

/**
 * DBMigration under the name the analytics database's migrations use (AppticsDBKt): its cases 18
 * and up are the analytics schema's steps.
 */
public final class DBHelper$1 extends DBMigration {
    /**
     * The arguments go unchanged to DBMigration.
     */
    public DBHelper$1(int startVersion, int endVersion, int classId) {
        super(startVersion, endVersion, classId);
    }
}
