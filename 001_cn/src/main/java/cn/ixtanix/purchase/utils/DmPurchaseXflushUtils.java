/*
 * Reports purchase-flow failures through XFlushUtil. Each public method builds a
 * "buyOrder:jsonData={...}" text and commits it with a fixed numeric code and label. Render,
 * refresh, display and order-create failures go through commitUrgent, while the address-list
 * failure uses commit. Most reports get their payload from getArgs, which joins the optional API
 * name, error code, message, the item id stored in DmPurchaseSharedPreferences and an extra
 * fromWhere text. Callers reach the methods through one lazily created instance.
 */
package cn.ixtanix.purchase.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.app.xflush.XFlushUtil;

public class DmPurchaseXflushUtils {

    /**
     * Created on the first call to instance(); the class keeps no other state, so one shared
     * object serves all callers.
     */
    private static DmPurchaseXflushUtils dmPurchaseXflushUtils;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DmPurchaseXflushUtils instance() {
        if (dmPurchaseXflushUtils == null) {
            dmPurchaseXflushUtils = new DmPurchaseXflushUtils();
        }
        return dmPurchaseXflushUtils;
    }

    /**
     * Any exception while building or committing the report is discarded, so callers never see a
     * reporting failure.
     */
    public void buildError(Context mContext, String apiName, String errorCode, String errorMessage) {
        try {
            String where = "fromWhere:" + "候鸟下单渲染接口失败";
            String args = getArgs(mContext, apiName, errorCode, errorMessage, where);
            XFlushUtil.commitUrgent(args, "-4310", "下单接口失败");
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same code and label as buildError; only the fromWhere text tells a refresh failure
     * apart from a render failure.
     */
    public void adjustError(Context mContext, String apiName, String errorCode, String errorMessage) {
        try {
            String where = "fromWhere:" + "候鸟下单刷新接口失败";
            String args = getArgs(mContext, apiName, errorCode, errorMessage, where);
            XFlushUtil.commitUrgent(args, "-4310", "下单接口失败");
        } catch (Exception e) {
        }
    }

    public void picUrlError(Context mContext, String url) {
        OrderShowError(mContext, url, "候鸟下单项目图片加载失败");
    }

    public void deliveryEmptyError(Context mContext) {
        OrderShowError(mContext, null, "候鸟下单配送方式空");
    }

    public void payEmptyError(Context mContext) {
        OrderShowError(mContext, null, "候鸟下单支付方式空");
    }

    /**
     * Shared by the picture, delivery and payment reports. The url is prefixed only when
     * non-empty, giving "url:x,fromWhere:msg", and the whole text becomes the trailing part passed
     * to getArgs.
     */
    private void OrderShowError(Context mContext, String url, String msg) {
        try {
            String other = null;
            StringBuilder builder = new StringBuilder();
            builder.delete(0, builder.length());
            if (!TextUtils.isEmpty(url)) {
                builder.append("url:" + url).append(",");
            }
            builder.append("fromWhere:" + msg);
            other = builder.toString();
            XFlushUtil.commitUrgent(getArgs(mContext, null, null, null, other), "-4311", "下单渲染失败");
        } catch (Exception e) {
        }
    }


    /**
     * Uses commit rather than commitUrgent, with a fixed API name and no fromWhere part.
     */
    public void addressListError(Context mContext, String errorCode, String errorMessage) {
        try {
            String apiName = "mtop.damai.wireless.user.shippingaddress.getUserAddressList";
            String args = getArgs(mContext, apiName, errorCode, errorMessage, null);
            XFlushUtil.commit(args, "-4320", "候鸟项目获取地址列表接口失败");
        } catch (Exception e) {
        }
    }


    public void createError(Context mContext, String apiName, String errorCode, String errorMessage) {
        try {
            String other = "fromWhere:" + "候鸟提交订单接口失败";
            String args = getArgs(mContext, apiName, errorCode, errorMessage, other);
            XFlushUtil.commitUrgent(args, "-4330", "提交订单接口失败");
        } catch (Exception e) {
        }
    }

    /**
     * Builds its payload directly instead of through getArgs: it adds the item id only when it is
     * positive, then the app version from AppConfig.
     */
    public void payErrorError(Context mContext) {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("buyOrder:jsonData={");
            if (DmPurchaseSharedPreferences.getItemid(mContext) > 0) {
                sb.append("itemId:");
                sb.append(DmPurchaseSharedPreferences.getItemid(mContext));
            }
            sb.append(",version").append(AppConfig.getVersion());
            sb.append("}");
            XFlushUtil.commitUrgent(sb.toString(), "-4341", "候鸟提交订单支付方式不支持");
        } catch (Exception e) {
        }
    }


    /**
     * Each part is appended only when present, and jingHao holds the separator to write before the
     * next part once something has been written. For example, no API name, code or message, item
     * id 42 and other "fromWhere:x" give "buyOrder:jsonData={itemId:42,fromWhere:x}".
     */
    private String getArgs(Context mContext, String apiName, String errCode, String errMsg, String other) {
        String jingHao = "";
        StringBuilder builder = new StringBuilder();
        builder.append("buyOrder:jsonData={");
        if (!TextUtils.isEmpty(apiName)) {
            builder.append("apiName:" + apiName);
            jingHao = ",";
        }
        if (!TextUtils.isEmpty(errCode)) {
            builder.append(jingHao).append(",retCode:" + errCode);
            jingHao = ",";
        }
        if (!TextUtils.isEmpty(errMsg)) {
            builder.append(jingHao).append(",retMsg:" + errMsg);
            jingHao = ",";
        }
        // The item id is read from preferences twice, and an id of zero or less is left out.
        if (DmPurchaseSharedPreferences.getItemid(mContext) > 0) {
            builder.append(jingHao).append("itemId:");
            builder.append(DmPurchaseSharedPreferences.getItemid(mContext));
            jingHao = ",";
        }
        if (!TextUtils.isEmpty(other)) {
            builder.append(jingHao).append(other);
        }
        builder.append("}");
        return builder.toString();
    }

}
