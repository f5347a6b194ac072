/*
 * Shows a full-screen list page by placing a VEvaluateListFragment into the fragment_view
 * container, and acts as that fragment's click-report listener. initView runs in a fixed order: it
 * sets up tracking, then the title bar and status bar, then reads the ids from the launching
 * Intent, and only then adds the fragment, so the fragment receives the parsed mItemId and mIpId.
 * Each onReport callback turns a tapped comment into a UTHelper click event built by
 * CommentUTHelper, with mItemId sent as a string.
 */
package cn.ixtanix.evaluate.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.comment.bean.CommentSyncCircleBean;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.comment.ut.CommentUTHelper;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.evaluate.ui.item.EvaluateItemDataBinder;

import java.util.List;

/**
 * 页面描述：想问|想评详情页
 */

public class VEvaluateListActivity extends DamaiBaseActivity implements EvaluateItemDataBinder.EvaluateItemUTReportListener{

    /**
     * Id of the item the list belongs to. It stays 0 when the Intent carries no usable id, and the
     * fragment then receives "0".
     */
    public long mItemId;
    /**
     * Null when the Intent has no "ipId" extra.
     */
    private String mIpId;

    /**
     * Set by initTitle, so initTitleStatusBar must run after it or the spacer is skipped.
     */
    private View mTitleBarSpaceView;//标题栏透明占位View


    @Override
    public int getLayoutId() {
        return R.layout.evaluate_list_activity;
    }

    @Override
    public void initView() {
        setDamaiUTKeyBuilder(CommentUTHelper.getInstance().getVEvaluateListBuilder());
        hideBaseLayout();
        initTitle();
        initTitleStatusBar();
        // Must run before the next line, because addEvaluateListFragment reads the two fields it
        // fills.
        initExtras();
        addEvaluateListFragment(mItemId,mIpId);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void dealHeaderClick(int viewId) {

    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    public void handleError(int flag) {

    }

    /**
     * 初始化标题栏
     * */
    private void initTitle(){
        TextView title = (TextView) findViewById(R.id.evaluate_list_title_tv);
        title.setText(getString(R.string.vevaluate_list_title));
        findViewById(R.id.evaluate_list_title_left_icon).setOnClickListener(this);
        mTitleBarSpaceView = findViewById(R.id.title_bar_space);
    }

    /**
     * 初始化标题状态栏高度
     * */
    private void initTitleStatusBar() {
        // On Android 6.0 (API 23) and above, the status bar is drawn translucent over the layout
        // with dark icons, so the spacer takes the status-bar height to keep the title below it.
        // On older versions the bar is opaque and the spacer is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mTitleBarSpaceView != null) {
                ViewGroup.LayoutParams mSpaceLayoutParams = mTitleBarSpaceView.getLayoutParams();
                int statusbarHeight = StatusBarCompat.getStatusBarHeight(this);
                mSpaceLayoutParams.height = statusbarHeight;
                mTitleBarSpaceView.setVisibility(View.VISIBLE);
            }
            StatusBarCompat.translucentStatusBar(this, true, R.color.black);
            StatusBarCompat.setStatusBarDarkMode(true, this);
        } else {
            StatusBarCompat.translucentStatusBar(this, false, R.color.black);
            if (mTitleBarSpaceView != null) {
                mTitleBarSpaceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化页面跳转参数
     * 可能是projectId 或者 itemId
     * */
    private void initExtras(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle != null) {
            // A "projectId" extra arrives as a string and takes precedence over "itemId", which is
            // read as a long.
            if(bundle.containsKey("projectId")) {
                String itemIdStr = intent.getStringExtra("projectId");
                // A missing or non-numeric string makes parseLong throw. The throwable is
                // swallowed and mItemId keeps its value, 0 on first load: "1024" gives 1024, while
                // "abc" leaves 0.
                try {
                    mItemId = Long.parseLong(itemIdStr);
                } catch (Throwable tr) {

                }
            } else {
                // Bundle.getLong returns 0 when the key is absent or not stored as a long.
                mItemId = bundle.getLong("itemId");
            }

            mIpId = bundle.getString("ipId");
        }

    }


    @Override
    public void onClick(View v) {
        // The base class handling runs first; only the back icon is handled here, by closing the
        // page.
        super.onClick(v);

        int vId = v.getId();
        if (vId == R.id.evaluate_list_title_left_icon) {//返回键
            finish();

        }
    }

    /**
     * 添加评论Fragment
     */
    private void addEvaluateListFragment(long projectId,String ipId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // The id is passed as text, so 1024 becomes "1024".
        VEvaluateListFragment evaluateListFragment = VEvaluateListFragment.getInstance(projectId + "",ipId);
        transaction.add(R.id.fragment_view, evaluateListFragment);
        // The listener is set on the fragment instance before the transaction commits, so this
        // activity receives the fragment's item click reports.
        evaluateListFragment.setEvalutateItemClickUTData(this);
        // commitAllowingStateLoss does not throw if the activity state has already been saved; in
        // that case the added fragment can be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onReportItemClickEvent(boolean hasExcellentComment, CommentsItemBean comment, int commentPosition) {
        // Reports nothing when the comment or its user is null.
        if(comment != null && comment.getUserDO() != null) {
            // The brilliant flag comes from comment.isBrilliant(). The hasExcellentComment
            // argument goes unused here and in most of the callbacks below.
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance()
                    .getVEvaluateListItemClickBuilder(comment.isBrilliant(),String.valueOf(mItemId),comment.getCommentId(),comment.getUserDO().getUserId(),
                            comment.getTargetId(),comment.getCommentType(),commentPosition));
        }
    }

    @Override
    public void onReportUserInfoClickEvent(boolean hasExcellentComment, CommentsItemBean comment, int commentPosition) {
        // Uses the same null guard and fields as the item click, sent to the user-header builder.
        if(comment != null && comment.getUserDO() != null) {
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance()
                    .getVEvaluateListUserHeaderClickBuilder(comment.isBrilliant(),String.valueOf(mItemId),comment.getCommentId(),comment.getUserDO().getUserId(),
                            comment.getTargetId(),comment.getCommentType(),commentPosition));
        }
    }

