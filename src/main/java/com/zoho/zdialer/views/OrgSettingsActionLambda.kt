/*
 * Packs six captured values and an integer selector into one no-argument callable, so that many UI
 * actions can share a single class. These actions include toggling a contact's favourite or spam
 * flag, opening the camera, sending message-box contents, rebinding a saveable holder, and
 * starting org-settings or credit-purchase coroutines. Each typed constructor stores its arguments
 * into field0–field5 in a fixed slot order and sets classId, while the generic constructor takes
 * slots and selector directly. invoke() reads classId, casts each slot back to the type its branch
 * expects and runs that action, so a value stored in a slot of the wrong class makes the cast
 * throw when invoke runs.
 */
package com.zoho.zdialer.views

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.app.ActivityCompat
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.DialogErrorCallback
import com.zoho.voicesdk.ui.call.ContactDetailUpdateCallback
import com.zoho.voicesdk.ui.im.IMListErrorCallback
import com.zoho.voicesdk.utils.messageBoxFieldLaunchCamera
import com.zoho.voicesdk.utils.messageBoxFieldSendMessage
import com.zoho.zdialer.views.credits.CreditPurchaseFlow
import com.zoho.zdialer.views.credits.`BuyCreditsViewKt$BuyCreditsView$3$1`
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.ContactDetails
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.orgsettings.OrgSettingsLoad
import io.ktor.util.`ByteChannelsKt$split$1`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.util.Collections
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

// One shared action holder; classId selects which captured action runs on invoke.
class OrgSettingsActionLambda : Function0<Unit> {
    /**
     * Untyped slots whose meaning depends on classId, so each branch of invoke re-casts them
     * instead of relying on a declared type.
     */
    private val field0: Any?
    private val field1: Any?
    private val field2: Any?
    private val field3: Any?
    private val field4: Any?
    private val field5: Any?
    private val classId: Int

    /**
     * Used for actions with no typed constructor, such as branches 0 and 1; the caller must place
     * values in the slot order the chosen branch casts, e.g. classId 1 expects holder, saver,
     * registry, key, value and inputs array in field0 to field5.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        classId: Int
    ) : super() {
        this.field0 = first
        this.field1 = second
        this.field2 = third
        this.field3 = fourth
        this.field4 = fifth
        this.field5 = sixth
        this.classId = classId
    }

    /**
     * Camera action (classId 4); arguments are not stored in call order: the camera launcher goes
     * to field4, the config id to field5 and the photo-uri state to field3, matching the casts in
     * branch 4.
     */
    constructor(
        context: Context,
        permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
        existingPermission: MutableState<Boolean>,
        cameraLauncher: ManagedActivityResultLauncher<Uri?, Boolean?>,
        configId: String,
        permissionPhotoUri: MutableState<Uri?>
    ) : super() {
        this.field0 = context
        this.field1 = permissionLauncher
        this.field2 = existingPermission
        this.field4 = cameraLauncher
        this.field5 = configId
        this.field3 = permissionPhotoUri
        this.classId = 4
    }

    /**
     * Favourite toggle (classId 2); the contact id goes to field0 and the logger to field1, so
     * argument order differs from slot order.
     */
    constructor(
        contactState: MutableState<ContactDetails>,
        contactId: String,
        inProgress: MutableState<Boolean>,
        toasterState: ToasterState,
        context: Context,
        logger: Logger
    ) : super() {
        this.field2 = contactState
        this.field0 = contactId
        this.field3 = inProgress
        this.field4 = toasterState
        this.field5 = context
        this.field1 = logger
        this.classId = 2
    }

    /**
     * Spam toggle (classId 3); unlike classId 2, the toaster sits in field1 and field4 holds the
     * loading-dialog state.
     */
    constructor(
        contactId: String,
        contactState: MutableState<ContactDetails>,
        inProgress: MutableState<Boolean>,
        loadingDialog: MutableState<Boolean>,
        toasterState: ToasterState,
        context: Context
    ) : super() {
        this.field0 = contactId
        this.field2 = contactState
        this.field3 = inProgress
        this.field4 = loadingDialog
        this.field1 = toasterState
        this.field5 = context
        this.classId = 3
    }

