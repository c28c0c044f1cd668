/*
 * Writes the value it is called with into one field of a shared OrgForm, and classId chooses the
 * field. classIds 0 to 3 set the credit limits and renewalAmount as strings. 4 to 11 set the talk,
 * wait, hold and abandon minute and second strings, and 12 sets peak as an Int. 13 to 19 set
 * boolean switches, except 15, which sets retention as a string. Any other classId sets
 * userOverride. The argument must have the type its field expects, or the cast throws
 * ClassCastException.
 */
package com.zoho.zdialer.views

/**
 * form is held by reference, so each write changes the same OrgForm object the caller passed in.
 */
class OrgSettingsViewLambda23(
  private val form: OrgForm,
  private val classId: kotlin.Int,
) : kotlin.Function1<kotlin.Any?, kotlin.Unit> {
  override fun invoke(p1: kotlin.Any?): kotlin.Unit {
    when (this.classId) {
      1 -> {
        var p1 = p1 as kotlin.String
        form.credit2 = p1
        return Unit
      }
      0 -> {
        var p1 = p1 as kotlin.String
        form.credit1 = p1
        return Unit
      }
      2 -> {
        var p1 = p1 as kotlin.String
        form.credit3 = p1
        return Unit
      }
      3 -> {
        var p1 = p1 as kotlin.String
        form.renewalAmount = p1
        return Unit
      }
      4 -> {
        var p1 = p1 as kotlin.String
        form.talkMin = p1
        return Unit
      }
      5 -> {
        var p1 = p1 as kotlin.String
        form.talkSec = p1
        return Unit
      }
      6 -> {
        var p1 = p1 as kotlin.String
        form.waitMin = p1
        return Unit
      }
      7 -> {
        var p1 = p1 as kotlin.String
        form.waitSec = p1
        return Unit
      }
      8 -> {
        var p1 = p1 as kotlin.String
        form.holdMin = p1
        return Unit
      }
      19 -> {
        var p1 = p1 as kotlin.Boolean
        form.callsWhenOnCall = p1
        return Unit
      }
      18 -> {
        var p1 = p1 as kotlin.Boolean
        form.callsOnlyWhenAvailable = p1
        return Unit
      }
      17 -> {
        var p1 = p1 as kotlin.Boolean
        form.notifySms = p1
        return Unit
      }
      16 -> {
        var p1 = p1 as kotlin.Boolean
        form.mandateTech = p1
        return Unit
      }
      15 -> {
        // retention is the only non-Boolean field among classIds 13 to 19, so its caller must pass
        // a String.
        var p1 = p1 as kotlin.String
        form.retention = p1
        return Unit
      }
      14 -> {
        var p1 = p1 as kotlin.Boolean
        form.autoDelete = p1
        return Unit
      }
      13 -> {
        var p1 = p1 as kotlin.Boolean
        form.onDemand = p1
        return Unit
      }
      12 -> {
        // peak is the only field set from an Int. A String from a text field would fail this cast.
        var p1 = p1 as kotlin.Int
        form.peak = p1
        return Unit
      }
      11 -> {
        var p1 = p1 as kotlin.String
        form.abandonSec = p1
        return Unit
      }
      10 -> {
        var p1 = p1 as kotlin.String
        form.abandonMin = p1
        return Unit
      }
      9 -> {
        var p1 = p1 as kotlin.String
        form.holdSec = p1
        return Unit
      }
      else -> {
        // Reached by every classId not listed above, so a mistyped id changes userOverride instead
        // of failing.
        var p1 = p1 as kotlin.Boolean
        form.userOverride = p1
        return Unit
      }
    }
  }
}
