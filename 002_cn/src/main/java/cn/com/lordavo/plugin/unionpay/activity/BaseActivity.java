/*
 * Base for the plugin's screens: onCreate inflates the layout a subclass names and sets up the
 * shared left button according to the screen's class. Clicks pass through one throttle shared by
 * every screen. Result xml leaves through returnResult, which clears the static session state in
 * Configure and sets result code 514. onActivityResult passes that code up the stack, so each
 * waiting screen finishes in turn. The error and exit dialogs hand their buttons to listener
 * classes that receive this activity. The wait-dialog helpers only post tasks to the UI thread, so
 * worker threads can call them.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.com.lordavo.plugin.unionpay.entity.BatchEntity;
import cn.com.lordavo.plugin.unionpay.entity.PayOrderResultEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.xml.ResultXml;

import java.util.List;

public abstract class BaseActivity extends Activity implements View.OnClickListener
{
    /**
     * Static, so one value serves every screen; holds the time in milliseconds of the last click
     * checked, starting at 0, which makes the first check report no repeat.
     */
    private static long lastClickTime;
    
    protected boolean   inLoading        = false;
    protected Dialog    dialog;
    protected Button    leftButton;
    /**
     * When false, the base onClick ignores the click; screens that handle their own buttons clear
     * it before calling up.
     */
    protected boolean   clickEnabled     = true;
    protected ProgressDialog progressDialog         = null;
    
    /**
     * Wraps the xml in a bundle under the key "xml", resets the shared session state, then closes
     * this screen with code 514.
     */
    private void returnResult(String xml)
    {
        String message = "BaseActivity" + "[" + this.getClass().getSimpleName() + "]" + "[retXML" + ":" + "]";
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("xml", xml);
        intent.putExtras(bundle);
        
        // Clears the process-wide session fields and login flags so that a later launch of the
        // plugin starts without the previous user's data.
        Configure.sessionID = "";
        Configure.terminalPhysicalNo = "";
        Configure.terminalModel = "";
        Configure.terminalOs = "";
        Configure.pluginSerialNo = "";
        Configure.isValiteCodeShow = false;
        Configure.loginUserEntity = null;
        Configure.orderInfoEntity = null;
        Configure.mConfigEntity = null;
        Configure.isFreshManageCard = false;
        Configure.isQuestionValiteCodeShow = false;
        Configure.isObtainCardInfoValiteCodeShow = false;
        Configure.isPayValiteCodeShow = false;
        Configure.isQuickPayValiteCodeShow = false;
        
        SmsCountdown.running = false;
        
        // 514 is the code onActivityResult forwards, so every plugin screen below this one also
        // finishes and the same intent reaches the caller.
        this.setResult(514, intent);
        finish();
    }
    
    /**
     * Clicks at 1000 ms and 1300 ms give a diff of 300, so the second is a repeat; a third at 1600
     * ms is compared with 1300 and is also a repeat. A diff of 0 or of 500 or more is not a
     * repeat.
     */
    public static boolean isRepeatedClick()
    {
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - lastClickTime;
        if (0L < diff && diff < 500L)
        {
            // 两次点击事件间隔小于0.5秒。认为重复点击
            lastClickTime = nowTime;
            return true;
        }
        lastClickTime = nowTime;
        return false;
    }
    
    /**
     * 获得布局文件名称
     */
    protected abstract String getLayoutName();
    
    /**
     * Reports a session error under code "3022" with the localized session-error text.
     */
    public final void showSessionError(Context cxt)
    {
        String strMsg = cxt.getResources().getString(ResourceUtil.getStringId("warn_session_error_text", cxt));
        showErrorDialog("3022", strMsg, cxt);
    }
    
    /**
     * The button labelled no sits in the positive slot and does nothing; the button labelled yes
     * sits in the negative slot and carries the error code and message to the order-result
     * listener.
     */
    public final void showExitConfirm(Context cxt, String errorCode, String strMsg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setMessage(ResourceUtil.getStringId("paytypeswitch_isexit_text", cxt))
               .setPositiveButton(ResourceUtil.getStringId("system_no_text", cxt),
                                  new NoOpDialogListener(this))
               .setNegativeButton(ResourceUtil.getStringId("system_yes_text", cxt), 
                                  new OrderResultDialogListener(this, errorCode, strMsg));
        dialog = builder.create();
        dialog.show();
    }
    
    protected final void returnPayResult(PayOrderResultEntity orderResultEntity)
    {
        returnResult(ResultXml.buildPayResultXml(orderResultEntity));
    }
    
    protected final void returnOrderResult(BatchEntity cardListEntity)
    {
        returnResult(ResultXml.buildCardListXml(cardListEntity));
    }
    
    /**
     * For code "5309" the shared Configure.mErrorDesc is overwritten with the relogin text and
     * stays so for later callers; any other code shows whatever that field already holds.
     */
    public final void handleErrorCode(String errorCode, Context cxt)
    {
        if ("5309".equals(errorCode))
        {
            Configure.mErrorDesc = cxt.getResources().getString(ResourceUtil.getStringId("warn_relogin_text",cxt));
        }
        showErrorDialog(errorCode, Configure.mErrorDesc, cxt);
    }
    
    /**
     * Not cancelable, so the dialog closes only through the confirm button, whose listener
     * receives the code and message.
     */
    public final void showErrorDialog(String errorCode, String strMsg, Context cxt)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setCancelable(false);
        builder.setMessage(strMsg);
        builder.setPositiveButton(ResourceUtil.getStringId("system_confirm_text", cxt),
                                  new PayResultDialogListener(this, errorCode, strMsg));
        builder.create().show();
    }
    
    protected final void showWaitDialog()
    {
        runOnUiThread(new ShowCancelableProgressTask(this));
    }
    
    protected final void dismissWaitDialog()
    {
        runOnUiThread(new ShowNonCancelableProgressTask(this));
    }
    
    protected final void hideWaitDialog()
    {
        runOnUiThread(new DismissProgressTask(this));
    }
    
    /**
     * A child that returned 514 has already built the result intent; passing it on unchanged and
     * finishing keeps the chain closing down to the caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (resultCode)
        {
            case 514: 
                setResult(resultCode, data);
                finish();
                break;
            default: 
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    
    /**
     * A repeated click is dropped before clickEnabled is checked, and in either case the throttle
     * time has already been updated.
     */
    @Override
    public void onClick(View v)
    {
        if (isRepeatedClick())
        {
            return;
        }
        if (clickEnabled == false)
        {
            return;
        }
        // Only a left button whose label is not the exit text goes back; on the two screens that
        // label it as exit, this branch does nothing.
        if (v == leftButton && !getResources().getString(ResourceUtil.getStringId("system_exit_text", this)).equals(leftButton.getText().toString()))
        {
            onBackPressed();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The window feature must be requested before setContentView adds content, so these two
        // steps keep this order.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(getLayoutName(), this));
        // The loading screen gets no left button. The checks compare simple class names, so a
        // subclass with another name takes the default return style.
        if (!this.getClass().getSimpleName().equals(LoadingActivity.class.getSimpleName()))
        {
            clickEnabled = true;
            leftButton = (Button) findViewById(ResourceUtil.getViewId("allpage_left_btn", this));
            if (this.getClass().getSimpleName().equals(PayTypeSwitchActivity.class.getSimpleName())
                || this.getClass().getSimpleName().equals(QuickPayInfoActivity.class.getSimpleName()))
            {
                leftButton.setText(ResourceUtil.getStringId("system_exit_text", this));
                leftButton.setBackgroundResource(ResourceUtil.getDrawableId("plugin_unionpay_bg_exit_btn", this));
            }
            else
            {
                leftButton.setText(ResourceUtil.getStringId("system_return_text", this));
                leftButton.setBackgroundResource((ResourceUtil.getDrawableId("plugin_unionpay_bg_return_btn", this)));
            }
            // On the pay result screen the button is hidden and gets no click listener.
            if (this.getClass().getSimpleName().equals(PayResultActivity.class.getSimpleName()))
            {
                leftButton.setVisibility(View.GONE);
            }
            else
            {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(this);
            }
        }
    }

    /**
     * True unless a process of this app, whose name contains this package name, is in the
     * foreground. The screens' background checks all ask this.
     */
    final boolean isAppProcessInBackground()
    {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // A null process list is treated as background.
        if (list == null)
        {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : list)
        {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName != null && info.processName.contains(getPackageName()))
            {
                return false;
            }
        }
        return true;
    }
}
