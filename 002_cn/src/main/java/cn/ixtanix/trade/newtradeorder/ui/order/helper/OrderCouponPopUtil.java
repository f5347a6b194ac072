/*
 * Builds a popup covering the full screen width that lists order coupons and reports which one was
 * picked. The constructor measures the screen, inflates the coupon list layout and binds a
 * CouponListAdapter to its ListView. The PopupWindow is built on the first showCoupon call and
 * reused after that. showCoupon pushes the preselected index into the adapter before showing. The
 * done button reads the adapter's current selection, hands it to the listener given through
 * setFinishClickListener, then dismisses the popup.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderCoupons;

import java.util.List;

public class OrderCouponPopUtil {

    private Context mContext;
    private LayoutInflater mInflater;
    private View mOrderCouponView;
    private ListView mCouponListView;
    private Button mOkButton;
    private int mSelectIndex=0;

    private CouponListAdapter mCouponListAdapter;

    private OnFinishClickListener mOnFinishClickListener;
    private PopupWindow mPopupWindow;

    private int mPopupWidth;
    private int mPopupHeight;

    public OrderCouponPopUtil(Context context, List<OrderCoupons> coupons) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // mSelectIndex is still 0 here, so the adapter starts with index 0 until showCoupon passes
        // another index.
        mCouponListAdapter = new CouponListAdapter(context, mSelectIndex, coupons);
        getScreenData();
        initView();
    }

    private void getScreenData() {
        // Metrics come from the application context, so the size follows the whole display rather
        // than the host view.
        DisplayMetrics metrics = DensityUtil.getDisplayMetrics(Globals.getApplication());
        mPopupWidth = metrics.widthPixels;
        // The popup covers the whole screen width. Its height is the screen height less
        // DensityUtil.dip2px(mContext, 20), so a strip of that size stays uncovered.
        mPopupHeight = metrics.heightPixels - DensityUtil.dip2px(mContext,20.0f);
    }

    private void initView() {
        // Inflated with no parent; initPopupWindow later makes this view the popup's content.
        mOrderCouponView = mInflater.inflate(R.layout.coupon_list_layout, null);
        mOkButton = (Button) mOrderCouponView.findViewById(R.id.btn_done);
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the selection before dismissing, so the listener runs while the popup is
                // still showing; setFinishClickListener needs to have been called by the time the
                // button is tapped.
                if (mCouponListAdapter != null) {
                    mOnFinishClickListener.onFinishClickListenerPosition(mCouponListAdapter.getSelectIndex());
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // The vv_dismiss view only closes the popup and reports no selection to the listener.
        mOrderCouponView.findViewById(R.id.vv_dismiss).setOnClickListener(mDisClickListener);
        mCouponListView = (ListView) mOrderCouponView.findViewById(R.id.coupon_list);
        mCouponListView.setVerticalScrollBarEnabled(true);
        mCouponListView.setAdapter(mCouponListAdapter);
    }

    private View.OnClickListener mDisClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    };

    /**
     * x is the anchor's screen x and y is the anchor's screen top minus the popup height, e.g.
     * anchor top 1700 px and popup height 1860 px gives y = -160.
     */
    public void showCoupon(View anchor,List<OrderCoupons> coupons,int selectIndex) {
        if(mCouponListAdapter!=null){
            mCouponListAdapter.setSelectIndex(selectIndex);
        }
        // Created once and reused, so later calls show the same window and content view with the
        // new selection.
        if (mPopupWindow == null) {
            initPopupWindow();
        }
        int[] location=new int[2] ;
        anchor.getLocationOnScreen(location);
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM,location[0],location[1] - mPopupHeight);
    }

    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
        }
    };

    private void initPopupWindow() {
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setWidth(mPopupWidth);
        mPopupWindow.setHeight(mPopupHeight);
        mPopupWindow.setContentView(mOrderCouponView);
        // ARGB 0x80000000 is black at about half alpha, dimming what lies behind the list.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        mPopupWindow.setOutsideTouchable(true);
        // Focusable lets the popup take key events such as back, which dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(mDismissListener);
    }

    /**
     * Receives the adapter's selected index when the done button is tapped.
     */
    public interface OnFinishClickListener {
        void onFinishClickListenerPosition(int position);
    }

    public void setFinishClickListener(OnFinishClickListener onFinishClickListener) {
        this.mOnFinishClickListener = onFinishClickListener;
    }

}
