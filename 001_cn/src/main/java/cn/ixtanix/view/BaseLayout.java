/*
 * Wraps a screen layout in a RelativeLayout that can have a shared header bar on top. The
 * constructor's mode flag decides whether the header (and, in subclasses, a progress background)
 * is inflated before the content. The content view fills the parent and is placed below the header
 * unless progressbg has been set. The header's child views are public fields, and the
 * setButtonTypeAndInfo overloads configure the title, left icon and right-side widgets through
 * them. These methods are only usable when the header was inflated.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;

public class BaseLayout extends RelativeLayout {

    public View header_bar;
    public TextView tv_header_title;
    public TextView tv_city;
    public ImageView iv_left_icon;
    public Button btn_refresh, btn_header_right;
    public ImageButton btn_erweima;
    public LinearLayout ll_header_left, ll_header_right, ll_header_set;
    private Context mContext;
    public View progressbg, top_left_line;

    /**
     * mHead uses the private constants HEADER, PROGRESS and HEADERANDPROGRESS. Any other value
     * adds only the content view.
     */
    public BaseLayout(Context context, int layoutResourceId, int mHead) {
        super(context);
        mContext = context;

        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (mHead) {
        case HEADER:
            setHeaderBar(mInflater);
            break;

        case PROGRESS:
            setProgressBg(mInflater);
            break;

        case HEADERANDPROGRESS:
            setHeaderBar(mInflater);
            setProgressBg(mInflater);
            break;

        default:
            break;
        }

        // The content is inflated after the header, so it is added later and sits above the header
        // in drawing order where the two overlap.
        View view = mInflater.inflate(layoutResourceId, null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Only a null progressbg makes the content sit below the R.id.header_bar view. If a
        // subclass sets progressbg in setProgressBg, the content fills the whole layout instead.
        if (progressbg == null) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.header_bar);
        }
        addView(view, layoutParams);

    }

    /**
     * All header view fields are looked up here and nowhere else. Unless mHead was HEADER or
     * HEADERANDPROGRESS, they stay null.
     */
    protected void setHeaderBar(LayoutInflater mInflater) {
        header_bar = mInflater.inflate(R.layout.header, null);

        tv_header_title = (TextView) header_bar.findViewById(R.id.tv_header_title);
        iv_left_icon = (ImageView) header_bar.findViewById(R.id.iv_left_icon);
        btn_header_right = (Button) header_bar.findViewById(R.id.btn_header_right);
        btn_erweima = (ImageButton) header_bar.findViewById(R.id.btn_erweima);
        ll_header_set = (LinearLayout) header_bar.findViewById(R.id.ll_header_set);
        top_left_line = header_bar.findViewById(R.id.top_left_line);
        ll_header_left = (LinearLayout) header_bar.findViewById(R.id.ll_header_left);
        ll_header_right = (LinearLayout) header_bar.findViewById(R.id.ll_header_right);
        tv_city = (TextView) header_bar.findViewById(R.id.tv_city);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(header_bar, layoutParams);
    }

    /**
     * Hiding the button uses GONE and leaves any earlier click listener attached.
     */
    public void setErweimaImageButton(boolean isVisiable, OnClickListener listener) {
        if (isVisiable) {
            btn_erweima.setVisibility(View.VISIBLE);
            btn_erweima.setOnClickListener(listener);
        } else {
            btn_erweima.setVisibility(View.GONE);
        }
    }

    public void setTopLeftLineShow(boolean isVisiable) {
        if (isVisiable) {
            top_left_line.setVisibility(View.VISIBLE);
        } else {
            top_left_line.setVisibility(View.GONE);
        }
    }

    /**
     * This does nothing here. It is the hook subclasses override to add a progress background and,
     * optionally, to assign progressbg.
     */
    protected void setProgressBg(LayoutInflater mInflater) {

    }

    /**
     * The short overloads default the left type to 2 (back icon). The right type defaults to 0
     * (nothing on the right), or to 1 (a text button) when right-hand text is given. For example,
     * setButtonTypeAndInfo("Title", "Save") shows the back icon and a "Save" button.
     */
    public void setButtonTypeAndInfo(String mHeaderTitle) {

        setButtonTypeAndInfo(2, mHeaderTitle, 0, "");

    }

    public void setButtonTypeAndInfo(int mLeftType, String mHeaderTitle) {

        setButtonTypeAndInfo(mLeftType, mHeaderTitle, 0, "");

    }

    public void setButtonTypeAndInfo(String mHeaderTitle, String mRightContent) {

        setButtonTypeAndInfo(2, mHeaderTitle, 1, mRightContent);

    }

    public void setButtonTypeAndInfo(String mHeaderTitle, int mRightType, String mRightContent) {
        setButtonTypeAndInfo(2, mHeaderTitle, mRightType, mRightContent);
    }

    /**
     * For the left icon, types 0 and 1 both show btn_top_menu, while 2 and any other value show
     * btn_top_back.
     */
    public void setButtonTypeAndInfo(int mLeftType, String mHeaderTitle, int mRightType,
            String mRightContent) {

        if (mLeftType == 0) {
            iv_left_icon.setImageResource(R.drawable.btn_top_menu);
        } else if (mLeftType == 2) {
            iv_left_icon.setImageResource(R.drawable.btn_top_back);
        } else if (mLeftType == 1) {
            iv_left_icon.setImageResource(R.drawable.btn_top_menu);
        } else {
            iv_left_icon.setImageResource(R.drawable.btn_top_back);
        }

        tv_header_title.setText(mHeaderTitle);


        // Type 1 shows btn_header_right with the text and hides ll_header_right. Type 2 does the
        // reverse and puts the text into tv_city instead.
        if (1 == mRightType) {
            btn_header_right.setText(mRightContent);
            ll_header_right.setVisibility(View.GONE);
            btn_header_right.setVisibility(View.VISIBLE);
        } else if (2 == mRightType) {
            tv_city.setText(mRightContent);
            ll_header_right.setVisibility(View.VISIBLE);
            btn_header_right.setVisibility(View.GONE);
        } else if (3 == mRightType) {
            // Type 3 only makes ll_header_set visible. It leaves btn_header_right and
            // ll_header_right as they were and ignores mRightContent.
            ll_header_set.setVisibility(View.VISIBLE);
        } else {
            ll_header_right.setVisibility(View.GONE);
            btn_header_right.setVisibility(View.GONE);
        }
    }

    private static final int HEADER = 1;
    private static final int PROGRESS = 2;
    private static final int HEADERANDPROGRESS = 3;

}
