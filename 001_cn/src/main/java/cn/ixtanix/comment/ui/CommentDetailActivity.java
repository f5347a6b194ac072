package cn.ixtanix.comment.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.comment.bean.CommentBaseBean;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.bean.CommentsResultBean;
import cn.ixtanix.comment.helper.CommentDetailDataHelper;
import cn.ixtanix.comment.holder.CommentDetailDataHolder;
import cn.ixtanix.comment.holder.CommentMainViewHolder;
import cn.ixtanix.comment.holder.ModuleTitleViewHolder;
import cn.ixtanix.comment.holder.ReplyViewHolder;
import cn.ixtanix.comment.holder.SubReplyViewHolder;
import cn.ixtanix.comment.model.CommentDetailModel;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One comment with its replies (评论详情): started with the extras "commentId" and "itemId" (the
 * show). Rows come from CommentDetailDataHelper; the row holders forward their taps here to
 * reply, delete or open a user's page.
 */
public class CommentDetailActivity extends DamaiBaseActivity<BasePresenter, CommentDetailModel> {

    private String mCommentId;
    private String mItemId;
    private CommentsItemBean mMainComment;
    private final List<CommentDetailDataHolder> mDataHolders = new ArrayList<CommentDetailDataHolder>();
    private RecyclerView mRecyclerView;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        @Override
        public int getItemViewType(int position) {
            return mDataHolders.get(position).getModuleType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case CommentDetailDataHelper.TYPE_COMMENT_MAIN:
                    return new CommentMainViewHolder(CommentDetailActivity.this, parent);
                case CommentDetailDataHelper.TYPE_COMMENT_TITLE:
                    return new ModuleTitleViewHolder(CommentDetailActivity.this, parent);
                case CommentDetailDataHelper.TYPE_COMMENT_SUBCOMMENT:
                    return new SubReplyViewHolder(CommentDetailActivity.this, parent);
                default:
                    return new ReplyViewHolder(CommentDetailActivity.this, parent);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CommentDetailDataHolder dataHolder = mDataHolders.get(position);
            if (holder instanceof CommentMainViewHolder) {
                ((CommentMainViewHolder) holder).handleView(dataHolder);
            } else if (holder instanceof ModuleTitleViewHolder) {
                ((ModuleTitleViewHolder) holder).handleView(dataHolder);
            } else if (holder instanceof SubReplyViewHolder) {
                ((SubReplyViewHolder) holder).handleView(dataHolder, position);
            } else {
                ((ReplyViewHolder) holder).handleView(dataHolder, position);
            }
        }

        @Override
        public int getItemCount() {
            return mDataHolders.size();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.comment_detail_activity;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCommentId = bundle.getString("commentId");
            mItemId = bundle.getString("itemId");
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.comment_detail_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        loadCommentDetail();
    }

    @Override
    protected String setTitle() {
        return "评论详情";
    }

    @Override
    public void dealHeaderClick(int id) {
    }

    @Override
    public void handleError(int id) {
        loadCommentDetail();
    }

    private void loadCommentDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", mCommentId);
        params.put("pageIndex", "1");
        params.put("loginKey", DamaiShareperfence.getLoginKey());
        mRxManager.add(mModel.getCommentDetailList(params).subscribe(new RxSubscriber<CommentsResultBean>(this) {
            @Override
            protected void _onNext(CommentsResultBean bean) {
                mMainComment = bean == null ? null : bean.getMainComment();
                mDataHolders.clear();
                mDataHolders.addAll(CommentDetailDataHelper.setCommentDetailDatails(bean));
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

    public String getItemId() {
        return mItemId;
    }

    /** The "全部回复" title row: scrolls to it. */
    public void clickMoudleTitle() {
        for (int i = 0; i < mDataHolders.size(); i++) {
            if (mDataHolders.get(i).getModuleType() == CommentDetailDataHelper.TYPE_COMMENT_TITLE) {
                mRecyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    public void gotoUserCenterPage(CommentsItemBean bean) {
        if (bean == null || bean.getUserDO() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("userid", bean.getUserDO().getUserId());
        bundle.putString("usertype", "0");
        DMNav.from(this).withExtras(bundle).toUri(NavUri.page("userprofile"));
    }

    /** Replies to the main comment. */
    public void replyMainComment() {
        if (mMainComment != null) {
            showReplyDialog(mMainComment);
        }
    }

    /**
     * A tap on a reply's text (or, with isMainReply, on the comment it answers): answers that
     * comment. The offset is the tapped row's height, where the input would scroll to.
     */
    public void replyContentClick(boolean isMainReply, CommentsItemBean bean, int position, int offset) {
        mRecyclerView.scrollToPosition(position);
        showReplyDialog(bean);
    }

    private void showReplyDialog(final CommentsItemBean bean) {
        final EditText input = new EditText(this);
        String nickname = bean.getUserDO() == null ? null : bean.getUserDO().getNickname();
        input.setHint(TextUtils.isEmpty(nickname) ? "回复" : "回复 @" + nickname);
        new AlertDialog.Builder(this).setView(input).setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("mainCommentId", mMainComment != null ? mMainComment.getCommentId() : bean.getCommentId());
                        params.put("parentId", bean.getCommentId());
                        params.put("commentType", bean.getCommentType());
                        params.put("text", input.getText().toString());
                        params.put("loginKey", DamaiShareperfence.getLoginKey());
                        mRxManager.add(mModel.publishComment(params).subscribe(new RxSubscriber<CommentBaseBean>(CommentDetailActivity.this) {
                            @Override
                            protected void _onNext(CommentBaseBean result) {
                                loadCommentDetail();
                            }
                        }));
                    }
                }).show();
    }

    public void showDeleteCommentDialog(final CommentsItemBean bean) {
        new AlertDialog.Builder(this).setMessage("确定删除这条评论吗？").setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("commentId", bean.getCommentId());
                        params.put("loginKey", DamaiShareperfence.getLoginKey());
                        mRxManager.add(mModel.deleteComment(params).subscribe(new RxSubscriber<CommentBaseBean>(CommentDetailActivity.this) {
                            @Override
                            protected void _onNext(CommentBaseBean result) {
                                if (bean == mMainComment) {
                                    finish();
                                } else {
                                    Toast.makeText(CommentDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    loadCommentDetail();
                                }
                            }
                        }));
                    }
                }).show();
    }
}
