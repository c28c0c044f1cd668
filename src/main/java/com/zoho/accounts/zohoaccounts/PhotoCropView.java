/*
 * Shows a bitmap fitted and centered inside a 14dp margin, dims everything outside a crop
 * rectangle, and draws corner marks and a thirds grid. setBitmap stores the image and requests
 * layout. onLayout computes the displayed bitmap bounds and either places an initial square rect
 * or rescales the existing one proportionally. PhotoCropTouchListener, installed by init, mutates
 * the public rect fields and draggingState and invalidates; onDraw paints only from those fields.
 * getBitmap maps the rect back to source pixels, records them for getImageCoordinates, and returns
 * a scaled crop.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;

public class PhotoCropView extends FrameLayout {
    public Paint rectPaint = null;
    public Paint circlePaint = null;
    public Paint halfPaint = null;
    public Bitmap imageToCrop;
    public BitmapDrawable drawable;
    /**
     * bitmapX/Y/Width/Height are the on-screen bounds of the drawn image. viewWidth/viewHeight are
     * the view size less 28dp of margins.
     */
    public int bitmapX, bitmapY, bitmapWidth, bitmapHeight, viewWidth, viewHeight;
    /**
     * rectX == rectY == -1 means no rect has been placed yet. onLayout then replaces all four
     * values, including the 600 defaults.
     */
    public float rectSizeX = 600F, rectSizeY = 600F, rectX = -1, rectY = -1;
    public int draggingState = 0;
    public float oldX = 0F, oldY = 0F;
    /**
     * These hold the last crop in source-image pixels, written only by getBitmap.
     */
    public int x, y, width, height;

    public PhotoCropView(Context context) {
        super(context);
        init();
    }

    public PhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Uses the system display density and truncates: 14dp at density 2.75 gives 38.5, then 38.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * For positive dimensions the width becomes 1000 and the height follows the aspect ratio. For
     * example, 500x250 has aspect 2, giving 1000x500. Smaller crops are upscaled.
     */
    public static Bitmap getResizedBitmap(Bitmap image) {
        float aspect = (((float) image.getWidth()) / ((float) image.getHeight()));
        int bounding = 1000, width, height;
        if (aspect > 0) {
            width = bounding;
            height = (int) (width / aspect);
        } else {
            height = bounding;
            width = (int) (height * aspect);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Turns the rect's position and size into fractions of the displayed bitmap and applies them
     * to the source. For example, rectX - bitmapX = 150 on a 600px display of a 1200px-wide image
     * gives a fraction of 0.25, so X = 300.
     */
    public Bitmap getBitmap() {
        float horizontalPercentage = (rectX - bitmapX) / bitmapWidth;
        float verticalPercentage = (rectY - bitmapY) / bitmapHeight;
        float horizontalSizePercentage = rectSizeX / bitmapWidth;
        float verticalSizePercentage = rectSizeY / bitmapWidth;
        int X = (int) (imageToCrop.getWidth() * horizontalPercentage);
        int Y = (int) (imageToCrop.getHeight() * verticalPercentage);
        int width = (int) (imageToCrop.getWidth() * horizontalSizePercentage);
        int height = (int) (imageToCrop.getWidth() * verticalSizePercentage);
        // Truncation and float error can push the region slightly past the source, so it is
        // clipped to keep createBitmap's arguments in range.
        if (X < 0) X = 0;
        if (Y < 0) Y = 0;
        if (X + width > imageToCrop.getWidth())
            width = imageToCrop.getWidth() - X;
        if (Y + height > imageToCrop.getHeight())
            height = imageToCrop.getHeight() - Y;
        x = X;
        y = Y;
        this.width = width;
        this.height = height;
        // Catching Throwable also covers OutOfMemoryError from the allocation. A second failure
        // yields null.
        try {
            return getResizedBitmap(Bitmap.createBitmap(imageToCrop, X, Y, width, height));
        } catch (Throwable e) {
            // retry once after asking the VM to free memory
            System.gc();
            try {
                return getResizedBitmap(Bitmap.createBitmap(imageToCrop, X, Y, width, height));
            } catch (Throwable e1) {
                return null;
            }
        }
    }

    /**
     * Reports the values recorded by the last getBitmap call, so that call must come first; before
     * it every entry is 0. x2/y2 are x+w and y+h.
     */
    public HashMap<String, Integer> getImageCoordinates() {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("x", x);
        map.put("y", y);
        map.put("x2", x + width);
        map.put("y2", y + height);
        map.put("w", width);
        map.put("h", height);
        return map;
    }

    public final void init() {
        rectPaint = new Paint();
        rectPaint.setColor(0x3FFAFAFA);
        rectPaint.setStrokeWidth(dpToPx(2));
        rectPaint.setStyle(Paint.Style.STROKE);
        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        halfPaint = new Paint();
        halfPaint.setColor(0xC8000000);
        // Setting any background, even transparent, makes the FrameLayout run onDraw, which a
        // ViewGroup otherwise skips.
        setBackgroundColor(Color.TRANSPARENT);
        setOnTouchListener(new PhotoCropTouchListener(this));
    }


    @Override
    public final void onDraw(Canvas canvas) {
        // Before setBitmap the drawable is null, yet the overlay and rect are still drawn.
        if (drawable != null) {
            try {
                drawable.setBounds(bitmapX, bitmapY, bitmapX + bitmapWidth, bitmapY + bitmapHeight);
                drawable.draw(canvas);
            } catch (Throwable e) {
                // drawing failures of the image are ignored
            }
        }
        // Four bands cover the bitmap area above, left of, right of and below the rect.
        canvas.drawRect(bitmapX, bitmapY, bitmapX + bitmapWidth, rectY, halfPaint);
        canvas.drawRect(bitmapX, rectY, rectX, rectY + rectSizeY, halfPaint);
        canvas.drawRect(rectX + rectSizeX, rectY, bitmapX + bitmapWidth, rectY + rectSizeY, halfPaint);
        canvas.drawRect(bitmapX, rectY + rectSizeY, bitmapX + bitmapWidth, bitmapY + bitmapHeight, halfPaint);

        canvas.drawRect(rectX, rectY, rectX + rectSizeX, rectY + rectSizeY, rectPaint);

        // Each corner mark is two bars, 20dp long and two lineWidths thick, inset by one
        // lineWidth.
        int lineWidth = dpToPx(1);
        canvas.drawRect(rectX + lineWidth, rectY + lineWidth, rectX + lineWidth + dpToPx(20), rectY + lineWidth * 3, circlePaint);
        canvas.drawRect(rectX + lineWidth, rectY + lineWidth, rectX + lineWidth * 3, rectY + lineWidth + dpToPx(20), circlePaint);

        canvas.drawRect(rectX + rectSizeX - lineWidth - dpToPx(20), rectY + lineWidth, rectX + rectSizeX - lineWidth, rectY + lineWidth * 3, circlePaint);
        canvas.drawRect(rectX + rectSizeX - lineWidth * 3, rectY + lineWidth, rectX + rectSizeX - lineWidth, rectY + lineWidth + dpToPx(20), circlePaint);

        canvas.drawRect(rectX + lineWidth, rectY + rectSizeY - lineWidth - dpToPx(20), rectX + lineWidth * 3, rectY + rectSizeY - lineWidth, circlePaint);
        canvas.drawRect(rectX + lineWidth, rectY + rectSizeY - lineWidth * 3, rectX + lineWidth + dpToPx(20), rectY + rectSizeY - lineWidth, circlePaint);

        canvas.drawRect(rectX + rectSizeX - lineWidth - dpToPx(20), rectY + rectSizeY - lineWidth * 3, rectX + rectSizeX - lineWidth, rectY + rectSizeY - lineWidth, circlePaint);
        canvas.drawRect(rectX + rectSizeX - lineWidth * 3, rectY + rectSizeY - lineWidth - dpToPx(20), rectX + rectSizeX - lineWidth, rectY + rectSizeY - lineWidth, circlePaint);


        // i = 1 and 2 draw the grid lines at one and two thirds of each side.
        for (int i = 1; i < 3; i++) {
            canvas.drawRect(rectX + (rectSizeX / 3) * i, rectY + lineWidth, rectX + (rectSizeX / 3) * i + lineWidth, rectY + rectSizeY - lineWidth, circlePaint);
            canvas.drawRect(rectX + lineWidth, rectY + (rectSizeY / 3) * i, rectX + rectSizeX - lineWidth, rectY + (rectSizeY / 3) * i + lineWidth, circlePaint);
        }
    }


    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The 28dp are a 14dp margin on each side, matching the touch tolerance so handles on the
        // bitmap edge stay reachable.
        viewWidth = (right - left) - dpToPx(28);
        viewHeight = (bottom - top) - dpToPx(28);
        if (viewWidth != 0 && viewHeight != 0) {
            if (imageToCrop != null) {
                // The rect is captured as fractions before the bitmap bounds change, so it keeps
                // its relative place. On the first pass these values are ignored because the -1
                // branch places the rect.
                float horizontalPercentage = (rectX - bitmapX) / bitmapWidth;
                float verticalPercentage = (rectY - bitmapY) / bitmapHeight;

                float horizontalSizePercentage = rectSizeX / bitmapWidth;
                float verticalSizePercentage = rectSizeY / bitmapHeight;

                float fitRatioWidth = (float) viewWidth / (float) imageToCrop.getWidth();
                float fitRatioHeight = (float) viewHeight / (float) imageToCrop.getHeight();

                // The image is scaled by the smaller ratio to fit. For example, a 600x800 area and
                // a 1200x1200 image give 0.5 < 0.667, so the bitmap is shown at 600x600, centered
                // vertically with a 100px offset plus margin.
                if (fitRatioWidth > fitRatioHeight) {
                    bitmapHeight = viewHeight;
                    bitmapWidth = (int) Math.ceil(imageToCrop.getWidth() * fitRatioHeight);
                } else {
                    bitmapWidth = viewWidth;
                    bitmapHeight = (int) Math.ceil(imageToCrop.getHeight() * fitRatioWidth);
                }

                bitmapX = ((viewWidth - bitmapWidth) / 2) + dpToPx(14);
                bitmapY = ((viewHeight - bitmapHeight) / 2) + dpToPx(14);
                // The initial rect is a square as large as the shorter displayed side, centered
                // along the longer one.
                if (rectX == -1 && rectY == -1) {
                    if (bitmapWidth > bitmapHeight) {
                        rectY = bitmapY;
                        rectX = ((viewWidth - bitmapHeight) / 2) + dpToPx(14);
                        rectSizeX = bitmapHeight;
                        rectSizeY = bitmapHeight;
                    } else {
                        rectX = bitmapX;
                        rectY = ((viewHeight - bitmapWidth) / 2) + dpToPx(14);
                        rectSizeX = bitmapWidth;
                        rectSizeY = bitmapWidth;
                    }
                } else {
                    rectX = bitmapX + (bitmapWidth * horizontalPercentage);
                    rectY = bitmapY + (bitmapHeight * verticalPercentage);
                    rectSizeX = bitmapWidth * horizontalSizePercentage;
                    rectSizeY = bitmapHeight * verticalSizePercentage;
                }
                invalidate();
            }
        }
    }

    /**
     * requestLayout leads to onLayout, which fits the new image. An already placed rect keeps its
     * previous fractions.
     */
    public void setBitmap(Bitmap imageToCrop) {
        this.imageToCrop = imageToCrop;
        drawable = new BitmapDrawable(getResources(), this.imageToCrop);
        requestLayout();
    }
}
