/*
 * Builds and hands out the core services of the SDK as one process-wide set, each created on first
 * read through Kotlin's lazy delegate and then reused. Every constructor pulls its collaborators
 * from sibling properties, so reading one top-level member such as the lifecycle dispatcher or the
 * sync manager builds the whole chain beneath it in dependency order, whatever the declaration
 * order. The shared state is the application context, the "apptics-core" preferences and the
 * database wrapper, which most services receive. appContext must be assigned before any of these
 * are read, since almost every chain reaches it.
 */
package com.zoho.apptics.core.di

import android.content.Context
import android.content.SharedPreferences

import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.CrashListener
import com.zoho.apptics.core.DBKey
import com.zoho.apptics.core.DebugViewImpl
import com.zoho.apptics.core.LiveTrackImpl
import com.zoho.apptics.core.ResetAppticsImpl
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.engage.AppticsEngagementManagerImpl
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.exceptions.ANRManagerImpl
import com.zoho.apptics.core.exceptions.AppticsUncaughtExceptionHandler
import com.zoho.apptics.core.exceptions.ExceptionManagerImpl
import com.zoho.apptics.core.featureFlags.FeatureFlagsImpl
import com.zoho.apptics.core.feedback.FeedbackManagerImpl
import com.zoho.apptics.core.jwt.AppticsJwtManagerImpl
import com.zoho.apptics.core.jwt.FreshTokenGenerator
import com.zoho.apptics.core.jwt.TokenRefresher
import com.zoho.apptics.core.lifecycle.LifeCycleDispatcher
import com.zoho.apptics.core.migration.AppticsMigrationImpl
import com.zoho.apptics.core.moduleupdates.AppticsModuleUpdatesImpl
import com.zoho.apptics.core.network.AppticsAuthProtocolImpl
import com.zoho.apptics.core.network.AppticsNetworkImpl
import com.zoho.apptics.core.quartz.ScreenRecordingEventBus
import com.zoho.apptics.core.remotelogging.RemoteLogsManagerImpl
import com.zoho.apptics.core.sync.SyncManagerImpl
import com.zoho.apptics.core.user.AppticsUserManagerImpl
import com.zoho.apptics.pns.NotificationServiceManager

object AppticsCoreGraph {
    /**
     * Must be set before first use; reading it unset, directly or through any lazy member that
     * touches it, throws UninitializedPropertyAccessException, and because lazy does not cache a
     * failed initializer, that member can be read again once this is assigned.
     */
    @JvmStatic
    lateinit var appContext: Context

    /**
     * The property above already produces a JVM getter named getAppContext, so this function is
     * renamed for Java callers to avoid a clashing signature.
     */
    @JvmName("appContextOf")
    fun getAppContext(): Context = appContext

    /**
     * Renamed for the same reason: the getter of corePreference already takes the
     * getCorePreference name.
     */
    @JvmName("corePreferenceOf")
    fun getCorePreference(): SharedPreferences = corePreference

    /**
     * Shared by the token generator and the token refresher, so both see the same flag instance.
     */
    private val featureFlag by lazy {
        FeatureFlagsImpl()
    }

    private val appticsMigration by lazy {
        AppticsMigrationImpl(appContext)

    }

    private val appticsNetwork by lazy {
        // Fails early if appContext has not been set yet
        appContext
        AppticsNetworkImpl()

    }

    private val dbKey by lazy {
        // Makes sure the core preference is initialised before the key
        corePreference
        DBKey()
    }
    /**
     * The first read here builds dbKey, which in turn forces corePreference, so the preferences
     * are obtained before the key and the database are created.
     */
    val appticsDB by lazy {
        AppticsDBWrapperImpl(dbKey, appContext)
    }

    private val debugView by lazy {
        DebugViewImpl()
    }

    private val liveTrackImpl by lazy {
        LiveTrackImpl()
    }

    /**
     * Private-mode preferences shared by most services; every lazy below receives this same
     * instance, so a value one service writes is visible to the others.
     */
    val corePreference: SharedPreferences by lazy {
         appContext.getSharedPreferences("apptics-core", Context.MODE_PRIVATE)

    }

    /**
     * Shared by the auth protocol and the token refresher, so both act on the same context,
     * preferences and database.
     */
    private val resetManager by lazy {
        ResetAppticsImpl(context = appContext, corePreference = corePreference, appticsDB = appticsDB)
    }

    /**
     * Refers to tokenGenerator and tokenRefresher declared further down; this is valid because
     * they are lazy and resolved only when this initializer runs.
     */
    internal val jwtManager by lazy {
        AppticsJwtManagerImpl(appticsDB = appticsDB, freshTokenGenerator = tokenGenerator, tokenRefresher = tokenRefresher)
    }

    @JvmStatic
    @get:JvmName("getAppticsDeviceTrackingState")
    internal val appticsDeviceTrackingState by lazy {
        AppticsDeviceTrackingStateImpl(context = appContext, preferences = corePreference, appticsDB = appticsDB)

    }

    /**
     * The first read here builds appticsNetwork, appticsDB, jwtManager (with its token generator,
     * token refresher and reset manager), the tracking state and the migration, each at most once.
     */
    internal val appticsDeviceManager by lazy {
        AppticsDeviceManagerImpl(
            context = appContext,
            appticsNetwork = appticsNetwork,
            appticsDb = appticsDB,
            appticsJwtManager = jwtManager,
            preferences = corePreference,
            trackingState = appticsDeviceTrackingState,
            migration = appticsMigration
        )
    }

    @Suppress("UNUSED")
    internal val appticsPushManager by lazy {
        NotificationServiceManager(
            context = appContext,
            preferences = corePreference,
            appticsDBWrapper = appticsDB,
            appticsDeviceManager = appticsDeviceManager,
            appticsDeviceTrackingState = appticsDeviceTrackingState,
            appticsAuthProtocol = appticsAuthProtocol
        )
    }

