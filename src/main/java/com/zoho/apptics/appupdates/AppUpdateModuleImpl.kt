/*
 * Turns the core module's update response into data for an in-app update prompt.
 * getAppUpdateModuleConfigData and getAppUpdateModuleConfigJSON both suspend on the callback
 * dispatcher until the shared LiveData emits, then detach their observer. The first maps the
 * response to AppticsAppUpdateAlertData, and the second returns the raw JSON.
 * getUpdateDataFromNetwork asks the core to fetch fresh updates, and sendStats reports prompt
 * engagement through the engagement manager. The other helpers give device, installer and Play
 * services facts to callers.
 */
package com.zoho.apptics.appupdates

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.Observer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getAppVersionName
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.di.AppticsCoreGraph
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.resume

internal object AppUpdateModuleImpl: AppticsModule() {

    var updateDataCached: AppticsAppUpdateAlertData? = null
    /**
     * Created on first access from the core graph's application context, so the manager is not
     * built until something needs it.
     */
    val updateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(AppticsCoreGraph.appContext) }
    val sharedPreferences: SharedPreferences by lazy { getPreference() }

    fun currentVersion():Int = Build.VERSION.SDK_INT
    fun getAppUpdateDataFromAppticsModule() = AppticsCoreGraph.appticsModuleUpdates.appUpdatesResponse
    /**
     * Resolves to null when the emitted value is null or its hasupdate flag is false or absent.
     */
    suspend fun getAppUpdateModuleConfigData() : AppticsAppUpdateAlertData? {
        val appUpdateDataFromAppticsModule = getAppUpdateDataFromAppticsModule()
        return withContext(AppticsInAppUpdates.callbackDispatcher) {
            return@withContext suspendCancellableCoroutine { cont ->

                val observer =   object : Observer<JSONObject?> {
                    override fun onChanged(value: JSONObject?) {

                        if(value?.optBoolean("hasupdate")==true){
                            val alertJson = value.optJSONObject("popupinfo")
                            val updateIn = value.optJSONObject("updatedetails")
                            // getString throws a JSONException if updateid, latestversion or
                            // option is missing, while the opt* reads below fall back to empty
                            // strings or zero.
                            val id = value.getString("updateid")
                            val cver = value.getString("latestversion")
                            val ftitle = alertJson?.optString("title") ?: ""
                            val features = alertJson?.optString("description") ?: ""
                            val remindmelater = alertJson?.optString("remindmelater") ?: ""
                            // Falls back to the install-later label when no update-now label is given
                            val updatenow = if(alertJson?.optString("updatenow").isNullOrBlank())
                                (if(alertJson?.optString("installlater").isNullOrBlank()) "" else alertJson?.optString("installlater") ?: "") else alertJson?.optString("updatenow") ?: ""


                            val neverAgain = alertJson?.optString("ignore") ?: ""
                            val option =  value.getString("option")

                            // If updatedetails is absent, the reminder becomes "0" and the force
                            // value becomes 0.
                            val remindme = updateIn?.optString("reminder") ?: "0"
                            val force = updateIn?.optInt("toforce") ?: 0
                            // The popup type is read only for options "1", "2" and "3". Option "4"
                            // gives -1, a missing updatedetails gives -1, and a present
                            // updatedetails without popuptype gives 0, because optInt defaults to
                            // 0.
                            val type = if(value.getString("option") == "1" || value.getString(
                                    "option") == "2" || value.getString("option") == "3"
                            )updateIn?.optInt("popuptype")?:-1 else -1
                            val storeurl = updateIn?.optString("storeurl") ?: ""


                            cont.resume(
                                AppticsAppUpdateAlertData(
                                    id,
                                    cver,
                                    ftitle,
                                    features,
                                    remindmelater,
                                    updatenow,
                                    neverAgain,
                                    option,
                                    remindme,
                                    force,
                                    type,
                                    storeurl
                                )
                            )
                        }else{
                             cont.resume(null)
                        }

                        // Removing the observer after the first value keeps this one-shot. A later
                        // emission would otherwise resume an already resumed continuation, which
                        // throws.
                        appUpdateDataFromAppticsModule.removeObserver(this)
                    }
                }

                // observeForever has no lifecycle owner, so only an explicit removeObserver
                // detaches it. If the LiveData already holds a value, onChanged runs right away.
                appUpdateDataFromAppticsModule.observeForever(observer)

                // Detaches the observer when the caller's coroutine is cancelled before any value
                // arrives.
                cont.invokeOnCancellation {appUpdateDataFromAppticsModule.removeObserver(observer) }
            }
        }
    }

    fun getAppVersionName(): String =  getAppVersionName(AppticsCoreGraph.appContext)

    fun getInstallerPackageName(): String?{
       // getInstallSourceInfo is the API 30+ route, and older releases use the deprecated
       // getInstallerPackageName. Either can give null when no installer is recorded.
       return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
           AppticsCoreGraph.appContext.packageManager.getInstallSourceInfo(AppticsCoreGraph.appContext.packageName)
                .installingPackageName
        } else {
           AppticsCoreGraph.appContext.packageManager.getInstallerPackageName(AppticsCoreGraph.appContext.packageName)
        }

    }

    /**
     * Any result other than SUCCESS, such as missing, outdated or disabled services, yields false.
     */
    fun isGoogleServicesAvailable(context:Context)= GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context,
        GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS

    override fun getModuleName() = Modules.IN_APP_UPDATE

    override fun onInit() = Unit

    override fun getModuleActivityLifeCycle() = null

    override fun getModuleFragmentLifeCycle() = null

    override fun getModuleAppLifeCycle() = null

    /**
     * The engagement spans from the session start time to now. It carries the stat's value, the
     * given sid, and the module's current network and edge status.
     */
    fun sendStats(sid:String,data: AppticsInAppUpdates.AppticsInAppUpdateStats){
        val ustat = data.value
        val arrivalTime = sessionStartTime
        val dmt = AppticsInAppUpdateUpdatesEngagement(ustat, arrivalTime,System.currentTimeMillis(),sid)
        dmt.networkStatus = networkStatus
        dmt.edge = edgeStatus
        engagementManager.processEngagement(dmt)
    }

    /**
     * Uses the same one-shot observer pattern, but returns the emitted JSON as is, or null.
     */
    suspend fun getAppUpdateModuleConfigJSON(): JSONObject? {
        val appUpdateDataFromAppticsModule = getAppUpdateDataFromAppticsModule()
        return withContext(AppticsInAppUpdates.callbackDispatcher) {
            return@withContext suspendCancellableCoroutine { cont ->

                val observer =   object : Observer<JSONObject?> {
                    override fun onChanged(value: JSONObject?) {

                        if(value!=null){
                            cont.resume(value)
                        }else{
                            cont.resume(null)
                        }

                        appUpdateDataFromAppticsModule.removeObserver(this)
                    }
                }

                appUpdateDataFromAppticsModule.observeForever(observer)

                cont.invokeOnCancellation {appUpdateDataFromAppticsModule.removeObserver(observer) }
            }
        }
    }

    suspend fun getUpdateDataFromNetwork():JSONObject?{
        val moduleName = getModuleName()
        val appticsModuleUpdates = AppticsCoreGraph.appticsModuleUpdates
        // When offline, this returns null at once without calling getUpdates.
        if(
        !appticsModuleUpdates.context.isConnected())
            return null
        // getUpdates runs on the IO dispatcher, with the current time in milliseconds passed as
        // cdata.
        return withContext(Dispatchers.IO) {
           appticsModuleUpdates.getUpdates(moduleName, cdata = System.currentTimeMillis())
        }
    }


}
