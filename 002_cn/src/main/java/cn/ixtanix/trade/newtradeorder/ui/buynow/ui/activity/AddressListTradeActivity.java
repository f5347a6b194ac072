/*
 * Shows the user's delivery addresses in a pull-to-refresh list and lets the user pick, edit, add,
 * delete or set a default address. onCreate reads the intent extras and cached state, builds the
 * adapter and requests the list. A MyHttpCallBack in mode 0 fills list_data from
 * mAddressListParser and appends the addresses held by TradeConfirmHelper; in mode 1 it applies
 * the set-default reply. The parsers are shared fields that callbacks and handlers read after each
 * request, and a chosen or edited address is written back to TradeConfirmHelper.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.model.CommonMessage;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.mine.model.Address;
import cn.ixtanix.mine.model.AddressDeleteResult;
import cn.ixtanix.mine.model.AddressList;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.helper.TradeConfirmHelper;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressListTradeActivity extends BaseActivity {
    /**
     * 地址列表
     */
    PullToRefreshLayout pullDownView;
    private ListView lv_list;
    private TextView tv_add, tv_add_main;

    /**
     * Backing list for AddressListAdapter, which reads it by position; each refill here ends with
     * adapter.notifyDataSetChanged.
     */
    private List<Address> list_data;

    private AddressListAdapter adapter;

    /**
     * Replaced on every request, so only the latest request's mode (0 list, 1 set default) and
     * readCashSuccess flag are in effect.
     */
    MyHttpCallBack mMyHttpCallBack;

    private CommonParser<AddressList> mAddressListParser;
    private CommonParser<CommonMessage> mCommonMessageParser;

    /**
     * Both come from intent extras and may be null when the extra is missing. type "choose" makes
     * a row click return the address, and "morenpeisong" shows the ll_szmrdz row. addressid is a
     * PKID as text, used to mark the row to check in choose mode.
     */
    String type = "", addressid = "";
    /**
     * PKID drawn as checked on iv_triangle, with -1 for none. It is loaded from the cached pkid,
     * set by the first Selected row drawn, and updated after a successful set-default.
     */
    private long selectedPkid = -1;
    /**
     * Together with mPosition, keeps the address and PKID of the pending set-default request so
     * OnNetFinish can move that address to the top.
     */
    Address mAddress;
    long mPosition;


    /**
     * 更新地址返回
     */
    private final int ADDRESS_RESULT_ACTION = 102;

    //------选中信息
    private Address selectAddress = new Address();

    /**
     * 将地址加入列表，最多20条
     */
    public void setListData(List<Address> lis) {
        // Appends at most the first 20 entries without clearing, so callers clear first; 25
        // incoming entries add 20, and 3 add 3.
        int cou = lis.size();
        if (cou > 20) {
            cou = 20;
        }
        for (int i = 0; i < cou; i++) {
            list_data.add(lis.get(i));
        }

    }

    public void setdataOsTrue() {
        // Assumes the parser already holds a result; the callbacks call this only after reading os
        // as true.
        AddressList mAddressList = mAddressListParser.t;
        list_data.clear();
        if (mAddressList.ad != null) {
            setListData(mAddressList.ad);
        }

        // Locally held addresses go after the server ones and are not capped, so the list can
        // exceed 20 entries.
        if (TradeConfirmHelper.getAddressesSet() != null && TradeConfirmHelper.getAddressesSet().size() != 0) {
            list_data.addAll(new ArrayList<Address>(TradeConfirmHelper.getAddressesSet()));
        }

        // An empty list shows only the large tv_add_main button; otherwise the list and the
        // smaller tv_add button are shown.
        if (list_data.size() > 0) {
            lv_list.setVisibility(View.VISIBLE);
            tv_add.setVisibility(View.VISIBLE);
            tv_add_main.setVisibility(View.GONE);
        } else {
            lv_list.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
            tv_add_main.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.address_list_activity, 1);
        // Order matters: initData sets type and builds the adapter, initView reads type for the
        // title and finds pullDownView, and display needs both the adapter and pullDownView before
        // it requests data.
        initData();
        initView();
        registerListener();
        display();

        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getAddresssMapBuild());
    }

    /**
     * 解析对应参数
     */
    private CommonParser<AddressDeleteResult> mAddressDelParser;

    private void initData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            type = data.getString("type");
            addressid = data.getString("addressid");
        }
        LogUtil.i("aa", "addressid+" + addressid);
        list_data = new ArrayList<Address>();
        mAddressListParser = new CommonParser<AddressList>(AddressList.class);
        adapter = new AddressListAdapter();

        // 设置默认地址
        String pkid = DamaiShareperfence.getAddPkid(aCache);
        // An empty cached value leaves no selection (-1); a non-numeric value would throw from
        // Long.parseLong.
        if (!TextUtils.isEmpty(pkid)) {
            selectedPkid = Long.parseLong(pkid);
        } else {
            selectedPkid = -1;
        }

        // Replaces the empty default; in choose mode its id decides which of several PKID-0 rows
        // is checked.
        selectAddress = TradeConfirmHelper.getAddress();

        mAddressDelParser = new CommonParser<AddressDeleteResult>(AddressDeleteResult.class);
        mCommonMessageParser = new CommonParser<CommonMessage>(CommonMessage.class);
    }

    private void initView() {
        pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        lv_list = (ListView) pullDownView.findViewById(R.id.list_view);
        tv_add_main = (TextView) findViewById(R.id.tv_add_main);
        tv_add = (TextView) findViewById(R.id.tv_add);

        if (StringUtil.isNullOrEmpty(type)) {
            setTitle(2, getResources().getString(R.string.damai_address_receiving_address));
        } else {
            setTitle(2, getResources().getString(R.string.damai_address_select_receiving_address));

        }

        // A pull-down reloads the list through requestData.
        new ActionBarPullRefresh().init(this, pullDownView, lv_list, new OnRefreshListener() {

            public void onRefreshStarted(View view) {
                requestData();
            }
        });
    }

    private void registerListener() {

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // In choose mode the clicked address is stored in TradeConfirmHelper and returned
                // as "pkid" plus the Address under its class name, and then the screen closes.
                // Otherwise the address opens in AddAddressTradeActivity for editing.
                if (!TextUtils.isEmpty(type) && type.equals("choose")) {
                    Intent intent = new Intent();

                    // 判断是否来自选择地址界面，选择后直接将数据传回上一界面
                    intent.putExtra("pkid", list_data.get(position).PKID);
                    intent.putExtra(Address.class.getName(), (Serializable) list_data.get(position));
                    // 存储选择的地址
                    TradeConfirmHelper.setAddress(list_data.get(position));

                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // 跳转到添加地址界面，进行地址编辑
                    Intent intent = new Intent();
                    TradeConfirmHelper.setAddress(list_data.get(position));
                    intent.putExtra("address", (Serializable) list_data.get(position));
                    intent.setClass(mContext, AddAddressTradeActivity.class);
                    startActivityForResult(intent, ADDRESS_RESULT_ACTION);
                }
            }
        });

        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                if (position > -1) {
                    // A one-entry menu, so index 0 is the delete action.
                    final String[] items = {new String(getResources().getString(R.string.damai_addresslist_del))};
                    final Address address = list_data.get(position);
                    new AlertDialog.Builder(mContext)
                            .setTitle(getResources().getString(R.string.damai_addresslist_operation))
                            .setItems(items, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int item) {
                                    dialog.dismiss();
                                    if (item == 0) {
                                        // 执行删除操作
                                        HashMap<String, String> params = new HashMap<String, String>();
                                        params.put("loginkey", DamaiShareperfence.getLoginKey());
                                        // The PKID is sent as text. The progress dialog stays up
                                        // until delAddressHandler stops it.
                                        params.put("id", "" + address.PKID);
                                        startProgressDialog();
                                        DamaiHttpUtil2.deleteAddress(params, mAddressDelParser, delAddressHandler);
                                    }
                                }
                            }).show();
                }
                // Returning true consumes the long press, so the normal click (choose or edit)
                // does not also fire.
                return true;
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 跳转到添加地址界面
                Intent intent = new Intent();
                // Unlike a row click, no "address" extra is passed here.
                intent.setClass(mContext, AddAddressTradeActivity.class);
                startActivityForResult(intent, ADDRESS_RESULT_ACTION);
            }
        });

        tv_add_main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 跳转到添加地址界面
                Intent intent = new Intent();
                // Same as tv_add: opens AddAddressTradeActivity with no address extra.
                intent.setClass(mContext, AddAddressTradeActivity.class);
                startActivityForResult(intent, ADDRESS_RESULT_ACTION);
            }
        });
    }

    private void display() {
        lv_list.setAdapter(adapter);
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK return reloads the list, including one from
        // the login screen started with request 101.
        if (resultCode == RESULT_OK) {
            // 跳转返回的情况刷新列表信息
            requestData();
        }
    }

    private void requestData() {
        // Shows the refresh spinner; OnNetFinish clears it in both modes.
        pullDownView.setRefreshing(true);
        // A new mode-0 callback per load also resets readCashSuccess to false.
        mMyHttpCallBack = new MyHttpCallBack(0);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        DamaiHttpUtil2.getAddressList(this, params, mAddressListParser, mMyHttpCallBack);
    }

    public void onProgressDialogDismiss(DialogInterface arg0) {

    }

    /**
     * 统计PKID为0的地址数量
     */
    public int filterAddressId(List<Address> addesses) {
        // Counts entries whose PKID is 0; PKIDs [0, 5, 0] give 2, and a null or empty list gives
        // 0. The adapter uses a count above 1 to decide whether id must also match selectAddress.
        int count = 0;
        if (addesses != null && addesses.size() != 0) {
            for (Address address : addesses) {
                if (address.PKID == 0) {
                    ++count;
                }
            }
        }

        return count;
    }

    private Handler delAddressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            AddressDeleteResult addressDeleteResult = mAddressDelParser.t;
            // Success needs a parsed result with s == 1; the list is then reloaded from the
            // server.
            if (addressDeleteResult != null && addressDeleteResult.s == 1) {
                toast(getResources().getString(R.string.damai_addresslist_del_success_toast));
                requestData();
            } else {
                toast(getResources().getString(R.string.damai_addresslist_del_failure_toast));
            }
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            // Handles message what 100 with a parsed list. When os is false it opens login with
            // request 101; any other message gives a generic toast. Unlike setdataOsTrue, this
            // does not append the TradeConfirmHelper addresses.
            AddressList mAddressList = mAddressListParser.t;
            if (msg.what == 100 && mAddressList != null) {
                if (mAddressList.os) {
                    list_data.clear();
                    if (mAddressList.ad != null) {
                        setListData(mAddressList.ad);
                    }

                    if (list_data.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        tv_add.setVisibility(View.VISIBLE);
                        tv_add_main.setVisibility(View.GONE);
                    } else {
                        lv_list.setVisibility(View.GONE);
                        tv_add.setVisibility(View.GONE);
                        tv_add_main.setVisibility(View.VISIBLE);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivityForResult(intent, 101);
                }
            } else {
                toast();
            }
            super.handleMessage(msg);
        }
    };

    public void dealHeaderClick(int viewId) {
        // Header view id 4 closes the screen.
        if (viewId == 4) {
            finish();
        }
    }

    /**
     * 设置默认配送地址
     */
    private void requestDefaultUserAddressData(long position, Address address) {
        // The position argument actually receives the address PKID (the adapter passes
        // address.PKID), and that value is sent as addrPkid.
        mPosition = position;
        mAddress = address;
        startProgressDialog();
        mMyHttpCallBack = new MyHttpCallBack(1);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("addrPkid", String.valueOf(position));
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        // Passing "false" here asks the request to skip the cache for this update.
        params.put("useCache", "false");

        // The reply is parsed into mCommonMessageParser and handled by the mode-1 callback in
        // OnNetFinish.
        DMHttpConnection.getData(this, "https://mapi.tickets.example/NSetDefaultUserAddress.aspx", params, mCommonMessageParser, mMyHttpCallBack);
    }

    /**
     * 地址列表适配器
     *
     */
    class AddressListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return list_data == null ? 0 : list_data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches child views only for a new row; recycled rows reuse the
            // ViewHolder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.address_item, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.tv_province = (TextView) convertView.findViewById(R.id.tv_province);
                holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
                holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
                holder.tv_street = (TextView) convertView.findViewById(R.id.tv_street);
                holder.iv_triangle = (ImageView) convertView.findViewById(R.id.iv_triangle);
                holder.iv_jiantou = (ImageView) convertView.findViewById(R.id.iv_jiantou);
                holder.ll_szmrdz = (LinearLayout) convertView.findViewById(R.id.ll_szmrdz);
                holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
                holder.ll_szmrdz_sj = (LinearLayout) convertView.findViewById(R.id.ll_szmrdz_sj);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Address address = list_data.get(position);
            holder.tv_name.setText(address.UserName);
            holder.tv_phone.setText(address.Phone);

            // One line joins province, city, region and street with two spaces each.
            holder.tv_total.setText(address.Province
                    + "  " + address.City
                    + "  " + address.Region
                    + "  " + address.Address);

            holder.iv_triangle.setVisibility(View.VISIBLE);


            boolean isChecked = address.Selected;
            // Tapping ll_szmrdz_sj asks the server to make this row the default address.
            holder.ll_szmrdz_sj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDefaultUserAddressData(address.PKID, address);
                }
            });

            // With no cached pkid, the first Selected row that is drawn becomes the checked one.
            // For rows A (not Selected) and B (Selected), A is drawn unchecked and B is checked
            // once it is drawn; A changes only if it is drawn again.
            if (isChecked && selectedPkid == -1) {
                selectedPkid = address.PKID;
            }

            if (selectedPkid == address.PKID) {
                holder.iv_triangle.setImageDrawable(getResources().getDrawable(
                        R.drawable.c_select_button_checked));
            } else {
                holder.iv_triangle.setImageDrawable(getResources().getDrawable(
                        R.drawable.c_select_button_normal));
            }


            // Choose mode checks at most the row matching addressid, or row 0 when addressid is
            // empty. When more than one PKID-0 entry exists, that row also needs id equal to
            // selectAddress.id. For example, addressid "0" with PKIDs [0, 0, 7] gives a count of
            // 2, so only the PKID-0 row whose id matches is checked.
            if (!TextUtils.isEmpty(type) && "choose".equals(type)) {
                if (!TextUtils.isEmpty(addressid)) {
                    if (addressid.equals("" + address.PKID)) {
                        if (filterAddressId(list_data) > 1) {
                            if (address.id == selectAddress.id) {
                                holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_checked);
                            } else {
                                holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_normal);
                            }

                        } else {
                            holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_checked);

                        }

                    } else {
                        holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_normal);
                    }

                } else {
                    if (position == 0) {
                        if (filterAddressId(list_data) > 1) {
                            if (address.id == selectAddress.id) {
                                holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_checked);
                            } else {
                                holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_normal);
                            }

                        } else {
                            holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_checked);
                        }
                    } else {
                        holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_normal);
                    }
                }
                holder.ll_szmrdz.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(type) && "morenpeisong".equals(type)) {
                holder.iv_jiantou.setVisibility(View.VISIBLE);
                holder.ll_szmrdz.setVisibility(View.VISIBLE);
            } else {
                holder.ll_szmrdz.setVisibility(View.GONE);
                holder.iv_jiantou.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv_name, tv_phone, tv_province, tv_city, tv_area,
                    tv_street, tv_total;
            ImageView iv_triangle, iv_jiantou;
            LinearLayout ll_szmrdz, ll_szmrdz_sj;
        }

    }

    public class MyHttpCallBack extends HttpCallBack {

        /**
         * Mode 0 handles address-list replies and mode 1 handles set-default replies; other
         * callbacks ignore replies from the wrong mode.
         */
        int type = 0;

        public MyHttpCallBack(int t) {
            this.type = t;
            readCashSuccess = false;
        }

        /**
         * Set true when the cached reply had os false and login was already opened, so a later
         * network reply with os false does not open login a second time.
         */
        boolean readCashSuccess = false;

        @Override
        public void OnReadCacheSuccess(int code, String jsonResulte) {
            super.OnReadCacheSuccess(code, jsonResulte);
            if (type == 0) {
                // Assumes the cache read left a parsed list in the parser; t is used without a
                // null check.
                readCashSuccess = !mAddressListParser.t.os;
                AddressList mAddressList = mAddressListParser.t;
                if (mAddressList.os) {
                    setdataOsTrue();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivityForResult(intent, 101);
                }
            }
        }

        @Override
        public void OnNetNewDataSuccess(int code, String jsonResulte) {
            super.OnNetNewDataSuccess(code, jsonResulte);
            if (type == 0) {
                AddressList mAddressList = mAddressListParser.t;
                // A null parse after a network reply is shown as a network error.
                if (mAddressList == null) {// 说明网络错误
                    ToastUtil.getInstance().showNetError(AddressListTradeActivity.this);
                } else {
                    if (mAddressList.os) {
                        setdataOsTrue();
                    } else {
                        if (!readCashSuccess) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, LoginActivity.class);
                            startActivityForResult(intent, 101);
                        }
                    }
                }
            }
        }

        @Override
        public void OnNetNotModifySuccess(int code, String jsonResulte) {
            super.OnNetNotModifySuccess(code, jsonResulte);
        }

        @Override
        public void OnNetFail(int code, String jsonResulte) {
            super.OnNetFail(code, jsonResulte);
            // Failure in either mode closes the progress dialog before showing the error.
            stopProgressDialog();
            ToastUtil.getInstance().showNetError(AddressListTradeActivity.this);
        }

        @Override
        public void OnNetFinish(int code, String jsonResulte) {
            super.OnNetFinish(code, jsonResulte);
            // Runs in both modes, so the spinner always stops. The set-default result is applied
            // only here, after the request ends.
            pullDownView.setRefreshComplete();
            if (type == 1) {
                stopProgressDialog();
                CommonMessage mCommonMessage = mCommonMessageParser.t;
                if (mCommonMessage != null) {
                    if (mCommonMessage.os) {
                        // On success the PKID becomes the checked one and is cached for the next
                        // visit. The address is removed and re-added at index 0, so it moves to
                        // the top without being duplicated.
                        selectedPkid = mPosition;
                        DamaiShareperfence.setAddPkid(aCache, mPosition);
                        list_data.remove(mAddress);
                        list_data.add(0, mAddress);
                        adapter.notifyDataSetChanged();
                    } else {
                        // When the server refuses, its error text is shown and the list is left as
                        // it was; a null reply only closes the dialog.
                        toast(mCommonMessage.error);
                    }
                }
            }
        }
    }
}
