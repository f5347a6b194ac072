package cn.ixtanix.common.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.common.app.baserx.RxManager;
import cn.ixtanix.view.MyProgressDialog;

/**
 * Base of the MVP fragments: rootView from getLayoutResource, the presenter and model made from the
 * type arguments, and the progress dialog. onCreateView runs initPresenter, then initView.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment
        implements View.OnClickListener {

    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;
    protected View rootView;
    protected Activity mActivity;
    protected LayoutInflater mInflater;

    private MyProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
        mRxManager = new RxManager();
        mPresenter = BaseActivity.getT(this, 0);
        mModel = BaseActivity.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = getActivity();
        }
        initPresenter();
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopProgressDialog();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    public void startProgressDialog() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (mProgressDialog == null) {
                mProgressDialog = MyProgressDialog.createDialog(activity);
            }
            mProgressDialog.show();
        }
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /** Opens the screen of the given activity class. */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();
}
