/*
 * Builds the contacts screen in two passes that share one set of state. With mode 0 it tints the
 * system bars and makes a second instance with the same arguments but mode 1. That instance is
 * shown alone or, when isExpanded is true, inside a list/detail row that also receives
 * selectedContactId. With any other mode it draws a search box, the lazy contact list, an
 * add-contact button and a toaster. The query, refs, loading flag, contacts list, count and filter
 * state go to the search handler, while the contacts, selection and loading flag go to the list
 * content, so a search feeds the list through that shared state.
 */
package com.zoho.voicesdk.ui.contacts

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.NotificationViewListLambda
import com.zoho.voicesdk.ui.SearchBox
import com.zoho.voicesdk.ui.SelectViewSearchLambda
import com.zoho.voicesdk.ui.SetNavigationBarColor
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.zdialer.views.CallViewListDetailLambda
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import io.ktor.http.ListDetailRow
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// Mode 0 sets the system bar colors and places the list alone or in a list/detail row;
// any other mode draws the list itself.
internal class ContactsListViewContent(
    private val isExpanded: Boolean,
    private val toaster: ToasterState,
    private val listState: LazyListState,
    private val logger: Logger,
    private val query: MutableState<String>,
    private val searchRef: Ref.ObjectRef<Any?>,
    private val indexRef: Ref.ObjectRef<Any?>,
    private val isLoading: MutableState<Boolean>,
    private val countRef: Ref.IntRef,
    private val contacts: SnapshotStateList<JSONObject>,
    private val countState: MutableIntState,
    private val filterState: MutableState<String>,
    private val context: Context,
    private val selectedContactId: MutableState<String>,
    private val mode: Int
) {

    @Composable
    operator fun invoke() {
        if (mode == 0) {

            // The second argument is true unless the profile's darktheme preference is set; a
            // missing SDK instance or profile counts as not dark, so it is true then too.
            SetStatusBarColor(
                MaterialTheme.colorScheme.background,
                !(ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false)
            )

            SetNavigationBarColor(
                MaterialTheme.colorScheme.background
            )

            // The inner instance gets mode 1 so that its invoke takes the drawing branch; with
            // mode 0 it would build another instance and recurse without end.
            val contactsListContent = ContactsListViewContent(
                isExpanded,
                toaster,
                listState,
                logger,
                query,
                searchRef,
                indexRef,
                isLoading,
                countRef,
                contacts,
                countState,
                filterState,
                context,
                selectedContactId,
                1
            )

            // In the expanded layout the list is handed to CallViewListDetailLambda together with
            // selectedContactId, which the row clicks write.
            if (isExpanded) {
                ListDetailRow {
                    CallViewListDetailLambda(contactsListContent, selectedContactId, 1)()
                }
            } else {
                contactsListContent()
            }
        } else {
            // A Box rather than a Column, so that the floating button and the toaster can be
            // placed over the list with their own alignment.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {

                    val searchHint = stringResource(R.string.search)
                    // A new SelectViewSearchLambda is built on every recomposition and gets all
                    // the shared search state: query, the three refs, isLoading, contacts,
                    // countState and filterState.
                    SearchBox(
                        modifier = Modifier,
                        hint = searchHint,
                        onValueChange = SelectViewSearchLambda(
                            query,
                            searchRef,
                            indexRef,
                            isLoading,
                            countRef,
                            contacts,
                            countState,
                            filterState,
                            logger,
                            context
                        )
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // The 88 dp bottom padding equals the 56 dp floating button plus its 16 dp
                    // padding on both sides, so the last row can scroll clear of the button.
                    LazyColumn(
                        state = listState,
                        contentPadding = PaddingValues(bottom = 88.dp),
                        content = remember(isExpanded, logger, toaster) {
                            NotificationViewListLambda(
                                contacts,
                                isExpanded,
                                selectedContactId,
                                logger,
                                toaster,
                                isLoading
                            )
                        }
                    )
                }


                // Opens the add-contact flow through VoiceSDK; the callback's success and failure
                // methods do nothing here.
                FloatingActionButton(
                    onClick = {
                        VoiceSDK.showAddContact(callback = object : WebFieldsRequest {
                            override fun success(data: String) {
                            }

                            override fun failure(error: WebRequestError) {
                            }
                        })
                    },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp),
                    shape = CircleShape,
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                    contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.baseline_add_24),
                        contentDescription = LocalContext.current.getString(R.string.add_contact)
                    )
                }

                // Declared last in the Box, so toasts are drawn above the list and the button.
                // This is the same ToasterState that the rows' call actions receive. Its darkTheme
                // defaults to false when there is no SDK instance or profile.
                Toaster(
                    state = toaster,
                    richColors = true,
                    darkTheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false,
                    showCloseButton = true,
                    alignment = Alignment.TopCenter
                )
            }
        }
    }
}
