package cn.ixtanix.baseview.abcpullrefresh.library;

import android.app.Activity;
import android.view.View;

import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

/**
 * 下拉刷新的配置入口: from(activity).theseChildrenArePullable(...).listener(...).setup(layout).
 */
public class ActionBarPullToRefresh {

    public static SetupWizard from(Activity activity) {
        return new SetupWizard(activity);
    }

    public static final class SetupWizard {
        private final Activity mActivity;
        private View[] mPullableViews;
        private OnRefreshListener mOnRefreshListener;

        private SetupWizard(Activity activity) {
            mActivity = activity;
        }

        public SetupWizard theseChildrenArePullable(View... views) {
            mPullableViews = views;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            mOnRefreshListener = listener;
            return this;
        }

        /**
         * 未指定可下拉的子控件时, 布局的所有子控件都可下拉.
         */
        public void setup(PullToRefreshLayout pullToRefreshLayout) {
            if (mPullableViews != null) {
                for (View view : mPullableViews) {
                    pullToRefreshLayout.addChildAsPullable(view);
                }
            } else {
                pullToRefreshLayout.addAllChildrenAsPullable();
            }
            pullToRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        }
    }
}
