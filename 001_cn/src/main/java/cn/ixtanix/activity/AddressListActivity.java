/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh list and lets the user open,
 * pick, delete, add or set a default address. requestData sends the list request through
 * DamaiHttpUtil2 with a type 0 MyHttpCallBack. That callback either fills list_data from the
 * shared mAddressListParser, after which AddressListAdapter redraws the rows, or opens
 * LoginActivity when the reply's os flag is false. Deletion reports to delAddressHandler, which
 * reloads the list on success; setting a default uses a type 1 callback that moves the row to the
 * top and stores its PKID. onCreate must run initData before initView, registerListener and
 * display, because those read type, the parsers, list_data and the adapter.
 */
package cn.ixtanix.activity;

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

import cn.ixtanix.R;
import cn.ixtanix.mine.model.Address;
import cn.ixtanix.model.AddressDeleteResult;
import cn.ixtanix.model.AddressList;
import cn.ixtanix.model.CommonMessage;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressListActivity extends BaseActivity {

    private ListView lv_list;
    /**
     * Holds the most recent parsed address list in its t field; the callbacks and handlers read t
     * after a request finishes rather than receiving the result as an argument.
     */
    private CommonParser<AddressList> mAddressListParser;
    private CommonParser<AddressDeleteResult> mAddressDelParser;
    private CommonParser<CommonMessage> mCommonMessageParser;
    private AddressListAdapter adapter;
    /**
     * Backing list for the adapter: refilled by setListData, reordered when a default is set, and
     * indexed directly by position in the click handlers and getView.
     */
    private List<Address> list_data;
    private TextView tv_add;
    private TextView tv_add_main;
    PullToRefreshLayout pullDownView;
    /**
     * Replaced by a new instance on every request, so readCashSuccess starts out false for each
     * list load.
     */
    MyHttpCallBack mMyHttpCallBack;

    /**
     * Handles one request: type 0 is an address-list load whose result sits in mAddressListParser,
     * and type 1 is a set-default request whose result sits in mCommonMessageParser.
     */
    public class MyHttpCallBack extends HttpCallBack {
        boolean readCashSuccess = false;
        int type = 0;

        public MyHttpCallBack(int type) {
            this.type = type;
            readCashSuccess = false;
        }

        @Override
        public void OnReadCacheSuccess(int arg0, String arg1) {
            super.OnReadCacheSuccess(arg0, arg1);
            if (type == 0) {
                // Remembers whether the cached copy opened the login screen, so OnNetNewDataSuccess
                // can skip a second login prompt for this request.
                readCashSuccess = !mAddressListParser.t.os;
                AddressList temp = mAddressListParser.t;
                if (temp.os) {
                    setdataOsTrue();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivityForResult(intent, 101);
                }
            }
        }

        @Override
        public void OnNetNewDataSuccess(int arg0, String arg1) {
            super.OnNetNewDataSuccess(arg0, arg1);
            LogUtil.e("a", "______OnNetNewDataSuccess______type:" + type);
            if (type == 0) {
                AddressList temp = mAddressListParser.t;
                if (temp.os) {
                    setdataOsTrue();
                } else {
                    // When the cached copy already opened the login screen, a network reply with
                    // os false does not open it a second time.
                    if (!readCashSuccess) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        startActivityForResult(intent, 101);
                    }
                }
            }
        }

        @Override
        public void OnNetNotModifySuccess(int arg0, String arg1) {
            super.OnNetNotModifySuccess(arg0, arg1);
        }

        @Override
        public void OnNetFail(int arg0, String arg1) {
            super.OnNetFail(arg0, arg1);
            LogUtil.e("a", "______OnNetFail______type:" + type);
            stopProgressDialog();
            Toastutil.showToastNetError(AddressListActivity.this);
        }

        @Override
        public void OnNetFinish(int arg0, String arg1) {
            super.OnNetFinish(arg0, arg1);
            pullDownView.setRefreshComplete();
            LogUtil.e("a", "______OnNetFinish______type:" + type);
            if (type == 1) {
                stopProgressDialog();
                CommonMessage commonMessage = mCommonMessageParser.t;
                if (commonMessage != null) {
                    if (commonMessage.os) {
                        // On success the chosen PKID, held in mPosition, becomes the highlighted
                        // row and is saved, so the next launch starts with it. The address is
                        // removed and reinserted at index 0, so [A, B, C] with C chosen becomes
                        // [C, A, B].
                        selectedPkid = mPosition;
                        ShareperfenceUtil.setAddPkid(aCache, mPosition);
                        list_data.remove(mAddress);
                        list_data.add(0, mAddress);
                        adapter.notifyDataSetChanged();
                    } else {
                        toast(commonMessage.error);
                    }
                }
            }
        }
    }

    /**
     * Set by requestDefaultUserAddressData and read in OnNetFinish; mPosition holds the address
     * PKID, not a list index.
     */
    Address mAddress;
    long mPosition;

    /**
     * Receives the delete result. A parsed s value of 1 counts as success and reloads the list;
     * any other value, or no parsed result, reports failure.
     */
    private Handler delAddressHandler = new Handler() {
        public void handleMessage(final Message msg) {
            stopProgressDialog();
            final AddressDeleteResult delflag = mAddressDelParser.t;
            if (delflag != null && delflag.s == 1) {
                toast("地址删除成功!");
                requestData();
            } else {
                toast("地址删除失败!");
            }
        }
    };

    /**
     * Applies a list result the same way setdataOsTrue does, but only for message code 100 with a
     * parsed result; otherwise it shows the default toast. An os of false opens the login screen
     * instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            final AddressList temp = mAddressListParser.t;
            if (msg.what == 100 && temp != null) {
                if (temp.os) {
                    list_data.clear();
                    if (temp.ad != null) {
                        setListData(temp.ad);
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

    /**
     * Appends at most the first 20 addresses to list_data; with 35 received, indices 0 to 19 are
     * copied. Callers clear list_data beforehand so rows are not duplicated.
     */
    public void setListData(List<Address> temp) {
        int size = temp.size();
        size = size > 20 ? 20 : size;
        for (int i = 0; i < size; i++) {
            list_data.add(temp.get(i));
        }
    }

    /**
     * Rebuilds list_data from the current parser result and chooses between two layouts: the list
     * with its add button, or only the standalone add button when there are no addresses. Needs
     * mAddressListParser.t to be non-null.
     */
    public void setdataOsTrue() {
        final AddressList temp = mAddressListParser.t;
        list_data.clear();
        if (temp.ad != null) {
            setListData(temp.ad);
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
    }

    /**
     * Launch extras: type picks the mode ("choose", "morenpeisong" or empty), and addressid is the
     * PKID the caller already has selected.
     */
    String type = "";
    String addressid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.address_list_activity, 1);
        initData();
        initView();
        registerListener();
        display();
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface arg0) {
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // getString returns null for a missing key, and the TextUtils.isEmpty checks later on
            // treat null the same as empty.
            type = bundle.getString("type");
            addressid = bundle.getString("addressid");
        }
        LogUtil.i("aa", "addressid+" + addressid);
        list_data = new ArrayList<Address>();
        mAddressListParser = new CommonParser<AddressList>(AddressList.class);
        adapter = new AddressListAdapter();

        // The stored default PKID seeds selectedPkid. An empty value leaves -1, meaning no row is
        // highlighted until the adapter finds one whose Selected flag is set.
        String pkidStr = ShareperfenceUtil.getAddPkid(aCache);
        LogUtil.e("a", "==========ssssssssssssss===========" + pkidStr);
        if (!TextUtils.isEmpty(pkidStr)) {
            selectedPkid = Long.parseLong(pkidStr);
        } else {
            selectedPkid = -1;
        }
        mAddressDelParser = new CommonParser<AddressDeleteResult>(AddressDeleteResult.class);
        mCommonMessageParser = new CommonParser<CommonMessage>(CommonMessage.class);
    }

    private void initView() {
        // The list view is looked up inside the pull-to-refresh layout, and the refresh gesture
        // simply reruns requestData.
        pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        lv_list = (ListView) pullDownView.findViewById(R.id.list_view);
        tv_add_main = (TextView) findViewById(R.id.tv_add_main);
        tv_add = (TextView) findViewById(R.id.tv_add);
        if (StringUtil.isNullOrEmpty(type)) {
            setTitle(2, "收货地址");
        } else {
            setTitle(2, "选择收货地址");
        }
        new ActionBarPullRefresh().init(this, pullDownView, lv_list, new OnRefreshListener() {

            @Override
            public void onRefreshStarted(View view) {
                requestData();
            }
        });
    }

    private void registerListener() {
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (!TextUtils.isEmpty(type) && type.equals("choose")) {
                    Intent intent = new Intent();
                    intent.putExtra("pkid", list_data.get(position).PKID);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("address", (Serializable) list_data.get(position));
                    intent.setClass(mContext, AddAddressActivity.class);
                    startActivityForResult(intent, 101);
                }
            }
        });

        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position > -1) {
                    final String[] items = new String[] { new String("删除收货地址") };
                    // The Address is captured when the dialog opens, so the delete targets that
                    // row even if list_data changes before the user taps.
                    final Address address = list_data.get(position);
                    AlertDialog.Builder ab = new AlertDialog.Builder(mContext).setTitle("操作").setItems(items,
                            new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == 0) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
                                map.put("id", "" + address.PKID);
                                startProgressDialog();
                                DamaiHttpUtil2.deleteAddress(map, mAddressDelParser, delAddressHandler);
                            }
                        }
                    });
                    ab.show();
                }
                return true;
            }
        });

        // Both add buttons open the editor with no address extra; a RESULT_OK from it reloads the
        // list through onActivityResult.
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

    private void display() {
        lv_list.setAdapter(adapter);
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            requestData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the refresh spinner, which OnNetFinish hides, and sends the list request with a fresh
     * type 0 callback and the stored login key.
     */
    private void requestData() {
        pullDownView.setRefreshing(true);
        mMyHttpCallBack = new MyHttpCallBack(0);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
        DamaiHttpUtil2.getAddressList(AddressListActivity.this, map, mAddressListParser, mMyHttpCallBack);
    }

//设置当前收货地址
    private void requestDefaultUserAddressData(long position, Address address) {
        // position receives address.PKID from the row's set-default button and is sent as
        // addrPkid. It is kept in a field together with the address, so the type 1 callback can
        // reorder the list once the reply arrives.
        mPosition = position;
        mAddress = address;
        startProgressDialog();
        mMyHttpCallBack = new MyHttpCallBack(1);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("addrPkid", String.valueOf(position));
        map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
        map.put("useCash", "false");
        DMHttpConnection.getData(AddressListActivity.this, "https://mapi.shop.example/NSetDefaultUserAddress.aspx", map,
                mCommonMessageParser, mMyHttpCallBack);
    }

    @Override
    public void dealHeaderClick(int id) {
        switch (id) {
            case 4:
                finish();
                break;
        }
    }

    /**
     * Draws one row per entry of list_data. The click handlers index list_data directly, so the
     * values from getItem and getItemId are not used.
     */
    class AddressListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_data != null ? list_data.size() : 0;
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
            ViewHolder holder;
            // Inflates and caches the row's views only when no recycled view is offered; recycled
            // rows reuse the ViewHolder stored in their tag.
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

            // Joins the four address parts with two spaces each, so Province A, City B, Region C
            // and street D show as "A  B  C  D".
            holder.tv_total.setText(address.Province + "  " + address.City + "  " + address.Region + "  " + address.Address);
            holder.iv_triangle.setVisibility(View.VISIBLE);
            final boolean selected = address.Selected;
            LogUtil.e("a", "___________Selected: " + selected);
            // The listener is rebound on every draw, so a recycled row always targets its current
            // Address.
            holder.ll_szmrdz_sj.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    requestDefaultUserAddressData(address.PKID, address);
                }
            });
            // While nothing is stored, the first drawn row whose Selected flag is set claims the
            // highlight. After that selectedPkid stays fixed until a successful set-default reply
            // changes it, and the check mark goes to the row whose PKID equals it.
            if (selected && selectedPkid == -1) {
                selectedPkid = address.PKID;
            }
            LogUtil.e("a", "========    selected:" + selected + "    position:" + position + "      p:" + selectedPkid);
            if (selectedPkid == address.PKID) {
                holder.iv_triangle.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_checked));
            } else {
                holder.iv_triangle.setImageDrawable(getResources().getDrawable(R.drawable.c_select_button_normal));
            }

            if (!TextUtils.isEmpty(type) && "choose".equals(type)) {
                // In choose mode the arrow marks the caller's current pick: addressid "57" checks
                // the row with PKID 57, and an empty or "0" addressid checks the first row. The
                // set-default bar is hidden in this mode.
                if ((TextUtils.isEmpty(addressid) && position == 0) || (!TextUtils.isEmpty(addressid) && addressid.equals("" + address.PKID))
                        || ("0".equals(addressid) && position == 0)) {
                    holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_checked);
                } else {
                    holder.iv_jiantou.setBackgroundResource(R.drawable.c_select_button_normal);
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
            TextView tv_name;
            TextView tv_phone;
            TextView tv_province;
            TextView tv_city;
            TextView tv_area;
            TextView tv_street;
            TextView tv_total;
            ImageView iv_triangle;
            ImageView iv_jiantou;
            LinearLayout ll_szmrdz;
            LinearLayout ll_szmrdz_sj;
        }

    }

    /**
     * Although it is declared after the methods, this field is initialized before onCreate runs,
     * so the value that initData assigns is not overwritten.
     */
    private long selectedPkid = -1;
}
