/*
 * Builds the documents screen as one composable: a Scaffold with a header and the document list,
 * followed by a series of AlertDialogs, a loading overlay and a toaster. The caller owns all the
 * state and passes it in as MutableState values and snapshot lists, so the header, the list and
 * the dialogs share it. Each dialog is shown while its state is non-null, true or non-empty.
 * Dismissing a dialog resets that state, which removes the dialog on the next recomposition.
 */
package com.zoho.zdialer.views.documents

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.`VMDrop$$ExternalSyntheticLambda0`
import com.zoho.voicesdk.ui.LoadingView
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.voicesdk.ui.logs.`LogsListViewKt$$ExternalSyntheticLambda14`
import com.zoho.zdialer.views.`ProfileVIewKt$$ExternalSyntheticLambda12`
import com.zoho.zdialer.views.numbers.`NumbersViewKt$$ExternalSyntheticLambda40`
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.documents.UserDocument

import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own. Reading any passed state's value here subscribes this composable to
 * it, so a change to that value recomposes the screen and re-evaluates every dialog condition
 * below.
 */
@Composable
private fun DocumentsViewContent(
    showHeader: Boolean,
    items: SnapshotStateList<DocumentListItem>,
    documents: SnapshotStateList<UserDocument>,
    listState: LazyListState,
    context: Context,
    canDelete: Boolean,
    canShare: Boolean,
    scope: CoroutineScope,
    toasterState: ToasterState,
    navController: NavHostController,
    pickerLauncher: ManagedActivityResultLauncher<*, *>,
    showMenu: MutableState<Boolean>,
    selected: SnapshotStateList<String>,
    pendingDelete: MutableState<Set<String>?>,
    pendingRename: MutableState<String?>,
    logger: Logger,
    selectedDocument: MutableState<UserDocument?>,
    dialogDocument: MutableState<UserDocument?>,
    dialogTitle: MutableState<String?>,
    dialogMessage: MutableState<String?>,
    dialogAction: MutableState<(() -> Unit)?>,
    dialogResult: MutableState<String?>,
    dialogFlag: MutableState<Boolean?>,
    isLoading: MutableState<Boolean>,
    downloadUrl: MutableState<String?>,
    shareTarget: MutableState<UserDocument?>,
    pendingDocumentId: MutableState<String?>,
    errorMessage: MutableState<String?>,
    isDarkTheme: Boolean,
) {
    // Runs on each recomposition before the Scaffold. The flag passed is the inverse of
    // isDarkTheme, so it flips whenever the theme changes.
    SetStatusBarColor(MaterialTheme.colorScheme.background, !isDarkTheme)
    // The paddingValue supplied by the Scaffold is handed to the list. The same showMenu state is
    // given to the header and is also read further down to decide whether the menu dialog appears.
    Scaffold(
        topBar = {
            CallerIdSettingsHeaderView(showHeader, documents, navController, showMenu)
        },
    ) { paddingValue ->
        DocumentsListContent(
            paddingValue,
            items,
            listState,
            context,
            canDelete,
            canShare,
            showHeader,
            scope,
            toasterState,
            pickerLauncher,
            pendingDelete,
            pendingRename,
            logger,
            navController,
            dialogDocument,
            dialogTitle,
            dialogMessage,
            dialogAction,
            dialogResult,
            dialogFlag,
            documents,
            isLoading,
            downloadUrl,
            shareTarget,
            pendingDocumentId,
            errorMessage,
            selectedDocument,
        )
    }

    // The value is read once into a local because a MutableState's value cannot be smart-cast. The
    // dialog lambdas therefore capture a non-null document.
    val documentToDelete = selectedDocument.value
    // While a load runs, this dialog is hidden but selectedDocument is kept. For example, with
    // selectedDocument set to a document and isLoading true, no dialog shows; once isLoading
    // becomes false, the same dialog appears again.
    if (documentToDelete != null && !isLoading.value) {
        AlertDialog(
            onDismissRequest = { selectedDocument.value = null },
            confirmButton = {
                `LogsListViewKt$$ExternalSyntheticLambda14`(
                    context,
                    isLoading,
                    selectedDocument,
                    items,
                    documents,
                    selected,
                    toasterState,
                    documentToDelete,
                    scope,
                ).invoke(currentComposer, 0)
            },
            dismissButton = { `ProfileVIewKt$$ExternalSyntheticLambda12`(selectedDocument, 10).invoke(currentComposer, 0) },
            title = DocumentUtils.selectedDocumentDialogTitle,
            text = { `VMDrop$$ExternalSyntheticLambda0`(28, documentToDelete).invoke(currentComposer, 0) },
        )
    }

    // Stays open while showMenu is true, and dismissing it sets showMenu to false. Its confirm
    // content receives the same lists and loading state as the delete dialog.
    if (showMenu.value) {
        AlertDialog(
            onDismissRequest = { showMenu.value = false },
            confirmButton = {
                `LogsListViewKt$$ExternalSyntheticLambda14`(
                    context,
                    showMenu,
                    isLoading,
                    selectedDocument,
                    documents,
                    items,
                    selected,
                    toasterState,
                    scope,
                ).invoke(currentComposer, 0)
            },
            dismissButton = { `ProfileVIewKt$$ExternalSyntheticLambda12`(showMenu, 11).invoke(currentComposer, 0) },
            title = DocumentUtils.menuDialogTitle,
            text = DocumentUtils.menuDialogText,
        )
    }

    // The message is copied into a local so it can be smart-cast to a non-null String for the text
    // lambda.
    val error = errorMessage.value
    // Setting errorMessage to null, whether by dismissing or through the confirm content, is what
    // hides this dialog.
    if (error != null) {
        AlertDialog(
            onDismissRequest = { errorMessage.value = null },
            confirmButton = { `ProfileVIewKt$$ExternalSyntheticLambda12`(errorMessage, 13).invoke(currentComposer, 0) },
            text = {
                ScalableText(
                    text = error,
                    maxFontSize = 14.sp,
                    modifier = Modifier.wrapContentHeight(),
                    style = TextStyle(color = MaterialTheme.colorScheme.onSurface),
                )
            },
        )
    }

    // Appears whenever the selection holds at least one id. Dismissing clears the entire
    // selection, not just the dialog.
    if (selected.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = { selected.clear() },
            confirmButton = { SelectedDocumentsDialogContent(selected, 0) },
            title = DocumentUtils.selectionDialogTitle,
            text = { SelectedDocumentsDialogContent(selected, 3) },
        )
    }

    // This dialog has only a confirm button and no dismiss button. Its text content is given
    // downloadUrl, not the share target itself.
    if (shareTarget.value != null) {
        AlertDialog(
            onDismissRequest = { shareTarget.value = null },
            confirmButton = { `ProfileVIewKt$$ExternalSyntheticLambda12`(shareTarget, 9).invoke(currentComposer, 0) },
            title = DocumentUtils.shareTargetDialogTitle,
            text = { `NumbersViewKt$$ExternalSyntheticLambda40`(context, downloadUrl, 1).invoke(currentComposer, 0) },
        )
    }

    // This overlay shows under the same condition that hides the delete dialog above.
    if (isLoading.value) {
        LoadingView()
    }

    // Always composed, and composed last. It shares toasterState with the list and the dialogs
    // that receive it, and shows their toasts at the top centre with a close button.
    Toaster(
        state = toasterState,
        richColors = true,
        darkTheme = isDarkTheme,
        showCloseButton = true,
        alignment = Alignment.TopCenter,
    )
}
