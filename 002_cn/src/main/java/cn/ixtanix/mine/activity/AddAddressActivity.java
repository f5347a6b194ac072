/*
 * Screen for adding a new shipping address or editing one passed in through the "address" intent
 * extra. display fills the form and requests the top-level area list with id "0". Each province
 * selection requests that province's cities, and each city selection requests its districts, so
 * the three spinners fill as a chain. Each area request gets its own callback and parser, stored
 * per level in mAreaCallBacks, so only the newest response for a level reaches setData. The save
 * button validates the form and posts the fields plus the chosen district id, and addResult
 * handles the reply.
 */
package cn.ixtanix.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.model.Area;
import cn.ixtanix.commonbusiness.parser.AreaParser;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.mine.model.Address;
import cn.ixtanix.mine.model.AddressSaveResult;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新增和修改地址
 * 功能:新增或者修改地址 <br/>
 */
public class AddAddressActivity extends BaseActivity {
    private EditText et_username; //姓名
    private EditText et_phone; //电话
    private Spinner sp_province; //省
    private Spinner sp_city; //市
    private Spinner sp_area;  //区(县)
    private EditText et_address; //地址信息
    private EditText et_card; //身份证
    private Button btn_add; //保存地址按钮
    private List<Area> mProvinceList ; //省集合
    private List<Area> mCityList; //市集合
    private List<Area> mAreaList; //区(县)集合
    private ArrayAdapter<Area> mProvinceAdapter; //省信息适配器
    private ArrayAdapter<Area> mCityAdapter; //市信息适配器
    private ArrayAdapter<Area> mAreaAdapter; //区(县)信息适配器
    private AreaParser mAreaParser;  //地址信息解析器
    private CommonParser<AddressSaveResult> mAddressSaveOrAddParser; //地址保存解析器
    /**
     * Levels 0, 1 and 2 serve both as mType values and as indexes into mAreaCallBacks; a selection
     * at one level requests the next level, e.g. CITY + 1 = AREA.
     */
    private final int PROVINCE = 0; //判断加载省市区信息标记
    private final int CITY = 1;
    private final int AREA = 2;
    /**
     * Set when a request is sent and set again by OnNetFinish to the responding callback's level
     * right before setData, which branches on it.
     */
    private int mType = 0;
    private int mProvinceId = 0;
    private int mCityId = 0;
    private int mAreaId = 0;
    private Address mAddress = null;
    /**
     * 0 means a new address and 1 means editing; it picks the title, the button text, the
     * prefilled fields and the success toast.
     */
    private int flag = 0; //标识是否修改收货地址
    /**
     * Shared by both request kinds and replaced on each call, so it only ever points to the most
     * recent callback.
     */
    MyHttpCallBack mMyHttpCallBack;
    /**
     * If the province changes twice before the first city list arrives, the first response's
     * callback no longer sits in slot 1 and OnNetFinish drops it.
     */
    private final MyHttpCallBack[] mAreaCallBacks = new MyHttpCallBack[3]; //每级最新的区域请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.add_address_activity, 1);
        // initData must run first because display needs the adapters, and the listeners are
        // registered before display so the selections that follow data loading start the
        // next-level requests.
        initData();
        initView();
        registerListener();
        display();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getAddresssMapBuild()); // 设置UT统计信息。
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A missing extra means add mode, and an empty Address is created so later reads of
        // mAddress fields and PKID do not hit null.
        mAddress = (Address) getIntent().getSerializableExtra("address");
        if (mAddress == null) {
            flag = 0;
            mAddress = new Address();
            setTitle(2, getResources().getString(R.string.damai_addreceiptaddress_title));
        } else {
            flag = 1;
            setTitle(2, getResources().getString(R.string.damai_modifyreceivingaddress_title));
        }
        mAreaParser = new AreaParser();
        mAddressSaveOrAddParser = new CommonParser<AddressSaveResult>(AddressSaveResult.class);
        // indexOf compares the argument's toString with each element's toString, so a saved name
        // such as mAddress.Province can find its Area; a null argument or no match gives -1.
        mProvinceList = new ArrayList<Area>() {
            @Override
            public int indexOf(Object object) {
                if (object != null) {
                    String password = object.toString();
                    int length = this.size();
                    for (int i = 0; i < length; i++) {
                        if (password.equals(this.get(i).toString())) {
                            return i;
                        }
                    }
                }
                return -1;
            }
        };
        // Same toString matching as the province list, used to preselect the saved city.
        mCityList = new ArrayList<Area>() {
            @Override
            public int indexOf(Object object) {
                if (object != null) {
                    String password = object.toString();
                    int length = this.size();
                    for (int i = 0; i < length; i++) {
                        if (password.equals(this.get(i).toString())) {
                            return i;
                        }
                    }
                }
                return -1;
            }
        };
        // Same toString matching, used to preselect the saved district.
        mAreaList = new ArrayList<Area>() {
            @Override
            public int indexOf(Object object) {
                if (object != null) {
                    String password = object.toString();
                    int length = this.size();
                    for (int i = 0; i < length; i++) {
                        if (password.equals(this.get(i).toString())) {
                            return i;
                        }
                    }
                }
                return -1;
            }
        };
        // The adapters wrap these same list objects, so setData refreshes a spinner by clearing
        // and refilling its list and calling notifyDataSetChanged, without building a new adapter.
        mProvinceAdapter = new ArrayAdapter<Area>(mContext, R.layout.simple_spinner_item_myself, mProvinceList);
        mCityAdapter = new ArrayAdapter<Area>(mContext, R.layout.simple_spinner_item_myself, mCityList);
        mAreaAdapter = new ArrayAdapter<Area>(mContext, R.layout.simple_spinner_item_myself, mAreaList);
        mProvinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * 初始Xml化控件
     */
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

    /**
     * 注册相关事件
     */
    private void registerListener() {
        sp_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes mProvinceList directly because the spinner's adapter is
                // backed by that list; the chosen province id becomes the aid of the city request.
                mProvinceId = mProvinceList.get(position).id;
                requestAreaData("" + mProvinceId, PROVINCE + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The chosen city id becomes the aid of the district request, which refills the
                // last spinner.
                mCityId = mCityList.get(position).id;
                requestAreaData("" + mCityId, CITY + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only recorded here; addAddressData reads the district from the spinner's current
                // position instead of from this field.
                mAreaId = mAreaList.get(position).id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exception from validation or from building the request is printed, the dialog
                // is closed and a toast asks for the area.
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

    /**
     * 业务相关初始化和数据显示
     */
    private void display() {
        sp_province.setAdapter(mProvinceAdapter);
        sp_city.setAdapter(mCityAdapter);
        sp_area.setAdapter(mAreaAdapter);
        if (flag == 1) {
            et_username.setText(mAddress.UserName);
            et_phone.setText(mAddress.Phone);
            et_address.setText(mAddress.Address);
            btn_add.setText(getResources().getString(R.string.damai_modifyreceivingaddress_title));
            et_card.setText(mAddress.Card);
        }
        // The cascade starts here: "0" asks for the whole province list, and the province
        // selection made when it loads leads to the city and district requests.
        requestAreaData("0", PROVINCE);
    }

    /**
     * 进行添加地址的接口请求
     */
    private void addAddressData() {
        // The callback is created before validation, so even an early return replaces
        // mMyHttpCallBack.
        mMyHttpCallBack = new MyHttpCallBack(1);
        // Only the name is trimmed, so a name of spaces is rejected while a phone or address of
        // spaces passes; the ID card field is never checked and may be empty.
        String userName = et_username.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(userName)) {
            toast(getResources().getString(R.string.damai_address_name_toast));
            return;
        }
        String phone = et_phone.getText().toString();
        if (StringUtil.isNullOrEmpty(phone)) {
            toast(getResources().getString(R.string.damai_address_phone_toast));
            return;
        }
        String address = et_address.getText().toString();
        if (StringUtil.isNullOrEmpty(address)) {
            toast(getResources().getString(R.string.damai_address_address_toast));
            return;
        }
        String card = et_card.getText().toString();
        // The dialog opens only after validation passes, and addResult or the click listener's
        // catch closes it.
        startProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("addrPkid", mAddress.PKID + "");
        params.put("fulladdr", address);
        // Only the area id is sent, and the province and city follow from it. With an empty area
        // list the selected position is -1 and get throws, which the click listener's catch
        // handles.
        params.put("r", mAreaList.get(sp_area.getSelectedItemPosition()).id + "");
        params.put("username", userName); //收货人
        params.put("phone", phone); //联系电话
        params.put("card", card); //身份证
        DamaiHttpUtil2.addAddress(this, params, mAddressSaveOrAddParser, mMyHttpCallBack);

    }

    /**
     * 进行区域信息的接口请求
     * 0 加载省整个数据
     * 1 当加载某个省数据时
     * 2 当加载某个市数据时
     */
    private void requestAreaData(String did, int type) {
        // Type 0 marks an area request; a new AreaParser per request keeps overlapping responses
        // from writing into the same parser.
        mMyHttpCallBack = new MyHttpCallBack(0);
        mMyHttpCallBack.level = type;
        mMyHttpCallBack.parser = new AreaParser();
        mAreaCallBacks[type] = mMyHttpCallBack;
        this.mType = type;
        // Only the top-level request opens the dialog; setData closes it once the district list
        // arrives, or at once when a response holds no list.
        if (type == 0) {
            startProgressDialog();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", did);
        DamaiHttpUtil2.getAddressArea(this, params, mMyHttpCallBack.parser, mMyHttpCallBack);
    }

    /**
     * 设置区域信息的接口请求获取到的数据
     */
    public void setData() {
        // Each response is routed by mType and read from mAreaParser, which the callback sets to
        // the level and parser of the request that produced it.
        if (mAreaParser != null && mAreaParser.areaList != null && mAreaParser.areaList.a != null) {
            if (mType == PROVINCE) {
                mProvinceList.clear();
                mProvinceList.addAll(mAreaParser.areaList.a);
                if (mProvinceAdapter != null) {
                    mProvinceAdapter.notifyDataSetChanged();
                }
                // In add mode or when the saved province is not found this gets -1, unlike the
                // city and district branches, which fall back to position 0.
                sp_province.setSelection(mProvinceList.indexOf(mAddress.Province));
            } else if (CITY == mType) {
                mCityList.clear();
                mCityList.addAll(mAreaParser.areaList.a);
                if (mCityAdapter != null) {
                    mCityAdapter.notifyDataSetChanged();
                }
                // A saved city that is missing from the new list, as after the user picks another
                // province, falls back to the first city.
                if (mCityList.indexOf(mAddress.City) >= 0)
                    sp_city.setSelection(mCityList.indexOf(mAddress.City));
                else
                    sp_city.setSelection(0);
            } else if (AREA == mType) {
                // The district list is the last link of the chain, so the dialog opened for the
                // province request is closed here.
                stopProgressDialog();
                mAreaList.clear();
                mAreaList.addAll(mAreaParser.areaList.a);
                if (mAreaAdapter != null) {
                    mAreaAdapter.notifyDataSetChanged();
                }
                // The saved district is preselected when present; otherwise the first entry is
                // used, so a non-empty list always has a selected district to send.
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

    /**
     * 添加操作结果处理
     */
    public void addResult() {
        stopProgressDialog();
        if (mAddressSaveOrAddParser != null) {
            final AddressSaveResult mAddressSave = mAddressSaveOrAddParser.t;
            if (mAddressSave != null) {
                // Success needs both os true and s equal to 1; the toast then depends on add or
                // edit mode, and RESULT_OK is returned before the screen closes.
                if (mAddressSave.os && mAddressSave.s == 1) {
                    if (flag == 0) {
                        toast(getResources().getString(R.string.damai_address_add_toast));
                    } else {
                        toast(getResources().getString(R.string.damai_address_modify_toast));
                    }
                    setResult(RESULT_OK);
                    finish();
                } else if (mAddressSave.s != 1) {
                    if (mAddressSave.us == 0) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        toast(mAddressSave.error);
                    }
                } else if (!mAddressSave.os) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else if (mAddressSave.us == 0) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    toast(mAddressSave.error);
                }
            }
        }
    }

    @Override
    public void dealHeaderClick(int id) {
        // Any header click closes the screen without saving or setting a result.
        finish();
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    public class MyHttpCallBack extends HttpCallBack {
        /**
         * type picks how OnNetFinish routes the response, and level and parser are used only by
         * area requests.
         */
        boolean readCacheSuccess = false;
        int type = 0;
        int level = 0;
        AreaParser parser;

        public MyHttpCallBack(int type) {
            this.type = type;
            readCacheSuccess = false;
        }
        @Override
        public void OnReadCacheSuccess(int rep_tag, String json) {
            super.OnReadCacheSuccess(rep_tag, json);
        }

        @Override
        public void OnNetNewDataSuccess(int rep_tag, String json) {
            super.OnNetNewDataSuccess(rep_tag, json);
        }

        @Override
        public void OnNetNotModifySuccess(int rep_tag, String json) {
            super.OnNetNotModifySuccess(rep_tag, json);
        }

        @Override
        public void OnNetFail(final int rep_tag, String json) {
            super.OnNetFail(rep_tag, json);
            // A failure of either an area or a save request shows the network error toast.
            ToastUtil.getInstance().showNetError(AddAddressActivity.this);
        }

        @Override
        public void OnNetFinish(int rep_tag, String json) {
            // The base handling runs first; then an area response goes to setData only if this
            // callback is still the latest for its level, and a save response goes to addResult.
            super.OnNetFinish(rep_tag, json);
            // 0: 区域信息请求, 1: 保存地址请求
            if (type == 0) {
                if (mAreaCallBacks[level] == this) {
                    // mType and mAreaParser are both pointed at this callback's level and parser
                    // so that setData reads the data that belongs to this response.
                    mType = level;
                    mAreaParser = parser;
                    setData();
                }
            } else if (type == 1) {
                addResult();
            }
        }
    }

}
