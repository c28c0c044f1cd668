/*
 * Runs one fling through nested scrolling, with the parent getting pre-fling, this scroller
 * animating the rest, then the parent getting post-fling, and returns the total velocity consumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zvoicesdk.network

import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.ui.unit.Velocity

internal suspend fun ScrollingLogic.flingLoop(initialVelocity: Velocity): Velocity {
        val availableVelocity =
            initialVelocity - nestedScrollDispatcher.dispatchPreFling(initialVelocity)
        val velocityLeft = doFlingAnimation(availableVelocity)
        val consumedVelocity = availableVelocity - velocityLeft
        // For example, initial 1000, pre 200, left 300, post 100 gives 1000 - (300 - 100) = 800
        // consumed.
        return initialVelocity - (velocityLeft - nestedScrollDispatcher.dispatchPostFling(
            consumedVelocity,
            velocityLeft
        ))
    }
