@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST", "FunctionName", "ClassName", "ObjectPropertyName")

package composebridge

// Bridge (see Real.kt): R8's synthetic outlines and JVM-named companions that the lowered files call by name
// (`Key$$ExternalSyntheticOutline0.m`, `Composer$Companion.Empty`, ...), each doing what the outlined code did.

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ComposeUiNode

/** The outlined `Updater.set(compositeKeyHash, SetCompositeKeyHash)` step of a node. */
private fun setKeyHash(hash: Int, composer: Composer, block: Function2<*, *, *>) =
    Updater.set_impl(composer, hash, block)

private fun concat(parts: Array<out Any?>): String = parts.joinToString("") { it.toString() }

/** R8 outlines named after androidx.work.OperationKt's lambda: string building and the key-hash step. */
object `OperationKt$$ExternalSyntheticLambda0` {
    /** The node's key-hash step and the reconcile that follows it. */
    @JvmStatic fun m(hash: Int, composer: Composer, block: Function2<*, *, *>, composer2: Composer) {
        setKeyHash(hash, composer, block)
        Updater.reconcile_impl(composer2)
    }
    @JvmStatic fun m(vararg parts: Any?): String = concat(parts)
    @JvmStatic fun m_5(vararg parts: Any?): java.lang.StringBuilder = java.lang.StringBuilder(concat(parts))
    @JvmStatic fun m_7(builder: java.lang.StringBuilder, vararg parts: Any?) {
        for (p in parts) builder.append(p)
    }
    /** The analytics SDK's outlines: the error for an entity a shared adapter cannot bind, and a hash step. */
    @JvmStatic fun m(entity: Any?): RuntimeException = IllegalStateException("Cannot bind $entity")
    @JvmStatic fun m(value: Int, hash: Int, factor: Int): Int = (hash + value) * factor
    /** A data class's hash step over a Boolean field (the SIP options' flags). */
    @JvmStatic fun m(hash: Int, factor: Int, value: Boolean): Int = (hash + value.hashCode()) * factor
}

/** The SavedState provider lambda R8 named after androidx.activity's ComponentActivity: holds its kind and owner. */
class `ComponentActivity$$ExternalSyntheticLambda6`(@JvmField val classId: Int, @JvmField val owner: Any)

/** R8 outlines named after androidx.compose.ui.input.key.Key. */
object `Key$$ExternalSyntheticOutline0` {
    @JvmStatic fun m(hash: Int, composer: Composer, hash2: Int, block: Function2<*, *, *>) = setKeyHash(hash, composer, block)
    @JvmStatic fun m(a: String?, b: Any?): String = a + b
    @JvmStatic fun m(hash: Int, factor: Int, value: Any?): Int = (hash + value.hashCode()) * factor
    @JvmStatic fun m_2(start: String?): java.lang.StringBuilder = java.lang.StringBuilder(start)
}

/** Composer.Companion under its JVM name. */
object `Composer$Companion` {
    @JvmField val Empty: Any = Composer.Empty
}

/** ComposeUiNode.Companion under its JVM name. */
object `ComposeUiNode$Companion` {
    @JvmField val SetModifier = ComposeUiNode.SetModifier
    @JvmField val SetMeasurePolicy = ComposeUiNode.SetMeasurePolicy
    @JvmField val SetCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
    @JvmField val SetResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
}

/** Modifier.Companion under its JVM name. */
object `Modifier$Companion` {
    @JvmField val `$$INSTANCE`: Modifier = Modifier
}

/** Alignment.Companion under its JVM name. */
object `Alignment$Companion` {
    @JvmField val CenterVertically = Alignment.CenterVertically
    @JvmField val Start = Alignment.Start
    @JvmField val Top = Alignment.Top
}

/** material3 1.5.0 has no LocalColorScheme: the scheme is read from the theme (see ColorSchemeKt). */
val LocalColorScheme: ProvidableCompositionLocal<androidx.compose.material3.ColorScheme> get() = ColorSchemeKt.LocalColorScheme

/** `BlendModeColorFilter(color, blendMode)` with the blend mode as its Int value. */
fun BlendModeColorFilter(color: Color, blendMode: Int) =
    androidx.compose.ui.graphics.BlendModeColorFilter(color, androidx.compose.ui.graphics.BlendMode(blendMode))

