/*
 * Bundles up to five captured values with an integer selector so that one object can stand in for
 * many different no-argument actions. Each constructor stores its arguments in fixed slots.
 * invoke() then switches on classId and casts each slot back to the type that branch expects. The
 * branches cover media loading, date-picker state and validation, popup parameter updates, storing
 * a signed-in user and its tokens, deleting a document, a swipe reset animation, call-log date
 * filters, schedule checks, saving audio, renaming, document upload and fetching a number. Most
 * branches return Unit, but branches 1, 2 and 3 return a value that the caller uses.
 */
package com.zoho.voicesdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.appcompat.widget.TooltipPopup
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material3.DateInputValidator
import androidx.compose.material3.DatePickerStateImpl
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.internal.CalendarModel
import androidx.compose.material3.internal.DateInputFormat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.accounts.zohoaccounts.AccountsHandler
import com.zoho.accounts.zohoaccounts.DBHelper
import com.zoho.accounts.zohoaccounts.IAMConfig
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.InternalIAMToken
import com.zoho.accounts.zohoaccounts.UserData
import com.zoho.accounts.zohoaccounts.UserTable
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.NotificationViewDeleteNotification
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.UtilsExternalSyntheticLambda1
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.message.ScheduleData
import com.zoho.zdialer.views.CallViewKtExternalSyntheticLambda4
import com.zoho.zdialer.views.documents.DocumentUtils
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.numbers.AvailableNumber
import com.zoho.zvoicesdk.numbers.NumberPurchaseServiceExternalSyntheticLambda4
import io.ktor.http.getNoUserErrorCode
import java.io.File
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * As a () -> Any, an instance can be passed wherever a parameterless callback is needed. The
 * object holds no mutable fields of its own, so each call acts only on the states and objects
 * captured at construction.
 */
public class RemoteImageKtExternalSyntheticLambda2 : () -> Any {
    /**
     * Selects the branch of invoke(). The slot layout must match the casts in that branch, or
     * invoke() throws ClassCastException. Any value without its own case, 12 included, runs the
     * final else branch.
     */
    public val classId: Int
    /**
     * The five slots are filled in different orders by different constructors, so the meaning of
     * slot0..slot4 depends entirely on classId.
     */
    public val slot0: Any?
    public val slot1: Any?
    public val slot2: Any?
    public val slot3: Any?
    public val slot4: Any?

    public constructor(
        launcher: ManagedActivityResultLauncher<*, *>,
        playerData: AudioPlayerData,
        context: Context,
        message: String,
        fileState: MutableState<*>
    ) {
        // Fixed to branch 9: the context, launcher, message and file state land in slots 0 to 3,
        // and the player data lands in slot 4.
        classId = 9
        slot1 = launcher
        slot4 = playerData
        slot0 = context
        slot2 = message
        slot3 = fileState
    }

    /**
     * General form in which the MutableState goes to slot3 and the other four arguments fill slots
     * 0, 1, 2 and 4 in order, for branches that keep a state in slot3, such as branch 0's loading
     * flag.
     */
    public constructor(classId: Int, state: MutableState<*>, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.classId = classId
        slot0 = first
        slot1 = second
        slot2 = third
        slot3 = state
        slot4 = fourth
    }

    /**
     * Matches the layout that branches 5 and 11 read: a state in slot3, a list in slot2 and a
     * logger in slot4.
     */
    public constructor(state: MutableState<*>, first: Any?, second: Any?, list: SnapshotStateList<*>, logger: Logger, classId: Int) {
        this.classId = classId
        slot3 = state
        slot0 = first
        slot1 = second
        slot2 = list
        slot4 = logger
    }

    /**
     * Fixed to branch 8. The timezone map and toaster go to slots 1 and 2, and the schedule
     * callback goes to slot4.
     */
    public constructor(
        listOfTZ: SnapshotStateMap<*, *>,
        toasterState: ToasterState,
        context: Context,
        onSchedule: (ScheduleData) -> Unit,
        dateTimeValue: MutableState<*>
    ) {
        classId = 8
        slot1 = listOfTZ
        slot2 = toasterState
        slot0 = context
        slot4 = onSchedule
        slot3 = dateTimeValue
    }

    /**
     * Fixed to branch 3. The testTag string is stored in slot2, and branch 3 reads it back as its
     * popupPositionProvider argument.
     */
    public constructor(
        layout: PopupLayout,
        onDismissRequest: () -> Unit,
        properties: PopupProperties,
        testTag: String,
        layoutDirection: LayoutDirection
    ) {
        classId = 3
        slot0 = layout
        slot1 = onDismissRequest
        slot4 = properties
        slot2 = testTag
        slot3 = layoutDirection
    }

