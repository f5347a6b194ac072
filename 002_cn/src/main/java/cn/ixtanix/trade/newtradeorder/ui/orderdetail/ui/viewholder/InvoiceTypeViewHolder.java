/*
 * Builds the invoice delivery section of an order form, offering pickup (trans id "2", name and
 * phone fields) or delivery (trans id "1", a shipping address and freight amount). handlerView
 * shows the offered ways from the server list and selects the first. Every selection passes
 * through updateInvoiceType, which restyles both choices, shows the matching form and posts the
 * chosen id on RxBus. The address list comes from setAddress and addOrderAddress. The chosen
 * address can be changed from a popup picker or replaced by one added in the add-address screen.
 * Calling setAddress before handlerView matters, because selecting delivery renders whatever
 * address is selected at that moment.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.address.AddModifyAddressManager;
import cn.ixtanix.commonbusiness.address.bean.AddressBean;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.InvoicesTrans;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.helper.InvoiceHelper;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.view.InvoiceSelectAddressView;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 发票配送
 */

public class InvoiceTypeViewHolder {

    private Activity mActivity;
    private View mRootView;
    private FrameLayout mInvoiceTypeInviteFl;
    private TextView mInvoiceTypeInviteTv;
    private ImageView mInvoiceTypeInviteIv;
    private FrameLayout mInvoiceTypeDeliveryFl;
    private TextView mInvoiceTypeDeliveryTv;
    private ImageView mInvoiceTypeDeliveryIv;
    /**
     * Trans id of the selected way ("1" or "2"), or null until a way is selected.
     */
    private String mSelectInvoiceType;
    private LinearLayout mInvoiceTypeInviteContainer;
    private EditText mInviteUserNameEdit;
    private EditText mInvitePhoneEdit;
    private LinearLayout mInvoiceTypeDeliveryContainer;
    private RelativeLayout mDeliveryAddressLayout;
    private TextView mDeliveryNamePhoneNumTv;
    private TextView mDeliveryAddressTv;
    private LinearLayout mFreightLayout;
    private TextView mFreightAmonutTv;
    private RelativeLayout mNoAddressLayout;
    /**
     * The first entry becomes the default selection in setAddress, and addOrderAddress puts new
     * entries at the front.
     */
    private List<AddressBean> mAddressList;
    private AddressBean mSelectedAddress;
    private LinearLayout mInvoiceTipLayout;
    private TextView mInvoiceTipTv;
    private InvoiceSelectAddressView mPopAddressView;
    private PopupWindow mAddressSelectPopupWindow;
    /**
     * Usable text width of the name/phone line in pixels; 0 means it is not measured yet, and
     * setAddress(AddressBean) then waits for layout.
     */
    private int mAddressWidth;

    /**
     * The root view is kept only to anchor and position the address popup.
     */
    public InvoiceTypeViewHolder(Activity activity, LinearLayout parentView, LayoutInflater inflater, View rootView) {
        mActivity = activity;
        mRootView = rootView;
        mAddressList = new ArrayList<>();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parentView.removeAllViews();
        View lineView = inflater.inflate(R.layout.order_create_list_line, null);
        lineView.setLayoutParams(params);
        parentView.addView(lineView);

        View itemView = inflater.inflate(R.layout.order_detail_invoice_way, null);
        itemView.setLayoutParams(params);
        parentView.addView(itemView);

        initView(itemView);
    }

