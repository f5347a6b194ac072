package cn.ixtanix.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.util.ACache;
import cn.ixtanix.view.BaseLayout;

/**
 * Base of the old fragments: cn.ixtanix.base.BaseFragment (mActivity, progress dialog, toasts)
 * plus the header frame the old BaseActivity gives its screens (getMyContentView, setTitle,
 * dealHeaderClick).
 */
public abstract class BaseFragment extends cn.ixtanix.base.BaseFragment implements View.OnClickListener {

    protected static final int LAYOUT_TYPE_HEADER = 1;//标题栏
    protected static final int HEADER_LEFT = 4;//标题栏左侧按钮
    protected static final int HEADER_RIGHT = 5;//标题栏右侧按钮

    protected LayoutInflater mInflater;
    protected BaseLayout baseLayout;
    protected cn.ixtanix.view.MyProgressDialog progressDialog;
    protected ACache aCache;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mInflater = LayoutInflater.from(context);
        aCache = ACache.get(context);
    }

    /** The content layout inside the header frame; header clicks go to dealHeaderClick. */
    protected View getMyContentView(int layoutID4ContentView) {
        baseLayout = new BaseLayout(getActivity(), layoutID4ContentView, LAYOUT_TYPE_HEADER);
        if (baseLayout.ll_header_left != null) {
            baseLayout.ll_header_left.setOnClickListener(this);
        }
        if (baseLayout.ll_header_right != null) {
            baseLayout.ll_header_right.setOnClickListener(this);
        }
        return baseLayout;
    }

    protected void setTitle(int headerType, String strcontent) {
        if (baseLayout != null) {
            baseLayout.setButtonTypeAndInfo(headerType, strcontent, 0, "");
        }
    }

    protected void setErweimaImageButton(boolean visible, View.OnClickListener listener) {
        if (baseLayout != null) {
            baseLayout.setErweimaImageButton(visible, listener);
        }
    }

    /**
     * 处理Header按钮点击
     */
    public abstract void dealHeaderClick(int type);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_header_left) {
            dealHeaderClick(HEADER_LEFT);
        } else if (v.getId() == R.id.ll_header_right) {
            dealHeaderClick(HEADER_RIGHT);
        }
    }
}
