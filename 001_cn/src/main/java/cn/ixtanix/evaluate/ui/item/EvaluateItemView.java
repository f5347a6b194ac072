/*
 * Shows a single evaluation item inside a custom ViewGroup whose only child is the item view of
 * one VEvaluateItemViewHolder, created in the constructor. updateData wraps a CommentsItemBean in
 * an EvaluateItemBean and gives it to an EvaluateItemDataBinder, which fills that same holder.
 * onMeasure and onLayout size the group around that child and pin it to the top-left corner. Every
 * method first checks the static $ipChange hook and, when it is set, forwards the call to it
 * instead of running its own body.
 */
package cn.ixtanix.evaluate.ui.item;

import android.util.Log;
import android.view.ViewGroup;

import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import tb.EvaluateItemBean;

/**
 * 评价详情
 */
public class EvaluateItemView extends ViewGroup {
    public static transient IpChange $ipChange;
    private VEvaluateItemViewHolder viewHolder;
    private DamaiBaseActivity mActivity;

    public EvaluateItemView(DamaiBaseActivity activity) {
        super(activity);
        mActivity = activity;

        // The holder is created once and reused by every updateData call, so the child view stays
        // the same and only its bound data changes.
        viewHolder = new VEvaluateItemViewHolder(mActivity);
        addView(viewHolder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void updateData(CommentsItemBean commentsItemBean, String projectId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateData.(Lcn/ixtanix/comment/bean/CommentsItemBean;Ljava/lang/String;)V", new Object[]{this, commentsItemBean, projectId});
            return;
        }
        // Each call builds a fresh bean at position 0 with expanded set to false, so any expansion
        // shown earlier is reset to collapsed.
        EvaluateItemBean bean = new EvaluateItemBean(0);
        bean.setCommentsItem(commentsItemBean);
        bean.setExpanded(false);
        // A new binder is made on each call, so each binding uses the projectId passed with that
        // call.
        EvaluateItemDataBinder dataBinder = new EvaluateItemDataBinder(mActivity, projectId);
        dataBinder.handleItemData(viewHolder, bean, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured first so the child's height is known. The group's height is that
        // height resolved against heightMeasureSpec: a 300 px child under AT_MOST 200 gives 200,
        // and under UNSPECIFIED gives 300. The width is the one super.onMeasure set.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), resolveSize(viewHolder.itemView.getMeasuredHeight(), heightMeasureSpec));
        Log.d("onMeasure", " onMeasure w: " + widthMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b)});
            return;
        }
        // Places the only child at the origin at its measured size; the l, t, r and b bounds
        // passed in are not used.
        viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());
    }

    /**
     * Lets the hook run the parent's onMeasure by name. The switch matches the name's hash code,
     * handles only that one method, and throws InstantReloadException for any other name.
     */
    public static Object ipc$super(EvaluateItemView view, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case 650865254:
                view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "cn/ixtanix/evaluate/ui/item/EvaluateItemView"));
        }
    }

    /**
     * Gives the static ipc$super a way to reach ViewGroup.onMeasure on an instance.
     */
    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
