/*
 * Lets the user pick a recipient for a voucher transfer from one list that mixes header rows
 * (data_type 1) and user rows (data_type 2). findViews wires the adapter with the voucher id from
 * the intent and loads recent transfer recipients into listUser under a "最近" header. A search by
 * mobile number starts from the search button or from the keyboard's search action. Its results,
 * under a "查询结果" header, are placed in front of the recent list. When a screen started with
 * RESTUE_RECODE returns RESULT_OK, the result is passed back to this screen's caller and this
 * screen closes.
 */
package cn.ixtanix.ralberel.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.adapter.UserSearchAdapter;
import cn.ixtanix.ralberel.base.BaseActivity;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.model.UserInfoModel;
import cn.ixtanix.ralberel.model.UserSearchModel;
import cn.ixtanix.ralberel.net.HttpApi;
import cn.ixtanix.ralberel.net.OnNetDialogFinish;
import cn.ixtanix.ralberel.utils.JsonUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;
import cn.ixtanix.ralberel.utils.Utils;
import cn.tongdun.android.shell.FMAgent;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询用户
 */
public class TWSearchUserActivity extends BaseActivity {

    private TextView tv_search;
    private XRecyclerView xRecycler;
    private EditText et_phone;
    private ImageView iv_search;
    /**
     * Recent-recipient rows with their header, filled once by getUserInfo and appended after every
     * set of search results.
     */
    private List<UserSearchModel> listUser = new ArrayList<UserSearchModel>();
    private String voucher_id;
    /**
     * 获取传递电子钞票返回码
     */
    public static final int RESTUE_RECODE = 100;

    UserSearchAdapter adapter;

    @Override
    protected View setContentView() {
        return mInflater.inflate(R.layout.tw_activity_select_user, null);
    }

    @Override
    protected void findViews() {
        tv_base_title.setText("查找用户");
        voucher_id = getIntent().getStringExtra("id");
        tv_search = (TextView) childView.findViewById(R.id.tv_search);
        et_phone = (EditText) childView.findViewById(R.id.et_phone);
        iv_search = (ImageView) childView.findViewById(R.id.iv_search);
        xRecycler = (XRecyclerView) childView.findViewById(R.id.xRecycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecycler.setLayoutManager(manager);
        adapter = new UserSearchAdapter(this, voucher_id);
        xRecycler.setPullRefreshEnabled(false); //设置静止下拉刷新
        xRecycler.setLoadingMoreEnabled(false); //设置静止上拉加载更多
        xRecycler.setAdapter(adapter);

        getUserInfo();      //获取用户最近一条转赠信息
        setLinistener();
    }

    private void setLinistener() {
        tv_search.setOnClickListener(this);
        et_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:      //搜索，键盘软件右下角按键（search）
                        getUserLately();
                        break;

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });
    }


    /**
     * 获取用户转赠历史记录
     */
    private void getUserInfo() {
        Map<String, String> par = new HashMap<>();
        // Only the first page of ten records is requested; with pull-to-refresh and load-more
        // disabled, no further page is fetched.
        par.put("page", "1");
        par.put("pageSize", "10");
        HttpApi.get(this, Constant.FETCH_USER_TRANSFER_RECORD, par, new OnNetDialogFinish(this) {
            @Override
            public void onSuccess(String s) {
                UserInfoModel model = (UserInfoModel) JsonUtils.getModel(s, UserInfoModel.class);
                // A null model, data or list, or an empty list, leaves listUser empty and the
                // adapter untouched.
                if (model != null && model.getData() != null && model.getData().getUser_list() != null) {
                    if (model.getData().getUser_list().size() > 0) {
                        for (UserSearchModel userSearch : model.getData().getUser_list()) {
                            userSearch.setData_type(2);
                        }

                        UserSearchModel model2 = new UserSearchModel();
                        model2.setDes_info("最近");
                        model2.setData_type(1);
                        // Inserted at index 0 so the header row sits above the recipients it
                        // labels.
                        model.getData().getUser_list().add(0, model2);

                        listUser.addAll(model.getData().getUser_list());

                        adapter.setData(listUser);
                    }
                }
            }

            @Override
            public void onFail(String s) {

            }
        });

    }


    /**
     * 查找用户
     */
    private void getUserLately() {
        String phone = et_phone.getText().toString().trim();
        //非空验证
        if (phone.length() != 0 ? !Utils.isMobile(phone) : true) {
            ToastUtils.showToast(this, "请输入有效的手机号");
            return;
        }
        Map<String, String> par = new HashMap<>();
        par.put("mobile", phone);
        par.put("black_box", FMAgent.a(mContext));
        HttpApi.get(this, Constant.FETCH_USER_BY_MOBILE, par, new OnNetDialogFinish(this) {
            @Override
            public void onSuccess(String s) {
                UserInfoModel model = (UserInfoModel) JsonUtils.getModel(s, UserInfoModel.class);
                if (model != null && model.getData() != null && model.getData().getUser_list() != null) {
                    if (model.getData().getUser_list().size() > 0) {
                        for (UserSearchModel userSearch : model.getData().getUser_list()) {
                            userSearch.setData_type(2);
                        }
                        List<UserSearchModel> dataList = new ArrayList<UserSearchModel>();
                        UserSearchModel model2 = new UserSearchModel();
                        model2.setDes_info("查询结果");
                        model2.setData_type(1);
                        model.getData().getUser_list().add(0, model2);

                        // The search rows are counted before listUser is appended, so
                        // firstDataState gets the size of the result block including its header;
                        // for example, two matches give 3.
                        dataList.addAll(0, model.getData().getUser_list());
                        adapter.firstDataState(dataList.size());
                        // The recent list follows the results, so the history stays visible below
                        // each search, and listUser itself is not changed.
                        dataList.addAll(listUser);
                        adapter.setData(dataList);
                    } else {
                        toast("亲，没有查询到用户噢");
                    }
                } else {
                    // When the list is missing, the server message is shown if there is one;
                    // otherwise nothing is shown.
                    if (model != null && model.getMsg() != null) {
                        toast(model.getMsg());
                    }
                }
            }

            @Override
            public void onFail(String s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_search) {
            getUserLately();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only RESULT_OK is forwarded, with the same intent, to the screen that started this
            // one; any other result code leaves this screen open.
            case RESTUE_RECODE:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }
}
