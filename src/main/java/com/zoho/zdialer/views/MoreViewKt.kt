package com.zoho.zdialer.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavHostController

/**
 * The More view's composables under the facade name their compiled callers use (MoreViewKt.MoreView(nav, composer,
 * changed), MoreViewKt.SectionTitle(title, composer, changed)); each runs the composable with the caller's composer.
 */
object MoreViewKt {
    private val moreView: @Composable (NavHostController) -> Unit = { MoreScreen(it) }
    private val sectionTitle: @Composable (String) -> Unit = { SectionTitle(it) }

    @JvmStatic fun MoreView(navController: NavHostController, composer: Composer, changed: Int) =
        composeWith(moreView, navController, composer, changed)

    @JvmStatic fun SectionTitle(title: String, composer: Composer, changed: Int) = composeWith(sectionTitle, title, composer, changed)
}

/** Runs [content] with [arg] in the given composer, as a compiled caller runs a composable with one parameter. */
internal fun <A> composeWith(content: @Composable (A) -> Unit, arg: A, composer: Composer, changed: Int) {
    (content as Any as ComposableLambda).invoke(arg, composer, changed)
}
