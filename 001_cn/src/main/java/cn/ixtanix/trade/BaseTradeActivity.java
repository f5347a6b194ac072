/*
 * Base for trade screens that adds a check on the inherited error page; when $ipChange is set, the
 * call goes there instead of the local body.
 */
package cn.ixtanix.trade;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseTradeActivity<T extends BasePresenter,E extends BaseModel> extends DamaiBaseActivity<T,E> {
    public static transient IpChange $ipChange;

    public boolean isErrorPageShown(){
        IpChange ipChange = $ipChange;
        // The page counts as shown when it is visible or still attached to a parent; a null page
        // counts as not shown.
        return ipChange == null ? mErrorPage != null && (mErrorPage.isShown() || mErrorPage.getParent() != null) : ((Boolean) ipChange.ipc$dispatch("isErrorPageShown.()Z", new Object[]{this})).booleanValue();
    }
}
