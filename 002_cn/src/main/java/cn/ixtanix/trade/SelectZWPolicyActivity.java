/*
 * Lists the BundleInfo items and the integer positions that the launching intent carries as
 * "datas" and "position", shown through SelectZWPloicyAdapter. On submit, it hands both lists back
 * to the caller. The list objects given to the adapter are the same ones put into the result, so
 * the caller receives whatever state those lists hold when the user confirms.
 */
package cn.ixtanix.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.trade.model.BundleInfo;
import cn.ixtanix.trade.zw.SelectZWPloicyAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectZWPolicyActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshLayout mPullToRefreshLayout;
    private ListView mListView;

    // 适配器
    private SelectZWPloicyAdapter mListAdapter;
    private BaseActivity mActivity;

    private List<BundleInfo> bundleInfoList;

    private List<Integer> position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_zw_policy);
        // Unchecked cast from the serialized extra; if no "datas" extra was sent this is null and
        // the adapter receives null.
        bundleInfoList = (List<BundleInfo>) getIntent().getSerializableExtra("datas");
        position = (List<Integer>) getIntent().getSerializableExtra("position");
        // Defaults to an empty list so the adapter and the result bundle never get a null position
        // list.
        if (position == null) {
            position = new ArrayList<>();
        }
        mActivity = this;

        initView();
        registerListener();

    }

    private void initView() {
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        mListView = (ListView) findViewById(R.id.list_view);

        mListAdapter = new SelectZWPloicyAdapter(this, bundleInfoList, position);
        mListView.setAdapter(mListAdapter);
    }


    private void registerListener() {
        findViewById(R.id.ll_header_left).setOnClickListener(this);
        findViewById(R.id.ray_detail).setOnClickListener(this);
        findViewById(R.id.btnOrderConfirmSubmit).setOnClickListener(this);


    }


    public void dealHeaderClick(int id) {
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first, then the ids this screen registered are handled.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_header_left:
                finish();
                break;
            case R.id.btnOrderConfirmSubmit:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // The casts give putSerializable a Serializable type; bundleInfoList is null here
                // when the intent had no "datas".
                bundle.putSerializable("backdatas", (ArrayList<BundleInfo>) bundleInfoList);
                bundle.putSerializable("position", (ArrayList<Integer>) position);
                intent.putExtras(bundle);
                // The caller tells this result apart by code 1001 and reads the "backdatas" and
                // "position" keys.
                setResult(1001, intent);
                finish();

                break;
        }
    }


    public void onProgressDialogDismiss(DialogInterface dialog) {
    }
}
