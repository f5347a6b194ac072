/*
 * Makes a GridView measure its full height so that every row is laid out at once, letting it sit
 * inside a scrolling parent.
 */
package cn.ixtanix.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MainGridView extends GridView {

    public MainGridView(Context context)
    {
        super(context);
    }

    public MainGridView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
    }

    public MainGridView(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
    }

    /**
     * 设置不滚动
     */
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the size clear of the two top bits, which MeasureSpec uses for
		// the mode; AT_MOST with this bound lets the grid grow to fit all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
