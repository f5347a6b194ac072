package cn.ixtanix.commonbusiness.base;

import android.view.View;

import cn.ixtanix.common.app.base.BaseFragment;
import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.message.MessageBus;

/**
 * The app's MVP fragment: BaseFragment with the page's tracking key, reported on each resume and
 * pause, the error page over the content, whose reload calls handleError, and the fragment's own
 * message bus, cleared when the fragment is destroyed.
 */
public abstract class DamaiBaseMvpFragment<T extends BasePresenter, E extends BaseModel> extends BaseFragment<T, E>
        implements ResponseErrorPage.ErrorRefreshListener {

    protected ResponseErrorPage mErrorPage;
    protected MessageBus mDMMessage = new MessageBus();
    private DamaiUTKey.Builder mDamaiUTKeyBuilder;

    @Override
    public void onResume() {
        super.onResume();
        if (mDamaiUTKeyBuilder != null) {
            UTHelper.getInstance().onFragmentResume(this, mDamaiUTKeyBuilder);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDMMessage.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDamaiUTKeyBuilder != null) {
            UTHelper.getInstance().onFragmentyPause(this);
        }
    }

    /**
     * The tracking key of this fragment's page, reported on each resume and pause.
     */
    public void setDamaiUTKeyBuilder(DamaiUTKey.Builder builder) {
        mDamaiUTKeyBuilder = builder;
        UTHelper.getInstance().onFragmentCreate(this);
    }

    /**
     * Shows the error page over mainView; while one is already in use it stays and this error is
     * dropped.
     */
    public void onResponseError(String errorMsg, String errorCode, String apiName, View mainView, boolean onlyError) {
        if (getActivity() == null) {
            return;
        }
        if (mErrorPage == null || !mErrorPage.isInUse()) {
            mErrorPage = new ResponseErrorPage(getActivity(), errorCode, errorMsg, apiName);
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
