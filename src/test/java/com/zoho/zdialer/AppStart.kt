package com.zoho.zdialer

import android.graphics.Bitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.test.core.app.ActivityScenario
import com.zoho.zdialer.StartHarness.Companion.waitFor
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README, "Start"): the stand-in servers, then the Application and MainActivity as
 * Android starts them; prints the first screen's text and writes it as target/first-screen.png, drawn in
 * Robolectric's native graphics (the tests keep the build's mode). START_SIGNED_IN=true in the environment signs an
 * account in at the stand-in first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val harness = StartHarness()
        try {
            // Only the exact value "true" signs in first.
            if (System.getenv("START_SIGNED_IN") == "true") harness.signInBeforeStart()
            ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
                waitFor { activity.viewModel.navigateTo.value != null }
                compose.waitForIdle()
                println("First screen (${activity.viewModel.navigateTo.value}):")
                println(compose.onRoot().printToString())
                // A failed capture is printed rather than thrown, so the screen text above still
                // counts as output.
                runCatching {
                    // A relative path, so the file lands under the working directory of the run.
                    val png = File("target/first-screen.png")
                    png.outputStream().use {
                        compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                    println("Drawn to ${png.absolutePath}")
                }.onFailure { println("No picture here: ${it.message}") }
            }
        } finally {
            // In finally so the servers stop even when the launch or a wait throws.
            harness.stop()
        }
    }
}
