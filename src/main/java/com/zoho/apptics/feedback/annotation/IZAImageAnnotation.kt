/*
 * A custom View for drawing annotations on an image, which hands drawing, layout setup, touch
 * handling and taps to an IZAImageAnnotationViewModel taken from the hosting activity. Each
 * constructor builds that view model through a factory, fills the display metrics, attaches a
 * gesture detector whose tap listener calls back into the view model, and converts dp values. The
 * constructors that take attributes also store styled attributes, which onLayout hands over with
 * the image URI and the error callback before recycling them. Touch and tap handlers call
 * invalidate so the view redraws, and getBitmapOfZAImageAnnotation renders the view into a bitmap.
 */
package com.zoho.apptics.feedback.annotation

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.ViewModelProvider
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.feedback.R
import com.zoho.apptics.ui.SettingViewModelFactory

class IZAImageAnnotation : View {

    internal val displayMetrics = DisplayMetrics()
    internal lateinit var viewModel: IZAImageAnnotationViewModel

    var imageUri: Uri? = null
    // The annotation screen sets these two through setter calls.
    @JvmName("setImageUriOf") fun setImageUri(uri: Uri) { imageUri = uri }
    @JvmName("setBitmapFromUriErrorOf") fun setBitmapFromUriError(onError: () -> Unit) { bitmapFromUriError = onError }

    constructor(context: Context) : super(context) {
        val factory = SettingViewModelFactory(IZAImageAnnotationActionImpl())
        // The context must be an AppCompatActivity or this cast throws; the provider is scoped to
        // that activity, so every view of this class in it shares one view model.
        viewModel = ViewModelProvider(context as AppCompatActivity, factory).get(IZAImageAnnotationViewModel::class.java)
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        viewModel.detector = GestureDetectorCompat(context, SmartMaskGestureListener())
        viewModel.convertDpToPixels(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val factory = SettingViewModelFactory(IZAImageAnnotationActionImpl())
        viewModel = ViewModelProvider(context as AppCompatActivity, factory).get(IZAImageAnnotationViewModel::class.java)
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        viewModel.detector = GestureDetectorCompat(context, SmartMaskGestureListener())
        viewModel.convertDpToPixels(context)
        // Kept on the view model so onLayout can read the attributes later, after which it is
        // recycled.
        viewModel.typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.AppticsImageAnnotation, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val factory = SettingViewModelFactory(IZAImageAnnotationActionImpl())
        viewModel = ViewModelProvider(context as AppCompatActivity, factory).get(IZAImageAnnotationViewModel::class.java)
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        viewModel.detector = GestureDetectorCompat(context, SmartMaskGestureListener())
        viewModel.convertDpToPixels(context)
        viewModel.typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.AppticsImageAnnotation, 0, 0)
    }


    fun getBitmapOfZAImageAnnotation(): Bitmap {
        // The view model supplies the canvas and this lambda draws the whole view onto it.
        return viewModel.getBitmapOfZAImageAnnotation(displayMetrics) { canvas -> draw(canvas) }
    }

    /**
     * Defaults to a no-op, so onDraw and onLayout can pass it before the setter has been called.
     */
    var bitmapFromUriError: () -> Unit = {}

    override fun onDraw(canvas: Canvas) {
        viewModel.onDrawAction(canvas, bitmapFromUriError)
        super.onDraw(canvas)
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs on every layout pass, not just the first.
        viewModel.initViewPropertiesFromAttributeSet(this,imageUri,bitmapFromUriError)
        try{
            // onLayout can repeat and the first constructor sets no array, so the call is
            // null-safe and the catch logs a failed recycle only when AppticsModule.showLogState
            // is on.
            viewModel.typedArray?.recycle()
        }catch (e:Exception) {
            val err = "AppticsFeedback:\n ${e.stackTraceToString()}"
            if (AppticsModule.showLogState)
                Log.e("Apptics Debug", err)
        }

    }

    inner class SmartMaskGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            viewModel.onSingleTapConfirmed(event)
            // Redraws so the change made by the tap shows at once.
            invalidate()
            return true
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        viewModel.onTouchEventAction(event)
        invalidate()
        // Returning true consumes every event, so the view keeps getting the later move and up
        // events of a gesture.
        return true
    }


    fun setArrowPaintProperties(color: Int) {
        // Arrows are drawn filled, while rectangles and scribbles use strokes; none of these
        // setters invalidates, so a new colour shows on the next redraw.
        viewModel.arrowPaintFilled.apply {
            this.color = color
            style = Paint.Style.FILL
        }
    }

    fun setRectanglePaintProperties(color: Int) {
        viewModel.rectanglePaint.apply {
            this.color = color
            style = Paint.Style.STROKE
        }
    }

    fun setScribblePaintProperties(color: Int) {
        viewModel.scribblePaint.apply {
            this.color = color
            style = Paint.Style.STROKE

        }
    }
}
