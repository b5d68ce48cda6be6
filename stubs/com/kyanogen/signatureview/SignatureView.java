package com.kyanogen.signatureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * REPLACEMENT for the signature pad library (not served): a View that draws the user's touch
 * strokes onto a white bitmap. Each move draws a curve through the last three points, from the
 * middle of the first two to the middle of the last two.
 */
public class SignatureView extends View {

    /** The last three points of the stroke being drawn, oldest first. */
    public PointF oldestPoint, middlePoint, newestPoint;
    /** Where the last curve ended. */
    public float curveEndX, curveEndY;
    /** The pad's width and height, then its previous ones. */
    public int padWidth, padHeight, oldPadWidth, oldPadHeight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Canvas canvas;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        resetPad(width, height, oldWidth, oldHeight);
    }

    /** Starts a new blank pad of the given size. */
    public void resetPad(int width, int height, int oldWidth, int oldHeight) {
        padWidth = width;
        padHeight = height;
        oldPadWidth = oldWidth;
        oldPadHeight = oldHeight;
        bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        canvas = new Canvas(bitmap);
    }

    public Bitmap getSignatureBitmap() {
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                oldestPoint = point;
                middlePoint = point;
                newestPoint = point;
                curveEndX = point.x;
                curveEndY = point.y;
                canvas.drawPoint(point.x, point.y, paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (newestPoint == null) {
                    return false;
                }
                oldestPoint = middlePoint;
                middlePoint = newestPoint;
                newestPoint = point;
                float endX = (middlePoint.x + newestPoint.x) / 2;
                float endY = (middlePoint.y + newestPoint.y) / 2;
                Path curve = new Path();
                curve.moveTo(curveEndX, curveEndY);
                curve.quadTo(middlePoint.x, middlePoint.y, endX, endY);
                canvas.drawPath(curve, paint);
                curveEndX = endX;
                curveEndY = endY;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas target) {
        if (bitmap != null) {
            target.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
