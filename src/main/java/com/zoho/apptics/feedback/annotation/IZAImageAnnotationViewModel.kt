/*
 * Keeps all state for an image annotation view: it decodes an image scaled to fit the view, builds
 * a blurred copy of it, records scribbles, rectangles, arrows and blur strokes drawn by touch, and
 * paints them all onto a canvas. Touch events reach onTouchEventAction, which appends to the lists
 * for the current orientation and draw style and records that style in paintListMap, so later
 * moves and removals know which list to edit. Portrait and landscape each have their own lists; on
 * each layout, setImageBitmapWithAdjustedDimensions maps the other orientation's drawings through
 * a rect-to-rect matrix into the *Transform lists. onDrawAction then paints the original lists and
 * the transformed lists together. setImageBitmapWithAdjustedDimensions must run before touch
 * handling or drawing, since it creates blurredBitmap, the placeholder bitmap and the image
 * offsets those paths read.
 */
package com.zoho.apptics.feedback.annotation

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View

import androidx.core.graphics.toRect
import androidx.core.net.toUri
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zoho.apptics.feedback.R

import java.io.FileDescriptor

import kotlin.math.PI
import kotlin.math.absoluteValue
import kotlin.math.atan
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * The cross-orientation logic depends on a single instance holding both orientations' lists and
 * bitmap rects across successive layout calls.
 */
internal class IZAImageAnnotationViewModel(val action: IZAImageAnnotationAction) : ViewModel(){

    /**
     * Decoded and possibly downscaled image; it stays null until a decode succeeds, and while it
     * is null onDrawAction only calls its onImageNull callback.
     */
    internal var image: Bitmap? = null
        private set
    /**
     * A 1x1 placeholder created on the first setImageBitmapWithAdjustedDimensions call; a new blur
     * stroke gets it until a real crop replaces it, so touch handling before that call fails on
     * the !! in the blur branch.
     */
    private var emptyBitmap: Bitmap? = null
    /**
     * Same-size blur of image (radius 25); the source of every blur crop and smart mask draw, and
     * the bounds that shouldAddForSmartMaskTransform clips against.
     */
    private var blurredBitmap: Bitmap? = null
    internal var typedArray: TypedArray? = null  // Lateinit doesn't work here. Probably because the value of typedArray will be null when the IZAImageAnnotation is being made for the first time; and at that time the value stored in the Variable must be null

    /**
     * Must be assigned before the first onTouchEventAction call, which feeds every event to it.
     */
    lateinit var detector: GestureDetectorCompat

    /**
     * Offset of the centered image inside the view, negative when the image is larger than the
     * view; for example, a 1080 px wide view and an 800 px wide image give imageStart = 140.
     */
    private var imageStart = 0f
    private var imageTop = 0f

    /**
     * Read from the resources on each setImageBitmapWithAdjustedDimensions call;
     * initialOrientation stays -1 until the first call and then never changes.
     */
    private var resConfigOrient = 0
    private var initialOrientation = -1

    /**
     * Picks which orientation's lists every touch, tap and draw method reads and writes.
     */
    private var isPortraitMode = false

    // Bitmapwidth fields
    private var portWidth = 0
    /**
     * Together with portWidth, these hold the image size for each orientation, recorded once; a
     * width of zero means that orientation has not been laid out yet, and this gates the diagonal
     * ratio calculation.
     */
    private var portHeight = 0
    private var landWidth = 0
    private var landHeight = 0

    /**
     * Ratio of the image diagonals between orientations; a portrait image of 800x1200 (diagonal
     * about 1442) and a landscape image of 1600x900 (about 1836) give diagonalRatioPort of about
     * 0.785.
     */
    private var diagonalRatioPort = 0f
    private var diagonalRatioLand = 0f

    private var portStartX = 0f
    private var portStartY = 0f
    private var landStartX = 0f
    private var landStartY = 0f

    /**
     * One matrix shared by the orientation mapping and both smart mask builders; each user resets
     * it with setRectToRect or setScale first, so its contents carry no meaning between calls.
     */
    val matrix = Matrix()
    /**
     * Passed to BitmapFactory as the padding output rect for file descriptor decodes.
     */
    val dummyRect: Rect = Rect(-1, -1, -1, -1)

    /**
     * Original lists hold the masks as supplied; the Used lists hold the same Path objects,
     * refilled by enableSmartMask(true) and shrunk by taps; the Transform lists are what
     * onDrawAction draws and what taps hit-test against.
     */
    val pathListSmartMaskPortraitOriginal = arrayListOf<Path>()
    val pathListSmartMaskLandscapeOriginal = arrayListOf<Path>()
    val pathListSmartMaskPortraitUsed = arrayListOf<Path>()
    val pathListSmartMaskLandscapeUsed = arrayListOf<Path>()

    /**
     * Starts as true and is changed only through enableSmartMask, so the !! in the getter below
     * does not fail.
     */
    private val isSmartMaskEnabled = MutableLiveData(true)
    fun isSmartMaskEnabled() = isSmartMaskEnabled.value!!

    /**
     * RectF.isEmpty is true until set, so layout code uses it as the test for whether an
     * orientation has been seen.
     */
    val portRectFOfBitmap = RectF() // Set once, on the first call in portrait orientation
    val landRectFOfBitmap = RectF() // Set once, on the first call in landscape orientation

    /**
     * bitmapArrayForPortrait holds one blurred crop per blur stroke, at the same index as
     * pathListForBlurForPortrait; onDrawAction indexes both lists in step, so they must stay the
     * same length.
     */
    val bitmapArrayForPortrait = arrayListOf<Bitmap>()
    val bitmapArrayForPortraitTransform = arrayListOf<Bitmap>()
    val bitmapArrayForLandscape = arrayListOf<Bitmap>()
    val bitmapArrayForLandscapeTransform = arrayListOf<Bitmap>()

    /**
     * Portrait drawings in view coordinates; rectangles are kept as two corner points, and arrows
     * as start and end points next to their paths, so the arrow being dragged can be rebuilt on
     * every frame.
     */
    val pathListForScribbleForPortrait = arrayListOf<Path>()
    val pathListForBlurForPortrait = arrayListOf<Path>()
    val pathListForArrowForPortrait = arrayListOf<Path>()
    val pathListForRectangleForPortrait = arrayListOf<ArrayList<Point>>()
    val coordinatesListsForArrowForPortrait = arrayListOf<ArrayList<Point>>()

    /**
     * The other orientation's drawings mapped into this orientation; these are rebuilt on every
     * layout call and never edited by touch input.
     */
    val pathListForScribbleForPortraitTransform = arrayListOf<Path>()
    val pathListForBlurForPortraitTransform = arrayListOf<Path>()
    val pathListSmartMaskPortraitTransform = arrayListOf<Path>()
    val pathListSmartMaskLandscapeTransform = arrayListOf<Path>()
    val pathListForArrowForPortraitTransform = arrayListOf<Path>()
    val pathListForRectangleForPortraitTransform = arrayListOf<Path>()

    val pathListForScribbleForLandscapeTransform = arrayListOf<Path>()
    val pathListForBlurForLandscapeTransform = arrayListOf<Path>()
    val pathListForArrowForLandscapeTransform = arrayListOf<Path>()
    val pathListForRectangleForLandscapeTransform = arrayListOf<Path>()

