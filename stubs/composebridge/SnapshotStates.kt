package composebridge

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState

// Bridge (see Real.kt): the runtime's state holders that `mutableIntStateOf` & co. return are classes private to their
// file (package-private on the JVM), so code outside androidx.compose.runtime that names them can't reach them. Callers
// that name them take them by the public state interface each implements.
typealias ParcelableSnapshotMutableIntState = MutableIntState
/**
 * Unlike the runtime's state classes, these aliased interfaces are not Parcelable.
 */
typealias ParcelableSnapshotMutableLongState = MutableLongState
typealias ParcelableSnapshotMutableFloatState = MutableFloatState