    @Override
    public void onReportImageInfoClickEvent(boolean hasExcellentComment, CommentsItemBean comment, int commentPosition, int imageIndex) {
        // Adds imageIndex, the position of the tapped image within the comment, to the usual
        // fields.
        if(comment != null && comment.getUserDO() != null) {
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance()
                    .getVEvaluateListImageClickBuilder(comment.isBrilliant(),String.valueOf(mItemId),comment.getCommentId(),comment.getUserDO().getUserId(),
                            comment.getTargetId(),comment.getCommentType(),commentPosition,imageIndex));
        }
    }

    @Override
    public void onReportTransferClickEvent(boolean hasExcellentComment, CommentsItemBean comment, int commentPosition) {
        if(comment != null && comment.getUserDO() != null) {
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance()
                    .getVEvaluateListTransferIconClickBuilder(comment.isBrilliant(),String.valueOf(mItemId),comment.getCommentId(),comment.getUserDO().getUserId(),
                            comment.getTargetId(),comment.getCommentType(),commentPosition));
        }
    }

    @Override
    public void onReportReplyClickEvent(boolean hasExcellentComment, CommentsItemBean comment, int commentPosition) {
        if(comment != null && comment.getUserDO() != null) {
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance()
                    .getVEvaluateListRepalyIconClickBuilder(comment.isBrilliant(),String.valueOf(mItemId),comment.getCommentId(),comment.getUserDO().getUserId(),
                            comment.getTargetId(),comment.getCommentType(),commentPosition));
        }
    }

    @Override
    public void onReportSyncCircleClickEvent(boolean hasExcellentComment, CommentsItemBean comment, int commentPosition) {
        if(comment != null && comment.getUserDO() != null ) {
            // Only the first linked circle's id is reported. A null or empty circle list sends
            // nothing, even when the comment and user are present.
            List<CommentSyncCircleBean> bean = comment.getSyncCircle();
            if(bean != null && !bean.isEmpty()) {
                CommentSyncCircleBean sure = bean.get(0);
                UTHelper.getInstance().reportClick(CommentUTHelper.getInstance()
                        .getVCommentListCircleClickBuilder(comment.isBrilliant(), String.valueOf(mItemId), comment.getCommentId(), comment.getUserDO().getUserId(),
                                comment.getCommentType(), comment.getTargetId(),sure.getCircleId(),commentPosition));
            }
        }
    }

    @Override
    public void onReportPraiseViewClickEvent(boolean hasExcellentComment, CommentsItemBean comment, int commentPosition) {
        // Unlike the other callbacks, this passes the fixed page name "commentv_list" and the
        // caller's hasExcellentComment flag instead of comment.isBrilliant().
        if(comment != null && comment.getUserDO() != null) {
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance()
                    .getCommentListPraiseIconClickBuilder(String.valueOf("commentv_list"),hasExcellentComment,
                            String.valueOf(mItemId), comment.getCommentId(),
                            comment.getUserDO().getUserId(),
                            comment.getTargetId(), comment.getCommentType(),
                            commentPosition));
        }
    }

    @Override
    public void onReportMoreInfoClickEvent(boolean hasExcellentComment, CommentsItemBean comment, int commentPosition) {
        // A tap on the "more" view is reported through the share-icon builder.
        if(comment != null && comment.getUserDO() != null) {
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance()
                    .getVEvaluateListShareIconClickBuilder(comment.isBrilliant(), String.valueOf(mItemId), comment.getCommentId(), comment.getUserDO().getUserId(),
                            comment.getTargetId(), comment.getCommentType(),commentPosition));
        }
    }
}
