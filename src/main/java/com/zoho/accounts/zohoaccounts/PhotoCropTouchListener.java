/*
 * Turns touches on a PhotoCropView into moves and resizes of its crop rectangle. On press it
 * hit-tests the four corners, each within a 14dp tolerance, and then the interior. It stores the
 * result in the view's draggingState and the touch point in oldX/oldY. On move it applies the
 * change since the last point according to that state, clamps the rectangle to the displayed
 * bitmap and a 160px minimum side, then redraws. Release clears the state. All drag state lives on
 * the view.
 */
package com.zoho.accounts.zohoaccounts;

import android.view.MotionEvent;
import android.view.View;

public final class PhotoCropTouchListener implements View.OnTouchListener {
    /**
     * Cast to PhotoCropView on every event, so any other target type fails on the first touch.
     */
    private final Object target;

    public PhotoCropTouchListener(Object target) {
        this.target = target;
    }

    // draggingState: 1..4 = top-left, top-right, bottom-left, bottom-right handle, 5 = moving the whole rect
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PhotoCropView view = (PhotoCropView) target;
        float x = event.getX();
        float y = event.getY();
        int imageDistancing = PhotoCropView.dpToPx(14);
        // Action 0 is MotionEvent.ACTION_DOWN. Corners are tested before the interior, and
        // top-left first, so that handle wins where handle zones overlap on a small rect.
        if (event.getAction() == 0) {
            // For example, with rectX=100 and a tolerance of 28px (density 2), x must lie strictly
            // between 72 and 128.
            if (view.rectX - imageDistancing < x && view.rectX + imageDistancing > x && view.rectY - imageDistancing < y && view.rectY + imageDistancing > y) {
                view.draggingState = 1;
            } else if (view.rectX - imageDistancing + view.rectSizeX < x && (view.rectX + imageDistancing + view.rectSizeX) > x && view.rectY - imageDistancing < y && view.rectY + imageDistancing > y) {
                view.draggingState = 2;
            } else if ((view.rectX - imageDistancing < x && view.rectX + imageDistancing > x) && (view.rectY - imageDistancing + view.rectSizeY < y && view.rectY + imageDistancing + view.rectSizeY > y)) {
                view.draggingState = 3;
            } else if ((view.rectX - imageDistancing + view.rectSizeX < x && view.rectX + imageDistancing + view.rectSizeX > x) && (view.rectY - imageDistancing + view.rectSizeY < y && view.rectY + imageDistancing + view.rectSizeY > y)) {
                view.draggingState = 4;
            } else if (view.rectX < x && view.rectX + view.rectSizeX > x && view.rectY < y && view.rectY + view.rectSizeY > y) {
                view.draggingState = 5;
            } else {
                view.draggingState = 0;
            }
            if (view.draggingState != 0) {
                // Once a handle or the rect is grabbed, parent views are asked not to steal the
                // gesture, for example to scroll.
                view.requestDisallowInterceptTouchEvent(true);
            }
            view.oldX = x;
            view.oldY = y;
        } else if (event.getAction() == 1) {
            view.draggingState = 0;
        } else if (event.getAction() == 2) {
            if (view.draggingState != 0) {
                // The deltas are incremental: oldX/oldY are reset after each applied move.
                float deltaX = x - view.oldX;
                float deltaY = y - view.oldY;
                if (view.draggingState == 5) {
                    // Only a whole-rect move uses deltaY. The clamps slide the rect back so it
                    // stays fully inside the bitmap bounds.
                    view.rectX += deltaX;
                    view.rectY += deltaY;
                    if (view.rectX < view.bitmapX) {
                        view.rectX = view.bitmapX;
                    } else if (view.rectX + view.rectSizeX > view.bitmapX + view.bitmapWidth) {
                        view.rectX = view.bitmapX + view.bitmapWidth - view.rectSizeX;
                    }
                    if (view.rectY < view.bitmapY) {
                        view.rectY = view.bitmapY;
                    } else if (view.rectY + view.rectSizeY > view.bitmapY + view.bitmapHeight) {
                        view.rectY = view.bitmapY + view.bitmapHeight - view.rectSizeY;
                    }
                } else if (view.draggingState == 1) {
                    // Corner drags apply the single deltaX to both width and height, so a square
                    // rect stays square. For example, with rectSizeX=200 and deltaX=50, the side
                    // would shrink to 150 < 160, so deltaX becomes 40 and the side ends at 160.
                    if (view.rectSizeX - deltaX < 160) {
                        deltaX = view.rectSizeX - 160;
                    }
                    if (view.rectX + deltaX < view.bitmapX) {
                        deltaX = view.bitmapX - view.rectX;
                    }
                    // The same delta also shifts the top edge, so the vertical bound is checked
                    // with deltaX too.
                    if (view.rectY + deltaX < view.bitmapY) {
                        deltaX = view.bitmapY - view.rectY;
                    }
                    view.rectX += deltaX;
                    view.rectY += deltaX;
                    view.rectSizeX -= deltaX;
                    view.rectSizeY -= deltaX;
                } else if (view.draggingState == 2) {
                    if (view.rectSizeX + deltaX < 160) {
                        deltaX = -(view.rectSizeX - 160);
                    }
                    if (view.rectX + view.rectSizeX + deltaX > view.bitmapX + view.bitmapWidth) {
                        deltaX = (view.bitmapX + view.bitmapWidth) - view.rectX - view.rectSizeX;
                    }
                    if (view.rectY - deltaX < view.bitmapY) {
                        deltaX = view.rectY - view.bitmapY;
                    }
                    // For the top-right handle, the left edge stays put while the top edge moves
                    // up by as much as the width grows.
                    view.rectY -= deltaX;
                    view.rectSizeX += deltaX;
                    view.rectSizeY += deltaX;
                } else if (view.draggingState == 3) {
                    if (view.rectSizeX - deltaX < 160) {
                        deltaX = view.rectSizeX - 160;
                    }
                    if (view.rectX + deltaX < view.bitmapX) {
                        deltaX = view.bitmapX - view.rectX;
                    }
                    // For the bottom-left handle, the bottom edge is computed as rectY +
                    // rectSizeX, relying on the square shape.
                    if (view.rectY + view.rectSizeX - deltaX > view.bitmapY + view.bitmapHeight) {
                        deltaX = view.rectY + view.rectSizeX - view.bitmapY - view.bitmapHeight;
                    }

                    view.rectX += deltaX;
                    view.rectSizeX -= deltaX;
                    view.rectSizeY -= deltaX;
                } else if (view.draggingState == 4) {
                    if (view.rectX + view.rectSizeX + deltaX > view.bitmapX + view.bitmapWidth) {
                        deltaX = (view.bitmapX + view.bitmapWidth) - view.rectX - view.rectSizeX;
                    }
                    if (view.rectY + view.rectSizeX + deltaX > view.bitmapY + view.bitmapHeight) {
                        deltaX = (view.bitmapY + view.bitmapHeight) - view.rectY - view.rectSizeX;
                    }

                    view.rectSizeX += deltaX;
                    view.rectSizeY += deltaX;
                    // Unlike the other handles, the bottom-right handle enforces the 160px minimum
                    // after applying the delta, by clamping the sizes directly.
                    if (view.rectSizeX < 160) {
                        view.rectSizeX = 160;
                    }
                    if (view.rectSizeY < 160) {
                        view.rectSizeY = 160;
                    }
                }
                view.oldX = x;
                view.oldY = y;
                // Triggers onDraw with the new rect.
                view.invalidate();
            }
        }
        // Consuming every event, including the DOWN outside the rect, keeps MOVE and UP events
        // coming to this listener.
        return true;
    }
}