    /**
     * Landscape counterparts of the portrait lists; they are private, so only this class reads
     * them.
     */
    private val pathListForScribbleForLandscape = arrayListOf<Path>()
    private val pathListForBlurForLandscape= arrayListOf<Path>()
    private val pathListForArrowForLandscape = arrayListOf<Path>()
    private val pathListForRectangleForLandscape = arrayListOf<ArrayList<Point>>()
    private val coordinatesListsForArrowForLandscape = arrayListOf<ArrayList<Point>>()
    /**
     * False between an arrow's ACTION_DOWN and ACTION_UP; while false, onDrawAction draws the last
     * arrow half transparent, and once true it stores that arrow's path.
     */
    private var hasTouchStoppedWhileDrawingArrow = false


    /**
     * Scratch bounds written by setRectForPath, setRectForPathWithOriginAtZero and
     * setRectForPathWithOriginAsImageStart and read by the crop, clip and draw code right after,
     * so each read depends on the call just before it.
     */
    private val rect = RectF()
    /**
     * Holds the unshifted view-coordinate bounds from setRectForPathWithOriginAtZero; onDrawAction
     * reads it as correctRect.
     */
    val rectCopy = RectF()
    /**
     * Zero until convertDpToPixels runs, and while it is zero a tap has no tolerance around a
     * mask's bounds.
     */
    private var dp16: Int = 0

    // TODO: Find a good approximation
    val headBigAngle = PI / 6
    /**
     * headBigAngle above is 30 degrees and this one 20; getArrowPath uses the head angles at the
     * end point and the tail angles at the start point, so the shape widens from a thin shaft into
     * barbs near the tip.
     */
    val headSmallAngle = PI / 9
    val tailSmallAngle = PI / 45 // 4 degrees
    val tailBigAngle = PI / 45 * 2    // Based on this distance will be increased accordingly

    private var startX = 0f
    private var startY = 0f  // Touch-down position, used while the finger moves

    /**
     * Maps stroke order (0, 1, 2, ...) to the draw style used; entry size-1 is the newest stroke,
     * and since only that highest key is ever removed, the keys stay dense.
     */
    private val paintListMap = hashMapOf<Int, Int>()
    val scribblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val rectanglePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val arrowPaintFilled = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Style codes as used in the when branches: 0 arrow, 1 blur, 2 scribble (the initial value), 3
     * rectangle.
     */
    internal val drawStyle = MutableLiveData(2)

    // Maps an index in a smart mask transform list to the index in the corresponding used list
    val mapSmartMaskPortraitTransformToActual = hashMapOf<Int, Int>()
    val mapSmartMaskLandscapeTransformToActual = hashMapOf<Int, Int>()
    // The used-list path that each scaled copy of the other orientation's masks was made from
    private val smartMaskSourceOfCopy = hashMapOf<Path, Path>()


    /**
     * Empties every drawing list and crop list of both orientations and the stroke map, but leaves
     * the smart mask lists, bitmap rects and bitmaps untouched.
     */
    internal fun clearPaths() {
        pathListForScribbleForPortrait.clear()
        pathListForBlurForPortrait.clear()
        pathListForRectangleForPortrait.clear()
        pathListForArrowForPortrait.clear()
        bitmapArrayForPortrait.clear()
        coordinatesListsForArrowForPortrait.clear()

        pathListForScribbleForPortraitTransform.clear()
        pathListForBlurForPortraitTransform.clear()
        pathListForRectangleForPortraitTransform.clear()
        pathListForArrowForPortraitTransform.clear()
        bitmapArrayForPortraitTransform.clear()

        pathListForScribbleForLandscape.clear()
        pathListForBlurForLandscape.clear()
        pathListForArrowForLandscape.clear()
        pathListForRectangleForLandscape.clear()
        bitmapArrayForLandscape.clear()
        coordinatesListsForArrowForLandscape.clear()

        pathListForScribbleForLandscapeTransform.clear()
        pathListForBlurForLandscapeTransform.clear()
        pathListForRectangleForLandscapeTransform.clear()
        pathListForArrowForLandscapeTransform.clear()
        bitmapArrayForLandscapeTransform.clear()

        paintListMap.clear()

        // Marks no arrow as in progress, so the next frame has no half-transparent arrow left.
        hasTouchStoppedWhileDrawingArrow = true
    }

