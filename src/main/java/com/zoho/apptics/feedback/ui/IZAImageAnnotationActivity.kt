/*
 * Hosts an image annotation screen for the image whose URI arrives as the intent's data, and
 * forwards tool clicks to the IZAImageAnnotation view's viewModel. The smart-mask button runs ML
 * Kit text and face detection on the viewModel's bitmap. It turns each detected box into a
 * rectangular Path, stores it per screen orientation, copies the results into the viewModel's
 * smart-mask lists and then enables the mask. The OK menu item shows a non-cancelable loader and
 * starts recordingFinishedCoroutine on the IO dispatcher. Leaving through back or the toolbar
 * arrow always sets RESULT_OK.
 */
package com.zoho.apptics.feedback.ui

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LocaleContextWrapper
import com.zoho.apptics.feedback.annotation.IZAImageAnnotation
import com.zoho.zdialer.R

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class IZAImageAnnotationActivity: AppCompatActivity(){

    private lateinit var scribblingView: IZAImageAnnotation
    private lateinit var linearLayout: LinearLayout
    private lateinit var smartMask: ImageView
    private lateinit var toolbar: Toolbar
    private lateinit var radioLayout:LinearLayout
    /**
     * Holds the rectangles found by one smart-mask run, split by AppticsModule.orientation as read
     * when each detector finishes. Both lists are cleared at the start of every run, so results
     * from earlier runs never pile up.
     */
    private val pathListForSmartMaskLandscape = ArrayList<Path>()
    private val pathListForSmartMaskPortrait = ArrayList<Path>()

    companion object{
        // Probes the classpath so the activity still works when the face-detection library is
        // absent. Any exception from either lookup, including ClassNotFoundException, yields
        // false.
        fun isFaceDetectionAvailable(): Boolean{
            try {
                Class.forName("com.google.mlkit.vision.face.FaceDetection")
                Class.forName("com.google.mlkit.vision.face.FaceDetector")
                return true
            }
            catch (e:Exception){
                logDebug("AppticsFeedback:\n ${e.stackTraceToString()}")
                return false
            }
        }
        // Same probe for the text-recognition library; it returns true only when both classes
        // load.
        fun isTxtDetectionAvailable(): Boolean{
            try {
                Class.forName("com.google.mlkit.vision.text.TextRecognition")
                Class.forName("com.google.mlkit.vision.text.TextRecognizer")
                return true
            }
            catch (e:Exception){
                logDebug("AppticsFeedback:\n ${e.stackTraceToString()}")
                return false
            }
        }
    }
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Attaching LocaleContextWrapper.wrap's result instead of newBase means resources and strings
     * resolved by this activity come from that wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // FLAG_SECURE keeps the image being annotated out of screenshots, screen recordings and
        // non-secure displays.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_apptics_image_annotation)
        linearLayout = findViewById(R.id.linearLayout)!!
        scribblingView = findViewById(R.id.scribblingView)!!
        smartMask = findViewById(R.id.smartMask)!!
        val rect = findViewById<ImageView>(R.id.rectangle)!!
        val arrow = findViewById<ImageView>(R.id.arrow)!!
        val blur = findViewById<ImageView>(R.id.blur)!!
        val scribble = findViewById<ImageView>(R.id.scribble)!!
        val clear = findViewById<ImageView>(R.id.clear)!!
        radioLayout = findViewById(R.id.radioLayout)!!
        toolbar = findViewById(R.id.toolbar)!!
        val title = findViewById<TextView>(R.id.toolbar_title)!!
        val backAction = findViewById<ImageView>(R.id.toolbar_back_action)!!

        // Routed through onBackPressed so the toolbar arrow also sets RESULT_OK.
        backAction.setOnClickListener {
            onBackPressed()
        }

        // False asks for light status-bar icons over the edge-to-edge content.
        WindowCompat.getInsetsController(window, linearLayout).isAppearanceLightStatusBars = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This window property exists only from API 29; on older versions the system's default
            // contrast handling stays.
            window.isNavigationBarContrastEnforced = false
        }
        
        ViewCompat.setOnApplyWindowInsetsListener(linearLayout) { view, insets ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
            )
            // Apply the insets as padding to the view.
            view.updatePadding(
                left = systemBars.left,
                right = systemBars.right
            )
            // The insets keep passing down, so the toolbar below gets the top inset.
            insets
        }
        // Keep the toolbar content below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, insets ->
            val systemBars = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
            // getInsetsIgnoringVisibility keeps this top padding even while the status bar is
            // hidden, so the toolbar content does not jump when it reappears.
            view.updatePadding(top = systemBars.top)
            insets
        }

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        // Without a data URI there is nothing to annotate, so the run branch finishes the
        // activity.
        intent?.data?.let {
            scribblingView.setImageUri(it)

            // Registered after setImageUri; a load failure shows a long toast and closes the
            // screen.
            scribblingView.setBitmapFromUriError {
                Toast.makeText(this, getString(com.zoho.zdialer.R.string.apptics_unable_to_load_image), Toast.LENGTH_LONG).show()
                finish()
            }

            // On every draw-style change the smart-mask icon is retinted from the viewModel's
            // current isSmartMaskEnabled state.
            scribblingView.viewModel.drawStyle.observe(this){
                smartMask.setColorFilter(getIconColor(scribblingView.viewModel.isSmartMaskEnabled()), PorterDuff.Mode.SRC_ATOP)
            }

        } ?:run {
            finish()
        }

        // Returns before the smart-mask button is made visible when neither detector library
        // loads. If only one loads, the button still appears and later runs use just that
        // detector.
        if(!isTxtDetectionAvailable() && !isFaceDetectionAvailable()) return
        smartMask.visibility = View.VISIBLE
        // The mask starts disabled, so the icon below gets the unselected color.
        scribblingView.viewModel.enableSmartMask(false, scribblingView.displayMetrics)
        val smartMaskEnableTintColor =
            getIconColor(scribblingView.viewModel.isSmartMaskEnabled())
        smartMask.setColorFilter(smartMaskEnableTintColor, PorterDuff.Mode.SRC_ATOP)

    }

    /**
     * Passing true makes resolveAttribute follow references. The returned data is therefore the
     * final value of the selected-state or normal icon attribute, used as a color int.
     */
    private fun getIconColor(isColorForSelectedState: Boolean): Int{
        val typedValue = TypedValue()
        if(isColorForSelectedState)theme.resolveAttribute(R.attr.feedbackBottomBarIconSelectedStateColor, typedValue, true)
        else theme.resolveAttribute(R.attr.feedbackBottomBarIconColor, typedValue, true)
        return typedValue.data
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.apptics_image_annotation_menu, menu)
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.appticsToolbarIconColor, typedValue, true)
        // Both safe calls skip tinting when the menu has no item with that id or the item has no
        // icon.
        menu.findItem(R.id.ok)?.icon?.colorFilter =
            PorterDuffColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.ok -> {
                // Loader creation tries the Material dialog with CircularProgressIndicator first.
                // If inflating or building it throws, for example under a non-Material theme, the
                // catch builds an AppCompat dialog around a plain ProgressBar instead.
                var loader: AlertDialog
                try {
                    val inflater = layoutInflater
                    val dialogView: View = inflater.inflate(R.layout.progress_loader, null)

                    val loaderIcon =
                        dialogView.findViewById<CircularProgressIndicator>(R.id.loader)!!
                    val typedValue = TypedValue()
                    theme.resolveAttribute(R.attr.feedbackProgressTrackColor, typedValue, true)
                    loaderIcon.trackColor = typedValue.data

                    // A theme resource id of 0 lets the builder take its overlay from the activity
                    // theme.
                    loader = MaterialAlertDialogBuilder(
                        this,
                        0
                    ).setView(dialogView).setCancelable(false).create()
                } catch (ex: Exception) {
                    logDebug("AppticsFeedback:\n ${ex.stackTraceToString()}")
                    val inflater = layoutInflater
                    val dialogView: View = inflater.inflate(R.layout.appcompat_progress_loader, null)

                    val loaderIcon = dialogView.findViewById<ProgressBar>(R.id.loader)!!
                    val typedValue = TypedValue()
                    theme.resolveAttribute(R.attr.feedbackProgressTrackColor, typedValue, true)
                    loaderIcon.indeterminateTintList = ColorStateList.valueOf(typedValue.data)

                    loader = AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create()
                }

                // The dialog is shown before the launch and passed to recordingFinishedCoroutine.
                // Nothing in this method dismisses it, and setCancelable(false) means the user
                // cannot dismiss it either.
                loader.show()
                lifecycleScope.launch(Dispatchers.IO) {
                    recordingFinishedCoroutine(
                        this@IZAImageAnnotationActivity,
                        loader,
                        null
                    )
                }
                return true

            }
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Every exit path through back reports RESULT_OK, including the toolbar arrow and the home
     * menu item.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Bridges ML Kit's callback Task into a suspend call. The completion listener resumes exactly
     * once whether detection succeeds or fails, and a null bitmap resumes at once. Failures add
     * nothing.
     */
    private  suspend fun detectFaceBounds(): Unit = suspendCancellableCoroutine { coroutine ->
         scribblingView.viewModel.image?.let {
             // Rotation 0 means the box coordinates come back in the bitmap's own pixel space. For
             // example, a face box with left 10, top 20, right 110 and bottom 140 becomes a 100 by
             // 120 rectangle at that position.
             val inputImage= InputImage.fromBitmap(it, 0)

             FaceDetection.getClient()
                 .process(inputImage)
                 .addOnCompleteListener { task->
                     if(task.isSuccessful) {

                         task.result?.let {
                             val pathList = ArrayList<Path>()
                             for (face in it) {
                                 val path = Path()
                                 path.addRect(
                                     face.boundingBox.left.toFloat(),
                                     face.boundingBox.top.toFloat(),
                                     face.boundingBox.right.toFloat(),
                                     face.boundingBox.bottom.toFloat(),
                                     Path.Direction.CCW
                                 )
                                 pathList.add(path)
                             }
                             // The list is chosen from the orientation at completion time. Face
                             // and text results from the same run go into the same orientation's
                             // list unless the orientation changes between them.
                             when (AppticsModule.orientation) {
                                 Configuration.ORIENTATION_PORTRAIT -> {
                                     pathListForSmartMaskPortrait.addAll(pathList)
                                 }
                                 else -> {
                                     pathListForSmartMaskLandscape.addAll(pathList)
                                 }
                             }
                         }
                     }
                     coroutine.resume(Unit)
                 }

        } ?: coroutine.resume(Unit)
    }

    /**
     * Mirrors detectFaceBounds but uses text blocks. Here boundingBox is nullable and is forced
     * with !!, so each block is expected to carry one.
     */
    private  suspend fun detectTextBounds(): Unit = suspendCancellableCoroutine { coroutine ->
        scribblingView.viewModel.image?.let {
            val inputImage= InputImage.fromBitmap(it, 0)
            val recognizer =
                TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            recognizer.process(inputImage)
                .addOnCompleteListener { task->
                    if(task.isSuccessful){

                        task.result?.let {
                            val pathList = ArrayList<Path>()

                            for (textBlock in it.textBlocks) {
                                val path = Path()
                                path.addRect(
                                    textBlock.boundingBox!!.left.toFloat(),
                                    textBlock.boundingBox!!.top.toFloat(),
                                    textBlock.boundingBox!!.right.toFloat(),
                                    textBlock.boundingBox!!.bottom.toFloat(),
                                    Path.Direction.CCW
                                )
                                pathList.add(path)

                            }
                            when (AppticsModule.orientation) {
                                Configuration.ORIENTATION_PORTRAIT -> {
                                    pathListForSmartMaskPortrait.addAll(pathList)
                                }
                                else -> {
                                    pathListForSmartMaskLandscape.addAll(pathList)
                                }
                            }
                        }
                    }
                    coroutine.resume(Unit)
                }
        } ?: coroutine.resume(Unit)
    }

    /**
     * These handlers are public and take a View, the signature that Android's XML onClick binding
     * needs. Each hands the clicked view itself to setDrawStyleValue.
     */
    fun onRectangleClicked(view: View) {
        scribblingView.viewModel.setDrawStyleValue(view)
    }

    fun onArrowClicked(view: View) {
        scribblingView.viewModel.setDrawStyleValue(view)
    }

    fun onBlurClicked(view: View) {
        scribblingView.viewModel.setDrawStyleValue(view)
    }

    fun onScribbleClicked(view: View) {
        scribblingView.viewModel.setDrawStyleValue(view)
    }

    /**
     * invalidate is needed because clearing the viewModel's paths does not redraw the view by
     * itself.
     */
    fun onClearClicked(view: View) {
        scribblingView.viewModel.clearPaths()
        scribblingView.invalidate()
    }

    fun onSmartMaskClicked(view: View) {
        // Runs on Main because it builds dialogs and touches views. The detectors also register
        // their listeners from Main.
        lifecycleScope.launch(Dispatchers.Main) {
            // Turning the mask off only disables it; the stored detection paths stay in the
            // viewModel until the next enable.
            if(scribblingView.viewModel.isSmartMaskEnabled()){
                scribblingView.viewModel.enableSmartMask(false, scribblingView.displayMetrics)
            }
            else {
                var loader: AlertDialog
                try {
                    val inflater = layoutInflater
                    val dialogView: View = inflater.inflate(R.layout.progress_loader, null)
                    val loaderIcon =
                        dialogView.findViewById<CircularProgressIndicator>(R.id.loader)!!
                    val typedValue = TypedValue()
                    theme.resolveAttribute(R.attr.feedbackProgressTrackColor, typedValue, true)
                    loaderIcon.trackColor = typedValue.data
                    loader = MaterialAlertDialogBuilder(
                        this@IZAImageAnnotationActivity,
                        0
                    ).setView(dialogView).setCancelable(false).create()
                } catch (ex: Exception) {
                    logDebug("AppticsFeedback:\n ${ex.stackTraceToString()}")
                    val inflater = layoutInflater
                    val dialogView: View = inflater.inflate(R.layout.appcompat_progress_loader, null)
                    val loaderIcon = dialogView.findViewById<ProgressBar>(R.id.loader)!!
                    val typedValue = TypedValue()
                    theme.resolveAttribute(R.attr.feedbackProgressTrackColor, typedValue, true)
                    loaderIcon.progressTintList = ColorStateList.valueOf(typedValue.data)
                    loader = AlertDialog.Builder(this@IZAImageAnnotationActivity).setView(dialogView).setCancelable(false).create()
                }

                loader.show()

                // Cleared before detection so the lists hold only this run's rectangles.
                pathListForSmartMaskLandscape.clear()
                pathListForSmartMaskPortrait.clear()

                // The two detections run one after the other, text first and then face. Each
                // suspends until its listener resumes, so both have added their rectangles before
                // the copy below.
                if(isTxtDetectionAvailable()) {
                    withContext(Dispatchers.Main) {
                        detectTextBounds()
                    }
                }
                if(isFaceDetectionAvailable()) {
                    withContext(Dispatchers.Main) {
                        detectFaceBounds()
                    }
                }

                // Original and Used are both refilled with the same Path objects, since addAll
                // copies references rather than the paths.
                scribblingView.viewModel.pathListSmartMaskPortraitOriginal.clear()
                scribblingView.viewModel.pathListSmartMaskLandscapeOriginal.clear()
                scribblingView.viewModel.pathListSmartMaskPortraitOriginal.addAll(pathListForSmartMaskPortrait)
                scribblingView.viewModel.pathListSmartMaskLandscapeOriginal.addAll(pathListForSmartMaskLandscape)

                scribblingView.viewModel.pathListSmartMaskPortraitUsed.clear()
                scribblingView.viewModel.pathListSmartMaskLandscapeUsed.clear()

                scribblingView.viewModel.pathListSmartMaskPortraitUsed.addAll(pathListForSmartMaskPortrait)
                scribblingView.viewModel.pathListSmartMaskLandscapeUsed.addAll(pathListForSmartMaskLandscape)
                // The mask is enabled only after both list pairs are filled, so it starts from
                // this run's complete set.
                scribblingView.viewModel.enableSmartMask(true, scribblingView.displayMetrics)

                // The isShowing check skips dismissal when the dialog is no longer showing.
                if(loader.isShowing){
                    loader.dismiss()
                }
            }
            // Both branches end here, so the icon tint and the canvas always reflect the new mask
            // state.
            smartMask.setColorFilter(getIconColor(scribblingView.viewModel.isSmartMaskEnabled()), PorterDuff.Mode.SRC_ATOP)
            scribblingView.invalidate()
        }
    }
}
