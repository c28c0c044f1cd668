/*
 * Supplies an action button as composable content, in one of two variants chosen by constructor
 * argument order. Each run first checks whether the call may be skipped. It then compares logger,
 * toaster and context against the keys stored in the composer. It builds and remembers a
 * LogsListViewLambda51 click handler only when one of those keys changed or nothing is stored yet.
 * Finally it passes the handler to CardKt.TextButton with the variant's button content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.logs

import android.content.Context
import composebridge.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.call.more.NotesUIKt
import com.zoho.zvoicesdk.common.Logger
import composebridge.shouldExecute

class LogsListViewLambda21 : Function2<Composer?, Int, Unit>  {
    // 0: logs action button, 1: notes action button
    private val classId: Int
    private val logger: Logger
    private val toaster: ToasterState
    private val context: Context
    /**
     * The four state holders are never read here; they are only passed into the click handler when
     * it is built, so holders given to a later instance are ignored until logger, toaster or
     * context changes.
     */
    private val filterState: MutableState<*>
    private val sortState: MutableState<*>
    private val searchState: MutableState<*>
    private val selectionState: MutableState<*>

    /**
     * Taking toaster first selects classId 1; the other constructor takes logger first and selects
     * 0, so the argument order alone decides which button content is drawn.
     */
    constructor(
        toaster: ToasterState,
        context: Context,
        logger: Logger,
        filterState: MutableState<*>,
        sortState: MutableState<*>,
        searchState: MutableState<*>,
        selectionState: MutableState<*>
    ) {
        this.classId = 1
        this.toaster = toaster
        this.context = context
        this.logger = logger
        this.filterState = filterState
        this.sortState = sortState
        this.searchState = searchState
        this.selectionState = selectionState
    }

    constructor(
        logger: Logger,
        toaster: ToasterState,
        context: Context,
        filterState: MutableState<*>,
        sortState: MutableState<*>,
        searchState: MutableState<*>,
        selectionState: MutableState<*>
    ) {
        this.classId = 0
        this.logger = logger
        this.toaster = toaster
        this.context = context
        this.filterState = filterState
        this.sortState = sortState
        this.searchState = searchState
        this.selectionState = selectionState
    }

    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        when(classId){
             0 -> {
                // p1 is nullable in the signature, but this cast throws on null or on any Composer
                // that is not a GapComposer.
                val composer = p1 as GapComposer;

                // Only the low two bits of p2 are tested: p2 = 2 makes the second argument false,
                // while 0, 1 or 3 make it true; when shouldExecute returns false, skipToGroupEnd
                // keeps the earlier output.
                if (composer.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
                    // The non-short-circuit or makes all three changed checks run every time, so
                    // each key keeps its own slot in the composer; with || a true first check
                    // would skip the later ones and shift the stored keys.
                    val changed = composer.changedInstance(logger) or
                            composer.changed(toaster) or
                            composer.changedInstance(context)


                    var onClick = composer.rememberedValue();

                    // Empty marks a slot that was never written, so the first composition always
                    // builds the handler.
                    if (changed || onClick === androidx.compose.runtime.Composer.Companion.Empty) {
                        onClick =
                                LogsListViewLambda51(
                                    filterState,
                                    logger,
                                    sortState,
                                    searchState,
                                    toaster,
                                    context,
                                    selectionState
                                )
                        composer.updateRememberedValue(onClick);
                    };

                    CardKt.TextButton(
                        onClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        LogsListViewKt.actionButtonContent,
                        composer,
                        805306368,
                        510
                    )
                } else {
                    composer.skipToGroupEnd();
                };
            };

             else -> {
                val composer = p1 as GapComposer;
                if (composer.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
                    val changed = composer.changed(toaster) or composer.changedInstance(context) or composer.changedInstance(logger) ;
                    var onClick = composer.rememberedValue();

                    if (changed || onClick === androidx.compose.runtime.Composer.Companion.Empty) {
                        onClick =    LogsListViewLambda51(
                            filterState,
                            sortState,
                            searchState,
                            toaster,
                            context,
                            logger,
                            selectionState
                        );
                        composer.updateRememberedValue(onClick);
                    };

                    CardKt.TextButton(
                        onClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        NotesUIKt.actionButtonContent,
                        composer,
                        805306368,
                        510
                    )

                } else {
                    composer.skipToGroupEnd();
                };
            };

        }

    }
}
