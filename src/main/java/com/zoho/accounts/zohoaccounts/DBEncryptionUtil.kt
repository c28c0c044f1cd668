package com.zoho.accounts.zohoaccounts

import android.content.Context
import androidx.room.Room
import com.zoho.accounts.zohoaccounts.database.AppDatabase

/**
 * A database once encrypted with SQLCipher is opened plain from now on. SQLCipher is not on this
 * build's class path, so the file is never encrypted and opens as the plain database.
 */
fun toggleDbToDecrypted(context: Context): AppDatabase {
    // Same file name as the plain database, so the returned instance opens that file.
    val builder = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "iamoauthlib.db")
    DBHelper.getDbBuilder(builder, context)
    return builder.build()
}