    /**
     * Fixed to the final else branch through classId 12, so errorCond must sit in slot3 and
     * isFetching in slot1.
     */
    public constructor(
        selected: AvailableNumber,
        errorCond: MutableState<*>,
        isFetching: MutableState<*>,
        scope: CoroutineScope,
        fetched: MutableState<*>
    ) {
        classId = 12
        slot0 = selected
        slot3 = errorCond
        slot1 = isFetching
        slot2 = scope
        slot4 = fetched
    }

    /**
     * Unlike the general form above, this one puts the fourth argument in slot4 and the fifth in
     * slot3, so the argument order decides which value branch code sees as slot3.
     */
    public constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, classId: Int) {
        this.classId = classId
        slot0 = first
        slot1 = second
        slot2 = third
        slot4 = fourth
        slot3 = fifth
    }

    /**
     * Fixed to branch 7. The label chosen by the user goes to slot2, and the two filter bounds go
     * to slots 1 and 4.
     */
    public constructor(
        label: String,
        selectedFilterIndex: MutableState<*>,
        isShowSendCallDetails: MutableState<*>,
        startFilterDateTime: ParcelableSnapshotMutableLongState,
        endFilterDateTime: ParcelableSnapshotMutableLongState
    ) {
        classId = 7
        slot2 = label
        slot3 = selectedFilterIndex
        slot0 = isShowSendCallDetails
        slot1 = startFilterDateTime
        slot4 = endFilterDateTime
    }

    /**
     * Fixed to branch 4. The response, base URL, zuid and popup holder fill slots 0 to 3, and the
     * token attribute fills slot 4.
     */
    public constructor(
        response: JSONObject,
        zuid: String,
        iamTokenAttribute: String,
        accountsBaseUrl: String,
        info: TooltipPopup
    ) {
        classId = 4
        slot0 = response
        slot2 = zuid
        slot4 = iamTokenAttribute
        slot1 = accountsBaseUrl
        slot3 = info
    }

  /**
   * Runs the branch chosen by classId. Branches 1, 2 and 3 return early with a value. Every other
   * branch falls through to the Unit return at the end, even when it only starts asynchronous
   * work.
   */
  public override operator fun invoke(): Any {
        when (classId) {
            // Loads a media item and tracks progress through docLoading. The success continuation
            // and the error handler are both given docLoading, so they are the place where the
            // flag can be cleared.
            0 -> {
                val context = slot0 as Context
                val res = slot1 as ReqParam
                val msg = slot2 as String
                val docLoading = slot3 as MutableState<Boolean>
                val caseName = slot4 as String
                docLoading.value = true // on start

                Utils.loadMedia(context, res, msg)
                    .then(UtilsExternalSyntheticLambda1(null, context, caseName, docLoading))
                    .catch(CallViewKtExternalSyntheticLambda4(docLoading, 26))
            }
            // Produces a new state holding the validation result for the typed date. An empty
            // field short-circuits to "" without parsing, so a cleared input never reaches the
            // validator.
            1 -> {
                val dateInputValidator = slot0 as DateInputValidator
                val calendarModel = slot1 as CalendarModel
                val dateInputFormat = slot2 as DateInputFormat
                val date = slot3 as State<*>
                val locale = slot4 as Locale

                return mutableStateOf(
                    if ((date.value as TextFieldValue).annotatedString.text.isNotEmpty()) {
                        // The text is parsed with the pattern without delimiters, so the field is
                        // expected to hold digits only. The parse result goes straight to the
                        // validator, which gets both the parsed value and the locale.
                        val v =
                            calendarModel.parse(
                                (date.value as TextFieldValue).annotatedString.text,
                                dateInputFormat.patternWithoutDelimiters,
                                locale
                            )
                        dateInputValidator.validate_XivgLIo(v, locale)
                    } else {
                        ""
                    }
                )
            }
            // Builds a fresh date-picker state, always opening in Picker mode. The two initial
            // millis may be null.
            2 -> {
                val initialSelectedDateMillis = slot0 as Long?
                val initialDisplayedMonthMillis = slot1 as Long?
                val yearRange = slot2 as IntRange
                val selectableDates = slot4 as SelectableDates
                val locale = slot3 as Locale
                return DatePickerStateImpl(initialSelectedDateMillis, initialDisplayedMonthMillis, yearRange, DisplayMode.Picker, selectableDates, locale)
            }
            // Passes the captured dismiss callback, properties, string and direction to the popup
            // layout and returns whatever it yields, so the caller gets that result instead of
            // Unit.
            3 -> {
                val layout = slot0 as PopupLayout
                val onDismissRequest = slot1 as () -> Unit
                val popupPositionProvider = slot2 as String
                val layoutDirection = slot3 as LayoutDirection
                val properties = slot4 as PopupProperties

                return layout.updateParameters(onDismissRequest, properties, popupPositionProvider, layoutDirection)
            }
            // Turns a user-info JSON response into stored user data and tokens, then reports the
            // outcome to the waiting token callback. The fields needed for this are read from the
            // popup holder in slot3.
            4 -> {
                val response = slot0 as JSONObject
                val accountsBaseUrl = slot1 as String
                val zuid = slot2 as String?
                val info = slot3 as TooltipPopup
                val iamTokenAttribute = slot4 as String

                val email = response.optString("Email")
                val first_name = response.optString("First_Name")
                val last_name = response.optString("Last_Name")

                // The scopes are read once from the shared config and used both for the user
                // record and for every token row written below.
                val config = IAMConfig.instance
                val scopes = config.initScopes
                val userData = UserData(
                    zuid,
                    email,
                    response.optString("Display_Name"),
                    false,
                    iamTokenAttribute,
                    scopes,
                    accountsBaseUrl,
                    true,
                    "0",
                    false,
                    false,
                    first_name,
                    last_name
                )
                userData.locationMeta = info.mContext as String

                val sdkImpl = info.mContentView as IAMOAuth2SDKImpl
                val refToken = info.mMessageView as String
                val token = info.mLayoutParams as InternalIAMToken
                val tokenType = info.mTmpDisplayFrame as String
                val callback = IAMOAuth2SDKImpl.tokenCallback
                val anchorPos = info.mTmpAnchorPos as String

                val context = sdkImpl.mContext
                //Check if it is restrictedEmail
                val restrictedEmail = config.restrictedEmail

                // When login is restricted to one email, any other email (compared
                // case-insensitively) has its refresh token revoked and gets UNAUTHORISED_USER,
                // and nothing is stored.
                if (config.isLoginRestricted && restrictedEmail != null && !restrictedEmail.equals(email, ignoreCase = true)) {
                    AccountsHandler.getInstance(context).revoke(accountsBaseUrl, refToken, null)
                    IAMOAuth2SDKImpl.handleFailureTokenCallback(anchorPos, IAMErrorCodes.UNAUTHORISED_USER)

                } else if (zuid == null) {
                    // A null zuid is checked only after the restriction test, so a restricted
                    // mismatch reports UNAUTHORISED_USER even when zuid is also null.
                    IAMOAuth2SDKImpl.handleFailureTokenCallback(anchorPos, getNoUserErrorCode("ZUID is null from User info - checkAddAndLoginUser"))

                } else {
                    val authValue = token.token
                    val expiresIn = token.validUpto
                    val apiDomain = token.apiDomain

                    // The user row is written first, so the find below can locate it and set
                    // signedIn to 1 before this user is made current.
                    DBHelper.updateOrAddUser(userData)

                    var table: UserTable? = DBHelper.mDb.userDao().find(zuid)
                    if (table != null) {
                        table.signedIn = 1
                        DBHelper.mDb.userDao().update(table)
                    }
                    IAMOAuth2SDK.getInstance(context).setCurrentUser(userData)
                    // Three token rows are stored for the same zuid. The refresh token and the CS
                    // row use -1 as their expiry, while the access token gets the real validUpto
                    // and its api domain.
                    DBHelper.addOrUpdateToken(-1, zuid, scopes, "RT", refToken, "")
                    DBHelper.addOrUpdateToken(expiresIn, zuid, scopes, "AT", authValue, apiDomain)
                    DBHelper.addOrUpdateToken(-1, zuid, "AaaServer.CSec.ALL", "CS", tokenType, "")

                    DBHelper.getInstance(context)
                    // A missing package falls back to version 0, so the enhancedVersion column is
                    // still written.
                    val versionCode = try {
                        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                    } catch (e: PackageManager.NameNotFoundException) {
                        0
                    }
                    val enhancedTable = DBHelper.mDb.userDao().find(zuid)
                    // The row is looked up again after the token writes, and !! throws if the user
                    // row is absent.
                    enhancedTable!!.enhancedVersion = versionCode
                    DBHelper.mDb.userDao().update(enhancedTable)

                    AccountsHandler.getInstance(context).updateCache(zuid, token)

                    // The success callback only runs when a static callback is registered, but the
                    // cache update above and the sync below happen either way.
                    if (callback != null) {
                        val iamToken = IAMToken(token)
                        iamToken.zuid = zuid
                        IAMOAuth2SDKImpl.handleSuccessTokenCallback(anchorPos, iamToken, callback)
                    }

                    // Only the stored user syncs: the restricted-email and null-zuid failures
                    // start no sync with their revoked or unstored token.
                    sdkImpl.launchSync(userData, IAMToken(token))
                }
            }
            // Clears the loading flag and then runs the delete routine for the captured file and
            // document list, with the flag true, an empty string and -1 as its remaining
            // arguments.
            5 -> {
                val file = slot0 as Ref.ObjectRef<File>
                val vConfirmation = slot1 as MutableState<Boolean>
                val documents = slot2 as SnapshotStateList<Documents>
                val loading = slot3 as MutableState<Boolean>
                val logger = slot4 as Logger


                loading.value = false

                NotificationViewDeleteNotification(file, vConfirmation, documents, logger, true, "", -1)
            }
            // Resets a swiped item. snapTo is a suspend call, so the work runs inside a coroutine
            // on the captured scope.
            6 -> {
                val coroutineScope = slot0 as CoroutineScope
                val offsetX = slot1 as Animatable<Float, AnimationVector1D>
                val itemWidthPx = slot2 as () -> Unit
                val circleRadius = slot3 as MutableState<Float>
                val stayWithThresholdPx = slot4 as () -> Unit
                coroutineScope.launch {
                    launch {

                        // Order matters here: itemWidthPx runs first, then the offset snaps to 0
                        // and the circle radius drops to 0, and stayWithThresholdPx runs last,
                        // after the reset.
                        itemWidthPx()

                        offsetX.snapTo(0f)
                        circleRadius.value = 0f

                        stayWithThresholdPx()
                    }
                }
            }
            // Applies a call-log date filter. The label is stored as the selected filter and the
            // details panel is closed, then the label sets the start and end millis.
            7 -> {

                val label = slot2 as String
                val selectedFilterIndex = slot3 as MutableState<String>
                val isShowSendCallDetails = slot0 as MutableState<Boolean>
                val startFilterDateTime = slot1 as ParcelableSnapshotMutableLongState
                val endFilterDateTime = slot4 as ParcelableSnapshotMutableLongState

                selectedFilterIndex.value = label

                isShowSendCallDetails.value = false
                when (label) {
                    "0" -> {
                        // The start and end of the day are both taken from DateTime with a null
                        // date.
                        startFilterDateTime.longValue = DateTime.startOfDay(null).time
                        endFilterDateTime.longValue = DateTime.endOfDay(null).time
                    }

                    "1" -> {
                        startFilterDateTime.longValue = DateTime.startOfDay(null).time
                        endFilterDateTime.longValue = DateTime.endOfDay(null).time
                    }

                    "2" -> {
                        // Yesterday
                        val yesterday = Calendar.getInstance()
                        yesterday.add(Calendar.DAY_OF_YEAR, -1)
                        startFilterDateTime.longValue = DateTime.startOfDay(yesterday.time).time
                        endFilterDateTime.longValue = DateTime.endOfDay(yesterday.time).time
                    }

                    "3" -> {
                        // Last week
                        val cal = Calendar.getInstance()
                        // The date first moves back one week, then snaps to Monday of that week
                        // with Monday set as the week start. For example, a Wednesday goes to the
                        // previous Wednesday, then to that week's Monday, and adding 6 days gives
                        // that week's Sunday as the end.
                        cal.add(Calendar.WEEK_OF_YEAR, -1)
                        cal.firstDayOfWeek = Calendar.MONDAY
                        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                        startFilterDateTime.longValue = DateTime.startOfDay(cal.time).time
                        cal.add(Calendar.DAY_OF_WEEK, 6)
                        endFilterDateTime.longValue = DateTime.endOfDay(cal.time).time
                    }

                    "4" -> {
                        // Last 7 days
                        val calStart = Calendar.getInstance()
                        // The start is 7 days back at midnight and the end is today's end of day,
                        // so the range covers eight calendar days counting today.
                        calStart.add(Calendar.DAY_OF_YEAR, -7)
                        startFilterDateTime.longValue = DateTime.startOfDay(calStart.time).time
                        endFilterDateTime.longValue = DateTime.endOfDay(null).time
                    }

                    "5" -> {
                        // Last 30 days
                        val calStart = Calendar.getInstance()
                        calStart.add(Calendar.DAY_OF_YEAR, -30)
                        startFilterDateTime.longValue = DateTime.startOfDay(calStart.time).time
                        endFilterDateTime.longValue = DateTime.endOfDay(null).time
                    }

                    "6" -> {
                        // Last month
                        val calStart = Calendar.getInstance()
                        // The start moves back one month and is set to day 1. The end is taken
                        // from a separate calendar, moved back one month and set to that month's
                        // actual last day, so in March the end is February 28 or 29.
                        calStart.add(Calendar.MONTH, -1)
                        calStart.set(Calendar.DAY_OF_MONTH, 1)
                        startFilterDateTime.longValue = DateTime.startOfDay(calStart.time).time

                        val calEnd = Calendar.getInstance()
                        calEnd.add(Calendar.MONTH, -1)
                        calEnd.set(Calendar.DAY_OF_MONTH, calEnd.getActualMaximum(Calendar.DAY_OF_MONTH))
                        endFilterDateTime.longValue = DateTime.endOfDay(calEnd.time).time
                    }

                    else -> {
                    }
                }
            }
            // Checks the schedule inputs in order, timezone before date-time, and shows an error
            // toast for the first one missing. When both are present, only the first map entry's
            // "location" is used. getString throws if that key is absent.
            8 -> {
                val listOfTZ = slot1 as SnapshotStateMap<String, JSONObject>
                val toasterState = slot2 as ToasterState
                val context = slot0 as Context
                val onSchedule = slot4 as (ScheduleData) -> Unit
                val dateTimeValue = slot3 as MutableState<String>
                if (listOfTZ.isEmpty()) {
                    toasterState.show_17CK4j0(getStringMsg(context, R.string.select_timezone_err), type = ToastType.Error)
                } else if (dateTimeValue.value.isEmpty()) {
                    toasterState.show_17CK4j0(getStringMsg(context, R.string.select_datetime_err), type = ToastType.Error)
                } else {
                    onSchedule(ScheduleData(listOfTZ.entries.first().value.getString("location"), dateTimeValue.value, false))
                }
            }
            // Launches the save picker with the player's file name only when a file exists in the
            // file state. Otherwise it shows the given message as a short toast.
            9 -> {
                val pickerLauncher = slot1 as ManagedActivityResultLauncher<String, Any?>
                val ctx = slot0 as Context
                val noFileMsg = slot2 as String
                val playerData = slot4 as AudioPlayerData

                when {
                    (slot3 as MutableState<File?>).value != null -> {
                        pickerLauncher.launch(playerData.fName)
                    }

                    else -> Toast.makeText(ctx, noFileMsg, Toast.LENGTH_SHORT).show()
                }
            }
            // Validates a rename. A blank entry sets the empty flag. An entry whose trimmed text
            // equals the current AudioFile name calls vNumpadToShow instead of saving. Any other
            // entry is passed to onComplete untrimmed.
            10 -> {
                val name = slot0 as AudioFile
                val vNumpadToShow = slot1 as () -> Unit
                val onComplete = slot2 as (String) -> Unit
                val useTextField = slot3 as State<String>
                val empty = slot4 as MutableState<Boolean>
                when {
                    useTextField.value.isBlank() -> {empty.value = true}
                    useTextField.value.trim() == name.name -> {vNumpadToShow()}
                    else ->
                        onComplete(useTextField.value)
                }
            }
            // Forwards the five slots, cast in the order the upload view expects, to
            // DocumentUtils.DocumentUploadViewLoadTypes.
            11 -> {
                DocumentUtils.DocumentUploadViewLoadTypes(
                    slot3 as MutableState<Boolean>,
                    slot0 as MutableState<Boolean>,
                    slot1 as CoroutineScope,
                    slot2 as SnapshotStateList<ResultItem?>,
                    slot4 as Logger,
                )
            }
            else -> {
                // This branch handles every classId without its own case, including the 12 set by
                // the AvailableNumber constructor.
                val selected = slot0 as AvailableNumber
                val errorCond = slot3 as MutableState<Throwable?>
                val isFetching = slot1 as MutableState<Boolean>
                val scope = slot2 as CoroutineScope
                val fetched = slot4 as MutableState<Boolean>
                // The previous error is cleared and fetching is set before the request, so the UI
                // shows loading rather than a stale error. The callback is given isFetching and
                // fetched to update; a failure sets the error and clears fetching.
                errorCond.value = null
                isFetching.value = true
                // The request is built from the selected number's id. On failure, the error state
                // is written inside a coroutine on the captured scope.
                Promise.create(NumberPurchaseServiceExternalSyntheticLambda4(selected.numberId, 0))
                    .then(UtilsExternalSyntheticLambda1(scope, selected, isFetching, fetched, 25))
                    .catch { error -> scope.launch { errorCond.value = error; isFetching.value = false } }
            }
        }
        // This Unit is the result for every branch that does not return early.
        return Unit
  }
}