    private void initView(View view) {
        mInvoiceTypeInviteFl = (FrameLayout) view.findViewById(R.id.fl_invoice_way_invite);
        mInvoiceTypeInviteTv = (TextView) view.findViewById(R.id.tv_invoice_way_invite);
        mInvoiceTypeInviteIv = (ImageView) view.findViewById(R.id.iv_invoice_way_invite);

        mInvoiceTypeDeliveryFl = (FrameLayout) view.findViewById(R.id.fl_invoice_way_delivery);
        mInvoiceTypeDeliveryTv = (TextView) view.findViewById(R.id.tv_invoice_way_delivery);
        mInvoiceTypeDeliveryIv = (ImageView) view.findViewById(R.id.iv_invoice_way_delivery);

        mInvoiceTipLayout = (LinearLayout) view.findViewById(R.id.ll_invoice_tip);
        mInvoiceTipTv = (TextView) view.findViewById(R.id.tv_invoice_tip);


        // Both way frames stay hidden until handlerView finds the matching trans id in the list.
        mInvoiceTypeInviteFl.setVisibility(View.GONE);
        mInvoiceTypeDeliveryFl.setVisibility(View.GONE);

        mInvoiceTypeInviteFl.setOnClickListener(mClickListener);
        mInvoiceTypeDeliveryFl.setOnClickListener(mClickListener);

        initInvoiceView(view);

        initDeliveryView(view);
    }

    private void initInvoiceView(View view) {
        mInvoiceTypeInviteContainer = (LinearLayout) view.findViewById(R.id.ll_invite_way_container);
        mInviteUserNameEdit = (EditText) view.findViewById(R.id.edit_invoice_username);
        mInvitePhoneEdit = (EditText) view.findViewById(R.id.edit_invoice_phone);
    }

    private void initDeliveryView(View view) {
        mInvoiceTypeDeliveryContainer = (LinearLayout) view.findViewById(R.id.ll_delivery_way_container);
        mDeliveryAddressLayout = (RelativeLayout) view.findViewById(R.id.invoice_delivery_address_rv);
        mDeliveryNamePhoneNumTv = (TextView) view.findViewById(R.id.invoice_receiver_name_phone_tv);
        mDeliveryAddressTv = (TextView) view.findViewById(R.id.invoice_detail_address_tv);
        mFreightLayout = (LinearLayout) view.findViewById(R.id.ll_invoice_freight);
        mFreightAmonutTv = (TextView) view.findViewById(R.id.tv_amount);
        mNoAddressLayout = (RelativeLayout) view.findViewById(R.id.invoice_no_address_rv);

        // Tapping the filled address opens the picker, while tapping the empty-address row goes
        // straight to the add-address screen.
        mDeliveryAddressLayout.setOnClickListener(mClickListener);
        mNoAddressLayout.setOnClickListener(mClickListener);
    }

    /**
     * Replaces the stored addresses and selects the first, or none for an empty list. Nothing is
     * redrawn here; the view catches up the next time loadAddressView runs.
     */
    public void setAddress(List<AddressBean> addressList) {
        if (mAddressList == null) {
            mAddressList = new ArrayList<>();
        }
        // The list is cleared and refilled, not replaced, so it stays the same object the popup
        // was last handed.
        mAddressList.clear();
        mAddressList.addAll(addressList);
        if (StringUtil.getListSize(mAddressList) > 0) {
            mSelectedAddress = mAddressList.get(0);
        } else {
            mSelectedAddress = null;
        }
    }

    /**
     * A null or empty amount shows the fixed default text instead.
     */
    public void handlerView(List<InvoicesTrans> invoiceDeliveryWayList, String amount) {
        if (!StringUtil.isNullOrEmpty(amount)) {
            mFreightAmonutTv.setText(amount);
        } else {
            mFreightAmonutTv.setText("10元");
        }
        // A local flag, unlike the title holder's field, so every call reselects the first
        // recognised way and posts it again on RxBus.
        boolean hasSelect = false;
        for (int i = 0; i < StringUtil.getListSize(invoiceDeliveryWayList); i++) {
            InvoicesTrans invoicesTrans = invoiceDeliveryWayList.get(i);
            if (invoicesTrans != null) {
                //物流 1  自取 2
                if (invoicesTrans.transId.equals("2")) {
                    mInvoiceTypeInviteFl.setVisibility(View.VISIBLE);
                    mInvoiceTypeInviteFl.setTag(invoicesTrans);
                    if (!StringUtil.isNullOrEmpty(invoicesTrans.transName)) {
                        mInvoiceTypeInviteTv.setText(invoicesTrans.transName);
                    } else {
                        mInvoiceTypeInviteTv.setText("自取");
                    }
                    if (!hasSelect) {
                        hasSelect = true;
                        updateInvoiceType(invoicesTrans);
                    }
                } else if (invoicesTrans.transId.equals("1")) {
                    mInvoiceTypeDeliveryFl.setVisibility(View.VISIBLE);
                    mInvoiceTypeDeliveryFl.setTag(invoicesTrans);
                    if (!StringUtil.isNullOrEmpty(invoicesTrans.transName)) {
                        mInvoiceTypeDeliveryTv.setText(invoicesTrans.transName);
                    } else {
                        mInvoiceTypeDeliveryTv.setText("快递");
                    }
                    if (!hasSelect) {
                        hasSelect = true;
                        updateInvoiceType(invoicesTrans);
                    }
                }
            }
        }
    }

