/*
 * Drives a form that adds or edits an address, with three cascading spinners for province, city
 * and district filled from the server. initView runs initData to pick the mode and build the lists
 * and adapters, then registers the listeners, and display requests the province level. Each area
 * response reaches setData, which refills the list for the level held in mType and selects an
 * entry. That selection's listener then requests the next level down. The save button checks the
 * fields, copies them into mAddress and posts them, and addResult hands the saved address back to
 * the caller or reports why it failed.
 */
package cn.ixtanix.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.address.bean.AddressBean;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.model.Area;
import cn.ixtanix.commonbusiness.parser.AreaParser;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.model.Address;
import cn.ixtanix.model.AddressSaveResult;
import cn.ixtanix.mine.ut.MineUTHelper;
import cn.ixtanix.mine.xflush.MineXFlushHelper;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加或修改地址
 */
public class AddAddressActivity extends DamaiBaseActivity {
    private EditText et_username, et_phone, et_address, et_card;
    private Button btn_add;

    private Spinner sp_province;
    private Spinner sp_city;
    private Spinner sp_area;

    /**
     * The adapters wrap these same list objects, so setData refills them with clear and addAll and
     * then notifies the adapter instead of replacing them.
     */
    private List<Area> mProvinceList;
    private List<Area> mCityList;
    private List<Area> mAreaList;

    private Address mAddress;

    private ArrayAdapter<Area> mProvinceAdapter;
    private ArrayAdapter<Area> mCityAdapter;
    private ArrayAdapter<Area> mAreaAdapter;

    /**
     * One parser serves all three levels; setData reads its areaList for whichever level mType
     * names.
     */
    private AreaParser mAreaParser;
    private final int PROVINCE = 0;
    private final int CITY = 1;
    private final int AREA = 2;
    /**
     * Set by each requestAreaData call, so when a response arrives it names the level of the
     * latest area request.
     */
    private int mType = PROVINCE;

    /**
     * Ids of the current province, city and district selections, set by the spinner listeners;
     * each stays 0 until its spinner reports a selection.
     */
    private int mProvinceId = 0;
    private int mCityId = 0;
    private int mAreaId = 0;

    private CommonParser<AddressSaveResult> mAddressSaveOrAddParser;
    /**
     * Replaced by every request, whether for area data or a save.
     */
    MyHttpCallBack mMyHttpCallBack;
    /**
     * Holds only the callback of the newest area request, so OnNetFinish can drop the results of
     * older ones.
     */
    private MyHttpCallBack mAreaCallBack;

    //0是添加地址，1是修改地址
    private int flag = 0;

