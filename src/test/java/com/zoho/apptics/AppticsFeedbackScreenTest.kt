package com.zoho.apptics

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF
import android.os.Looper
import android.widget.EditText
import androidx.activity.ComponentActivity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.test.core.app.ApplicationProvider
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.feedback.annotation.IZAImageAnnotation
import com.zoho.apptics.feedback.ui.IZAImageAnnotationActivity
import com.zoho.apptics.feedback.ui.IZAFeedbackActivity
import com.zoho.zdialer.R
import com.zoho.zdialer.ZohoVoiceApp
import java.io.File
import java.net.URLDecoder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem

/** The feedback screen as the app opens it: a message and a picked image reach the server. */
@RunWith(RobolectricTestRunner::class)
class AppticsFeedbackScreenTest {

    private val server = AppticsTestServer.fresh()
    private val app get() = ApplicationProvider.getApplicationContext<ZohoVoiceApp>()

    @Before
    fun start() {
        AppticsTestServer.startSignedIn(app, "agent@example.com")
        // What the app's startup provider does on a device (Robolectric runs no providers).
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
        Robolectric.setupContentProvider(PickedImages::class.java, "pictures")
    }

    @Test
    fun aFeedbackWrittenOnTheScreenIsSentWithItsAttachment() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // openFeedback only starts IZAFeedbackActivity; the test takes the started intent from the
        // host and builds the screen from it.
        AppticsFeedback.openFeedback(host, "0")
        val screen = Robolectric.buildActivity(IZAFeedbackActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        screen.findViewById<EditText>(R.id.feedbackMessage)!!.setText("Calls drop after a minute")
        val image = File(app.cacheDir, "screen.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The attachment item starts an ACTION_GET_CONTENT picker for a result; the test answers
        // it with the content URI of the PNG it just wrote.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.attachmentItem))
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://pictures${image.path}")))
        // The picked image must already be counted as an attachment before sending.
        assertEquals(1, screen.viewModel.attachments.size)

        // Requests after this index are the ones this send produced.
        val before = server.received.size
        screen.onOptionsItemSelected(RoboMenuItem(R.id.sendItem))

        // The attachment upload carries the feedback id given out for the add, so waiting for it
        // also covers the earlier add request.
        AppticsTestServer.awaitTrue { server.received.drop(before).any { it.path.endsWith("/feedback/addattachment") } }
        val received = server.received.drop(before)
        val feedInfo = received.first { it.path.endsWith("/feedback/add") }.query["feedinfo"]!!
        // feedinfo is undone in order: URL-decoded, then Base64-decoded and gunzipped by
        // AppticsTestServer.gunzip, then parsed as JSON.
        val sent = JSONObject(AppticsTestServer.gunzip(URLDecoder.decode(feedInfo, "UTF-8"))).getJSONObject("feedinfo")
        assertEquals("Calls drop after a minute", sent.getString("report"))
        assertEquals(1, sent.getInt("attachmentcount"))
        val attachment = received.first { it.path.endsWith("/feedback/addattachment") }
        // The attachment's feedid must be the id the server gave the latest feedback.
        assertEquals(server.feedbacks.last().toString(), attachment.query["feedid"])
        // The body contains the PNG header text, so the image file was uploaded and not only its
        // name.
        assertTrue(attachment.text.contains("PNG"))
        assertTrue(screen.isFinishing)
    }

    // Native graphics: the legacy mode decodes every picked file as a 100x100 image.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-land")
    fun aSmartMaskMadeInLandscapeIsScaledToThePortraitImage() {
        // A 1080x2400 image; the annotation screen opened in landscape loads it as
        // viewModel.image.
        val image = File(app.cacheDir, "shot.png").apply {
            outputStream().use { Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val intent = Intent(app, IZAImageAnnotationActivity::class.java).setData(Uri.parse("content://pictures${image.path}"))
        val annotation = Robolectric.buildActivity(IZAImageAnnotationActivity::class.java, intent).setup()
        val view = annotation.get().findViewById<IZAImageAnnotation>(R.id.scribblingView)!!
        val viewModel = view.viewModel
        val landscape = viewModel.image!!
        // What the text detector hands over for a block in the landscape image.
        viewModel.pathListSmartMaskLandscapeOriginal.add(Path().apply { addRect(10f, 20f, 60f, 40f, Path.Direction.CCW) })
        viewModel.enableSmartMask(true, view.displayMetrics)

        // The qualifier change and recreate give portrait. viewModel, captured before, is read
        // again afterwards, so its landscape path must have been carried into
        // pathListSmartMaskPortraitTransform.
        RuntimeEnvironment.setQualifiers("+port")
        annotation.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val portrait = viewModel.image!!
        // The expected bounds scale each landscape coordinate by portrait size over landscape
        // size: if the portrait image were twice as wide, x 10 would become 20.
        val sx = portrait.width.toFloat() / landscape.width
        val sy = portrait.height.toFloat() / landscape.height
        // single() also requires exactly one portrait path; more or none throws.
        val bounds = RectF().also { viewModel.pathListSmartMaskPortraitTransform.single().computeBounds(it, true) }
        assertEquals(RectF(10f * sx, 20f * sy, 60f * sx, 40f * sy), bounds)
    }
}

/** The gallery the picker returns from: content://pictures/<file path> is that image file. */
class PickedImages : ContentProvider() {
    override fun onCreate() = true
    /**
     * Answers with one row of display name (the URI's last path segment) and file size, the two
     * OpenableColumns a reader of a picked file can ask for.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            addRow(arrayOf<Any>(uri.lastPathSegment!!, java.io.File(uri.path!!).length()))
        }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(java.io.File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
    /**
     * Every URI is reported as image/png, whatever the file holds.
     */
    override fun getType(uri: Uri) = "image/png"
    /**
     * Writing is not supported: insert gives null, and delete and update report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
