/*
 * Checks that Logger writes to a per-day file once StorageImpl has a context, drops lines below
 * the configured level, and also logs to logcat. LogConfig.config and StorageImpl.context are
 * global, so they are reset after each test, leaving later tests in this class with level 0 and no
 * context.
 */
package com.zoho.zvoicesdk

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.StorageImpl
import com.zoho.zvoicesdk.model.LoggerConfiguration
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The SDK's log: each line goes to the day's file under filesDir/Log, which log sharing reads. */
@RunWith(RobolectricTestRunner::class)
class LoggerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The name is today's date as day-month-year in the default locale, the same day the logger is
     * expected to write to.
     */
    private val dayFile = File(context.filesDir, "Log/" + SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date()) + ".log")

    @After
    fun reset() {
        // Both values are shared by every Logger, so they are restored here.
        LogConfig.config = LoggerConfiguration(0)
        StorageImpl.context = null
    }

    @Test
    fun linesGoToTheDayFileAndAQuietStartKeepsErrorsOnly() {
        StorageImpl.context = context
        Logger.create("Calls").d("dialled 100")
        // At level 0, debug lines are kept; the line format has two spaces after the colon.
        assertTrue(dayFile.readText().contains("[Debug] [Calls]:  dialled 100"))

        // At level 8, debug lines are dropped but errors are still written, with the extra
        // argument appended after the message, e.g. "kept 2".
        LogConfig.config = LoggerConfiguration(8)
        val log = Logger.withTag("Quiet")
        log.d("not kept")
        log.error("kept", 2)
        val text = dayFile.readText()
        assertFalse(text.contains("not kept"))
        assertTrue(text.contains("[Error] [Quiet]:  kept 2"))
    }

    @Test
    fun aStartedSdkLogsToLogcatToo() {
        // No context is set in this test, so only logcat output is checked, through ShadowLog.
        LogConfig.config = LoggerConfiguration(0)
        Logger.create("Calls").e("dial failed")
        assertTrue(ShadowLog.getLogsForTag("Calls").any { it.msg == "dial failed" })
    }
}
