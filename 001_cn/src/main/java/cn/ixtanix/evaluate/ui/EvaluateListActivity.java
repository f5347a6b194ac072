/*
 * Shows the evaluation list for one item by hosting a list fragment, and sends click analytics for
 * events the fragment reports back. initView sets the analytics builder, hides the base layout,
 * sets up the title and status bar, reads the item and ip ids from the intent, and only then adds
 * the fragment, because the fragment is built from mItemId and mIpId. The activity registers
 * itself as the fragment's report listener. Each onReport callback then sends a click event that
 * carries mItemId as a string and the bean's comment, user, target and type, and sends nothing
 * when the bean or its user is null.
 */
package cn.ixtanix.evaluate.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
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

public class EvaluateListActivity extends DamaiBaseActivity implements EvaluateItemDataBinder.EvaluateItemUTReportListener {


    /**
     * Set in initExtras; it keeps its default 0 when there are no extras or when projectId cannot
     * be parsed. It is passed to the fragment and included in every click report.
     */
    public long mItemId;
    /**
     * Null when the intent carries no ipId.
     */
    private String mIpId;
    private View mTitleBarSpaceView;


    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.evaluate_list_activity;
    }

    @Override
    public void initPresenter() {
        //do nothing
    }

    @Override
    public void initView() {
        setDamaiUTKeyBuilder(CommentUTHelper.getInstance().getEvaluateListBuilder());
        hideBaseLayout();
        initTitle();
        initTitleStatusBar();
        initExtras();
        // Must come after initExtras, since it reads the two fields that initExtras fills.
        addEvaluateListFragment(mItemId, mIpId);
    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.evaluate_list_title_tv);
        title.setText(getString(R.string.evaluate_list_title));
        findViewById(R.id.evaluate_list_title_left_icon).setOnClickListener(this);
    }

    private void initTitleStatusBar() {
        mTitleBarSpaceView = findViewById(R.id.title_bar_space);
        // On API 23 and above the status bar is translucent and in dark mode. The spacer is given
        // the status bar's height so the title sits below it; on older versions the spacer is
        // removed instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mTitleBarSpaceView != null) {
                mTitleBarSpaceView.getLayoutParams().height = StatusBarCompat.getStatusBarHeight(this);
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

    private void initExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // projectId takes priority over itemId. It arrives as a string and is parsed, so
            // "12345" becomes 12345; a null or non-numeric value throws, the error is swallowed,
            // and mItemId is left unchanged.
            if (bundle.containsKey("projectId")) {
                String itemIdStr = intent.getStringExtra("projectId");
                try {
                    mItemId = Long.parseLong(itemIdStr);
                } catch (Throwable e) {}
            } else {
                // Bundle.getLong returns 0 when the key is absent.
                mItemId = bundle.getLong("itemId");
            }
            // Read in both branches.
            mIpId = bundle.getString("ipId");
        }
    }

    private void addEvaluateListFragment(long itemId, String ipId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The id is passed as a decimal string, so an item id of 0 becomes "0".
        EvaluateListFragment evaluateListFragment = EvaluateListFragment.getInstance(itemId + "", ipId);
        transaction.add(R.id.fragment_view, evaluateListFragment);
        evaluateListFragment.setEvalutateItemClickUTData(this);
        // Unlike commit, this does not throw if the activity state was already saved, but the add
        // may then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void dealHeaderClick(int position) {

    }

    @Override
    public void handleError(int tag) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onClick(View v) {
        // super runs first so the base class still handles its own clicks; the left title icon
        // closes the screen.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.evaluate_list_title_left_icon) {
            finish();
        }
    }

    @Override
    public void onReportItemClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos) {
        if (bean != null && bean.getUserDO() != null) {
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance().getEvaluateListItemClickBuilder(bean.isBrilliant(), String.valueOf(mItemId),
                    bean.getCommentId(), bean.getUserDO().getUserId(), bean.getTargetId(), bean.getCommentType(), pos));
        }
    }

    @Override
    public void onReportUserInfoClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos) {
        if (bean != null && bean.getUserDO() != null) {
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance().getEvaluateListUserHeaderClickBuilder(bean.isBrilliant(), String.valueOf(mItemId),
                    bean.getCommentId(), bean.getUserDO().getUserId(), bean.getTargetId(), bean.getCommentType(), pos));
        }
    }

    @Override
    public void onReportImageInfoClickEvent(boolean choicenessArea, CommentsItemBean bean, int itemPos, int imagePos) {
        // The position sent is the comment's position, itemPos.
        if (bean != null && bean.getUserDO() != null) {
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance().getEvaluateListImageClickBuilder(bean.isBrilliant(), String.valueOf(mItemId),
                    bean.getCommentId(), bean.getUserDO().getUserId(), bean.getTargetId(), bean.getCommentType(), itemPos));
        }
    }

    @Override
    public void onReportTransferClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos) {
        if (bean != null && bean.getUserDO() != null) {
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance().getEvaluateListTransferIconClickBuilder(bean.isBrilliant(), String.valueOf(mItemId),
                    bean.getCommentId(), bean.getUserDO().getUserId(), bean.getTargetId(), bean.getCommentType(), pos));
        }
    }

    @Override
    public void onReportReplyClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos) {
        if (bean != null && bean.getUserDO() != null) {
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance().getEvaluateListRepalyIconClickBuilder(bean.isBrilliant(), String.valueOf(mItemId),
                    bean.getCommentId(), bean.getUserDO().getUserId(), bean.getTargetId(), bean.getCommentType(), pos));
        }
    }

    @Override
    public void onReportSyncCircleClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos) {
        if (bean != null && bean.getUserDO() != null) {
            List<CommentSyncCircleBean> circleBeanList = bean.getSyncCircle();
            // Only the first circle is reported; a null or empty list sends no event. This builder
            // takes the comment type before the target id.
            if (circleBeanList != null && !circleBeanList.isEmpty()) {
                CommentSyncCircleBean item = circleBeanList.get(0);
                UTHelper.getInstance().reportClick(CommentUTHelper.getInstance().getCommentListCircleClickBuilder(bean.isBrilliant(), String.valueOf(mItemId), bean.getCommentId(),
                         bean.getUserDO().getUserId(), bean.getCommentType(), bean.getTargetId(), item.getCircleId(), pos));
            }
        }
    }

    @Override
    public void onReportPraiseViewClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos) {
        // Unlike the other reports, this one uses the shared comment-list builder with the literal
        // "evaluate_list" as its first argument, and passes choicenessArea instead of
        // bean.isBrilliant().
        if (bean != null && bean.getUserDO() != null) {
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance().getCommentListPraiseIconClickBuilder("evaluate_list",
                    choicenessArea, String.valueOf(mItemId), bean.getCommentId(), bean.getUserDO().getUserId(), bean.getTargetId(), bean.getCommentType(), pos));
        }
    }

    @Override
    public void onReportMoreInfoClickEvent(boolean choicenessArea, CommentsItemBean bean, int pos) {
        // The more-info click is reported through the share-icon builder.
        if (bean != null && bean.getUserDO() != null) {
            UTHelper.getInstance().reportClick(CommentUTHelper.getInstance().getEvaluateListShareIconClickBuilder(bean.isBrilliant(), String.valueOf(mItemId),
                    bean.getCommentId(), bean.getUserDO().getUserId(), bean.getTargetId(), bean.getCommentType(), pos));
        }
    }
}
