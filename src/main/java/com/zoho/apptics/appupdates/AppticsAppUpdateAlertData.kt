/*
 * Holds one update alert's texts, reminder and force settings, alert type and store link. It is
 * Parcelable through @Parcelize, so it can travel inside Android Bundles.
 */
package com.zoho.apptics.appupdates

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppticsAppUpdateAlertData internal constructor(
    val updateId: String,
    val currentVersion: String,
    val featureTitle: String,
    val features:String,
    val remindMeLaterText:String,
    val updateNowText:String,
    val neverAgainText:String,
    val option:String,
    val reminderDays:String,
    val forceInDays:Int,
    val alertType:Int,
    val customStoreUrl:String): Parcelable
