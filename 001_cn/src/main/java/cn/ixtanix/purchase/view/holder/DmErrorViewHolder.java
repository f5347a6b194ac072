/*
 * Shows a full-size error page inside the holder's main layout and decides what a retry does. show
 * records the business type and error type, builds a ResponseErrorPage through addErrorView,
 * inserts it at the top of the layout, and then makes the layout visible; hide only collapses the
 * layout. When the error type is 0, the page gets a refresh listener. That listener re-runs the
 * build or adjust order query for the matching business type and finishes the activity otherwise.
 * Any other error type gets a page built with that type and no refresh listener.
 */
package cn.ixtanix.purchase.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.base.ResponseErrorPage;
import cn.ixtanix.commonbusiness.base.ResponseErrorPage.ErrorRefreshListener;
import cn.ixtanix.purchase.utils.DmRequestErrorUtils;
import cn.ixtanix.purchase.utils.DmRequestErrorUtils.BizType;

import com.taobao.tao.purchase.ui.holder.FixedViewHolder;

public class DmErrorViewHolder extends FixedViewHolder {

    private int errorType;

    private View mainLayout;

    private BizType bizType;

    public DmErrorViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View inflateContentView() {
        view = View.inflate(context, R.layout.dm_error, parent);

        // mainLayout is later cast to LinearLayout, so layout_main in dm_error must be a
        // LinearLayout or addErrorView throws ClassCastException.
        mainLayout = view.findViewById(R.id.layout_main);

        return view;
    }

    private void addErrorView(String errorCode, String errorMsg, String apiName) {

        if (errorType == 0) {
            ResponseErrorPage responseErrorTipPage = new ResponseErrorPage(activity, errorCode, errorMsg, apiName);
            responseErrorTipPage.hideTitle();
            responseErrorTipPage.setVisibility(View.VISIBLE);
            responseErrorTipPage.setRefreshListener(new ErrorRefreshListener() {
                @Override
                public void handleError(int erroCode) {
                    // A null or unmatched business type has no query to retry, so the refresh
                    // closes the activity instead.
                    if (bizType != null) {
                        if (BizType.BUILD == bizType) {
                            // The progress view is shown before the query runs, so the page shows
                            // loading while the order is rebuilt; the adjust branch does the same.
                            activity.viewBuilder.viewFrame.showProgressView("buildOrder");
                            activity.buildOrderQueryClient.get().executeQuery();
                        } else if (BizType.ADJUEST == bizType) {
                            activity.viewBuilder.viewFrame.showProgressView("buildOrder");
                            activity.adjustOrderQueryClient.get().executeQuery();
                        } else {
                            activity.finish();
                        }
                    } else {
                        activity.finish();
                    }

                }
            });

            LinearLayout linearLayout = (LinearLayout) mainLayout;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            responseErrorTipPage.setLayoutParams(params);
            // Index 0 puts the page before any children already in the layout; each show call adds
            // another page rather than replacing one.
            linearLayout.addView(responseErrorTipPage, 0);
        } else {
            ResponseErrorPage mLimitErrorPage = new ResponseErrorPage(activity, errorType, errorCode, errorMsg, apiName);
            mLimitErrorPage.hideTitle();
            LinearLayout linearLayout = (LinearLayout) mainLayout;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mLimitErrorPage.setLayoutParams(params);
            linearLayout.addView(mLimitErrorPage, 0);
        }


    }

    public void show(DmRequestErrorUtils.BizType bizType, int errorType, String errorCode, String errorMsg,
        String apiName) {

        this.errorType = errorType;

        this.bizType = bizType;

        // Both fields are set first because addErrorView reads errorType to pick the page form,
        // and the refresh listener reads bizType only when it fires.
        addErrorView(errorCode, errorMsg, apiName);

        mainLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mainLayout.setVisibility(View.GONE);
    }
}
