/*
 * Collects a delivery address through a cascade of province, city and district spinners, then
 * hands the checked result to TradeConfirmHelper. Loading starts in display, which asks for the
 * top-level areas. Each province choice requests its cities through DamaiHttpUtil2, and each city
 * choice asks the presenter for districts, which come back in returnOrderAddAddress. Area
 * responses share one AreaParser, and mType, set just before each request, decides whether setData
 * fills the province list or the city list. An Address passed in the intent under "address"
 * switches the screen to edit mode and prefills the fields and the default spinner choices.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.model.Area;
import cn.ixtanix.commonbusiness.parser.AreaParser;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.mine.model.Address;
import cn.ixtanix.mine.model.AddressSaveResult;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderAddAddress;
import cn.ixtanix.trade.newtradeorder.helper.TradeConfirmHelper;
import cn.ixtanix.trade.newtradeorder.ui.buynow.contract.AddAddressTradeContract;
import cn.ixtanix.trade.newtradeorder.ui.buynow.model.AddAddressTradeModel;
import cn.ixtanix.trade.newtradeorder.ui.buynow.presenter.AddAddressTradePresenter;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class AddAddressTradeActivity extends DamaiBaseActivity<AddAddressTradePresenter, AddAddressTradeModel> implements AddAddressTradeContract.View {
    /**
     * Level codes stored in mType and in MyHttpCallBack.type; AREA marks that a city was picked
     * and its districts are pending.
     */
    private final int PROVINCE = 0;
    private final int CITY = 1;
    private final int AREA = 2;
    /**
     * Level that the next area response belongs to; setData reads it when that response finishes.
     */
    private int mType = PROVINCE;
    private AreaParser mAreaParser;
    private List<Area> mProvinceList;
    private List<Area> mCityList;
    private List<OrderAddAddress.RegionAddAddress> mAreaList;
    private ArrayAdapter<Area> mProvinceAdapter;
    private ArrayAdapter<Area> mCityAdapter;
    private ArrayAdapter<OrderAddAddress.RegionAddAddress> mAreaAdapter;
    private Spinner sp_province;
    private Spinner sp_city;
    private Spinner sp_area;
    private EditText et_username;
    private EditText et_phone;
    private EditText et_address;
    private Button btn_add;
    /**
     * Id and name of the current province and city choices, copied into the saved Address; they
     * stay zero and null until the first selection.
     */
    private int mProvinceId = 0, mCityId = 0;
    private String mProvinceName, mCityName;
    private CommonParser<AddressSaveResult> mAddressSaveOrAddParser;
    /**
     * 0 when the screen adds a new address, 1 when an Address came in the intent to be edited;
     * both setTitle and initData set it.
     */
    private int flag = 0;
    private Address mAddress;
    private EditText et_card;
    private String addressId;

    /**
     * District chosen in the third spinner; it supplies the region, county and district fields of
     * the saved address.
     */
    private OrderAddAddress.RegionAddAddress regionAddAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getAddresssMapBuild());
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_address_activity;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private void initData() {
        // The intent's Address gives the prefilled values and, through its Province and City
        // names, the default spinner choices; without one an empty Address is used, so the name
        // lookups in setData still have an object to read.
        mAddress = (Address) getIntent().getSerializableExtra("address");

        if (mAddress == null) {
            flag = 0;
            mAddress = new Address();
        } else {
            flag = 1;
        }
        mAreaParser = new AreaParser();
        mAddressSaveOrAddParser = new CommonParser<AddressSaveResult>(AddressSaveResult.class);
        // indexOf compares toString results instead of using equals, so a plain String name such
        // as mAddress.Province can be found in a list of Area objects; a null argument or no match
        // returns -1. The city and district lists use the same lookup.
        mProvinceList = new ArrayList<Area>() {
            @Override
            public int indexOf(Object object) {
                if (null != object) {
                    String str = object.toString();
                    for (int i = 0; i < size(); i++) {
                        if (str.equals(get(i).toString()))
                            return i;
                    }
                }
                return -1;
            }
        };
        mCityList = new ArrayList<Area>() {
            @Override
            public int indexOf(Object object) {
                if (null != object) {
                    String str = object.toString();
                    for (int i = 0; i < size(); i++) {
                        if (str.equals(get(i).toString()))
                            return i;
                    }
                }
                return -1;
            }
        };
        mAreaList = new ArrayList<OrderAddAddress.RegionAddAddress>() {
            @Override
            public int indexOf(Object object) {
                if (null != object) {
                    String str = object.toString();
                    for (int i = 0; i < size(); i++) {
                        if (str.equals(get(i).toString()))
                            return i;
                    }
                }
                return -1;
            }
        };
        // The adapters wrap these list objects, so later loads fill the lists in place and call
        // notifyDataSetChanged instead of replacing them.
        mProvinceAdapter = new ArrayAdapter<Area>(mContext, R.layout.simple_spinner_item_myself, mProvinceList);
        mCityAdapter = new ArrayAdapter<Area>(mContext, R.layout.simple_spinner_item_myself, mCityList);
        mAreaAdapter = new ArrayAdapter<OrderAddAddress.RegionAddAddress>(mContext, R.layout.simple_spinner_item_myself, mAreaList);
        mProvinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public void initView() {
        et_username = findViewById(R.id.et_username);
        et_phone = findViewById(R.id.et_phone);
        sp_province = findViewById(R.id.sp_province);
        sp_city = findViewById(R.id.sp_city);
        sp_area = findViewById(R.id.sp_area);
        et_address = findViewById(R.id.et_address);
        et_card = findViewById(R.id.et_card);
        btn_add = findViewById(R.id.btn_add);
        // initData must run after the views are bound and before registerListener and display,
        // which use its lists and adapters; display then starts the first network request.
        initData();
        registerListener();
        display();
    }

    @Override
    public void dealHeaderClick(int id) {
        switch (id) {
            // back button in the header
            case 10003:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected String setTitle() {
        // Reads the intent extra itself and sets flag and mAddress, because the title depends on
        // it: the add title when no Address was passed, the modify title when one was.
        mAddress = (Address) getIntent().getSerializableExtra("address");
        String title = "";
        if (mAddress == null) {
            flag = 0;
            mAddress = new Address();
            title = getResources().getString(R.string.damai_addreceiptaddress_title);
        } else {
            flag = 1;
            title = getResources().getString(R.string.damai_modifyreceivingaddress_title);
        }
        return title;
    }

    private void registerListener() {
        sp_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each province pick stores its id and name and requests that province's cities;
                // setSelection in setData also triggers this, which is how the cascade continues
                // after loading.
                mProvinceId = mProvinceList.get(position).id;
                mProvinceName = mProvinceList.get(position).name;
                requestAreaData(mProvinceId + "", CITY);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A city pick records its id and name, marks the district level and asks the
                // presenter for that city's districts; the reply arrives in returnOrderAddAddress.
                mCityId = mCityList.get(position).id;
                mCityName = mCityList.get(position).name;
                mType = AREA;
                requestDistrictId(mCityId + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Keeps the chosen district entry for addAddressData.
                regionAddAddress = mAreaList.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception thrown while checking or saving is caught and printed, so it does
                // not propagate out of the click handler.
                try {
                    addAddressData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestDistrictId(String cityId) {
        // The presenter gets an empty parameter map; the city id travels as its own argument.
        HashMap<String, String> params = new HashMap<String, String>();
        mPresenter.getOrderAddAddress(cityId, params);
    }

    private void display() {
        sp_province.setAdapter(mProvinceAdapter);
        sp_city.setAdapter(mCityAdapter);
        sp_area.setAdapter(mAreaAdapter);
        // In edit mode only the text fields are prefilled here; the spinners are matched by name
        // later, once the area lists load.
        if (flag == 1) {
            et_username.setText(mAddress.UserName);
            et_phone.setText(mAddress.Phone);
            et_address.setText(mAddress.Address);
            btn_add.setText(getResources().getString(R.string.damai_modifyreceivingaddress_title));
            et_card.setText(mAddress.Card);
        }
        // Area id "0" requests the top level, the province list, which starts the province, city
        // and district cascade.
        requestAreaData("0", PROVINCE);
    }

    /**
     * Checks name, phone and street address in that order, stopping at the first failure with a
     * toast, then requires a district and stores the new address. Nothing is sent to the server
     * here; the address is kept through TradeConfirmHelper and the caller learns of it through
     * RESULT_OK.
     */
    private void addAddressData() {
        String username = et_username.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(username)) {
            ToastUtil.getInstance().showToast(this, getResources().getString(R.string.damai_address_name_toast));
            return;
        }
        // The name must be 2 to 20 characters, each an ASCII letter, a whitespace character or a
        // CJK ideograph in the range 4E00 to 9FA5; for example a one-letter name, or one
        // containing a digit, is rejected.
        Pattern ps = Pattern.compile("^([a-zA-Z\\s]|[\\u4E00-\\u9FA5]){2,20}$");
        if (!ps.matcher(username).find()) {
            ToastUtil.getInstance().showToast(this, "姓名必需为2-20个汉字或英文字母");
            return;
        }
        String phone = et_phone.getText().toString();
        if (StringUtil.isNullOrEmpty(phone)) {
            ToastUtil.getInstance().showToast(this, getResources().getString(R.string.damai_address_phone_toast));
            return;
        }
        // Accepts 11 digits starting with 1, such as 13800000000, or an optional single 0 followed
        // by 852, 853 or 886 and 8 more digits, or followed by 88609 and 8 more digits.
        ps = Pattern.compile("(^1[\\d]{10}$)|(^0{0,1}(((852|853|886)[\\d]{8})|((88609)[\\d]{8}))$)");
        if (!ps.matcher(phone).find()) {
            ToastUtil.getInstance().showToast(this, "请填写正确的手机号码");
            return;
        }
        String address = et_address.getText().toString();
        if (StringUtil.isNullOrEmpty(address)) {
            ToastUtil.getInstance().showToast(this, getResources().getString(R.string.damai_address_address_toast));
            return;
        }
        // The street address must be 4 to 40 characters drawn from letters, digits, CJK ideographs
        // and the listed punctuation marks and spaces.
        ps = Pattern.compile("^([a-z]|[A-Z]|[\\u4e00-\\u9fa5]|[0-9]|[-\uff0d\uff3f _ ()\uff08\uff09 , \uff0c\u3001\uff0f /; \uff1b\uff03 # &\u00b7\uff06\u00b7\uff0e\uff0d - ~\uff5e \u3002.]){4,40}$");
        if (!ps.matcher(address).find()) {
            ToastUtil.getInstance().showToast(this, "收货地址的字数需为4到40字");
            return;
        }


        // regionAddAddress is the selected district, null while no district list has loaded or
        // the list is empty; an entry named "请选择" is rejected.
        if (regionAddAddress == null || "请选择".equals(regionAddAddress.getDistrictName())) {
            ToastUtil.getInstance().showToast(this, "请选择区域");
            return;
        }

        String card = et_card.getText().toString();
        // A fresh Address is built even in edit mode, so PKID is 0 and id is taken from the
        // current time in milliseconds.
        final Address address1 = new Address();
        address1.PKID = 0;
        address1.Card = card;
        address1.Phone = phone;
        address1.UserName = username;
        address1.Address = address;
        address1.Province = mProvinceName;
        address1.ProvinceId = mProvinceId;
        address1.City = mCityName;
        address1.CityId = mCityId;
        // Region and RegionId repeat the district name and id; the county fields come from the
        // same district entry.
        address1.Region = regionAddAddress.getDistrictName();
        address1.RegionId = regionAddAddress.getDistrictId();

        address1.countyId = regionAddAddress.getCountyId();
        address1.countyName = regionAddAddress.getCountyName();
        address1.districtId = regionAddAddress.getDistrictId();
        address1.districtName = regionAddAddress.getDistrictName();

        address1.id = System.currentTimeMillis();

        TradeConfirmHelper.setAddressSet(address1);

        // The add toast is shown in both add and edit mode.
        ToastUtil.getInstance().showToast(this, getResources().getString(R.string.damai_address_add_toast));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Each call replaces mMyHttpCallBack with one whose type is PROVINCE, so its OnNetFinish
     * routes to setData; which list gets filled is decided by mType, set here before the request.
     * The progress dialog started here is stopped by the callback.
     */
    private void requestAreaData(String areaId, final int type) {
        mMyHttpCallBack = new MyHttpCallBack(PROVINCE);
        mType = type;
        startProgressDialog();
        HashMap<String, String> reqParams = new HashMap<String, String>();
        // aid carries the parent area id: "0" for the provinces, or a province id for that
        // province's cities.
        reqParams.put("aid", areaId);
        DamaiHttpUtil2.getAddressArea(this, reqParams, mAreaParser, mMyHttpCallBack);
    }

    /**
     * Applies the shared parser's latest area list to the level named by mType; a missing parser,
     * result or list leaves the spinners untouched.
     */
    public void setData() {
        stopProgressDialog();
        if (mAreaParser != null && mAreaParser.areaList != null && mAreaParser.areaList.a != null) {
            if (mType == PROVINCE) {
                mProvinceList.clear();
                mProvinceList.addAll(mAreaParser.areaList.a);
                if (mProvinceAdapter != null) {
                    mProvinceAdapter.notifyDataSetChanged();
                }
                // Selecting the saved province by name fires the province listener, which requests
                // that province's cities.
                sp_province.setSelection(mProvinceList.indexOf(mAddress.Province));
            } else if (CITY == mType) {
                mCityList.clear();
                mCityList.addAll(mAreaParser.areaList.a);
                if (mCityAdapter != null) {
                    mCityAdapter.notifyDataSetChanged();
                }
                sp_city.setAdapter(mCityAdapter);
                // Uses the saved city when it is in the new list and otherwise the first city;
                // either selection fires the city listener and so the district request. For
                // example, a saved city missing from a newly chosen province gives index -1, so
                // position 0 is used.
                if (mCityList.indexOf(mAddress.City) >= 0) {
                    sp_city.setSelection(mCityList.indexOf(mAddress.City));
                } else {
                    sp_city.setSelection(0);
                }
            }
        }
    }

    /**
     * Replaces the district list in place and selects its first entry.
     */
    private void handlerDistrict(List<OrderAddAddress.RegionAddAddress> list) {
        mAreaList.clear();
        mAreaList.addAll(list);
        if (mAreaAdapter != null) {
            mAreaAdapter.notifyDataSetChanged();
        }
        sp_area.setSelection(0);
        // The first entry is stored directly because setSelection(0) on a spinner already at
        // position 0 does not call onItemSelected again; an empty list leaves no district, which
        // addAddressData rejects.
        regionAddAddress = mAreaList.isEmpty() ? null : mAreaList.get(0);
    }

    /**
     * Reacts to an address save result read from mAddressSaveOrAddParser. os true with s equal to
     * 1 means success: the add or modify toast is shown according to flag, then the screen
     * finishes with RESULT_OK.
     */
    public void addResult() {
        if (mAddressSaveOrAddParser != null) {
            AddressSaveResult result = mAddressSaveOrAddParser.t;
            if (result != null) {
                if (result.os && result.s == 1) {
                    if (flag == 0) {
                        ToastUtil.getInstance().showToast(this, getResources().getString(R.string.damai_address_add_toast));
                    } else {
                        ToastUtil.getInstance().showToast(this, getResources().getString(R.string.damai_address_modify_toast));
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {// 操作失败，提示用户
                    // When s is not 1, us equal to 0 opens the login screen and any other us shows
                    // the server's error text; when s is 1 but os is false, the login screen
                    // opens.
                    if (result.s != 1) {
                        if (result.us == 0) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            ToastUtil.getInstance().showToast(this, result.error);
                        }
                    } else if (!result.os) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        if (result.us == 0) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            ToastUtil.getInstance().showToast(this, result.error);
                        }
                    }
                }
            }
        }
    }

    /**
     * Network callback for area requests; type picks the handler when the request finishes,
     * setData for PROVINCE and addResult for CITY.
     */
    public class MyHttpCallBack extends HttpCallBack {
        boolean readCashSuccess = false;
        int type = PROVINCE;

        public MyHttpCallBack(int type) {
            super();
            this.type = type;
            readCashSuccess = false;
        }

        @Override
        public void OnReadCacheSuccess(int id, String url) {
            super.OnReadCacheSuccess(id, url);
        }

        @Override
        public void OnNetNewDataSuccess(int id, String url) {
            super.OnNetNewDataSuccess(id, url);
        }

        @Override
        public void OnNetNotModifySuccess(int id, String url) {
            super.OnNetNotModifySuccess(id, url);
        }

        /**
         * A failed request shows the network error toast.
         */
        @Override
        public void OnNetFail(int id, String url) {
            super.OnNetFail(id, url);
            ToastUtil.getInstance().showNetError(AddAddressTradeActivity.this);
        }

        /**
         * Stops the progress dialog before passing the parsed data on.
         */
        @Override
        public void OnNetFinish(int id, String url) {
            super.OnNetFinish(id, url);
            stopProgressDialog();

            if (type == PROVINCE) {
                setData();
            } else if (type == CITY) {
                addResult();
            }


        }
    }

    /**
     * Callback of the latest area request; each requestAreaData call replaces it.
     */
    MyHttpCallBack mMyHttpCallBack;

    /**
     * Delivers the presenter's district list for the chosen city and closes the progress dialog.
     */
    @Override
    public void returnOrderAddAddress(OrderAddAddress orderAddAddress) {
        stopProgressDialog();
        // A null or empty region list clears the districts shown.
        List<OrderAddAddress.RegionAddAddress> regionList = orderAddAddress.getRegionList();
        handlerDistrict(regionList != null ? regionList : new ArrayList<OrderAddAddress.RegionAddAddress>());
    }


    /**
     * These contract callbacks are left empty; the progress dialog is driven by requestAreaData
     * and by the callbacks that call stopProgressDialog.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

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
     * Presenter errors are shown as a toast with the given message.
     */
    @Override
    public void showErrorTips(String message) {
        ToastUtil.getInstance().showToast(this, message);
    }

    @Override
    public void handleError(int errorCode) {

    }
}