    /**
     * Handles both the default pick and user taps. A null trans is ignored, which covers a frame
     * clicked before any tag was set. For an id that is neither "1" nor "2", the id is still
     * recorded and posted, but no view changes.
     */
    private void updateInvoiceType(InvoicesTrans invoicesTrans) {
        if (invoicesTrans != null) {
            mSelectInvoiceType = invoicesTrans.transId;
            if (mSelectInvoiceType.equals("2")) {
                loadInvoiceTip(invoicesTrans.mess);
                mInvoiceTypeInviteTv.setTextColor(mActivity.getResources().getColor(R.color.main_color));
                mInvoiceTypeInviteTv.setBackgroundResource(R.drawable.bg_border_corner_fa_trans);
                mInvoiceTypeInviteIv.setVisibility(View.VISIBLE);
                mInvoiceTypeDeliveryTv.setTextColor(mActivity.getResources().getColor(R.color.trade_seat_grey_66));
                mInvoiceTypeDeliveryTv.setBackgroundResource(R.drawable.bg_border_corner_cc);
                mInvoiceTypeDeliveryIv.setVisibility(View.GONE);
                mInvoiceTypeInviteContainer.setVisibility(View.VISIBLE);
                mInvoiceTypeDeliveryContainer.setVisibility(View.GONE);
            } else if (mSelectInvoiceType.equals("1")) {
                loadInvoiceTip(invoicesTrans.mess);
                mInvoiceTypeDeliveryTv.setTextColor(mActivity.getResources().getColor(R.color.main_color));
                mInvoiceTypeDeliveryTv.setBackgroundResource(R.drawable.bg_border_corner_fa_trans);
                mInvoiceTypeDeliveryIv.setVisibility(View.VISIBLE);
                mInvoiceTypeInviteTv.setTextColor(mActivity.getResources().getColor(R.color.trade_seat_grey_66));
                mInvoiceTypeInviteTv.setBackgroundResource(R.drawable.bg_border_corner_cc);
                mInvoiceTypeInviteIv.setVisibility(View.GONE);
                mInvoiceTypeDeliveryContainer.setVisibility(View.VISIBLE);
                mInvoiceTypeInviteContainer.setVisibility(View.GONE);
                // Only the delivery way draws the address area, so it is refreshed each time
                // delivery is chosen, showing either the selected address or the add-address row.
                loadAddressView();
            }
            // Posts the selected trans id under the tag "1" on every selection, including a re-tap
            // of the current way.
            RxBus.getInstance().post("1", mSelectInvoiceType);
        }
    }

