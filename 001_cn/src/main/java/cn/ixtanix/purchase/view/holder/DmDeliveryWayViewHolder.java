/*
 * Renders the delivery-method section of a purchase page and writes what the user changes there
 * back into the component's delivery list. makeView inflates the layout and looks up the
 * sub-views, so it must run before bindData, which reads the list, enables or disables switching,
 * and calls switchDeliveryMethod for the entry flagged default. switchDeliveryMethod shows either
 * contact fields (name, email, phone with area code) or, for type "2", a shipping address and fee
 * block, and asks the component for a linked refresh on a user-driven type change. Text watchers
 * copy typed contact values into the list, and onClick opens other pages, several of them for a
 * result.
 */
package cn.ixtanix.purchase.view.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.askpermission.OnGrantListener;
import cn.ixtanix.common.askpermission.PermissionUtil;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.address.bean.DmPickupAddressBean;
import cn.ixtanix.commonbusiness.address.bean.DmPickupAddressEntry;
import cn.ixtanix.commonbusiness.util.SystemContactsUtil;
import cn.ixtanix.purchase.utils.DmPurchaseSharedPreferences;
import cn.ixtanix.purchase.utils.DmPurchaseUTHelper;
import cn.ixtanix.purchase.utils.DmPurchaseXflushUtils;
import cn.ixtanix.purchase.utils.DmTextUtils;
import cn.ixtanix.purchase.view.bean.DmDeliveryWayBean;
import cn.ixtanix.purchase.view.bean.DmDeliveryWayList;
import cn.ixtanix.purchase.view.component.DmDeliveryWayComponent;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

import java.util.List;

import mtopsdk.common.util.StringUtils;

/**
 * 配送方式
 */
public class DmDeliveryWayViewHolder extends PurchaseViewHolder implements View.OnClickListener {

    /**
     * Row that opens the delivery list page; bindData gives it a click listener only when there
     * are at least two entries.
     */
    private View mDeliveryLayout;
    private DMIconFontTextView mIconModiftyDelivery;//切换配送方式按钮
    private TextView mTvModifityDelivery;//配送文案
    private TextView deliveryTitleText;//配送方式（首项）
    private TextView mTvDeliveryTip;//配送方式提示（首项）

    private View mContactsView;//联系人View
    private RelativeLayout mContactNameLayout;//提货人姓名栏
    private EditText mEditContactName;//提货人名字
    private TextView mTvContactName;//提货人
    /**
     * Image that starts the system contact picker; switchDeliveryMethod loads the phone bean's
     * icon into it.
     */
    private ImageView mIconContactSwitch;
    private RelativeLayout mContactEmailLayout;//邮箱栏
    private TextView mTvContactEmail;//提货邮箱
    private EditText mEditContactEmail;//提货邮箱
    private LinearLayout mContactPhoneLayout;//手机号栏目
    private TextView mTvContactPhone;//联系人手机号
    /**
     * Tagged with the current phone bean in switchDeliveryMethod so onClick can read its codes.
     */
    private DMIconFontTextView mIconPhoneTax;
    private TextView mTvContactTax;//手机区号
    private EditText mEditContactPhone;//联系人手机号

    private View mAddressView;//地址View
    /**
     * Shown instead of the address block when the shipping address lacks detail or id.
     */
    private RelativeLayout mAddAddressLayout;//添加地址布局
    private TextView mTvAddAddress;//添加地址
    /**
     * Tagged with the shown delivery bean so onClick can pass its address id to the address list
     * page.
     */
    private LinearLayout mAddressLayout;//已有地址布局
    private TextView mTvAddressName;//收货人姓名
    private TextView mTvAddressPhone;//收货人手机号
    private TextView mTvAddress;//收货人地址
    private TextView mTvAddressNameDetail;//收货人姓名
    private TextView mTvAddressPhoneDetail;//收货人手机号
    private TextView mTvAddressDetail;//收货人地址
    private RelativeLayout mLayoutAddressFeeLayout;//配送费布局
    private TextView mTvAddressFee;
    private TextView mTvAddressFeePrice;

    private RelativeLayout mPickupLayout;//查看取票布局
    private TextView mTvPickupAddress;//查看取票地址

