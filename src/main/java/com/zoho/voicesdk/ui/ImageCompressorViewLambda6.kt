/*
 * Packs several behaviours into one two-argument function object and picks one by classId. Ids 0
 * to 4 render Compose UI, and any other id sends a POST request. Each constructor fills classId
 * and the six untyped fields arg0 to arg5. invoke casts those fields back to the types its branch
 * expects, so what a field means depends entirely on classId. In the composable branches invoke
 * treats p1 and p2 as the composer and change flags and hands them to composeContent. In the
 * request branch p1 and p2 are instead the two callbacks for the response.
 */
package com.zoho.voicesdk.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.`SnapshotKt$$ExternalSyntheticLambda1`
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToasterState
import com.dokar.sonner.Toaster
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.`CallScreenKt$$ExternalSyntheticLambda0`
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.call.`ContactDetailUIKt$ContactDetailUI$1$1`
import com.zoho.voicesdk.ui.call.more.`DispositionViewKt$$ExternalSyntheticLambda15`
import com.zoho.voicesdk.ui.call.more.PromptMode
import com.zoho.voicesdk.ui.im.`IMListViewKt$$ExternalSyntheticLambda19`
import com.zoho.voicesdk.ui.logs.`LogsListViewKt$$ExternalSyntheticLambda21`
import com.zoho.voicesdk.utils.`RemoteImage$$ExternalSyntheticLambda4`
import com.zoho.voicesdk.utils.`RemoteImage$Load$3$5$1$1$1`
import com.zoho.zdialer.views.`LoginViewKt$$ExternalSyntheticLambda3`
import com.zoho.zdialer.views.`OrgSettingsViewKt$$ExternalSyntheticLambda4`
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.network.`Request$$ExternalSyntheticLambda2`
import com.zoho.zvoicesdk.sip.invite.`Inviter$$ExternalSyntheticLambda1`
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Implements Function2 so one instance can serve either as a composable taking a Composer and an
 * Int or as a plain function taking two callbacks, depending on classId.
 */
