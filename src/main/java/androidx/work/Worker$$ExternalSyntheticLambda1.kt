/*
 * Supplies thirty parameterless factories selected by classId. Some cases return constants or
 * fresh objects such as UUIDs, a view model factory, Compose state, a border, a brush or
 * serializers. Some throw a fixed IllegalStateException. Others look up hidden SQLite session
 * methods or a window layout backend by reflection and return null on any failure, and several
 * open an SDK screen from the SDK context. Nothing is cached here, so each invoke builds a new
 * result, and no case reads a captured object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package androidx.work

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.WeakReference
import androidx.navigation.internal.NavBackStackEntryImpl
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.window.core.ExtensionsUtil
import androidx.window.layout.SafeWindowLayoutComponentProvider
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi1
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi2
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi6
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi9
import androidx.work.impl.StartStopTokensImpl
import com.android.billingclient.api.zzds
import com.zoho.voicesdk.NotificationViewActivity
import com.zoho.voicesdk.NumberPicker
import com.zoho.voicesdk.TransferView
import com.zoho.voicesdk.VMDrop
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.ScheduleMsgUI
import com.zoho.voicesdk.ui.call.more.Portal
import com.zoho.voicesdk.ui.call.more.Url
import java.lang.reflect.Method
import java.util.UUID
import kotlin.jvm.internal.Reflection
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.StringSerializer

/**
 * classId selects the case; unlike the sibling lambda class, there is no target field.
 */
public final class `Worker$$ExternalSyntheticLambda1`(val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? = when (classId) {
        // Always throws; Worker.getForegroundInfoAsync passes this case to the background
        // executor.
        0 -> throw IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`")
        1 -> "DEFAULT_TEST_TAG"
        2 -> false
        // Returns a new random UUID on each call.
        3 -> UUID.randomUUID()
        4 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        5 -> SavedStateViewModelFactory()
        6 -> {
            // Registers a factory lambda for the SavedStateViewModel class and returns the built
            // result.
            val initializers = StartStopTokensImpl(1)
            initializers.addInitializer(
                Reflection.getOrCreateKotlinClass(NavBackStackEntryImpl.SavedStateViewModel::class.java),
                `Data$$ExternalSyntheticLambda0`(9)
            )
            initializers.build()
        }
        7 -> null
        8 -> Unit
        9 -> Unit
        10 -> java.lang.Boolean.TRUE
        11 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
        12 -> {
            try {
                // getThreadSession is not public, so it is looked up as a declared method and made
                // accessible; any failure, including a missing method, yields null.
                val method = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                method.isAccessible = true
                method
            } catch (e: Throwable) {
                null
            }
        }
        13 -> {
            try {
                // Depends on the method found by case 12: when that lookup returned null, this
                // case also returns null.
                val threadSessionMethod = FrameworkSQLiteDatabase.getThreadSessionMethod as Method?
                
                var beginTransactionMethod: Method? = null
                if (threadSessionMethod != null) {
                    val sessionClass = threadSessionMethod.returnType
                    if (sessionClass != null) {
                        // Looks up beginTransaction(int, SQLiteTransactionListener, int,
                        // CancellationSignal) on the session's return type; if no method has that
                        // exact signature, the catch below returns null.
                        beginTransactionMethod = sessionClass.getDeclaredMethod(
                            "beginTransaction",
                            Int.javaPrimitiveType!!,
                            SQLiteTransactionListener::class.java,
                            Int.javaPrimitiveType!!,
                            CancellationSignal::class.java
                        )
                    }
                }
                beginTransactionMethod
            } catch (e: Throwable) {
                null
            }
        }
        14 -> {
            try {
                run {
                    val trackerClass = WindowInfoTracker::class.java

                    // Get the class loader directly from the class
                    val loader = trackerClass.classLoader ?: return@run null
                    val weakLoader = WeakReference(loader)
                    
                    // Initialize the provider with the loader
                    val provider = SafeWindowLayoutComponentProvider(loader, weakLoader)

                    // Without a window layout component there is no backend
                    val rawComponent = provider.windowLayoutComponent ?: return@run null

                    val weakRawComponent = WeakReference(loader)

                    // The vendor API level picks the newest matching backend: level 7 gives Api6,
                    // 9 or above gives Api9, 2 to 5 gives Api2, 1 gives Api1, and anything lower
                    // gives Api0, which takes no component.
                    val vendorApiLevel = ExtensionsUtil.getSafeVendorApiLevel()

                    // Pick the backend for the vendor API level
                    val backend = when {
                        vendorApiLevel >= 9 -> {
                            ExtensionWindowBackendApi9(rawComponent, weakRawComponent)
                        }
                        vendorApiLevel >= 6 -> {
                            ExtensionWindowBackendApi6(rawComponent, weakRawComponent)
                        }
                        vendorApiLevel >= 2 -> {
                            ExtensionWindowBackendApi2(rawComponent, weakRawComponent)
                        }
                        vendorApiLevel == 1 -> {
                            ExtensionWindowBackendApi1(rawComponent, weakRawComponent)
                        }
                        else -> {
                            ExtensionWindowBackendApi0()
                        }
                    }

                    backend
                }
            } catch (e: Throwable) {
                // Any error thrown during the reflective setup gives null rather than propagating.
                null
            }
        }
        // Each call returns a new instance built with the argument 1.
        15 -> zzds(1)
        16 -> BorderStroke(Dp(1f), Color.LightGray)
        17 -> SolidColor(Color.White)
        // Each call creates separate mutable state that starts as false.
        18 -> mutableStateOf(false)
        19 -> {
            val context = VoiceSDK.getContext()
            val intent = Intent(context, VMDrop::class.java)
            // Each launch case starts its activity from the SDK context with fixed flags and
            // returns startActivity's result.
            intent.setFlags(268435456 or 1610612736)
            context.startActivity(intent)
        }
        20 -> {
            val context = VoiceSDK.getContext()
            val intent = Intent(context, TransferView::class.java)
            intent.setFlags(536870912 or 268435456)
            context.startActivity(intent)
        }
        21 -> {
            val context = VoiceSDK.getContext()
            val intent = Intent(context, NumberPicker::class.java)
            intent.setFlags(268435456 or 1610612736)
            context.startActivity(intent)
        }
        22 -> {
            val context = VoiceSDK.getContext()
            val intent = Intent(context, NotificationViewActivity::class.java)
            intent.setFlags(268435456 or 1610612736)
            context.startActivity(intent)
        }
        23 -> {
            val keySerializer = StringSerializer
            // Serializer for a map from strings to maps from strings to Portal; LinkedHashMap
            // keeps the key order found in the input.
            LinkedHashMapSerializer(
                keySerializer,
                LinkedHashMapSerializer(keySerializer, Portal.serializer())
            )
        }
        // Serializer for a list of Url values.
        24 -> ArrayListSerializer(Url.serializer())
        25 -> {
            // Passes null to showAddContact and returns Unit.
            VoiceSDK.showAddContact(null)
            Unit
        }
        26 -> mutableStateOf("")
        27 -> {
            // Passes an empty string to showNewMessage and returns Unit.
            VoiceSDK.showNewMessage("")
            Unit
        }
        28 -> {
            val context = VoiceSDK.getContext()
            val intent = Intent(context, ScheduleMsgUI::class.java)
            intent.setFlags(536870912 or 268435456)
            context.startActivity(intent)
        }
        else -> mutableStateOf(null)
    }

    /**
     * The second argument is ignored, so both constructors give the same behavior for the same
     * classId.
     */
    constructor(classId: Int, o: Any?) : this(classId)
}
