package cn.ixtanix.commonbusiness.base;

import android.view.View;

import cn.ixtanix.common.app.base.BaseActivity;
import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.UTHelper;

/**
 * The app's MVP screen: BaseActivity with the page's tracking key, reported on each resume and
 * pause, and the error page over the content, whose reload calls handleError.
 */
public abstract class DamaiBaseActivity<T extends BasePresenter, E extends BaseModel> extends BaseActivity<T, E>
        implements ResponseErrorPage.ErrorRefreshListener {

    protected ResponseErrorPage mErrorPage;
    private DamaiUTKey.Builder mDamaiUTKeyBuilder;

    @Override
    protected void onResume() {
        super.onResume();
        if (mDamaiUTKeyBuilder != null) {
            UTHelper.getInstance().onActivityResume(this, mDamaiUTKeyBuilder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDamaiUTKeyBuilder != null) {
            UTHelper.getInstance().onActivityPause(this, mDamaiUTKeyBuilder);
        }
    }

    /**
     * The tracking key of this page, reported on each resume and pause.
     */
    public void setDamaiUTKeyBuilder(DamaiUTKey.Builder builder) {
        mDamaiUTKeyBuilder = builder;
        UTHelper.getInstance().onActivityUpdatePageProperties(this, builder);
    }

    /**
     * Shows the error page over mainView; while one is already in use it stays and this error is
     * dropped.
     */
    public void onResponseError(String errorMsg, String errorCode, String apiName, View mainView, boolean onlyError) {
        onResponseError(ResponseErrorPage.TYPE_NORMAL, errorMsg, errorCode, apiName, mainView, onlyError);
    }

    public void onResponseError(int errorType, String errorMsg, String errorCode, String apiName, View mainView,
            boolean onlyError) {
        if (mErrorPage == null || !mErrorPage.isInUse()) {
            mErrorPage = new ResponseErrorPage(this, errorType, errorCode, errorMsg, apiName);
            if (onlyError) {
                mErrorPage.hideTitle();
            }
            mErrorPage.setRefreshListener(this);
            mErrorPage.attachTo(mainView);
        }
    }

    public void onResponseSuccess(View mainView) {
        if (mErrorPage != null) {
            mErrorPage.detachFrom(mainView);
            mErrorPage = null;
        }
    }

    /**
     * Reload on the error page, with the page's type.
     */
    @Override
    public abstract void handleError(int id);
}
