/*
 * Supports the screens for buying phone numbers, turning numeric type codes and purchase errors
 * into localized text and showing the number list, its cards and the purchase, request and picker
 * dialogs. NumbersView keeps the filters and paging state in MutableState holders and passes them
 * down to numbersViewSearch and the content composables, which change them in place. Each network
 * call shown returns an object with then and catch. Replies are posted back through a remembered
 * coroutine scope and checked against a request counter, so only the newest search writes its
 * results.
 */
package com.zoho.zdialer.views.numbers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.zoho.voicesdk.utils.getCountryCode
import com.dokar.sonner.ToasterState
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.Utils
import com.zoho.zdialer.R
import com.zoho.zdialer.ui.theme.ZDialerTheme
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.documents.UserDocumentService
import com.zoho.zvoicesdk.numbers.AvailableNumber
import com.zoho.zvoicesdk.numbers.NumberErrorType
import com.zoho.zvoicesdk.numbers.NumberPurchaseException
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; each call reads strings from the given Context, so the text follows
 * that Context's locale.
 */
object NumberUtils {
    /**
     * Builds the five texts for a number type by picking a list of string ids and resolving them
     * in order. Types "0", "2", "3" and "5" pick their own ids. Every other code, including "1"
     * and the empty code, falls to the landline ids on the India data center and to the local ids
     * elsewhere. Unlike typeLabel, an unknown code therefore still gets full texts rather than its
     * raw value.
     */
    fun typeTexts(context: Context, type: String): NumberTypeTexts {
        val ids = when (type) {
            "0" -> listOf(
                R.string.num_toll_free,
                R.string.num_tollfree_header,
                R.string.num_tollfree_desc,
                R.string.num_tollfree_info,
                R.string.num_tollfree_agent
            )

            "2" -> listOf(
                R.string.num_personal,
                R.string.num_personal_header,
                R.string.num_personal_desc,
                R.string.num_personal_info,
                R.string.num_personal_agent
            )

            "3" -> listOf(
                R.string.num_personal_unlimited,
                R.string.num_unlimited_header,
                R.string.num_unlimited_desc,
                R.string.num_unlimited_info,
                R.string.num_unlimited_agent
            )

            "5" -> listOf(
                R.string.num_mobile,
                R.string.num_mobile_header,
                R.string.num_mobile_desc,
                R.string.num_mobile_info,
                R.string.num_mobile_agent
            )

            else -> if (NumberPurchaseService.isIndiaDC()) {
                listOf(
                    R.string.num_landline,
                    R.string.num_landline_header,
                    R.string.num_landline_desc,
                    R.string.num_landline_info,
                    R.string.num_landline_agent
                )
            } else {
                listOf(
                    R.string.num_local,
                    R.string.num_local_header,
                    R.string.num_local_desc,
                    R.string.num_local_info,
                    R.string.num_local_agent
                )
            }
        }

        // Each list holds exactly five ids in the order type, header, description, info, agent.
        // The indexes below depend on that order, so a reordered or shortened list would mislabel
        // the texts or throw IndexOutOfBoundsException.
        val texts = ids.map { context.getString(it) }
        return NumberTypeTexts(
            type = texts[0],
            header = texts[1],
            description = texts[2],
            info = texts[3],
            assignAgent = texts[4]
        )
    }

    /**
     * Short label for a type code, as NumberCard shows it. For example, "1" gives the landline
     * string on the India data center and the local string elsewhere. The empty code gives the
     * all-types string, and an unlisted code such as "9" is returned unchanged.
     */
    fun typeLabel(context: Context, type: String): String {
        val indiaDC = NumberPurchaseService.isIndiaDC()
        return when (type) {
            "0" -> context.getString(R.string.num_toll_free)
            "1" -> context.getString(if (indiaDC) R.string.num_landline else R.string.num_local)
            "2" -> context.getString(R.string.num_personal)
            "3" -> context.getString(R.string.num_personal_unlimited)
            "5" -> context.getString(R.string.num_mobile)
            "" -> context.getString(R.string.num_all)
            else -> type  // fallback to raw label
        }
    }

