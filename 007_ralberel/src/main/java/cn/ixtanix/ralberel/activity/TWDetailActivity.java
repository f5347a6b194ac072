/*
 * Shows tickets as swipeable detail pages, one per TicketModel in the static listData, which the
 * invokeActivity helpers set for the new instance. initBundle reads the launch extras. setShowDate
 * then fills listData from the passed list, from TicketDB after an order download, or from a
 * fetched id list, and setAdapterData builds the pager. setDataView chooses which network query
 * refreshes the current page; each query copies its result into that page's model and redraws it
 * through mAdapter_pager.initView. A runnable repeats this check every 60 seconds, and while the
 * activity is resumed the screen is forced to full brightness and screenshot observers are
 * registered.
 */
package cn.ixtanix.ralberel.activity;

import com.ralberel.utils.NetWorkUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.WalletSdk;
import cn.ixtanix.ralberel.adapter.TWDetailViewPageAdapter;
import cn.ixtanix.ralberel.base.BaseActivity;
import cn.ixtanix.ralberel.controller.MainDataContraller;
import cn.ixtanix.ralberel.db.TicketDB;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.model.CardInfoModel;
import cn.ixtanix.ralberel.model.PerformModel;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.model.TicketModelAll;
import cn.ixtanix.ralberel.model.TicketModelIdAll;
import cn.ixtanix.ralberel.model.TicketsModel;
import cn.ixtanix.ralberel.net.HttpApi;
import cn.ixtanix.ralberel.net.OnNetDialogFinish;
import cn.ixtanix.ralberel.utils.DateUtils;
import cn.ixtanix.ralberel.utils.ScreenShotObserver;
import cn.ixtanix.ralberel.utils.ToastUtils;
import cn.ixtanix.ralberel.utils.Utils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TWDetailActivity extends BaseActivity {

    ///中间的viewpager
    ViewPager tw_detail_vp;

    /**
     * One empty vertical LinearLayout per ticket, created in setAdapterData and handed to the
     * adapter as the page containers.
     */
    ArrayList<LinearLayout> listPageView;

    ///展示页面adapter
    TWDetailViewPageAdapter mAdapter_pager;

    /**
     * Static, so invokeActivity can hand the list over without putting it in the Intent; it
     * outlives the activity and is replaced by getDetailFromIDsIn, getDetailFromIDsOut and
     * getOrderData.
     */
    public static List<TicketModel> listData = null;
    /**
     * 跳转过来的界面的标识看：从哪里来。
     */
    public static String from = "";

    TWDetailActivity mContext;

    int page = 1;

    int pageSize = 5;

    List<PerformModel> datas;

    // 内部存储器内容观察者
    private ScreenShotObserver mInternalObserver = null;
    // 外部存储器内容观察者
    private ScreenShotObserver mExternalObserver = null;
    // 执行器
    private HandlerThread mHandlerThread;
    /**
     * Handler bound to mHandlerThread's looper; both screenshot observers are given it, so their
     * work is kept off the main thread.
     */
    private Handler mHandler;

    /**
     * 当前展示的位置
     */
    int position = 0;

    /**
     * Page count passed to setDetailTitle and used to size listPageView; every path that fills
     * listData sets it to listData.size() before calling setAdapterData.
     */
    int totalSize = 0;

    /**
     * Set only when from is "orderdetail"; it is sent as show_group_id and used to read tickets
     * back from TicketDB.
     */
    String orderId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        // initBundle must run first, because setShowDate branches on from, pageType and position,
        // which it fills.
        initBundle();
        setShowDate();
        startTimeTick();
    }

    /**
     * 设置截屏
     */
    public void setScreenShot() {
        // 创建内部存储器内容观察者
        if (mHandlerThread != null) {
            // setScreenShot runs on every onResume, so the thread from the previous resume is quit
            // here rather than left running next to a new one.
            mHandlerThread.quit();
        }
        // The observers are recreated on each resume as well, so the ones unregistered in onPause
        // are never reused.
        mHandlerThread = new HandlerThread("Screenshot_Observer");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mInternalObserver = new ScreenShotObserver(this, MediaStore.Images.Media.INTERNAL_CONTENT_URI, mHandler);
        mExternalObserver = new ScreenShotObserver(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mHandler);
        // 注册内容观察者
        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, mInternalObserver);
        // Both stay registered until onPause unregisters them, so they only react while this
        // activity is in the foreground.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mExternalObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the minute refresh so the runnable does not touch the adapter after the activity
        // is gone.
        handler.removeCallbacks(runnable);
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        // The SDK instance is torn down here only when WalletSdk.optionType is 1.
        if (WalletSdk.optionType == 1) {
            WalletSdk.getInstanceSdk().onDestroy();
        }
    }

    /**
     * Reads the launch extras; every invokeActivity overload puts "from", so getExtras is expected
     * to be non-null here.
     */
    public void initBundle() {
        Bundle bundle = getIntent().getExtras();
        // from is static, so if the key were absent the value from the previous launch would stay
        // in effect.
        if (bundle.containsKey("from")) {
            from = bundle.getString("from");
        }
        if (from.equals("list") || from.equals("signle") || from.equals("multiple")) {
            // The start index is read only for the list-based sources. totalSize comes from the
            // static list at this point, and for "multiple" it is replaced once the id list
            // arrives.
            position = bundle.getInt("position");
            if (listData != null) {
                totalSize = listData.size();
            }
        }
        if (bundle.containsKey("pageType")) {
            pageType = bundle.getInt("pageType");
        }
        if (from.equals("orderdetail")) {
            orderId = bundle.getString("orderId");
        }
    }

    public void startTimeTick() {
        // A single delayed post; the runnable reposts itself, which gives one refresh per 60000 ms
        // until onDestroy removes it.
        handler.postDelayed(runnable, 60000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setScreenShot();
        // The current brightness is saved before 255 is forced, so onPause can restore it;
        // swapping these two lines would save 255 instead.
        screenLock = Utils.getScreenBrightness(this);
        Utils.setScreenBrightness(this, 255);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 销毁内容观察者
        getContentResolver().unregisterContentObserver(mInternalObserver);
        getContentResolver().unregisterContentObserver(mExternalObserver);
        Utils.setScreenBrightness(this, screenLock);
    }

    @Override
    protected View setContentView() {
        // Kept in childView so findViews can look up the pager inside it.
        childView = mInflater.inflate(R.layout.tw_detail_activity, null);
        return childView;
    }

    @Override
    protected void findViews() {
        tw_detail_vp = (ViewPager) childView.findViewById(R.id.tw_detail_vp);
    }

    /**
     * Runs on the main thread through handler. When from is "orderdetail" it does nothing and
     * stops rescheduling; otherwise it checks only the page at position, provided the adapter
     * exists, and then reposts itself.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 每分钟刷新一次当前页的数据
            if (!from.equals("orderdetail")) {
                if (mAdapter_pager != null) {
                    TicketModel model = listData.get(position);
                    //判断电子票，过期状态不判断
                    Boolean isExpired = false;
                    long nowSecond = DateUtils.getCurrentTimeMillis();
                    //演出结束了
                    if (nowSecond != 0 && nowSecond > model.getPerform_end_time()) {
                        isExpired = true;
                    }
                    if (!isExpired) {
                        // There are three cases. A voucher_type other than "3" with status "000"
                        // redraws from the cached model without a request. An empty status with
                        // transfer_status "1" queries the received record. Status "002" with
                        // transfer_type "1" or "3" queries the sent record. Any other combination
                        // leaves the page untouched.
                        if (!model.voucher_type.equals("3") && "000".equals(model.voucher_status)) {
                            mAdapter_pager.initView(position);
                        } else if (TextUtils.isEmpty(model.getVoucher_status())) {
                            //已转让,且已领取（转赠出去）查询下数据看
                            if ("1".equals(model.transfer_status)) {
                                getDetailFromIn(position);
                            }
                        } else if (model.getVoucher_status().equals("002") &&
                                ("1".equals(model.getTransfer_type()) || "3".equals(model.getTransfer_type()))) {
                            getDetailFromOut(position);
                        }
                    }
                }
                // Reposting also happens while the adapter is still null, so the check keeps
                // running until the pager has been built.
                handler.postDelayed(this, 60000);
            }
        }
    };

    /**
     * Created during construction on the main thread, so runnable and its UI calls run on the main
     * looper.
     */
    Handler handler = new Handler();

    public void setShowDate() {
        iv_base_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // There are three sources. "multiple" rebuilds listData from a transfer id query chosen by
        // pageType (2 for received, otherwise sent). "orderdetail" downloads the order. Any other
        // value uses the passed list as it is.
        if (!from.equals("multiple")) {
            if (from.equals("orderdetail")) { ///订单详情中的电子票展示相关东西。
                getOrderData();
            } else {
                setAdapterData();
            }
        } else { ///通过多个票id列表进行展示
            if (pageType == 2) {
                getDetailFromIDsIn(position);
            } else {
                getDetailFromIDsOut(position);
            }
        }
    }

    public void setAdapterData() {
        // Guards that position indexes into listData; with position 3 and a list of 3 tickets,
        // this toasts and closes the activity.
        if (listData != null && listData.size() > position) {
            setDetailTitle(position, totalSize, listData.get(position).getBackground());
            listPageView = new ArrayList<LinearLayout>();
            // Page containers are counted from totalSize, so totalSize must match listData.size().
            for (int i = 0; i < totalSize; i++) {
                LinearLayout v = new LinearLayout(mContext);
                v.setLayoutParams(new ViewPager.LayoutParams());
                v.setOrientation(LinearLayout.VERTICAL);
                listPageView.add(v);
            }
            tw_detail_vp.addOnPageChangeListener(new MyOnPageChangeListener());
            mAdapter_pager = new TWDetailViewPageAdapter(mContext, listData, listPageView);
            tw_detail_vp.setAdapter(mAdapter_pager);
            // Selects the start page, and setDataView then loads its data.
            tw_detail_vp.setCurrentItem(position);
            setDataView();
        } else {
            ToastUtils.showToast(mContext, "listData为空");
            finish();
        }
    }

    /**
     * 展示数据相关：
     */
    public void setDataView() {
        // A null or empty list does nothing.
        if (listData == null || listData.size() == 0) {

        } else {
            // For each source, this decides whether the page at position needs a request or can be
            // drawn from the cached model. For "list", transfer_type "1" or "3" with network calls
            // getDetailFromList; when offline or for any other type, the page is drawn from cache.
            if (from.equals("list")) { ///从票单列表列表中点击过来的：
                String transfer_type = listData.get(position).getTransfer_type();
                Log.i("aa", "transfer_type-->" + transfer_type);
                if ("1".equals(transfer_type) || "3".equals(transfer_type)) {
                    if (NetWorkUtil.isNetworkAvailable(mContext)) { ///判断是否有网
                        getDetailFromList(position);
                    } else {
                        mAdapter_pager.initView(position);
                    }
                } else {
                    mAdapter_pager.initView(position);
                }
            } else if (from.equals("signle")) { ///单张票相关的相关联的电子票详情。
                Log.i("aa", "pagetype-111->" + pageType);
                // The adapter's pageType is set before the received lookup so the page is drawn in
                // that mode.
                if (pageType == 2) {
                    mAdapter_pager.pageType = pageType;
                    getDetailFromIn(position);
                } else {
                    getDetailFromOut(position);
                }
            } else if (from.equals("multiple")) {
                if (pageType == 2) {
                    mAdapter_pager.pageType = pageType;
                    // With a single ticket, index 0 is the only page; the received-record lookup
                    // is skipped and the voucher is fetched directly by voucher_id.
                    if (listData != null && listData.size() == 1) {
                        getDetailFromIdVoucher_id(listData.get(0).getVoucher_id());
                    } else {
                        getDetailFromIn(position);
                    }
                } else {
                    getDetailFromOut(position);
                }
            } else if (from.equals("orderdetail")) {
                // The same rule as for "list".
                String transfer_type = listData.get(position).getTransfer_type();
                if ("1".equals(transfer_type) || "3".equals(transfer_type)) {
                    if (NetWorkUtil.isNetworkAvailable(mContext)) { ///判断是否有网
                        getDetailFromList(position);
                    } else {
                        mAdapter_pager.initView(position);
                    }
                } else {
                    mAdapter_pager.initView(position);
                }
            }
        }
    }

    /**
     * 根据id获取相关的数据相
     */
    public void getDetailFromId(int position) {
        // The parameter shadows the position field, so the callback writes to the page that was
        // requested even if the user has swiped since. Success copies the fetched fields into the
        // existing model and redraws it; failure still redraws from the cached model and shows a
        // network error toast.
        String id = listData.get(position).getVoucher_id();
        Log.i("aa", "id-->" + id);
        MainDataContraller.getDetailFromLId(this, id, new OnNetDialogFinish(mContext) {
            @Override
            public void onSuccess(String result) {
                TicketModel ticketModel = JSONObject.parseObject(result, TicketModelAll.class).data;
                listData.get(position).copyModel(ticketModel);
                mAdapter_pager.initView(position);
                Log.i("aa", "result-->" + result);
            }

            @Override
            public void onFail(String code) {
                Log.i("aa", "msg-->" + code);
                mAdapter_pager.initView(position);
                ToastUtils.showToast(mContext, R.string.tw_net_error);
            }
        });
    }

    /**
     * 根据id获取相关的数据相
     */
    public void getDetailFromIdVoucher_id(String id) {
        // Uses the page currently shown.
        getDetailFromIdVoucher_id(position, id);
    }

    /**
     * Looks up a ticket by voucher id and stores it at requestPosition; callers such as
     * getDetailFromIn, getDetailFromOut and getDetailAllTicket pass their own index.
     */
    public void getDetailFromIdVoucher_id(final int requestPosition, String id) {
        MainDataContraller.getDetailFromLId(this, id, new OnNetDialogFinish(mContext) {
            @Override
            public void onSuccess(String result) {
                // The position current when the request was made is kept, so the result goes to
                // the page it was requested for. Status "002" triggers a second request
                // through getDetailFromList.
                TicketModel ticketModel = JSONObject.parseObject(result, TicketModelAll.class).data;
                listData.get(requestPosition).copyModel(ticketModel);
                if (!ticketModel.getVoucher_status().equals("002")) {
                    mAdapter_pager.initView(requestPosition);

                } else {
                    getDetailFromList(requestPosition);
                }
                Log.i("aa", "result-->" + result);
            }

            @Override
            public void onFail(String code) {
                Log.i("aa", "msg-->" + code);
                mAdapter_pager.initView(position);
                ToastUtils.showToast(mContext, R.string.tw_net_error);
            }
        });
    }

    public void getDetailFromList(int position) {
        // Ordinary load, with isRefeshData 0.
        getDetailFromList(position, 0);
    }

    /**
     * @param position
     * @param isRefeshData 0-正常触发 1-刷新触发
     */
    public void getDetailFromList(int position, final int isRefeshData) {
        // Requested by voucher_id. isRefeshData reaches initView only on success; a failure
        // redraws with the one-argument initView and toasts.
        String id = listData.get(position).getVoucher_id();
        Log.i("aa", "id-->" + id);
        MainDataContraller.getDetailFromList(this, id, new OnNetDialogFinish(mContext) {
            @Override
            public void onSuccess(String result) {
                TicketModel ticketModel = JSONObject.parseObject(result, TicketModelAll.class).data;
                listData.get(position).copyModel(ticketModel);
                mAdapter_pager.initView(position, isRefeshData);
                Log.i("aa", "result-->" + result);
            }

            @Override
            public void onFail(String code) {
                Log.i("aa", "msg-->" + code);
                mAdapter_pager.initView(position);
                ToastUtils.showToast(mContext, R.string.tw_net_error);
            }
        });
    }

    /**
     * 获取收到的，看看相关数据。
     */
    public void getDetailFromIn(int position) {
        // Looked up by transfer_form_id, not voucher_id. For "signle" the result is shown
        // directly; otherwise it chains into getDetailFromIdVoucher_id with the voucher_id just
        // copied in, which can chain again into getDetailFromList when the status is "002". A
        // failure only shows a toast, and the page is not redrawn.
        String id = listData.get(position).transfer_form_id;
        Log.i("aa", "getDetailFromIn-->id-->" + id);
        MainDataContraller.getDetailFromIn(this, id, new OnNetDialogFinish(mContext) {
            @Override
            public void onSuccess(String result) {
                TicketModel ticketModel = JSONObject.parseObject(result, TicketModelAll.class).data;
                listData.get(position).copyModel(ticketModel);
                if (from.equals("signle")) { ///单张票关联进来的，直接展示
                    mAdapter_pager.initView(position);
                } else {
                    getDetailFromIdVoucher_id(position, listData.get(position).getVoucher_id());
                }
                Log.i("aa", "result-->" + result);
            }

            @Override
            public void onFail(String code) {
                Log.i("aa", "msg-->" + code);
                ToastUtils.showToast(mContext, R.string.tw_net_error);
            }
        });
    }

    /**
     * 获取赠送出的相关东西
     */
    public void getDetailFromOut(int position) {
        // Also keyed by transfer_form_id. Only "signle" with voucher_status "000" triggers a
        // second lookup by voucher id; every other result is drawn at once. A failure only toasts.
        String id = listData.get(position).transfer_form_id;
        Log.i("aa", "id--out-->" + id);
        MainDataContraller.getDetailFromOut(this, id, new OnNetDialogFinish(mContext) {
            @Override
            public void onSuccess(String result) {
                TicketModel ticketModel = JSONObject.parseObject(result, TicketModelAll.class).data;
                listData.get(position).copyModel(ticketModel);
                if(from.equals("signle") && ticketModel.getVoucher_status().equals("000")){
                    getDetailFromIdVoucher_id(position, ticketModel.getVoucher_id());
                }else {
                    mAdapter_pager.initView(position);
                    Log.i("aa", "result-->" + result);
                }
            }

            @Override
            public void onFail(String code) {
                Log.i("aa", "msg-->" + code);
                ToastUtils.showToast(mContext, R.string.tw_net_error);
            }
        });
    }

    /**
     * 获取全部票，是转赠或是转让的在这里知晓
     */
    public void getDetailAllTicket(int position) {
        // Fetches the voucher ids for the performance group and loads the id at the same index as
        // position; for example, position 2 loads the third id. A failed request is ignored.
        String perform_group_id = listData.get(position).perform_group_id;
        Map<String, String> params = new HashMap<>();
        params.put("perform_group_id", perform_group_id);

        HttpApi.get(this, Constant.QUERY_IDS_BY_GID, params, new OnNetDialogFinish(this) {
            @Override
            public void onSuccess(String response) {
                TicketModelIdAll all = JSONObject.parseObject(response, TicketModelIdAll.class);
                if (all != null && all.getData() != null)
                    getDetailFromIdVoucher_id(position, all.getData().get(position));

            }

            @Override
            public void onFail(String msg) {
            }
        });

    }


    /**
     * A value of 2 selects the received queries (getDetailFromIn, getDetailFromIDsIn); any other
     * value selects the sent ones. It is also copied to the adapter before received lookups.
     */
    public int pageType = 0;

    /**
     * Holds the transfer_form_id list from the latest id query.
     */
    List<String> listId = new ArrayList<String>();


    /**
     * 获取收到的转赠转让的相关的一些id，从而获取相关的详情数据
     */
    @SuppressWarnings("unchecked")
    public void getDetailFromIDsIn(int position) {
        // Read from the old list before the callback replaces it.
        String perform_group_id = listData.get(position).perform_group_id;
        Log.i("aa", "id-->" + perform_group_id);
        MainDataContraller.getDetailIDsFromIn(this, perform_group_id, new OnNetDialogFinish(mContext) {
            @Override
            public void onSuccess(String result) {
                Log.i("aa", "result-->" + result);
                TicketModelIdAll dataAll = JSONObject.parseObject(result, TicketModelIdAll.class);
                listId = dataAll.data;
                // 找不到对应的转让单时保持原位置
                int p = position;
                // id and transfer_form_id are taken from the old list here, because the list is
                // replaced two lines below.
                String id = listData.get(0).getVoucher_id();
                String transfer_form_id = listData.get(position).getTransfer_form_id();
                listData = new ArrayList<TicketModel>();
                for (int i = 0; i < listId.size(); i++) {
                    String ids = listId.get(i);
                    TicketModel m = new TicketModel();
                    // Only the first new model gets a voucher_id, copied from the old first
                    // ticket; all the others carry only a transfer_form_id, which later lookups
                    // fill out.
                    if (i == 0) {
                        m.voucher_id = id;
                    }
                    m.transfer_form_id = ids;
                    listData.add(m);
                }
                for (int i = 0; i < listData.size(); i++) {
                    // Finds the old page's transfer_form_id in the new list. Example: old position
                    // 0 with transfer_form_id B and ids A, B, C gives p = 1 and totalSize 3.
                    if (listData.get(i).getTransfer_form_id().equals(transfer_form_id)) {
                        p = i;
                        break;
                    }
                }

                // Qualified because the parameter shadows the field.
                TWDetailActivity.this.position = p;

                totalSize = listData.size();
                // setAdapterData calls setDataView, which loads the page at the new position.
                setAdapterData();
            }

            @Override
            public void onFail(String code) {
                Log.i("aa", "msg-->" + code);
                ToastUtils.showToast(mContext, R.string.tw_net_error);
            }
        });
    }

    /**
     * 获取赠送数据出去的
     *
     * @param position
     */
    public void getDetailFromIDsOut(int position) {
        // Unlike the received variant, position is kept as it is and no voucher_id is carried
        // over; if position is not below the new size, setAdapterData closes the activity.
        String perform_group_id = listData.get(position).perform_group_id;
        Log.i("aa", "id-->" + perform_group_id);
        MainDataContraller.getDetailIDsFromOut(this, perform_group_id, new OnNetDialogFinish(mContext) {
            @Override
            public void onSuccess(String result) {
                Log.i("aa", "result-->" + result);
                TicketModelIdAll dataAll = JSONObject.parseObject(result, TicketModelIdAll.class);
                listId = dataAll.data;
                listData = new ArrayList<TicketModel>();
                for (int i = 0; i < listId.size(); i++) {
                    String ids = listId.get(i);
                    TicketModel m = new TicketModel();
                    m.transfer_form_id = ids;
                    listData.add(m);
                }
                totalSize = listData.size();
                setAdapterData();
            }

            @Override
            public void onFail(String code) {
                Log.i("aa", "msg-->" + code);
                ToastUtils.showToast(mContext, R.string.tw_net_error);
            }
        });
    }

    public void getEndData() {
    }


////////////////////////////////////////////订单详情接口//////////////////////////////////////////////////////////

    /**
     * 来自订单的相关的相关的数据。
     */

    public void getOrderData() {
        Map<String, String> map = new HashMap<String, String>();
        // The order's tickets are fetched by show_group_id, and each returned ticket is saved into
        // TicketDB.
        map.put("show_group_id", orderId);
        HttpApi.get(this, Constant.ORDER_DOWNLOAD, map, new OnNetDialogFinish(this) {
            @Override
            public void onSuccess(String response) {
                TicketsModel obj = JSONObject.parseObject(response, TicketsModel.class);
                if (obj != null && obj.getData() != null && obj.getData().size() > 0) {
                    for (TicketModel model : obj.data) {
                        TicketDB.getInstance().saveOrUpdate(model);
                    }

                }
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Pages are built in onFinish from TicketDB rather than from the response, so they
                // show whatever the database holds for orderId. An empty result only toasts, and
                // the activity stays open.
                listData = TicketDB.getInstance().getTicketsListByShowGroupIdAll(orderId);
                if (listData != null && listData.size() > 0) {
                    totalSize = listData.size();
                    setAdapterData();
                } else {
                    ToastUtils.showToast(mContext, "订单为空");
                }
            }
        });
    }

    ///////////////////////////////////////VIEWPAGER相关的//////////////////////////////////////////////////////////////

    /**
     * 监听viewpager滑动相关的东西
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // Keeps the field in step with the pager, so the runnable, onActivityResult and
            // setDataView act on the visible page.
            position = index;
            TicketModel m = listData.get(position);
            // Only voucher_type "1" with status "000" sets needShow on the external observer; the
            // internal observer is not changed.
            if ("1".equals(m.voucher_type) && "000".equals(m.voucher_status)) {
                mExternalObserver.needShow = true;
            } else {
                mExternalObserver.needShow = false;
            }
            setDetailTitle(position, totalSize, m.getBackground());
            // Each swipe reloads the new page's data by the same rules as the first page.
            setDataView();
        }
    }

    /**
     * Brightness saved in onResume and restored in onPause.
     */
    int screenLock = 0;


    /**
     * 根据不同的位展示不同的页面。
     *
     * @param fromPage
     */
    public static void invokeActivity(String fromPage, Context mContext, int position, List<TicketModel>
            listData) {
        Intent intent = new Intent(mContext, TWDetailActivity.class);
        intent.putExtra("from", fromPage);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
        // Assigned after startActivity returns; when called on the main thread, the new activity
        // is created later on that thread, so its initBundle still sees this list.
        TWDetailActivity.listData = listData;
    }

    public static void invokeActivity(Context mContext, int position, List<TicketModel> listData) {
        Intent intent = new Intent(mContext, TWDetailActivity.class);
        // Shortcut for source "list", with no pageType.
        intent.putExtra("from", "list");
        intent.putExtra("position", position);
        mContext.startActivity(intent);
        TWDetailActivity.listData = listData;
    }

    public static void invokeActivity(Context mContext, String orderId, String from, String extra) {
        Intent intent = new Intent(mContext, TWDetailActivity.class);
        // No list is passed; only from and orderId are sent.
        intent.putExtra("from", from);
        intent.putExtra("orderId", orderId);
        mContext.startActivity(intent);
    }

    /**
     * 带页面类型跳转，pageType 为 2 时查询收到的票
     */
    public static void invokeActivity(String fromPage, int pageType, Context mContext, int position,
                                      List<TicketModel> listData) {
        Intent intent = new Intent(mContext, TWDetailActivity.class);
        // initBundle reads pageType only when it is present; the other overloads omit it, which
        // leaves the field at 0.
        intent.putExtra("pageType", pageType);
        intent.putExtra("from", fromPage);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
        TWDetailActivity.listData = listData;
    }


    /**
     * 订单详情中的电子票展示
     */
    public static void invokeActivity(Context mContext, String orderId) {
        Intent intent = new Intent(mContext, TWDetailActivity.class);
        intent.putExtra("from", "orderdetail");
        intent.putExtra("orderId", orderId);
        // NEW_TASK lets this start from a Context that is not an Activity; no list is set here,
        // because getOrderData fills it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 100, 101 and 103 act only on RESULT_OK; 102 and the write-permission code act on
        // any result.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 100) {
                Bundle b = data.getExtras();
                // Expects a Serializable "model" extra and passes it to the adapter's current
                // holder.
                CardInfoModel model = (CardInfoModel) b.getSerializable("model");
                mAdapter_pager.curHolder.refreshCardInfo(model);
            } else if (requestCode == 101) {///从详情转让确定按钮过
                // Reloads the page with isRefeshData 1.
                getDetailFromList(position, 1);
            } else if (103 == requestCode) {
                getDetailFromId(position);
            }
        }
        if (requestCode == 102) {///从viewpager中的adapter中过来。
            getDetailFromId(position);
        }
        if (requestCode == ScreenShotObserver.CODE_FOR_WRITE_PERMISSION) {
            // After returning from the permission request, re-runs the internal observer's change
            // handling with Uri.EMPTY.
            mInternalObserver.handleMediaContentChange(Uri.EMPTY);
        }
    }
}
