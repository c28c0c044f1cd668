/*
 * Holds the schema migrations as static constants built once at class load, one per step from
 * version 1 through version 10. Each constant joins two consecutive versions, so chaining them
 * covers any jump; for example, going from 3 to 6 needs MIGRATION_3_4, MIGRATION_4_5 and
 * MIGRATION_5_6.
 */
package com.zoho.apptics.core;

import com.zoho.accounts.zohoaccounts.DBHelper$1;

public abstract class AppticsDBKt {
    public static final DBHelper$1 MIGRATION_1_2 = new DBHelper$1(1, 2, 18);
    public static final DBHelper$1 MIGRATION_2_3 = new DBHelper$1(2, 3, 19);
    public static final DBHelper$1 MIGRATION_3_4 = new DBHelper$1(3, 4, 20);
    public static final DBHelper$1 MIGRATION_4_5 = new DBHelper$1(4, 5, 21);
    public static final DBHelper$1 MIGRATION_5_6 = new DBHelper$1(5, 6, 22);
    public static final DBHelper$1 MIGRATION_6_7 = new DBHelper$1(6, 7, 23);
    public static final DBHelper$1 MIGRATION_7_8 = new DBHelper$1(7, 8, 24);
    public static final DBHelper$1 MIGRATION_8_9 = new DBHelper$1(8, 9, 25);
    public static final DBHelper$1 MIGRATION_9_10 = new DBHelper$1(9, 10, 26);

}