    /**
     * Maps a failure to user text. Because of the as? cast, a throwable that is not a
     * NumberPurchaseException, or one whose type is not listed here, falls through to the fallback
     * string id.
     */
    fun errorMessage(
        context: Context,
        throwable: Throwable,
        fallback: Int = R.string.num_request_failed
    ): String {
        val ex = throwable as? NumberPurchaseException
        return when (ex?.type) {
            NumberErrorType.DOC_NOT_VERIFIED -> {
                context.getString(R.string.num_doc_not_verified)
            }

            NumberErrorType.INSUFFICIENT_BALANCE -> {
                context.getString(R.string.num_credit_alert)
            }

            // Prefers the server's own message. A null, empty or whitespace-only message such as "
            // " falls back to the fallback id instead.
            NumberErrorType.PURCHASE_FAILED -> {
                ex?.serverMessage?.takeIf { it.isNotBlank() }
                    ?: context.getString(fallback)
            }

            else -> context.getString(fallback)
        }

    }

    /**
     * Formats a listed number in international style. It rebuilds the number as "+" plus country
     * code plus national number, so parse needs no default region. For example, country code "44"
     * with national number "2079460000" becomes "+44 20 7946 0000". Any exception from parse or
     * format yields the number's own displayNumber instead.
     */
    fun formatNumber(phoneNumberUtil: PhoneNumberUtil, number: AvailableNumber): String =
        try {
            phoneNumberUtil.format(phoneNumberUtil.parse("+" + number.countryCode + number.nationalNumber, null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (e: Exception) {
            number.displayNumber
        }
}

/**
 * Lets the user choose agents for a number of the given type. The chosen agents live in the
 * caller's selectedAgents list, which this dialog edits in place. The fetched agents, search text
 * and loading flag are local and start over whenever the dialog enters composition again.
 */
@Composable
internal fun AgentPickerDialog(
    numberType: String,
    selectedAgents: MutableList<Agent>,
    onDismiss: () -> Unit,
) {

    val scope = rememberCoroutineScope()
    val agents = remember { mutableStateListOf<Agent>() }
    val searchTerm = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    // Counts the searches started; a reply is applied only if the id it captured still equals this
    // value.
    val requestId = remember { mutableStateOf(0) }

    // Personal and unlimited numbers take a single agent.
    val maxAgents = if (numberType == "2" || numberType == "3") 1 else Int.MAX_VALUE

    // Restarts on every change of the search text. The reply handlers run on the remembered scope,
    // not the effect's own, so restarting the effect does not cancel them; the id check is what
    // discards stale replies. For example, typing "a" then "ab" starts requests 1 and 2, and a
    // late reply to request 1 finds requestId at 2 and is dropped.
    LaunchedEffect(searchTerm.value) {
        val reqId = ++requestId.value
        isLoading.value = true
        // The old rows are cleared at once, so results for the previous text never stay under the
        // new text.
        agents.clear()
        NumberPurchaseService.listAgents(numberType, searchTerm.value)
            .then { result: List<Agent> ->
                scope.launch {
                    // A newer search has started; drop this result.
                    if (reqId != requestId.value) return@launch
                    // State is written inside scope.launch, so the snapshot list changes on the
                    // composition's coroutine context whatever thread the reply arrives on.
                    agents.addAll(result)
                    isLoading.value = false
                }
            }
            .catch {
                scope.launch {
                    // On failure, only the current search clears its loading flag; the list stays
                    // as it was cleared when this search began.
                    if (reqId == requestId.value) isLoading.value = false
                }
            }
    }

    SearchPickerDialog(
        title = stringResource(R.string.num_select_agents),
        searchTerm = searchTerm.value,
        onSearchChange = { searchTerm.value = it },
        items = agents,
        isLoading = isLoading.value,
        emptyMessage = stringResource(R.string.num_no_agents),
        label = { it.name.ifEmpty { it.emailId } },
        isSelected = { it in selectedAgents },
        onItemClick = { agent ->
            if (maxAgents == 1) {
                // Types that take a single agent replace any previous choice and close the dialog
                // straight away, which is also why no Apply button is shown for them.
                selectedAgents.clear()
                selectedAgents.add(agent)
                onDismiss()
            } else if (!selectedAgents.remove(agent)) {
                // Other types toggle. remove returns false when the agent was not chosen, and only
                // then is it added, so a second tap deselects.
                selectedAgents.add(agent)
            }
        },
        onDismiss = onDismiss,
        showConfirmButton = maxAgents > 1,
        icon = { Icon(Icons.Default.Person, contentDescription = null) },
    )
}

/**
 * One row of the results list. It shows the formatted number, an on-hold line for deleted numbers,
 * a flag with region and type, an SMS badge and the monthly cost. The Buy button is enabled only
 * when canBuy, and onClick fires only from that button, not from the row.
 */
@Composable
internal fun NumberCard(context:Context, number: AvailableNumber, region: String, canBuy: Boolean, format: (AvailableNumber) -> String, onClick: () -> Unit) {
    // Formatting is cached per numberId. A card reused for another number reformats, while a
    // changed format lambda alone does not.
    val formatted = remember(number.numberId) { format(number) }
    val type  = NumberUtils.typeLabel(context,number.numberType)
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = formatted, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (number.isDeletedNumber) {
                // Days left of the 90-day hold after deletion.
                val daysOnHold = if (number.deletedTime > 0) {
                    // Time left until deletedTime plus the hold, in whole days by integer
                    // division. For example, a number deleted 10.5 days ago has 79.5 days left and
                    // shows 79. Past the hold the value goes negative and is clamped to 0, and a
                    // deletedTime of 0 or less shows 0.
                    val expDays = (number.deletedTime + 7_776_000_000L - System.currentTimeMillis()) / 86_400_000L
                    maxOf(0L, expDays)
                } else 0L
                Text(stringResource(R.string.num_on_hold, daysOnHold.toString()), style = MaterialTheme.typography.labelSmall, color = AppColors.ZRecordBtn.resolve())
            }
            Spacer(modifier = Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (number.country.isNotEmpty()) {
                    // The flag drawable comes from getCountryCode with the number's country, and
                    // it is drawn only when the country is not empty.
                    Image(painter = painterResource(getCountryCode(number.country)), contentDescription = null, modifier = Modifier.size(18.dp, 12.dp))
                    Spacer(modifier = Modifier.width(6.dp))
                }
                // Blank parts are dropped before joining. An empty region leaves just the type
                // label with no leading separator, and both present give "region · type".
                val subtitle = listOf(region, type).filter { it.isNotBlank() }.joinToString(" · ")
                Text(subtitle, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            if (number.hasSmsCapability) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(text = stringResource(R.string.num_call_sms), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary, modifier = Modifier.background(MaterialTheme.colorScheme.primary.copy(alpha = 0.1f), RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp))
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(horizontalAlignment = Alignment.End) {

            // The cost is shown as the model gives it, followed by the per-month string; no
            // currency formatting is applied here.
            Text("${number.cost} " + stringResource(R.string.num_per_month), style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.SemiBold)
            Spacer(modifier = Modifier.height(6.dp))
            FilledTonalButton(onClick = onClick, enabled =  canBuy, contentPadding = PaddingValues(horizontal = 20.dp), modifier = Modifier.heightIn(min = 36.dp)) {
                Text(stringResource(R.string.num_buy))
            }
        }

    }
}

/**
 * Hosts the purchase flow for one listed number in a full-width dialog. All flow state is created
 * here and handed as MutableState holders to NumberPurchaseContent, which reads and writes them.
 * This function itself only decides the labels and when a dismiss request is honoured.
 */
@Composable
fun NumberPurchaseView(
    number: AvailableNumber,
    showReputationReminder: Boolean?,
    reputationAllowText: String?,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
    onReputationAllow: () -> Unit,
    onCancel: () -> Unit,
) {
    val numberType = number.numberType
    val log = Logger.withTag("NumberPurchaseView")
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val toaster = rememberToasterState()
    // Dark mode follows the SDK profile preference; a missing instance, profile or preference
    // counts as light.
    val isDark = ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme == true
    // Not remembered, so it resolves the five strings again on each recomposition.
    val typeLabels = NumberUtils.typeTexts(context, numberType)
    // True only on the India data center for type "5".
    val isIndiaMobile = NumberPurchaseService.isIndiaDC() && numberType == "5"

    val providerId = remember { mutableStateOf("") }
    val processResponse = remember { mutableStateOf<ProcessResponse?>(null) }
    val documents = remember { mutableStateListOf<UserDocument>() }
    val selectedDocument = remember { mutableStateOf<UserDocument?>(null) }
    val purchasing = remember { mutableStateOf(false) }
    val purchaseError = remember { mutableStateOf<String?>(null) }
    val showDocPicker = remember { mutableStateOf(false) }
    val showResumeScreen = remember { mutableStateOf(false) }
    val showLandlineAgree = remember { mutableStateOf(false) }
    val reputationReminderOpt = remember { mutableStateOf(false) }
    val landlineAgreeLoading = remember { mutableStateOf(false) }

    // A dismiss request while purchasing is ignored, so a back press or outside tap cannot close
    // the dialog mid-purchase. The content still gets onDismiss directly, and that path is not
    // blocked here.
    Dialog(
        onDismissRequest = { if (!purchasing.value) onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        NumberPurchaseContent(
            number = number,
            documents = documents,
            purchasing = purchasing,
            toaster = toaster,
            isDark = isDark,
            onDismiss = onDismiss,
            context = context,
            scope = scope,
            onBack = onBack,
            log = log,
            providerId = providerId,
            processResponse = processResponse,
            selectedDocument = selectedDocument,
            purchaseError = purchaseError,
            showDocPicker = showDocPicker,
            showResumeScreen = showResumeScreen,
            showReputationReminder = showReputationReminder,
            reputationAllowText = reputationAllowText,
            typeLabels = typeLabels,
            isIndiaMobile = isIndiaMobile,
            reputationReminderOpt = reputationReminderOpt,
            showLandlineAgree = showLandlineAgree,
            landlineAgreeLoading = landlineAgreeLoading,
            onReputationAllow = onReputationAllow,
            onCancel = onCancel,
        )
    }
}

/**
 * Dialog for asking for a number type. It chooses the starting type and keeps the form fields as
 * state. It then passes them to NumberRequestViewContent, which renders the form and updates these
 * holders.
 */
@Composable
fun NumberRequestView(
    requestType: String,
    country: String?,
    numberType: String,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
) {

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val toaster = rememberToasterState()
    val isDark = ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme == true

    // Options are fetched once per requestType.
    val typeOptions = remember(requestType) { NumberPurchaseService.requestTypeOptions(requestType) }
    // Maps the incoming code to an option name, using a different mapping on each kind of data
    // center. For example, on the India data center "2" becomes "Toll-Free", while elsewhere "1"
    // becomes "Local". The value is computed once, so later changes to numberType do not reset it.
    val selectedNumberType = remember {
        val initial = if (NumberPurchaseService.isIndiaDC()) when (numberType) {
            "1" -> "Landline"
            "5" -> "Mobile"
            else -> "Toll-Free"
        } else when (numberType) {
            "0" -> "Toll-Free"
            "2" -> "Personal"
            "3" -> "Unlimited"
            else -> "Local"
        }
        // An initial name missing from the options is replaced by the first option. typeOptions
        // must not be empty, since first() throws on an empty list.
        mutableStateOf(if (!typeOptions.contains(initial)) typeOptions.first() else initial)
    }
    val capabilities = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    val destinationNumber = remember { mutableStateOf<String?>(null) }
    val submitting = remember { mutableStateOf(false) }
    val thankYou = remember { mutableStateOf(false) }
    val showTypePicker = remember { mutableStateOf(false) }

    // Derived on each recomposition from the current choice, so picking another type updates it.
    val isPersonalType = selectedNumberType.value == "Personal" || selectedNumberType.value == "Unlimited"

    // As in the purchase dialog, a dismiss request is refused while submitting.
    Dialog(onDismissRequest = { if (!submitting.value) onDismiss() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
 NumberRequestViewContent(
     requestType = requestType,
     submitting = submitting,
     toaster = toaster,
     isDark = isDark,
     onDismiss = onDismiss,
     context = context,
     country = country,
     scope = scope,
     onBack = onBack,
     selectedDestinationType = capabilities,
     notes = notes,
     selectedNumberType = selectedNumberType,
     description = description,
     destinationNumber = destinationNumber,
     typeOptions = typeOptions,
     isPersonalType = isPersonalType,
     thankYou = thankYou,
     showTypePicker = showTypePicker,
 )
    }
}

/**
 * Screen that lists numbers for sale, with filters for country, type, search text and prefix, and
 * loads more rows as the user scrolls. Filters survive recreation through rememberSaveable, while
 * the loaded rows and paging flags are plain remembered state and are fetched again afterwards.
 * Every holder goes down to NumbersViewContent for display and editing.
 */
@Composable
fun NumbersView(controller: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val toaster = rememberToasterState()
    val keyboard = LocalSoftwareKeyboardController.current
    val isDark = ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme == true

    // One instance is kept and shared by every card's formatting through formatNumber.
    val phoneNumberUtil = remember { PhoneNumberUtil.createInstance(context) }
    val formatNumber: (AvailableNumber) -> String = remember(phoneNumberUtil) {
        { number -> NumberUtils.formatNumber(phoneNumberUtil, number) }
    }
    val log = Logger.withTag("NumbersView")

    // Parses the country list once. Codes are lowercased with Locale.ROOT, so matching against
    // lowercase filters does not depend on the device locale.
    val countries = remember {
        val list = Utils.getCountryList(context)
        (0 until list.length()).map { i ->
            val obj = list.getJSONObject(i)
            CountryOption(
                obj.getString("nameCode").lowercase(Locale.ROOT),
                obj.getString("name"),
                obj.optString("phoneCode"),
            )
        }.toMutableList()
    }

    // An empty country or type means no filter, which typeLabel and numbersViewCountryLabel render
    // as their all-values strings.
    val filterCountry = rememberSaveable { mutableStateOf("") }
    val filterNumberType = rememberSaveable { mutableStateOf("") }
    val searchTerm = rememberSaveable { mutableStateOf("") }
    val numberPrefix = rememberSaveable { mutableStateOf("") }
    val showCountryPicker = rememberSaveable { mutableStateOf(false) }

    val availableNumbers = remember { mutableStateListOf<AvailableNumber>() }
    val isLoading = remember { mutableStateOf(false) }
    val loadingMore = remember { mutableStateOf(false) }
    val hasMoreSearchResults = remember { mutableStateOf(true) }
    val hasInitialized = remember { mutableStateOf(false) }
    val showEmpty = remember { mutableStateOf(false) }
    val loadError = remember { mutableStateOf(false) }
    // numberPage holds the next page to request. refreshKey is the id of the newest fresh search,
    // which numbersViewSearch compares against.
    val numberPage = remember { mutableStateOf(0) }
    val refreshKey = remember { mutableStateOf(0) }
    val showReputationReminder = remember { mutableStateOf(false) }
    val reputationAllowText = remember { mutableStateOf("") }
    val showPurchaseView = remember { mutableStateOf(false) }
    val selectedNumber = remember { mutableStateOf<AvailableNumber?>(null) }
    val showRequestView = remember { mutableStateOf(false) }
    val requestNumberType = remember { mutableStateOf<String?>(null) }
    val showCallerId = remember { mutableStateOf(false) }

    val unlimitedCountries = NumberPurchaseService.UNLIMITED_COUNTRIES
    val numberPurchaseProfile = NumberPurchaseService.profile()
    val homeDc = numberPurchaseProfile?.homeDC ?: ""
    // Type codes offered as filters, rebuilt on every composition. India home DC offers "", "0",
    // "1", "5" and others offer "", "0", "1", "2". "EU" drops "2"; otherwise "3" is added when
    // unlimited is allowed and the chosen country, lowercased, is in UNLIMITED_COUNTRIES. With
    // "EU" the else branch never runs, so "3" is never added there.
    val availableTypes = if (homeDc == "IN") mutableListOf("", "0", "1", "5") else mutableListOf("", "0", "1", "2")
    if (homeDc == "EU") {
        availableTypes.remove("2")
    } else if (NumberPurchaseService.isUnlimitedAllowed() && filterCountry.value.lowercase(Locale.ROOT) in unlimitedCountries) {
        availableTypes.add("3")
    }

    // The key compares the list by content, since List equality is structural, so the effect
    // reruns only when the offered types change. A selected type that is no longer offered is
    // reset to the first entry, the empty all-types code. For example, with "3" selected, picking
    // a country outside UNLIMITED_COUNTRIES drops "3" from the list and the filter becomes "".
    LaunchedEffect(availableTypes) {
        var validNumberType = filterNumberType.value
        if (validNumberType.isEmpty() || validNumberType !in availableTypes) {
            validNumberType = availableTypes.firstOrNull() ?: ""
        }
        filterNumberType.value = validNumberType
    }

    val listState = rememberLazyListState()

    // Starts a fresh search whenever country, type or search text changes. numberPrefix is not a
    // key, so editing it alone does not restart this effect.
    LaunchedEffect(filterCountry.value, filterNumberType.value, searchTerm.value, block = NumbersViewSearchLauncher(
        isLoading, loadingMore, hasMoreSearchResults, numberPage, loadError, refreshKey, filterCountry,
        filterNumberType, searchTerm, numberPrefix, scope, availableNumbers, listState, showEmpty,
        hasInitialized, log, toaster, context
    ))

    // True once the last loaded number is visible.
    val shouldLoadMore = remember {
        // Reads the list's layout, so it updates as the user scrolls; with nothing visible,
        // lastVisible is 0. For example, 20 rows give lastIndex 19, so the value turns true once
        // the item at index 19 or beyond is on screen.
        derivedStateOf {
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            availableNumbers.isNotEmpty() && lastVisible >= availableNumbers.lastIndex
        }
    }

    // Also keyed on the size, so the effect reruns after a page is appended. If the end is still
    // visible, it asks for the next page without another scroll. After an error it waits until a
    // fresh search clears loadError, and numbersViewSearch itself refuses overlapping or exhausted
    // loads.
    LaunchedEffect(shouldLoadMore.value, availableNumbers.size) {
        if (shouldLoadMore.value && !loadError.value) {
            numbersViewSearch(
                isLoading, loadingMore, hasMoreSearchResults, numberPage, loadError, refreshKey, filterCountry,
                filterNumberType, searchTerm, numberPrefix, scope, availableNumbers, listState, showEmpty,
                hasInitialized, log, toaster, context, true
            )
        }
    }

    ZDialerTheme(darkTheme = isDark) {
        NumbersViewContent(
            isDark, filterCountry, showCountryPicker, toaster, context, controller, countries, availableNumbers,
            listState, filterNumberType, searchTerm, numberPrefix, scope, log, formatNumber, availableTypes, keyboard,
            reputationAllowText, showReputationReminder, isLoading, loadingMore, hasMoreSearchResults, numberPage,
            loadError, refreshKey, showEmpty, hasInitialized, showCallerId, showPurchaseView, selectedNumber,
            showRequestView, requestNumberType
        )
    }
}

/**
 * Display name for a country filter. The match is on iso, which the list holds in lowercase, so a
 * lowercase code is expected. An unknown code such as "xx" shows as "XX".
 */
internal fun numbersViewCountryLabel(context: Context, countries: List<CountryOption>, country: String): String {
    if (country.isEmpty())
        return context.getString(R.string.num_all_countries)
    return countries.firstOrNull { it.iso == country }?.name ?: country.uppercase(Locale.ROOT)
}

/**
 * Runs one page request for the number list, either as a fresh search (loadMore false) or as the
 * next page. It writes results, paging counters and flags into the given holders, and refreshKey
 * serves as the request id.
 */
internal fun numbersViewSearch(  isLoading: MutableState<Boolean>,
                                loadingMore: MutableState<Boolean>,
                                hasMoreSearchResults: MutableState<Boolean>,
                                numberPage: MutableState<Int>,
                                loadError: MutableState<Boolean>,
                                refreshKey: MutableState<Int>,
                                filterCountry: MutableState<String>,
                                filterNumberType: MutableState<String>,
                                searchTerm: MutableState<String>,
                                numberPrefix: MutableState<String>,
                                scope: CoroutineScope,
                                availableNumbers: SnapshotStateList<AvailableNumber>,
                                listState: LazyListState,
                                showEmpty: MutableState<Boolean>,
                                hasInitialized: MutableState<Boolean>,
                                log: Logger,
                                toaster: ToasterState,
                                context: Context,
                                loadMore: Boolean) {

    // A page load is skipped while any load runs or after an empty page, but a fresh search is
    // never skipped.
    if (loadMore && (isLoading.value || loadingMore.value || !hasMoreSearchResults.value)) return
    // Fresh searches always start at page 0; page loads use the next page recorded by the last
    // applied reply.
    val page = if (loadMore) numberPage.value else 0
    loadError.value = false
    if (!loadMore) {
        // Bumping the key supersedes every request in flight, fresh or page, since each one
        // captured the old key. A page load leaves the key alone, so a later fresh search can
        // still supersede it. The old rows stay on screen until the new reply arrives.
        refreshKey.value++
        isLoading.value = true
    } else {
        loadingMore.value = true
    }

    val reqKey = refreshKey.value

    NumberPurchaseService.searchNumbers(
        page,
        filterNumberType.value,
        numberPrefix.value,
        filterCountry.value,
        searchTerm.value,
    ).then { batch: List<AvailableNumber> ->
        scope.launch {
            // A newer search has started; drop this result.
            if (reqKey != refreshKey.value) return@launch
            // Only a fresh search replaces the rows; a page load appends to them.
            if (!loadMore) availableNumbers.clear()
            availableNumbers.addAll(batch)
            // For example, a fresh search returning 20 numbers sets numberPage to 1, and the next
            // page load asks for page 1 and sets it to 2. An empty batch sets hasMoreSearchResults
            // to false, which ends paging until the next fresh search.
            numberPage.value = page + 1
            hasMoreSearchResults.value = batch.isNotEmpty()
            showEmpty.value = availableNumbers.isEmpty()
            hasInitialized.value = true
            isLoading.value = false
            // Cleared on every applied reply. This also resets a loadingMore flag left set by a
            // page load whose reply was dropped after a fresh search.
            loadingMore.value = false
            // scrollToItem suspends, so it must run inside this launch; it runs only for fresh
            // results.
            if (!loadMore) listState.scrollToItem(0)
        }
    }.catch { error ->
        scope.launch {
            // The given failure handler: a failed fresh search empties the list and starts paging over, a failed
            // page keeps the rows; either way paging stops (loadError) until a fresh search, and the error is shown.
            handleNumberSearchFailure(
                reqKey, log, error, loadMore, availableNumbers, toaster, context, refreshKey, loadError, numberPage,
                hasMoreSearchResults, loadError, hasInitialized, isLoading, loadingMore
            )
            // Only the current request updates the empty flag, based on whatever rows the failure
            // handler left.
            if (reqKey == refreshKey.value) showEmpty.value = availableNumbers.isEmpty()
        }
    }
}

/**
 * Searchable dialog for choosing a proof document for the given provider. Picking a document only
 * calls onDocSelected, so closing and keeping the choice are up to the caller. The highlighted row
 * follows the caller's selectedDocument by docId.
 */
@Composable
fun ProofDocumentPicker(providerId: String, selectedDocument: UserDocument?, onDocSelected: (UserDocument) -> Unit, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    val documents = remember { mutableStateListOf<UserDocument>() }
    val searchTerm = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val hasMore = remember { mutableStateOf(true) }
    // The offset of the next page (1-based, 20 documents a page) and the id of the current search.
    val nextFrom = remember { mutableStateOf(1) }
    val requestId = remember { mutableStateOf(0) }

    // Binds this dialog's state, so the search effect and the list's load-more callback start
    // requests the same way.
    fun load(loadMore: Boolean) =
        ProofDocumentPickerLoad(providerId, isLoading, hasMore, requestId, nextFrom, searchTerm, scope, documents, loadMore)

    // Each change of the search text starts over from offset 1 with a new request id.
    LaunchedEffect(searchTerm.value) { load(false) }

    SearchPickerDialog(
        title = stringResource(R.string.num_select_document),
        searchTerm = searchTerm.value,
        onSearchChange = { searchTerm.value = it },
        items = documents,
        isLoading = isLoading.value,
        emptyMessage = stringResource(R.string.doc_empty),
        label = { item -> item.docLabel() },
        isSelected = { item -> selectedDocument?.docId == item.docId },
        onItemClick = onDocSelected,
        onDismiss = onDismiss,
        onLoadMore = { load(true) },
        icon = { Icon(Icons.Default.Info, contentDescription = null) },
    )
}

/**
 * ProofDocumentPicker's load, under the name its given callers use (applyProofDocumentPage, which loads on past a
 * page that held no new document with a file): a page of 20 documents from the offset [nextFrom], or the first page
 * of a new search, whose reply applyProofDocumentPage applies.
 */
fun ProofDocumentPickerLoad(
    providerId: String,
    isLoading: MutableState<Boolean>,
    hasMore: MutableState<Boolean>,
    token: MutableState<Int>,
    nextFrom: MutableState<Int>,
    query: MutableState<String>,
    scope: CoroutineScope,
    docs: SnapshotStateList<UserDocument>,
    isMore: Boolean,
) {
    // Page loads are refused while any load runs or after the last page. A fresh load always
    // proceeds, even during a page load.
    if (isMore && (isLoading.value || !hasMore.value)) return
    // Only a fresh load takes a new id, so replies to older searches are ignored, while a page
    // load shares the id of its search.
    if (!isMore) token.value++
    val current = token.value
    // Fresh loads always start from offset 1.
    val from = if (isMore) nextFrom.value else 1
    // One flag covers both kinds of load, so a page load also waits for the first page to finish.
    isLoading.value = true
    UserDocumentService.listDocuments(from, 20, query.value, providerId)
        .then { list: List<UserDocument> ->
            scope.launch {
                applyProofDocumentPage(current, isMore, docs, list, from, token, nextFrom, hasMore, isLoading, providerId, query, scope)
            }
        }
        .catch {
            scope.launch {
                // Failure clears the loading flag only for the current search; the rows and the
                // next offset stay as they were.
                if (current == token.value) isLoading.value = false
            }
        }
}

/**
 * Generic searchable picker used by the agent and document pickers. It keeps no state: the search
 * text, rows, loading flag and selection all come from the caller, and every tap is reported
 * through onItemClick. Outside taps and back presses are disabled, so onDismiss runs only from the
 * close button or the Apply button.
 */
@Composable
internal fun <T> SearchPickerDialog(
    title: String,
    searchTerm: String,
    onSearchChange: (String) -> Unit,
    items: List<T>,
    isLoading: Boolean,
    emptyMessage: String,
    label: (T) -> String,
    isSelected: (T) -> Boolean,
    onItemClick: (T) -> Unit,
    onDismiss: () -> Unit,
    onLoadMore: (() -> Unit)? = null,
    showConfirmButton: Boolean = false,
    icon: @Composable () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnClickOutside = false, dismissOnBackPress = false),
    ) {
Column(
    modifier = Modifier
        .fillMaxWidth()
        .clip(CommonSize.DIALOG_RADIUS)
        .background(MaterialTheme.colorScheme.surface)
) {
    Row(
       modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.weight(1f),
        )
        CircularIconButton(iconRes = R.drawable.ic_close, onClick = onDismiss)
    }
    AppOutlinedTextBox(
        value = searchTerm,
        onValueChange = onSearchChange,
        isSearchBar = true,
        singleLine = true,
        name = stringResource(R.string.shared_search),
        iconResId = R.drawable.ic_search,
        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
    )
    Spacer(modifier = Modifier.height(8.dp))
    HorizontalDivider()
    AppLazyList(
        loading = isLoading,
        entries = items,
        stubView = {
            Box(modifier = Modifier.fillMaxWidth().height(200.dp).padding(32.dp), contentAlignment = Alignment.Center) {
                Text(
                    text = emptyMessage,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            }
        },
        itemView = { item ->
            val selected = isSelected(item)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(item) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checkbox reports taps to onItemClick as well, so the row and the checkbox
                // toggle the same way, and its checked state always comes from isSelected.
                AppCheckbox(checked = selected, onCheckedChanged = { onItemClick(item) })
                Spacer(modifier = Modifier.width(16.dp))
                icon()
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = label(item), maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        },
        onLoadMore = { onLoadMore?.invoke() },
        value = 70.dp,
        modifier = Modifier.padding(top = 8.dp).heightIn(max = 300.dp),
        topContentPadding = 10.dp,
        bottomContentPadding = 12.dp,
    )
    // Apply just closes the dialog, since each choice was already applied by onItemClick.
    if (showConfirmButton) {
            Spacer(modifier = Modifier.height(8.dp))
            AppButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.shared_apply))
            }
            Spacer(modifier = Modifier.height(12.dp))
    }
}}}

@Composable
internal fun SummaryItem(label: String, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Box(contentAlignment = Alignment.TopStart) {
            content()
        }
    }
}

/**
 * For example, name "Passport" with docType "ID" gives "Passport (ID)", while a null or empty
 * docType gives the name alone.
 */
fun UserDocument.docLabel(): String {
    val name = name
    val type = docType
    return if (type.isNullOrEmpty()) name else "$name ($type)"
}

/**
 * Opens the URL in whatever app handles ACTION_VIEW for it. When no app does, the failure is only
 * logged and the user sees nothing. Only ActivityNotFoundException is caught; any other exception
 * propagates.
 */
fun openUrl(context: Context, url: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Logger.e("No activity for $url", tag = "NumberUtils")
    }
}

/**
 * Text-only form of SummaryItem that shows value under label.
 */
@Composable
internal fun SummaryItem(label: String, value: String) {
    SummaryItem(label = label, content = {Text(text = value)})
}
