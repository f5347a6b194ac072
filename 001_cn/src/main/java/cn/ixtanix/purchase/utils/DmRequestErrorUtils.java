package cn.ixtanix.purchase.utils;

import android.app.Activity;

import com.ralberel.utils.NetWorkUtil;
import cn.ixtanix.util.ToastUtil;

import com.taobao.tao.purchase.PurchaseCoreActivity;

/**
 * Shows a failed order-page call the way the caller asks: without a network as the error page or a
 * toast, otherwise as the error page (which offers a retry of build and adjust) or a dialog.
 */
public class DmRequestErrorUtils {

    public enum BizType {
        BUILD, ADJUEST, CREATE
    }

    public enum DefaultError {
        ERROR_LAYOUT, DIALOG
    }

    public enum NetError {
        NO_NETWORK, NO_NETWORK_TOAST
    }

    private BizType bizType;
    private DefaultError defaultError = DefaultError.DIALOG;
    private NetError netError = NetError.NO_NETWORK_TOAST;

    public static DmRequestErrorUtils instance() {
        return new DmRequestErrorUtils();
    }

    public DmRequestErrorUtils setBizType(BizType bizType) {
        this.bizType = bizType;
        return this;
    }

    public DmRequestErrorUtils setDefaultError(DefaultError defaultError) {
        this.defaultError = defaultError;
        return this;
    }

    public DmRequestErrorUtils setNetError(NetError netError) {
        this.netError = netError;
        return this;
    }

    public void error(Activity activity, String errorCode, String errorMsg, String apiName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean noNetwork = !NetWorkUtil.isNetworkAvailable(activity);
        if (noNetwork && netError == NetError.NO_NETWORK_TOAST) {
            ToastUtil.showShort("网络不给力，请稍后重试");
        } else if ((noNetwork || defaultError == DefaultError.ERROR_LAYOUT) && activity instanceof PurchaseCoreActivity) {
            ((PurchaseCoreActivity) activity).viewBuilder.viewFrame.showDmErrorLayout(bizType, 0, errorCode, errorMsg, apiName);
        } else {
            DmPurchaseUtils.showDialog(activity, null, errorMsg, "确定", null, null, null);
        }
    }
}
