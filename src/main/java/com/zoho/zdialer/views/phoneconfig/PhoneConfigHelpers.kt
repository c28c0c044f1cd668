package com.zoho.zdialer.views.phoneconfig

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.zdialer.R

/** The failure a rejected promise carries, as the phone config screens read it (`error.error?.message`). */
val Throwable.error: Throwable? get() = this

/** The flag drawable of this two-letter country code. */
fun String.getCountryCode(): Int = com.zoho.voicesdk.utils.getCountryCode(this)

/** The phone config list's title, as its top bar (PhoneConfigListViewLambda9) shows it. */
val phoneConfigListTitle: @Composable () -> Unit = { Text(stringResource(R.string.pc_title)) }
