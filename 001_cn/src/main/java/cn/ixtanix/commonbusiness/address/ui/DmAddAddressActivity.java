/*
 * Lets a user enter or edit a shipping address (consignee name, phone, a province/city/county
 * region, an optional street and a detail line) and sends it through the presenter as an add or a
 * modify request, chosen by the operation type in the launching intent. Region and street are
 * picked in one shared PopupWindow whose content is swapped between two selector views. Each
 * level's children are requested from the presenter and come back in
 * onRetrieveDivisionChildrenSuccess, routed by the level number that was sent. While a popup is
 * open, browsing changes only the mCur* beans; the mSelected* beans, which the save request reads,
 * change only on confirmation, and dismissal clears the mCur* copies. Saving needs a stored login
 * key, and a successful save returns the address to the caller and finishes.
 */
package cn.ixtanix.commonbusiness.address.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.address.bean.AddAddressResultBean;
import cn.ixtanix.commonbusiness.address.bean.AddressBean;
import cn.ixtanix.commonbusiness.address.bean.DivisionBean;
import cn.ixtanix.commonbusiness.address.bean.DivisionListBean;
import cn.ixtanix.commonbusiness.address.contract.AddAddressContract;
import cn.ixtanix.commonbusiness.address.model.AddAddressModel;
import cn.ixtanix.commonbusiness.address.presenter.AddAddressPresenter;
import cn.ixtanix.commonbusiness.address.ut.AddAddressUTHelper;
import cn.ixtanix.commonbusiness.address.view.AddressDivisionSelectView;
import cn.ixtanix.commonbusiness.address.view.AddressStreetSelectView;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.util.SystemContactsUtil;
import cn.ixtanix.login.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DmAddAddressActivity extends DamaiBaseActivity<AddAddressPresenter, AddAddressModel>
                                            implements AddAddressContract.View {

    /**
     * Intent extra keys read in initIntentData: the int operation type (one of the two
     * TYPE_OPERATION_ values) and the Parcelable AddressBean used to prefill the form when
     * modifying.
     */
    public static final String KEY_OPERATION_ADDRESS = "key_operation";
    public static final String KEY_MODIFIED_ADDRESS_DATA = "key_modified_address";
    public static final int TYPE_OPERATION_ADD = 1;
    public static final int TYPE_OPERATION_MODIFY = 2;

    /**
     * County code that, when stored on an edited address, means there is no county;
     * initModifyAddressData then leaves mSelectedCountyBean null.
     */
    private static final String NON_DIVISION_CODE = "-1";

    /**
     * Level numbers sent with each division request and received back as the type argument of
     * onRetrieveDivisionChildrenSuccess, where processRetrievedDivisionData uses them to pick
     * which list the response fills.
     */
    private static final int LEVEL_PROVINCE = 2;
    private static final int LEVEL_CITY = 3;
    private static final int LEVEL_COUNTY = 4;
    private static final int LEVEL_STREET = 5;

    /**
     * Selects which selector view initAddressSelectPopupWindow installs as the shared popup's
     * content.
     */
    private static final int TYPE_SELECT_PROVINCE_CITY_COUNTY = 1;
    private static final int TYPE_SELECT_STREET = 2;

    private int currentSaveState = 0; //判断保存按钮是否可以点击的状态标志

    /**
     * Bit weights, one per watched field, combined into currentSaveState by setCurrentSaveState:
     * name 1, phone 2, region 4, street 8, detail 16.
     */
    private int oneState = 1;
    private int twoState = 2;
    private int thirdState = 4;
    private int fourState = 8;
    private int fiveState = 16;

    /**
     * Mask of all five bits (1+2+4+8+16 = 31); the save button is enabled only when
     * currentSaveState contains every one of them.
     */
    private int changeState = 31;

    private EditText et_consignee_name;
    private EditText et_consignee_phone;

    private TextView tv_consignee_region;
    private TextView tv_consignee_street;
    private EditText et_consignee_detail_address;

    private RelativeLayout rl_consignee_region;
    private RelativeLayout rl_consignee_street;

    private Button bt_save;
    private ImageView iv_add_contact_icon;
    private LinearLayout ll_address_root;

    /**
     * Holds the KEY_OPERATION_ADDRESS extra, or 0 when the intent has no extras or no such key; 0
     * gives an empty title and makes a save send nothing.
     */
    private int mOperationType;
    /**
     * Address passed in for editing; it prefills the form and supplies the addressId for a modify
     * request, which is skipped if this is null.
     */
    private AddressBean mModifyAddressBean;

    /**
     * 弹出的PopupWindow在外层的容器view
     */
    private PopupWindow mAddressDivisionSelectPopupWindow;

    /**
     * 填写地址界面选择省市县的view
     */
    private AddressDivisionSelectView mSelectAddressDivisionView;
    /**
     * 填写地址界面选择街道的view
     */
    private AddressStreetSelectView mAddressStreetSelectView;

    /**
     * 已选择的省省份
     */
    private DivisionBean mSelectedProvinceBean;

    /**
     * 已选择的市
     */
    private DivisionBean mSelectedCityBean;

    /**
     * 已选择的县
     */
    private DivisionBean mSelectedCountyBean;

    /**
     * 已选择的街道
     */
    private DivisionBean mSelectedStreetBean;

    /**
     * 当前PopupWindow状态下的省份
     */
    private DivisionBean mCurProvinceDivisionBean;

    /**
     * 当前PopupWindow状态下的城市
     */
    private DivisionBean mCurCityDivisionBean;

    /**
     * 当前PopupWindow状态下的县区
     */
    private DivisionBean mCurCountyDivisionBean;

    /**
     * 当前PopupWindow状态下的街道
     */
    private DivisionBean mCurStreetDivisionBean;

    /**
     * Created in initListeners and attached in setupListeners; initView calls these in that order
     * so the listeners exist when they are attached.
     */
    private View.OnClickListener mOnSaveAddressClickListener;
    private View.OnClickListener mOnAddContactClickListener;
    private View.OnClickListener mOnConsigneeRegionClickListener;
    private View.OnClickListener mOnConsigneeStreetClickListener;

    /**
     * 选择地址界面时，获取的省数据
     */
    private List<DivisionBean> mProvinceDivisionList;

    /**
     * 选择地址界面时，获取的市数据
     */
    private List<DivisionBean> mCityDivisionList;

    /**
     * 选择地址界面时，获取的县数据
     */
    private List<DivisionBean> mCountyDivisionList;

    /**
     * 选择地址界面时，获取的街道数据
     */
    private List<DivisionBean> mStreetDivisionList;

    /**
     * CODE_REQUEST_CONTACT is passed both to the contact picker launch and to the permission
     * request, and is matched in onRequestPermissionsResult and onActivityResult;
     * CODE_REQUEST_LOGIN is matched in onActivityResult to retry the save after login.
     */
    private static final int CODE_REQUEST_CONTACT = 0x11; //读取联系人

    private static final int CODE_REQUEST_LOGIN = 0x12; //登录

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the intent extras before the base onCreate, so mOperationType and
        // mModifyAddressBean are already set when hooks such as setTitle and initView read them.
        initIntentData();

        super.onCreate(savedInstanceState);

        setDamaiUTKeyBuilder(AddAddressUTHelper.getInstance().getPageAddAddressBuilder());// 设置UT统计页面Builder
    }

    @Override
    public int getLayoutId() {
        return R.layout.dm_activity_add_address;
    }

    @Override
    public void initPresenter() {
        // Binds this view and the model to the presenter; the presenter answers through the add,
        // modify and division callbacks of this class.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Order matters: views are found first, then listeners are created and attached, and only
        // then are the fields filled, so the text watchers see the prefilled values and set their
        // bits; an edited address with all five fields filled therefore starts with the save
        // button enabled.
        initViews();
        initListeners();
        setupListeners();

        resetViewData();
        initModifyAddressData();

        // Fetches the province list up front, as the children of division id "1", so it is usually
        // cached in mProvinceDivisionList before the region popup first opens.
        executeDivisionDataRequest(LEVEL_PROVINCE, "1");
    }

    private void initIntentData() {
        // getExtras is null when the activity is started without extras; both fields then keep
        // their defaults (0 and null).
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOperationType = bundle.getInt(KEY_OPERATION_ADDRESS, 0);
            mModifyAddressBean = bundle.getParcelable(KEY_MODIFIED_ADDRESS_DATA);
        }
    }

    private void initModifyAddressData() {
        // Prefills the form from the address being edited and rebuilds the mSelected* beans from
        // its stored names and codes, so saving without reopening the pickers resends the same
        // divisions.
        if (mModifyAddressBean != null) {
            //收货人名称
            String consigneeName = mModifyAddressBean.getConsigneeName();
            if (!TextUtils.isEmpty(consigneeName)) {
                et_consignee_name.setText(consigneeName);
                et_consignee_name.setSelection(consigneeName.length());
            } else {
                et_consignee_name.setText("");
            }

            //收货人的手机号码
            String consigneePhone = mModifyAddressBean.getMobile();
            if (!TextUtils.isEmpty(consigneePhone)) {
                et_consignee_phone.setText(consigneePhone);
            } else {
                et_consignee_phone.setText("");
            }

            //收货人的省市县地址
            StringBuilder builder = new StringBuilder();
            String provinceName = mModifyAddressBean.getProvince();
            String provinceCode = mModifyAddressBean.getProvinceCode();
            // A province or city is restored only when both its name and its code are non-empty;
            // otherwise its mSelected bean stays null and a save fails the region check until the
            // user picks again.
            if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(provinceCode)) {
                builder.append(provinceName);
                mSelectedProvinceBean = new DivisionBean();
                mSelectedProvinceBean.setDivisionName(provinceName);
                mSelectedProvinceBean.setDivisionId(provinceCode);

                // Besides the id and name, the bean also takes the address's second code and name
                // pair from the getDm* getters.
                mSelectedProvinceBean.setDamaiDivisionId(mModifyAddressBean.getDmProvinceCode());
                mSelectedProvinceBean.setDamaiDivisionName(mModifyAddressBean.getDmProvince());
            } else {
                builder.append("");
            }

            String cityName = mModifyAddressBean.getCity();
            String cityCode = mModifyAddressBean.getCityCode();
            if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityCode)) {
                builder.append(cityName);
                mSelectedCityBean = new DivisionBean();
                mSelectedCityBean.setDivisionId(cityCode);
                mSelectedCityBean.setDivisionName(cityName);

                mSelectedCityBean.setDamaiDivisionId(mModifyAddressBean.getDmCityCode());
                mSelectedCityBean.setDamaiDivisionName(mModifyAddressBean.getDmCity());
            } else {
                builder.append("");
            }

            String countyName = mModifyAddressBean.getCounty();
            String countyCode = mModifyAddressBean.getCountyCode();
            // The county is dropped when its code is empty or NON_DIVISION_CODE, or when its name
            // equals the city name; the street then cannot be restored either.
            if (!TextUtils.isEmpty(countyName) && !StringUtil.isNullOrEmpty(countyCode)
                    && !NON_DIVISION_CODE.equals(countyCode) && !countyName.equals(cityName)) {
                builder.append(countyName);
                mSelectedCountyBean = new DivisionBean();
                mSelectedCountyBean.setDivisionId(countyCode);
                mSelectedCountyBean.setDivisionName(countyName);

                mSelectedCountyBean.setDamaiDivisionId(mModifyAddressBean.getDmCountyCode());
                mSelectedCountyBean.setDamaiDivisionName(mModifyAddressBean.getDmCounty());
            } else {
                builder.append("");
            }

            // The parts are joined with no separator: province "P", city "C" and county "D" give
            // the region text "PCD", while county "C" would be dropped and give "PC".
            String division = builder.toString();
            if (!TextUtils.isEmpty(division)) {
                tv_consignee_region.setText(division);
            } else {
                tv_consignee_region.setText("");
            }

            //街道
            String streetName = mModifyAddressBean.getStreet();
            String streetCode = mModifyAddressBean.getStreetCode();
            // A street is restored only under a restored county, and its code is copied even if
            // empty; without a county the street row stays blank and its click handler does
            // nothing.
            if (mSelectedCountyBean != null && !TextUtils.isEmpty(streetName)) {
                mSelectedStreetBean = new DivisionBean();
                mSelectedStreetBean.setDivisionId(streetCode);
                mSelectedStreetBean.setDivisionName(streetName);
                tv_consignee_street.setText(streetName);
            } else {
                tv_consignee_street.setText("");
            }

            //详细地址
            String detailAddress = mModifyAddressBean.getAddressDetail();
            if (!TextUtils.isEmpty(detailAddress)) {
                et_consignee_detail_address.setText(detailAddress);
            } else {
                et_consignee_detail_address.setText("");
            }
        } else {
            // With no address to edit the form is cleared; resetViewData has already run in
            // initView, so this pass changes nothing visible.
            resetViewData();
        }
    }

    private void resetViewData() {
        // Each setText runs the CurrentTextWatcher already attached to that field, clearing its
        // bit in currentSaveState.
        et_consignee_name.setText("");
        et_consignee_phone.setText("");

        tv_consignee_region.setText("");
        tv_consignee_street.setText("");
        et_consignee_detail_address.setText("");
    }

    private void initViews() {
        ll_address_root = findViewById(R.id.ll_address_root);
        et_consignee_name = findViewById(R.id.et_consignee_name);
        iv_add_contact_icon = findViewById(R.id.iv_add_contact_icon);
        et_consignee_phone = findViewById(R.id.et_consignee_phone);
        rl_consignee_region = findViewById(R.id.rl_consignee_region);
        tv_consignee_region = findViewById(R.id.tv_consignee_region);
        rl_consignee_street = findViewById(R.id.rl_consignee_street);
        tv_consignee_street = findViewById(R.id.tv_consignee_street);
        et_consignee_detail_address = findViewById(R.id.et_consignee_detail_address);
        bt_save = findViewById(R.id.bt_save);
        // The button starts disabled and is enabled only through setCurrentSaveState once all five
        // fields have text.
        setButtonEnabled(false);
    }

    /**
     * @param enable
     * desc:设置保存按钮的enable,true时 置透明度为1，false时 置透明度为0.4
     */
    private void setButtonEnabled(Boolean enable) {
        if (!enable) {
            bt_save.setAlpha((float) 0.4);
        } else {
            bt_save.setAlpha(1);
        }
        bt_save.setEnabled(enable);
    }

    private void initListeners() {
        mOnSaveAddressClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the login check and validation first, then hides the soft keyboard;
                // validation problems appear as toasts.
                executeSaveShippingAddressRequest();

                DevicesUtil.hideSoftInputWindow(DmAddAddressActivity.this);
            }
        };

        mOnAddContactClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission the picker opens at once; otherwise permission is requested with
                // the same request code, and onRequestPermissionsResult opens the picker if it is
                // granted.
                if (SystemContactsUtil.hasReadContactPermission(DmAddAddressActivity.this)) { //判断是否有系统读取联系人的权限
                    SystemContactsUtil.startSystemContactActivity(DmAddAddressActivity.this, CODE_REQUEST_CONTACT);
                } else {
                    SystemContactsUtil.applyReadContactPermission(DmAddAddressActivity.this, CODE_REQUEST_CONTACT);
                }
            }
        };

        mOnConsigneeRegionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectAddressDivisionsView();
            }
        };

        mOnConsigneeStreetClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The street row does nothing until a county is selected, because streets are
                // requested as children of mSelectedCountyBean.
                if (mSelectedCountyBean != null) {
                    showSelectAddressStreetDivisionView();
                }
            }
        };
    }

    private void setupListeners() {
        bt_save.setOnClickListener(mOnSaveAddressClickListener);
        iv_add_contact_icon.setOnClickListener(mOnAddContactClickListener);
        rl_consignee_region.setOnClickListener(mOnConsigneeRegionClickListener);
        rl_consignee_street.setOnClickListener(mOnConsigneeStreetClickListener);

        // Each field gets its own watcher carrying its bit weight. Example: name and phone filled
        // gives 1|2 = 3, button disabled; adding region, street and detail reaches 31 and enables
        // it; clearing the street drops it to 23 and disables it again.
        et_consignee_name.addTextChangedListener(new CurrentTextWatcher(oneState));
        et_consignee_phone.addTextChangedListener(new CurrentTextWatcher(twoState));
        tv_consignee_region.addTextChangedListener(new CurrentTextWatcher(thirdState));
        tv_consignee_street.addTextChangedListener(new CurrentTextWatcher(fourState));
        et_consignee_detail_address.addTextChangedListener(new CurrentTextWatcher(fiveState));
    }

    /**
     * 设置保存按钮状态
     * @param str 编辑框内容
     * @param state 权值，每个编辑框设置不同的值
     */
    private void setCurrentSaveState(String str, int state) {
        // Only emptiness counts here: a field holding only spaces still sets its bit, and
        // validateInputAddressData rejects it later.
        if (TextUtils.isEmpty(str)) {
            // A field that turns non-empty sets its bit. On empty, the bit is cleared, whatever
            // its previous value.
            currentSaveState &= ~state;
        } else {
            currentSaveState |= state;
        }

        if ((currentSaveState & changeState) == changeState) {
            setButtonEnabled(true);
        } else {
            setButtonEnabled(false);
        }
    }

    /**
     * 监听编辑框text改变
     */
    class CurrentTextWatcher implements TextWatcher {
        /**
         * Bit weight this watcher reports; only afterTextChanged acts, the other two callbacks are
         * empty.
         */
        private int state = 0;

        public CurrentTextWatcher(int state) {
            this.state = state;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            setCurrentSaveState(s.toString(), state);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case CODE_REQUEST_CONTACT:
                // An empty grantResults array, as from a cancelled request, is treated as a denial
                // and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SystemContactsUtil.startSystemContactActivity(this, CODE_REQUEST_CONTACT);
                } else {
                    ToastUtil.getInstance().showToast(this, "你已拒绝访问权限，需要开启权限后才能使用");
                }
                break;
            default:
        }
    }

    private void showSelectAddressDivisionsView() {
        // Returns while the shared popup is already showing, so a second tap cannot swap its
        // content.
        if (mAddressDivisionSelectPopupWindow != null && mAddressDivisionSelectPopupWindow.isShowing()) {
            return;
        }

        // Seeds the working copies from the confirmed selection; browsing changes only these until
        // onDivisionsSelected commits them, and the dismiss listener clears them.
        mCurProvinceDivisionBean = mSelectedProvinceBean;
        mCurCityDivisionBean = mSelectedCityBean;
        mCurCountyDivisionBean = mSelectedCountyBean;

        initAddressSelectPopupWindow(TYPE_SELECT_PROVINCE_CITY_COUNTY);

        // Uses the cached province list when present; otherwise requests it, and
        // updatePopWindowProvinceDivisionList fills the view when the response arrives, after the
        // popup is already showing.
        if (mProvinceDivisionList != null && mProvinceDivisionList.size() > 0) {
            mSelectAddressDivisionView.setProvinceList(mProvinceDivisionList, mSelectedProvinceBean);
        } else {
            executeDivisionDataRequest(LEVEL_PROVINCE, "1");
        }

        showAddressSelectPopupWindow();
    }

    private void showSelectAddressStreetDivisionView() {
        if (mAddressDivisionSelectPopupWindow != null && mAddressDivisionSelectPopupWindow.isShowing()) {
            return;
        }

        // Precondition: mSelectedCountyBean is non-null, which the street row's click handler
        // checks; it is dereferenced below when no street list is cached.
        mCurStreetDivisionBean = mSelectedStreetBean;

        initAddressSelectPopupWindow(TYPE_SELECT_STREET);

        // The street list is empty after any county change, because updateSelectedCountyDivision
        // and resetStreetDivisionData replace it, so a new county always triggers a fresh request
        // here.
        if (mStreetDivisionList != null && mStreetDivisionList.size() > 0) {
            mAddressStreetSelectView.setStreetDivisionList(mStreetDivisionList, mCurStreetDivisionBean);
        } else {
            executeDivisionDataRequest(LEVEL_STREET, mSelectedCountyBean.getDivisionId());
        }

        showAddressSelectPopupWindow();
    }

    private void showAddressSelectPopupWindow() {
        // Hides the keyboard first, then anchors the popup to the root layout with bottom-center
        // gravity, using the root's on-screen x and its on-screen top minus
        // getPopupWindowOffsetY() as y.
        DevicesUtil.hideSoftInputWindow(this);

        int [] location = new int[2];
        ll_address_root.getLocationOnScreen(location);
        mAddressDivisionSelectPopupWindow.showAtLocation(ll_address_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                location[0], location[1] - getPopupWindowOffsetY());
    }

    private void hideAddressSelectPopupWindow() {
        // Does nothing when the popup was never created or is already hidden; a real dismissal
        // fires the listener that clears the mCur* beans.
        if (mAddressDivisionSelectPopupWindow != null && mAddressDivisionSelectPopupWindow.isShowing()) {
            mAddressDivisionSelectPopupWindow.dismiss();
        }
    }

    private void initAddressSelectPopupWindow(int type) {
        // The window is built once and reused for both selectors; only its content view changes
        // per call.
        if (mAddressDivisionSelectPopupWindow == null) {
            mAddressDivisionSelectPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Focusable and outside-touchable with a background drawable, so a tap outside or the
            // back key dismisses it, which runs resetCurDivisions.
            mAddressDivisionSelectPopupWindow.setFocusable(true);
            mAddressDivisionSelectPopupWindow.setTouchable(true);
            mAddressDivisionSelectPopupWindow.setOutsideTouchable(true);
            mAddressDivisionSelectPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
            mAddressDivisionSelectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetCurDivisions();
                }
            });
        }

        // Each selector view is created once and then reused, keeping its listeners and the lists
        // last pushed into it.
        switch (type) {
            case TYPE_SELECT_PROVINCE_CITY_COUNTY:
                initProvinceCityCountySelectView();
                mAddressDivisionSelectPopupWindow.setContentView(mSelectAddressDivisionView);
                break;
            case TYPE_SELECT_STREET:
                initStreetSelectView();
                mAddressDivisionSelectPopupWindow.setContentView(mAddressStreetSelectView);
                break;
            default:
        }
    }

    /**
     * Returns the display height in pixels, used as the vertical offset in
     * showAddressSelectPopupWindow.
     */
    private int getPopupWindowOffsetY() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * Runs on every dismissal, including after a confirmed selection, so a division list that
     * arrives later is pushed to its view with a null current bean.
     */
    private void resetCurDivisions() {
        mCurProvinceDivisionBean = null;
        mCurCityDivisionBean = null;
        mCurCountyDivisionBean = null;
        mCurStreetDivisionBean = null;
    }

    private void initProvinceCityCountySelectView() {
        if (mSelectAddressDivisionView == null) {
            // A click on the view itself and a click on its cancel button both close the popup
            // without committing anything.
            mSelectAddressDivisionView = new AddressDivisionSelectView(this);

            mSelectAddressDivisionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAddressSelectPopupWindow();
                }
            });

            mSelectAddressDivisionView.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAddressSelectPopupWindow();
                }
            });

            // Browsing callbacks: each moves the mCur* bean for its level and requests the next
            // level down; null choices are ignored.
            mSelectAddressDivisionView.setOnProvinceDivisionChangedListener(new AddressDivisionSelectView.OnProvinceDivisionChangedListener() {
                @Override
                public void onProvinceDivisionChanged(DivisionBean province) {
                    if (province != null) {
                        updateSelectedProvinceDivision(province);
                    }
                }
            });

            mSelectAddressDivisionView.setOnCityDivisionChangedListener(new AddressDivisionSelectView.OnCityDivisionChangedListener() {
                @Override
                public void onCityDivisionChanged(DivisionBean city) {
                    if (city != null) {
                        updateSelectedCityDivision(city);
                    }
                }
            });

            mSelectAddressDivisionView.setOnCountyDivisionChangedListener(new AddressDivisionSelectView.OnCountyDivisionChangedListener() {
                @Override
                public void onCountyDivisionChanged(DivisionBean county) {
                    if (county != null) {
                        updateSelectedCountyDivision(county);
                    }
                }
            });

            // Confirm callback: province and city are required, the city's parentId must equal the
            // province id, and a county, which may be null, must have the city id as its parentId;
            // any failure returns silently with the popup still open.
            mSelectAddressDivisionView.setOnDivisionsSelectedListener(new AddressDivisionSelectView.OnProvinceCityCountySelectedListener() {
                @Override
                public void onDivisionsSelected(DivisionBean province, DivisionBean city, DivisionBean county) {
                    if (province == null || city == null) {
                        return;
                    } else if (!isValidProvinceCity(province, city)) {
                        return;
                    } else {
                        if (county != null && !isValidCityCounty(city, county)) {
                            return;
                        }
                    }

                    // Must run before updateSelectedProvinceCityCounty, because it compares the
                    // new county with the previous mSelectedCountyBean to decide whether the
                    // chosen street still applies.
                    updateStreetBySelectedCounty(county); //更新街道信息,如果县级改变，重置街道

                    // 更新已选择的省 市 县
                    updateSelectedProvinceCityCounty(province, city, county);
                    hideAddressSelectPopupWindow();
                }
            });
        }
    }

    /**
     * Returns true only when both ids and the city's parentId are non-empty and the parentId
     * equals the province id; for example, a city whose parentId is "P1" passes only under a
     * province whose id is "P1".
     */
    private boolean isValidProvinceCity(DivisionBean province, DivisionBean city) {
        String provinceId = province.getDivisionId();
        String cityId = city.getDivisionId();
        String cityParentId = city.getParentId();

        if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityParentId)) {
            return false;
        }

        if (!cityParentId.equals(provinceId)) {
            return false;
        }

        return true;
    }

    /**
     * Same check one level down: the county's parentId must be non-empty and equal the city id.
     */
    private boolean isValidCityCounty(DivisionBean city, DivisionBean county) {
        String cityId = city.getDivisionId();
        String countyId = county.getDivisionId();
        String countyParentId = county.getParentId();

        if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(countyId) || TextUtils.isEmpty(countyParentId)) {
            return false;
        }
        if (!countyParentId.equals(cityId)) {
            return false;
        }

        return true;
    }

    /**
     * A different province, or no current one, clears city and county, pushes empty city and
     * county lists so the view shows empty columns, and requests the new province's cities.
     * Choosing the same province again refetches only when the city list is missing or empty.
     */
    private void updateSelectedProvinceDivision(DivisionBean province) {
        if (!isSameDivision(mCurProvinceDivisionBean, province)) {
            mCurProvinceDivisionBean = province;
            mCurCityDivisionBean = null;
            mCurCountyDivisionBean = null;

            mCityDivisionList = new ArrayList<>();
            mCountyDivisionList = new ArrayList<>();

            mSelectAddressDivisionView.setCityList(mCityDivisionList, mCurCityDivisionBean);
            mSelectAddressDivisionView.setCountyList(mCountyDivisionList, mCurCountyDivisionBean);

            executeDivisionDataRequest(LEVEL_CITY, mCurProvinceDivisionBean.getDivisionId());
        } else {
            if (mCityDivisionList == null || mCityDivisionList.isEmpty()) {
                executeDivisionDataRequest(LEVEL_CITY, mCurProvinceDivisionBean.getDivisionId());
            }
        }
    }

    /**
     * Same pattern for cities: a new city clears the county and its list and requests counties,
     * while the same city refetches only when no counties are cached.
     */
    private void updateSelectedCityDivision(DivisionBean city) {
        if (!isSameDivision(mCurCityDivisionBean, city)) {
            mCurCityDivisionBean = city;
            mCurCountyDivisionBean = null;

            mCountyDivisionList = new ArrayList<>();
            mSelectAddressDivisionView.setCountyList(mCountyDivisionList, mCurCountyDivisionBean);

            executeDivisionDataRequest(LEVEL_COUNTY, mCurCityDivisionBean.getDivisionId());
        } else {
            if (mCountyDivisionList == null || mCountyDivisionList.isEmpty()) {
                executeDivisionDataRequest(LEVEL_COUNTY, mCurCityDivisionBean.getDivisionId());
            }
        }
    }

    /**
     * No request is made here: a county change only clears the working street and empties
     * mStreetDivisionList, so the street popup fetches streets when it next opens.
     */
    private void updateSelectedCountyDivision(DivisionBean county) {
        if (!isSameDivision(mCurCountyDivisionBean, county)) {
            mCurCountyDivisionBean = county;
            mCurStreetDivisionBean = null;

            mStreetDivisionList = new ArrayList<>();
        }
    }

    /**
     * Returns false when there is no current division or its id is empty, so callers treat that as
     * a change and refetch; selectedDivision must be non-null, which the listeners check.
     */
    private boolean isSameDivision(DivisionBean curDivision, DivisionBean selectedDivision) {
        if (curDivision != null) {
            String curDivisionId = curDivision.getDivisionId();
            if (!TextUtils.isEmpty(curDivisionId)) {
                String selectedDivisionId = selectedDivision.getDivisionId();
                if (curDivisionId.equals(selectedDivisionId)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void initStreetSelectView() {
        if (mAddressStreetSelectView == null) {
            mAddressStreetSelectView = new AddressStreetSelectView(this);

            mAddressStreetSelectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAddressSelectPopupWindow();
                }
            });

            mAddressStreetSelectView.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAddressSelectPopupWindow();
                }
            });

            // A street is accepted only if its parentId equals the selected county's id; a null
            // street, an empty parentId or a mismatch is ignored and the popup stays open.
            // Acceptance sets mSelectedStreetBean directly, as streets have no separate confirm
            // step.
            mAddressStreetSelectView.setOnStreetDivisionSelectedListener(new AddressStreetSelectView.OnStreetDivisionSelectedListener() {
                @Override
                public void onStreetDivisionSelected(DivisionBean streetDivision) {
                    if (streetDivision != null) {
                        String streetParentId = streetDivision.getParentId();
                        if (!TextUtils.isEmpty(streetParentId)) {
                            if (streetParentId.equals(mSelectedCountyBean.getDivisionId())) {
                                //县级选择后才有街道列表,街道选择跟随县级变化而变化
                                mSelectedStreetBean = streetDivision;

                                String streetName = mSelectedStreetBean.getDivisionName();
                                if (!TextUtils.isEmpty(streetName)) {
                                    tv_consignee_street.setText(streetName);
                                } else {
                                    tv_consignee_street.setText("");
                                }
                                hideAddressSelectPopupWindow();
                            }
                        }
                    }
                }
            });

            // Tracks the street currently chosen in the selector, which is passed along when a
            // street list arrives while the popup is open; a null value is stored as is.
            mAddressStreetSelectView.setOnStreetDivisionChangedListener(new AddressStreetSelectView.OnStreetDivisionChangedListener() {
                @Override
                public void onStreetDivisionChanged(DivisionBean streetDivision) {
                    mCurStreetDivisionBean = streetDivision;
                }
            });
        }
    }

    /**
     * Clears the chosen street when the new county is null (with a toast), when no county was
     * chosen before, or when the county id changed; the street is kept only when the same county
     * is confirmed again.
     */
    private void updateStreetBySelectedCounty(DivisionBean county) {
        if (county == null) {
            resetStreetDivisionData();
            ToastUtil.getInstance().showToast(this, "暂无街道地址");
        } else {
            if (mSelectedCountyBean == null) {
                resetStreetDivisionData();
            } else {
                if (!mSelectedCountyBean.getDivisionId().equals(county.getDivisionId())) {
                    resetStreetDivisionData();
                }
            }
        }
    }

    private void resetStreetDivisionData() {
        // Clearing the text also clears the street bit in currentSaveState, so the save button
        // stays disabled until a street is picked.
        tv_consignee_street.setText("");
        mStreetDivisionList = new ArrayList<>();
        mSelectedStreetBean = null;

        // The street view does not exist yet if the street popup has never been opened.
        if (mAddressStreetSelectView != null) {
            mAddressStreetSelectView.setStreetDivisionList(mStreetDivisionList, mSelectedStreetBean);
        }
    }

    private void updateSelectedProvinceCityCounty(DivisionBean province, DivisionBean city, DivisionBean county) {
        // Commits the confirmed choice and rebuilds the region text; a null county stored here
        // makes the street row inert until a county is chosen again.
        mSelectedProvinceBean = province;
        mSelectedCityBean = city;
        mSelectedCountyBean = county;

        if (mSelectedProvinceBean != null && mSelectedCityBean != null) {
            String provinceName = mSelectedProvinceBean.getDivisionName();
            String cityName = mSelectedCityBean.getDivisionName();

            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(provinceName)) {
                builder.append(provinceName);
            } else {
                builder.append("");
            }

            if (!TextUtils.isEmpty(cityName)) {
                builder.append(cityName);
            } else {
                builder.append("");
            }

            // The county name is left out when it is empty or equals the city name, matching
            // initModifyAddressData: province "P", city "C", county "C" shows "PC".
            if (mSelectedCountyBean != null) {
                String countyName = mSelectedCountyBean.getDivisionName();
                if (!TextUtils.isEmpty(countyName)) {
                    if (!countyName.equals(cityName)) {
                        //如果县级和市相同 ，不显示县级
                        builder.append(countyName);
                    } else {
                        builder.append("");
                    }
                } else {
                    builder.append("");
                }
            } else {
                builder.append("");
            }

            String divisions = builder.toString();
            if (!TextUtils.isEmpty(divisions)) {
                tv_consignee_region.setText(divisions);
            } else {
                tv_consignee_region.setText("");
            }
        } else {
            tv_consignee_region.setText("");
        }
    }

    private void executeDivisionDataRequest(final int type, final String divisionId) {
        // Only the parent division id goes into the request; type is passed to the presenter
        // separately, and the type argument of onRetrieveDivisionChildrenSuccess is what
        // processRetrievedDivisionData routes on.
        HashMap<String, String> params = new HashMap<>();
        params.put("divisionId", divisionId);

        mPresenter.getDivisionChildren(type, params);
    }

    private void executeSaveShippingAddressRequest() {
        // Only checks that a login key is stored; without one it opens login, and a RESULT_OK from
        // login re-enters this method from onActivityResult.
        String loginKey = DamaiShareperfence.getLoginKey();
        if (!TextUtils.isEmpty(loginKey)) {
            validateInputAddressData();
        } else {
            startLoginActivityForResult();
        }
    }

    private void startLoginActivityForResult() {
        LoginManager.getInstance().notifyLoginForResult(this, new Intent(), CODE_REQUEST_LOGIN);
    }

    private void validateInputAddressData() {
        // Validates the fields in screen order and stops at the first problem with a toast, so at
        // most one message shows and nothing is sent; on success params holds the login key,
        // contact, division codes and names, and the detail line.
        HashMap<String, String> params = new HashMap<>();

        params.put("loginKey", DamaiShareperfence.getLoginKey());

        //收货人名称
        String consigneeName = et_consignee_name.getText().toString();
        // Rejects empty and whitespace-only names; an accepted name is sent as typed, untrimmed.
        if (!TextUtils.isEmpty(consigneeName) && !isBlankStr(consigneeName)
                && !TextUtils.isEmpty(consigneeName.trim())) {
            params.put("consigneeName", consigneeName);
        } else {
            ToastUtil.getInstance().showToast(this,
                    getResources().getString(R.string.common_business_str_hint_input_consignee_name));
            return;
        }

        //手机号
        String consigneePhone = et_consignee_phone.getText().toString();
        if (!TextUtils.isEmpty(consigneePhone) && !isBlankStr(consigneePhone)
                && !TextUtils.isEmpty(consigneePhone.trim())) {
            // Strips every leading "+86", then every leading "+", and requires the rest to be
            // digits 0-9 only: "+8613912345678" becomes "13912345678", "++86123" becomes "86123",
            // and "139 1234 5678" fails because of its spaces.
            consigneePhone = removePhoneNumPrefix(consigneePhone, "+86");
            consigneePhone = removePhoneNumPrefix(consigneePhone, "+");
            // The empty check is needed because isNumeric accepts an empty string, which is what a
            // bare "+86" leaves.
            if (TextUtils.isEmpty(consigneePhone) || !isNumeric(consigneePhone)) {
                ToastUtil.getInstance().showToast(this,
                        getResources().getString(R.string.common_business_str_hint_input_right_phone));
                return;
            }
            params.put("mobile", consigneePhone);
        } else {
            ToastUtil.getInstance().showToast(this,
                    getResources().getString(R.string.common_business_str_hint_input_phone_num));
            return;
        }

        //收货人省市县区域
        String provinceCityCountyDivisions = tv_consignee_region.getText().toString();
        // Only the else branch acts: an empty or blank region text stops validation.
        if (!TextUtils.isEmpty(provinceCityCountyDivisions) && !TextUtils.isEmpty(provinceCityCountyDivisions.trim())) {

        } else {
            ToastUtil.getInstance().showToast(this,
                    getResources().getString(R.string.common_business_str_hint_input_division));
            return;
        }

        // The region text alone is not enough, since the selected beans supply the codes; an
        // edited address whose city code was empty shows a province in the region text but is
        // rejected here with the same message.
        if (mSelectedProvinceBean != null && mSelectedCityBean != null) {
            params.put("provinceCode", mSelectedProvinceBean.getDivisionId());
            params.put("province", mSelectedProvinceBean.getDivisionName());

            params.put("cityCode", mSelectedCityBean.getDivisionId());
            params.put("city", mSelectedCityBean.getDivisionName());

            // A missing county or street is sent as empty strings rather than being left out of
            // params.
            if (mSelectedCountyBean != null) {
                params.put("countyCode", mSelectedCountyBean.getDivisionId());
                params.put("county", mSelectedCountyBean.getDivisionName());
            } else {
                //县级可能没有
                params.put("countyCode", "");
                params.put("county", "");
            }

            if (mSelectedStreetBean == null) {
                //街道有可能没有
                params.put("streetCode", "");
                params.put("street", "");
            } else {
                params.put("streetCode", mSelectedStreetBean.getDivisionId());
                params.put("street", mSelectedStreetBean.getDivisionName());
            }

        } else {
            ToastUtil.getInstance().showToast(this,
                    getResources().getString(R.string.common_business_str_hint_input_division));
            return;
        }

        //详细地址
        String detailAddress = et_consignee_detail_address.getText().toString();
        if (!TextUtils.isEmpty(detailAddress) && !TextUtils.isEmpty(detailAddress.trim())) {
            params.put("addressDetail", detailAddress);
        } else {
            ToastUtil.getInstance().showToast(this,
                    getResources().getString(R.string.common_business_str_hint_detail_address));
            return;
        }

        // Any operation type other than the two constants, including the default 0, ends here with
        // no request and no message; a modify also needs the edited address for its addressId.
        if (mOperationType == TYPE_OPERATION_ADD) {
            executeAddShippingAddressRequest(params);
        } else if (mOperationType == TYPE_OPERATION_MODIFY) {
            if (mModifyAddressBean == null) {
                return;
            }
            params.put("addressId", mModifyAddressBean.getAddressId());
            executeModifyShippingAddressRequest(params);
        }
    }

    private String removePhoneNumPrefix(String phoneNum, String prefix) {
        // The empty-prefix guard also prevents endless recursion, since every string starts with
        // the empty string. Each call strips one copy and recurses, so repeated prefixes are all
        // removed.
        if (TextUtils.isEmpty(prefix) || phoneNum == null || phoneNum.length() == 0) {
            return phoneNum;
        }

        int length = phoneNum.length();

        if (phoneNum.startsWith(prefix)) {
            phoneNum = phoneNum.substring(prefix.length(), length);
            return removePhoneNumPrefix(phoneNum, prefix);
        }

        return phoneNum;
    }

    private boolean isBlankStr(String str) {
        int strLen;
        // Returns true for null, for an empty string, and for a string made only of characters
        // that Character.isWhitespace accepts.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    public boolean isNumeric(String str) {
        // The whole string must match, so an empty string passes and any character outside 0-9
        // fails.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    private void executeAddShippingAddressRequest(Map<String, String> params) {
        // The progress dialog is stopped in both the success and the error callback of each
        // request.
        startProgressDialog();
        mPresenter.addShippingAddress(params);
    }

    private void executeModifyShippingAddressRequest(Map<String, String> params) {
        startProgressDialog();
        mPresenter.modifyShippingAddress(params);
    }

    @Override
    public void onAddShippingAddressSuccess(AddAddressResultBean addAddressResultBean) {
        stopProgressDialog();
        // Reports the outcome (true here, false in the error callbacks) through AddAddressUTHelper
        // before handing the result on.
        AddAddressUTHelper.getInstance().reportModifyAddAddressClick(true);

        //添加完成后处理方式
        processAddModifyAddressSuccess(addAddressResultBean);
    }

    @Override
    public void onAddShippingAddressError(String errorCode, String errorMsg) {
        stopProgressDialog();
        AddAddressUTHelper.getInstance().reportModifyAddAddressClick(false);
        // errorCode is not used; errorMsg is shown as given, and the form keeps its input so the
        // user can retry.
        ToastUtil.getInstance().showToast(this, errorMsg);
    }

    @Override
    public void onModifyShippingAddressSuccess(AddAddressResultBean addAddressResultBean) {
        stopProgressDialog();
        AddAddressUTHelper.getInstance().reportModifyAddAddressClick(true);

        //修改完成后处理方式
        processAddModifyAddressSuccess(addAddressResultBean);
    }

    @Override
    public void onModifyShippingAddressError(String errorCode, String errorMsg) {
        stopProgressDialog();
        AddAddressUTHelper.getInstance().reportModifyAddAddressClick(false);
        ToastUtil.getInstance().showToast(this, errorMsg);
    }

    @Override
    public void onRetrieveDivisionChildrenSuccess(int type, DivisionListBean divisionListBean) {
        // A null bean or an empty or null list is dropped without feedback, so the affected column
        // keeps the list it had, which after a parent change is the empty list set by the update
        // methods.
        if (divisionListBean != null) {
            List<DivisionBean> divisionList = divisionListBean.getModel();
            if (divisionList != null && divisionList.size() > 0) {
                processRetrievedDivisionData(type, divisionList);
            }
        }
    }

    @Override
    public void onRetrieveDivisionChildrenError(String errorCode, String errorMsg) {
        // No level is reported with the error, so no list is reset; only the message is shown.
        ToastUtil.getInstance().showToast(this, errorMsg);
    }

    /**
     * 处理获取的省市区/县街道数据
     * @param type
     * @param divisionList
     */
    private void processRetrievedDivisionData(int type, List<DivisionBean> divisionList) {
        // Values other than the four LEVEL_ constants are ignored.
        switch (type) {
            case LEVEL_PROVINCE:
                updatePopWindowProvinceDivisionList(divisionList);
                break;
            case LEVEL_CITY:
                updatePopWindowCityDivisionList(divisionList);
                break;
            case LEVEL_COUNTY:
                updatePopWindowCountyDivisionList(divisionList);
                break;
            case LEVEL_STREET:
                updatePopWindowStreetDivisionList(divisionList);
                break;
            default:
        }
    }

    private void updatePopWindowProvinceDivisionList(List<DivisionBean> divisionList) {
        // Caches the list and, if the selector exists, passes it along with the current working
        // bean; mCur* is null while the popup is closed, so a list arriving then is cached with no
        // current choice.
        mProvinceDivisionList = divisionList;

        if (mSelectAddressDivisionView != null) {
            mSelectAddressDivisionView.setProvinceList(mProvinceDivisionList, mCurProvinceDivisionBean);
        }
    }

    private void updatePopWindowCityDivisionList(List<DivisionBean> divisionList) {
        mCityDivisionList = divisionList;
        if (mSelectAddressDivisionView != null) {
            mSelectAddressDivisionView.setCityList(mCityDivisionList, mCurCityDivisionBean);
        }
    }

    private void updatePopWindowCountyDivisionList(List<DivisionBean> divisionList) {
        mCountyDivisionList = divisionList;
        if (mSelectAddressDivisionView != null) {
            mSelectAddressDivisionView.setCountyList(mCountyDivisionList, mCurCountyDivisionBean);
        }
    }

    private void updatePopWindowStreetDivisionList(List<DivisionBean> divisionList) {
        // Goes to the street selector only if it exists; otherwise the cached list is used when
        // the street popup opens.
        mStreetDivisionList = divisionList;
        if (mAddressStreetSelectView != null) {
            mAddressStreetSelectView.setStreetDivisionList(mStreetDivisionList, mCurStreetDivisionBean);
        }
    }

    /**
     * Returns a result only when the response carries an address: the caller gets it under
     * "added_address" and its id under "addressId" with RESULT_OK, and the activity finishes. With
     * no address, the progress dialog has already stopped and the screen stays open with no
     * message.
     */
    private void processAddModifyAddressSuccess(AddAddressResultBean addAddressResultBean) {
        // 返回新处理成功的收货地址
        if (addAddressResultBean != null && addAddressResultBean.getAddress() != null) {
            Intent intent = new Intent();
            intent.putExtra("added_address", addAddressResultBean.getAddress());
            if (addAddressResultBean.getAddress() != null) {
                intent.putExtra("addressId", addAddressResultBean.getAddress().getAddressId());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Contact pick: a non-empty number from the chosen contact replaces the phone field with
        // the cursor at its end; it is cleaned and checked only on save.
        if (requestCode == CODE_REQUEST_CONTACT && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                String phoneNum = SystemContactsUtil.getContactsPhoneNumber(this, uri);
                if (!TextUtils.isEmpty(phoneNum)) {
                    et_consignee_phone.setText(phoneNum);
                    et_consignee_phone.setSelection(phoneNum.length());
                }
            }
        } else if (requestCode == CODE_REQUEST_LOGIN && resultCode == RESULT_OK) {
            // Login succeeded: retries the save, which checks the login key again before
            // validating.
            executeSaveShippingAddressRequest();
        }
    }

    /**
     * These contract hooks are left empty; this screen shows progress with startProgressDialog and
     * stopProgressDialog and shows errors as toasts.
     */
    @Override
    public void showLoading(String loadingStr) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTips(String errorStr) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    /**
     * Header clicks with any other id are ignored.
     */
    @Override
    public void dealHeaderClick(final int id) {
        // 10003：标题栏返回按钮
        if (id == 10003) {
            finish();
        }
    }

    @Override
    protected String setTitle() {
        // The title follows mOperationType; an unknown type, such as 0 from missing extras, gives
        // an empty title.
        return mOperationType == TYPE_OPERATION_ADD ? "添加收货地址" :
                mOperationType == TYPE_OPERATION_MODIFY ? "修改收货地址" : "";
    }

    @Override
    public void handleError(int errorcode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
