package cn.ixtanix.commonbusiness.base;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;

/**
 * A screen without presenter or model: only its layout and title are required, and the header's
 * back button closes it.
 */
public abstract class SimpleBaseActivity extends DamaiBaseActivity<BasePresenter, BaseModel> {

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void dealHeaderClick(int id) {
        if (id == HEADER_LEFT) {
            finish();
        }
    }

    /**
     * Reload on the error page; screens that can reload override it.
     */
    @Override
    public void handleError(int id) {
    }
}