    /**
     * Set from the base class's component in bindData; null there hides the whole section.
     */
    private DmDeliveryWayComponent dmDeliveryWayComponent;
    /**
     * List returned by the component; switchDeliveryMethod stores it back and the switch row sends
     * it to the list page.
     */
    private List<DmDeliveryWayBean> dmDeliveryWayBeans;
    /**
     * Pickup addresses from the component; when null, the pickup row stays hidden even for type
     * "4".
     */
    private List<DmPickupAddressEntry> dmPickupAddressEntryList;

    /**
     * Refresh flag of the entry now shown, compared with the new entry's flag to decide whether a
     * type change needs a linked refresh.
     */
    private boolean isCurrentRefresh;
    /**
     * Delivery type of the entry now shown; switchDeliveryMethod calls equalsIgnoreCase on it, so
     * it has to be set before that method compares.
     */
    private String currentType;
    private String currentWayName;
    /**
     * Item id as text, sent with the address tracking clicks in onClick.
     */
    private String projectId = "";

    public DmDeliveryWayViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View makeView() {
        // Reads the item id from the purchase preferences and turns it into a string for the
        // tracking builders.
        projectId = String.valueOf(DmPurchaseSharedPreferences.getItemid(context));
        if (projectId == null) {
            projectId = "";
        }
        // Inflates against the parent so its layout params apply, but with attachToRoot false, so
        // the view is returned unattached.
        view = LayoutInflater.from(context).inflate(R.layout.dm_deliverway, parentView, false);
        // Delivery, contact and address views are found here; the add-address and pickup rows
        // follow, and all of them must exist before bindData touches them.
        initDeliveryView(view);
        initAddAddressView(view);
        initPickAddressView(view);
        return view;
    }

    private void initDeliveryView(View view) {
        mDeliveryLayout = view.findViewById(R.id.rl_delivery_switch);
        deliveryTitleText = (TextView) view.findViewById(R.id.text_delivery_title);
        mIconModiftyDelivery = (DMIconFontTextView) view.findViewById(R.id.icon_modify_delivery);
        mTvModifityDelivery = (TextView) view.findViewById(R.id.text_modify_delivery);
        mTvDeliveryTip = (TextView) view.findViewById(R.id.text_delivery_tip);
        mContactsView = view.findViewById(R.id.ll_delivery_contacts_view);
        mAddressView = view.findViewById(R.id.ll_delivery_address_view);
        initContacts(mContactsView);
        initAddressView(mAddressView);
    }

    private void initAddAddressView(View view) {
        mAddAddressLayout = (RelativeLayout) view.findViewById(R.id.ll_add_address);
        mTvAddAddress = (TextView) view.findViewById(R.id.text_add_address);
        // Routed to the ll_add_address branch of onClick.
        mAddAddressLayout.setOnClickListener(this);
    }

    private void initPickAddressView(View view) {
        mPickupLayout = (RelativeLayout) view.findViewById(R.id.layout_pickup_address);
        mTvPickupAddress = (TextView) view.findViewById(R.id.text_pickup_address);
        mPickupLayout.setOnClickListener(this);
    }