    /**
     * Each way carries its own tip text in mess; an empty tip hides the whole tip row, so no stale
     * text from the other way shows.
     */
    private void loadInvoiceTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            mInvoiceTipTv.setText(tip);
            mInvoiceTipLayout.setVisibility(View.VISIBLE);
        } else {
            mInvoiceTipLayout.setVisibility(View.GONE);
        }
    }


    public String getInvoiceType() {
        return mSelectInvoiceType;
    }

    public String getInvoiceUserName() {
        return mInviteUserNameEdit.getText().toString();
    }

    public String getInvoicePhone() {
        return mInvitePhoneEdit.getText().toString();
    }

    public AddressBean getSelectedAddress() {
        return mSelectedAddress;
    }

    /**
     * Dispatches on view id. The two way frames share one branch body and rely on the tag set in
     * handlerView.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.fl_invoice_way_invite == id) {
                updateInvoiceType((InvoicesTrans) v.getTag());
            } else if (R.id.fl_invoice_way_delivery == id) {
                updateInvoiceType((InvoicesTrans) v.getTag());
            } else if (R.id.invoice_delivery_address_rv == id) {
                showAddressSelectPopupWindow();
            } else if (R.id.invoice_no_address_rv == id) {
                startAddAddressActivity();
            }
        }

    };


    private void startAddAddressActivity() {
        // 10001 is the request code given for the add-address screen, so the screen that owns
        // mActivity receives the result under that code.
        AddModifyAddressManager.startAddAddressActivityForResult(mActivity, 10001);
    }

    /**
     * Adds the address at the head of the list, closes the picker if it is open, and selects the
     * address. A null address changes nothing.
     */
    public void addOrderAddress(AddressBean addressBean) {
        if (addressBean != null) {
            if (mAddressList == null) {
                mAddressList = new ArrayList<>();
            }
            mAddressList.add(0, addressBean);
            hideAddressSelectPopupWindow();
            updateSelectAddress(addressBean);
        }
    }

    private void updateSelectAddress(AddressBean addressBean) {
        if (addressBean != null) {
            // Redraws only when nothing is selected yet or the address id differs, so picking the
            // current address again does nothing.
            if (mSelectedAddress == null || addressBean.getAddressId() != mSelectedAddress.getAddressId()) {
                mSelectedAddress = addressBean;
                loadAddressView();
            }
        }
    }

    /**
     * Either shows the address with the freight row or shows only the add-address row; freight is
     * hidden whenever there is no address.
     */
    private void loadAddressView() {
        if (mSelectedAddress != null) {
            mNoAddressLayout.setVisibility(View.GONE);
            mDeliveryAddressLayout.setVisibility(View.VISIBLE);
            mFreightLayout.setVisibility(View.VISIBLE);
            setAddress(mSelectedAddress);
        } else {
            mDeliveryAddressLayout.setVisibility(View.GONE);
            mFreightLayout.setVisibility(View.GONE);
            mNoAddressLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Before the first layout the text view is 0 wide, so the work is posted to run after layout,
     * when the real width minus padding can be measured. Later calls reuse the stored width.
     */
    private void setAddress(final AddressBean addressBean) {
        if (mAddressWidth <= 0) {
            mDeliveryNamePhoneNumTv.post(new Runnable() {

                @Override
                public void run() {
                    mAddressWidth = mDeliveryNamePhoneNumTv.getWidth() - mDeliveryNamePhoneNumTv.getPaddingLeft() - mDeliveryNamePhoneNumTv.getPaddingRight();
                    setSelectedAddressData(addressBean);
                }
            });
        } else {
            setSelectedAddressData(addressBean);
        }
    }

    /**
     * Puts the name and phone on one line separated by two no-break spaces, or on two lines when
     * the phone would not fit after the name.
     */
    private void setSelectedAddressData(AddressBean addressBean) {
        if (addressBean != null) {
            String phoneNum = addressBean.getMobile();
            String userName = addressBean.getConsigneeName();
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            }
            if (TextUtils.isEmpty(phoneNum)) {
                phoneNum = "";
            }
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            Paint mPaint = mDeliveryNamePhoneNumTv.getPaint();
            int receiveNameWidth = (int) mPaint.measureText(userName);
            // Estimates how much of the last line the name fills when it wraps. For example, a 700
            // px name in a 300 px width leaves 700 % 300 = 100 px on its last line.
            int left = receiveNameWidth % mAddressWidth;
            int phoneNumWidth = (int) mPaint.measureText(new SpannableStringBuilder().append("\u00a0").append("\u00a0").append(phoneNum).toString());
            // With that 100 px remainder and a 120 px phone part, the total is 220, which is not
            // over 300, so both stay on one line. A 250 px name gives 250 + 120 = 370, so the
            // phone moves to a new line.
            if (phoneNumWidth + left > mAddressWidth) {
                spanBuilder.append(userName).append("\n").append(phoneNum);
            } else {
                spanBuilder.append(userName).append("\u00a0").append("\u00a0").append(phoneNum);
            }
            if (!StringUtil.isNullOrEmpty(spanBuilder.toString())) {
                mDeliveryNamePhoneNumTv.setText(spanBuilder.toString());
            } else {
                mDeliveryNamePhoneNumTv.setText("");
            }
            // The full address text is built by InvoiceHelper; an empty result clears the line
            // rather than leaving the previous address.
            String detailAddress = InvoiceHelper.getDetailAddress(addressBean);
            if (!StringUtil.isNullOrEmpty(detailAddress)) {
                mDeliveryAddressTv.setText(detailAddress);
            } else {
                mDeliveryAddressTv.setText("");
            }
        }
    }

    /**
     * Opens only when no popup is already showing. The content is refreshed first, so the picker
     * always lists the current addresses and selection.
     */
    private void showAddressSelectPopupWindow() {
        if (mAddressSelectPopupWindow == null || !mAddressSelectPopupWindow.isShowing()) {
            initAddressSelectPopupWindow();
            int[] location = new int[2];
            mRootView.getLocationOnScreen(location);
            // The y value is the root view's screen top minus the screen height in pixels, passed
            // with bottom and centre-horizontal gravity.
            mAddressSelectPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0], location[1] - getPopupWindowOffsetY());
        }
    }

    private void hideAddressSelectPopupWindow() {
        if (mAddressSelectPopupWindow != null && mAddressSelectPopupWindow.isShowing()) {
            mAddressSelectPopupWindow.dismiss();
        }
    }

    /**
     * Creates the full-screen window only once, and reuses it on later calls.
     */
    private void initAddressSelectPopupWindow() {
        initPopupWindowContentView();
        if (mAddressSelectPopupWindow == null) {
            mAddressSelectPopupWindow = new PopupWindow(mPopAddressView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable and outside-touchable, with a colour drawable set as its background.
            mAddressSelectPopupWindow.setFocusable(true);
            mAddressSelectPopupWindow.setTouchable(true);
            mAddressSelectPopupWindow.setOutsideTouchable(true);
            mAddressSelectPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        }
    }

    /**
     * Creates the picker view and its listeners once. Tapping the view itself or cancel closes the
     * popup, and add opens the add-address screen.
     */
    private void initPopupWindowContentView() {
        if (mPopAddressView == null) {
            mPopAddressView = new InvoiceSelectAddressView(mActivity);
            mPopAddressView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideAddressSelectPopupWindow();
                }

            });
            mPopAddressView.setOnAddAddressClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startAddAddressActivity();
                }
            });
            mPopAddressView.setOnCancelClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideAddressSelectPopupWindow();
                }

            });
            // A null selection is ignored and leaves the popup open; a real one closes it and goes
            // through the same id check as any other change.
            mPopAddressView.setOnAddressItemSelectedListener(new InvoiceSelectAddressView.OnAddressItemSelectedListener() {

                @Override
                public void onItemSelected(AddressBean selectedAddress) {
                    if (selectedAddress != null) {
                        hideAddressSelectPopupWindow();
                        updateSelectAddress(selectedAddress);
                    }
                }
            });
        }
        // Runs on every show, handing over the current list and selected address even when the
        // view already exists.
        mPopAddressView.setOrderAddressListAndSelected(mAddressList, mSelectedAddress);
    }

    /**
     * Returns only the screen height in pixels, which the show call subtracts from the root view's
     * top to get the y position.
     */
    private int getPopupWindowOffsetY() {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
