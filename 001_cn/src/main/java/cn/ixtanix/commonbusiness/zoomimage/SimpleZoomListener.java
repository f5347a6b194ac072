/*
 * Turns touch events on a view into pan, zoom and close actions on a shared ZoomModel. A
 * one-finger move shifts the model offsets by the drag as a fraction of the view size. A
 * one-finger release near its press finishes the attached activity. A two-finger move scales the
 * model by a power of the change in finger spacing, and lifting either finger snaps a scale below
 * 1 back to 1. setZoomModel must be called before touches arrive, and each model change is
 * followed by notifyObservers.
 */
package cn.ixtanix.commonbusiness.zoomimage;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.common.util.DebugTrace;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class SimpleZoomListener implements View.OnTouchListener {

    private ZoomModel zoomModel;

    public Activity activity;

    private float lastX;
    private float lastY;

    /**
     * Finger spacing at the previous two-finger event; the zoom ratio is measured against it.
     */
    private float lastSpan;
    float downX;
    float downY;

    private static transient IpChange ipChange;

    public void setZoomModel(ZoomModel zoomModel) {
        this.zoomModel = zoomModel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (AndroidInstantRuntime.support(ipChange,"13676")){
            return (boolean) ipChange.ipc$dispatch("13676",new Object[]{this,v,event});
        }

        try {


            int action = event.getAction();
            int pointerCount = event.getPointerCount();
            if (pointerCount == 1) {
                float x = event.getX();
                float y = event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        downX = x;
                        downY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: a 50 px move right on a 500 px wide view gives dX = 0.1, so
                        // offsetX drops by 0.1. Offsets move opposite to the finger, in view-size
                        // units.
                        float dX = (x - lastX) / v.getWidth();
                        float dY = (y - lastY) / v.getHeight();
                        zoomModel.setOffsetX(zoomModel.getOffsetX() - dX);
                        zoomModel.setOffsetY(zoomModel.getOffsetY() - dY);
                        zoomModel.notifyObservers();
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        DebugTrace.log("aa","up");
                        DebugTrace.log("aa",downX+"--down--"+downY);
                        DebugTrace.log("aa",x+"---"+y);
                       // A release within 10 px of the press on both axes counts as a tap and
                       // closes the activity when one is attached.
                       if(Math.abs(x-downX)<10f &&Math.abs(y-downY)<10f){
                           if(activity!=null){
                               activity.finish();
                           }
                       }
                }
            }
            if (pointerCount == 2) {
                float x1 = event.getX(0);
                float y1 = event.getY(0);
                float x2 = event.getX(1);
                float y2 = event.getY(1);
                float span = distance(x1, x2, y1, y2);

                switch (action) {
                    case MotionEvent.ACTION_POINTER_1_DOWN:
                    case MotionEvent.ACTION_POINTER_2_DOWN:
                        lastSpan = span;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: spacing going from 100 to 150 px gives radio 0.5, which
                        // multiplies scale by 5^0.5, about 2.24. Going from 150 to 100 px gives
                        // radio -1/3, a factor of about 0.585.
                        double radio = (span - lastSpan ) / lastSpan;
                        DebugTrace.trace("Gap",String.valueOf((float)Math.pow(10 * 2 ,radio)));
                        zoomModel.setScale(zoomModel.getScale() * (float)Math.pow(5.f,radio));
                        zoomModel.notifyObservers();
                        lastSpan = span;
                        break;
                    // The finger that stays becomes the pan origin, so the next one-finger move
                    // does not jump.
                    case MotionEvent.ACTION_POINTER_1_UP:
                        lastX = x2;
                        lastY = y2;
                        if (zoomModel.getScale() < 1.0f) {
                            zoomModel.setScale(1.0f);
                            zoomModel.notifyObservers();
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_2_UP:
                        lastX = x1;
                        lastY = y1;
                        if (zoomModel.getScale() < 1.0f) {
                            zoomModel.setScale(1.0f);
                            zoomModel.notifyObservers();
                        }
                        break;
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // The event is always consumed, so this listener keeps getting the rest of the gesture
        // after ACTION_DOWN.
        return true;

    }

    /**
     * 计算两指之间距离
     */
    private float distance(float x1, float x2, float y1, float y2) {
        if (AndroidInstantRuntime.support(ipChange,"13690")){
            return (float) ipChange.ipc$dispatch("13690",new Object[]{this,x1,x2,y1,y2});
        }

        // Euclidean distance; for points (0,0) and (3,4) it returns 5.
        return (float)Math.pow(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2), 0.5f);
    }

    public enum ControlType {
        PAN, ZOOM
    }
}
