@file:JvmName("UtilsKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.apptics.core

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.Log
import androidx.room.Room
import com.zoho.apptics.core.di.AppticsCoreGraph
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher

/**
 * The project's settings: each value the SDK reads (base URL, ids, keys) comes from here. The server
 * may be pointed elsewhere with the system property "apptics.baseUrl", and the key its requests are
 * encrypted for given with "apptics.rsaKey" (base64 X.509).
 */
internal class AppticsSettings : AppticsResourceProcessor() {
    override fun getAppticsBaseUrl(): String = System.getProperty("apptics.baseUrl") ?: super.getAppticsBaseUrl()

    override fun getAppticsRsaKey(): String = System.getProperty("apptics.rsaKey") ?: super.getAppticsRsaKey()
}

private val settings = AppticsSettings()

fun Context.getAppticsDataProcessor(): AppticsResourceProcessor = settings

fun getAppticsDataProcessor(): AppticsResourceProcessor = settings

@get:JvmName("appticsDataProcessorValue")
internal val appticsDataProcessor: AppticsResourceProcessor
    get() = settings

@get:JvmName("zsoIdValue")
internal val zsoId: String
    get() = settings.appticsPortalId

@get:JvmName("projectIdValue")
internal val projectId: String
    get() = settings.appticsProjectId

internal fun getZsoId(): String = zsoId

internal fun getProjectId(): String = projectId

/** Opens the one Apptics database on first use; a failing call gives null instead of throwing. */
@JvmName("safeDbCallOn")
suspend fun <T> AppticsDBWrapperImpl.safeDbCall(block: suspend AppticsDB.(AppticsDB) -> T): T? = try {
    val db = synchronized(AppticsDBWrapperImpl::class.java) {
        AppticsDBWrapperImpl.INSTANCE ?: Room.databaseBuilder(AppticsCoreGraph.appContext, AppticsDB::class.java, "apptics.db")
            .addMigrations(
                AppticsDBKt.MIGRATION_1_2, AppticsDBKt.MIGRATION_2_3, AppticsDBKt.MIGRATION_3_4,
                AppticsDBKt.MIGRATION_4_5, AppticsDBKt.MIGRATION_5_6, AppticsDBKt.MIGRATION_6_7,
                AppticsDBKt.MIGRATION_7_8, AppticsDBKt.MIGRATION_8_9, AppticsDBKt.MIGRATION_9_10
            )
            .build().also { AppticsDBWrapperImpl.INSTANCE = it }
    }
    db.block(db)
} catch (e: Exception) {
    if (AppticsModule.showLogState) Log.e("Apptics Debug", "AppticsDB", e)
    null
}

suspend fun <T> safeDbCall(wrapper: AppticsDBWrapperImpl, block: suspend AppticsDB.(AppticsDB) -> T): T? = wrapper.safeDbCall(block)

/** The same call with a DB task object (a `suspend (AppticsDB) -> T` class) in place of a lambda. */
@kotlin.internal.LowPriorityInOverloadResolution
@JvmName("safeDbCallTask")
suspend fun <T> safeDbCall(wrapper: AppticsDBWrapperImpl, task: suspend (AppticsDB) -> T): T? = wrapper.safeDbCall { task(it) }

@get:JvmName("isConnectedValue")
val Context.isConnected: Boolean
    get() = isConnected(this)

fun Context.isConnected(): Boolean = isConnected(this)

@JvmName("isConnectedTo")
fun isConnected(context: Context): Boolean = try {
    val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
    info != null && info.isConnected
} catch (e: Exception) {
    false
}

/** The payload as an unsigned JWT: base64url(header).base64url(payload). */
fun Context.getJwtEncodedPayloadString(payloadString: String): String = getJwtEncodedPayloadString(this, payloadString)

@JvmName("jwtEncodedPayloadString")
fun getJwtEncodedPayloadString(context: Context, payloadString: String): String {
    val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    val header = Base64.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray(), flags)
    return header + "." + Base64.encodeToString(payloadString.toByteArray(), flags) + "."
}

fun gzippedString(context: Context, value: String): String {
    val out = ByteArrayOutputStream()
    GZIPOutputStream(out).use { it.write(value.toByteArray()) }
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}

/** Encrypts with the project's RSA key; gives null when the key does not parse. */
fun Context.rsaEncrypt(value: String): String? = rsaEncrypt(this, value)

@JvmName("rsaEncryptWith")
fun rsaEncrypt(context: Context, value: String): String? = try {
    val key = KeyFactory.getInstance("RSA")
        .generatePublic(X509EncodedKeySpec(Base64.decode(settings.appticsRsaKey, Base64.DEFAULT)))
    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
    cipher.init(Cipher.ENCRYPT_MODE, key)
    Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
} catch (e: Exception) {
    if (AppticsModule.showLogState) Log.e("Apptics Debug", "rsaEncrypt", e)
    null
}

fun Context.getTotalRAM(): String = getTotalRAM(this)

@JvmName("totalRAM")
fun getTotalRAM(context: Context): String {
    val info = ActivityManager.MemoryInfo()
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
    return (info.totalMem / (1024 * 1024)).toString()
}

fun getTotalROM(): String {
    val stat = StatFs(Environment.getDataDirectory().path)
    return (stat.blockCountLong * stat.blockSizeLong / (1024 * 1024)).toString()
}

fun Context.getServiceProvider(): String = getServiceProvider(this)

@JvmName("serviceProvider")
fun getServiceProvider(context: Context): String =
    (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""

fun Context.getAppVersionName(): String = getAppVersionName(this)

@JvmName("appVersionName")
fun getAppVersionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

fun getBatteryLevel(context: Context): Int {
    val intent: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
    val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
    return if (level < 0 || scale <= 0) -1 else level * 100 / scale
}

fun getDeviceModel(): String = Build.MODEL

enum class AppticsDeviceType(val value: String) { MOBILE("mobile"), TABLET("tablet") }

fun Context.getDeviceType(): AppticsDeviceType =
    if (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE)
        AppticsDeviceType.TABLET else AppticsDeviceType.MOBILE

fun String.showApppticsLog() {
    if (AppticsModule.showLogState) Log.d("Apptics Debug", this)
}

fun debugLog(message: String) {
    if (AppticsModule.showLogState) Log.d("Apptics Debug", message)
}

fun errorLog(tag: String, e: Throwable) {
    if (AppticsModule.showLogState) Log.e("Apptics Debug", tag, e)
}
