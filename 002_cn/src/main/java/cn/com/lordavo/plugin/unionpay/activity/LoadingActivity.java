/*
 * First plugin screen: reads the launch bundle "bundler" from the intent to set the environment
 * from the server, payment type and mode values. It also decodes an optional order xml into the
 * launch order, which is stored in Configure together with the user id and login name taken from
 * it. A slider animates while LoginCheckTask runs on its own thread. The static helpers build a
 * pay query or a timeout dialog for a given activity, and both work through this activity's
 * handler. Back and other keys are reported as unhandled.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.decoder.PaymentOrderDecoder;
import cn.com.lordavo.plugin.unionpay.entity.CustomerInfoEntity;
import cn.com.lordavo.plugin.unionpay.entity.TransactionDetailEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.Constants;
import cn.com.lordavo.plugin.unionpay.system.PluginInitEngine;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

public class LoadingActivity extends BaseActivity
{

    private ImageView sliderImage;
    private TextView versionText;
    AlertDialog.Builder dialogBuilder;
    CustomerInfoEntity launchOrderEntity;
    /**
     * Wall-clock time in milliseconds at which onCreate began.
     */
    Long startTime;
    /**
     * Built as a LoadingActivityHandler, which makes the cast in showPayTimeoutDialog hold.
     */
    Handler handler = new LoadingActivityHandler(this);

    /**
     * Copies four fields of the launch order into a new query entity, or sends the entity empty
     * when no order was decoded, and runs PayQueryTask off the UI thread.
     */
    static void startPayQuery(LoadingActivity activity)
    {
        TransactionDetailEntity queryEntity = new TransactionDetailEntity();
        CustomerInfoEntity orderEntity = activity.launchOrderEntity;
        if (orderEntity != null)
        {
            // 从启动订单复制查询所需字段
            queryEntity.setTransCode(orderEntity.getBankCardNo());
            queryEntity.setTransDate(orderEntity.getCertNo());
            queryEntity.setTransCurrency(orderEntity.getCertType());
            queryEntity.setReturnMsg(orderEntity.getAccountName());
        }
        new Thread(new PayQueryTask(activity, queryEntity)).start();
    }

    /**
     * The only button is confirm, and its listener gets the activity's handler.
     */
    static void showPayTimeoutDialog(LoadingActivity activity)
    {
        new AlertDialog.Builder(activity)
            .setMessage(ResourceUtil.getStringId("paytypeswitch_pay_timeout_text", activity))
            .setPositiveButton(ResourceUtil.getStringId("system_confirm_text", activity),
                               new FinishOnClickListener((LoadingActivityHandler) activity.handler)).create().show();
    }

    @Override
    protected final String getLayoutName()
    {
        return "plugin_unionpay_activity_loading";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        this.inLoading = true;
        this.versionText = ((TextView) this.findViewById(ResourceUtil.getViewId("loading_version_tv", this)));
        this.sliderImage = ((ImageView) this.findViewById(ResourceUtil.getViewId("loading_slider_iv", this)));
        // Slides the image from the parent's left edge across one full parent width on a fixed
        // vertical position, two seconds per pass, repeating without end.
        TranslateAnimation anim = new TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0.0F,
            Animation.RELATIVE_TO_PARENT, 1.0F,
            Animation.RELATIVE_TO_PARENT, 0.0F,
            Animation.RELATIVE_TO_PARENT, 0.0F);
        anim.setDuration(2000L);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setRepeatMode(0);
        anim.setRepeatCount(Animation.INFINITE);
        sliderImage.startAnimation(anim);
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        // The intent must carry the bundle "bundler"; getBundleExtra returns null without it, and
        // this line then throws. Missing int keys read as 0.
        int payMode = getIntent().getBundleExtra("bundler").getInt("PaymentMode");
        int payType = getIntent().getBundleExtra("bundler").getInt("PaymentType");
        int serviceType = getIntent().getBundleExtra("bundler").getInt("ServerType");
        PluginInitEngine.configureEnvironment(serviceType,payType, payMode);
        
        String versionDesc = getResources().getString(ResourceUtil.getStringId("about_app_version", this));
        versionText.setText(versionDesc + Constants.defaultValue);
        String payEntityXml = getIntent().getBundleExtra("bundler").getString("xml");
        // With an empty or absent xml, no order is decoded, launchOrderEntity stays null and the
        // Configure user fields keep their earlier values.
        if (!TextUtils.isEmpty(payEntityXml))
        {
            PaymentOrderDecoder decoder = new PaymentOrderDecoder();
            this.launchOrderEntity = decoder.decode(payEntityXml);
            Configure.mLanchPayOrderEntity = this.launchOrderEntity;
            // The literal text "null" counts as empty, so such an order yields an empty user id
            // rather than the word.
            if ((TextUtils.isEmpty(this.launchOrderEntity.getAddress()))
                || ("null".equals(this.launchOrderEntity.getAddress())))
            {
                Configure.mUserId = "";
            }
            else
            {
                Configure.mUserId = this.launchOrderEntity.getAddress();
            }
            if ((TextUtils.isEmpty(this.launchOrderEntity.getZipCode()))
                || ("null".equals(this.launchOrderEntity.getZipCode())))
            {
                Configure.mLoginName = "";
            }
            else
            {
                Configure.mLoginName = this.launchOrderEntity.getZipCode();
            }
        }
        // The login check runs on a worker thread so that the animation keeps running.
        new Thread(new LoginCheckTask(this)).start();
        
    }

    /**
     * Every key is reported as unhandled without calling the base handler, so this screen does not
     * finish itself on back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            event.getRepeatCount();
        }
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
