@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package composebridge

// Bridge (see Real.kt): the runtime members the lowered Compose files call, handed on to the served Compose runtime.

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import kotlinx.coroutines.CoroutineScope

/** `end(isNode)`, private in the composer: a node group ends with endNode(), any other with endReplaceGroup(). */
fun Composer.end(isNode: Boolean) {
    if (isNode) endNode() else endReplaceGroup()
}

/** The lowered argument order of `shouldExecute(parametersChanged, flags)`. */
fun Composer.shouldExecute(flags: Int, changed: Boolean): Boolean = shouldExecute(changed, flags)

/** `currentCompositionLocalScope()`, private in the composer: the public currentCompositionLocalMap. */
fun Composer.currentCompositionLocalScope() =
    currentCompositionLocalMap as androidx.compose.runtime.internal.PersistentCompositionLocalHashMap

/** The node appliers: `Updater.set-impl` and friends, static members of the value class Updater. */
object Updater {
    @JvmStatic
    fun set_impl(composer: Composer, value: Any?, block: Any?) {
        androidx.compose.runtime.Updater<Any?>(composer).set(value, block as Any?.(Any?) -> Unit)
    }

    @JvmStatic
    fun reconcile_impl(composer: Composer) {
        androidx.compose.runtime.Updater<ComposeUiNode>(composer)
            .reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
    }

    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

    @JvmStatic
    fun getCurrentCompositeKeyHash(composer: Composer): Int = composer.compositeKeyHashCode.hashCode()

    @JvmStatic
    fun `mutableStateOf$default`(value: Any?) = androidx.compose.runtime.mutableStateOf(value)

    @JvmStatic
    fun derivedStateOf(calculation: Any?): State<Any?> =
        androidx.compose.runtime.derivedStateOf(calculation as () -> Any?)

    @JvmStatic
    fun createCompositionCoroutineScope(composer: Composer): CoroutineScope =
        Real.call("androidx.compose.runtime.EffectsKt", "createCompositionCoroutineScope",
            kotlin.coroutines.EmptyCoroutineContext, composer) as CoroutineScope

    /**
     * The changed flags go as 0 here and in both effects below, which marks every argument as
     * uncertain.
     */
    @JvmStatic
    fun rememberUpdatedState(value: Any?, composer: Composer): State<Any?> =
        Real.call("androidx.compose.runtime.SnapshotStateKt", "rememberUpdatedState", value, composer, 0) as State<Any?>

    @JvmStatic
    fun LaunchedEffect(composer: Composer, key1: Any?, block: Any?) {
        Real.call("androidx.compose.runtime.EffectsKt", "LaunchedEffect", key1, block, composer, 0)
    }

    @JvmStatic
    fun DisposableEffect(key1: Any?, effect: Any?, composer: Composer) {
        Real.call("androidx.compose.runtime.EffectsKt", "DisposableEffect", key1, effect, composer, 0)
    }
}

/** `rememberComposableLambda`, moved by R8 into Expect_jvmKt. */
object Expect_jvmKt {
    /**
     * The tracked argument of the library's rememberComposableLambda is always true here.
     */
    @JvmStatic
    fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda =
        Real.call("androidx.compose.runtime.internal.ComposableLambdaKt", "rememberComposableLambda",
            key, true, block, composer, 0) as ComposableLambda
}

/** `materializeModifier`, moved by R8 next to AbsoluteAlignment. */
object AbsoluteAlignment {
    @JvmStatic
    fun materializeModifier(composer: Composer, modifier: Modifier): Modifier =
        Real.call("androidx.compose.ui.ComposedModifierKt", "materializeModifier", composer, modifier) as Modifier
}
