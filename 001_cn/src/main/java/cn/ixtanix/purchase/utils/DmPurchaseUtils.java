package cn.ixtanix.purchase.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.pay.AliPayActivity;
import cn.ixtanix.purchase.view.bean.DmPayResultBean;
import cn.ixtanix.trade.newtradeorder.bean.OrderPlaceResult;
import cn.ixtanix.trade.newtradeorder.ui.order.model.OrderCreateModel;

import cn.ixtanix.commonbusiness.contacts.bean.IdCardTypes;

import java.util.HashMap;

public class DmPurchaseUtils {

    /**
     * Registers a receiver of the login broadcasts; the caller unregisters it.
     */
    public static DmLoginReceiver registerLogin(Context context, DmLoginReceiver.OnLoginListener listener) {
        DmLoginReceiver receiver = new DmLoginReceiver(listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DmLoginReceiver.ACTION_LOGIN_SUCCESS);
        filter.addAction(DmLoginReceiver.ACTION_LOGIN_FAIL);
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    /**
     * The identity document of a type code (1 身份证, 4 护照, 5 港澳通行证, 6 台胞证), or null for a
     * code that has none.
     */
    public static IdCardTypes getIdTypes(int id) {
        switch (id) {
            case 1:
                return new IdCardTypes(id, "身份证");
            case 4:
                return new IdCardTypes(id, "护照");
            case 5:
                return new IdCardTypes(id, "港澳通行证");
            case 6:
                return new IdCardTypes(id, "台胞证");
            default:
                return null;
        }
    }

    /** A dialog with the message and up to two buttons (a button whose text is empty is left out). */
    public static void showDialog(Activity activity, String title, String message, String okText,
            DialogInterface.OnClickListener okListener, String cancelText, DialogInterface.OnClickListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false);
        if (!TextUtils.isEmpty(okText)) {
            builder.setPositiveButton(okText, okListener);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        builder.show();
    }

    /**
     * Pays the created order as the trade order page does: its pay params
     * (mtop.damai.wireless.order.payparam, Alipay group 96), then the Alipay page; the order page
     * closes.
     */
    public static void pay(final Activity activity, final DmPayResultBean dmPayResultBean) {
        HashMap<String, String> param = new HashMap<>();
        param.put("paygroupId", "96");
        param.put("tradeId", dmPayResultBean.bizOrderId);
        new OrderCreateModel().getMtopOrderPayParamInfo(param)
                .subscribe(new RxMtopSubscriber<OrderPlaceResult>(activity, OrderPlaceResult.class) {
                    @Override
                    protected void _onNext(OrderPlaceResult orderPlaceResult) {
                        Intent intent = new Intent(activity, AliPayActivity.class);
                        intent.putExtra("alipay_param", orderPlaceResult.result);
                        intent.putExtra("orderid", dmPayResultBean.bizOrderId);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
