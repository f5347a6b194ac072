/*
 * Lets the user pick ticket holders for an order and hands the picks back to the calling screen.
 * The extras supply the order preview, the number of holders required and any holders already
 * picked. Each resume or pull asks the presenter for data. The answer arrives in
 * returnOrderIdenttiyInfo, which rebuilds the list and re-marks earlier picks by identifierHash.
 * The adapter and its shared row listener flip isChoose on the YPYZInfo items themselves, so
 * infoList, the adapter and the count label all read the same objects. Confirming checks the count
 * against the order type, then returns the chosen items as the "list" extra with RESULT_OK.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.h5container.H5MainActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.SelectCardTradeContract;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.SelectCardTradeModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter.SelectTradeCardPresenter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.OrderConfirmSeatHelper;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择购票人界面
 */
public class SelectTradeCardIdActivity extends DamaiBaseActivity<SelectTradeCardPresenter, SelectCardTradeModel> implements View.OnClickListener,
        SelectCardTradeContract.View{

    /**
     * Wraps list_view. A pull reloads through getData, and each server answer ends the refresh
     * animation.
     */
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * rl_have_data and rl_no_data are shown one at a time. The empty view shows at start and after
     * any empty answer; the list shows once at least one holder arrives.
     */
    View rl_addview, rl_no_data, rl_have_data;

    TextView tv_ypyz_shownum;
    Button btn_add_people;
    ListView list_view;
    /**
     * Created anew for each non-empty server answer and null until the first one, so any code that
     * reads it must run only after data has loaded.
     */
    MyAdapter adapter;

    ArrayList<YPYZInfo> chooseList;// 选中的身份证列表
    /**
     * Order data from the caller. Its type sets the selection cap and its fields form the request.
     * When it is null, getData sends nothing and confirming skips the count checks.
     */
    private OrderPreview orderPreview;
    int curAllNum = 1;// 要选择的身份证数量
    // 优惠券
    CouponData.DiscountContainer container;
    /**
     * Holders from the latest answer, shared with the adapter. It is null after an empty answer,
     * which tells refreshNumText that the adapter must not be read.
     */
    ArrayList<YPYZInfo> infoList;
    long projectId ;

    public int getLayoutId() {
        return R.layout.activity_select_cardid;
    }

    /**
     * Binds this view and the model to the presenter, so getOrderIdentityInfo can report back
     * through returnOrderIdenttiyInfo.
     */
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * "num" is the required holder count; a missing key makes getInt return 0, which replaces the
     * default of 1. Without "infolist", chooseList stays null and nothing is pre-selected.
     */
    private void initExtras() {

        if (getIntent() != null) {
            Bundle mBundle = getIntent().getExtras();
            // The preview is stored under its class name as key, so the sender must use that same
            // key.
            orderPreview = (OrderPreview) getIntent().getSerializableExtra(OrderPreview.class.getName());
            curAllNum = mBundle.getInt("num");
            projectId = mBundle.getLong("projectId");
            if (mBundle.containsKey("infolist")) {
                chooseList = (ArrayList<YPYZInfo>) mBundle.getSerializable("infolist");
            }
        }
    }

    /**
     * The screen starts on the empty view until the first answer arrives. Extras are read before
     * refreshNumText so the label already shows the required count.
     */
    public void initView() {
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        rl_addview = findViewById(R.id.rl_addview);
        rl_have_data = findViewById(R.id.rl_have_data);
        tv_ypyz_shownum = (TextView) findViewById(R.id.tv_ypyz_shownum);
        btn_add_people = (Button) findViewById(R.id.btn_add_people);
        list_view = (ListView) findViewById(R.id.list_view);
        rl_no_data = findViewById(R.id.rl_no_data);
        rl_have_data.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);

        initExtras();
        registerListener();
        refreshNumText();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the analytics key builder for this page, keyed by projectId.
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getOrderBuyPeopleMapBuilder(projectId));
    }

    private void registerListener() {
        rl_addview.setOnClickListener(this);
        btn_add_people.setOnClickListener(this);
        // The helper ties the layout to list_view. A pull calls getData, the same path that
        // onResume uses.
        ActionBarPullRefresh mPull = new ActionBarPullRefresh();
        mPull.init(this, mPullToRefreshLayout, list_view, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int clickID = v.getId();
        // Opens the add-holder web page with the cert type from shared preferences. When the user
        // comes back, onResume reloads the list.
        if (clickID == R.id.rl_addview) {// 跳转H5添加
            DamaiShareperfence.getLoginKey();
            String REAL_NAME_IN_BUYER = "https://msecurity.example/securityCenter-front-wap/customerManage/addCustomer?platformCode=3&certType=" + DamaiShareperfence.getYpyzTypename();
            Intent intent = new Intent(mContext, H5MainActivity.class);
            intent.putExtra("url", REAL_NAME_IN_BUYER);
            intent.putExtra("title", "新增购票人");
            startActivity(intent);
        } else if (clickID == R.id.btn_add_people) {// 确定
            addPeople();
        }
    }

    /**
     * Checks the count before returning the selection. Type 1 needs at least one holder; any other
     * type needs at least curAllNum. For example, with curAllNum 3 and 2 chosen, the dialog says
     * fewer than 3 cannot submit. The positive button still returns the short list, while the
     * negative one only dismisses the dialog.
     */
    private void addPeople() {

        if (orderPreview != null) {
            int choose = adapter.getChooseNum();
            AlertDialog.Builder mAlertBuilder = new AlertDialog.Builder(this);
            mAlertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            mAlertBuilder.setPositiveButton("继续返回", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The selection is read when the button is pressed, not when the dialog was
                    // built.
                    ArrayList<YPYZInfo> chooseList = adapter.getChoose();
                    Intent intent = new Intent();
                    intent.putExtra("list", chooseList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            if (orderPreview.type == 1) {
                if (choose == 0) {
                    mAlertBuilder.setMessage("请添加购票人信息");
                    mAlertBuilder.show();
                    return;
                }
            } else {
                if (choose < curAllNum) {
                    mAlertBuilder.setMessage("添加人数不达到" + curAllNum + "人无法提交订单");
                    mAlertBuilder.show();
                    return;
                }
            }
        }

        // Reached when the count is enough or orderPreview is null.
        ArrayList<YPYZInfo> chooseList = adapter.getChoose();
        Intent intent = new Intent();
        intent.putExtra("list", chooseList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Header callbacks pass a type code and only 10003 is handled. It closes without setResult, so
     * the caller gets the default canceled result.
     */
    public void dealHeaderClick(int type) {

        // 10003: header left button
        if (type == 10003) {
            finish();
        }
    }

    protected String setTitle() {
        return TextFormatUtil.getTextFormat(this, R.string.ypyz_choose_people);
    }

    /**
     * Sends the order's tranNo plus sd, orderId, subBusinessType and idTypes to the presenter. The
     * answer comes back through returnOrderIdenttiyInfo, which stops the progress dialog.
     */
    public void getData() {
        startProgressDialog();
        if (orderPreview != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("sd", orderPreview.sd);
            params.put("orderId", orderPreview.orderId);
            params.put("subBusinessType", orderPreview.subBusinessType);
            params.put("idTypes", orderPreview.idTypes);
            mPresenter.getOrderIdentityInfo(orderPreview.tranNo, params);

        }
    }

    public void onLoadStart() {
    }

    public void onLoadFinish() {

    }

    /**
     * Reloads on every resume, including the first, so the list is fresh after returning from the
     * add-holder page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Compares every loaded holder with every entry of chooseList by identifierHash; 5 loaded and
     * 2 chosen means 10 comparisons. It only sets flags and never clears them. It needs infoList
     * to be non-null, which holds because it is called right after infoList is assigned.
     */
    public void initDataChoose() {

        if (chooseList != null && chooseList.size() > 0) {
            for (int i = 0; i < infoList.size(); i++) {
                YPYZInfo info = infoList.get(i);
                for (int j = 0; j < chooseList.size(); j++) {
                    YPYZInfo chooseStatus = chooseList.get(j);
                    if (info.identifierHash.equals(chooseStatus.identifierHash)) {
                        info.isChoose = true;
                    }
                }
            }
        }
    }
    
    @Override
    public void returnOrderIdenttiyInfo(OrderSecurityId security) {
        // The progress dialog and refresh animation stop first, so they end even when security is
        // null. A null answer leaves the list and label as they were.
        stopProgressDialog();
        mPullToRefreshLayout.setRefreshing(true);
        mPullToRefreshLayout.setRefreshComplete();

        if (security != null) {
            // The helper builds the displayed holder list from the server answer and the order
            // preview.
            ArrayList<YPYZInfo> ypyzInfos = OrderConfirmSeatHelper.getYpyzInfos(security, orderPreview);
            if (ypyzInfos != null && ypyzInfos.size() > 0) {
                rl_have_data.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);

                infoList = ypyzInfos;
                initDataChoose();
                // A new adapter for each answer. The shared click listener reads this field, so it
                // always counts against the current list.
                adapter = new MyAdapter(infoList);
                list_view.setAdapter(adapter);
            } else {
                // Clearing infoList stops refreshNumText from reading the old adapter, so the
                // label drops to 0 chosen.
                infoList = null;
                list_view.setAdapter(null);
                rl_have_data.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
            }
            refreshNumText();
        }


    }

    /**
     * Shows infoList and counts or extracts the chosen items. Selection state lives on the
     * YPYZInfo objects, not in the adapter.
     */
    class MyAdapter extends BaseAdapter {
        ArrayList<YPYZInfo> infoList;
        MyOnClickListener listener;
        public MyAdapter(ArrayList<YPYZInfo> infoList) {
            this.infoList = infoList;
            listener = new MyOnClickListener();
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled. The holder kept in the tag caches the child views, so
            // findViewById runs only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.ypyz_info_item, null);
                holder.rl_choose_view = (RelativeLayout) convertView.findViewById(R.id.rl_choose_view);
                holder.iv_show_choose = (ImageView) convertView.findViewById(R.id.iv_show_choose);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            YPYZInfo info = infoList.get(position);
            int nameLength = info.name.length();
            String shortName = info.name;
            // Names longer than three characters are cut, so a five-character name shows its first
            // three characters followed by "...".
            if (nameLength > 3) {
                shortName = info.name.substring(0, 3) + "...";
            }
            holder.tv_name.setText("姓名：" + shortName);
            holder.tv_id.setText(info.typeName + "：" + info.identifier);

            // The row's item is stored in the tag so the one shared listener knows which holder
            // was tapped.
            holder.rl_choose_view.setTag(info);
            holder.rl_choose_view.setOnClickListener(listener);

            if (info.isChoose) {
                holder.iv_show_choose.setBackgroundResource(R.drawable.ypyz_choose);
            } else {
                holder.iv_show_choose.setBackgroundResource(R.drawable.ypyz_unchoose);
            }

            return convertView;
        }

        /**
         * Counts isChoose flags over the whole list on each call. It is used by confirm, by row
         * taps and by the label.
         */
        public int getChooseNum() {

            int num = 0;
            for (int i = 0; i < infoList.size(); i++) {
                YPYZInfo info2 = infoList.get(i);
                if (info2.isChoose) {
                    num++;
                }
            }
            return num;
        }

        /**
         * Returns a new list of the chosen items in display order. The list holds the same item
         * objects, not copies.
         */
        public ArrayList<YPYZInfo> getChoose() {
            ArrayList<YPYZInfo> mList = new ArrayList<YPYZInfo>();

            for (int i = 0; i < infoList.size(); i++) {
                YPYZInfo info = infoList.get(i);
                if (info.isChoose) {
                    mList.add(infoList.get(i));
                }
            }
            return mList;
        }

    }

    /**
     * Applies the per-type cap when a row is tapped. Deselecting is always allowed. Selecting is
     * refused with a toast once the cap is reached: one holder for type 1 and for any type other
     * than 2, and curAllNum for type 2. For example, with type 2, curAllNum 2 and two chosen,
     * tapping a third row shows a message and changes no flags.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (resId == R.id.rl_choose_view) {
                YPYZInfo mCurInfo = (YPYZInfo) v.getTag();

                if (orderPreview.type == 1) {
                    if (!mCurInfo.isChoose) {
                        int curSize = adapter.getChooseNum();
                        if (curSize == 1) {
                            ToastUtil.getInstance().showToast(SelectTradeCardIdActivity.this, "您只能添加1位购票人");
                            return;
                        }
                    }

                } else if (orderPreview.type == 2) {
                    if (!mCurInfo.isChoose) {
                        int curSize = adapter.getChooseNum();
                        if (curSize >= curAllNum) {
                            // isSeat only picks the wording, seats or tickets.
                            if(orderPreview.isSeat) {
                                ToastUtil.getInstance().showToast(SelectTradeCardIdActivity.this, "您选择了" + curAllNum + "个座位" + "请添加" + curAllNum + "位购票人");
                            } else {
                                ToastUtil.getInstance().showToast(SelectTradeCardIdActivity.this, "您选择了" + curAllNum + "张票" + "请添加" + curAllNum + "位购票人");
                            }
                            return;
                        }
                    }
                } else {
                    if (!mCurInfo.isChoose) {
                        int curSize = adapter.getChooseNum();
                        if (curSize == 1) {
                            ToastUtil.getInstance().showToast(SelectTradeCardIdActivity.this, "您只能添加1位购票人");
                            return;
                        }
                    }
                }

                // Flip the flag, then redraw the rows and update the label so both show the new
                // count.
                mCurInfo.isChoose = !mCurInfo.isChoose;
                adapter.notifyDataSetChanged();
                refreshNumText();
            }
        }
    }

    class ViewHolder {
        RelativeLayout rl_choose_view;
        ImageView iv_show_choose;
        TextView tv_name, tv_id;
    }

    @Override
    public void showLoading(String message){

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Presenter errors appear as a toast with the server message; views stay as they were.
     */
    @Override
    public void showErrorTips(String backMsg){
        ToastUtil.getInstance().showToast(this,backMsg);
    }

    public void showEmptyView() {

    }

    public void handleError(int errorCode) {

    }

    /**
     * Shows chosen versus required counts, for example "已添加2人 | 共3人" when two of three are chosen.
     * The infoList check stands in for a null check on adapter, since returnOrderIdenttiyInfo sets
     * both together.
     */
    public void refreshNumText() {

        int num = 0;
        if (infoList != null && infoList.size() > 0) {
            num = adapter.getChooseNum();
        }
        tv_ypyz_shownum.setText("已添加" + num + "人 | 共" + curAllNum + "人");
    }

}
