/*
 * Lays out a list of hot-word strings as rows of rounded, clickable TextViews, and starts a new
 * row when the next word would pass a fixed pixel width. setList builds the rows by measuring each
 * word's text bounds plus its padding and margins against a budget taken from the screen width. It
 * records every placed view in mViewList. setOnEachItemClickListener then attaches one listener to
 * those views. Each setList replaces the views, so the listener must be set again after every
 * setList.
 */
package cn.ixtanix.commonbusiness.city.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHotWords extends LinearLayout {

    private DisplayMetrics mDisplayMetrics;

    private float textSize;
    /**
     * Row width budget in pixels: the full screen width minus 11dp on each side, computed once in
     * init rather than from this view's own measured width.
     */
    private int mWidth;

    private Activity mActivity;
    /**
     * 主View的LayoutParams
     */
    private LinearLayout.LayoutParams mTextLayoutParams;

    private int textPadding;
    private int textMargin;

    /**
     * Every TextView placed by the latest setList, in list order; each one carries its word as its
     * tag.
     */
    public List<TextView> mViewList;

    public SearchHotWords(Context context) {
        super(context);
        // The context must be an Activity or this cast throws ClassCastException; mActivity is
        // later used for dp conversion and for resources.
        mActivity = (Activity) context;
        init();
    }

    public SearchHotWords(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SearchHotWords(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mActivity = (Activity) context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        /*
         * 自己定义一行一行往上堆，不用系统横向的
         */
        setOrientation(LinearLayout.VERTICAL);

        Resources resources = getContext().getResources();
        mDisplayMetrics = resources.getDisplayMetrics();

        mViewList = new ArrayList<TextView>();

        mTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textPadding = DensityUtil.dip2px(mActivity, 7.5f);

        textMargin = DensityUtil.dip2px(mActivity, 5.0f);
        // Horizontal margin is textMargin on each side; vertical margin is textMargin * 3 / 2 with
        // integer division, so a textMargin of 10 pixels gives 15.
        mTextLayoutParams.setMargins(textMargin, textMargin * 3 / 2, textMargin, textMargin * 3 / 2);

        mWidth = mDisplayMetrics.widthPixels - DensityUtil.dip2px(mActivity, 11f) * 2;

    }

    /**
     * Rebuilds all rows from hotList: a null or empty list leaves no rows, and a single word gets
     * its row from the size == 1 block, because the loop never runs.
     */
    public void setList(List<String> hotList) {
        if (getChildCount() > 0) {
            this.removeAllViews();
            mViewList.clear();
        }

        if (hotList == null) {
            return;
        }

        int offset = 0;
        // 如果已经肯定要换行了，标记为true
        boolean logDone = false;
        boolean hasEnd = false;
        List<TextView> tempList = new ArrayList<TextView>();

        // The loop only starts a row at an index below the last one; a row that would begin with
        // the last word is built by the block after the loop.
        while (offset < hotList.size() - 1) {
            // 初始化
            tempList.clear();
            // 生成一行布局
            LinearLayout layoutRow = generateLayout();

            // 遍历设置好一行
            for (int i = offset; i < hotList.size(); i++) {
                // 生成一个
                final TextView mText = generateTextView(hotList.get(i));
                // 如果因为前面已经有元素，导致放置本元素之后超长，设置结束标记符，退出循环，提交一行
                if (!tempList.isEmpty() && isOverWidth(layoutRow, mText, tempList)) {
                    offset = i;
                    logDone = true;
                    break;
                }
                // 否则就加入
                mText.setTag(hotList.get(i));
                mViewList.add(mText);
                tempList.add(mText);
                layoutRow.addView(mText, mTextLayoutParams);

                // Reaching the last index means the rest of the list fit on this row; hasEnd stops
                // the block after the loop from adding that word a second time.
                if (i == hotList.size() - 1) {
                    offset = i;
                    hasEnd = true;
                }
            }

            // 如果一个都没放入，那么最后就不要放入了
            if (offset == 0) {
                break;
            }

            addView(layoutRow);
        }

        // 上一次布局满行，添加失败，新建行放置最后一个元素
        if (offset == (hotList.size() - 1) && logDone && !hasEnd) {
            LinearLayout layoutRow = generateLayout();
            final TextView mText = generateTextView(hotList.get(offset));
            mText.setTag(hotList.get(offset));
            mViewList.add(mText);
            tempList.add(mText);
            layoutRow.addView(mText, mTextLayoutParams);
            addView(layoutRow);
        }
        // With one word, offset is still 0 and the loop never ran, so the word gets a row here.
        if (hotList.size() == 1) {
            LinearLayout layoutRow = generateLayout();
            final TextView mText = generateTextView(hotList.get(offset));
            mText.setTag(hotList.get(offset));
            mViewList.add(mText);
            tempList.add(mText);
            layoutRow.addView(mText, mTextLayoutParams);

            addView(layoutRow);
        }

    }

    /**
     * 生成一行布局
     */
    private LinearLayout generateLayout() {
        // 生成一行布局
        LinearLayout layoutRow = new LinearLayout(getContext());
        layoutRow.setOrientation(LinearLayout.HORIZONTAL);
        layoutRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));// 包裹内容

        return layoutRow;
    }

    /**
     * 生成一个动态文本
     */
    @SuppressWarnings("deprecation")
    private TextView generateTextView(String text) {
        // 生成一个
        TextView mText = new TextView(getContext());
        mText.setText(text);

        mText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_circle_corner));

        ColorStateList csl = mActivity.getResources().getColorStateList(R.color.search_text_color);
        if (csl != null) {
            mText.setTextColor(csl);
        }
        mText.setGravity(Gravity.CENTER);
        // 字体
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // 内边距
        mText.setPadding(textPadding * 2, textPadding - 5, textPadding * 2, textPadding - 5);
        mText.setSingleLine();
        mText.setEllipsize(TextUtils.TruncateAt.END);
        mText.setClickable(true);

        return mText;
    }

    /**
     * 判断加入当前元素是否超长
     */
    private boolean isOverWidth(LinearLayout layoutRow, TextView mText, List<TextView> tempList) {
        // Adds the candidate's text width plus its textPadding * 4 padding to the row's current
        // width; the candidate's own margins are not added. With textPadding 15 and textMargin 10,
        // two placed words of text width 60 give 240 plus margins 2 * 2 * 10 + 10 = 50, so 290,
        // and an 80-wide candidate adds 140 for 430, which starts a new row only if mWidth is
        // below 430.
        boolean isOver = false;

        // 获取总长
        int width = calculateTotalWidth(layoutRow, tempList);

        // 增加本个字符串的长度
        width += getTextWidth(mText) + textPadding * 4;

        // 跟页宽比较
        if (width > mWidth) {
            isOver = true;// 超出换行
        }

        return isOver;
    }

    /**
     * 获取一行的总长
     */
    private int calculateTotalWidth(LinearLayout mView, List<TextView> tempList) {
        int width = 0;
        int size = tempList.size();
        // The margin term uses the row's child count, which equals tempList's size because each
        // placed word goes into both; an empty list returns 0 with no margin added.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                width += getTextWidth(tempList.get(i)) + textPadding * 4;
            }

            // 还有每个text的margin，其实不算第一个是为了算了左padding，补回来
            width += mView.getChildCount() * 2 * textMargin + textMargin;
        }

        return width;
    }

    /**
     * 获取文本的长度
     */
    private int getTextWidth(TextView mTextView) {
        // Measures the ink bounds of the text with the TextView's own paint, which already has the
        // 14sp size from generateTextView, so the result is in pixels and excludes padding.
        Rect bounds = new Rect();
        String text = mTextView.getText().toString();
        TextPaint paint = mTextView.getPaint();
        // 返回包围整个字符串的最小的一个Rect区域
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    public void setOnEachItemClickListener(View.OnClickListener l) {
        // Each tapped view carries its word in getTag, so one shared listener can tell the words
        // apart.
        for (int i = 0; i < mViewList.size(); i++) {
            mViewList.get(i).setOnClickListener(l);
        }
    }
}
