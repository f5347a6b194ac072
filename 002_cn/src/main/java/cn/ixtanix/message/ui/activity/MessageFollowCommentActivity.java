package cn.ixtanix.message.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.message.MessageConstants;
import cn.ixtanix.message.MessageGroupModel;
import cn.ixtanix.message.ui.fragment.MessageCommentFragment;
import cn.ixtanix.message.ui.fragment.MessageFollowFragment;
import cn.ixtanix.trade.R;

/**
 * The attention and reply group of the message centre: a follow tab (new followers) and a comment
 * tab (replies to the user's comments). The followCommentType extra picks the tab shown first.
 */
public class MessageFollowCommentActivity extends BaseActivity {
    private TextView mFollowTab;
    private TextView mCommentTab;
    private Fragment mFollowFragment;
    private Fragment mCommentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.message_follow_comment_activity, 1);
        MessageGroupModel group = (MessageGroupModel) getIntent().getSerializableExtra(MessageConstants.INTENT_EXTRA_KEY_GROUP_MODEL);
        setTitle(group == null ? getString(R.string.message_follow_comment_title) : group.groupName);
        mFollowTab = (TextView) findViewById(R.id.msg_tab_follow);
        mCommentTab = (TextView) findViewById(R.id.msg_tab_comment);
        mFollowTab.setOnClickListener(this);
        mCommentTab.setOnClickListener(this);
        showTab(MessageConstants.COMMENT.equals(getIntent().getStringExtra(MessageConstants.FOLLOW_COMMENT_TYPE))
                ? MessageConstants.COMMENT : MessageConstants.FOLLOW);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mFollowTab) {
            showTab(MessageConstants.FOLLOW);
        } else if (v == mCommentTab) {
            showTab(MessageConstants.COMMENT);
        }
    }

    /** Shows the tab's list, made the first time it is asked for. */
    private void showTab(String type) {
        boolean follow = MessageConstants.FOLLOW.equals(type);
        if (follow && mFollowFragment == null) {
            mFollowFragment = new MessageFollowFragment();
        } else if (!follow && mCommentFragment == null) {
            mCommentFragment = new MessageCommentFragment();
        }
        mFollowTab.setSelected(follow);
        mCommentTab.setSelected(!follow);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.msg_follow_comment_container, follow ? mFollowFragment : mCommentFragment)
                .commitAllowingStateLoss();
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
