/*
 * Turns results posted by the registration tasks into UI changes on the looper thread it was built
 * on, which must be the UI thread since it touches views. Tasks post raw server replies: 100 (SMS
 * code), 101 (phone check), 102 (registration) and 110 (login). These are decoded here, and
 * respCode 3022 always leads to showSessionError. 120 and 1000 clear fields and hide keyboards.
 * 130 completes login after DelayedLoginTask's 2 s wait. 1001–1009 show transport or session
 * errors. Login state is shared across steps through static Configure fields.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.lordavo.plugin.unionpay.decoder.RegisterDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.MobileInfoDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.MobileLoginDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.UserExistDecoder;
import cn.com.lordavo.plugin.unionpay.entity.OperationResultEntity;
import cn.com.lordavo.plugin.unionpay.entity.RefundEntity;
import cn.com.lordavo.plugin.unionpay.entity.TokenEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

/**
 * 用户注册-消息处理类.<br/>
 */
final class RegisterMessageHandler extends Handler {

    /**
     * Back-reference also used by DelayedLoginTask to reach activity.handler.
     */
    final UserResiterActivity activity;
    RegisterMessageHandler(UserResiterActivity ctx) {
    	this.activity = ctx;
    }
    @Override
    public final void handleMessage(Message msg) {
    	// Messages arriving before the activity sets initialized are dropped, not queued.
    	if (activity.initialized) {
    		// Every handled message, including 120 and 1000, first closes the wait dialog and
    		// shows the SMS button in place of its progress bar.
    		activity.hideWaitDialog();
            //验证码接收状态
        	activity.smsProgress.setVisibility(View.GONE);
        	activity.getSmsButton.setVisibility(View.VISIBLE);
            RefundEntity smsCodeResult = null;
            TokenEntity userValidateResult = null;
            OperationResultEntity registerResult = null;
            String respCode ="";
            String errorInfo="";
            switch (msg.what) {
                //短信验证码发送结果
                case 100:
                	// A null decode result is reported as a network error by posting 1001.
                	smsCodeResult = new MobileInfoDecoder().decode((String)msg.obj);
                	if (smsCodeResult != null) {
    	                respCode = smsCodeResult.getRespCode();
    	                errorInfo = smsCodeResult.getRespDesc();
    	                //发送短信验证码成功
    	                if ("0000".equals(respCode)) {
    	                    Toast toast = Toast.makeText(activity.getApplicationContext(), ResourceUtil.getString("smscode_sussess", activity),
    	                            Toast.LENGTH_LONG);
    	                    toast.setGravity(Gravity.CENTER,0,0);
    	                    toast.show();
    	                    //启动验证码发送倒计时
    	                    SmsCountdown countDown = new SmsCountdown();
    	                    // The countdown starts only on 0000, so a failed send leaves the
    	                    // button usable.
    	                    countDown.start(activity.getSmsButton, 1);
    	                } else if("3022".equals(respCode)){
                            activity.showSessionError(activity);
                        } else {
                            //清空验证码输入栏
                            activity.smsCodeEdit.setText("");
                            DialogUtil.showText(errorInfo, activity);
    	                }
                	} else {
                		activity.handler.sendEmptyMessage(1001);
                    }
                    break;
                //手机号注册状态查询结果
                case 101:
                	// UserExistDecoder returns a TokenEntity whose token value carries the
                	// registration state.
                	userValidateResult = new UserExistDecoder().parse((String)msg.obj);
                	if (userValidateResult != null) {
    	                respCode = userValidateResult.getRespCode();
    	                errorInfo = userValidateResult.getRespDesc();
    	                if ("0000".equals(respCode)) {
    	                    //判断是否该手机号已经被注册
    	                    if ("0".equals(userValidateResult.getTokenValue())) {
                                activity.requestSmsCode(activity.phoneNumber);
                            } else if("1".equals(userValidateResult.getTokenValue())) {
                                DialogUtil.showText("手机号已被注册！", activity);
                            }
    	                } else if("3022".equals(respCode)){
                            activity.showSessionError(activity);
                        } else {
                            // 5309 is passed with its code to showErrorDialog. Other codes show
                            // plain text, and 3011 also clears the SMS code field first.
                            if ("5309".equals(respCode)) {
                                activity.showErrorDialog(respCode, errorInfo, activity);
                            } else {
                                if ("3011".equals(respCode)) {
                                    //清空验证码输入栏
                                    activity.smsCodeEdit.setText("");
                                }
                                DialogUtil.showText(errorInfo, activity);
                            }
    	                }
                	} else {
                		activity.handler.sendEmptyMessage(1001);
                    }
                    break;
                //注册信息提交完毕
                case 102:
                	// A 0000 registration reply calls startRegisterRequest(); 5309 and other codes
                	// follow the same dialogs as case 101.
                	registerResult = new MobileLoginDecoder().decode((String)msg.obj);
                	if (registerResult != null) {
                    	respCode = registerResult.getRespCode();
                        errorInfo = registerResult.getRespDesc();
                        if ("0000".equals(respCode)) {
                            //注册请求成功，获取登陆用户信息
                            activity.startRegisterRequest();
                        } else if("3022".equals(respCode)){
                            activity.showSessionError(activity);
                        } else {
                            if ("5309".equals(respCode)) {
                                activity.showErrorDialog(respCode, errorInfo, activity);
                            } else {
                                DialogUtil.showText(errorInfo, activity);
                            }
    	                }
                	} else {
                		activity.handler.sendEmptyMessage(1001);
                    }
                    break;
                //登陆成功,结束注册
                case 110:
                    // 登陆成功
                	Configure.loginUserEntity = new RegisterDecoder().decode((String)msg.obj);
                	//提示注册成功
                    activity.toast = Toast.makeText(activity.getApplicationContext(), ResourceUtil.getString("userregister_success_text", activity),
                            Toast.LENGTH_SHORT);
                    // The RegisterDecoder result is stored without checks; its respCode is
                    // examined only in case 130, after the delay.
                    activity.toast.setGravity(Gravity.CENTER,0,0);
                    
                    // The cast assumes the toast's default view is a LinearLayout. The icon is
                    // inserted at index 0 so it sits before the text.
                    LinearLayout toastView = (LinearLayout) activity.toast.getView();
                    
        			ImageView imageCodeProject = new ImageView(activity.getApplicationContext());
        			
        			imageCodeProject.setImageResource(ResourceUtil.getDrawableId("plugin_unionpay_icon_register_success", activity));
        			
        			toastView.addView(imageCodeProject, 0);
        			
                    //关闭操作页面
                    activity.finish();
                    
                    // finish() runs before show(), but the toast is built on the application
                    // context rather than the activity window. The DelayedLoginTask thread started
                    // next posts 130 about 2 s later.
                    activity.toast.show();
                    
                    //开启等待登陆线程
                    new Thread(new DelayedLoginTask(this)).start();
                    break;
                //清空输入框
                case 120:
                    // Posted by InputWatchTask. Each field is null-checked so a missing view is
                    // skipped instead of throwing.
                    if (activity.usernameEdit != null) {
                        activity.usernameEdit.setText("");
                    }
                    if (activity.smsCodeEdit != null) {
                        activity.smsCodeEdit.setText("");
                    }
                    if (activity.passwordEdit != null) {
                        activity.passwordEdit.setText("");
                    }
                    if (activity.confirmPasswordEdit != null) {
                        activity.confirmPasswordEdit.setText("");
                    }
                    break;
                //注册成功后的登录处理
                case 130:
                    try {
                        // Invokes the reflected hideMethod on tnObject with no arguments. Any
                        // failure is only logged, so login handling continues.
                        activity.hideMethod.invoke(activity.tnObject, null);
                    } catch (Exception ex) {
                            Log.e("error", String.valueOf(ex.getMessage()));
                    }
                    // A null loginUserEntity means case 110 stored nothing usable; it is reported
                    // as a network error.
                    if (Configure.loginUserEntity != null) {
                        //通过登陆返回，获得登陆用户姓名
                        Configure.mLoginName = Configure.loginUserEntity.getQrCode();
                        respCode = Configure.loginUserEntity.getRespCode();
                        if ("0000".equals(respCode)) {
                                if (!TextUtils.isEmpty(Configure.loginUserEntity.getMisc())) {
                                    String userInfo = Configure.loginUserEntity.getMisc();
                                    // Takes the text between the first "=" and the last character.
                                    // For example, "id=12345;" gives indexOf 2, so substring(3, 8)
                                    // = "12345". Without "=", indexOf is -1, so "abc;" gives
                                    // "abc".
                                    Configure.mUserId = userInfo.substring(userInfo.indexOf("=") + 1, userInfo.length() -1);
                                }
                                //用户登陆成功，保存登陆密码结果
                                Configure.loginUserEntity.setQrUrl(activity.passwordInput[0]);
                                //清空passwordInput[0]
                                activity.passwordInput[0] = "";
                                // The password was copied into the entity's qrUrl before
                                // passwordInput[0] was blanked, so it survives in
                                // Configure.loginUserEntity.
                                activity.helper.setLoginName(Configure.loginUserEntity.getQrCode());

                                Intent intent;
                                // PaymentMode 3 opens ManageCardActivity. Any other mode opens
                                // QuickPayInfoActivity with Configure.orderInfoEntity as the
                                // ORDER_MESSAGE extra. Both use request code 100.
                                if(3 == Configure.PaymentMode) {
                                    intent = new Intent(activity, ManageCardActivity.class);
                                    activity.startActivityForResult(intent, 100);
                                } else {
                                    intent = new Intent(activity, QuickPayInfoActivity.class);
                                    intent.putExtra("ORDER_MESSAGE", Configure.orderInfoEntity);
                                    activity.startActivityForResult(intent, 100);
                                }
                                break;
                        } else if("3022".equals(respCode)){
                                activity.showSessionError(activity);
                                break;
                            } else {
                                // Any other code sets isLoginValiteCodeShow and finishes both the
                                // static instance, when present, and this activity.
                                Configure.isLoginValiteCodeShow = true;
                                if (UserResiterActivity.instance != null) {
                                    UserResiterActivity.instance.finish();
                                }
                                activity.finish();
                                break;
                        }
                    } else {
                        // Every branch of the 0000/3022/other chain breaks out of the switch
                        // itself, so this line runs only for a null entity.
                        activity.handler.sendEmptyMessage(1001);
                    }
                    break;
                //隐藏软键盘
                case 1000:
                    // The system keyboard is hidden for each non-null field. keyboard.dismissKeyboard() runs
                    // only when a password field exists.
                    if (activity.usernameEdit != null) {
                        activity.inputMethodManager.hideSoftInputFromWindow(
                        		activity.usernameEdit.getWindowToken(), 0);
                    }
                    if (activity.smsCodeEdit != null) {
                        activity.inputMethodManager.hideSoftInputFromWindow(
                        		activity.smsCodeEdit.getWindowToken(), 0);
                    }
                    if (activity.passwordEdit != null) {
                        activity.inputMethodManager.hideSoftInputFromWindow(
                        		activity.passwordEdit.getWindowToken(), 0);
                        activity.keyboard.dismissKeyboard();
                    }
                    if (activity.confirmPasswordEdit != null) {
                        activity.inputMethodManager.hideSoftInputFromWindow(
                        		activity.confirmPasswordEdit.getWindowToken(), 0);
                        activity.keyboard.dismissKeyboard();
                    }
                    break;
                //网络、数据及会话错误提示
                case 1001:
                    // 1001, 1002 and 1004 share the same http-error text; only 1003 and 1005 have
                    // texts of their own.
                    DialogUtil.showTextByName("warn_httperror_text", activity);
                	break;
                case 1002:
                    DialogUtil.showTextByName("warn_httperror_text", activity);
                	break;
                case 1003:
                    DialogUtil.showTextByName("warn_httptimeout_text", activity);
                	break;
                case 1004:
                    DialogUtil.showTextByName("warn_httperror_text", activity);
                	break;
                case 1005:
                    DialogUtil.showTextByName("warn_obtaindatafail_text", activity);
                	break;
                case 1006:
                    // 1006 takes the same session-error path as respCode 3022.
                    activity.showSessionError(activity);
                    break;
                case 1007:
                    // 1007 and 1009 pass fixed codes to handleErrorCode rather than
                    // server-supplied ones.
                    activity.handleErrorCode("5309", activity);
                    break;
                case 1009:
                    activity.handleErrorCode("5710", activity);
                    break;
                // Unknown codes are ignored, after the common dialog and SMS-button reset above.
                default:
                    break;
            }
        }
    }
}