    private void initContacts(View view) {
        mContactNameLayout = (RelativeLayout) view.findViewById(R.id.ll_people);
        mTvContactName = (TextView) view.findViewById(R.id.text_people);
        mEditContactName = (EditText) view.findViewById(R.id.edit_people);
        mContactEmailLayout = (RelativeLayout) view.findViewById(R.id.ll_email);
        mTvContactEmail = (TextView) view.findViewById(R.id.text_email);
        mEditContactEmail = (EditText) view.findViewById(R.id.edit_email);
        mContactPhoneLayout = (LinearLayout) view.findViewById(R.id.ll_phone);
        mTvContactPhone = (TextView) view.findViewById(R.id.text_phone);
        mIconPhoneTax = (DMIconFontTextView) view.findViewById(R.id.icon_tax);
        mTvContactTax = (TextView) view.findViewById(R.id.text_tax);
        mEditContactPhone = (EditText) view.findViewById(R.id.edit_phone);
        mIconContactSwitch = (ImageView) view.findViewById(R.id.iv_contract);
        // Routed to the iv_contract branch, which asks for the contacts permission.
        mIconContactSwitch.setOnClickListener(this);
        mEditContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes back only once currentCheckI points into the list; bindData sets it to -1
                // before filling fields, so the setText calls made while binding the default entry
                // do not trigger a copy.
                if(currentCheckI >= 0 && (null != dmDeliveryWayComponent && null != dmDeliveryWayComponent.getDmDeliveryWayList())
                    && (currentCheckI < dmDeliveryWayComponent.getDmDeliveryWayList().size()))
                {
                    List<DmDeliveryWayBean> dmDeliveryWayBeanList = dmDeliveryWayComponent.getDmDeliveryWayList();
                    if(null != dmDeliveryWayBeanList && 0 != dmDeliveryWayBeanList.size())
                    {
                        for(int i = 0; i < dmDeliveryWayBeanList.size(); ++i)
                        {
                            DmDeliveryWayBean dmDeliveryWayBean = dmDeliveryWayBeanList.get(i);
                            // Copies the name into every entry whose type is not "2" and has a
                            // contact bean, not just the shown one; with types [1, 2, 4], typing
                            // "abc" sets entries 0 and 2, so switching between them keeps the
                            // name.
                            if(!"2".equals(dmDeliveryWayBean.getDeliveryType()) && null != dmDeliveryWayBean.getDmContact()) {
                                dmDeliveryWayBean.getDmContact().setValue(s.toString());
                            }
                        }
                        // Stores the edited list back in the component so the new value goes with
                        // the order data.
                        dmDeliveryWayComponent.putDmDeliveryWayListLocal(dmDeliveryWayBeanList);//更改了重新存入
                    }
                }
            }
        });
        // On touch-down the cursor is made visible; returning false leaves the EditText to handle
        // the touch itself, so focus and cursor placement still work.
        mEditContactName.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEditContactName.setCursorVisible(true);
                }
                return false;
            }
        });
        // Same guard and copy rule as the name watcher, applied to each non-"2" entry's email
        // bean.
        mEditContactEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(currentCheckI >= 0 && (null != dmDeliveryWayComponent && null != dmDeliveryWayComponent.getDmDeliveryWayList())
                        && (currentCheckI < dmDeliveryWayComponent.getDmDeliveryWayList().size()))
                {
                    List<DmDeliveryWayBean> dmDeliveryWayBeanList = dmDeliveryWayComponent.getDmDeliveryWayList();
                    // The list-size helper stands in for the explicit null and empty checks used
                    // by the other two watchers.
                    if(StringUtil.getListSize(dmDeliveryWayBeanList) != 0)
                    {
                        for(int i = 0; i < dmDeliveryWayBeanList.size(); ++i)
                        {
                            DmDeliveryWayBean dmDeliveryWayBean = dmDeliveryWayBeanList.get(i);
                            if(!"2".equals(dmDeliveryWayBean.getDeliveryType()) && null != dmDeliveryWayBean.getDmEmail()) {
                                dmDeliveryWayBean.getDmEmail().setValue(s.toString());
                            }
                        }
                        dmDeliveryWayComponent.putDmDeliveryWayListLocal(dmDeliveryWayBeanList);
                    }
                }
            }
        });
        mEditContactEmail.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEditContactEmail.setCursorVisible(true);
                }
                return false;
            }
        });
        // Same copy rule for the phone number; this watcher also skips null entries in the list.
        mEditContactPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(currentCheckI >= 0 && (null != dmDeliveryWayComponent && null != dmDeliveryWayComponent.getDmDeliveryWayList())
                        && (currentCheckI < dmDeliveryWayComponent.getDmDeliveryWayList().size()))
                {
                    List<DmDeliveryWayBean> dmDeliveryWayBeanList = dmDeliveryWayComponent.getDmDeliveryWayList();
                    if(null != dmDeliveryWayBeanList && 0 != dmDeliveryWayBeanList.size())
                    {
                        for(int i = 0; i < dmDeliveryWayBeanList.size(); ++i)
                        {
                            DmDeliveryWayBean dmDeliveryWayBean = dmDeliveryWayBeanList.get(i);
                            if(null != dmDeliveryWayBean && !"2".equals(dmDeliveryWayBean.getDeliveryType()) && null != dmDeliveryWayBean.getDmPhone()) {
                                dmDeliveryWayBean.getDmPhone().setValue(s.toString());
                            }
                        }
                        dmDeliveryWayComponent.putDmDeliveryWayListLocal(dmDeliveryWayBeanList);
                    }

                }
            }
        });
        mEditContactPhone.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEditContactPhone.setCursorVisible(true);
                }
                return false;
            }
        });
        // Both the area-code text and its arrow icon go to the same onClick branch, which reads
        // the phone bean from the view tag.
        mTvContactTax.setOnClickListener(this);
        mIconPhoneTax.setOnClickListener(this);
    }

    private void initAddressView(View view) {
        mAddressLayout = (LinearLayout) view.findViewById(R.id.ll_address);
        mTvAddressName = (TextView) view.findViewById(R.id.tv_address_user);
        mTvAddressPhone = (TextView) view.findViewById(R.id.tv_address_phone);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mTvAddressNameDetail = (TextView) view.findViewById(R.id.tv_address_user_info);
        mTvAddressPhoneDetail = (TextView) view.findViewById(R.id.tv_address_phone_info);
        mTvAddressDetail = (TextView) view.findViewById(R.id.tv_address_info);
        mLayoutAddressFeeLayout = (RelativeLayout) view.findViewById(R.id.ll_fee);
        mTvAddressFee = (TextView) view.findViewById(R.id.tv_fee_label);
        mTvAddressFeePrice = (TextView) view.findViewById(R.id.tv_fee_price);
        // Routed to the ll_address branch of onClick; it does nothing until switchDeliveryMethod
        // has tagged this layout.
        mAddressLayout.setOnClickListener(this);
    }

    @Override
    protected void bindData() {
        // Resets currentCheckI to -1 so the text watchers ignore the programmatic fills that
        // follow until a default entry has been found.
        dmDeliveryWayComponent = (DmDeliveryWayComponent) component;
        currentCheckI = -1;
        if (dmDeliveryWayComponent == null) {
            // A missing component is reported to the error logger and the section is hidden.
            DmPurchaseXflushUtils.instance().deliveryEmptyError(context);
            view.setVisibility(View.GONE);
        } else {
            dmDeliveryWayBeans = dmDeliveryWayComponent.getDmDeliveryWayList();
            if (dmDeliveryWayBeans == null || dmDeliveryWayBeans.size() <= 0) {
                //没有数据，进行相应的处理
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);

                int listSize = dmDeliveryWayBeans.size();
                // With a single entry there is nothing to switch to, so the switch icon and text
                // are hidden and the row's click listener is removed.
                if (listSize <= 1) {
                    //当数据只有一个的时候，隐藏修改按钮，禁用点击
                    mIconModiftyDelivery.setVisibility(View.GONE);
                    mTvModifityDelivery.setVisibility(View.GONE);
                    mDeliveryLayout.setOnClickListener(null);
                } else {
                    mIconModiftyDelivery.setVisibility(View.VISIBLE);
                    mTvModifityDelivery.setVisibility(View.VISIBLE);
                    mDeliveryLayout.setOnClickListener(this);
                }

                dmPickupAddressEntryList = dmDeliveryWayComponent.getDmPickupAddressEntryList();

                for (int i = 0; i < listSize; i++) {
                    DmDeliveryWayBean bean = dmDeliveryWayBeans.get(i);
                    // Only type "2" entries are flagged for refresh; the list is stored back each
                    // time one is flagged so the component holds the flags.
                    if ("2".equalsIgnoreCase(bean.getDeliveryType())) {//地址需要实时刷新
                        bean.isRefresh = true;
                        dmDeliveryWayComponent.putDmDeliveryWayListLocal(dmDeliveryWayBeans);
                    } else {
                        bean.isRefresh = false;
                    }
                    // Entries with isDefault "true" are shown with isUserAction false, so no
                    // linked refresh fires; if several match, the last one stays shown and sets
                    // currentCheckI, and if none matches, nothing is shown and the watchers stay
                    // inactive.
                    if ("true".equals(bean.getIsDefault())) {//以后台返回默认的配送方式为准
                        // Set before switchDeliveryMethod, whose type comparison needs a non-null
                        // currentType.
                        currentType = bean.getDeliveryType();
                        currentWayName = bean.getTitle();
                        switchDeliveryMethod(bean, false);
                        currentCheckI = i;
                    }
                }
            }
        }
    }

    /**
     * Picks the fallback area code from a code list string: splits on ';', takes the first
     * segment, splits it on '|', and returns the trimmed second part only when there are exactly
     * two parts. For "A|12 ;B|34" it returns "12"; for "A|12|x", "" or null it returns "".
     */
    public String getDefaultCode(String code) {
        String s;
        if (TextUtils.isEmpty(code)) {
            s = "";
        } else {
            String[] content = code.split(";");
            int size = 0;
            if (content != null) {
                size = content.length;
            }
            if (size > 0) {
                String[] codeNum = content[0].split("\\|");
                if (codeNum != null && codeNum.length == 2) {
                    s = codeNum[1].trim();
                } else {
                    s = "";
                }
            } else {
                s = "";
            }
        }
        return s;
    }


    /**
     * Static, so it is shared by every instance of this holder; it holds the list index of the
     * default entry and gates the text watchers.
     */
    public static int currentCheckI = -1;

    /**
     * Fills the views for one delivery entry, then updates currentType, currentWayName and
     * isCurrentRefresh; isUserAction decides whether a change of type may notify the component.
     */
    public void switchDeliveryMethod(DmDeliveryWayBean deliveryWayBean, boolean isUserAction) {

        // A missing bean or empty delivery type returns at once, leaving the current display and
        // state untouched.
        if (deliveryWayBean == null || StringUtil.isNullOrEmpty(deliveryWayBean.getDeliveryType()))
            return;

        //设置文本
        deliveryTitleText.setText(deliveryWayBean.getTitle());
        if (StringUtils.isEmpty(deliveryWayBean.getDeliveryTip())) {
            mTvDeliveryTip.setVisibility(View.GONE);
        } else {
            mTvDeliveryTip.setVisibility(View.VISIBLE);
            mTvDeliveryTip.setText(deliveryWayBean.getDeliveryTip());//设置配送方式提示
        }
        // Type "4" shows the pickup row with fixed text, but only when a pickup list was supplied.
        if ("4".equalsIgnoreCase(deliveryWayBean.deliveryType) && dmPickupAddressEntryList != null) {
            mPickupLayout.setVisibility(View.VISIBLE);
            mTvPickupAddress.setText("查看取票地址");
        } else {
            mPickupLayout.setVisibility(View.GONE);
        }

        // All three blocks are hidden first so that only the branch chosen below makes its views
        // visible again.
        mAddAddressLayout.setVisibility(View.GONE);
        mContactsView.setVisibility(View.GONE);
        mAddressView.setVisibility(View.GONE);
        // Every type other than "2" gets the contact block; type "2" gets the shipping address and
        // fee block.
        if (!"2".equalsIgnoreCase(deliveryWayBean.deliveryType)) {
            mContactsView.setVisibility(View.VISIBLE);

            DmDeliveryWayBean.DmContactBean contactBean = deliveryWayBean.getDmContact();
            // getIsDisplay returns a Boolean; null counts as hidden.
            if (contactBean != null && contactBean.getIsDisplay() != null && contactBean.getIsDisplay()) {//联系人名字栏目
                // An empty name is filled from the saved purchaser name and written into the bean,
                // so the stored list carries it too.
                if (TextUtils.isEmpty(contactBean.getValue())) {
                    contactBean.setValue(DamaiShareperfence.getPurchaserName());
                }
                mContactNameLayout.setVisibility(View.VISIBLE);
                mTvContactName.setText(DmTextUtils.formatText(contactBean.getTitle()));
                // Setting the text fires the name watcher, which copies the value to the other
                // non-"2" entries once currentCheckI is set.
                mEditContactName.setText(DmTextUtils.formatText(contactBean.getValue()));
            } else {
                mContactNameLayout.setVisibility(View.GONE);
            }

            DmDeliveryWayBean.DmEmailBean email = deliveryWayBean.getDmEmail();
            if (email != null && email.getIsDisplay() != null && email.getIsDisplay()) {//邮箱联系栏目
                mContactEmailLayout.setVisibility(View.VISIBLE);
                mTvContactEmail.setText(DmTextUtils.formatText(email.getTitle()));
                mEditContactEmail.setText(DmTextUtils.formatText(email.getValue()));
            } else {
                mContactEmailLayout.setVisibility(View.GONE);
            }

            DmDeliveryWayBean.DmPhoneBean phoneBean = deliveryWayBean.getDmPhone();
            if (phoneBean != null && phoneBean.getIsDisplay() != null && phoneBean.getIsDisplay()) {//手机号联系栏目
                mContactPhoneLayout.setVisibility(View.VISIBLE);
                // An empty phone number is filled from the saved purchaser phone, the same way as
                // the name.
                if (TextUtils.isEmpty(phoneBean.getValue())) {
                    phoneBean.setValue(DamaiShareperfence.getPurchaserPhone());
                }
                //区号修改
                mIconPhoneTax.setTag(phoneBean);
                mTvContactTax.setTag(phoneBean);

                // Area-code fallback: the bean's own selection, then the saved purchaser code,
                // then the first code in the bean's code list. With no saved code and code
                // "A|12;B|34", the field shows "12".
                if (TextUtils.isEmpty(phoneBean.getSelectCode())) {
                    phoneBean.setSelectCode(DamaiShareperfence.getPurchaserPhoneCode());
                }

                if (TextUtils.isEmpty(phoneBean.getSelectCode())) {
                    phoneBean.setSelectCode(getDefaultCode(phoneBean.getCode()));
                }


                mTvContactTax.setText(phoneBean.getSelectCode());
                mIconPhoneTax.setText(context.getString(R.string.iconfont_xiajiantou12));

                mTvContactPhone.setText(DmTextUtils.formatText(phoneBean.getTitle()));
                mEditContactPhone.setText(DmTextUtils.formatText(phoneBean.getValue()));

                // Loads the phone bean's icon into the contact picker image, with a local drawable
                // used if loading fails.
                DMImageLoader.instance().load(deliveryWayBean.getDmPhone().getIcon()).error(R.drawable.icon_goupiaoren).into(mIconContactSwitch);
            } else {
                mContactPhoneLayout.setVisibility(View.GONE);
            }


        } else {
            DmDeliveryWayBean.DmShippingAddressBean addressBean = deliveryWayBean.getDmShippingAddress();
            // The address part is skipped when the address bean is missing or not marked for
            // display, which leaves both address views hidden.
            if (addressBean != null && addressBean.getIsDisplay() != null && addressBean.getIsDisplay()) {//有配送地址
                // Without both an address detail and an address id, the add-address prompt is
                // shown instead of the address.
                if (TextUtils.isEmpty(addressBean.getAddressDetail()) ||
                        StringUtils.isEmpty(addressBean.getAddressId())) {//添加收货地址的情况
                    mAddressView.setVisibility(View.GONE);
                    mAddAddressLayout.setVisibility(View.VISIBLE);
                    mTvAddAddress.setText(deliveryWayBean.getDmShippingAddress().getAddAddressTip());//添加地址文案
                    //点击时跳转地址页添加地址
                    mAddAddressLayout.setTag(deliveryWayBean);
                } else {//有地址的情况下
                    mAddAddressLayout.setVisibility(View.GONE);
                    mAddressView.setVisibility(View.VISIBLE);
                    //设置地址信息
                    mTvAddressNameDetail.setText(deliveryWayBean.getDmShippingAddress().getName());
                    mTvAddressPhoneDetail.setText(deliveryWayBean.getDmShippingAddress().getPhone());
                    mTvAddress.setText(deliveryWayBean.getDmShippingAddress().getTitle());
                    mTvAddressDetail.setText(deliveryWayBean.getDmShippingAddress().getAddressDetail());
                    //点击时跳转地址页跳转地址
                    mAddressLayout.setTag(deliveryWayBean);
                }
            }
            // The fee row shows currency followed by amount as one string, e.g. currency "¥" and
            // amount "10" give "¥10".
            if (deliveryWayBean.getDmPostFee() != null && deliveryWayBean.getDmPostFee().getIsDisplay()) {
                mLayoutAddressFeeLayout.setVisibility(View.VISIBLE);
                mTvAddressFee.setText(deliveryWayBean.getDmPostFee().getTitle());//设置配送费用文案
                mTvAddressFeePrice.setText(deliveryWayBean.getDmPostFee().getCurrency() + deliveryWayBean.getDmPostFee().getAmount());//设置配送费用
            } else {
                mLayoutAddressFeeLayout.setVisibility(View.GONE);
            }

        }

        // A linked refresh needs a user action, a different type from the one shown, and a refresh
        // flag on either the old or new entry. For example, going from type "1" to "2" (new flag
        // true) notifies, while "1" to "4" (both false) does not.
        if (null != dmDeliveryWayComponent && !currentType.equalsIgnoreCase(deliveryWayBean.getDeliveryType())//配送方式发生变化，需要进行联动刷新
                && isUserAction && (isCurrentRefresh || deliveryWayBean.isRefresh)) {//新老方式有一个需要刷新，才进行相应的刷新
            dmDeliveryWayComponent.notifyLinkageDelegate();
        }
        // State is updated only after the comparison above, which must see the previous entry's
        // values.
        isCurrentRefresh = deliveryWayBean.isRefresh;
        currentType = deliveryWayBean.getDeliveryType();
        currentWayName = deliveryWayBean.getTitle();
        // Stores the list back so values filled in above (saved name, phone, area code) stay with
        // the component.
        dmDeliveryWayComponent.putDmDeliveryWayListLocal(dmDeliveryWayBeans);//更改了重新存入
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; each branch opens a different page.
        int i = v.getId();
        if (i == R.id.ll_add_address) {
            //埋点
            UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getAddDeliveryWayAddressClickBuilder(projectId));
            //跳转添加地址
            Bundle bundle = new Bundle();
            // Opens the add-address page with key_operation 1 for a result under request code 37,
            // the same code the address-list branch uses.
            bundle.putInt("key_operation", 1);
            DMNav.from(context)
                    .withExtras(bundle)
                    .forResult(37)
                    .toUri(NavUri.page("addaddress"));
        } else if (i == R.id.rl_delivery_switch) {
            Bundle bundle = new Bundle();
            // The list page gets the current type, its refresh flag and the full list in one
            // serializable wrapper, and answers under request code 41.
            DmDeliveryWayList data = new DmDeliveryWayList();
            data.currentType = currentType;
            data.isCurrentRefresh = isCurrentRefresh;
            data.dmDeliveryWayBeans = dmDeliveryWayBeans;
            bundle.putSerializable("data", data);
            //埋点
            UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getDeliveryWayClickBuilder(context, currentWayName));
            //执行跳转
            DMNav.from(context)
                    .withExtras(bundle)
                    .forResult(41)
                    .toUri(NavUri.page("purchase_delivery_list"));
        } else if (i == R.id.layout_pickup_address) {
            //埋点
            UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getPickupClickBuilder(context));
            //跳转到地址页面
            Bundle bundle = new Bundle();
            // The pickup list is wrapped in a serializable bean and opened without asking for a
            // result.
            DmPickupAddressBean dmPickupAddressBean = new DmPickupAddressBean();
            dmPickupAddressBean.dmPickupAddressEntryList = dmPickupAddressEntryList;
            bundle.putSerializable("dm_pickup_address", dmPickupAddressBean);
            DMNav.from(context)
                    .withExtras(bundle)
                    .toUri("damai://purchase_pickup_address_list");

        } else if (i == R.id.ll_address) {
            //跳转地址
            DmDeliveryWayBean dmDeliveryWayBean = (DmDeliveryWayBean) v.getTag();
            if (null != dmDeliveryWayBean && null != dmDeliveryWayBean.getDmShippingAddress()) {
                //点击修改地址按钮时的埋点
                UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getSelectDeliveryWayAddressClickBuilder(projectId));

                Bundle bundle = new Bundle();
                // Passes the shown address id so the list page can mark it; the result comes back
                // under request code 37.
                bundle.putString("dm_bundle_address_id", dmDeliveryWayBean.getDmShippingAddress().addressId);
                DMNav.from(context)
                        .withExtras(bundle)
                        .forResult(37)
                        .toUri("damai://purchase_address_list");
            }
        } else if (i == R.id.iv_contract) {//读取系统联系人
            // Requires the context to be an Activity; asks for READ_CONTACTS and, only when it is
            // granted, opens the system contact picker with request code 39.
            PermissionUtil.askPermission((Activity) context, false, "android.permission.READ_CONTACTS"
                    , "才能快速填写手机号～", new OnGrantListener() {
                        @Override
                        public void onGranted() {
                            SystemContactsUtil.startSystemContactActivity((Activity) context, 39);
                        }
                    });

        } else if (i == R.id.text_tax || i == R.id.icon_tax) {
            // The tag holds the phone bean set in switchDeliveryMethod; its selected code and full
            // code string are sent to the code list page, which answers under request code 48.
            DmDeliveryWayBean.DmPhoneBean phoneBean = (DmDeliveryWayBean.DmPhoneBean) v.getTag();
            if (null != phoneBean) {
                Bundle bundle = new Bundle();
                bundle.putString("selectCode", phoneBean.getSelectCode());
                bundle.putString("code", phoneBean.getCode());
                DMNav.from(context)
                        .withExtras(bundle)
                        .forResult(48)
                        .toUri(NavUri.page("purchase_code_list"));
            }

        }
    }

}
