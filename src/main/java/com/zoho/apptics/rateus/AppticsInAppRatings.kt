package com.zoho.apptics.rateus

import android.app.Activity
import android.content.SharedPreferences
import android.util.LongSparseArray
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.zoho.apptics.common.AppticsFlushTasks
import com.zoho.apptics.core.AppticsModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The rate-us module (registered by name in Apptics.init): the server's criteria come in through
 * [AppticsFlushTasks.collectRateUsResponses], its lifecycle listeners count the sessions and screens
 * that they ask for, under [RATE_US_LOCK], and a screen shown once they are met opens the dialog.
 */
internal object AppticsInAppRatings : AppticsModule() {

    /**
     * Guards the criteria and all three progress maps. Read or change them only while holding it.
     */
    @JvmField
    val RATE_US_LOCK = Any()

    /** The criteria, by criteria id. */
    @JvmField
    val criterion = LongSparseArray<AndCriteria>()

    /** Hits so far: by session duration range, by event and by screen name. */
    @JvmField
    val sessionsProgress = HashMap<String, Int>()
    @JvmField
    val eventsProgress = HashMap<EventGroupInfo, Int>()
    @JvmField
    val screensProgress = HashMap<String, Int>()

    @JvmStatic
    @JvmName("getSharedPreferences\$1")
    fun getSharedPreferences(): SharedPreferences = getPreference()

    /** A screen was shown: each criterion that lists it counts one more hit. */
    @JvmStatic
    @JvmName("addScreen\$rateus_release")
    internal fun addScreen(screenName: String) {
        synchronized(RATE_US_LOCK) {
            for (index in 0 until criterion.size()) {
                // A screen listed by several criteria counts once per listing criterion. With two
                // such criteria, one showing adds 2.
                if (criterion.valueAt(index).screensCriteria.containsKey(screenName)) {
                    screensProgress[screenName] = (screensProgress[screenName] ?: 0) + 1
                }
            }
        }
    }

    /**
     * On a screen: the first criterion whose session, screen and event counts are all reached
     * shows the dialog, once.
     */
    @JvmStatic
    @JvmName("showPopupIfCriteriaMet\$rateus_release")
    internal fun showPopupIfCriteriaMet(activity: Activity) {
        // The dialog is a fragment, so other activities never show it.
        if (activity !is FragmentActivity) return
        // The criterion is removed under the lock, so each one shows the dialog at most once, even
        // when two screens check at the same time.
        val criteriaId = synchronized(RATE_US_LOCK) {
            (0 until criterion.size()).firstOrNull { criterion.valueAt(it).isMet() }
                ?.let { criterion.keyAt(it) }?.also { criterion.remove(it) }
        } ?: return
        // The dialog learns from the "criteriaid" argument which criterion was met.
        activity.supportFragmentManager.beginTransaction()
            .add(AppticsInAppRatingsDialog().apply { arguments = bundleOf("criteriaid" to criteriaId) }, "appticsrateus")
            .addToBackStack("appticsrateus").commit()
    }

    private fun AndCriteria.isMet() = reached(sessionCriteria, sessionsProgress) &&
        reached(screensCriteria, screensProgress) && reached(eventsCriteria, eventsProgress)

    /**
     * An empty requirement map counts as reached. A key with no progress yet reads as 0.
     */
    private fun reached(needed: Map<*, *>, progress: Map<*, Int>) =
        needed.all { (key, count) -> (progress[key] ?: 0) >= (count as Number).toInt() }

    override fun getModuleName() = Modules.IN_APP_RATING

    private val appLifeCycle = AppticsInAppRatingsAppLifeCycle()
    private val activityLifeCycle = AppticsInAppRatingsActivityLifeCycle()
    private val fragmentLifeCycle = AppticsInAppRatingsFragmentLifeCycle()

    override fun getModuleAppLifeCycle() = appLifeCycle

    override fun getModuleActivityLifeCycle() = activityLifeCycle

    override fun getModuleFragmentLifeCycle() = fragmentLifeCycle

    /** Listens for the server's criteria (the module updates' rateus reply) from the module's start. */
    override fun onInit() {
        // The collection runs on the main dispatcher in a scope of its own, tied to no activity.
        CoroutineScope(Dispatchers.Main).launch { AppticsFlushTasks.collectRateUsResponses() }
    }
}
