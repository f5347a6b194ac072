package cn.ixtanix.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.chat.ui.ChatConversationListActivity;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.message.api.MessageApi;
import cn.ixtanix.message.ui.activity.MessageFollowCommentActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ToastUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.functions.Action1;

/**
 * The message centre (the "message" page): the signed-in user's message groups, each with its
 * latest message and unread count, under the chat entry. A group opens ModelDetailActivity with its
 * messages (the attention and reply group its follow and comment tabs); the chat entry opens the
 * conversation list.
 */
public class MessageMainActivity extends BaseActivity {

    private ListView mGroupListView;
    private View mEmptyView;
    private final List<MessageGroupModel> mGroups = new ArrayList<>();
    private MessageGroupAdapter mGroupAdapter;
    private boolean mLoginRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layout_activity_msg_main, 1);
        setTitle(getString(R.string.message_main_title));

        mGroupListView = (ListView) findViewById(R.id.lv_msg_group_list);
        mEmptyView = findViewById(R.id.ll_empty_view);
        mGroupAdapter = new MessageGroupAdapter(this, mGroups);
        mGroupListView.setAdapter(mGroupAdapter);
        mGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mGroups.get(position).groupId == MessageConstants.CHAT_GROUP_ID) {
                    Intent chat = new Intent(mContext, ChatConversationListActivity.class);
                    chat.putExtra("from", "message");
                    startActivity(chat);
                    return;
                }
                // The attention and reply group has its own follow and comment tabs.
                boolean followComment = mGroups.get(position).groupId == MessageConstants.MSGBOX_ATTENTION_REPLY_GROUP_ID;
                Intent intent = new Intent(mContext, followComment ? MessageFollowCommentActivity.class : ModelDetailActivity.class);
                intent.putExtra(MessageConstants.INTENT_EXTRA_KEY_GROUP_MODEL, mGroups.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read counts change once a group has been opened, so the groups load on every return.
        loadGroups();
    }

    private void loadGroups() {
        Map<String, String> params = new HashMap<>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        new CommonMtopRequest(MessageApi.MESSAGE_GROUP_LIST, "1.0", true)
                .request(params, Globals.getApplication())
                .map(new ResultFunMap<MtopResponse>())
                .compose(RxSchedulers.<MtopResponse>io_main())
                .subscribe(new Action1<MtopResponse>() {
                    @Override
                    public void call(MtopResponse response) {
                        MessageGroupResponse data = null;
                        if (response.isApiSuccess()) {
                            data = JSON.parseObject(new String(response.getBytedata()))
                                    .getObject("data", MessageGroupResponse.class);
                        }
                        if (data == null) {
                            ToastUtil.getInstance().getToast(mContext, getString(R.string.damai_base_net_toast)).show();
                        } else if (data.us == 0) {
                            if (mLoginRequested) {
                                finish();
                                return;
                            }
                            mLoginRequested = true;
                            startActivity(new Intent(mContext, LoginActivity.class));
                        } else if (data.os && data.msgGroups != null) {
                            mGroups.clear();
                            // The chat entry heads the groups: it opens the conversation list.
                            MessageGroupModel chat = new MessageGroupModel();
                            chat.groupId = MessageConstants.CHAT_GROUP_ID;
                            chat.groupName = MessageConstants.CHAT_GROUP_NAME;
                            mGroups.add(chat);
                            mGroups.addAll(data.msgGroups);
                            mGroupAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.getInstance().getToast(mContext, data.error).show();
                        }
                        mEmptyView.setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mEmptyView.setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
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
}
