package cn.ixtanix.message.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixtanix.comment.ui.CommentDetailActivity;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.message.MessageConstants;
import cn.ixtanix.message.bean.MessageItem;
import cn.ixtanix.message.bean.MessageList;
import cn.ixtanix.message.contract.FollowCommentContract;
import cn.ixtanix.message.model.FollowCommentModel;
import cn.ixtanix.message.presenter.FollowCommentPresenter;
import cn.ixtanix.message.ui.adapter.MessageCommentAdapter;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ToastUtil;

import java.util.List;

/**
 * The replies to the user's comments (the comment messages), newest first; a row opens the comment.
 * MessageFollowFragment lists the follow messages the same way, with its own rows.
 */
public class MessageCommentFragment extends DamaiBaseMvpFragment<FollowCommentPresenter, FollowCommentModel>
        implements FollowCommentContract.View {
    private MessageCommentAdapter mAdapter;
    private RecyclerView.Adapter<?> mListAdapter;
    private View mEmptyView;

    @Override
    protected int getLayoutResource() {
        return R.layout.message_follow_comment_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.msg_follow_comment_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListAdapter = createAdapter();
        list.setAdapter(mListAdapter);
        mEmptyView = rootView.findViewById(R.id.ll_empty_view);
        mPresenter.getMessageItemList(messageType(), 1);
    }

    protected String messageType() {
        return MessageConstants.COMMENT;
    }

    protected RecyclerView.Adapter<?> createAdapter() {
        return mAdapter = new MessageCommentAdapter(this);
    }

    /** The list shows the given page in place of the one before. */
    protected void showItems(List<MessageItem> items) {
        mAdapter.cleaData();
        if (items != null) {
            mAdapter.setData(items);
        }
    }

    /** A reply message opens the comment it answers (its actionValue is the comment id). */
    public void onItemClick(MessageItem messageItem, int position) {
        Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
        intent.putExtra("commentId", messageItem.getActionValue());
        startActivity(intent);
    }

    @Override
    public void returnMessageItemListSuccess(MessageList messageList) {
        showItems(messageList == null ? null : messageList.data);
        showEmpty(mListAdapter.getItemCount() == 0);
    }

    @Override
    public void returnMessageItemListFailures(String resultCode, String msg) {
        showErrorTips(msg);
        showEmpty(mListAdapter.getItemCount() == 0);
    }

    @Override
    public void deleteMessageSuccess() {
        mPresenter.getMessageItemList(messageType(), 1);
    }

    @Override
    public void deleteMessageFailure(String resultCode, String msg) {
        showErrorTips(msg);
    }

    /** New messages came: the list loads again from its first page. */
    @Override
    public void followCommentNotify(String msgCode) {
        mPresenter.getMessageItemList(messageType(), 1);
    }

    @Override
    public void showLoading(String title) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTips(String msg) {
        ToastUtil.getInstance().showToast(getActivity(), msg);
    }

    @Override
    public void showEmptyView() {
        showEmpty(true);
    }

    private void showEmpty(boolean empty) {
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNetSuccess() {
        showEmpty(false);
    }

    @Override
    public void handleError(int id) {
        mPresenter.getMessageItemList(messageType(), 1);
    }
}
