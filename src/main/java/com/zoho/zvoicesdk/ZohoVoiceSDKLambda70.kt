/*
 * Bundles small functions that capture no state, with classId choosing the branch. Each branch
 * casts its argument, then either returns a value taken from it or changes it and returns Unit.
 * Branches 5, 10 and the else branch only check the type and do nothing else. A wrong argument
 * type throws ClassCastException at the cast.
 */
package com.zoho.zvoicesdk

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import com.zoho.zdialer.views.credits.CreditPurchaseUi
import com.zoho.zdialer.views.numbers.CountryOption
import com.zoho.zdialer.views.phoneconfig.PcCountry
import com.zoho.zvoicesdk.audiofiles.AudioAgent
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.common.AudioHelper
import com.zoho.zvoicesdk.credits.CreditPack
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.network.MessageCallback
import com.zoho.zvoicesdk.network.WebSocketConfig
import com.zoho.zvoicesdk.numbers.AvailableNumber
import com.zoho.zvoicesdk.numbers.NumberAgent

import io.ktor.client.plugins.UserAgentConfig

import kotlinx.serialization.json.JsonBuilder

/**
 * Stateless single-argument lambdas: key extractors, Compose transitions and semantics,
 * JSON and HTTP client configuration, selected by [classId].
 */
class ZohoVoiceSDKLambda70(
    private val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * Unlike ZohoVoiceSDKLambda61, the result is the branch's own value, such as a key string or a
     * transition, not always Unit.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> {
            // Prints to standard output rather than through the SDK logger.
            val e = p1 as Throwable
            println("API parse Error $e")
            Unit
        }
        1 -> {
            // Branches 1 and 3 give the same 500 ms fade-out, and branch 2 the matching fade-in.
            p1 as AnimatedContentTransitionScope<*>
            fadeOut(tween(500))
        }
        2 -> {
            p1 as AnimatedContentTransitionScope<*>
            fadeIn(tween(500))
        }
        3 -> {
            p1 as AnimatedContentTransitionScope<*>
            fadeOut(tween(500))
        }
        4 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            // Marks the node as a heading for accessibility services; branches 9, 15 and 16 do the
            // same.
            receiver[SemanticsProperties.Heading] = Unit
            Unit
        }
        5 -> {
            p1 as String
            Unit
        }
        6 -> (p1 as AudioFile).fileId
        7 -> (p1 as AudioAgent).id
        8 -> (p1 as CreditPack).storeProductId
        9 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            receiver[SemanticsProperties.Heading] = Unit
            Unit
        }
        10 -> {
            p1 as CreditPurchaseUi
            Unit
        }
        11 -> (p1 as NumberAgent).id
        12 -> (p1 as UserDocument).fileId
        // An empty ISO code stands for all countries.
        13 -> (p1 as CountryOption).iso.ifEmpty { "all" }
        14 -> (p1 as AvailableNumber).numberId
        15 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            receiver[SemanticsProperties.Heading] = Unit
            Unit
        }
        16 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            receiver[SemanticsProperties.Heading] = Unit
            Unit
        }
        // Same rule as 13: an empty ISO code keys as "all".
        17 -> (p1 as PcCountry).iso.ifEmpty { "all" }
        18 -> {
            val b = p1 as JsonBuilder
            // Lets decoding skip fields that the target class lacks instead of throwing; branches
            // 22, 23, 26, 27 and 28 do the same.
            b.ignoreUnknownKeys = true
            Unit
        }
        19 -> (p1 as AudioAgent).id
        20 -> (p1 as AudioAgent).id
        // Scheduled task: restart the ringtone if it has stopped playing.
        21 -> {
            // A null argument throws IllegalStateException.
            checkNotNull(p1)
            val ringtone = AudioHelper.ringtone
            if (ringtone != null && !ringtone.isPlaying) {
                // The ringtone is read again here, so if it was cleared after the check, nothing
                // plays.
                AudioHelper.ringtone?.play()
            }
            Unit
        }
        22 -> {
            val b = p1 as JsonBuilder
            b.ignoreUnknownKeys = true
            Unit
        }
        23 -> {
            val b = p1 as JsonBuilder
            b.ignoreUnknownKeys = true
            Unit
        }
        24 -> {
            val config = p1 as UserAgentConfig
            // The literal prefix, including the space after the dash, goes before the platform
            // user-agent string.
            config.agent = "ZohoVoice- " + PlatformsImpl.getUserAgent()
            Unit
        }
        // Query parameter entry -> "key=value", both URL-encoded.
        25 -> {
            // Keys and values that are not Strings throw ClassCastException.
            val entry = p1 as Map.Entry<*, *>
            val key = entry.key as String
            val value = entry.value as String
            WebSocketConfig.encodeUrl(key) + "=" + WebSocketConfig.encodeUrl(value)
        }
        26 -> {
            val b = p1 as JsonBuilder
            b.ignoreUnknownKeys = true
            Unit
        }
        27 -> {
            val b = p1 as JsonBuilder
            b.ignoreUnknownKeys = true
            Unit
        }
        28 -> {
            val b = p1 as JsonBuilder
            b.ignoreUnknownKeys = true
            Unit
        }
        else -> {
            p1 as MessageCallback
            Unit
        }
    }
}
