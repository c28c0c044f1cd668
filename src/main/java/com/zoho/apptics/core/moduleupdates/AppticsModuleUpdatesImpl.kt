/*
 * Fetches update data for several modules from the updates endpoint and hands it to observers:
 * rate-us, app update, remote config, cross promotion, screen recording settings and a few
 * tracking flags. fetchAndDispatchUpdates does its work on the IO dispatcher under a mutex. It
 * skips calls that come within a short window after a success, decides whether the stored flag
 * time must be reset to 0, and sends the request through the auth protocol. publishResult turns
 * the outcome into emissions on one SharedFlow and three LiveData fields. It merges fresh sections
 * into a JSON cache in preferences and falls back to cached sections when a key is missing.
 * getUpdates is a separate single-module request that skips the cache and the observers.
 */
package com.zoho.apptics.core.moduleupdates

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.MutableLiveData
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.getAppVersionName
import com.zoho.apptics.core.getJwtEncodedPayloadString
import com.zoho.apptics.core.getProjectId
import com.zoho.apptics.core.getZsoId
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.network.AppticsAuthProtocolImpl
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetworkImpl
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.quartz.ScreenRecordingEventBus
import com.zoho.apptics.core.quartz.ScreenRecordingEventBus.ZAQEvents.InitScreenRecording
import com.zoho.apptics.core.quartz.ZAQData
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.user.AppticsUserManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared state lives in three places: the preference keys updatesInfo, updatesFetchedFor,
 * updatesLang, updatesFetchedVersion, getUpdatesFlagTime and zaqData; the in-memory throttle
 * timestamp and publish flag; and the observable fields that consumers collect or observe.
 */
