/*
 * Keeps its own Matrix as the image transform. The scale detector multiplies it by clamped zoom
 * steps around the pinch focus, and one-finger moves translate it by the distance since the last
 * recorded touch. mScale holds the total zoom so that each step can be held between 1 and
 * mMaxZoom.
 */
package com.obriro.guamguide;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

// ImageView that zooms with two fingers (up to the max zoom) and pans with one
public class ViewTouchImage extends ImageView {
    private final Matrix mMatrix = new Matrix();
    private final PointF mLastTouch = new PointF();
    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;
    private float mMaxZoom = 3f;

    public ViewTouchImage(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at mScale 2.5 with a factor of 1.5 and a maximum of 3, the target 3.75
                // is clamped to 3, so the matrix is scaled by 3 / 2.5 = 1.2.
                float scale = Math.max(1f, Math.min(mScale * detector.getScaleFactor(), mMaxZoom));
                mMatrix.postScale(scale / mScale, scale / mScale, detector.getFocusX(), detector.getFocusY());
                mScale = scale;
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // No panning during a pinch or while more than one finger is down.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastTouch.x, event.getY() - mLastTouch.y);
                    setImageMatrix(mMatrix);
                }
                // fall through
            case MotionEvent.ACTION_DOWN:
                // ACTION_MOVE falls through to here as well, so each move resets the anchor and
                // the next delta is measured from this point.
                mLastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one finger lifts, the anchor moves to a finger that stays down (index 1 if
                // pointer 0 lifted, otherwise 0), so the next pan does not jump.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastTouch.set(event.getX(index), event.getY(index));
                break;
        }
        // Every event is consumed; returning false on DOWN would stop the later MOVE events from
        // arriving.
        return true;
    }
}
