/*
 * Draws the body of one of three settings sections, chosen by classId. Value 0 gives an
 * auto-delete toggle with an optional retention field. Value 1 gives three availability toggles
 * separated by dividers, followed by a note. Any other value gives four minute/second rows, a peak
 * picker and an on-demand toggle, with notes between them. Every displayed value is read from the
 * shared form, and every edit callback is a remembered instance built from form and a selector
 * number. Remember slots are read by position, so the order of remembered values inside each
 * branch must stay fixed across recompositions.
 */
package com.zoho.zdialer.views

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.res.stringResource

import com.zoho.zdialer.R

/**
 * form supplies every displayed value and is what each callback is built from; classId is fixed at
 * construction, so one instance always renders the same branch.
 */
class OrgSettingsViewKtExternalSyntheticLambda18(
    val form: OrgForm,
    val classId: Int
) : Function2<Any?, Any?, Unit> {
    /**
     * Both arguments arrive untyped: o must be the composer and o1 a boxed Int of change flags, or
     * the casts throw ClassCastException.
     */
    override fun invoke(o: Any?, o1: Any?) {
        val composer: GapComposer = o as GapComposer
        val intValue = (o1 as Int).toInt()
        when (this.classId) {
            0 -> {
                // The branch runs unless the two low flag bits equal exactly 2; for example, flags
                // 2 or 6 may skip, while 0 or 3 always run.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val stringResource1 = stringResource(R.string.auto_delete_record, composer)
                    val boolean = form.autoDelete
                    // changedInstance compares form by identity, so a new form object drops the
                    // cached callback and a fresh one captures the new form; the Empty check
                    // covers the first composition, when the slot was never filled.
                    val changed = composer.changedInstance(form)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Companion.Empty) {
                        // The selector 14 sets this callback apart from the others built from the
                        // same form, and every call site uses its own number.
                        rememberedValue = OrgSettingsViewKtExternalSyntheticLambda23(form, 14)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // This is the only ToggleRow given flags 48 instead of 0, and the only one
                    // whose second argument is the literal null.
                    ToggleRow(stringResource1, null, boolean, rememberedValue as Function1<Boolean, Unit>, composer, 48)
                    // The retention field and its remembered callback exist only while autoDelete
                    // is true, so they sit inside a replace group keyed -1688827297. The else
                    // branch opens an empty group with a different key, which keeps later slots
                    // aligned when the toggle flips.
                    if (form.autoDelete) {
                        composer.startReplaceGroup(-1688827297)
                        val stringResource2 = stringResource(R.string.os_retain_for, composer)
                        val int = form.retention
                        val stringResource3 = stringResource(R.string.days, composer)
                        val changed2 = composer.changedInstance(form)
                        var rememberedValue2 = composer.rememberedValue()
                        if (changed2 || rememberedValue2 === Composer.Companion.Empty) {
                            rememberedValue2 = OrgSettingsViewKtExternalSyntheticLambda23(form, 15)
                            composer.updateRememberedValue(rememberedValue2)
                        }
                        // The callback receives the raw String from the field, so any parsing of
                        // the retention value is left to that callback.
                        NumberField(stringResource2, int, stringResource3, rememberedValue2 as Function1<String, Unit>, composer, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1688528426)
                        composer.end(false)
                    }
                } else {
                    // Skipping reuses the previous output of the whole branch, so no remembered
                    // callback is read or rebuilt on that pass.
                    composer.skipToGroupEnd()
                }
            }
            // Three toggles follow, each with a title and explanatory text, each reading its own
            // form flag and remembering its own callback under selectors 18, 19 and 20.
            1 -> {
                // The skip test is the same as in branch 0.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val stringResource4 = stringResource(R.string.os_calls_available, composer)
                    val stringResource5 = stringResource(R.string.os_calls_available_info, composer)
                    val boolean2 = form.callsOnlyWhenAvailable
                    val changed3 = composer.changedInstance(form)
                    var rememberedValue3 = composer.rememberedValue()
                    if (changed3 || rememberedValue3 === Composer.Companion.Empty) {
                        rememberedValue3 = OrgSettingsViewKtExternalSyntheticLambda23(form, 18)
                        composer.updateRememberedValue(rememberedValue3)
                    }
                    ToggleRow(stringResource4, stringResource5, boolean2, rememberedValue3 as Function1<Boolean, Unit>, composer, 0)
                    Divider(0, composer)
                    val stringResource6 = stringResource(R.string.os_calls_oncall, composer)
                    val stringResource7 = stringResource(R.string.os_calls_oncall_info, composer)
                    val boolean3 = form.callsWhenOnCall
                    val changed4 = composer.changedInstance(form)
                    var rememberedValue4 = composer.rememberedValue()
                    if (changed4 || rememberedValue4 === Composer.Companion.Empty) {
                        rememberedValue4 = OrgSettingsViewKtExternalSyntheticLambda23(form, 19)
                        composer.updateRememberedValue(rememberedValue4)
                    }
                    ToggleRow(stringResource6, stringResource7, boolean3, rememberedValue4 as Function1<Boolean, Unit>, composer, 0)
                    Divider(0, composer)
                    val stringResource8 = stringResource(R.string.os_user_override, composer)
                    val stringResource9 = stringResource(R.string.os_user_override_info, composer)
                    val boolean4 = form.userOverride
                    val changed5 = composer.changedInstance(form)
                    var rememberedValue5 = composer.rememberedValue()
                    if (changed5 || rememberedValue5 === Composer.Companion.Empty) {
                        rememberedValue5 = OrgSettingsViewKtExternalSyntheticLambda23(form, 20)
                        composer.updateRememberedValue(rememberedValue5)
                    }
                    ToggleRow(stringResource8, stringResource9, boolean4, rememberedValue5 as Function1<Boolean, Unit>, composer, 0)
                    Note(stringResource(R.string.os_agent_note, composer), composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any classId other than 0 or 1 lands here, for example 2 or -1. Each of the four
                // time rows remembers two String callbacks and then draws a MinSecRow and a note.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val stringResource10 = stringResource(R.string.os_talk_time, composer)
                    val int2 = form.talkMin
                    val int3 = form.talkSec
                    val changed6 = composer.changedInstance(form)
                    var rememberedValue6 = composer.rememberedValue()
                    if (changed6 || rememberedValue6 === Composer.Companion.Empty) {
                        rememberedValue6 = OrgSettingsViewKtExternalSyntheticLambda23(form, 4)
                        composer.updateRememberedValue(rememberedValue6)
                    }
                    // Selectors come in consecutive pairs per row: 4/5 talk, 6/7 wait, 8/9 hold
                    // and 10/11 abandon. The lower number is passed as MinSecRow's fourth argument
                    // and the higher as its fifth.
                    val function1 = rememberedValue6 as Function1<String, Unit>
                    val changed7 = composer.changedInstance(form)
                    var rememberedValue7 = composer.rememberedValue()
                    if (changed7 || rememberedValue7 === Composer.Companion.Empty) {
                        rememberedValue7 = OrgSettingsViewKtExternalSyntheticLambda23(form, 5)
                        composer.updateRememberedValue(rememberedValue7)
                    }
                    MinSecRow(stringResource10, int2, int3, function1, rememberedValue7 as Function1<String, Unit>, composer, 0)
                    Note(stringResource(R.string.os_talk_note, composer), composer, 0)
                    val stringResource11 = stringResource(R.string.os_wait_time, composer)
                    val int4 = form.waitMin
                    val int5 = form.waitSec
                    val changed8 = composer.changedInstance(form)
                    var rememberedValue8 = composer.rememberedValue()
                    if (changed8 || rememberedValue8 === Composer.Companion.Empty) {
                        rememberedValue8 = OrgSettingsViewKtExternalSyntheticLambda23(form, 6)
                        composer.updateRememberedValue(rememberedValue8)
                    }
                    val function12 = rememberedValue8 as Function1<String, Unit>
                    val changed9 = composer.changedInstance(form)
                    var rememberedValue9 = composer.rememberedValue()
                    if (changed9 || rememberedValue9 === Composer.Companion.Empty) {
                        rememberedValue9 = OrgSettingsViewKtExternalSyntheticLambda23(form, 7)
                        composer.updateRememberedValue(rememberedValue9)
                    }
                    MinSecRow(stringResource11, int4, int5, function12, rememberedValue9 as Function1<String, Unit>, composer, 0)
                    Note(stringResource(R.string.os_wait_note, composer), composer, 0)
                    val stringResource12 = stringResource(R.string.os_hold_time, composer)
                    val int6 = form.holdMin
                    val int7 = form.holdSec
                    val changed10 = composer.changedInstance(form)
                    var rememberedValue10 = composer.rememberedValue()
                    if (changed10 || rememberedValue10 === Composer.Companion.Empty) {
                        rememberedValue10 = OrgSettingsViewKtExternalSyntheticLambda23(form, 8)
                        composer.updateRememberedValue(rememberedValue10)
                    }
                    val function13 = rememberedValue10 as Function1<String, Unit>
                    val changed11 = composer.changedInstance(form)
                    var rememberedValue11 = composer.rememberedValue()
                    if (changed11 || rememberedValue11 === Composer.Companion.Empty) {
                        rememberedValue11 = OrgSettingsViewKtExternalSyntheticLambda23(form, 9)
                        composer.updateRememberedValue(rememberedValue11)
                    }
                    MinSecRow(stringResource12, int6, int7, function13, rememberedValue11 as Function1<String, Unit>, composer, 0)
                    Note(stringResource(R.string.os_hold_note, composer), composer, 0)
                    val stringResource13 = stringResource(R.string.os_short_abandon, composer)
                    val int8 = form.abandonMin
                    val int9 = form.abandonSec
                    val changed12 = composer.changedInstance(form)
                    var rememberedValue12 = composer.rememberedValue()
                    if (changed12 || rememberedValue12 === Composer.Companion.Empty) {
                        rememberedValue12 = OrgSettingsViewKtExternalSyntheticLambda23(form, 10)
                        composer.updateRememberedValue(rememberedValue12)
                    }
                    val function14 = rememberedValue12 as Function1<String, Unit>
                    val changed13 = composer.changedInstance(form)
                    var rememberedValue13 = composer.rememberedValue()
                    if (changed13 || rememberedValue13 === Composer.Companion.Empty) {
                        rememberedValue13 = OrgSettingsViewKtExternalSyntheticLambda23(form, 11)
                        composer.updateRememberedValue(rememberedValue13)
                    }
                    MinSecRow(stringResource13, int8, int9, function14, rememberedValue13 as Function1<String, Unit>, composer, 0)
                    Note(stringResource(R.string.os_short_abandon_note, composer), composer, 0)
                    // form.peak goes through toInt() because PeakPicker takes an Int, and its
                    // callback, selector 12, is typed Function1<Int, Unit>.
                    val int10 = form.peak.toInt()
                    val changed14 = composer.changedInstance(form)
                    var rememberedValue14 = composer.rememberedValue()
                    if (changed14 || rememberedValue14 === Composer.Companion.Empty) {
                        rememberedValue14 = OrgSettingsViewKtExternalSyntheticLambda23(form, 12)
                        composer.updateRememberedValue(rememberedValue14)
                    }
                    PeakPicker(int10, rememberedValue14 as Function1<Int, Unit>, composer, 0)
                    Note(stringResource(R.string.os_peak_note, composer), composer, 0)
                    val stringResource14 = stringResource(R.string.os_on_demand, composer)
                    val stringResource15 = stringResource(R.string.os_on_demand_info, composer)
                    val boolean5 = form.onDemand
                    val changed15 = composer.changedInstance(form)
                    var rememberedValue15 = composer.rememberedValue()
                    if (changed15 || rememberedValue15 === Composer.Companion.Empty) {
                        rememberedValue15 = OrgSettingsViewKtExternalSyntheticLambda23(form, 13)
                        composer.updateRememberedValue(rememberedValue15)
                    }
                    // The on-demand toggle, selector 13, ends the section with no trailing note.
                    ToggleRow(stringResource14, stringResource15, boolean5, rememberedValue15 as Function1<Boolean, Unit>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
