/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh list. From it the user can
 * pick, edit, delete or add an address, or make one the default. Every list load goes through
 * requestData. Its MyHttpCallBack fills list_data through setdataOsTrue, or opens the login screen
 * when the answer is not marked os. The edit, add and login screens return through
 * onActivityResult, which reloads the list on RESULT_OK. The extra "type" sets the mode: "choose"
 * hands the tapped address back, "morenpeisong" shows the set-default row, and anything else opens
 * the edit screen. selectedPkid is shared by the adapter and the set-default callback and decides
 * which row shows the checked mark.
 */
package cn.ixtanix.mine.activity;

import android.app.Activity;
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
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地址 列表
 */
public class AddressListActivity extends BaseActivity {

    PullToRefreshLayout pullDownView;
    private ListView lv_list;
    private List<Address> list_data;
    /**
     * The adapter reads list_data directly, so each change to the list must be followed by
     * notifyDataSetChanged before the rows show it.
     */
    private AddressListAdapter adapter;
    private TextView tv_add_main, tv_add;

    /**
     * The parser's t field holds the last parsed list answer. Both MyHttpCallBack and mHandler
     * read it after a request ends.
     */
    private CommonParser<AddressList> mAddressListParser;
    /**
     * A new callback is made for each request. Its type tells whether it serves a list load (0) or
     * a set-default request (1).
     */
    MyHttpCallBack mMyHttpCallBack;
    //根据此参数判断是选择收货地址，还是查看收货地址
    String type = "";
    /**
     * In choose mode this is the PKID text of the address to check. When it is empty or "0", the
     * first row is checked instead.
     */
    String addressid = "";
    /**
     * Holds the set-default answer, which OnNetFinish reads for callbacks of type 1.
     */
    private CommonParser<CommonMessage> mCommonMessageParser;
    /**
     * Holds the address PKID given to requestDefaultUserAddressData, not a list index. Together
     * with mAddress it carries the request's target to OnNetFinish.
     */
    long mPosition;
    Address mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView because the title depends on type. display runs last
        // because it needs both the adapter and the list view.
        setView(R.layout.address_list_activity, 1);
        initData();
        initView();
        registerListener();
        display();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getAddresssMapBuild());

    }

    /**
     * Read by delAddressHandler once the delete request answers.
     */
    private CommonParser<AddressDeleteResult> mAddressDelParser;

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives null here. The TextUtils.isEmpty checks used later treat null as
            // empty, which means view mode.
            type = bundle.getString("type");
            addressid = bundle.getString("addressid");
        }
        LogUtil.i("aa", "addressid+" + addressid);
        list_data = new ArrayList<Address>();

        mAddressListParser = new CommonParser<AddressList>(AddressList.class);

        adapter = new AddressListAdapter();
        // The stored default PKID seeds selectedPkid. With nothing stored, -1 lets the first
        // rendered address flagged Selected claim the checked mark in getView.
        String pkid = DamaiShareperfence.getAddPkid(aCache);
        if (!TextUtils.isEmpty(pkid)) {
            selectedPkid = Long.parseLong(pkid);
        } else {
            selectedPkid = -1;
        }
        mAddressDelParser = new CommonParser<AddressDeleteResult>(AddressDeleteResult.class);
        mCommonMessageParser = new CommonParser<CommonMessage>(CommonMessage.class);
    }

    private void initView() {
        pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        lv_list = (ListView) pullDownView.findViewById(R.id.list_view);

        tv_add_main = (TextView) findViewById(R.id.tv_add_main);
        tv_add = (TextView) findViewById(R.id.tv_add);
        // With no type the title reads as viewing addresses; with any type it reads as selecting
        // one.
        if (StringUtil.isNullOrEmpty(type)) {
            setTitle(2, getResources().getString(R.string.damai_address_receiving_address));
        } else {
            setTitle(2, getResources().getString(R.string.damai_address_select_receiving_address));
        }

        ActionBarPullRefresh abp = new ActionBarPullRefresh();

        // The pull gesture reruns requestData. The spinner is cleared in OnNetFinish.
        abp.init(this, pullDownView, lv_list, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                requestData();
            }
        });


    }

    private void registerListener() {
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {

                // In choose mode the tapped address is returned twice: once as its PKID under
                // "pkid", and once as the whole Address under the class-name key. Then the screen
                // closes.
                if (!TextUtils.isEmpty(type) && type.equals("choose")) {
                    Intent intent = new Intent();
                    intent.putExtra("pkid", list_data.get(pos).PKID);
                    intent.putExtra(Address.class.getName(), list_data.get(pos));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // Outside choose mode the address opens in the edit screen. Request code 101
                    // and a RESULT_OK answer make onActivityResult reload the list.
                    Intent intent = new Intent();
                    intent.putExtra("address", list_data.get(pos));
                    intent.setClass(mContext, AddAddressActivity.class);
                    startActivityForResult(intent, 101);
                }
            }
        });

        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the item click above does not fire
                // for it as well.
                if (position > -1) {
                    String[] array = {new String(getResources().getString(R.string.damai_addresslist_del))};// 系统自带AlertDialog的数据源必须是字符串数组。

                    // The Address is captured before the dialog opens, so the PKID sent is that of
                    // the row that was pressed.
                    final Address address = list_data.get(position);

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(getResources().getString(R.string.damai_addresslist_operation))
                            .setItems(array, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Index 0 is the dialog's only item, the delete entry.
                                    if (which == 0) {
                                        HashMap<String, String> params = new HashMap<String, String>();
                                        params.put("loginkey", DamaiShareperfence.getLoginKey());
                                        // The server identifies the address by its PKID sent as
                                        // text.
                                        params.put("id", address.PKID + "");

                                        startProgressDialog();
                                        DamaiHttpUtil2.deleteAddress(params, mAddressDelParser,
                                                delAddressHandler);
                                    }
                                }
                            }).show();

                }

                return true;
            }
        });

        // tv_add and tv_add_main both open an empty add screen. setdataOsTrue shows only one of
        // them at a time, depending on whether the list is empty.
        tv_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(mContext, AddAddressActivity.class);
                startActivityForResult(intent, 101);

            }
        });
        tv_add_main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(mContext, AddAddressActivity.class);
                startActivityForResult(intent, 101);
            }
        });

    }

    /**
     * Runs after the delete request. s == 1 means success. The whole list is then fetched again
     * rather than the row being removed locally.
     */
    private Handler delAddressHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            stopProgressDialog();
            AddressDeleteResult mAddressDeleteResult = mAddressDelParser.t;
            if (mAddressDeleteResult != null && mAddressDeleteResult.s == 1) {
                toast(getResources().getString(R.string.damai_addresslist_del_success_toast));
                requestData();
            } else {
                toast(getResources().getString(R.string.damai_addresslist_del_failure_toast));
            }

        }
    };

    private void display() {
        lv_list.setAdapter(adapter);
        requestData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reloads after any RESULT_OK, whatever the request code. This covers the edit, add and
        // login screens, which all use 101.
        if (resultCode == Activity.RESULT_OK) {
            requestData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The refresh spinner is turned on by hand so that requests started in code also show it. The
     * answer may arrive first from cache and then from the network.
     */
    private void requestData() {
        pullDownView.setRefreshing(true);

        mMyHttpCallBack = new MyHttpCallBack(0);
        HashMap<String, String> http = new HashMap<String, String>();
        http.put("loginkey", DamaiShareperfence.getLoginKey());
        DamaiHttpUtil2.getAddressList(this, http, mAddressListParser,
                mMyHttpCallBack);

    }

    /**
     * useCache is "false", so the answer comes from the network. The progress dialog opened here
     * is closed in OnNetFinish or OnNetFail.
     */
    private void requestDefaultUserAddressData(long addrPkid, Address address) {
        mPosition = addrPkid;
        mAddress = address;

        startProgressDialog();

        mMyHttpCallBack = new MyHttpCallBack(1);
        HashMap<String, String> http = new HashMap<String, String>();
        http.put("addrPkid", String.valueOf(addrPkid));
        http.put("loginkey", DamaiShareperfence.getLoginKey());
        http.put("useCache", "false");
        DMHttpConnection.getData(this, "https://api.example/NSetDefaultUserAddress.aspx", http, mCommonMessageParser,
                mMyHttpCallBack);

    }


    /**
     * -1 means no default address is known yet.
     */
    private long selectedPkid = -1;

    /**
     * 列表适配器
     */
    class AddressListAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return list_data == null ? 0 : list_data.size();
        }

        /**
         * The click listeners read list_data by position rather than through getItem or getItemId.
         */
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

            ViewHolder holder;
            // New rows cache their child views in a ViewHolder tag. Recycled rows reuse it, so the
            // findViewById lookups run once per row view.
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
            // Joins province, city, region and street with two spaces between them, all in one
            // text view.
            holder.tv_total.setText(address.Province + "  " + address.City + "  " + address.Region + "  " + address.Address);
            holder.iv_triangle.setVisibility(View.VISIBLE);
            final boolean selected = address.Selected;
            // The listener is set again on every bind, so a recycled row always targets the
            // address it currently shows.
            holder.ll_szmrdz_sj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDefaultUserAddressData(address.PKID, address);
                }
            });
            // Only while selectedPkid is -1 can an address flagged Selected claim the mark. Once
            // it is set, from storage, an earlier row or a set-default success, later Selected
            // flags are ignored.
            if (selected) {
                if (selectedPkid == -1) {
                    selectedPkid = address.PKID;
                }
            }

            // Example: with selectedPkid 42, the row whose PKID is 42 gets the checked image and
            // every other row gets the normal one.
            if (selectedPkid == address.PKID) {
                holder.iv_triangle.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_checked));
            } else {
                holder.iv_triangle.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
            }

            // In choose mode, an empty addressid checks row 0. Otherwise the row whose PKID text
            // equals addressid is checked; for example, "42" checks PKID 42. An addressid of "0"
            // also checks row 0.
            if (!TextUtils.isEmpty(type) && "choose".equals(type)) { // 判断
                // 为选择
                if (TextUtils.isEmpty(addressid) && position == 0) {

                    holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_checked);

                } else if (!TextUtils.isEmpty(addressid) && addressid.equals(address.PKID + "")) {

                    holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_checked);

                } else if ("0".equals(addressid) && position == 0) {
                    holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_checked);
                } else {

                    holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_normal);
                }
                // The set-default row appears only in "morenpeisong" mode; both other modes hide
                // it.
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

    /**
     * One instance serves a single request. Its type decides whether the list branches or the
     * set-default branch of the callbacks run.
     */
    public class MyHttpCallBack extends HttpCallBack {

        /**
         * Records whether the cached list already opened the login screen, so a failed network
         * answer does not open it a second time.
         */
        boolean readCashSuccess = false;
        /**
         * Same name as the activity's type field but unrelated to it: 0 is a list load and 1 is a
         * set-default request.
         */
        int type = 0;

        public MyHttpCallBack(int type) {
            super();
            this.type = type;
            readCashSuccess = false;
        }

        @Override
        public void OnReadCacheSuccess(int status, String action) {
            super.OnReadCacheSuccess(status, action);
            if (this.type == 0) {
                // Becomes true when the cached answer is missing or not marked os, which is
                // exactly when this method opens the login screen below.
                readCashSuccess = !(mAddressListParser.t != null && mAddressListParser.t.os);
                AddressList mAddressList = mAddressListParser.t;
                if (mAddressList != null && mAddressList.os) {
                    setdataOsTrue();

                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivityForResult(intent, 101);
                }
            }


        }

        @Override
        public void OnNetNewDataSuccess(int state, String action) {
            super.OnNetNewDataSuccess(state, action);
            if (this.type == 0) {
                AddressList mAddressList = mAddressListParser.t;
                if (mAddressList != null && mAddressList.os) {
                    setdataOsTrue();
                } else {
                    // The login screen opens here only if the cached answer did not already open
                    // it for this request.
                    if (!readCashSuccess) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        startActivityForResult(intent, 101);
                    }
                }
            }
        }

        @Override
        public void OnNetNotModifySuccess(int state, String action) {
            super.OnNetNotModifySuccess(state, action);
        }

        @Override
        public void OnNetFail(int state, String action) {
            super.OnNetFail(state, action);
            stopProgressDialog();
            ToastUtil.getInstance().showNetError(AddressListActivity.this);
        }

        @Override
        public void OnNetFinish(int state, String action) {
            super.OnNetFinish(state, action);
            // Clears the pull-to-refresh spinner after requests of either type.
            pullDownView.setRefreshComplete();
            if (this.type == 1) {
                stopProgressDialog();
                CommonMessage mCommonMessage = mCommonMessageParser.t;
                if (mCommonMessage != null) {
                    // On success the new default is marked, its PKID is stored for the next visit,
                    // and the Address is moved to the top of the list without a reload.
                    if (mCommonMessage.os) {
                        selectedPkid = mPosition;
                        DamaiShareperfence.setAddPkid(aCache, mPosition);
                        list_data.remove(mAddress);
                        list_data.add(0, mAddress);
                        adapter.notifyDataSetChanged();
                    } else {
                        toast(mCommonMessage.error);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds list_data from the parsed answer. It does nothing when the parser holds no result,
     * so the old rows stay on screen.
     */
    public void setdataOsTrue() {
        AddressList mAddressList = mAddressListParser.t;
        if (mAddressList != null) {
            list_data.clear();
            if (mAddressList.ad != null) {
                setListData(mAddressList.ad);
            }
            // A non-empty list shows the list and the small add button. An empty list hides both
            // and shows only the large add button.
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

    }

    /**
     * Appends at most 20 addresses; for example, an answer of 25 adds only the first 20. It
     * appends rather than replaces, so callers clear list_data first.
     */
    public void setListData(List<Address> list) {
        int total = list.size();
        if (total > 20) {
            total = 20;
        }
        for (int i = 0; i < total; i++) {
            list_data.add(list.get(i));
        }
    }

    /**
     * Handles message what 100 the same way setdataOsTrue and the login fallback do. Any other
     * message, or a missing result, shows the default toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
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

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    @Override
    public void dealHeaderClick(int headerStyle) {

        switch (headerStyle) {

            // Header style 4 closes the screen.
            case 4:
                finish();
                break;
        }
    }
}
