/*
 * Base for trade screens that adds a check on the inherited error page.
 */
package cn.ixtanix.trade;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;

public abstract class BaseTradeActivity<T extends BasePresenter, E extends BaseModel>extends
		DamaiBaseActivity<T, E> {

	/**
	 * Counts the page as shown while it is visible or still attached to a parent, even if hidden.
	 */
	public boolean isErrorPageShown() {
		return (this.mErrorPage != null && (this.mErrorPage.isShown() || this.mErrorPage
									.getParent() != null));
	}

}
