package cn.ixtanix.gesture.lock9View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码：nine dots in a 3 x 3 grid. A finger drawn across them links each dot it
 * touches (once each); on lifting it the callback gets the linked dots' numbers (1-9, row by
 * row) as the password. drawError() shows the current line in the error colour until clear().
 */
public class Lock9View extends View {

    public interface CallBack {
        void onFinish(String password);
    }

    private static final int NORMAL_COLOR = Color.parseColor("#CCCCCC");
    private static final int SELECTED_COLOR = Color.parseColor("#FF3B6E");
    private static final int ERROR_COLOR = Color.parseColor("#E53935");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> selected = new ArrayList<>();
    private CallBack callBack;
    private boolean error;
    private float touchX = -1;
    private float touchY = -1;

    public Lock9View(Context context) {
        super(context);
    }

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void drawError() {
        error = true;
        invalidate();
    }

    public void clear() {
        error = false;
        selected.clear();
        touchX = touchY = -1;
        invalidate();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int dot) {
        return (dot % 3 + 0.5f) * cellSize();
    }

    private float centerY(int dot) {
        return (dot / 3 + 0.5f) * cellSize();
    }

    /** The dot whose circle (a third of a cell across each way) holds the point, or -1. */
    private int dotAt(float x, float y) {
        float cell = cellSize();
        if (cell <= 0) {
            return -1;
        }
        for (int dot = 0; dot < 9; dot++) {
            float dx = x - centerX(dot);
            float dy = y - centerY(dot);
            if (dx * dx + dy * dy <= cell * cell / 9f) {
                return dot;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clear();
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                int dot = dotAt(touchX, touchY);
                if (dot >= 0 && !selected.contains(dot)) {
                    selected.add(dot);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = touchY = -1;
                invalidate();
                if (callBack != null && !selected.isEmpty()) {
                    StringBuilder password = new StringBuilder();
                    for (int d : selected) {
                        password.append(d + 1);
                    }
                    callBack.onFinish(password.toString());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        int lineColor = error ? ERROR_COLOR : SELECTED_COLOR;
        paint.setStrokeWidth(cell / 20f);
        for (int dot = 0; dot < 9; dot++) {
            paint.setColor(selected.contains(dot) ? lineColor : NORMAL_COLOR);
            canvas.drawCircle(centerX(dot), centerY(dot), cell / 6f, paint);
        }
        paint.setColor(lineColor);
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), paint);
        }
        if (!selected.isEmpty() && touchX >= 0) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
    }
}
