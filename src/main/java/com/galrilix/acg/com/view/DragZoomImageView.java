/*
 * Lets the user pan an image with one finger and pinch-zoom it with two. Each gesture takes a
 * snapshot of the image matrix when it starts. Each move rebuilds currentMatrix from that snapshot
 * plus the offset or scale measured since the start, so changes do not pile up across move events.
 * The mode field picks which case a move runs.
 */
package com.galrilix.acg.com.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DragZoomImageView extends RoundImageView implements View.OnTouchListener {

    public float startDistance=0;
    // 0: idle, 1: drag, 2: zoom
    public int mode;
    public PointF startPoint;
    public PointF midPoint;
    public Matrix currentMatrix;
    public Matrix savedMatrix;

    public DragZoomImageView(Context context) {
        this(context, null);
    }

    public DragZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Distance between the first two pointers; for example, (0,0) and (30,40) give 50. Callers
     * must ensure a second pointer exists.
     */
    public final float calcSpacing(MotionEvent ev){
        float x=ev.getX(1)-ev.getX(0);
        float y=ev.getY(1)-ev.getY(0);
        return (float)Math.sqrt(x*x+y*y);
    }

    public final PointF calcMidPoint(MotionEvent ev){
        float x=(ev.getX(1)+ev.getX(0))/2f;
        float y=(ev.getY(1)+ev.getY(0))/2f;
        return new PointF(x,y);
    }

    public DragZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mode=0;
        startPoint=new PointF();
        currentMatrix=new Matrix();
        savedMatrix=new Matrix();
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                savedMatrix.set(getImageMatrix());
                startPoint.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger during multi-touch ends the gesture, and the remaining finger
                // does not drag until a new first-finger down.
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = calcSpacing(ev);
                // Below 10 px no zoom starts: mode, midPoint and savedMatrix are left as they are.
                if (startDistance > 10f){
                    mode = 2;
                    midPoint = calcMidPoint(ev);
                    savedMatrix.set(getImageMatrix());
                }
                break;
            case MotionEvent.ACTION_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1){
                    float dx=ev.getX()-startPoint.x;
                    float dy=ev.getY()-startPoint.y;
                    currentMatrix.set(savedMatrix);
                    currentMatrix.postTranslate(dx, dy);
                } else if(mode == 2){
                    float currentDistance = calcSpacing(ev);
                    if (currentDistance > 10f) {
                        // The scale is relative to the finger spread when the second finger
                        // landed; for example, 100 px then 150 px gives 1.5, applied about the
                        // pinch midpoint.
                        float scale = currentDistance / startDistance;
                        currentMatrix.set(savedMatrix);
                        currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        // Runs for every touch event, not only moves, and returning true claims each event for
        // this view.
        setImageMatrix(currentMatrix);
        return true;
    }
}
