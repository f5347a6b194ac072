/*
 * Screen listing the messages of one group, which arrives as a serialized MessageGroupModel under
 * intent_extra_key_group_model. Pages come from byGroup.json by page number: pulling down resets
 * page to 1 and replaces the list, while pulling up increments page and appends. After the adapter
 * reports a deletion, a separate request to findPreMsgByIndex.json tops the list up, keyed by the
 * index of the last shown message. The isLoadDate flag lets only one such request run at a time.
 * Every response follows one pattern: us == 0 sends the user to log in, us == 1 with os true adds
 * the messages, and anything else shows the server's error.
 */
package cn.ixtanix.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnLoadMoreListener;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ToastUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ModelDetailActivity extends BaseActivity implements MessageAdapter.OnDeleteDateListener {

    private ListView msgListView;
    private PullToRefreshLayout mPrtLayout;
    private MessageAdapter messageAdapter;
    /**
     * Backing list shared with messageAdapter; it is changed in place and the adapter notified, so
     * it must not be reassigned after initView.
     */
    private List<MessageBean> msgData;
    private View emptyView;
    private MessageGroupModel messageGroupModel;
    private Resources mResource;
    private Intent mIntent;

    /**
     * Incremented before a load-more request and stepped back when that request fails, so it
     * tracks the last page actually shown.
     */
    private int page;
    private int pageSize;
    /**
     * True while a findPreMsgByIndex request is in flight; calls to loadMorDateFromServer during
     * that time send nothing.
     */
    private boolean isLoadDate;

    /**
     * Marks the login started from loadMorDateFromServer, so that a successful return retries the
     * top-up request.
     */
    private final int REQUEST_CODE_LOGIN = 400;
    private static final String TAG = "ModelDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.layout_activity_msg_model_detail, 1);

        mIntent = getIntent();

        // Without a group model there is nothing to load, so the screen closes before any view or
        // request is set up.
        messageGroupModel = (MessageGroupModel) mIntent.getSerializableExtra("intent_extra_key_group_model");

        if (messageGroupModel == null) {
            finish();
            return;
        }

        // Order matters: initEnv creates msgData and sets page before initView hands the list to
        // the adapter and initData reads page.
        initEnv();
        initView();
        initData();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getMessageDetailBuilder(messageGroupModel.groupName));
    }


    private void initEnv() {
        isLoadDate = false;
        page = 1;
        // pageSize is sent only as the limit of findPreMsgByIndex; byGroup.json receives just the
        // page number.
        pageSize = 10;
        mResource = getResources();
        msgData = new ArrayList<>();
    }

    private void initView() {
        setTitle(messageGroupModel.groupName);

        mPrtLayout = (PullToRefreshLayout) findViewById(R.id.ptr_root);
        msgListView = (ListView) findViewById(R.id.lv_msg_list);
        emptyView = findViewById(R.id.ll_empty_view);
        messageAdapter = new MessageAdapter(ModelDetailActivity.this, msgData, this);
        msgListView.setAdapter(messageAdapter);
        ActionBarPullRefresh pullRefresh = new ActionBarPullRefresh();
        // init wires pull-down to RefreshListener and initUp wires pull-up to LoadMoreListener,
        // both on the same layout and list.
        pullRefresh.init(this, mPrtLayout, msgListView, new RefreshListener())
                .initUp(this, mPrtLayout, msgListView, new LoadMoreListener());
    }

    /**
     * Fetches whatever page currently holds for this group, so callers must set page first.
     */
    private void initData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("loginkey", DamaiShareperfence.getLoginKey());
        paramsMap.put("groupId", String.valueOf(messageGroupModel.groupId));
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("osType", "2");
        OkHttpUtils.get()
                .url("https://gw.ixtanix.cn/appmessage/message/mapi/user/1/byGroup.json")
                .params(paramsMap)
                .headers(DMHttpApi.getHeaderMap(false, null))
                .build()
                .execute(new Callback() {

                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        return response == null ? null : HttpApi.getGzipFun("https://gw.ixtanix.cn/appmessage/message/mapi/user/1/byGroup.json", response, false);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        mPrtLayout.setRefreshComplete();
                        // Undoing the increment means the next pull-up asks for the same page
                        // again, and page never drops below 1. Example: a request for page 3
                        // fails, page returns to 2, and the next pull-up requests 3 again.
                        if (page > 1) {
                            page--;
                        }
                        Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        mPrtLayout.setRefreshComplete();
                        if (TextUtils.isEmpty(response)) {
                            if (page > 1) {
                                page--;
                            }
                            Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                        } else {
                            MessageBeanResponse data = new Gson().fromJson(response, MessageBeanResponse.class);
                            if (data != null) {
                                // us == 0 opens LoginActivity without changing page or the list.
                                if (data.us == 0) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    startActivity(intent);
                                } else if (1 == data.us) {
                                    if (data.os) {
                                        // Page 1 only comes from the first load or a refresh, so
                                        // it replaces the list; later pages are appended below
                                        // what is shown.
                                        if(page == 1){
                                            msgData.clear();
                                        }
                                        msgData.addAll(data.messages);
                                        messageAdapter.notifyDataSetChanged();
                                        updateEmptyView();
                                    } else {
                                        if (page > 1) {
                                            page--;
                                        }
                                        // With os false the server's error text is shown and page
                                        // is rolled back, just as on a network failure.
                                        ToastUtil.getInstance().getToast(mContext, data.error).show();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Shows the empty placeholder only while the adapter has no items; it is called after every
     * successful update.
     */
    private void updateEmptyView() {
        if (messageAdapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealHeaderClick(int actionId) {
        if (4 == actionId) {
            finish();
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    public void onDelete() {
        if (msgData.size() < 10 && msgData.size() > 0) {
            MessageBean messageBean = msgData.get(msgData.size() - 1);
            loadMorDateFromServer(messageBean.index, pageSize);
        }
    }

    private void loadMorDateFromServer(int msgIndex, int pageSize) {

        String loginkey = DamaiShareperfence.getLoginKey();
        // Without a stored login key nothing is requested and isLoadDate stays unchanged.
        if (!TextUtils.isEmpty(loginkey)) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("loginkey", loginkey);
            paramsMap.put("groupId", String.valueOf(messageGroupModel.groupId));
            paramsMap.put("msgIndex", String.valueOf(msgIndex));
            paramsMap.put("limite", String.valueOf(pageSize));
            // The flag is set before the request and cleared in onError and at the end of
            // onResponse, so overlapping deletions trigger one request at a time.
            if (!isLoadDate) {
                isLoadDate = true;
                OkHttpUtils.get()
                        .url("https://gw.ixtanix.cn/appmessage/message/mapi/user/1/findPreMsgByIndex.json")
                        .headers(DMHttpApi.getHeaderMap(false, null))
                        .params(paramsMap)
                        .build()
                        .execute(new Callback() {
                            @Override
                            public String parseNetworkResponse(Response response) throws Exception {
                                return response == null ? null : HttpApi.getGzipFun("https://gw.ixtanix.cn/appmessage/message/mapi/user/1/findPreMsgByIndex.json", response, false);
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                isLoadDate = false;
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response) {
                                mPrtLayout.setRefreshComplete();
                                if (TextUtils.isEmpty(response)) {
                                    Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                                } else {
                                    MessageBeanResponse data = new Gson().fromJson(response, MessageBeanResponse.class);
                                    if (data != null) {
                                        if (data.us == 0) {
                                            Intent intent = new Intent(mContext, LoginActivity.class);
                                            // Login is started for a result here so that
                                            // onActivityResult can repeat this request after the
                                            // user logs in.
                                            startActivityForResult(intent, REQUEST_CODE_LOGIN);
                                        } else if (1 == data.us) {
                                            if (data.os) {
                                                // Results are appended and never replace the list,
                                                // because they are keyed by the last shown message
                                                // rather than by page.
                                                msgData.addAll(data.messages);
                                                messageAdapter.notifyDataSetChanged();
                                                updateEmptyView();
                                            } else {
                                                ToastUtil.getInstance().getToast(ModelDetailActivity.this, data.error).show();
                                            }
                                        }
                                    }
                                }
                                isLoadDate = false;
                            }
                        });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started in loadMorDateFromServer triggers the
        // retry, again using the last message's index.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_CODE_LOGIN){
                MessageBean messageBean = msgData.get(msgData.size() - 1);
                loadMorDateFromServer(messageBean.index, pageSize);
            }
        }
    }

    class LoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onScroll(boolean b) {

        }

        @Override
        public void onLoadStarted(View view) {
            // Advances page before loading; initData's failure paths step it back.
            ModelDetailActivity.this.page++;
            initData();
        }
    }


    class RefreshListener implements OnRefreshListener {
        @Override
        public void onRefreshStarted(View view) {
            // Resetting to 1 makes initData clear the list and reload the first page.
            ModelDetailActivity.this.page = 1;
            initData();
        }
    }
}
