package cn.ixtanix.common.app.base;

import android.content.Context;

import cn.ixtanix.common.app.baserx.RxManager;

/**
 * Presenter of an MVP screen: holds its view and model, and the subscriptions it starts, which end
 * with onDestroy.
 */
public abstract class BasePresenter<T, E> {

    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManage = new RxManager();

    /**
     * Hands the view and model over, then starts the presenter.
     */
    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