    @Override
    public void handleError(int errorType) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDamaiUTKeyBuilder(MineUTHelper.getInstance().getAddresssMapBuild());
    }

    public int getLayoutId() {
        return R.layout.add_address_activity;
    }

    @Override
    public void initPresenter() {

    }

    private void initData() {
        // With no "address" extra, the screen is in add mode with an empty Address. With one (or
        // AddModifyAddressManager's AddressBean under "key_modified_address"), it is in edit mode
        // and the fields are prefilled.
        mAddress = (Address) getIntent().getSerializableExtra("address");
        AddressBean modified = getIntent().getParcelableExtra("key_modified_address");
        if (null == mAddress && null != modified) {
            mAddress = new Address();
            // getAddressId must be a decimal string, or parseLong throws, because nothing on the
            // path from initView catches the exception.
            mAddress.PKID = Long.parseLong(modified.getAddressId());
            mAddress.UserName = modified.getConsigneeName();
            mAddress.Phone = modified.getMobile();
            mAddress.Address = modified.getAddressDetail();
            // These names, not ids, are what setData later looks up to preselect the province,
            // city and district.
            mAddress.Province = modified.getDmProvince();
            mAddress.City = modified.getDmCity();
            mAddress.Region = modified.getDmCounty();
        }
        if (null == mAddress) {
            flag = 0;
            mAddress = new Address();
            base_header_title.setText(getResources().getString(R.string.damai_addreceiptaddress_title));
        } else {
            base_header_title.setText(getResources().getString(R.string.damai_modifyreceivingaddress_title));
            flag = 1;
        }
        mAreaParser = new AreaParser();
        mAddressSaveOrAddParser = new CommonParser<AddressSaveResult>(AddressSaveResult.class);

        // indexOf compares toString values, so setData can pass a plain name String such as
        // mAddress.Province and find the Area with that name. For areas named A, B and C,
        // indexOf("B") gives 1, while null or an unknown name gives -1, and only the first match
        // counts.
        mProvinceList = new ArrayList<Area>() {
            @Override
            public int indexOf(Object object) {
                int index = -1;
                if (object != null) {
                    String s = object.toString();
                    for (int i = 0; i < size(); i++) {
                        Area temp = get(i);
                        if (s.equals(temp.toString())) {
                            index = i;
                            break;
                        }
                    }
                }
                return index;
            }
        };

        // Same name-based lookup as mProvinceList.
        mCityList = new ArrayList<Area>() {
            @Override
            public int indexOf(Object object) {
                int index = -1;
                if (object != null) {
                    String s = object.toString();
                    for (int i = 0; i < size(); i++) {
                        Area temp = get(i);
                        if (s.equals(temp.toString())) {
                            index = i;
                            break;
                        }
                    }
                }
                return index;
            }
        };

        // Same name-based lookup as mProvinceList.
        mAreaList = new ArrayList<Area>() {
            @Override
            public int indexOf(Object object) {
                int index = -1;
                if (object != null) {
                    String s = object.toString();
                    for (int i = 0; i < size(); i++) {
                        Area temp = get(i);
                        if (s.equals(temp.toString())) {
                            index = i;
                            break;
                        }
                    }
                }
                return index;
            }
        };

        // ArrayAdapter shows each Area by its toString, which is the same text the overridden
        // indexOf matches on.
        mProvinceAdapter = new ArrayAdapter<>(mContext, R.layout.simple_spinner_item_myself, mProvinceList);
        mCityAdapter = new ArrayAdapter<>(mContext, R.layout.simple_spinner_item_myself, mCityList);
        mAreaAdapter = new ArrayAdapter<>(mContext, R.layout.simple_spinner_item_myself, mAreaList);

        mProvinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public void initView() {
        // Must come first, because display uses the adapters, flag and mAddress that initData sets
        // up.
        initData();
        et_username = (EditText) findViewById(R.id.et_username);
        et_phone = (EditText) findViewById(R.id.et_phone);
        sp_province = (Spinner) findViewById(R.id.sp_province);
        sp_city = (Spinner) findViewById(R.id.sp_city);
        sp_area = (Spinner) findViewById(R.id.sp_area);
        et_address = (EditText) findViewById(R.id.et_address);
        et_card = (EditText) findViewById(R.id.et_card);
        btn_add = (Button) findViewById(R.id.btn_add);

        // Listeners are in place before display starts the first request, so each selection made
        // by setData sets off the next level.
        registerListener();
        display();
    }

    private void registerListener() {
        sp_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mProvinceList, which is the list backing this spinner's
                // adapter.
                mProvinceId = mProvinceList.get(position).id;
                String areaId = mProvinceId + "";
                requestAreaData(areaId, CITY);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCityId = mCityList.get(position).id;
                String areaId = mCityId + "";

                requestAreaData(areaId, AREA);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Kept in step with the selection, although the save reads the district id from
                // mAreaList by position.
                mAreaId = mAreaList.get(position).id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while reading the form or sending the save is printed
                // instead of ending the activity.
                try {
                    addAddressData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void display() {
        sp_province.setAdapter(mProvinceAdapter);
        sp_city.setAdapter(mCityAdapter);
        sp_area.setAdapter(mAreaAdapter);
        // In edit mode the text fields are filled from mAddress and the button shows the modify
        // title; the spinners are filled later from the area responses.
        if (flag == 1) {
            et_username.setText(mAddress.UserName);
            et_phone.setText(mAddress.Phone);
            et_address.setText(mAddress.Address);
            btn_add.setText(getResources().getString(R.string.damai_modifyreceivingaddress_title));
            et_card.setText(mAddress.Card);
        }
        // Starts the cascade by asking for the province level with area id "0"; the city and
        // district levels follow through the selection listeners.
        requestAreaData("0", PROVINCE);
    }

    private void addAddressData() {
        // Created before validation, so a rejected form still replaces mMyHttpCallBack, but it
        // leaves mAreaCallBack unchanged.
        mMyHttpCallBack = new MyHttpCallBack(1);

        // Only the name is trimmed; the phone, address and card are sent as typed.
        String receiptName = et_username.getText().toString()
                .trim();
        if (StringUtil.isNullOrEmpty(receiptName)) {
            Toast.makeText(
                    this,
                    getResources().getString(
                            R.string.damai_address_name_toast),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String receiptPhone = et_phone.getText().toString();
        if (StringUtil.isNullOrEmpty(receiptPhone)) {
            Toast.makeText(
                    this,
                    getResources().getString(
                            R.string.damai_address_phone_toast),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String address = et_address.getText().toString();
        if (StringUtil.isNullOrEmpty(address)) {
            Toast.makeText(
                    this,
                    getResources().getString(
                            R.string.damai_address_address_toast),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // With an empty district list the selected position is -1, so saving waits until the
        // districts have loaded and one is selected.
        if (sp_area.getSelectedItemPosition() < 0 || null == sp_area.getSelectedItem()) {
            Toast.makeText(
                    this,
                    "请选择所在地区",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The card number has no check here, so it may be empty.
        String card = et_card.getText().toString();
        // What is saved is handed back to the caller in addResult.
        mAddress.UserName = receiptName;
        mAddress.Phone = receiptPhone;
        mAddress.Address = address;
        mAddress.Card = card;
        // Province and city ids come from the listener fields, while RegionId is read by position
        // from mAreaList, which is the same list the district spinner shows.
        mAddress.ProvinceId = mProvinceId;
        mAddress.Province = sp_province.getSelectedItem().toString();
        mAddress.CityId = mCityId;
        mAddress.City = sp_city.getSelectedItem().toString();
        mAddress.RegionId = mAreaList.get(sp_area.getSelectedItemPosition()).id;
        mAddress.Region = sp_area.getSelectedItem().toString();
        // Stopped again in addResult once the save returns.
        startProgressDialog();

        HashMap<String, String> map = new HashMap<>();
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        // In edit mode this carries the existing address's id, taken either from the "address"
        // extra or from the parsed AddressBean id.
        map.put("addrPkid", mAddress.PKID + "");
        map.put("fulladdr", address);
        // Of the three area ids, only the district id is sent; the province and city ids stay in
        // mAddress for the caller.
        map.put("r", mAreaList.get(sp_area.getSelectedItemPosition()).id + "");
        map.put("username", receiptName);
        map.put("phone", receiptPhone);
        map.put("card", card);
        DamaiHttpUtil2.addAddress(this, map, mAddressSaveOrAddParser, mMyHttpCallBack);

    }

    private void requestAreaData(String areaId, int type) {
        // Each area request gets a fresh callback and makes it the current one, which is how stale
        // responses are recognised later.
        mMyHttpCallBack = new MyHttpCallBack(0);
        mAreaCallBack = mMyHttpCallBack;
        mType = type;
        // Only the province request opens the progress dialog; it stays open across the city
        // request and closes when the districts arrive in setData.
        if (type == PROVINCE) {
            startProgressDialog();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("aid", areaId);
        DamaiHttpUtil2.getAddressArea(this, map, mAreaParser, mMyHttpCallBack);
    }

    @Override
    public void dealHeaderClick(int index) {
        finish();
    }

    @Override
    protected String setTitle() {
        return null;
    }


    /**
     * Routes each finished request to setData or addResult by its type; the cache and success
     * overrides only call HttpCallBack.
     */
    public class MyHttpCallBack extends HttpCallBack {

        boolean readCacheSuccess = false;

        int type = 0;

        public MyHttpCallBack(int type) {
            this.type = type;
            readCacheSuccess = false;
        }

        @Override
        public void OnReadCacheSuccess(int id, String memoryData) {
            super.OnReadCacheSuccess(id, memoryData);
        }

        @Override
        public void OnNetNewDataSuccess(int id, String date) {
            super.OnNetNewDataSuccess(id, date);
        }

        @Override
        public void OnNetNotModifySuccess(int id, String data) {
            super.OnNetNotModifySuccess(id, data);
        }

        @Override
        public void OnNetFail(int id, String errMsg) {
            super.OnNetFail(id, errMsg);
            // A failed request shows the network error toast and reports the request id and
            // message through MineXFlushHelper.
            ToastUtil.getInstance().showNetError(AddAddressActivity.this);
            MineXFlushHelper.addAddressFail(String.valueOf(id), errMsg);
        }

        @Override
        public void OnNetFinish(int id, String data) {
            super.OnNetFinish(id, data);
            // type 0: area data request, type 1: save address request
            if (type == 0 && this == mAreaCallBack) {
                setData();
            } else if (type == 1) {
                addResult();
            }
        }
    }


    public void setData() {
        // When the parser holds no area list, the only effect is closing the progress dialog.
        if (null != mAreaParser && null != mAreaParser.areaList && null != mAreaParser.areaList.a) {
            if (mType == PROVINCE) {
                mProvinceList.clear();
                mProvinceList.addAll(mAreaParser.areaList.a);
                if (null != mProvinceAdapter) {
                    mProvinceAdapter.notifyDataSetChanged();
                }
                // Edit mode selects the saved province by name; that selection's listener then
                // asks for its cities.
                sp_province.setSelection(mProvinceList.indexOf(mAddress.Province));
            } else if (CITY == mType) {
                mCityList.clear();
                mCityList.addAll(mAreaParser.areaList.a);
                if (null != mCityAdapter) {
                    mCityAdapter.notifyDataSetChanged();
                }
                // If the saved city is not in the new list, the first city is selected. The spinner
                // tells its listener only of a new position, so the same one loads its districts here.
                int city = Math.max(mCityList.indexOf(mAddress.City), 0);
                if (sp_city.getSelectedItemPosition() == city) {
                    // Calls the listener directly with the index as both position and id, because
                    // the listener uses only position.
                    sp_city.getOnItemSelectedListener().onItemSelected(sp_city, sp_city.getSelectedView(), city, city);
                } else {
                    sp_city.setSelection(city);
                }

            } else if (AREA == mType) {
                // The district response ends the province, city and district chain, so the dialog
                // opened for the province request closes here.
                stopProgressDialog();
                mAreaList.clear();
                mAreaList.addAll(mAreaParser.areaList.a);
                if (null != mAreaAdapter) {
                    mAreaAdapter.notifyDataSetChanged();
                }
                // The saved district is selected when its name is in the new list; otherwise the
                // first district is selected, so switching cities always leaves a district chosen.
                if (mAreaList.indexOf(mAddress.Region) >= 0) {
                    sp_area.setSelection(mAreaList.indexOf(mAddress.Region));
                } else {
                    sp_area.setSelection(0);
                }
            }
        } else {
            stopProgressDialog();
        }
    }

    public void addResult() {
        stopProgressDialog();

        // If the response was not parsed into t, only the dialog is closed and the screen stays
        // open.
        if (null != mAddressSaveOrAddParser) {
            AddressSaveResult result = mAddressSaveOrAddParser.t;
            if (null != result) {
                // The save counts as successful only when os is true and s equals 1. The result
                // code then tells the caller to refresh, and the saved address comes back under
                // "added_address".
                if (result.os && result.s == 1) {
                    // flag picks the toast: 0 gives the added message and 1 gives the modified
                    // message.
                    if (flag == 0) {
                        Toast.makeText(this,getResources().getString(R.string.damai_address_add_toast),Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this,getResources().getString(R.string.damai_address_modify_toast),Toast.LENGTH_SHORT).show();
                    }
                    // The AddressBean combines the fields just saved with the usercode returned by
                    // the server.
                    setResult(RESULT_OK, new Intent().putExtra("added_address", new AddressBean(mAddress, result.usercode)));
                    finish();
                } else {
                    // Failures: when s is not 1, us of 0 asks for login through LoginManager and
                    // any other us shows result.error. When s is 1, this branch is reached only
                    // with os false, which also asks for login.
                    if (result.s != 1) {
                        if (result.us == 0) {
                            LoginManager.getInstance().notifyLogin(this);
                        } else {
                            Toast.makeText(this, result.error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (!result.os) {
                            LoginManager.getInstance().notifyLogin(this);
                        } else if (result.us == 0) {
                            LoginManager.getInstance().notifyLogin(this);
                        } else {
                            Toast.makeText(this, result.error, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }
            }
        }
    }
}
