/*
 * A no-argument property reference that reads a value from its receiver. get picks a branch by the
 * stored class id, and invoke just delegates to get.
 */
package androidx.compose.material3

import androidx.compose.runtime.State
import kotlin.jvm.internal.PropertyReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KCallable
import kotlin.reflect.KProperty0

class `TextFieldDefaults$Container$1`(
    flags: Int,
    classId: Int,
    owner: Class<*>,
    receiverObject: Any?,
    name: String,
    signature: String
) : PropertyReference(receiverObject, owner, name, signature, flags), KProperty0<Any?> {
    // Selects which shared body get() runs.
    @JvmField val `$r8$classId`: Int = classId

    /**
     * Reads the reflection factory's class, then returns this reference itself as the reflected
     * callable.
     */
    public override fun computeReflected(): KCallable<*> {
        Reflection.factory.javaClass
        return this
    }

    override fun get(): Any? {
        // Ids 0 through 5 each cast the receiver to State and return its current value, so a
        // receiver that is not a State throws ClassCastException. Any other id returns the simple
        // name of the receiver's class.
        when (`$r8$classId`) {
            0 -> return (receiver as State<*>).value
            1 -> return (receiver as State<*>).value
            2 -> return (receiver as State<*>).value
            3 -> return (receiver as State<*>).value
            4 -> return (receiver as State<*>).value
            5 -> return (receiver as State<*>).value
            else -> return receiver.javaClass.simpleName
        }
    }

    override fun invoke(): Any? {
        return get()
    }
}