    internal val appticsUserManager by lazy {
        AppticsUserManagerImpl(
            context = appContext,
            appticsNetwork = appticsNetwork,
            appticsDB = appticsDB,
            appticsJwtManager = jwtManager,
            appticsDeviceManager = appticsDeviceManager
        )
    }

    /**
     * None of its five collaborators reads appticsAuthProtocol back, so building it does not loop;
     * adding such a back-reference would make this initializer recurse into itself.
     */
    internal val appticsAuthProtocol by lazy {
        AppticsAuthProtocolImpl(
            appticsNetwork,
            jwtManager,
            appticsDeviceManager,
            appticsUserManager,
            resetManager
        )
    }

    /**
     * Arguments are passed by position, the same seven in the same order as the exception manager
     * below, so their order must match each constructor's parameters.
     */
    internal val appticsEngagementManager by lazy {
        AppticsEngagementManagerImpl(
            appContext,
            appticsDB,
            appticsAuthProtocol,
            appticsDeviceManager,
            appticsUserManager,
            appticsDeviceTrackingState,
            corePreference
        )
    }

    internal val appticsExceptionManager by lazy {
        ExceptionManagerImpl(
            appContext,
            appticsDB,
            appticsAuthProtocol,
            appticsDeviceManager,
            appticsUserManager,
            appticsDeviceTrackingState,
            corePreference
        )
    }

    internal val appticsANRManager by lazy {
        ANRManagerImpl(
                context = appContext,
                appticsDB = appticsDB,
                appticsDeviceManager = appticsDeviceManager,
                appticsDeviceTrackingState = appticsDeviceTrackingState,
                appticsAuthProtocol = appticsAuthProtocol,
                appticsUserManager = appticsUserManager
        )
    }

    internal val appticsFeedbackManager by lazy {
        FeedbackManagerImpl(
                context = appContext,
                appticsDB = appticsDB,
                appticsDeviceManager = appticsDeviceManager,
                appticsDeviceTrackingState = appticsDeviceTrackingState,
                appticsAuthProtocol = appticsAuthProtocol,
                appticsUserManager = appticsUserManager
        )
    }

    /**
     * The network slot is filled with the auth protocol rather than appticsNetwork, so log
     * requests go through appticsAuthProtocol like those of the other managers.
     */
    internal val remoteLogsManager by lazy {
        RemoteLogsManagerImpl(
            context = appContext,
            preferences = corePreference,
            deviceManager = appticsDeviceManager,
            userManager = appticsUserManager,
            deviceTrackingState = appticsDeviceTrackingState,
            network = appticsAuthProtocol
        )
    }
    /**
     * Created eagerly when the object is first initialised, not lazily; the module-updates service
     * receives this same bus instance.
     */
    internal val screenRecordingEventBus = ScreenRecordingEventBus()

    internal val appticsModuleUpdates by lazy {
        AppticsModuleUpdatesImpl(
            context = appContext,
            preferences = corePreference,
            appticsDeviceManager = appticsDeviceManager,
            appticsAuthProtocol = appticsAuthProtocol,
            appticsUserManager = appticsUserManager,
            screenRecordingEventBus = screenRecordingEventBus
        )
    }
    /**
     * Reading this also builds the exception, engagement, remote-log, module-update and push
     * services, since it holds all of them.
     */
    internal val syncManager by lazy {
        SyncManagerImpl(
            preference = corePreference,
            appticsDeviceTrackingState = appticsDeviceTrackingState,
            manage = appticsExceptionManager,
            engagementManager = appticsEngagementManager,
            remoteLogsManager = remoteLogsManager,
            appticsModuleUpdates = appticsModuleUpdates,
            appticsPushCapture = appticsPushManager
        )
    }

    /**
     * Sits at the top of the graph: its first read transitively constructs most other members,
     * including syncManager and through it the push manager.
     */
    internal val appticsLifeCycleDispatcher by lazy {
        LifeCycleDispatcher(
                context = appContext,
                appticsEngagementManager = appticsEngagementManager,
                appticsModuleUpdates = appticsModuleUpdates,
                syncManager = syncManager,
                debugViewImpl = debugView,
                liveTrackImpl = liveTrackImpl
        )
    }

    private val tokenGenerator by lazy {
        FreshTokenGenerator(
            context = appContext,
            featureFlags = featureFlag,
            appticsNetwork = appticsNetwork,
            preferences = corePreference)
    }

    /**
     * Unlike the generator, it also takes the database and the reset manager, the latter the same
     * instance the auth protocol uses.
     */
    private val tokenRefresher by lazy {
        TokenRefresher(
            context = appContext,
            appticsDB = appticsDB,
            featureFlags = featureFlag,
            appticsNetwork = appticsNetwork,
            preferences = corePreference,
            appticsResetManager = resetManager)
    }


    // Captured once when the graph is created, before any handler of our own is installed
    private val systemExceptionHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Wraps the handler held in systemExceptionHandler; this property only constructs the wrapper,
     * and nothing here installs it as a default handler.
     */
    @Suppress("UNUSED")
    internal val appticsUncaughtExceptionHandler by lazy { AppticsUncaughtExceptionHandler(systemExceptionHandler) }

    /**
     * Receives the same engagement manager, debug view and live-track instances as the lifecycle
     * dispatcher, so reading it builds the dispatcher chain if that has not happened yet.
     */
    @Suppress("UNUSED")
    internal val crashListener by lazy {
        CrashListener(
            appticsEngagementManager,
            appticsLifeCycleDispatcher,
            debugView,
            liveTrackImpl
        )
    }
}
