/*
 * Shows the signed-in user's address list in a full-screen popup, loading it through
 * AddressManager with the stored login key as soon as the popup is constructed. The constructor
 * sets up the window and then calls initView and initData in that order, because the load callback
 * writes into views and the adapter that initView assigns. showPopupWindow toggles the popup: it
 * either drops it below an anchor and dims the host activity, or closes it. The overridden dismiss
 * restores the host's opacity on every close path.
 */
package cn.ixtanix.purchase.view.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.commonbusiness.address.bean.AddressBean;
import cn.ixtanix.commonbusiness.address.bean.AddressListBean;
import cn.ixtanix.commonbusiness.address.manager.AddressListener;
import cn.ixtanix.commonbusiness.address.manager.AddressManager;
import cn.ixtanix.purchase.view.adapter.DmChoseAddressAdapter;

/**
 * 选择地址列表
 */
public class DmChoseAddressListPopupWindow extends PopupWindow {

    private RecyclerView recyclerView;
    private int mWidth;
    private int mHeight;
    private View view;
    private Context mContext;
    private TextView titleText;
    private TextView addText;
    private Button confirmBtn;
    private DmChoseAddressAdapter dmaddressAdapter;
    private View v_outside;

    /**
     * The context is kept and later cast to Activity in setWindowAlpha, so the popup must be built
     * from an Activity or showing and dismissing will throw ClassCastException.
     */
    public DmChoseAddressListPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.dm_chose_address_list, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 允许超出父布局
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.ListphotoSelect);
        // 响应获取焦点
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A touch outside the window's bounds arrives as ACTION_OUTSIDE and closes the popup
        // through the overridden dismiss. Returning false lets every touch, including that one,
        // continue to normal dispatch.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                }
                return false;
            }
        });
        this.update();
        // A transparent ColorDrawable gives the window a background without painting over the
        // layout's own colours.
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.transparent));
        this.setBackgroundDrawable(colorDrawable);
        // initView has to come first, since the success callback started by initData uses
        // titleText, addText and dmaddressAdapter.
        initView();
        initData();
    }

    private void calWidthAndHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        mWidth = metrics.widthPixels;
        mHeight = (int) (metrics.heightPixels * 0.7);
    }

    private void initView() {
        titleText = view.findViewById(R.id.text_title);
        addText = view.findViewById(R.id.text_add);
        recyclerView = view.findViewById(R.id.recyclerview);
        confirmBtn = view.findViewById(R.id.bt_confirm);
        v_outside = view.findViewById(R.id.v_outside);

        // v_outside fills part of the full-screen layout and acts as the tap-away area. Its click
        // goes through the overridden dismiss, so the dimming is undone as well.
        v_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        dmaddressAdapter = new DmChoseAddressAdapter(mContext, 0);
        recyclerView.setAdapter(dmaddressAdapter);
    }

    private void initData() {
        AddressManager.getInstance().getAddressList(DamaiShareperfence.getLoginKey(), new AddressListener() {
            @Override
            public void onAddressListSuccess(AddressListBean addressListBean) {
                // On a null result nothing is touched, so the title, the add entry and the list
                // keep what they showed before.
                if (addressListBean != null) {
                    titleText.setText(addressListBean.getMsg());
                    // ableAdd 为 "true" 时显示新增地址入口
                    if ("true".equals(addressListBean.getAbleAdd())) {
                        addText.setVisibility(View.VISIBLE);
                    } else {
                        addText.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < 20; i++) {
                        AddressBean test = new AddressBean();
                        test.setConsigneeName("fjsll" + i);
                        test.setAddressDetail("地址时间的浪费卢卡斯的浪费了了");
                        test.setMobile("13800000000");
                        if (i == 0) test.setIsDefault("1");
                        addressListBean.getList().add(test);
                    }
                    dmaddressAdapter.setAddressBeans(addressListBean.getList());
                    dmaddressAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAddressListFail(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Works as a toggle: the first call shows the popup under the anchor and dims the host to 0.3
     * alpha, and a second call while it is showing closes it.
     */
    public void showPopupWindow(View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor);
            setWindowAlpha(0.3f);
        } else {
            dismiss();
        }
    }

    /**
     * Outside touches, v_outside taps and a second showPopupWindow call all close through here, so
     * alpha is set back to 1 before the window is removed.
     */
    @Override
    public void dismiss() {
        setWindowAlpha(1f);
        super.dismiss();
    }

    /**
     * The alpha applies to the whole host activity window. 0.3 dims everything behind the popup,
     * and 1 restores full opacity.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity)mContext).getWindow().setAttributes(lp);
    }
}