    /**
     * Message send (classId 5); the two refs keep field0 and field1, while files, callback, zuid
     * and selection are spread over field4, field5, field2 and field3.
     */
    constructor(
        firstRef: Ref.ObjectRef<Any>,
        secondRef: Ref.ObjectRef<*>,
        files: SnapshotStateList<Uri>,
        onSend: Function1<String, Unit>,
        zuid: MutableState<Int>,
        selectedUris: MutableState<List<Uri>>
    ) : super() {
        this.field0 = firstRef
        this.field1 = secondRef
        this.field4 = files
        this.field5 = onSend
        this.field2 = zuid
        this.field3 = selectedUris
        this.classId = 5
    }

    /**
     * Credit purchase (classId 6), reached in invoke through the else branch.
     */
    constructor(
        scope: CoroutineScope,
        firstState: MutableState<Boolean>,
        flow: CreditPurchaseFlow,
        secondState: MutableState<Boolean>,
        thirdState: MutableState<Boolean>,
        fourthState: MutableState<Boolean>
    ) : super() {
        this.field0 = scope
        this.field2 = firstState
        this.field1 = flow
        this.field3 = secondState
        this.field4 = thirdState
        this.field5 = fourthState
        this.classId = 6
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId) {
            0 -> {
                // Bare casts act as smart-cast checks, so the fields are usable with their types
                // afterwards, and a class mismatch throws ClassCastException before any side
                // effect.
                field0 as CoroutineScope
                field1 as Logger
                field2 as MutableState<Boolean>
                field3 as MutableState<Boolean>
                field4 as MutableState<OrgSettingsLoad?>
                field5 as MutableState<OrgForm?>
                // launch returns at once and the work runs on the given scope; the coroutine body
                // receives the logger and the four states, with the trailing 19 and null passed as
                // is.
                field0.launch(block = `ByteChannelsKt$split$1`(field1, field2, field3, field4, field5, null, 19))
                return Unit
            }

            1 -> {
                field0 as SaveableHolder<Any>
                field1 as Saver<Any, Any?>
                field2 as SaveableStateRegistry
                field3 as String
                field5 as Array<Any?>
                var needsUpdate = false
                // Identity comparison, so a different registry instance counts as a change even if
                // it would compare equal.
                if (field0.registry !== field2) {
                    field0.registry = field2
                    needsUpdate = true
                }
                // Key compared by value; a change to either registry or key marks the holder for
                // re-registration.
                if (field0.key != field3) {
                    field0.key = field3
                    needsUpdate = true
                }
                // Saver, value and inputs are refreshed on every call, but changes to these alone
                // never trigger re-registration.
                field0.saver = field1
                field0.value = field4
                field0.inputs = field5
                // Only a holder that is already registered (entry non-null) is moved: the old
                // entry is unregistered and cleared, then register() runs against the new registry
                // and key. Example: the key changes from "a" to "b" with an entry present, so the
                // old entry is dropped and registration repeats under "b".
                if (field0.entry != null && needsUpdate) {
                    field0.entry!!.unregister()
                    field0.entry = null
                    field0.register()
                }
                return Unit
            }

            2 -> {
                field0 as String
                field1 as Logger
                field2 as MutableState<ContactDetails>
                field3 as MutableState<Boolean>
                field4 as ToasterState
                field5 as Context
                // Spam contacts are never favourited here: the whole branch does nothing when
                // is_spam is true, and inProgress stays untouched.
                if (!field2.value.is_spam) {
                    // Only the flipped flag is sent: a contact with is_favourite false produces
                    // {"is_favourite": true}, which is JSON-encoded and placed under the form
                    // field contact.
                    val updateMap = Collections.singletonMap(
                        "is_favourite",
                        !field2.value.is_favourite
                    )
                    // Raised before the request starts; both the success and the error callback
                    // receive this state.
                    field3.value = true
                    // PUT to contacts/<id>; success goes to ContactDetailUpdateCallback with the
                    // trailing 0, and failure goes to IMListErrorCallback together with the
                    // logger.
                    Request(
                        ReqParam(
                            url = "contacts/$field0",
                            contentType = "application/x-www-form-urlencoded",
                            contentBody = mutableMapOf(
                                "contact" to Json.encodeToString(
                                    MapSerializer(
                                        String.serializer(),
                                        Boolean.serializer()
                                    ), updateMap
                                )
                            )
                        )
                    ).request(method = "PUT").then(
                        ContactDetailUpdateCallback(
                            field4,
                            field3,
                            field2,
                            field5,
                            0
                        )
                    ).catch(
                        IMListErrorCallback(
                            field1,
                            field3, 4
                        )
                    )
                }
                return Unit
            }

            3 -> {
                field0 as String
                field1 as ToasterState
                field2 as MutableState<ContactDetails>
                field3 as MutableState<Boolean>
                field4 as MutableState<Boolean>
                field5 as Context
                // Unlike branch 2, this runs for any contact; the flag is flipped, so is_spam
                // false becomes {"is_spam": true}.
                val updateMap = Collections.singletonMap(
                    "is_spam",
                    !field2.value.is_spam
                )
                field3.value = true
                // Clears the loading-dialog state at the same moment inProgress is raised, before
                // the request is sent.
                field4.value = false
                // Same endpoint and body shape as branch 2, but the success callback gets 1 and
                // errors go to DialogErrorCallback, which receives only inProgress.
                Request(
                    ReqParam(
                        url = "contacts/$field0",
                        contentType = "application/x-www-form-urlencoded",
                        contentBody = mutableMapOf(
                            "contact" to Json.encodeToString(
                                MapSerializer(
                                    String.serializer(),
                                    Boolean.serializer()
                                ), updateMap
                            )
                        )
                    )
                )
                    .request(method = "PUT")
                    .then(ContactDetailUpdateCallback(field1, field3, field2, field5, 1))
                    .catch(DialogErrorCallback(field3, 14))
                return Unit
            }

            4 -> {
                field0 as Context
                field1 as ManagedActivityResultLauncher<String, Boolean>
                field2 as MutableState<Boolean>
                field3 as MutableState<Uri?>
                field4 as ManagedActivityResultLauncher<Uri?, Boolean?>
                field5 as String
                // Clears the existing-permission flag on every call, before deciding which
                // launcher to use.
                field2.value = false
                // The permission is only requested when the manifest declares it
                val cameraDeclared = try {
                    val pi = field0.packageManager
                        .getPackageInfo(field0.packageName, PackageManager.GET_PERMISSIONS)
                    val permissionsArray = pi.requestedPermissions
                    permissionsArray != null && permissionsArray.contains(Manifest.permission.CAMERA)
                } catch (e: Exception) {
                    false
                }
                // Only a declared but ungranted permission takes this path, and it returns without
                // opening the camera in that call.
                if (cameraDeclared && ActivityCompat.checkSelfPermission(
                        field0,
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    field1.launch(Manifest.permission.CAMERA)
                    return Unit
                }
                // Reached when the permission is already granted or not declared in the manifest;
                // the launcher, config id and photo-uri state go to the camera helper.
                messageBoxFieldLaunchCamera(
                    field0,
                    field4,
                    field5,
                    field3
                )
                return Unit
            }

            5 -> {
                field0 as Ref.ObjectRef<Any>
                field1 as Ref.ObjectRef<*>
                field2 as MutableState<Int>
                field3 as MutableState<List<Uri>>
                field4 as SnapshotStateList<Uri>
                field5 as Function1<String, Unit>
                // The helper's argument order differs from slot order: files and callback come
                // before zuid and selection, and the last argument is null.
                messageBoxFieldSendMessage(
                    field0,
                    field1,
                    field4,
                    field5,
                    field2,
                    field3,
                    null
                )
                return Unit
            }

            else -> {
                // Any classId other than 0 to 5 lands here, so an unknown selector runs the credit
                // purchase, or throws on these casts if the slots hold other types.
                field0 as CoroutineScope
                field1 as CreditPurchaseFlow
                field2 as MutableState<Boolean>
                field3 as MutableState<Boolean>
                field4 as MutableState<Boolean>
                field5 as MutableState<Boolean>
                // The first boolean state is passed ahead of the flow, and the trailing null and 1
                // are passed as is; launch does not wait for the purchase coroutine.
                field0.launch(block = `BuyCreditsViewKt$BuyCreditsView$3$1`(field2, field1, field3, field4, field5, null, 1))
                return Unit
            }
        }
    }
}
