package cn.ixtanix.message.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.message.MessageConstants;
import cn.ixtanix.message.bean.MessageItem;
import cn.ixtanix.message.ui.adapter.MessageFollowAdapter;

import java.util.List;

/**
 * The user's new followers (the follow messages), newest first; a row opens the follower's profile.
 */
public class MessageFollowFragment extends MessageCommentFragment {
    private MessageFollowAdapter mAdapter;

    @Override
    protected String messageType() {
        return MessageConstants.FOLLOW;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return mAdapter = new MessageFollowAdapter(this);
    }

    @Override
    protected void showItems(List<MessageItem> items) {
        mAdapter.cleaData();
        if (items != null) {
            mAdapter.setData(items);
        }
    }

    /** A follow message opens the follower's profile (its actionValue is their user code). */
    @Override
    public void onItemClick(MessageItem messageItem, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", messageItem.getActionValue());
        DMNav.from(getActivity()).withExtras(bundle).toUri(NavUri.page("userprofile"));
    }
}