    /**
     * Integer math; for example, densityDpi 420 gives 16 * 420 / 160 = 42 px.
     */
    internal fun convertDpToPixels(context: Context) {
        // 16dp in pixels, used as touch tolerance
        dp16 = (16 * (context.resources.displayMetrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT)
    }

    /**
     * Enabling restores every mask from the Original lists, which undoes earlier taps, and
     * rebuilds the transform list for the current orientation; disabling only flips the flag, and
     * onDrawAction then skips the masks.
     */
    fun enableSmartMask(enable: Boolean, displayMetrics: DisplayMetrics) {
        isSmartMaskEnabled.value = enable
        if (enable){
            pathListSmartMaskPortraitUsed.clear()
            pathListSmartMaskLandscapeUsed.clear()
            pathListSmartMaskPortraitUsed.addAll(pathListSmartMaskPortraitOriginal)
            pathListSmartMaskLandscapeUsed.addAll(pathListSmartMaskLandscapeOriginal)

            // Then calculate transform for resConfig
            if (isPortraitMode)
                makeSmartMaskPortraitListTransform(displayMetrics)
            else
                makeSmartMaskLandscapeListTransform(displayMetrics)
        }
    }

    /**
     * Builds a closed six-point arrow outline from coordinates[0] (tail) to coordinates[1] (tip).
     * For a drag from (0,0) to (100,0), the points come out at about (83.9,-5.9), (80.4,-11.3),
     * then the tip, then (80.4,11.3) and (83.9,5.9), giving a shaft that widens to about ±5.9 and
     * barbs out to ±11.3.
     */
    internal fun getArrowPath(coordinates: ArrayList<Point>): Path {
        val startX = coordinates[0].x
        val startY = coordinates[0].y
        val endX = coordinates[1].x
        val endY = coordinates[1].y

        // Only the slope of the drag is used, so a drag in either direction gives the same lines;
        // a vertical drag divides by 0.0, giving infinity and an angle of ±π/2.
        val angle = atan((endY - startY) / (endX - startX).toDouble())

        // Eqn of h-line: (y - startY) = angle1*(x-startX)
        // Eqn of t-line: (y - startY) = angle2*(x-startX)

        val angleBy4 = kotlin.math.tan(angle + tailBigAngle)
        val angleBy3 = kotlin.math.tan(angle - headBigAngle)
        val angleBy6 = kotlin.math.tan(angle - tailBigAngle)
        val angleBy5 = kotlin.math.tan(angle + headBigAngle)

        // Each point is where a line through the start at angle ± a tail angle meets a line
        // through the end at angle ∓ a head angle, solved from (y - startY) = m1(x - startX) and
        // (y - endY) = m2(x - endX).
        val valueHeadBigX = (startY - endY + angleBy3 * endX - angleBy4 * startX) / (angleBy3 - angleBy4)
        val valueHeadBigY = (startY * angleBy3 - endY * angleBy4 + angleBy3 * angleBy4 * (endX - startX)) / (angleBy3 - angleBy4)
        val valueTailBigX = (startY - endY + angleBy5 * endX - angleBy6 * startX) / (angleBy5 - angleBy6)
        val valueTailBigY = (startY * angleBy5 - endY * angleBy6 + angleBy5 * angleBy6 * (endX - startX)) / (angleBy5 - angleBy6)

        val angle1By4 = kotlin.math.tan(angle + tailSmallAngle)
        val angle1By3 = kotlin.math.tan(angle - headSmallAngle)
        val angle1By6 = kotlin.math.tan(angle - tailSmallAngle)
        val angle1By5 = kotlin.math.tan(angle + headSmallAngle)

        val valueTailSmallX = (startY - endY + angle1By5 * endX - angle1By6 * startX) / (angle1By5 - angle1By6)
        val valueTailSmallY = (startY * angle1By5 - endY * angle1By6 + angle1By5 * angle1By6 * (endX - startX)) / (angle1By5 - angle1By6)
        val valueHeadSmallX = (startY - endY + angle1By3 * endX - angle1By4 * startX) / (angle1By3 - angle1By4)
        val valueHeadSmallY = (startY * angle1By3 - endY * angle1By4 + angle1By3 * angle1By4 * (endX - startX)) / (angle1By3 - angle1By4)

        // Walks down one side (the small then big points), to the tip, back up the other side (big
        // then small), and returns to the tail.
        val path = Path()
        path.moveTo(startX, startY)
        path.lineTo(valueTailSmallX.toFloat(), valueTailSmallY.toFloat())
        path.lineTo(valueTailBigX.toFloat(), valueTailBigY.toFloat())
        path.lineTo(endX, endY)
        path.lineTo(valueHeadBigX.toFloat(), valueHeadBigY.toFloat())
        path.lineTo(valueHeadSmallX.toFloat(), valueHeadSmallY.toFloat())
        path.lineTo(startX, startY)
        path.close()

        return path
    }

    // Decodes the image scaled down to fit the measured size of the view
    fun getBitmapFromUri(imageUri: Uri, parent: IZAImageAnnotation) {
        val tempRect = dummyRect
        try {
            // A null descriptor makes the !! below throw, which the catch turns into a log entry
            // and leaves image as it was.
            val parcelFileDescriptor: ParcelFileDescriptor? = parent.context.contentResolver.openFileDescriptor(imageUri, "r")
            val fileDescriptor: FileDescriptor = parcelFileDescriptor!!.fileDescriptor

            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

            // This first pass only fills outWidth and outHeight; getOptions then sets the density
            // scaling and clears inJustDecodeBounds, so the second decode returns the pixels.
            BitmapFactory.decodeFileDescriptor(fileDescriptor, tempRect, options)
            getOptions(options, parent.measuredWidth, parent.measuredHeight)

            image = BitmapFactory.decodeFileDescriptor(fileDescriptor, tempRect, options)
            parcelFileDescriptor.close()
        } catch (e: Exception) {
            logException(AppticsFeedbackConstants.APPTICS_DEBUG_TAG, "AppticsFeedback:\n ${e.stackTraceToString()}")
        }
    }

    // Draws over a screen-sized copy of the image and returns only the image region
    fun getBitmapOfZAImageAnnotation(displayMetrics: DisplayMetrics, drawOnCanvas: (Canvas) -> Unit): Bitmap{
        val bitmap = Bitmap.createScaledBitmap(image!!, displayMetrics.widthPixels, displayMetrics.heightPixels, true)
        val newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(newBitmap)
        drawOnCanvas.invoke(canvas)

        val startX = imageStart.toInt().coerceAtLeast(0)
        val startY = imageTop.toInt().coerceAtLeast(0)
        return Bitmap.createBitmap(newBitmap, startX, startY, image!!.width, image!!.height)
    }

    /**
     * Crops blurredBitmap to rect, which setRectForPathWithOriginAtZero must have set just before.
     * For example, rect (10.7, 20.2, 50.9, 60.0) gives width 40 and height 40 at (10, 20), and the
     * crop is taken from (9, 19) with size 41x41. Returns null when clamping leaves no area.
     */
    fun getBitmapWithTheCorrectRegion(): Bitmap? {
        var width = (rect.right.toInt().coerceAtLeast(0) - rect.left.toInt().coerceAtLeast(0)).absoluteValue
        var height = (rect.bottom.toInt().coerceAtLeast(0) - rect.top.toInt().coerceAtLeast(0)).absoluteValue

        // Program will crash if there are any negative values and (x + width > bitmap.width) or (y + height > bitmap.height)
        var startX = rect.left.toInt().coerceAtLeast(0)
        var startY = rect.top.toInt().coerceAtLeast(0)

        // Shrinks the size so the crop stays inside the bitmap; a start past the right or bottom
        // edge makes the size zero or negative, which leads to null below.
        if (startX + width > blurredBitmap!!.width)
            width = blurredBitmap!!.width - startX
        if (startY + height > blurredBitmap!!.height)
            height = blurredBitmap!!.height - startY

        return if (width > 0 && height > 0) {
            Bitmap.createBitmap(blurredBitmap!!, (startX - 1).coerceAtLeast(0), (startY - 1).coerceAtLeast(0), width + startX - (startX - 1).coerceAtLeast(0), height + startY - (startY - 1).coerceAtLeast(0))
        } else
            null
    }

    /**
     * Image sources are tried in this order: the imageUri argument, then the drawable attribute,
     * then the URI attribute. Colors come from the typed array, falling back to fixed color
     * resources. The first attribute source found applies the stroke widths from the typed array
     * (default 10 and 20) and returns.
     */
    fun initViewPropertiesFromAttributeSet(parent: IZAImageAnnotation, imageUri: Uri?, onImageNull: ()-> Unit) {
        // AttributeSet Method 1
        if(imageUri != null) {
            getBitmapFromUri(imageUri, parent)
            // Even after reporting a null image, the layout call still runs; it records the
            // orientation and then returns early on the null image.
            if (image == null) onImageNull.invoke()
            setImageBitmapWithAdjustedDimensions(floatArrayOf(10f, 20f), parent) // TODO: change this default stroke
        }


        // AttributeSet Method 2
        typedArray?.let {
            try{
                scribblePaint.color = it.getColor(R.styleable.IZAImageAnnotation_scribbleColor, parent.context.getColor(2131099688))
                scribblePaint.style = Paint.Style.STROKE

                rectanglePaint.color = it.getColor(R.styleable.IZAImageAnnotation_rectangleColor, parent.context.getColor(2131099687))
                rectanglePaint.style = Paint.Style.STROKE

                arrowPaintFilled.color = it.getColor(R.styleable.IZAImageAnnotation_arrowColor, parent.context.getColor(2131099686))
                arrowPaintFilled.style = Paint.Style.FILL

                // A drawable attribute takes precedence over the URI attribute, since this branch
                // returns before the URI branch is reached.
                if (it.hasValue(R.styleable.IZAImageAnnotation_imageDrawable)){
                    val res = it.getResourceId(R.styleable.IZAImageAnnotation_imageDrawable, 0)

                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeResource(parent.context.resources, res, options)
                    getOptions(options, parent.measuredWidth, parent.measuredHeight)
                    image = BitmapFactory.decodeResource(parent.context.resources, res, options)

                    setImageBitmapWithAdjustedDimensions(
                        floatArrayOf(
                            it.getFloat(R.styleable.IZAImageAnnotation_scribbleStrokeWidth, 10f),
                            it.getFloat(R.styleable.IZAImageAnnotation_rectangleStrokeWidth, 20f)), parent)
                    return
                }

                if (it.hasValue(R.styleable.IZAImageAnnotation_imageUri)){
                    val imageUri = it.getString(R.styleable.IZAImageAnnotation_imageUri)!!.toUri()
                    getBitmapFromUri(imageUri, parent)
                    setImageBitmapWithAdjustedDimensions(
                        floatArrayOf(
                            it.getFloat(R.styleable.IZAImageAnnotation_scribbleStrokeWidth, 10f),
                            it.getFloat(R.styleable.IZAImageAnnotation_rectangleStrokeWidth, 20f)), parent)
                    return
                }
            }
            catch (e: Exception){
                println("Error while inflating bitmap from TypedArray")
                logException(AppticsFeedbackConstants.APPTICS_DEBUG_TAG, "AppticsFeedback:\n ${e.stackTraceToString()}")
            }
        }

    }

    // Centers the image in the view, blurs it, and maps the drawings of the other orientation
    // onto the current one by transforming between the bitmap rects of both orientations
    fun setImageBitmapWithAdjustedDimensions(defaultStrokeWidths: FloatArray, parent: IZAImageAnnotation) {
        // Created once and reused as the placeholder crop for blur strokes in both orientations.
        if (emptyBitmap == null)
            emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // placeholder for blur bitmaps
        resConfigOrient = parent.resources.configuration.orientation

        // The orientation of the first call is kept for all further calls
        if (initialOrientation == -1){
            initialOrientation = resConfigOrient
        }
        isPortraitMode = resConfigOrient == Configuration.ORIENTATION_PORTRAIT

        // The orientation fields above are updated even when there is no image to lay out.
        if (image == null) {
            logInfo(AppticsFeedbackConstants.APPTICS_DEBUG_TAG, "AppticsFeedback: Image is null. Returning from setImageBitmapWithAdjustedDimensions")
            return
        }

        // Centers the image; for a 1080x1920 view and an 800x450 image, the offsets are 140 and
        // 735.
        imageStart = (parent.measuredWidth - image!!.width) / 2f
        imageTop = (parent.measuredHeight - image!!.height) / 2f

        val context = parent.context
        val bitmapOriginal = image!!

        val bitmap = Bitmap.createScaledBitmap(bitmapOriginal, bitmapOriginal.width, bitmapOriginal.height, true)
        val outBitmap =
            Bitmap.createBitmap(bitmapOriginal.width, bitmapOriginal.height, Bitmap.Config.ARGB_8888)

        // ScriptIntrinsicBlur expects RGBA 8888 data, matching Element.U8_4 and the ARGB_8888
        // output bitmap; 25 is its largest allowed radius.
        val renderScript = RenderScript.create(context)
        val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        val allocation = Allocation.createFromBitmap(renderScript, bitmap)
        val outAllocation = Allocation.createFromBitmap(renderScript, outBitmap)

        scriptIntrinsicBlur.setRadius(25f)
        scriptIntrinsicBlur.setInput(allocation)
        scriptIntrinsicBlur.forEach(outAllocation)

        outAllocation.copyTo(outBitmap)

        blurredBitmap = outBitmap


        if (isPortraitMode){
            // The rect is set only on the first portrait layout, so later portrait layouts keep
            // mapping against the first geometry.
            if(portRectFOfBitmap.isEmpty){
                portWidth = image!!.width
                portHeight = image!!.height
                portStartX = imageStart
                portStartY = imageTop
                portRectFOfBitmap.set(
                    imageStart,
                    imageTop,
                    imageStart + portWidth,
                    imageTop + portHeight
                )
            }

            // A non-zero landWidth means landscape has already been laid out, so both diagonals
            // are known.
            if (landWidth != 0) {
                val diagonal1 = sqrt(portWidth.toDouble().pow(2) + portHeight.toDouble().pow(2))
                val diagonal2 = sqrt(landWidth.toDouble().pow(2) + landHeight.toDouble().pow(2))
                diagonalRatioPort = (diagonal1 / diagonal2).toFloat()
            }

            // With Matrix.ScaleToFit.CENTER, a landscape rect (160,0,1760,900) mapped to a
            // portrait rect (140,735,940,1185) scales by min(800/1600, 450/900) = 0.5 and centers,
            // so landscape point (960,450) lands at (540,960).
            if (!landRectFOfBitmap.isEmpty) {
                val scaleMatrix = matrix
                val isTransformationSuccessful = scaleMatrix.setRectToRect(landRectFOfBitmap, portRectFOfBitmap, Matrix.ScaleToFit.CENTER)
                // setRectToRect reports failure for an empty source rect, which the isEmpty check
                // above already excludes.
                if (!isTransformationSuccessful) throw RuntimeException()

                // The transform lists are cleared before refilling, so repeated layouts do not add
                // duplicates.
                pathListForScribbleForPortraitTransform.clear()
                pathListForArrowForPortraitTransform.clear()
                pathListForRectangleForPortraitTransform.clear()
                pathListForBlurForPortraitTransform.clear()

                bitmapArrayForPortraitTransform.clear()

                for (scribblePath in pathListForScribbleForLandscape){
                    val tempPath = Path()
                    scribblePath.transform(scaleMatrix, tempPath)
                    pathListForScribbleForPortraitTransform.add(tempPath)
                }

                // Landscape rectangles are stored as two corners, so each is first turned into a
                // closed path and then mapped in place.
                for (rectCoordinates in pathListForRectangleForLandscape){
                    val path = Path()
                    path.moveTo(rectCoordinates[0].x, rectCoordinates[0].y)
                    path.lineTo(rectCoordinates[0].x, rectCoordinates[1].y)
                    path.lineTo(rectCoordinates[1].x, rectCoordinates[1].y)
                    path.lineTo(rectCoordinates[1].x, rectCoordinates[0].y)
                    path.close()
                    path.transform(scaleMatrix)
                    pathListForRectangleForPortraitTransform.add(path)
                }

                for (arrow in pathListForArrowForLandscape){
                    val tempPath = Path()
                    arrow.transform(scaleMatrix, tempPath)

                    pathListForArrowForPortraitTransform.add(tempPath)
                }

                // Each transformed blur path gets its own crop of the blurred bitmap. A crop that
                // comes out empty is replaced by the placeholder, so the bitmap list stays as long
                // as the path list.
                for ((index, blurPath) in pathListForBlurForLandscape.withIndex()){
                    val tempPath = Path()
                    blurPath.transform(scaleMatrix, tempPath)

                    pathListForBlurForPortraitTransform.add(tempPath)
                    // Sets rect to the mapped path's bounds relative to the image, which is the
                    // input getBitmapWithTheCorrectRegion crops with from this orientation's
                    // blurredBitmap.
                    setRectForPathWithOriginAtZero(pathListForBlurForPortraitTransform[index])
                    val tempBitmap = getBitmapWithTheCorrectRegion() ?: emptyBitmap!!

                    if (tempBitmap != null)
                        if (isPortraitMode) bitmapArrayForPortraitTransform.add(tempBitmap) else bitmapArrayForLandscapeTransform.add(tempBitmap)
                }
            }

            // Runs after portWidth and portHeight are known, since the smart mask scales are based
            // on them.
            makeSmartMaskPortraitListTransform(parent.displayMetrics)
        }
        else{
            // Mirror of the portrait branch, with the roles of the two orientations swapped.
            if(landRectFOfBitmap.isEmpty){
                landWidth = image!!.width
                landHeight = image!!.height
                landStartX = imageStart
                landStartY = imageTop
                landRectFOfBitmap.set(
                    imageStart,
                    imageTop,
                    imageStart + landWidth,
                    imageTop + landHeight
                )
            }

            if (portWidth != 0) {
                val diagonal1 = sqrt(landWidth.toDouble().pow(2) + landHeight.toDouble().pow(2))
                val diagonal2 = sqrt(portWidth.toDouble().pow(2) + portHeight.toDouble().pow(2))
                diagonalRatioLand = (diagonal1 / diagonal2).toFloat()
            }

            if (!portRectFOfBitmap.isEmpty) {
                val scaleMatrix = matrix
                // Maps the portrait image rect onto the landscape one with uniform, centered
                // scaling.
                val isTransformationSuccessful = scaleMatrix.setRectToRect(portRectFOfBitmap, landRectFOfBitmap, Matrix.ScaleToFit.CENTER)
                if (!isTransformationSuccessful) throw RuntimeException()

                pathListForScribbleForLandscapeTransform.clear()
                pathListForArrowForLandscapeTransform.clear()
                pathListForRectangleForLandscapeTransform.clear()
                pathListForBlurForLandscapeTransform.clear()

                bitmapArrayForLandscapeTransform.clear()

                for (scribblePath in pathListForScribbleForPortrait){
                    val tempPath = Path()
                    scribblePath.transform(scaleMatrix, tempPath)
                    pathListForScribbleForLandscapeTransform.add(tempPath)
                }

                for (rectCoordinates in pathListForRectangleForPortrait){
                    val path = Path()
                    path.moveTo(rectCoordinates[0].x, rectCoordinates[0].y)
                    path.lineTo(rectCoordinates[0].x, rectCoordinates[1].y)
                    path.lineTo(rectCoordinates[1].x, rectCoordinates[1].y)
                    path.lineTo(rectCoordinates[1].x, rectCoordinates[0].y)
                    path.close()
                    path.transform(scaleMatrix)
                    pathListForRectangleForLandscapeTransform.add(path)
                }

                for (arrow in pathListForArrowForPortrait){
                    val tempPath = Path()
                    arrow.transform(scaleMatrix, tempPath)
                    pathListForArrowForLandscapeTransform.add(tempPath)
                }

                // isPortraitMode is false in this branch, so every crop below goes into
                // bitmapArrayForLandscapeTransform, in step with the path list.
                for ((index, blurPath) in pathListForBlurForPortrait.withIndex()){
                    val tempPath = Path()
                    blurPath.transform(scaleMatrix, tempPath)

                    pathListForBlurForLandscapeTransform.add(tempPath)
                    setRectForPathWithOriginAtZero(pathListForBlurForLandscapeTransform[index])
                    val tempBitmap = getBitmapWithTheCorrectRegion() ?: emptyBitmap!!

                    if (tempBitmap != null)
                        if (isPortraitMode) bitmapArrayForPortraitTransform.add(tempBitmap) else bitmapArrayForLandscapeTransform.add(tempBitmap)
                }
            }

            // Runs after landWidth and landHeight are known, since the landscape smart mask scales
            // are based on them.
            makeSmartMaskLandscapeListTransform(parent.displayMetrics)
        }


        // Stroke widths are scaled by the diagonal ratio when the orientation differs from the initial one
        scribblePaint.strokeWidth = if (resConfigOrient == initialOrientation) defaultStrokeWidths[0] else if (isPortraitMode) defaultStrokeWidths[0] * diagonalRatioPort else defaultStrokeWidths[0] * diagonalRatioLand
        // For example, with an initial rectangle width of 20 and a diagonalRatioPort of 0.785, the
        // portrait width becomes about 15.7; when the orientation returns to the initial one, both
        // widths go back to the given defaults.
        rectanglePaint.strokeWidth = if (resConfigOrient == initialOrientation) defaultStrokeWidths[1] else if (isPortraitMode) defaultStrokeWidths[1] * diagonalRatioPort else defaultStrokeWidths[1]*diagonalRatioLand
    }

    /**
     * Bounds are taken in whatever coordinates the path uses, with no offset applied.
     */
    fun setRectForPath(path: Path) {
        rect.setEmpty()
        path.computeBounds(rect, true)
    }

    /**
     * Converts the bounds from view to image coordinates in rect and keeps the view-coordinate
     * bounds in rectCopy. An axis is shifted only when both its edges lie past the image edge;
     * with imageStart 140, bounds 200..300 become 60..160, but bounds 100..300 stay as they are.
     */
    fun setRectForPathWithOriginAtZero(path: Path) {
        rect.setEmpty()
        rectCopy.setEmpty()
        path.computeBounds(rect, true)
        path.computeBounds(rectCopy, true)
        if (rect.left > imageStart && rect.right > imageStart) {
            rect.left -= imageStart
            rect.right -= imageStart
        }
        if (rect.top > imageTop && rect.bottom > imageTop) {
            rect.top -= imageTop
            rect.bottom -= imageTop
        }
    }

    /**
     * The reverse shift, from image to view coordinates, applied to every edge.
     */
    internal fun setRectForPathWithOriginAsImageStart(path: Path) {
        rect.setEmpty()
        path.computeBounds(rect, true)
        rect.left += imageStart
        rect.right += imageStart
        rect.top += imageTop
        rect.bottom += imageTop
    }

    /**
     * ACTION_DOWN starts a new entry in the lists for the current style and orientation and
     * records that style; ACTION_MOVE edits the newest entry according to its recorded style, not
     * the current drawStyle; ACTION_UP only ends an arrow. Other actions change nothing here.
     */
    fun onTouchEventAction(event: MotionEvent) {
        // Pass the event to the gesture detector
        detector.onTouchEvent(event)

        val currentListBitmapBlur = coordinatesListsForArrowForPortrait
        val currentListRectangles = pathListForRectangleForPortrait

        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                when(drawStyle.value!!){
                    2 -> { // scribble
                        val path = Path()
                        path.moveTo(startX, startY)

                        if (isPortraitMode)
                            pathListForScribbleForPortrait.add(path)
                        else
                            pathListForScribbleForLandscape.add(path)
                    }
                    3 -> { // rectangle
                        // Both corners start at the touch point, and ACTION_MOVE then moves only
                        // the second one.
                        val list = ArrayList<Point>(4)
                        list.add(Point(startX, startY)) // Must store only canvas coordinates
                        list.add(Point(startX, startY))
                        if(isPortraitMode)
                            pathListForRectangleForPortrait.add(list)
                        else
                            pathListForRectangleForLandscape.add(list)
                    }
                    // A placeholder bitmap is added at the same index so the path and crop lists
                    // stay aligned; the real crop is taken while drawing, by
                    // setBitmapForBlurWithoutTransforms.
                    1 -> { // blur
                        val path = Path()
                        path.moveTo(startX, startY)

                        if (isPortraitMode){
                            pathListForBlurForPortrait.add(path)
                            bitmapArrayForPortrait.add(emptyBitmap!!)
                        }
                        else{
                            pathListForBlurForLandscape.add(path)
                            bitmapArrayForLandscape.add(emptyBitmap!!)
                        }
                    }
                    // The empty path is a slot that onDrawAction fills with the finished arrow
                    // outline after ACTION_UP.
                    0 -> { // arrow
                        hasTouchStoppedWhileDrawingArrow = false
                        val list = ArrayList<Point>(4)
                        list.add(Point(startX, startY))
                        list.add(Point(startX, startY))
                        if (isPortraitMode){
                            coordinatesListsForArrowForPortrait.add(list)
                            pathListForArrowForPortrait.add(Path())
                        }
                        else{
                            coordinatesListsForArrowForLandscape.add(list)
                            pathListForArrowForLandscape.add(Path())
                        }
                    }
                    else -> { }
                }
                // The key equals the number of strokes before this one, so keys run 0..n-1; a
                // style that matched no branch is still recorded.
                paintListMap[paintListMap.size] = drawStyle.value!!
            }
            MotionEvent.ACTION_MOVE -> {
                // A MOVE with no earlier DOWN looks up key -1, gets null and matches no branch.
                when(paintListMap[paintListMap.size - 1]) {
                    2 -> { // scribble
                        if (isPortraitMode)
                            pathListForScribbleForPortrait.last().lineTo(event.x, event.y)
                        else
                            pathListForScribbleForLandscape.last().lineTo(event.x, event.y)
                    }
                    3 -> { // rectangle
                        if(isPortraitMode){   //endpoint changes. Update the endpoint value
                            currentListRectangles.last().let {
                                it[1].x = event.x
                                it[1].y = event.y
                            }
                        }
                        else
                            pathListForRectangleForLandscape.last().let {
                                it[1].x = event.x
                                it[1].y = event.y
                            }
                    }
                    // A blur stroke is always a straight segment from the touch-down point to the
                    // current point, so its bounds form the rectangle that gets blurred.
                    1 -> { // blur
                        if (isPortraitMode){
                            val oldPath = pathListForBlurForPortrait.last()
                            val newPath = Path()
                            newPath.moveTo(startX, startY)
                            newPath.lineTo(event.x, event.y)
                            // set() copies the new segment into the Path object already in the
                            // list, so the list keeps the same reference.
                            oldPath.set(newPath)
                        }
                        else {
                            val oldPath = pathListForBlurForLandscape.last()
                            val newPath = Path()
                            newPath.moveTo(startX, startY)
                            newPath.lineTo(event.x, event.y)
                            oldPath.set(newPath)
                        }
                    }
                    0 -> { // arrow
                        if(isPortraitMode){   //endpoint changes. Update the endpoint value
                            currentListBitmapBlur.last().let {
                                it[1].x = event.x
                                it[1].y = event.y
                            }
                        }
                        else{
                            coordinatesListsForArrowForLandscape.last().let {
                                it[1].x = event.x
                                it[1].y = event.y
                            }
                        }
                    }
                    else -> { }
                }
            }
            MotionEvent.ACTION_UP -> {
                hasTouchStoppedWhileDrawingArrow = true
            }
        }
    }

    /**
     * Hit-tests the tap, converted to image coordinates, against each mask's bounds widened by
     * dp16: with imageStart 140 and dp16 42, a tap at x=500 is x=360 in the image and hits bounds
     * where left ≤ 402 and right ≥ 318. The first hit is removed from the transform list and from
     * whichever used list holds it or its source.
     */
    fun onSingleTapConfirmed(event: MotionEvent){
        // Remove the tapped smart mask
        val correctMap = mapSmartMaskPortraitTransformToActual
        val correctList = pathListSmartMaskPortraitUsed

        val correctMapOpposite = mapSmartMaskLandscapeTransformToActual
        val correctListOpposite = pathListSmartMaskLandscapeUsed

        var isSmartMaskRemoved = false
        if (isPortraitMode) {
            for ((index, pathInUnion) in pathListSmartMaskPortraitTransform.withIndex()) {
                setRectForPath(pathInUnion)
                //touch is near to this path and hence remove
                if (rect.left <= event.x - imageStart + dp16 && rect.right >= event.x - imageStart - dp16 && rect.top <= event.y - imageTop + dp16 && rect.bottom >= event.y - imageTop - dp16) {
                    // The break right after the removal stops the loop from going on over the
                    // changed list.
                    pathListSmartMaskPortraitTransform.removeAt(index)
                    try{
                        // The tapped path, or the source of a scaled copy, is the same object as in
                        // its used list, so it is removed from whichever used list holds it.
                        correctList.remove(smartMaskSourceOfCopy[pathInUnion] ?: pathInUnion)
                    }
                    catch (e: Exception){
                        logException(AppticsFeedbackConstants.APPTICS_DEBUG_TAG, "AppticsFeedback:\n ${e.stackTraceToString()}")
                    }
                    try {
                        // Removal is by reference, so trying the list that does not hold the path
                        // only returns false.
                        correctListOpposite.remove(smartMaskSourceOfCopy[pathInUnion] ?: pathInUnion)
                    }
                    catch (e: Exception){
                        logException(AppticsFeedbackConstants.APPTICS_DEBUG_TAG, "AppticsFeedback:\n ${e.stackTraceToString()}")
                    }
                    isSmartMaskRemoved = true
                    break
                }
            }
        }
        else {
            for ((index, pathInUnion) in pathListSmartMaskLandscapeTransform.withIndex()) {
                setRectForPath(pathInUnion)
                //touch is near to this path and hence remove
                if (rect.left <= event.x - imageStart + dp16 && rect.right >= event.x - imageStart - dp16 && rect.top <= event.y - imageTop + dp16 && rect.bottom >= event.y - imageTop - dp16) {
                    pathListSmartMaskLandscapeTransform.removeAt(index)
                    try{
                        correctList.remove(smartMaskSourceOfCopy[pathInUnion] ?: pathInUnion)
                    }
                    catch (e: Exception){
                        logException(AppticsFeedbackConstants.APPTICS_DEBUG_TAG, "AppticsFeedback:\n ${e.stackTraceToString()}")
                    }
                    try {
                        correctListOpposite.remove(smartMaskSourceOfCopy[pathInUnion] ?: pathInUnion)
                    }
                    catch (e: Exception){
                        logException(AppticsFeedbackConstants.APPTICS_DEBUG_TAG, "AppticsFeedback:\n ${e.stackTraceToString()}")
                    }
                    isSmartMaskRemoved = true
                    break
                }
            }
        }
        // When a tap's events also went through onTouchEventAction, its ACTION_DOWN has already
        // appended a stroke entry, and only a tap that removed a mask goes on to drop it.
        if (!isSmartMaskRemoved) return

        // Drop the most recently added drawing entry
        when(paintListMap[paintListMap.size-1]){
            2 -> if (isPortraitMode) pathListForScribbleForPortrait.removeLast() else pathListForScribbleForLandscape.removeLast()
            3 -> {
                if (isPortraitMode){
                    try {
                        // An empty list is only logged.
                        pathListForRectangleForPortrait.removeLast()
                    }
                    catch (e: Exception){
                        logException(AppticsFeedbackConstants.APPTICS_DEBUG_TAG, "AppticsFeedback:\n ${e.stackTraceToString()}")
                    }
                }
                else{
                    try {
                        pathListForRectangleForLandscape.removeLast()
                    }
                    catch (e: Exception){
                        logException(AppticsFeedbackConstants.APPTICS_DEBUG_TAG, "AppticsFeedback:\n ${e.stackTraceToString()}")
                    }
                }
            }
            1 -> {
                if(isPortraitMode){
                    pathListForBlurForPortrait.removeLast()
                    bitmapArrayForPortrait.removeLast()
                }
                else{
                    pathListForBlurForLandscape.removeLast()
                    bitmapArrayForLandscape.removeLast()
                }
            }
            0 -> {
                if (isPortraitMode){
                    coordinatesListsForArrowForPortrait.removeLast()
                    pathListForArrowForPortrait.removeLast()
                }
                else{
                    coordinatesListsForArrowForLandscape.removeLast()
                    pathListForArrowForLandscape.removeLast()
                }
            }
            else -> {}
        }
        // Removes the highest key, which keeps the keys dense for the next size-based lookup.
        paintListMap.remove(paintListMap.size - 1)
    }


    /**
     * Rebuilds the portrait mask list: portrait masks that pass the bounds check are kept as they
     * are, and landscape masks are added as copies scaled by the image size ratio; for a portrait
     * image of 800x450 and a landscape image of 1600x900, that scale is 0.5 on both axes. Each
     * entry records its index in the used list it came from.
     */
    internal fun makeSmartMaskPortraitListTransform(displayMetrics: DisplayMetrics) {
        pathListSmartMaskPortraitTransform.clear()
        smartMaskSourceOfCopy.clear()
        // u may need to fetch it from displayMetrics only
        val scaleFactorX = (portWidth.toFloat() / displayMetrics.widthPixels)
        val scaleFactorY = (portHeight.toFloat() / displayMetrics.heightPixels)

        matrix.setScale(scaleFactorX, scaleFactorY)
        // Need not use postConcat() OR preConcat() here

        for((index, path) in pathListSmartMaskPortraitUsed.withIndex()) {
            setRectForPath(path)   // Can exclude paths of union that are not inside the bitmap. But, it would just make the code winding
            if (shouldAddForSmartMaskTransform()) {
                mapSmartMaskPortraitTransformToActual[pathListSmartMaskPortraitTransform.size] = index
                pathListSmartMaskPortraitTransform.add(path)

            }
        }

        // Landscape masks were recorded in the landscape image's pixels, so each is drawn as a
        // copy scaled from that image's size to this one's.
        matrix.setScale(
            (portWidth.toFloat() / landWidth),
            (portHeight.toFloat() / landHeight)
        )
        for((index, path) in pathListSmartMaskLandscapeUsed.withIndex()) {
            val tempPath = Path()
            path.transform(matrix, tempPath)
            setRectForPath(tempPath)   // Can exclude paths of union that are not inside the bitmap. But, it would just make the code winding
            if (shouldAddForSmartMaskTransform()) {
                mapSmartMaskPortraitTransformToActual[pathListSmartMaskPortraitTransform.size] = index
                smartMaskSourceOfCopy[tempPath] = path
                pathListSmartMaskPortraitTransform.add(tempPath)
            }
        }
    }

    /**
     * Mirror of makeSmartMaskPortraitListTransform, with landscape masks kept as they are and
     * portrait masks added as scaled copies.
     */
    internal fun makeSmartMaskLandscapeListTransform(displayMetrics: DisplayMetrics) {
        pathListSmartMaskLandscapeTransform.clear()
        smartMaskSourceOfCopy.clear()
        val scaleFactorX = (landWidth.toFloat() / displayMetrics.widthPixels)
        val scaleFactorY = (landHeight.toFloat() / displayMetrics.heightPixels)

        matrix.setScale(scaleFactorX, scaleFactorY)

        for((index, path) in pathListSmartMaskLandscapeUsed.withIndex()){
            setRectForPath(path)   // Can exclude paths of union that are not inside the bitmap. But, it would just make the code winding
            if (shouldAddForSmartMaskTransform()) {
                mapSmartMaskLandscapeTransformToActual[pathListSmartMaskLandscapeTransform.size] = index
                pathListSmartMaskLandscapeTransform.add(path)
            }
        }

        matrix.setScale(
            (landWidth.toFloat() / portWidth),
            (landHeight.toFloat() / portHeight)
        )
        for((index, path) in pathListSmartMaskPortraitUsed.withIndex()) {
            val tempPath = Path()
            path.transform(matrix, tempPath)
            setRectForPath(tempPath)   // Can exclude paths of union that are not inside the bitmap. But, it would just make the code winding
            if (shouldAddForSmartMaskTransform()) {
                mapSmartMaskLandscapeTransformToActual[pathListSmartMaskLandscapeTransform.size] = index
                smartMaskSourceOfCopy[tempPath] = path
                pathListSmartMaskLandscapeTransform.add(tempPath)
            }
        }
    }

    /**
     * Checks rect, as just set by setRectForPath, against blurredBitmap: it rejects bounds that
     * start past the right or bottom edge and otherwise clips only the scratch rect, leaving the
     * path unchanged. For example, with an 800 px wide bitmap, a rect at left 750 and width 100
     * gets right set to 800.
     */
    internal fun shouldAddForSmartMaskTransform(): Boolean {
        // What if the entire rect is outside the bitmap?
        if (blurredBitmap!!.width < rect.left || blurredBitmap!!.height < rect.top)
            return false
        if (blurredBitmap!!.width.toFloat() < rect.left + rect.width())
            rect.right = blurredBitmap!!.width.toFloat()
        if (blurredBitmap!!.height.toFloat() < rect.top + rect.height())
            rect.bottom = blurredBitmap!!.height.toFloat()

        return true
    }

    /**
     * Paints in layers, each covering earlier ones: the image, then smart masks, blur strokes,
     * transformed blur strokes, rectangles, scribbles and arrows. An IndexOutOfBoundsException
     * ends the frame at that point and is only logged.
     */
    fun onDrawAction(canvas: Canvas, onImageNull: ()-> Unit) {
        if (image == null || blurredBitmap == null) {
            onImageNull.invoke()
            return
        }

        canvas.drawBitmap(image!!, imageStart, imageTop, null)
        try {
            val currentBlurTransform = if (isPortraitMode) pathListForBlurForPortraitTransform else pathListForBlurForLandscapeTransform
            val currentScribbleList = if (isPortraitMode) pathListForScribbleForPortrait else pathListForScribbleForLandscape
            val currentScribbleListTransform = if (isPortraitMode) pathListForScribbleForPortraitTransform else pathListForScribbleForLandscapeTransform
            val currentRectanglePathList = if (isPortraitMode) pathListForRectangleForPortrait else pathListForRectangleForLandscape

            val currentBlurList = if (isPortraitMode) pathListForBlurForPortrait else pathListForBlurForLandscape
            val currentArrowList = if (isPortraitMode) coordinatesListsForArrowForPortrait else coordinatesListsForArrowForLandscape


            val currentBlurListImage = if (isPortraitMode) bitmapArrayForPortrait else bitmapArrayForLandscape
            val currentBlurListImageTransform = if (isPortraitMode) bitmapArrayForPortraitTransform else bitmapArrayForLandscapeTransform

            val currentSmartMaskListTransform = if (isPortraitMode) pathListSmartMaskPortraitTransform else pathListSmartMaskLandscapeTransform


            val currentRectangleListTransform = if (isPortraitMode) pathListForRectangleForPortraitTransform else pathListForRectangleForLandscapeTransform
            val currentArrowTransform = if (isPortraitMode) pathListForArrowForPortraitTransform else pathListForArrowForLandscapeTransform
            val currentArrowListImage = if (isPortraitMode) pathListForArrowForPortrait else pathListForArrowForLandscape


            val correctRect = rectCopy

            if (isPortraitMode){
                // The source rect is the mask's bounds in image pixels, rounded by toRect, and the
                // target is the same bounds shifted by the image offset, so blurred pixels land
                // exactly over the matching part of the image.
                if (isSmartMaskEnabled()) {
                    for (index in  currentSmartMaskListTransform.indices){
                        setRectForPathWithOriginAsImageStart(currentSmartMaskListTransform[index])
                        val path = currentSmartMaskListTransform[index]

                        correctRect.setEmpty()
                        path.computeBounds(correctRect, true)

                        canvas.drawBitmap(blurredBitmap!!, correctRect.toRect(), rect, null)
                    }
                }

                for (index in currentBlurList.indices){
                    // Leaves rect and rectCopy set for this stroke and refreshes the crop of the
                    // newest stroke; the crop is then drawn at rectCopy's corner, never above or
                    // left of the image's top-left corner.
                    setBitmapForBlurWithoutTransforms(index, currentBlurList.size)
                    canvas.save()
                    canvas.clipRect(rect)
                    canvas.drawBitmap(currentBlurListImage[index], correctRect.left.coerceAtLeast(imageStart), correctRect.top.coerceAtLeast(imageTop), null)
                    canvas.restore()
                }


                for (index in currentBlurTransform.indices){
                    setRectForPathWithOriginAtZero(currentBlurTransform[index])
                    canvas.save()
                    canvas.clipRect(rect)
                    canvas.drawBitmap(currentBlurListImageTransform[index], correctRect.left.coerceAtLeast(imageStart), correctRect.top.coerceAtLeast(imageTop), null)
                    canvas.restore()
                }


                for (coordinates in currentRectanglePathList) canvas.drawRect(coordinates[0].x, coordinates[0].y, coordinates[1].x, coordinates[1].y, rectanglePaint)
                for (path in currentRectangleListTransform) canvas.drawPath(path, rectanglePaint)


                for (path in currentScribbleList) canvas.drawPath(path, scribblePaint)
                for (path in currentScribbleListTransform) canvas.drawPath(path, scribblePaint)


                // Every arrow but the last is drawn from its stored path. The last one is rebuilt
                // from its two points on each frame, and once the touch has ended its outline
                // replaces the empty slot in the path list.
                for (index in currentArrowListImage.indices) {
                    if (index < currentArrowListImage.size - 1) {  //all arrows except the moving one should be drawn on basis of path
                        val path = currentArrowListImage[index]
                        arrowPaintFilled.alpha = 255
                        canvas.drawPath(path, arrowPaintFilled)
                    } else {
                        val currentArrow = currentArrowList[index]
                        val path = getArrowPath(currentArrow)

                        if (hasTouchStoppedWhileDrawingArrow) {
                            arrowPaintFilled.alpha = 255
                            canvas.drawPath(path, arrowPaintFilled)
                            currentArrowListImage[index] = path
                        } else {
                            // Half transparent while the arrow is still being drawn
                            arrowPaintFilled.alpha = 128
                            canvas.drawPath(path, arrowPaintFilled)

                        }
                    }
                }
                for (path in currentArrowTransform) {
                    arrowPaintFilled.alpha = 255
                    canvas.drawPath(path, arrowPaintFilled)
                }
            }
            else{
                if (isSmartMaskEnabled()) {
                    for (index in  currentSmartMaskListTransform.indices){
                        setRectForPathWithOriginAsImageStart(currentSmartMaskListTransform[index])
                        val path = currentSmartMaskListTransform[index]

                        correctRect.setEmpty()
                        path.computeBounds(correctRect, true)

                        canvas.drawBitmap(blurredBitmap!!, correctRect.toRect(), rect, null)
                    }
                }

                for (index in currentBlurList.indices){
                    setBitmapForBlurWithoutTransforms(index, currentBlurList.size)
                    canvas.drawBitmap(currentBlurListImage[index], correctRect.left.coerceAtLeast(imageStart), correctRect.top.coerceAtLeast(imageTop), null)
                }


                for (index in currentBlurTransform.indices){
                    setRectForPathWithOriginAtZero(currentBlurTransform[index])
                    canvas.drawBitmap(currentBlurListImageTransform[index], correctRect.left.coerceAtLeast(imageStart), correctRect.top.coerceAtLeast(imageTop), null)
                }


                for (coordinates in currentRectanglePathList) canvas.drawRect(coordinates[0].x, coordinates[0].y, coordinates[1].x, coordinates[1].y, rectanglePaint)
                for (path in currentRectangleListTransform) canvas.drawPath(path, rectanglePaint)


                for (path in currentScribbleList) canvas.drawPath(path, scribblePaint)
                for (path in currentScribbleListTransform) canvas.drawPath(path, scribblePaint)


                for (index in currentArrowListImage.indices) {
                    if (index < currentArrowListImage.size - 1) {  //all arrows except the moving one should be drawn on basis of path
                        val path = currentArrowListImage[index]
                        arrowPaintFilled.alpha = 255
                        canvas.drawPath(path, arrowPaintFilled)
                    } else {
                        val currentArrow = currentArrowList[index]
                        val path = getArrowPath(currentArrow)

                        if (hasTouchStoppedWhileDrawingArrow) {
                            arrowPaintFilled.alpha = 255
                            canvas.drawPath(path, arrowPaintFilled)
                            currentArrowListImage[index] = path
                        } else {
                            // Half transparent while the arrow is still being drawn
                            arrowPaintFilled.alpha = 128
                            canvas.drawPath(path, arrowPaintFilled)
                        }
                    }
                }
                for (path in currentArrowTransform) {
                    arrowPaintFilled.alpha = 255
                    canvas.drawPath(path, arrowPaintFilled)
                }
            }

        }
        catch (e: IndexOutOfBoundsException){
            logException(AppticsFeedbackConstants.APPTICS_DEBUG_TAG, e)
        }

    }

    /**
     * Sets rect and rectCopy for blur stroke index. Only the newest stroke, and only while blur is
     * the active style, gets a fresh crop on each frame; earlier strokes keep the crop they had
     * when they were last refreshed. A null crop keeps the old bitmap.
     */
    internal fun setBitmapForBlurWithoutTransforms(index: Int, size: Int) {
        val path = (if (isPortraitMode) pathListForBlurForPortrait else pathListForBlurForLandscape)[index]
        setRectForPathWithOriginAtZero(path)

        if (index == size - 1 && drawStyle.value!! == 1) {
            val tempBitmap = getBitmapWithTheCorrectRegion()
            if (tempBitmap != null)
                if (isPortraitMode) bitmapArrayForPortrait[index] = tempBitmap
                else bitmapArrayForLandscape[index] = tempBitmap
        }
    }

    /**
     * The view's tag must parse as an integer, or toInt throws; values outside 0..3 are only
     * logged, and the current style stays.
     */
    fun setDrawStyleValue(view: View) {
        val value =  view.tag.toString().toInt()
        if (value != 2 && value != 1 && value != 3 && value != 0)
            logError(AppticsFeedbackConstants.APPTICS_DEBUG_TAG, "You are trying to set an invalid drawStyleValue : $value")
        else
            drawStyle.value = value
    }

    companion object{
        /**
         * Sets density scaling so the decode fits the view; the decoded size is outWidth *
         * inTargetDensity / inDensity. A 2000x1500 image in a 1000x1000 view is wider than the
         * view's ratio, so inDensity = 2000 and inTargetDensity = 1000, giving 1000x750. A
         * 1000x3000 image in a 1080x1920 view is taller, giving 640x1920.
         */
        internal fun getOptions(options: BitmapFactory.Options, width: Int, height: Int){
            if(options.outWidth > width || options.outHeight > height){
                options.inScaled = true
                if((options.outHeight / height.toDouble()) > (options.outWidth / width.toDouble())){
                    if(height >= options.outHeight){
                        options.inDensity = options.outWidth
                        options.inTargetDensity = width
                    }
                    else{
                        options.inDensity = options.outHeight
                        options.inTargetDensity = height
                    }
                }
                else{
                    if(width>=options.outWidth){
                        options.inDensity = options.outHeight
                        options.inTargetDensity = height
                    }
                    else{
                        options.inDensity = options.outWidth
                        options.inTargetDensity = width
                    }
                }
            }
            else{
                // An image that already fits is decoded at its own size.
                options.inScaled = false
            }

            // Cleared in every case, so the caller's next decode returns pixels rather than only
            // bounds.
            options.inJustDecodeBounds = false
        }
    }

}
