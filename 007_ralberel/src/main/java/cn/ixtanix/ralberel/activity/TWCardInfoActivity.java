/*
 * Lets the user pick an ID entry and hands it back to the caller. Every onResume reloads the list,
 * so entries added through the add button appear when the user returns. An empty list sends the
 * user straight to the add screen for a result, and onActivityResult passes that result on and
 * closes this screen. Tapping an entry returns it under the "model" extra with RESULT_OK.
 */
package cn.ixtanix.ralberel.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.adapter.CardInfoAdapter;
import cn.ixtanix.ralberel.base.BaseActivity;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.model.CardInfoModel;
import cn.ixtanix.ralberel.model.CardListModel;
import cn.ixtanix.ralberel.net.HttpApi;
import cn.ixtanix.ralberel.net.OnNetDialogFinish;
import cn.ixtanix.ralberel.utils.JsonUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 证件信息列表
 *
 */

public class TWCardInfoActivity extends BaseActivity {
    private XRecyclerView xRecycler;
    private LinearLayout ll_add_customer;
    View view;
    private CardInfoAdapter adapter;

    private List<CardInfoModel> list;
    private final int REQUEST_CODE = 1;

    @Override
    protected View setContentView() {
        view = mInflater.inflate(R.layout.activity_twcard_info, null);
        return view;
    }

    @Override
    protected void findViews() {
        tv_base_title.setText("选择证件信息");
        xRecycler = (XRecyclerView) view.findViewById(R.id.xRecycler);
        ll_add_customer = (LinearLayout) view.findViewById(R.id.ll_add_customer);

        //初始化条形列表
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        xRecycler.setLayoutManager(mLayoutManager);
        // Pull-to-refresh is off; the list reloads only through requestData on each onResume.
        xRecycler.setPullRefreshEnabled(false);
        // Selecting a row ends this screen, with the chosen model as its result.
        adapter = new CardInfoAdapter(this, new CardInfoAdapter.OnCallback() {
            @Override
            public void returnData(CardInfoModel model) {
                Intent data = new Intent();
                data.putExtra("model", model);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        xRecycler.setAdapter(adapter);
        list = new ArrayList<>();
        setListener();
    }

    private void setListener() {
        ll_add_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen is started without a result, so the new entry is picked up by the
                // reload in onResume rather than by onActivityResult.
                AddCardInfoActivity.startActivity(TWCardInfoActivity.this);
            }
        });
    }


    /**
     * 请求数据
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("credential_type", "1");
        HttpApi.get(this, Constant.QUERY_FIND_CUSTOMERS, params, new OnNetDialogFinish(this) {
            @Override
            public void onSuccess(String response) {
                Log.i("dev_user", "结果是成功：" + response);
                CardListModel model = JsonUtils.getModel(response, CardListModel.class);
                if (model.getData() != null) {
                    // A non-empty list replaces the adapter's data and an empty one opens the add
                    // screen for a result; a null data field leaves the list as it was.
                    if (model.getData().size() > 0) {
                        list = model.getData();
                        adapter.setData(list);
                    } else {
                        //身份列表为空，直接跳转去添加观影人。
                        AddCardInfoActivity.startActivityForResult(TWCardInfoActivity.this, REQUEST_CODE);
                    }
                }
            }

            @Override
            public void onFail(String response) {
                Log.i("dev_user", "结果是失败：" + response);
            }
        });
    }

    /**
     * onResume also runs after creation, so both the first load and every return to this screen
     * fetch the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result closes this screen. Only a successful add under REQUEST_CODE is
        // forwarded; otherwise the result stays at whatever was set before, by default
        // RESULT_CANCELED.
        if(resultCode==RESULT_OK && requestCode == REQUEST_CODE){
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
