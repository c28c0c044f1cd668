package com.zoho.apptics.rateus

import android.content.SharedPreferences
import android.util.LongSparseArray
import com.zoho.apptics.core.AppticsModule

/**
 * The rate-us module (registered by name in Apptics.init): its lifecycle listeners count the
 * sessions and screens that the criteria ask for, under [RATE_US_LOCK].
 */
internal object AppticsInAppRatings : AppticsModule() {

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
                if (criterion.valueAt(index).screensCriteria.containsKey(screenName)) {
                    screensProgress[screenName] = (screensProgress[screenName] ?: 0) + 1
                }
            }
        }
    }

    override fun getModuleName() = Modules.IN_APP_RATING

    private val appLifeCycle = AppticsInAppRatingsAppLifeCycle()
    private val activityLifeCycle = AppticsInAppRatingsActivityLifeCycle()
    private val fragmentLifeCycle = AppticsInAppRatingsFragmentLifeCycle()

    override fun getModuleAppLifeCycle() = appLifeCycle

    override fun getModuleActivityLifeCycle() = activityLifeCycle

    override fun getModuleFragmentLifeCycle() = fragmentLifeCycle

    override fun onInit() = Unit
}
