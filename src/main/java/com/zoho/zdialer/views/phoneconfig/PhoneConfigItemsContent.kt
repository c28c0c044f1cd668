/*
 * Builds the rows of a lazy list of phone configuration items, acting as a function applied to a
 * LazyListScope. It picks one of three layouts from shared state: an empty placeholder, a loading
 * placeholder, or the item rows followed by optional footers. The loading placeholder receives
 * nearly all of the paging and UI state. The state holders belong to the caller and are passed
 * unchanged to the row and footer composables, which may update them.
 */
package com.zoho.zdialer.views.phoneconfig

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem
import kotlinx.coroutines.CoroutineScope

internal class PhoneConfigItemsContent(
	private val items: SnapshotStateList<PhoneConfigItem>,
	private val emptyFlag: MutableState<Boolean>,
	private val loadingFlag: MutableState<Boolean>,
	private val isEditable: Boolean,
	private val context: Context,
	private val pageState: MutableIntState,
	private val selectionState: MutableState<Set<String>>,
	private val query: String,
	private val scope: CoroutineScope,
	private val listState: LazyListState,
	private val logger: Logger,
	private val toaster: ToasterState,
	private val navController: NavHostController,
	private val dialogState: MutableState<DialogTask?>,
	private val sheetState: MutableState<String?>,
	private val menuState: MutableState<Boolean>,
	private val actionState: MutableState<String?>,
	private val countState: MutableIntState,
	private val flagState: MutableState<Boolean>,
	private val indexState: MutableIntState,
	private val selectedState: MutableState<String?>,
	private val showDivider: Boolean,
	private val showFooter: Boolean,
	private val selectedItems: SnapshotStateList<PhoneConfigItem>,
) : (LazyListScope) -> Unit {

	override fun invoke(content: LazyListScope) {
		// The empty check runs first, so an empty list with both flags set shows the empty
		// placeholder rather than loading. Both placeholder branches also require items to be
		// empty, so existing rows stay visible while a load is in progress.
		if (emptyFlag.value && items.isEmpty()) {
			content.item { PhoneConfigEmptyItem() }
		} else if (loadingFlag.value && items.isEmpty()) {
			content.item {
				PhoneConfigEmptyItemLambda(
					isEditable,
					context,
					pageState,
					selectionState,
					query,
					scope,
					listState,
					logger,
					toaster,
					navController,
					dialogState,
					sheetState,
					emptyFlag,
					menuState,
					actionState,
					countState,
					flagState,
					indexState,
					selectedState,
					items,
					loadingFlag,
				)
			}
		} else {
			content.items(
				count = items.size,
				key = { index -> items[index].id },
			) { index ->
				PhoneConfigItemsIndexedLambda(
					items,
					index,
					context,
					showDivider,
					showFooter,
					scope,
					toaster,
					navController,
					pageState,
					selectedItems,
					items,
				)
			}
			// The loader and footer are checked separately, so both can appear together, with the
			// loader placed first.
			if (menuState.value) {
				content.item { PhoneConfigFooterLoader() }
			}
			if (flagState.value) {
				content.item {
					PhoneConfigFooterLambda(
						pageState,
						selectionState,
						query,
						scope,
						listState,
						logger,
						toaster,
						context,
						emptyFlag,
						menuState,
						actionState,
						countState,
						flagState,
						indexState,
						selectedState,
						items,
						sheetState,
						dialogState,
						loadingFlag,
					)
				}
			}
		}
	}
}
