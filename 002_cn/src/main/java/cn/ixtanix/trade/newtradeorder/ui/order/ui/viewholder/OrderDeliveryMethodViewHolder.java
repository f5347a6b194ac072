/*
 * Builds the ticket-delivery section of the order form. It shows a row of selectable
 * delivery-method labels, a message line, and name, phone and email inputs. handleView stores the
 * method list and selects the first entry. Taps and updateContactDeliveryMethod then change the
 * selection, and each applied selection goes through updateDeliveryMethod. That method records the
 * delivery id in currentDeliveryMethodId, shows the matching message, phone row and email row, and
 * refills the saved purchaser phone and name. After a tap or a contact update, the current id is
 * posted on RxBus as "delivery_method_change". The getters read the inputs back, trimmed.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.askpermission.OnGrantListener;
import cn.ixtanix.common.askpermission.PermissionUtil;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.util.SystemContactsUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateDelivery;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateDeliveryMethod;
import cn.ixtanix.trade.newtradeorder.ui.order.helper.OrderCreateHelper;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderDeliveryMethodViewHolder {

    private LayoutInflater mInflater;
    private Activity mActivity;
    /**
     * Holds the entries from the last handleView call. Their isSelected and pos fields are written
     * in place, so the caller's objects change as well.
     */
    private List<OrderCreateDeliveryMethod> mDeliveryMethodGroupList = new ArrayList<>();
    private LinearLayout mDeliveryMethodLayout, mDeliveryMessageLayout, mPhoneLayout;
    private TextView mDeliveryMessageTv;
    private EditText mUserNameEdit, mPhoneEdit;
    /**
     * Delivery id from the last non-null delivery applied by updateDeliveryMethod. It is 0 before
     * any is applied, and it is reset to 0 when a special pass finds no usable delivery. While it
     * is 0, the non-special rebuild reselects the first entry.
     */
    private int currentDeliveryMethodId;
    /**
     * The label view last passed to updateCheckView. A tap uses it to unhighlight the previous
     * choice before highlighting the new one.
     */
    private View mSelectDeliveryMethodView;
    private ImageView mDeletePhoneIv, mDeleteUserNameIv, mDeleteEmailIv;

    /**
     * The three watchers only show or hide the clear icon next to their field.
     */
    private TextWatcher mEditTextWatch = new PhoneTextWatcher(), mUserNameTextWatch = new NameTextWatcher(), mEmailTextWatch = new EmailTextWatcher();

    /**
     * Built by updateContactDeliveryMethod and shown by updateDeliveryMethod only when its special
     * flag is true.
     */
    private String mSpecialTip;
    /**
     * Shown instead of a delivery message when a special rebuild leaves no selectable delivery.
     */
    private final String SPECIAL_NO_DELIVERY_METHOD_TIP = "该项目不支持你选择的证件信息，请重新选择";

    private long mProjectId;
    private View mEmailLine;
    private LinearLayout mEmailLayout;
    private EditText mEmailEdit;

    /**
     * Clears the parent, then adds the delivery block and a separator line, both at full width.
     * After that it binds the child views, so handleView can be called once the constructor
     * returns.
     */
    public OrderDeliveryMethodViewHolder(Activity activity, LayoutInflater inflater, LinearLayout parent) {
        mInflater = inflater;
        mActivity = activity;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parent.removeAllViews();
        View holder = inflater.inflate(R.layout.order_create_list_delivery, null);
        holder.setLayoutParams(linearParams);
        parent.addView(holder);
        View lineHolder = inflater.inflate(R.layout.order_create_list_line, null);
        lineHolder.setLayoutParams(linearParams);
        parent.addView(lineHolder);
        initView(holder);
    }

    private void initView(View v) {
        mDeliveryMethodLayout = (LinearLayout) v.findViewById(R.id.ll_delivery_method);
        mDeliveryMessageLayout = (LinearLayout) v.findViewById(R.id.ll_delivery_message);
        mDeliveryMessageTv = (TextView) v.findViewById(R.id.tv_delivery_message);
        mPhoneLayout = (LinearLayout) v.findViewById(R.id.ll_phone);
        mUserNameEdit = (EditText) v.findViewById(R.id.edit_name);
        mPhoneEdit = (EditText) v.findViewById(R.id.edit_phone);
        mDeletePhoneIv = (ImageView) v.findViewById(R.id.iv_delete_phone);
        mDeleteUserNameIv = (ImageView) v.findViewById(R.id.iv_delete_name);
        mEmailLine = v.findViewById(R.id.line_email);
        mEmailLayout = (LinearLayout) v.findViewById(R.id.ll_email);
        mEmailEdit = (EditText) v.findViewById(R.id.edit_email);
        mDeleteEmailIv = (ImageView) v.findViewById(R.id.iv_delete_email);

        v.findViewById(R.id.iv_select_phone).setOnClickListener(mClickListener);
        mDeletePhoneIv.setOnClickListener(mClickListener);
        mDeleteUserNameIv.setOnClickListener(mClickListener);
        mDeleteEmailIv.setOnClickListener(mClickListener);

        // Clear icons start hidden and appear through the watchers once their field has text. The
        // email separator stays hidden until a delivery with showEmail is applied.
        mDeletePhoneIv.setVisibility(View.GONE);
        mDeleteUserNameIv.setVisibility(View.GONE);
        mDeleteEmailIv.setVisibility(View.GONE);
        mEmailLine.setVisibility(View.GONE);
        mUserNameEdit.addTextChangedListener(mUserNameTextWatch);
        mPhoneEdit.addTextChangedListener(mEditTextWatch);
        mEmailEdit.addTextChangedListener(mEmailTextWatch);
    }

    /**
     * Replaces the stored list and rebuilds the labels. It marks index 0 selected and numbers each
     * entry's pos by its index; the tap report sends pos. When getListSize reports 0, the row is
     * left empty and currentDeliveryMethodId keeps its old value.
     */
    public void handleView(List<OrderCreateDeliveryMethod> deliveryMethodGroupList, long projectId) {
        mProjectId = projectId;
        mDeliveryMethodLayout.removeAllViews();
        mDeliveryMethodGroupList.clear();

        int deliveryMethodGroupSize = StringUtil.getListSize(deliveryMethodGroupList);
        if (deliveryMethodGroupSize != 0) {
            mDeliveryMethodGroupList.addAll(deliveryMethodGroupList);
            // Only index 0 is set here. Other entries keep whatever isSelected value they arrived
            // with, and each one that is true is also highlighted and applied in order.
            mDeliveryMethodGroupList.get(0).isSelected = true;
            for (int i = 0; i < deliveryMethodGroupSize; i++) {
                mDeliveryMethodGroupList.get(i).pos = i;
                handleDeliveryMethodGroup(mDeliveryMethodGroupList.get(i));
            }
        }
    }

    /**
     * Null entries get no label. A selected entry is highlighted and applied through the
     * non-special path, which updates the message, the phone and email rows, and
     * currentDeliveryMethodId.
     */
    private void handleDeliveryMethodGroup(OrderCreateDeliveryMethod deliveryMethodGroup) {
        if (deliveryMethodGroup != null) {
            View deliveryHolder = mInflater.inflate(R.layout.order_create_delivery_name, null);
            TextView deliveryMethodNameTv = (TextView) deliveryHolder.findViewById(R.id.tv_delivery_name);
            deliveryMethodNameTv.setText(deliveryMethodGroup.name);
            mDeliveryMethodLayout.addView(deliveryHolder);
            // The tag lets the click listener recover the entry behind a tapped label.
            deliveryHolder.setTag(deliveryMethodGroup);
            deliveryHolder.setOnClickListener(mClickListener);
            deliveryHolder.setClickable(true);
            deliveryHolder.setEnabled(true);
            if (deliveryMethodGroup.isSelected) {
                updateCheckView(deliveryHolder);
                updateDeliveryMethod(OrderCreateHelper.getInstance().getDeliveryMethodType(deliveryMethodGroup.deliveryMethod),false);
            } else {
                updateUnCheckView(deliveryHolder);
            }

        }
    }

    /**
     * Rebuilds every label from the stored list. With special set, typeId 1 and 3 are disabled. A
     * typeId 2 entry is selected and applied with the special tip if getSpecialDeliveryMethodType
     * returns a delivery, and disabled otherwise. Any other typeId gets a label with neither style
     * applied. Without special, the existing isSelected flags are kept unless
     * currentDeliveryMethodId is 0. The method does nothing until handleView has stored a
     * non-empty list.
     */
    public void updateContactDeliveryMethod(boolean special, String specialTip) {
        // specialTip is joined into a fixed sentence. A null tip appears as the text "null",
        // following Java string concatenation.
        mSpecialTip = "使用非大陆居民身份证购票需本人携带证件到大麦" + specialTip + "分公司取票";
        int deliveryMethodGroupSize = StringUtil.getListSize(mDeliveryMethodGroupList);
        if (deliveryMethodGroupSize > 0) {
            mDeliveryMethodLayout.removeAllViews();
            boolean specialIsExistDelivery = false;
            for (int i = 0; i < deliveryMethodGroupSize; i++) {
                OrderCreateDeliveryMethod deliveryMethodGroup = mDeliveryMethodGroupList.get(i);
                View deliveryHolder = mInflater.inflate(R.layout.order_create_delivery_name, null);
                TextView deliveryMethodNameTv = (TextView) deliveryHolder.findViewById(R.id.tv_delivery_name);
                deliveryMethodNameTv.setText(deliveryMethodGroup.name);
                mDeliveryMethodLayout.addView(deliveryHolder);
                deliveryHolder.setTag(deliveryMethodGroup);
                deliveryHolder.setOnClickListener(mClickListener);
                if (special) {
                    // Each matched case sets isSelected, so stale selections from an earlier pass
                    // are cleared for these types.
                    switch (deliveryMethodGroup.typeId) {
                        case 1:
                        case 3:
                            deliveryMethodGroup.isSelected = false;
                            updateDisEnableView(deliveryHolder);
                            break;
                        case 2:
                            OrderCreateDelivery delivery = OrderCreateHelper.getInstance().getSpecialDeliveryMethodType(deliveryMethodGroup.deliveryMethod);
                            if (delivery != null) {
                                deliveryMethodGroup.isSelected = true;
                                deliveryHolder.setClickable(true);
                                deliveryHolder.setEnabled(true);
                                updateCheckView(deliveryHolder);
                                updateDeliveryMethod(delivery, true);
                                specialIsExistDelivery = true;
                            } else {
                                deliveryMethodGroup.isSelected = false;
                                updateDisEnableView(deliveryHolder);
                            }
                            break;
                    }
                } else {
                    OrderCreateDelivery delivery = OrderCreateHelper.getInstance().getDeliveryMethodType(deliveryMethodGroup.deliveryMethod);
                    // Example: a special pass with no usable delivery sets the id to 0. A later
                    // call with special false then selects index 0 and deselects the rest, instead
                    // of reusing the flags that pass cleared.
                    if (currentDeliveryMethodId == 0) {
                        if (i == 0) {
                            deliveryMethodGroup.isSelected = true;
                        } else {
                            deliveryMethodGroup.isSelected = false;
                        }
                    }
                    deliveryHolder.setClickable(true);
                    deliveryHolder.setEnabled(true);
                    if (deliveryMethodGroup.isSelected) {
                        updateCheckView(deliveryHolder);
                        updateDeliveryMethod(delivery,false);
                    } else {
                        updateUnCheckView(deliveryHolder);
                    }

                }
            }
            // With nothing selectable, the id is zeroed, the fixed tip replaces any message, and
            // the phone row is hidden. Listeners therefore receive 0 in the post below.
            if (special && !specialIsExistDelivery) {
                currentDeliveryMethodId = 0;
                mDeliveryMessageLayout.setVisibility(View.VISIBLE);
                mDeliveryMessageTv.setText(SPECIAL_NO_DELIVERY_METHOD_TIP);
                mPhoneLayout.setVisibility(View.GONE);
            }
            // Posted for every non-empty rebuild, even if the id did not change.
            RxBus.getInstance().post("delivery_method_change", currentDeliveryMethodId);
        }
    }


    /**
     * One listener serves the contact picker, the three clear icons and every delivery label. The
     * branches are chosen by view id; each label's layout root carries fl_delivery.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewID = v.getId();
            if (viewID == R.id.iv_select_phone) {
                //选择通讯录电话
				  PermissionUtil.askPermission(mActivity, false, Manifest.permission.READ_CONTACTS, "才能快速填写手机号～", new OnGrantListener() {
                    @Override
                    public void onGranted() {
                        SystemContactsUtil.startSystemContactActivity(mActivity, 103);
                    }
                });
            } else if (viewID == R.id.iv_delete_phone) {
                //电话删除按钮
                mPhoneEdit.setText("");
            } else if (viewID == R.id.iv_delete_name) {
                //姓名删除按钮
                mUserNameEdit.setText("");
            } else if (viewID == R.id.iv_delete_email) {
                //email删除按钮
                mEmailEdit.setText("");
            } else if (viewID == R.id.fl_delivery) {
                //取票方式选择
                OrderCreateDeliveryMethod deliveryMethodGroup = (OrderCreateDeliveryMethod) v.getTag();
                // Entries are matched by typeId, not by identity. Tapping the already selected
                // type returns early, so nothing is reposted or reported. Entries that share the
                // tapped typeId all become selected.
                if (deliveryMethodGroup != null) {
                    for (int i = 0; i < mDeliveryMethodGroupList.size(); i++) {
                        if (mDeliveryMethodGroupList.get(i).typeId == deliveryMethodGroup.typeId) {
                            if (mDeliveryMethodGroupList.get(i).isSelected) {
                                return;
                            } else {
                                mDeliveryMethodGroupList.get(i).isSelected = true;
                            }
                        } else {
                            mDeliveryMethodGroupList.get(i).isSelected = false;
                        }

                    }
                    // The previous label is unhighlighted through the stored view. updateCheckView
                    // then highlights the tapped label and stores it for the next tap.
                    updateUnCheckView(mSelectDeliveryMethodView);
                    updateCheckView(v);
                    updateDeliveryMethod(OrderCreateHelper.getInstance().getDeliveryMethodType(deliveryMethodGroup.deliveryMethod),false);
                    RxBus.getInstance().post("delivery_method_change", currentDeliveryMethodId);
                    // The click report carries the project id from handleView plus the entry's
                    // name and pos.
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmDeliveryClickBuild(mProjectId,deliveryMethodGroup.name, deliveryMethodGroup.pos));
                }
            }
        }
    };

    /**
     * The message row is hidden first. For a null delivery it stays hidden, and the id, phone row,
     * email row and inputs are left as they were. With special true, the tip from
     * updateContactDeliveryMethod replaces the delivery's own message.
     */
    private void updateDeliveryMethod(OrderCreateDelivery delivery,boolean special) {
        mDeliveryMessageLayout.setVisibility(View.GONE);
		if(delivery != null){
            currentDeliveryMethodId = delivery.id;
            if (!special) {
                if (StringUtil.isNullOrEmpty(delivery.message)) {
                    mDeliveryMessageLayout.setVisibility(View.GONE);
                } else {
                    mDeliveryMessageLayout.setVisibility(View.VISIBLE);
                    mDeliveryMessageTv.setText(delivery.message);
                }
            } else {
                mDeliveryMessageLayout.setVisibility(View.VISIBLE);
                mDeliveryMessageTv.setText(mSpecialTip);
            }
            // Id 1 hides the phone row and ids 2 to 4 show it. Any other id leaves the row's
            // visibility unchanged.
            switch (currentDeliveryMethodId) {
                case 1:
                    mPhoneLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    mPhoneLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mPhoneLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mPhoneLayout.setVisibility(View.VISIBLE);
                    break;
            }

            // Email visibility follows showEmail on every apply. isLoadEmail and getUserEmail read
            // this visibility.
            if (!delivery.showEmail){
                mEmailLine.setVisibility(View.GONE);
                mEmailLayout.setVisibility(View.GONE);
            }else {
                mEmailLine.setVisibility(View.VISIBLE);
                mEmailLayout.setVisibility(View.VISIBLE);
            }
            //回填已保存的购票人手机号和姓名
            String userPhone = DamaiShareperfence.getPurchaserPhone();
            // Each apply overwrites the typed phone and name with the saved values when those are
            // non-empty. The cursor moves to the end of the filled text.
            if (!StringUtil.isNullOrEmpty(userPhone)) {
                mPhoneEdit.setText(userPhone);
                mPhoneEdit.setSelection(userPhone.length());
            }
            String UserName = DamaiShareperfence.getPurchaserName();
            if (!StringUtil.isNullOrEmpty(UserName)) {
                mUserNameEdit.setText(UserName);
                mUserNameEdit.setSelection(UserName.length());
            }
        }

    }

    /**
     * The view is stored even when null, so a later tap's unhighlight step simply skips it.
     */
    private void updateCheckView(View deliveryMethodView) {
        mSelectDeliveryMethodView = deliveryMethodView;
        if (deliveryMethodView != null) {
            TextView deliveryMethodNameTv = (TextView) deliveryMethodView.findViewById(R.id.tv_delivery_name);
            deliveryMethodNameTv.setBackgroundResource(R.drawable.bg_border_corner_fa_trans);
            deliveryMethodNameTv.setTextColor(Color.parseColor("#FF1268"));
        }
    }

    private void updateUnCheckView(View deliveryMethodView) {
        if (deliveryMethodView != null) {
            TextView deliveryMethodNameTv = (TextView) deliveryMethodView.findViewById(R.id.tv_delivery_name);
            deliveryMethodNameTv.setBackgroundResource(R.drawable.bg_border_corner_cc);
            deliveryMethodNameTv.setTextColor(Color.parseColor("#222222"));
        }
    }

    /**
     * Makes the label non-tappable and greys it. mSelectDeliveryMethodView is not changed here.
     */
    private void updateDisEnableView(View deliveryMethodView) {
        if (deliveryMethodView != null) {
            deliveryMethodView.setClickable(false);
            deliveryMethodView.setEnabled(false);
            TextView deliveryMethodNameTv = (TextView) deliveryMethodView.findViewById(R.id.tv_delivery_name);
            deliveryMethodNameTv.setBackgroundResource(R.drawable.bg_border_corner_cc);
            deliveryMethodNameTv.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }


    /**
     * Shows the phone clear icon exactly while the field has text, including after programmatic
     * setText calls.
     */
    private class PhoneTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                mDeletePhoneIv.setVisibility(View.VISIBLE);
            } else {
                mDeletePhoneIv.setVisibility(View.GONE);
            }

        }
    }

    private class NameTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                mDeleteUserNameIv.setVisibility(View.VISIBLE);
            } else {
                mDeleteUserNameIv.setVisibility(View.GONE);
            }

        }
    }

    private class EmailTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                mDeleteEmailIv.setVisibility(View.VISIBLE);
            } else {
                mDeleteEmailIv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Fills the phone field from a picked contact, keeping at most 11 characters. An empty or null
     * input leaves the field unchanged.
     */
    public void updateContactContent(String contactNumber) {
        String contact = "";
        if (!StringUtil.isNullOrEmpty(contactNumber)) {
            int len = contactNumber.length();
            // Example: "012345678901" starts with "0", so the "0" is dropped and the next 11
            // characters give "12345678901". "123456789012" is cut to "12345678901".
            if (len > 11) {
                if (contactNumber.substring(0, 1).equals("0")) {
                    contact = contactNumber.substring(1, 12);
                    len = contact.length();
                } else {
                    contact = contactNumber.substring(0, 11);
                    len = contact.length();
                }
            } else {
                contact = contactNumber;
            }
            mPhoneEdit.setText(contact);
            // len always equals contact's length here, so the cursor lands at the end.
            mPhoneEdit.setSelection(len);
        }
    }

    /**
     * Returns the trimmed phone text, or "" when the field is blank or whitespace only.
     */
    public String getMobile() {
        String mMobile = mPhoneEdit.getText().toString();
        mMobile = StringUtil.isNullOrEmpty(mMobile) ? "" : StringUtil.isNullOrEmpty(mMobile.trim()) ? "" : mMobile.trim();
        return mMobile;
    }

    public String getUserName() {
        String mUserName = mUserNameEdit.getText().toString();
        mUserName = StringUtil.isNullOrEmpty(mUserName) ? "" : StringUtil.isNullOrEmpty(mUserName.trim()) ? "" : mUserName.trim();
        return mUserName;
    }

    /**
     * True only while the email row is shown, that is, after a delivery with showEmail was
     * applied.
     */
    public boolean isLoadEmail() {
        if (mEmailLayout != null && mEmailLayout.getVisibility() == View.VISIBLE){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns "" whenever the email row is hidden, even if text was typed earlier. Otherwise it
     * returns the trimmed input, or "" if blank.
     */
    public String getUserEmail() {
        String mUserEmail = "";
        if (mEmailLayout.getVisibility() == View.VISIBLE){
            String email = mEmailEdit.getText().toString();
            email = StringUtil.isNullOrEmpty(email) ? "" : StringUtil.isNullOrEmpty(email.trim()) ? "" : email.trim();
            mUserEmail = email;
        }

        return mUserEmail;
    }
}
