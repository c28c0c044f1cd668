package io.ktor.http

import android.content.Context

/**
 * The app's version name (empty when the package can't be read), which the accounts SDK's launch sync compares with
 * the version it last synced (LogsListViewTasks' syncIamSession). R8 placed it in this package.
 */
val Context.appVersion: String
    get() = runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull().orEmpty()
