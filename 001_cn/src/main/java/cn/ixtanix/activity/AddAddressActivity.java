/*
 * Lets the user create or edit a delivery address: if the launching intent carries an "address"
 * extra, its fields fill the form and the save counts as an edit; otherwise a blank Address is
 * used. Three spinners form a cascade. The province list is fetched with aid 0, choosing a
 * province fetches its cities, and choosing a city fetches its districts. Each fetch goes through
 * requestAreaData and the shared mAreaParser, and setData fills whichever level mType names. The
 * save button checks the form and posts it through DamaiHttpUtil2.addAddress, and addResult turns
 * the parsed reply into a toast, a login screen, or RESULT_OK and finish.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import cn.ixtanix.R;
import cn.ixtanix.mine.model.Address;
import cn.ixtanix.model.AddressSaveResult;
import cn.ixtanix.model.Area;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.AreaParser;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddAddressActivity extends BaseActivity {

    /**
     * Level codes stored in mType, so that setData knows which list a finished area request should
     * fill.
     */
    private final int PROVINCE = 0;
    private final int CITY = 1;
    private final int AREA = 2;

    /**
     * Level of the most recent area request; only requestAreaData writes it, so each new request
     * overwrites the level of the one before.
     */
    private int mType = 0;

    /**
     * Ids of the current selections, written by the spinner listeners; the province and city ids
     * are sent as aid to fetch the next level down.
     */
    private int mProvinceId = 0;
    private int mCityId = 0;
    private int mAreaId = 0;

    private Address mAddress;
    private int flag = 0;// 0表示添加，1表示修改地址

    private EditText et_username;
    private EditText et_phone;
    private EditText et_address;
    private EditText et_card;
    private Spinner sp_province;
    private Spinner sp_city;
    private Spinner sp_area;
    private Button btn_add;

    private List<Area> mProvinceList;
    private List<Area> mCityList;
    private List<Area> mAreaList;

    private AreaParser mAreaParser;
    private CommonParser<AddressSaveResult> mAddressSaveOrAddParser;
    private ArrayAdapter<Area> mProvinceAdapter;
    private ArrayAdapter<Area> mCityAdapter;
    private ArrayAdapter<Area> mAreaAdapter;

    /**
     * Latest callback of either kind, replaced on every request; mAreaCallBack keeps only the
     * latest area callback, so replies to older area requests can be recognised and ignored.
     */
    MyHttpCallBack mMyHttpCallBack;
    private MyHttpCallBack mAreaCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.add_address_activity, 1);

        // initData must run before display because it builds the adapters that display installs,
        // and initView must run before registerListener because the listeners attach to the views
        // it looks up.
        initData();
        initView();
        registerListener();
        display();
    }

    private void initData() {
        // With no "address" extra the screen adds a new address; otherwise it edits the one passed
        // in and later preselects its province, city and district.
        mAddress = (Address) getIntent().getSerializableExtra("address");
        if (mAddress == null) {
            flag = 0;
            mAddress = new Address();
            setTitle(2, "添加收货地址");
        } else {
            flag = 1;
            setTitle(2, "修改收货地址");
        }

        mAreaParser = new AreaParser();
        mAddressSaveOrAddParser = new CommonParser<AddressSaveResult>(AddressSaveResult.class);

        // indexOf compares by toString text rather than equals, so the saved Province value,
        // turned into text, finds the Area whose text matches it; a null argument or no match
        // gives -1. The city and district lists below repeat the same rule.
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

        // Each adapter wraps its list object directly, so setData can clear and refill the list
        // and then call notifyDataSetChanged without building a new adapter.
        mProvinceAdapter = new ArrayAdapter<Area>(mContext, R.layout.simple_spinner_item_myself, mProvinceList);
        mCityAdapter = new ArrayAdapter<Area>(mContext, R.layout.simple_spinner_item_myself, mCityList);
        mAreaAdapter = new ArrayAdapter<Area>(mContext, R.layout.simple_spinner_item_myself, mAreaList);

        mProvinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    private void initView() {
        et_username = (EditText) findViewById(R.id.et_username);
        et_phone = (EditText) findViewById(R.id.et_phone);
        sp_province = (Spinner) findViewById(R.id.sp_province);
        sp_city = (Spinner) findViewById(R.id.sp_city);
        sp_area = (Spinner) findViewById(R.id.sp_area);
        et_address = (EditText) findViewById(R.id.et_address);
        et_card = (EditText) findViewById(R.id.et_card);
        btn_add = (Button) findViewById(R.id.btn_add);
    }

    // 注册监听器
    private void registerListener() {
        sp_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a province requests its cities with this id; that reply fills the city
                // spinner, and selecting a city there carries the cascade on to the districts.
                mProvinceId = mProvinceList.get(position).id;
                requestAreaData(mProvinceId + "", CITY);
                LogUtil.i("msg", "province id:" + mProvinceId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCityId = mCityList.get(position).id;
                requestAreaData(mCityId + "", AREA);
                LogUtil.i("msg", "city id:" + mCityId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Lowest level, so no further request is made.
                mAreaId = mAreaList.get(position).id;
                LogUtil.i("msg", "area id:" + mAreaId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from addAddressData ends here. For example, with an empty district
                // list getSelectedItemPosition returns -1 and mAreaList.get(-1) throws, so the
                // progress dialog is closed and the user is asked to choose a region.
                try {
                    addAddressData();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProgressDialog();
                    toast("请选择所在地区!");
                }
            }
        });
    }

    private void display() {
        sp_province.setAdapter(mProvinceAdapter);
        sp_city.setAdapter(mCityAdapter);
        sp_area.setAdapter(mAreaAdapter);

        // In edit mode the text fields and button label come from the passed address; the spinners
        // are matched later in setData.
        if (flag == 1) {// 修改
            et_username.setText(mAddress.UserName);
            et_phone.setText(mAddress.Phone);
            et_address.setText(mAddress.Address);
            btn_add.setText("修改收货地址");
            et_card.setText(mAddress.Card);
        }
        // aid 0 asks for the top level, the provinces, and so starts the cascade.
        requestAreaData(0 + "", PROVINCE);
    }

    private void addAddressData() {
        mMyHttpCallBack = new MyHttpCallBack(1);

        // Name, phone and full address must not be empty; the card field may be blank. These
        // checks run before startProgressDialog, so an early return leaves no dialog open.
        String name = et_username.getText().toString();
        if (StringUtil.isNullOrEmpty(name)) {
            toast("请添加收货人姓名!");
            return;
        }
        String phone = et_phone.getText().toString();
        if (StringUtil.isNullOrEmpty(phone)) {
            toast("请填写收货人电话!");
            return;
        }
        String address = et_address.getText().toString();
        if (StringUtil.isNullOrEmpty(address)) {
            toast("请填写收货人地址!");
            return;
        }
        String card = et_card.getText().toString();
        startProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
        // In add mode this sends the PKID of the fresh Address; in edit mode it sends the PKID of
        // the address being changed.
        map.put("addrPkid", mAddress.PKID + "");
        map.put("fulladdr", address);
        // The region id is read from the district list at the spinner's current position, not from
        // mAreaId; if the list is empty this throws and the click handler reports it.
        map.put("r", mAreaList.get(sp_area.getSelectedItemPosition()).id + "");
        map.put("username", name);
        map.put("Phone", phone);
        map.put("Card", card);

        DamaiHttpUtil2.addAddress(this, map, mAddressSaveOrAddParser, mMyHttpCallBack);
    }

    private void requestAreaData(String aid, int type) {
        // Each request gets a new callback, marked as the current area callback, so a reply to an
        // earlier request no longer reaches setData.
        mMyHttpCallBack = new MyHttpCallBack(0);
        mAreaCallBack = mMyHttpCallBack;

        // Set before the request so the reply goes to the matching level; a newer request changes
        // it again.
        mType = type;
        startProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("aid", aid);
        DamaiHttpUtil2.getAddressArea(this, map, mAreaParser, mMyHttpCallBack);
    }

    @Override
    public void dealHeaderClick(int type) {
        // Any header click closes the screen.
        finish();
    }

    /**
     * Called from the area callback. It refills the list named by mType from
     * mAreaParser.areaList.a, then selects the entry whose text matches the saved address's value
     * at that level. In add mode, or when nothing matches, indexOf gives -1.
     */
    public void setData() {
        stopProgressDialog();
        if (mType == PROVINCE) {// 省级
            mProvinceList.clear();
            mProvinceList.addAll(mAreaParser.areaList.a);
            if (mProvinceAdapter != null) {
                mProvinceAdapter.notifyDataSetChanged();
            }
            sp_province.setSelection(mProvinceList.indexOf(mAddress.Province));
        } else if (CITY == mType) {// 市级
            mCityList.clear();
            mCityList.addAll(mAreaParser.areaList.a);
            if (mCityAdapter != null) {
                mCityAdapter.notifyDataSetChanged();
            }
            sp_city.setAdapter(mCityAdapter);
            sp_city.setSelection(mCityList.indexOf(mAddress.City));
        } else if (AREA == mType) {// 区级
            mAreaList.clear();
            mAreaList.addAll(mAreaParser.areaList.a);
            if (mAreaAdapter != null) {
                mAreaAdapter.notifyDataSetChanged();
            }
            sp_area.setSelection(mAreaList.indexOf(mAddress.Region));
        }
    }

    /**
     * A null parse result is only logged. Success needs os to be true and s to equal 1; then the
     * add or edit toast is shown, RESULT_OK is returned and the screen closes.
     */
    public void addResult() {
        AddressSaveResult saveResult = mAddressSaveOrAddParser.t;
        if (saveResult == null) {
            LogUtil.i("msg", "daddfafafafafaf");
            return;
        }
        if (saveResult.os && saveResult.s == 1) {
            if (flag == 0) {
                toast("添加成功!");
            } else {
                toast("修改成功!");
            }
            setResult(RESULT_OK);
            finish();
        } else {
            // When s is not 1, the server's error text is shown. When s is 1, this branch is
            // reached only because os was false, and the login screen opens.
            if (saveResult.s != 1) {
                toast(saveResult.error);
            } else {//未登录
                if(!saveResult.os) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    toast(saveResult.error);
                }
            }

        }
    }

    /**
     * type 0 handles area lists and type 1 the save reply. The cached and fresh success paths
     * dispatch the same way, failures show a network error toast, and the finish hook closes the
     * progress dialog.
     */
    public class MyHttpCallBack extends HttpCallBack {
        boolean readCashSuccess = false;

        int type = 0;

        public MyHttpCallBack(int type) {
            super();
            this.type = type;
            readCashSuccess = false;
        }

        @Override
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);
            // Area replies are used only while this callback is still mAreaCallBack; save replies
            // go to addResult without that check.
            if (type == 0 && this == mAreaCallBack) {// 获取地址三级
                readCashSuccess = true;
                setData();
            } else if (type == 1) {// 添加地址
                readCashSuccess = true;
                addResult();
            }
        }

        @Override
        public void OnNetNewDataSuccess(int code, String result) {
            super.OnNetNewDataSuccess(code, result);
            if (type == 0 && this == mAreaCallBack) {
                setData();
            } else if (type == 1) {
                addResult();
            }
        }

        @Override
        public void OnNetNotModifySuccess(int code, String result) {
            super.OnNetNotModifySuccess(code, result);
        }

        @Override
        public void OnNetFail(int code, String result) {
            super.OnNetFail(code, result);
            Toastutil.showToastNetError(AddAddressActivity.this);
        }

        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
            // The dialog started by requestAreaData or addAddressData is closed here once the
            // request ends, whatever its outcome.
            stopProgressDialog();
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }
}
