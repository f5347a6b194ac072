package cn.ixtanix.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import cn.ixtanix.view.MyProgressDialog;

/**
 * Base of the older fragments, which build their own views: the host activity, the progress
 * dialog and toasts.
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    protected LayoutInflater mInflater;

    private MyProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onDestroy() {
        stopProgressDialog();
        super.onDestroy();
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

    /** A click on the host screen's header; fragments that handle one override it. */
    public void dealHeaderClick(int clickType) {
    }

    /** Ends the fragment's pull-to-refresh; fragments that have one override it. */
    public void comRefreshComplete() {
    }

    public void toast() {
        toast("网络链接错误，请稍后重试");
    }

    /**
     * A null or empty message shows the default network error text. Nothing shows while detached.
     */
    public void toast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            toast();
        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
