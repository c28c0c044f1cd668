/*
 * Handles the search key on the keyboard for the phone configuration list. It hides the keyboard,
 * then compares the trimmed input with the current query. A match starts a non-appending load of
 * the list, while a difference only stores the new query in queryState.
 */
package com.zoho.zdialer.views.phoneconfig

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem
import kotlinx.coroutines.CoroutineScope

internal class PhoneConfigSearchAction(
	private val keyboardController: SoftwareKeyboardController?,
	private val queryState: MutableState<String>,
	private val inputState: State<String>,
	private val filter: String,
	private val loadingState: MutableState<Boolean>,
	private val emptyState: MutableState<Boolean>,
	private val refreshState: MutableState<Boolean>,
	private val pageState: MutableIntState,
	private val errorState: MutableState<String?>,
	private val countState: MutableIntState,
	private val selectionState: MutableState<Set<String>>,
	private val offsetState: MutableIntState,
	private val scope: CoroutineScope,
	private val items: SnapshotStateList<PhoneConfigItem>,
	private val listState: LazyListState,
	private val dialogState: MutableState<DialogTask?>,
	private val sheetState: MutableState<String?>,
	private val menuState: MutableState<String?>,
	private val logger: Logger,
	private val toaster: ToasterState,
	private val context: Context,
) : (KeyboardActionScope) -> Unit {
	override fun invoke(runner: KeyboardActionScope) {
		// The keyboard is hidden before either branch runs, whether or not a load follows.
		keyboardController?.hide()

		// Trimming makes input that differs only by surrounding spaces, such as " abc " against a
		// query of "abc", count as the same search, so it reloads instead of changing the query.
		if (queryState.value == inputState.value.trim()) {
			PhoneConfigListViewLoad(
				filter,
				loadingState,
				emptyState,
				refreshState,
				pageState,
				errorState,
				countState,
				selectionState,
				offsetState,
				queryState,
				scope,
				items,
				listState,
				dialogState,
				sheetState,
				menuState,
				logger,
				toaster,
				context,
				append = false,
				cancelSelection = false,
			)
		} else {
			// Only the trimmed text is stored, so leading and trailing whitespace never reaches
			// the query.
			queryState.value = inputState.value.trim()
		}
	}
}