class ImageCompressorViewLambda6 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke: 0 through 4 are composable, and any other value runs the
     * request branch.
     */
    val classId : Int
    /**
     * arg0 to arg5 hold the captured values for the selected branch. Their runtime types differ
     * per classId and are checked only by the casts in invoke, so a mismatch fails there with
     * ClassCastException, not at construction.
     */
    val arg0 : Any?
    val arg1 : Any?
    val arg2 : Any?
    val arg3 : Any?
    val arg4 : Any?
    val arg5 : Any?

    constructor(arg0 : ImageCompressorUiState.Success, arg1 : (String) -> Unit, arg2 : () -> Unit, arg3 : () -> Unit, arg4 : () -> Unit, arg5 : () -> Unit, classId : Int){
        // This form always builds the image compressor content; the passed id is ignored
        this.classId = 0
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
    }
    /**
     * Stores the id and the six values exactly as given. The caller must pass values in the order
     * and types that the branch for that id casts to.
     */
    constructor(arg0 : Any?, arg1 : Any?, arg2 : Any?, arg3 : Any?, arg4 : Any?, arg5 : Any?, classId : Int){
        this.classId = classId
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
    }
    /**
     * Fixes classId to 2. The parameter order differs from the field order, so the Function1 lands
     * in arg1 and the Logger, Locale and JSONObject land in arg2 to arg4, which is where branch 2
     * reads them.
     */
    constructor(arg0 : String, arg2 : Logger, arg3 : Locale, arg4 : JSONObject, arg1 : Function1<*, *>, arg5 : MutableState<*>){
        this.classId = 2
        this.arg0 = arg0
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg1 = arg1
        this.arg5 = arg5
    }
    /**
     * Fixes classId to 4, storing the Function0 in arg2, the Function1 in arg1 and the two lists
     * in arg0 and arg3 to match the casts in branch 4.
     */
    constructor(arg2 : Function0<*>, arg1 : Function1<*, *>, arg0 : SnapshotStateList<*>, arg3 : SnapshotStateList<*>, arg4 : MutableState<*>, arg5 : MutableState<*>){
        this.classId = 4
        this.arg2 = arg2
        this.arg1 = arg1
        this.arg0 = arg0
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
    }

    /** Runs the composable [content] with the composer and change flags this lambda was invoked with. */
    @Suppress("UNCHECKED_CAST")
    private fun composeContent(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }

    /**
     * Dispatches on classId, and every branch returns Unit. For ids 0 to 4, p1 and p2 must be a
     * Composer and an Int, or the casts in composeContent fail.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when(classId){
            0 -> {
                val arg0 = arg0 as ImageCompressorUiState.Success
                val arg1 = arg1 as (String) -> Unit
                val arg2 = arg2 as () -> Unit
                val arg3 = arg3 as () -> Unit
                val arg4 = arg4 as () -> Unit
                val arg5 = arg5 as () -> Unit
                // Forwards the success state and the five callbacks unchanged; this branch holds
                // no state of its own.
                composeContent(p1, p2) {
                    ImageCompressorContent(arg0, arg1, arg2, arg3, arg4, arg5)
                }
                return Unit
            }
            1 -> {
                val arg0 = arg0 as String
                val arg1 = arg1 as ToasterState
                val arg2 = arg2 as Context
                val arg3 = arg3 as MutableState<Any?>
                val arg4 = arg4 as MutableState<Any?>
                val arg5 = arg5 as MutableState<Any?>
                composeContent(p1, p2) {
                    // The click handler is rebuilt only when arg0, arg1 or arg2 change. The three
                    // MutableState holders are captured but are not keys, so passing different
                    // holder instances later would keep the old handler.
                    val onClick = remember(arg0, arg1, arg2) {
                        `OrgSettingsViewKt$$ExternalSyntheticLambda4`(arg0, arg3, arg4, arg5, arg1, arg2) as () -> Unit
                    }
                    // The button content receives only arg3 and the selector 2.
                    TextButton(onClick = onClick, content = `LoginViewKt$$ExternalSyntheticLambda3`(arg3, 2) as @Composable RowScope.() -> Unit)
                }
                return Unit
            }
            2 -> {
                val arg0 = arg0 as String
                val arg1 = arg2 as Logger
                val arg2 = arg3 as Locale
                val arg3 = arg4 as JSONObject
                val arg4 = this.arg1 as (Any?) -> Unit
                val arg5 = arg5 as MutableState<Boolean>
                composeContent(p1, p2) {
                    val context = LocalContext.current
                    val toasterState = rememberToasterState()
                    // result holds all dispositions as category keys, each mapped either to a
                    // JSONObject of group arrays or to a plain array. result1 and result2 drive
                    // the inline and full loading views further down.
                    val result = remember{ mutableStateOf(JSONObject()) }
                    val searchBarText = remember{ mutableStateOf("") }
                    val result1 = remember{ mutableStateOf(false) }
                    val result2 = remember{ mutableStateOf(false) }
                    val selectedDisposition = remember{ mutableStateOf(JSONObject()) }
                    val showDispositionPrompt = remember{ mutableStateOf(false) }
                    val promptMode = remember{ mutableStateOf(PromptMode.None) }
                    // With a non-blank query, builds a trimmed copy keeping only items whose name
                    // contains the query, ignoring case. For example, query "call" on
                    // {A:{G1:[Callback,Busy]}, B:[No answer]} yields {A:{G1:[Callback]}}, and
                    // category B is dropped.
                    val disposition = if (searchBarText.value.isNotBlank()){
                        val newdata = JSONObject()
                        // While searching, categories whose value is neither a JSONObject nor a
                        // JSONArray are dropped. Groups and categories left with no matching item
                        // are dropped too.
                        for (categoryName in result.value.keys()){
                            val categoryData = result.value.get(categoryName)
                            if (categoryData is JSONObject){
                                val filteredCategoryDispositions = JSONObject()
                                for (groupName in categoryData.keys()) {
                                    val dispositionsJsonArray = categoryData.getJSONArray(groupName)
                                    val filteredItem = JSONArray()
                                    for (i in 0 until dispositionsJsonArray.length()) {
                                        val item = dispositionsJsonArray.getJSONObject(i)
                                        // getString throws JSONException when an item has no name,
                                        // and getJSONArray or getJSONObject throw when the shape
                                        // differs. The loaded data must therefore match this
                                        // layout.
                                        val originalName = item.getString("name")
                                        if (originalName.contains(searchBarText.value, ignoreCase = true)) {
                                            filteredItem.put(item)
                                        }
                                    }
                                    if (filteredItem.length() > 0) {
                                        filteredCategoryDispositions.put(groupName, filteredItem)
                                    }
                                }
                                if (filteredCategoryDispositions.length() > 0) {
                                    newdata.put(categoryName, filteredCategoryDispositions)
                                }
                            }else if (categoryData is JSONArray){
                                val filteredCategoryDispositions = JSONArray()
                                for (i in 0 until categoryData.length()) {
                                    val item = categoryData.getJSONObject(i)
                                    val originalName = item.getString("name")
                                    if (originalName.contains(searchBarText.value, ignoreCase = true)) {
                                        filteredCategoryDispositions.put(item)
                                    }
                                }
                                if (filteredCategoryDispositions.length() > 0) {
                                    newdata.put(categoryName, filteredCategoryDispositions)
                                }
                            }
                        }
                        newdata
                    }else{
                        // With a blank query the stored object itself is passed on, so the keys
                        // below see the same instance until result is reassigned.
                        result.value
                    }
                    // The loading block is rebuilt when arg0 or arg1 change, and it shares result1
                    // and result with the rest of this screen.
                    val effectBlock = remember(arg0, arg1) {
                        `ContactDetailUIKt$ContactDetailUI$1$1`(arg0, result1, arg1, result, null, 1) as suspend CoroutineScope.() -> Unit
                    }
                    // Unit is the only key, so the effect starts once when this content enters
                    // composition. It is not relaunched when effectBlock is rebuilt.
                    LaunchedEffect(Unit, effectBlock)
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            Box(modifier = Modifier.padding(16.dp, 8.dp), contentAlignment = Alignment.TopStart) {
                                SearchBox(
                                    modifier = Modifier.fillMaxWidth(1f), hint = stringResource(R.string.search)
                                ) { searchBarText.value = it }
                            }
                            // result1 shows the inline loader and result2 the full loader; both
                            // can be visible at once.
                            if (result1.value) LoadingInlineView()
                            if (result2.value) LoadingView()
                            // org.json's JSONObject compares by identity. While a query is active,
                            // a fresh filtered object is built on every recomposition, so this
                            // list content is rebuilt each time.
                            val listContent = remember(disposition, arg2, arg3, arg4, arg5) {
                                `IMListViewKt$$ExternalSyntheticLambda19`(disposition, result1, arg2, arg3, arg4, arg5, selectedDisposition, promptMode, showDispositionPrompt) as LazyListScope.() -> Unit
                            }
                            // The 96dp of bottom padding lets the last row scroll above the button
                            // anchored at the bottom end.
                            LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp), contentPadding = PaddingValues(bottom = 96.dp), verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.Top), content = listContent)
                        }
                        // Opening the add prompt also clears selectedDisposition, so the new entry
                        // does not start from an earlier selection.
                        FloatingActionButton({promptMode.value = PromptMode.Add
                        selectedDisposition.value = JSONObject()}, modifier = Modifier.align(Alignment.BottomEnd).padding(20.dp), containerColor = MaterialTheme.colorScheme.primaryContainer, contentColor = MaterialTheme.colorScheme.onPrimaryContainer) {
                            Icon(Icons.Default.Add, contentDescription = stringResource(R.string.add_disposition))
                        }
                    }
                    // The prompt shows for both Add and Edit, but only Edit prefills the field. It
                    // uses optString, which yields an empty string when the selected item has no
                    // name.
                    if(promptMode.value != PromptMode.None) {
                        val isEdit = promptMode.value == PromptMode.Edit
                        // The OK handler is keyed on isEdit, so switching between Add and Edit
                        // builds a new handler. The remembered state holders passed with it keep
                        // the same instances across recompositions.
                        val onClickOk = remember(isEdit, toasterState, context, arg1, arg0) {
                            `DispositionViewKt$$ExternalSyntheticLambda15`(isEdit, selectedDisposition, promptMode, toasterState, context, result2, arg1, result, arg0, result1) as (String) -> Unit
                        }
                        DialogPromptView(
                            title = stringResource(if (isEdit) R.string.edit else R.string.add_disposition),
                            description = "",
                            label = stringResource(R.string.disposition),
                            text = if (isEdit) selectedDisposition.value.optString("name") else "",
                            onClickOk = onClickOk,
                            onClickCancel = { promptMode.value = PromptMode.None }
                        )
                    }
                    // Dismissing the dialog or pressing Cancel only clears the flag. The confirm
                    // button comes from the given lambda, which receives the toaster, context,
                    // arg1, the selection, and the loading and result states.
                    if(showDispositionPrompt.value){
                        AlertDialog(onDismissRequest = { showDispositionPrompt.value = false }, confirmButton = `LogsListViewKt$$ExternalSyntheticLambda21`(toasterState, context, arg1, showDispositionPrompt, result2, selectedDisposition, result) as @Composable () -> Unit, dismissButton = {
                            TextButton(onClick = {
                                showDispositionPrompt.value = false
                            }) {
                                Text(stringResource(R.string.cancel))
                            }
                        }, title = {
                            Text(stringResource(R.string.confirmation))
                        }, text = {
                            Text(stringResource(R.string.text_delete))
                        })
                    }
                    // darkTheme is true only when instance, voiceProfileOrNull and preference are
                    // all non-null and darktheme is true. Any null along that chain gives false.
                    Toaster(
                        state = toasterState,
                        alignment = Alignment.TopCenter,
                        darkTheme = (ZohoVoiceSDK.instance?.voiceProfileOrNull)?.preference?.darktheme == true
                    )
                }
                return Unit
            }
            3 -> {
                val arg0 = arg0 as JSONObject
                val arg1 = arg1 as JSONObject
                val arg2 = arg2 as String
                val arg3 = arg3 as Logger
                val arg4 = arg4 as MutableState<Boolean>
                val arg5 = arg5 as MutableState<Any?>
                composeContent(p1, p2) {
                    // isLoading is local and is handed to the effect, while arg4, not isLoading,
                    // decides between the inline loader and the list.
                    val isLoading = remember{ mutableStateOf(false) }
                    // Rebuilt when either JSON input, the string or the Logger changes; arg4 and
                    // arg5 are captured but are not keys.
                    val effectBlock = remember(arg0, arg1, arg2, arg3) {
                        `RemoteImage$Load$3$5$1$1$1`(isLoading, arg0, arg1, arg2, arg4, arg3, arg5, null, 2) as suspend CoroutineScope.() -> Unit
                    }
                    // Keyed only on Unit, so it runs once per entry into composition, like the
                    // effect in branch 2.
                    LaunchedEffect(Unit, effectBlock)
                    // While arg4 is true, only the inline loader shows and the list is not
                    // composed at all.
                    if(arg4.value){
                        LoadingInlineView()
                    }else{
                        // Keyed on arg1 alone; arg5 is captured together with the selector 22.
                        val listContent = remember(arg1) {
                            `CallScreenKt$$ExternalSyntheticLambda0`(arg5, 22, arg1) as LazyListScope.() -> Unit
                        }
                        LazyColumn(modifier = Modifier.padding(20.dp, 10.dp), verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.Top), horizontalAlignment = Alignment.Start, content = listContent)
                    }
                }
                return Unit
            }
            4 -> {
                val arg0 = arg0 as SnapshotStateList<Any?>
                val arg1 = arg1 as (Any?) -> Unit
                val arg2 = arg2 as () -> Unit
                val arg3 = arg3 as SnapshotStateList<Any?>
                val arg4 = arg4 as MutableState<Any?>
                val arg5 = arg5 as MutableState<Any?>
                composeContent(p1, p2) {
                    // The top bar gets arg2, arg1 and arg0, and the body gets arg3, arg0, arg4 and
                    // arg5. The list in arg0 is therefore shared by both.
                    Scaffold(topBar = `Inviter$$ExternalSyntheticLambda1`(arg2, arg1, arg0, 2) as @Composable () -> Unit, content = `RemoteImage$$ExternalSyntheticLambda4`(arg3, arg0, arg4, arg5, 5) as @Composable (PaddingValues) -> Unit)
                }
                return Unit
            }
            else -> {
                // Reached for any classId other than 0 to 4. Here p1 and p2 are two callbacks, not
                // a composer and flags.
                val arg0 = arg0 as String
                val arg1 = arg1 as String
                val arg2 = arg2 as String
                val arg3 = arg3 as String
                val arg4 = arg4 as String
                val arg5 = arg5 as String?
                val getvalue = p1 as (Any?) -> Unit
                val toasterValue = p2 as (Any?) -> Unit
                // city, areaCode and comments are trimmed, while country and numberType are sent
                // as given. For example, an area code of " 212 " is sent as "212".
                val stringContent = buildJsonObject {
                    put("country",arg0)
                    put("city",arg1.trim())
                    put("areaCode",arg2.trim())
                    put("numberType",arg3)
                    put("comments",arg4.trim())
                    // fileId is added only when arg5 is non-null and contains a non-whitespace
                    // character. Null, empty or blank values leave the key out entirely.
                    if (arg5 != null && arg5.isNotBlank()) put("fileId",arg5)
                }
                val stringifyContent = stringContent.toString()
                // The whole JSON object is sent as one string under the body key data, to the
                // telephony/DIDNumberRequest path under the /rest/json/zv/ version.
                val request = Request(ReqParam(version = "/rest/json/zv/", url = "telephony/DIDNumberRequest", reqBody = mutableMapOf("data" to  stringifyContent)))
                // The success handler is built from both callbacks with selector 24, and the
                // failure handler from toasterValue with selector 5. invoke then returns Unit
                // without using the request's outcome.
                request.request("POST").then(`SnapshotKt$$ExternalSyntheticLambda1`(getvalue, toasterValue, 24)).`catch`(`Request$$ExternalSyntheticLambda2`(5, toasterValue))
                return Unit
            }
        }
    }
}
