package com.zoho.zdialer.views

import android.content.Intent
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.zoho.voicesdk.ui.ScheduleMsgUI
import com.zoho.voicesdk.VoiceSDK

/**
 * The More view's composables under the facade name their compiled callers use (MoreViewKt.MoreView(nav, composer,
 * changed), MoreViewKt.SectionTitle(title, composer, changed)); each runs the composable with the caller's composer.
 */
object MoreViewKt {
    private val moreView: @Composable (NavHostController) -> Unit = { MoreScreen(it) }
    private val sectionTitle: @Composable (String) -> Unit = { SectionTitle(it) }

    /**
     * Runs the More screen in the caller's composer with its changed flags.
     */
    @JvmStatic fun MoreView(navController: NavHostController, composer: Composer, changed: Int) =
        composeWith(moreView, navController, composer, changed)

    /**
     * The top-level SectionTitle in this package calls this one.
     */
    @JvmStatic fun SectionTitle(title: String, composer: Composer, changed: Int) = composeWith(sectionTitle, title, composer, changed)
}

/** Runs [content] with [arg] in the given composer, as a compiled caller runs a composable with one parameter. */
internal fun <A> composeWith(content: @Composable (A) -> Unit, arg: A, composer: Composer, changed: Int) {
    (content as Any as ComposableLambda).invoke(arg, composer, changed)
}

/** SectionTitle as the compiled More pieces call it in their package (MoreViewComposables' section titles). */
internal fun SectionTitle(title: String, composer: Composer, changed: Int) = MoreViewKt.SectionTitle(title, composer, changed)

/**
 * The same form as the lambdas above, for MoreGroup's two parameters.
 */
private val moreGroup: @Composable (List<MoreItem>, (String) -> Unit) -> Unit = { items, navigate -> MoreGroup(items, navigate) }

/** MoreGroup as the compiled list item calls it (MoreViewLambda10): a section's items, each opening its route through navigate. */
@Suppress("UNCHECKED_CAST")
internal fun MoreGroup(items: List<*>, navigate: (String) -> Unit, composer: Composer, changed: Int) {
    (moreGroup as Any as ComposableLambda).invoke(items as List<MoreItem>, navigate, composer, changed)
}

/** The SMS list's scheduled-messages button (MoreViewComposables kind 6): opens the scheduled messages, as Worker$$ExternalSyntheticLambda1 kind 28 does. */
internal fun openScheduledMessages() {
    // The SDK's context starts the activity, not the caller's.
    val context = VoiceSDK.context
    // NEW_TASK lets the start work from a context that is not an activity. SINGLE_TOP keeps a
    // second copy off the top when one already shows.
    context.startActivity(Intent(context, ScheduleMsgUI::class.java).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** That button's icon (NewMessageViewKt's lambda of kind 6, out of reach under the facade of NewMessageView.kt). */
internal val scheduledMessagesIcon: @Composable () -> Unit = {
    Icon(painterResource(com.zoho.zdialer.R.drawable.icon_schedule), stringResource(com.zoho.voicesdk.R.string.schedule))
}
