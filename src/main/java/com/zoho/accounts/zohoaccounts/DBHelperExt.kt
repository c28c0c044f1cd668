package com.zoho.accounts.zohoaccounts

/*
 * The calls some screens make on the DBHelper instance; they reach its static helpers.
 */

fun DBHelper.getUser(zuid: String?): UserData? = DBHelper.getUser(zuid)

/**
 * These instance forms forward to the static helpers; addUser also updates an existing row.
 */
fun DBHelper.deleteUser(zuid: String?) = DBHelper.deleteUser(zuid)

fun DBHelper.addUser(userData: UserData) = DBHelper.updateOrAddUser(userData)

val DBHelper.allUsers: ArrayList<UserData> get() = DBHelper.getAllUsers()
