package composebridge

import androidx.compose.runtime.Composer
import java.lang.reflect.Method
import java.lang.reflect.Modifier as JModifier

/*
 * Bridge (stand-in glue, not app code): the app's lowered Compose files call the served Compose 1.13.0 /
 * material3 1.5.0 (and coil, Room, WorkManager, okio, ktor) at the compiled level, through facade classes and
 * mangled names that Kotlin can't see. This package gives those classes and members under the same simple names;
 * each member hands the call on to the real served function. `Real` finds a real static method by its JVM name and
 * adapts the arguments (value classes boxed/unboxed, nulls for primitives, parameters that the lowered call leaves
 * out put back as defaults).
 */
internal object Real {
    private val cache = HashMap<String, List<Method>>()

    private fun methods(cls: String, name: String): List<Method> = synchronized(cache) {
        cache.getOrPut("$cls#$name") {
            Class.forName(cls).declaredMethods.filter { it.name == name && JModifier.isStatic(it.modifiers) }
                .onEach { it.isAccessible = true }
        }
    }

    /** Calls the static [name] of [cls] with [args] (same count), adapting each argument to the real parameter. */
    fun call(cls: String, name: String, vararg args: Any?): Any? {
        val cands = methods(cls, name).filter { it.parameterCount == args.size }
        val m = cands.firstOrNull { fits(it, args) } ?: cands.firstOrNull()
            ?: throw NoSuchMethodException("$cls.$name/${args.size}")
        val types = m.parameterTypes
        return m.invoke(null, *Array(args.size) { adapt(args[it], types[it]) })
    }

    /** Calls the member [name] of the object [target] (a composable member of a Defaults object, say). */
    fun callOn(target: Any, name: String, vararg args: Any?): Any? {
        val m = target.javaClass.methods.first { it.name == name && it.parameterCount == args.size }
        return m.invoke(target, *Array(args.size) { adapt(args[it], m.parameterTypes[it]) })
    }

    /**
     * Calls a composable: [params] are the lowered call's parameters in the real order less those at [missing]
     * (which get their default value and default bit), then the composer, the `$changed` ints and the `$default`
     * int (null: the lowered call passed none, so each null or zero parameter counts as left to its default).
     */
    fun compose(cls: String, name: String, missing: IntArray, params: Array<out Any?>, composer: Composer,
                changed: IntArray, default: Int?): Any? {
        val m = params.size + missing.size
        val nChanged = maxOf(1, (m + 9) / 10)
        val cands = methods(cls, name).filter {
            (it.parameterCount == m + 1 + nChanged || it.parameterCount == m + 2 + nChanged) &&
                it.parameterTypes[m] == Composer::class.java
        }
        val full = arrayOfNulls<Any?>(m)
        var j = 0
        for (i in 0 until m) full[i] = if (i in missing) null else params[j++]
        val method = cands.firstOrNull { fits(it, full, missing) } ?: cands.firstOrNull()
            ?: throw NoSuchMethodException("$cls.$name/$m params")
        val types = method.parameterTypes
        val all = arrayOfNulls<Any?>(types.size)
        for (i in 0 until m) all[i] = if (i in missing) zero(types[i]) else adapt(full[i], types[i])
        all[m] = composer
        for (k in 0 until nChanged) all[m + 1 + k] = changed.getOrElse(k) { 0 }
        if (types.size > m + 1 + nChanged) {
            var mask = default ?: (0 until m).fold(0) { acc, i ->
                val v = full[i]
                if (v == null || v == 0 || v == 0L || v == 0f || v == false) acc or (1 shl i) else acc
            }
            for (i in missing) mask = mask or (1 shl i)
            all[m + 1 + nChanged] = mask
        }
        return method.invoke(null, *all)
    }

    private fun fits(m: Method, args: Array<out Any?>, skip: IntArray = IntArray(0)): Boolean {
        val t = m.parameterTypes
        for (i in args.indices) {
            if (i in skip) continue
            val a = args[i] ?: continue
            val p = t[i]
            if (p.isPrimitive) continue
            if (!p.isInstance(a) && boxMethod(p) == null) return false
        }
        return true
    }

    private fun boxMethod(p: Class<*>): Method? =
        p.declaredMethods.firstOrNull { it.name == "box-impl" && JModifier.isStatic(it.modifiers) }

    private fun zero(p: Class<*>): Any? = when (p) {
        java.lang.Integer.TYPE -> 0
        java.lang.Long.TYPE -> 0L
        java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0
        java.lang.Boolean.TYPE -> false
        java.lang.Short.TYPE -> 0.toShort()
        java.lang.Byte.TYPE -> 0.toByte()
        java.lang.Character.TYPE -> 0.toChar()
        else -> null
    }

    /** Fits [a] to the real parameter type [p]: unboxes a value class for a primitive, boxes a primitive for one. */
    fun adapt(a: Any?, p: Class<*>): Any? {
        if (a == null) return zero(p)
        if (p.isPrimitive) {
            var v: Any = a
            if (v !is Number && v !is Boolean && v !is Char) {
                val unbox = v.javaClass.methods.firstOrNull { it.name == "unbox-impl" && it.parameterCount == 0 }
                if (unbox != null) v = unbox.invoke(v)!!
            }
            return when (p) {
                java.lang.Integer.TYPE -> (v as Number).toInt()
                java.lang.Long.TYPE -> (v as Number).toLong()
                java.lang.Float.TYPE -> (v as Number).toFloat()
                java.lang.Double.TYPE -> (v as Number).toDouble()
                else -> v
            }
        }
        if (p.isInstance(a)) return a
        val box = boxMethod(p)
        if (box != null) return box.invoke(null, adapt(a, box.parameterTypes[0]))
        return a
    }
}

/** Splits a lowered composable call (parameters, composer, `$changed` ints, `$default` int) for [Real.compose]. */
internal object Lowered {
    fun compose(cls: String, name: String, missing: IntArray, a: Array<out Any?>): Any? {
        val ci = a.indexOfLast { it is Composer }
        val ints = (ci + 1 until a.size).map { (a[it] as Number).toInt() }
        val changed = if (ints.size >= 2) ints.dropLast(1) else ints
        val default = if (ints.size >= 2) ints.last() else null
        return Real.compose(cls, name, missing, a.copyOfRange(0, ci), a[ci] as Composer, changed.toIntArray(), default)
    }
}
