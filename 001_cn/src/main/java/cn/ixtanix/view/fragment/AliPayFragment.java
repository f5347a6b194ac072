/*
 * Shows an order's payment summary and starts a payment through the MobileSecurePayer helpers.
 * onCreateView takes PayFragment.payParamsResult, writes its order number, product name, freight,
 * product amount and total into the layout, and sets the pay button's listener. startAlipay checks
 * for the secure-pay component, passes the order string to MobileSecurePayer with payResultHandler
 * as callback, and shows a progress dialog when the call is accepted. dismissProgress closes that
 * dialog. jumpToOrderList pops the back stack and opens OrderListFragment.
 */
package cn.ixtanix.view.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.alipay.BaseHelper;
import cn.ixtanix.alipay.MobileSecurePayHelper;
import cn.ixtanix.alipay.MobileSecurePayer;
import cn.ixtanix.model.PayParamsResult;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.util.Common;

import unnamed.AliPayClickListener;
import unnamed.AliPayResultHandler;
import unnamed.AliPayStatusHandler;

/**
 *  *  @类名: AliPayFragment
 *   * @功能描述: 支付宝支付的界面
 *
 */
public class AliPayFragment extends DamaiSuperFragment {

    /**
     * Holds the object PayFragment.payParamsResult referred to when the view was created, and
     * keeps it if that static field changes later.
     */
    private PayParamsResult payParams;

    /** 支付宝支付的进度条 */
    private ProgressDialog progressDialog = null;

    private Handler statusHandler = new AliPayStatusHandler(this);

    /**
     * 处理支付宝返回的结果
     */
    private Handler payResultHandler = new AliPayResultHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        payParams = PayFragment.payParamsResult;
        View rootView = inflater.inflate(R.layout.order_alipay_detail, container, false);
        // Any exception while filling the views is caught and ignored. Because the pay button's
        // listener is set inside the same block, a failure earlier in the block leaves the button
        // without a listener.
        try {
            ((TextView) rootView.findViewById(R.id.detail_order_no)).setText(String.valueOf(payParams.tradeNO));
            ((TextView) rootView.findViewById(R.id.title)).setText(String.valueOf(payParams.proname));
            ((TextView) rootView.findViewById(R.id.freight)).setText(Common.formatPrice(String.valueOf(payParams.Freight)));
            ((TextView) rootView.findViewById(R.id.tv_detail_order_total_price))
                    .setText(Common.formatPrice(String.valueOf(payParams.ProductAmount)));
            ((TextView) rootView.findViewById(R.id.alipay_total_price)).setText(Common
                    .formatPrice(String.valueOf(payParams.Amount)));
            rootView.findViewById(R.id.btn_alipay).setOnClickListener(new AliPayClickListener(this));
        } catch (Exception e) {

        }
        return rootView;
    }

    public static PayParamsResult getPayParams(AliPayFragment instance) {
        return instance.payParams;
    }

    public static Handler getStatusHandler(AliPayFragment instance) {
        return instance.statusHandler;
    }

    /**
     * 跳转到订单列表
     *
     * @param instance
     */
    public static void jumpToOrderList(AliPayFragment instance) {
        // popBackStack only queues the pop. The new transaction is then built and committed after
        // it.
        instance.getFragmentManager().popBackStack();
        try {
            FragmentTransaction transaction = instance.getFragmentManager().beginTransaction();
            AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
            OrderListFragment orderListFragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromOderDetail", true);
            orderListFragment.setArguments(bundle);
            transaction.hide(instance.getFragmentManager().findFragmentByTag("order_detail"));
            transaction.add(R.id.fragment_container, orderListFragment, "my_order_list");
            transaction.addToBackStack("my_order_list");
            transaction.commit();
        } catch (Exception ex) {

        }
    }

    /**
     * Lets classes outside the fragment reach the private dismissProgress.
     */
    public static void callDismissProgress(AliPayFragment instance) {
        instance.dismissProgress();
    }

    /**
     * 销毁加载动画
     */
    private void dismissProgress() {
        try {
            // Clearing the field after dismissing makes repeated calls do nothing.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {

        }
    }

    public static void startAlipay(AliPayFragment instance, String orderInfo) {
        // start the pay.
        MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(instance.getActivity());

        // When the component is not detected, this method takes no further action.
        boolean isMobile_spExist = mspHelper.detectMobile_sp();
        if (isMobile_spExist) {
            try {
                boolean bRet = new MobileSecurePayer().pay(orderInfo, instance.payResultHandler, 1,
                        instance.getActivity());
                // The dialog is shown only when pay returns true. Any earlier dialog is dismissed
                // first so that progressDialog refers to a single open dialog.
                if (bRet) {
                    instance.dismissProgress();
                    // show the progress bar to indicate that we have started
                    // paying.
                    instance.progressDialog = BaseHelper.showProgress(instance.getActivity(), null, "正在支付", false,
                            true);
                }
            } catch (Exception ex) {
                // An exception thrown by the pay call is reported as a short toast, and no dialog
                // is shown.
                Toast.makeText(instance.getActivity(), R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
