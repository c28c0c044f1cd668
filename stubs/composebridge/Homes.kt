/*
 * Gathers Compose, Room, SavedState, Navigation and TextUnit helpers under fixed object and member
 * names, and each one hands its arguments straight on. Room and SavedState functions are called
 * directly, most Compose ones are named by class and method string for Real.call or
 * Lowered.compose, and navigation goes through NavigationHomes. Packed Color, Offset and Size
 * arguments pass through packed first, and the getSp overloads return TextUnit's packed long.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST", "FunctionName", "ClassName")

package composebridge

// Bridge (see Real.kt): the R8-merged homes (kotlin.math.MathKt, coil.util._Lifecycles, _Bitmaps, _Collections,
// io.ktor.client.call.UtilsKt) that hold functions of Compose, Room, SavedState, WorkManager and
// core-ktx in the lowered files; each hands on to the served function.

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.sp
import androidx.room.RoomDatabase

/** Named after kotlin.math.MathKt, where R8 put these. */
object MathKt {
    @JvmStatic fun stringResource(id: Int, composer: Composer): String =
        Real.call("androidx.compose.ui.res.StringResources_androidKt", "stringResource", id, composer, 0) as String
    @JvmStatic fun performBlocking(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: Any?): Any? =
        androidx.room.util.performBlocking(db, isReadOnly, inTransaction, block as (androidx.sqlite.SQLiteConnection) -> Any?)
    @JvmStatic fun keyOrValueNotFoundError(key: String): Nothing =
        androidx.savedstate.keyOrValueNotFoundError(key)
    @JvmStatic fun LazyVerticalGrid(vararg a: Any?) =
        Lowered.compose("androidx.compose.foundation.lazy.grid.LazyGridDslKt", "LazyVerticalGrid", intArrayOf(4), a)
}

/** Named after coil.util._Lifecycles. */
object _Lifecycles {
    @JvmStatic fun painterResource(id: Int, changed: Int, composer: Composer): Painter =
        Real.call("androidx.compose.ui.res.PainterResources_androidKt", "painterResource", id, composer, changed) as Painter
    @JvmStatic fun Rect_tz77jQw(offset: Any?, size: Any?) =
        Real.call("androidx.compose.ui.geometry.RectKt", "Rect-tz77jQw", packed(offset), packed(size)) as androidx.compose.ui.geometry.Rect
    @JvmStatic fun `createNavController$NavHostControllerKt__NavHostController_androidKt`(context: android.content.Context) =
        NavigationHomes.createNavController(context)
    @JvmStatic fun getSavedStateList_impl(key: String, bundle: Bundle): List<Bundle> =
        Real.call("androidx.savedstate.SavedStateReader", "getSavedStateList-impl", bundle, key) as List<Bundle>
}

/** Named after coil.util._Bitmaps. */
object _Bitmaps {
    /** The app's own `SetStatusBarColor(color, darkIcons)` composable (com.zoho.voicesdk.ui.UIUtils.kt). */
    @JvmStatic fun SetStatusBarColor_Iv8Zu3U(color: Any?, darkIcons: Boolean, composer: Composer, changed: Int) {
        Real.call("com.zoho.voicesdk.ui.UIUtilsKt", "SetStatusBarColor-Iv8Zu3U", packed(color), darkIcons, composer, changed)
    }
    /** `positionInRoot` of a node's (or coordinates') layout, as a packed Offset; a WeakReference is followed. */
    @JvmStatic fun getPositionInRoot(target: Any?): Long {
        val t = if (target is java.lang.ref.WeakReference<*>) target.get() else target
        val coordinates = if (t is androidx.compose.ui.node.DelegatableNode)
            Real.call("androidx.compose.ui.node.DelegatableNodeKt", "requireLayoutCoordinates", t) else t
        return Real.call("androidx.compose.ui.layout.LayoutCoordinatesKt", "positionInRoot", coordinates) as Long
    }
    @JvmStatic fun LifecycleStartEffectImpl(vararg a: Any?) =
        Lowered.compose("androidx.lifecycle.compose.LifecycleEffectKt", "LifecycleStartEffectImpl", IntArray(0), a)
}

/** Named after coil.util._Collections. */
object _Collections {
    @JvmStatic fun `composable$default`(builder: androidx.navigation.NavGraphBuilder, route: String, content: Any?) =
        NavigationHomes.composable(builder, route, content)
    @JvmStatic fun LazyColumn(vararg a: Any?) =
        Lowered.compose("androidx.compose.foundation.lazy.LazyDslKt", "LazyColumn", IntArray(0), a)
}

/** Named after io.ktor.client.call.UtilsKt: TextUnit helpers (packed longs). */
object UtilsKt {
    @JvmStatic fun getSp(value: Int): Long = value.sp.packedValue
    @JvmStatic fun getSp(value: Double): Long = value.sp.packedValue
    @JvmStatic fun getSp(value: Float): Long = value.sp.packedValue
    @JvmStatic fun checkArithmetic__R2X_6o(value: Long) = Real.call("androidx.compose.ui.unit.TextUnitKt", "checkArithmetic--R2X_6o", value)
}