/** Color.kt and RectangleShape.kt, merged by R8 into ColorKt. */
object ColorKt {
    @JvmStatic fun Color(argb: Long): Color = androidx.compose.ui.graphics.Color(argb)
    @JvmStatic fun toArgb_8_81llA(color: Any?): Int =
        Real.call("androidx.compose.ui.graphics.ColorKt", "toArgb-8_81llA", packed(color)) as Int
    @JvmField val RectangleShape: Shape = androidx.compose.ui.graphics.RectangleShape
}

/** R8 outlines named after okio.FileSystem's: error logging, a logger for a tag, a failure callback, a weighted modifier, a spacer. */
object `FileSystem$$ExternalSyntheticOutline2` {
    private fun logError(logger: Any, message: String) {
        logger.javaClass.getMethod("e", String::class.java).invoke(logger, message)
    }

    /** `logger.e(prefix + message)`. */
    @JvmStatic fun m(prefix: String, message: String?, logger: Any) = logError(logger, prefix + message)

    /** `logger.e(prefix + error.message)`. */
    @JvmStatic fun m(error: Throwable, prefix: String, logger: Any) = logError(logger, prefix + error.message)

    /** `Logger.getLogger(tag)`, as Java callers name the logger of their class. */
    @JvmStatic fun m(companion: com.zoho.zvoicesdk.common.Logger.Companion, tag: String): com.zoho.zvoicesdk.common.Logger =
        companion.getLogger(tag)

    /** `failure(Error(message))`. */
    @JvmStatic fun m(message: String, failure: Any) {
        (failure as (Any?) -> Any?).invoke(Error(message))
    }

    /** `modifier.weight(weight, fill)` of a row or column. */
    @JvmStatic fun m(weight: Float, modifier: Modifier, fill: Boolean): Modifier =
        modifier.then(androidx.compose.foundation.layout.LayoutWeightElement(weight, fill))

    /** Three group ends in a row, the innermost first: `end(first); end(second); end(third)`. */
    @JvmStatic fun m(composer: Composer, first: Boolean, second: Boolean, third: Boolean) {
        composer.end(first)
        composer.end(second)
        composer.end(third)
    }

    /** A spacer of [size] dp in width (or height) after a row's child. */
    @JvmStatic fun m(composer: Composer, isWidth: Boolean, modifier: Modifier, size: Float, composer2: Composer) =
        OffsetKt.Spacer(composer, if (isWidth) SizeKt.width_3ABfNKs(modifier, size) else SizeKt.height_3ABfNKs(modifier, size))
}

/** An R8 outline named after coil's CachePolicy: sets a node's modifier, then gives the weight of the next child. */
object `CachePolicy$EnumUnboxingLocalUtility` {
    @JvmStatic fun m(composer: Composer, modifier: Modifier, setModifier: Function2<*, *, *>, weight: Float, fill: Boolean): Modifier {
        Updater.set_impl(composer, modifier, setModifier)
        return Modifier.then(androidx.compose.foundation.layout.LayoutWeightElement(weight, fill))
    }

    /**
     * R8's name() of an unboxed enum the tree lacks (its value is the ordinal plus one). Its one caller,
     * ChromeTabActivity, passes name(4) as the resource type of colorPrimary, whose id goes to getColor.
     */
    @JvmStatic fun name(value: Int): String = when (value) {
        // Any value other than 4 throws NullPointerException here, whereas a full unboxed enum's
        // name() would give a name for each of its constants.
        4 -> "color"
        else -> throw NullPointerException()
    }
}

/** Snapshot.kt's facade as R8's merged lambdas reach it: the global snapshot lock and the set of open snapshots. */
object SnapshotKt {
    private val facade = Class.forName("androidx.compose.runtime.snapshots.SnapshotKt")
    private fun open() = facade.getDeclaredField("openNonGlobalSnapshots").apply { isAccessible = true }
    @JvmStatic val lock: Any get() = facade.getMethod("getLock").invoke(null)!!
    @JvmStatic var openSnapshots: androidx.compose.runtime.snapshots.SnapshotIdSet
        get() = open().get(null) as androidx.compose.runtime.snapshots.SnapshotIdSet
        set(value) = open().set(null, value)
}