internal class AppticsModuleUpdatesImpl(
    val context: Context,
    private val preferences: SharedPreferences,
    private val appticsDeviceManager: AppticsDeviceManagerImpl,
    private val appticsAuthProtocol: AppticsAuthProtocolImpl,
    private val appticsUserManager : AppticsUserManagerImpl,
    private val screenRecordingEventBus: ScreenRecordingEventBus
) {


    init {
        // Registers this instance as the user manager's listener. Kotlin runs init blocks and
        // property initializers in declaration order, so this runs before the properties declared
        // below are set.
        appticsUserManager.listener = this
    }

    /**
     * All network and preference work of the bulk fetch runs on this dispatcher through
     * withContext.
     */
    private  val workerDispatcher = Dispatchers.IO
    /**
     * Serializes bulk fetches: a second caller waits for the first, then sees the timestamp set by
     * the first success and returns inside the throttle window.
     */
    private val updatesMutex = Mutex()
    /**
     * Wall-clock time of the last successful bulk fetch. A value of 0 means no success yet in this
     * process, which turns the throttle check off.
     */
    private var lastFetchedTimeStamp : Long = 0
    /**
     * Becomes true after the first publishResult, whatever its outcome; from then on failures
     * publish nothing, so observers keep the last real values. Example: a first call while offline
     * publishes nulls and sets the flag, and a second offline call publishes nothing.
     */
    private val properValuesSetStatus = AtomicBoolean(false)
    /**
     * replay = 0: values are not kept for late collectors, unlike the LiveData fields below, which
     * hold their latest value. The one buffered value lets tryEmit reach a subscribed collector (a
     * flow without a buffer refuses tryEmit whenever one is subscribed).
     */
    val rateUsResponse = MutableSharedFlow<JSONObject?>(replay = 0, extraBufferCapacity = 1)
    /**
     * LiveData keeps the latest section for late observers. postValue is used because
     * publishResult may run on an IO thread; if several posts arrive quickly, only the last is
     * delivered.
     */
    val appUpdatesResponse = MutableLiveData<JSONObject?>()
    val remoteConfigResponse = MutableLiveData<JSONObject?>()
    val crossPromoResponse = MutableLiveData<JSONObject?>()


    /**
     * isForced only resets the flag time to 0; the connectivity check and the throttle window
     * still apply.
     */
    suspend fun fetchAndDispatchUpdates(isForced : Boolean) {

        // The offline check comes before the mutex and the dispatcher switch, so an offline caller
        // never waits for a running fetch.
        if (!context.isConnected()) {
            if (!properValuesSetStatus.get()) publishResult(
                appticsResponse = AppticsResponse.apiFailureResponse(),
                moduleIds = listOf(),
                lang = "",
                fetchTime = 0,
                userInfo =  appticsUserManager.getCurrentUser()
            )
            return
        }

        withContext(workerDispatcher) {
            updatesMutex.withLock {

                // Throttle example: after a success at 100000 ms, a call at 110000 ms sees a gap
                // of 10000, which is below the 15000 ms window, so it returns without publishing
                // anything.
                if(lastFetchedTimeStamp != 0L &&
                    (System.currentTimeMillis() - lastFetchedTimeStamp <  TEN_SECONDS_IN_MS)){
                    return@withContext
                }

                // 4 is always requested along with the ids of the enabled modules
                val moduleIds = mutableListOf(4)

                // A flag time of 0 is sent as flagtime in place of the time of the last success;
                // each check below can force 0 in the same way.
                if (isForced) setFlagTime(0L)

                AppticsModule.getModuleId(AppticsModule.Modules.IN_APP_RATING)?.let { moduleIds.add(it.toInt()) }
                AppticsModule.getModuleId(AppticsModule.Modules.REMOTE_CONFIG)?.let { moduleIds.add(it.toInt()) }
                AppticsModule.getModuleId(AppticsModule.Modules.IN_APP_UPDATE)?.let { moduleIds.add(it.toInt()) }
                AppticsModule.getModuleId(AppticsModule.Modules.CROSS_PROMOTION)?.let { moduleIds.add(it.toInt()) }

                // The stored value is the comma-joined id list from the last success. A requested
                // id not found in it, by a substring test on that string, resets the flag time.
                val fetchedFor = preferences.getString("updatesFetchedFor", "") ?: ""
                moduleIds.forEach { moduleId ->
                    if (!fetchedFor.contains(moduleId.toString()))
                        setFlagTime(0L)
                }

                val versionUsedForCaching =
                    preferences.getString("updatesFetchedVersion", "")
                // An app version name that differs from the one stored at the last success also
                // resets the flag time, as does a language change below.
                if (versionUsedForCaching != getAppVersionName(context)) setFlagTime(0L)

                val configuration: Configuration = context.resources.configuration
                val locale: LocaleListCompat =
                    LocaleListCompat.wrap(configuration.locales)
                // Takes the first configured locale's toString, such as en_US, or en when the list
                // is empty; the single-module request uses the same rule.
                val lang = if (locale.isEmpty()) "en" else locale.get(0).toString()

                val usedLanguage = preferences.getString("updatesLang", "")
                if ((usedLanguage ?: "") != lang) setFlagTime(0L)

                val userInfo = appticsUserManager.getCurrentUser()

                val appticsDeviceInfo = appticsDeviceManager.getCurrentDeviceInfo()

                var appticsResponse : AppticsResponse

                // Without device info there is nothing to authenticate with, so the call publishes
                // a failure (only before the first publish) and stops.
                if (appticsDeviceInfo == null) {
                    if (!properValuesSetStatus.get()) publishResult(
                        appticsResponse = AppticsResponse.apiFailureResponse(),
                        moduleIds = listOf(),
                        lang = "",
                        fetchTime = 0,
                        userInfo =  userInfo
                    )
                    return@withContext
                }

                // Captured before the request is sent; on success, publishResult stores this start
                // time, not the completion time, as the next flag time.
                val fetchTime = System.currentTimeMillis()

                appticsResponse =
                    appticsAuthProtocol.makeNetworkRequestWithAuth(appticsDeviceInfo.rowId, -1) { networkOperationExecutor, authToken, deviceInfo, _ ->
                        val params = JSONObject().apply {
                            put("appversionid", deviceInfo.appticsAppVersionId)
                            put("osversionid", deviceInfo.osVersionId)
                            // Read here, after all the resets above, so a reset made in this call
                            // already applies to this request.
                            put("flagtime", preferences.getLong("getUpdatesFlagTime", 0L))
                            put("apilevel", Build.VERSION.SDK_INT)
                            put("languagecode", lang)
                            put("moduleids", moduleIds)
                        }

                        networkOperationExecutor.execute(
                            AppticsHttpService.getUpdates(
                                "Bearer $authToken",
                                appticsMapId = deviceInfo.appticsMapId,
                                appticsApid = deviceInfo.appticsApid,
                                appticsDeviceId = deviceInfo.deviceId,
                                getJwtEncodedPayloadString(context, params.toString()),
                                appticsZsoId = getZsoId(),
                                zohoProjectId = getProjectId(),
                                frameworkId = deviceInfo.appticsFrameworkId,
                                appticsAppVersionID = deviceInfo.appticsAppVersionId,
                                orgId = userInfo?.appticsOrgId
                            )
                        )
                    }
                // Only a success moves the throttle timestamp, so a failed fetch can be retried at
                // once.
                if (appticsResponse.isSuccess) {
                    lastFetchedTimeStamp = System.currentTimeMillis()
                }
                publishResult(appticsResponse, moduleIds, lang, fetchTime, userInfo)
            }
        }
    }

    private fun publishResult(
        appticsResponse: AppticsResponse,
        moduleIds: List<Int>,
        lang: String,
        fetchTime: Long,
        userInfo: AppticsUserInfo?
    ) {

        DebugLogger.debug("AppticsModuleUpdate: publishing results")

        // On success, each of the four sections is emitted from the response if present, otherwise
        // from the cached JSON, otherwise as null.
        val responseSuccess = appticsResponse.isSuccess
        val response = appticsResponse.dataJson
        val oldData: JSONObject?

        if (responseSuccess) {

            DebugLogger.debug("AppticsModuleUpdate: publishing success response from network")


            val oldDataString = preferences.getString("updatesInfo", null)
            oldData =  if (oldDataString!= null) JSONObject(oldDataString) else null

            // When there is no cache yet, the whole response becomes the cache and oldData stays
            // null, so the per-section merges below are skipped on this first success.
            if (oldData == null) {
                preferences.edit().putString("updatesInfo", response.toString()).apply()
            }

            // These four writes record what this success covered; the next fetch compares against
            // them to decide whether to reset the flag time.
            setFlagTime(fetchTime)
            preferences.edit().putString("updatesFetchedFor", moduleIds.joinToString(",")).apply()
            preferences.edit().putString("updatesLang", lang).apply()
            preferences.edit()
                .putString("updatesFetchedVersion", getAppVersionName(context)).apply()

            // The flags below are written to the core preference store only when their key is
            // present; if a key is absent, the earlier stored value stays in place.
            if (response.has("timezone")) {
                val timezone = response.getString("timezone")
                AppticsCoreGraph.getCorePreference().edit()
                    .putString("timezone_pref", timezone).apply()
            }
            if (response.has("versionarchivestatus")) {
                val isArchived = response.getBoolean("versionarchivestatus")
                AppticsCoreGraph.getCorePreference().edit()
                    .putBoolean("is_version_archived", isArchived).apply()
            }
            if (response.has("errortracking")) {
                val isErrorTracked = response.getBoolean("errortracking")
                AppticsCoreGraph.getCorePreference().edit()
                    .putBoolean("error_tracking_status", isErrorTracked).apply()
            }
            if (response.has("customergrouptracking")) {
                val isCustomerTracked = response.getBoolean("customergrouptracking")
                // Runs detached on IO and is not awaited, so the user row update may finish after
                // publishResult returns. A user with an empty orgId is left unchanged.
                CoroutineScope(Dispatchers.IO).launch {
                    userInfo?.let { userInfo ->
                        if(userInfo.orgId.length > 0) {
                            userInfo.isCustomerTracked = isCustomerTracked
                            safeDbCall(appticsUserManager.appticsDB) {
                                it.userDao().updateUser(userInfo)
                            }
                        }
                    }
                }
            }
            if (response.has("engagementtracking")) {
                val isEngagementTracked = response.getBoolean("engagementtracking")
                AppticsCoreGraph.getCorePreference().edit()
                    .putBoolean("engagement_tracking_status", isEngagementTracked).apply()
            }
            // If quartzworkspace, quartzdepartment or quartzdomain is missing, getString throws;
            // the catch then skips both saving zaqData and emitting the event.
            if(response.has("quartzenabled") && response.getBoolean("quartzenabled")) {
                try{
                    val workspaceName = response.getString("quartzworkspace")
                    val deptName = response.getString("quartzdepartment")
                    val transformUrl = response.getString("quartzdomain")
                    val zaqData = ZAQData(workspaceName, deptName, transformUrl)
                    preferences.edit().apply{
                        putString("zaqData", JSONObject().apply {
                            put("workspaceName", workspaceName)
                            put("deptName", deptName)
                            put("transformUrl", transformUrl)
                        }.toString())
                    }.apply()
                    // The saved zaqData lets a later failed first publish still start screen
                    // recording with these values.
                    screenRecordingEventBus._eventBus.tryEmit(InitScreenRecording(zaqData))
                }catch (t : Throwable){

                }
            }
            else{
                // When quartzenabled is absent or false, the saved screen recording settings are
                // dropped.
                preferences.edit().apply{
                    remove("zaqData")
                }.apply()
            }


            if (response.has("rateus")) {
                DebugLogger.debug("AppticsModuleUpdate: rateus key available in response")
                val rateUsResponse = response.getJSONObject("rateus")
                DebugLogger.debug("AppticsModuleUpdate: $rateUsResponse")
                // The logged tryEmit result is false only when a subscriber has not yet taken the
                // one buffered value. With no subscriber it returns true and the value is lost,
                // since replay is 0.
                DebugLogger.debug(
                    "AppticsModuleUpdate: Tried emitting rateus json with result, " +
                            this.rateUsResponse
                                .tryEmit(rateUsResponse)
                )
                // Replaces the cached rateus section with the fresh one; the cache is written back
                // once, after all four sections are handled.
                oldData?.let {data ->
                    if (data.has("rateus")) {
                        data.remove("rateus")
                    }
                    data.put("rateus", rateUsResponse)
                }
            } else {
                DebugLogger.debug("AppticsModuleUpdate: rateus key not found in response")
                // With no fresh rateus, this tries to emit the cached section if there is one,
                // otherwise null, so each successful publish makes one emission attempt.
                if (oldData != null && oldData.has("rateus")) {
                    DebugLogger.debug("AppticsModuleUpdate: rateus key is available in cached response")
                    DebugLogger.debug(
                        "AppticsModuleUpdate: Tried emitting rateus json with result, " +
                                rateUsResponse.tryEmit(oldData.getJSONObject("rateus"))
                    )
                } else {
                    DebugLogger.debug("AppticsModuleUpdate: Emitting null")
                    DebugLogger.debug("AppticsModuleUpdate: Tried emitting rateus json with result, " + rateUsResponse.tryEmit(null))
                }
            }

            // Follows the same order as rateus (fresh, then cached, then null), but posts to
            // LiveData.
            if (response.has("appupdate")) {
                val appUpdateResponse = response.getJSONObject("appupdate")
                appUpdatesResponse.postValue(appUpdateResponse)
                oldData?.let {data ->
                    if (data.has("appupdate")) {
                        data.remove("appupdate")
                    }
                    data.put("appupdate", appUpdateResponse)
                }
            } else {
                if (oldData != null && oldData.has("appupdate")) {
                    appUpdatesResponse.postValue(oldData.getJSONObject("appupdate"))
                } else {
                    appUpdatesResponse.postValue(null)
                }
            }

            if (response.has("remoteconfig")) {
                val remoteConfigResponse = response.getJSONObject("remoteconfig")
                this.remoteConfigResponse.postValue(remoteConfigResponse)
                oldData?.let {data ->
                    if (data.has("remoteconfig")) {
                        data.remove("remoteconfig")
                    }
                    data.put("remoteconfig", remoteConfigResponse)
                }
            } else {
                if (oldData != null && oldData.has("remoteconfig")) {
                    remoteConfigResponse.postValue(oldData.getJSONObject("remoteconfig"))
                } else {
                    remoteConfigResponse.postValue(null)
                }
            }

            if (response.has("crosspromo")) {
                val crossPromoResponse = response.getJSONObject("crosspromo")
                this.crossPromoResponse.postValue(crossPromoResponse)
                oldData?.let {data ->
                    if (data.has("crosspromo")) {
                        data.remove("crosspromo")
                    }
                    data.put("crosspromo", crossPromoResponse)
                }
            } else {
                if (oldData != null && oldData.has("crosspromo")) {
                    crossPromoResponse.postValue(oldData.getJSONObject("crosspromo"))
                } else {
                    crossPromoResponse.postValue(null)
                }
            }
            // Writes the merged cache back. Sections and other keys absent from the response keep
            // their cached values, so the cache only gains or refreshes entries.
            if (oldData != null) {
                preferences.edit().putString("updatesInfo", oldData.toString()).apply()
            }

        } else {
            // data from network not fetched
            if (!properValuesSetStatus.get()) {
                // A failure after an earlier publish leaves observers as they are; only a failure
                // on the first publish sends nulls to all four outputs.
                DebugLogger.debug("AppticsModuleUpdate: Emitting null")
                rateUsResponse.tryEmit(null)
                appUpdatesResponse.postValue(null)
                remoteConfigResponse.postValue(null)
                crossPromoResponse.postValue(null)

                // Still emitting the cached ZAQ params
                try{
                    // Cached ZAQ settings from an earlier success are replayed so screen recording
                    // can still start; a parse failure is swallowed.
                    val preferencesZaqParams = preferences.getString("zaqData", null)
                    preferencesZaqParams?.let {zaqJsonStr ->
                        ZAQData.fromJson(zaqJsonStr)?.let { zaqParams ->
                            screenRecordingEventBus._eventBus.tryEmit(InitScreenRecording(zaqParams))
                        }
                    }
                }catch (t: Throwable){

                }
            }
        }
        // Set after every publish, success or failure, which stops null-publishing on later
        // failures.
        properValuesSetStatus.set(true)
    }

    /**
     * The bulk request reads this stored value when it builds its parameters; 0 is the reset
     * value.
     */
    private fun setFlagTime(time: Long) {
        preferences.edit().putLong("getUpdatesFlagTime", time).apply()
    }


    /**
     * Builds a request for one module with flagtime 0 and only that module's id, without the extra
     * id 4 that the bulk fetch adds; the user's org id is read at call time.
     */
    private suspend fun fetchUpdatesForModuleInternal(
        appticsModule: AppticsModule.Modules,
        networkOperationExecutor: AppticsNetworkImpl,
        authToken: String,
        deviceInfo : AppticsDeviceInfo
    ): AppticsResponse {
        return networkOperationExecutor.execute (
                AppticsHttpService.getUpdates(
                    bearerToken = "Bearer $authToken",
                    appticsMapId = deviceInfo.appticsMapId,
                    appticsApid = deviceInfo.appticsApid,
                    appticsDeviceId = deviceInfo.deviceId,
                    jwtEncryptedPayload = getJwtEncodedPayloadString(
                        context = context,
                        payloadString = JSONObject().apply {
                            put("appversionid", deviceInfo.appticsAppVersionId)
                            put("osversionid", deviceInfo.osVersionId)
                            put("flagtime", 0L)
                            put("apilevel",Build.VERSION.SDK_INT)
                            val locale = LocaleListCompat.wrap(context.resources.configuration.locales)
                            put("languagecode", if (locale.isEmpty()) "en" else locale.get(0).toString())
                            put("moduleids", listOf(appticsModule.moduleId))
                        }.toString()
                    ),
                    appticsZsoId = getZsoId(),
                    zohoProjectId = getProjectId(),
                    frameworkId = deviceInfo.appticsFrameworkId,
                    appticsAppVersionID = deviceInfo.appticsAppVersionId,
                    orgId = appticsUserManager.getCurrentUser()?.appticsOrgId
                )
            )
    }


    /** One module's updates, asked at once (the module's own check); null when they can't be fetched. */
    suspend fun getUpdates(appticsModule: AppticsModule.Modules, cdata: Long): JSONObject? {
        // Returns null when there is no device info, and also for any failed response. This path
        // changes neither the cache, nor the throttle, nor the observers.
        val deviceInfo = appticsDeviceManager.getCurrentDeviceInfo() ?: return null
        val response = appticsAuthProtocol.makeNetworkRequestWithAuth(deviceInfo.rowId, -1) { network, token, info, _ ->
            fetchUpdatesForModuleInternal(appticsModule, network, token, info)
        }
        return if (response.isSuccess) response.dataJson else null
    }

    companion object {
        /**
         * Window of 15000 ms after a success during which fetchAndDispatchUpdates returns early.
         */
        private const val TEN_SECONDS_IN_MS = 15000
    }
}
