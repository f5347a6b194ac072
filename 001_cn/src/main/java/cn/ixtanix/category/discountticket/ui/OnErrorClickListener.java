package cn.ixtanix.category.discountticket.ui;

import cn.ixtanix.commonbusiness.base.ResponseErrorPage;

/**
 * Retry button of an error page shown over a list (RankActivity.showErrorView): handed to the
 * page's ResponseErrorPage as its refresh listener.
 */
public interface OnErrorClickListener extends ResponseErrorPage.ErrorRefreshListener {
}
