/*
 * Receives the results that background tasks post for the quick-pay screen and applies them to
 * QuickPayInfoActivity's views and to the shared Configure state. Messages are dropped until
 * activity.initialized is true. Otherwise each one first hides the wait dialog and restores the
 * code-obtain button, then switches on what: 0 payment result, 1 SMS code result, 2 card list, 3
 * and 4 code-image outcome, 5 card deletion, 100 clearing of inputs, and 1001 to 1009 errors.
 * Because dispatchMessage is overridden without calling the superclass, Runnables posted here are
 * never run.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.com.lordavo.plugin.unionpay.decoder.BoundCardDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.CardListDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.MobileInfoDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.PayforOrderDecoder;
import cn.com.lordavo.plugin.unionpay.entity.PolicyEntity;
import cn.com.lordavo.plugin.unionpay.entity.RefundEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.PluginPrefs;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

/**
 * 处理UI后台操作的消息队列。
 */
final class QuickPayHandler extends Handler {

    /**
     * 外部快捷支付管理器实例对象引用。
     */
    final QuickPayInfoActivity activity;

    /**
     * 原始UI处理函数的包装类。
     * 
     * @param parent               外部快捷支付管理器实例对象引用。
     */
    QuickPayHandler(QuickPayInfoActivity parent) {
        // The implicit Handler() super call binds this handler to the looper of the thread that
        // constructs it.
        activity = parent;
    }

    /**
     * UI线程更新操作处理函数。
     * 
     * @param aMessage             UI线程消息。
     */
    @Override
    public final void dispatchMessage(Message aMessage) {
        //未初始化时不处理消息
        if (!activity.initialized) {
            // Before the activity finishes initialising, every message is discarded rather than
            // kept, so results that arrive early are lost.
            return;
        }

        //等待结束
        activity.hideWaitDialog();

        //验证码操作显示
        activity.obtainProgress.setVisibility(View.GONE);
        // Once initialised, this reset runs for every message, including a what value that matches
        // no case below such as 6. Any result therefore hides the wait dialog and re-shows the
        // obtain button.
        activity.obtainButton.setVisibility(View.VISIBLE);

        switch (aMessage.what) {
            // Payment result, with obj holding the raw response. If the current card is not yet
            // flagged default ("1"), CardInfoSaveTask is started to save it, regardless of whether
            // the payment itself succeeds.
            case 0:
                //支付签发结果更新
                if (Configure.mCardInfoEntity != null &&
                    !"1".equals(Configure.mCardInfoEntity.getIsDefault())) {
                    //保存设置信息
                    new Thread(new CardInfoSaveTask(activity)).start();
                }

                //将验证码输入框设置为空
                if (activity.validateCodeEdit != null) {
                    activity.validateCodeEdit.setText("");
                }

                //清空MAC码输入框
                activity.macEdit.setText("");

                //获取支付签发返回原始报文
                activity.payOrderText = (String) aMessage.obj;

                //解析返回信息
                PayforOrderDecoder aParser = new PayforOrderDecoder();
                // The raw text is kept on the activity because the success branch forwards it to
                // PayResultActivity; a null decode result is handled as a network error below.
                activity.payforOrder = aParser.getParserData(activity.payOrderText);

                if (activity.payforOrder != null) {
                    //根据不同的错误码弹出不同的提示信息
                    String aErrorCode = activity.payforOrder.getRespCode();

                    //设置商户名称和订单说明
                    activity.payforOrder.setMerchantName(activity.orderMessage.getTransDate());
                    // Both display fields are filled from activity.orderMessage before branching,
                    // so the order object passed to the result page carries them.
                    activity.payforOrder.setMerchantOrderDesc(activity.orderMessage.getPayerName());

                    // On 0000 the pan of Configure.mCardInfoEntity is saved masked, so that entity
                    // must be non-null here. The result screen then opens only while inLoading is
                    // true, with request code 100.
                    if ("0000".equals(aErrorCode)) {
                        //设置默认卡
                        QuickPayInfoActivity.saveMaskedCardNumber(activity, Configure.mCardInfoEntity.getPan());

                        if (activity.inLoading) {
                            //跳转到支付结果页面
                            Intent aIntent = new Intent(activity,
                                    cn.com.lordavo.plugin.unionpay.activity.PayResultActivity.class);
                            aIntent.putExtra("PAY_RESULT_FLAG", "PAY_SUCCESS_FLAG");
                            aIntent.putExtra("ORDER_MESSAGE_FLAG", activity.payforOrder);
                            aIntent.putExtra("CARD_MESSAGE_FLAG", Configure.mCardInfoEntity);
                            aIntent.putExtra("PAYORDER_MESSAGE_FLAG", activity.payOrderText);
                            activity.startActivityForResult(aIntent, 100);
                        }
                    }
                    else if ("3022".equals(aErrorCode)) {
                        //提示重新登陆
                        activity.showSessionError(activity);
                    }
                    else if ("5309".equals(aErrorCode)) {
                        // 5309 goes to the activity's own error dialog with code and description,
                        // while the listed 20xx codes and 3011 only show the server description;
                        // 3011 also clears the MAC field again. Any other non-success code turns
                        // on the verification-code section and starts loading a new code image,
                        // besides showing the description.
                        activity.showErrorDialog(aErrorCode,
                            activity.payforOrder.getRespDesc(),
                            activity);
                    }
                    else if ("2037".equals(aErrorCode) ||
                        "2001".equals(aErrorCode) ||
                        "2025".equals(aErrorCode) ||
                        "2056".equals(aErrorCode) ||
                        "2071".equals(aErrorCode) ||
                        "2072".equals(aErrorCode) ||
                        "2073".equals(aErrorCode) ||
                        "2084".equals(aErrorCode) ||
                        "2085".equals(aErrorCode)) {
                        //客户端弹层错误提示
                        DialogUtil.showErrorMessage(activity.payforOrder.getRespDesc(), activity);
                    }
                    else if ("3011".equals(aErrorCode)) {
                        //清空MAC码输入框
                        activity.macEdit.setText("");

                        //客户端弹层错误提示
                        DialogUtil.showErrorMessage(activity.payforOrder.getRespDesc(), activity);
                    }
                    else {
                        //给出验证码错误信息
                        Configure.isQuickPayValiteCodeShow = true;

                        //显示
                        activity.validateLayout.setVisibility(View.VISIBLE);

                        //设置验证码背景
                        activity.startValidateCode(
                            activity.getCodeButton,
                            activity.getCodeProgress,
                            activity.getCodePromptButton);

                        //客户端弹层错误提示
                        DialogUtil.showErrorMessage(activity.payforOrder.getRespDesc(), activity);
                    }
                }
                else {
                    // This 1001 is posted back onto this handler's own queue with arg1 0, so it
                    // appears later as a network error without touching the card layouts.
                    activity.handler.sendEmptyMessage(1001);
                }

                break;
            // SMS code result, with obj holding the raw response, which MobileInfoDecoder decodes.
            case 1:
                //短信验证码请求结果
                String aSmsResult = (String) aMessage.obj;
                MobileInfoDecoder aMobileParser = new MobileInfoDecoder();
                RefundEntity aSms = aMobileParser.decode(aSmsResult);

                if (aSms != null) {
                    if (aSms != null) {
                        String aErrorCode = aSms.getRespCode();

                        // On 0000 a centred long toast confirms the send and SmsCountdown is
                        // started on obtainButton with aSeconds = 4. 3022 asks for a new login;
                        // other codes clear the MAC field and show the server description.
                        if ("0000".equals(aErrorCode)) {
                            Toast aToast = Toast.makeText(activity.getApplicationContext(),
                                    ResourceUtil.getString("smscode_sussess", activity),
                                    Toast.LENGTH_LONG);
                            aToast.setGravity(Gravity.CENTER, 0, 0);
                            aToast.show();

                            final int aSeconds = 4;
                            SmsCountdown aCountdown = new SmsCountdown();
                            aCountdown.start(activity.obtainButton, aSeconds);
                        }
                        else if ("3022".equals(aErrorCode)) {
                            //提示重新登陆
                            activity.showSessionError(activity);
                        }
                        else {
                            //清空MAC码输入框
                            activity.macEdit.setText("");

                            //客户端弹层错误提示
                            DialogUtil.showErrorMessage(aSms.getRespDesc(), activity);
                        }
                    }
                }
                else {
                    activity.handler.sendEmptyMessage(1001);
                }

                break;
            // Card list loaded. The obtain and confirm-pay buttons are enabled again and
            // isFreshManageCard is cleared before parsing, so these change even when the list
            // carries an error code.
            case 2:
                //加载绑定卡而填充数据
                //还原界面空间状态
                activity.obtainButton.setEnabled(true);
                activity.affirmPayButton.setEnabled(true);

                //不再需要管理卡，设置状态由'是'设置为'否'
                Configure.isFreshManageCard = false;

                PluginPrefs aCardListPrefs = new PluginPrefs(activity);
                // The raw response is stored through PluginPrefs before it is parsed, so an error
                // reply is stored as well.
                aCardListPrefs.saveUnkeyed((String) aMessage.obj);

                //初始化数据
                CardListDecoder aCardListParser = new CardListDecoder();
                // The parsed list replaces the shared Configure.mCardListEntity, which
                // AddCardClickListener reads for its ten-card limit. A null result leaves that
                // field null and posts 1001.
                Configure.mCardListEntity = aCardListParser.parse((String) aMessage.obj);

                if (Configure.mCardListEntity != null) {
                    String aErrorCode = Configure.mCardListEntity.getRespCode();

                    // 0000 shows the card panel and refreshes the default card display. 3022 and
                    // other codes show the error panel, followed by a login prompt or the server
                    // description.
                    if ("0000".equals(aErrorCode)) {
                        //显示卡信息界面
                        activity.cardErrorLayout.setVisibility(View.GONE);
                        activity.cardMsgLayout.setVisibility(View.VISIBLE);

                        //刷新卡信息显示
                        activity.refreshCardInfo();
                    }
                    else if ("3022".equals(aErrorCode)) {
                        //显示错误重新操作界面
                        activity.cardErrorLayout.setVisibility(View.VISIBLE);
                        activity.cardMsgLayout.setVisibility(View.GONE);

                        //重新登录
                        activity.showSessionError(activity);
                    }
                    else {
                        //显示错误重新操作界面
                        activity.cardErrorLayout.setVisibility(View.VISIBLE);
                        activity.cardMsgLayout.setVisibility(View.GONE);

                        //客户端弹层错误提示
                        DialogUtil.showErrorMessage(Configure.mCardListEntity.getRespDesc(), activity);
                    }
                }
                else {
                    activity.handler.sendEmptyMessage(1001);
                }

                break;
            // Image loaded: obj is cast to CardImageHolder, and null is skipped. With an image,
            // the first button shows it as its background. Without one, the second button is shown
            // instead, so what 3 with a null image ends in the same state as 4.
            case 3:
                //验证码图片更新
                CardImageHolder aCardImageHolder = (CardImageHolder) aMessage.obj;
                if (aCardImageHolder != null) {
                    aCardImageHolder.button.setVisibility(View.VISIBLE);
                    aCardImageHolder.secondButton.setVisibility(View.GONE);
                    aCardImageHolder.progressBar.setVisibility(View.GONE);

                    if (aCardImageHolder.image != null) {
                        aCardImageHolder.button.setBackgroundDrawable(aCardImageHolder.image);
                    }
                    else {
                        aCardImageHolder.button.setVisibility(View.GONE);
                        aCardImageHolder.secondButton.setVisibility(View.VISIBLE);
                        aCardImageHolder.progressBar.setVisibility(View.GONE);
                    }
                }

                break;
            // Image failed: shows the second button and hides the first and the progress bar, then
            // clears the MAC and verification-code fields so a fresh code must be typed.
            case 4:
                //验证码图片更新
                CardImageHolder aErrorCardImageHolder = (CardImageHolder) aMessage.obj;
                if (aErrorCardImageHolder != null) {
                    aErrorCardImageHolder.button.setVisibility(View.GONE);
                    aErrorCardImageHolder.secondButton.setVisibility(View.VISIBLE);
                    aErrorCardImageHolder.progressBar.setVisibility(View.GONE);
                }

                //清空MAC码输入框
                activity.macEdit.setText("");

                //将验证码输入框设置为空
                if (activity.validateCodeEdit != null) {
                    activity.validateCodeEdit.setText("");
                }

                break;
            // Card deletion result from CardDeleteTask, with obj holding the raw response. A null
            // decode posts 1005 and returns; that 1005 has arg1 0, so only the data-failure text
            // is shown.
            case 5:
                //删除绑定卡
                String aString = (String) aMessage.obj;
                BoundCardDecoder aRequestParser = new BoundCardDecoder();
                PolicyEntity aPolicyMessage = aRequestParser.decode(aString);

                if (aPolicyMessage == null) {
                    activity.handler.sendEmptyMessage(1005);

                    return;
                }

                //关闭等待框
                activity.hideWaitDialog();

                // On 0000 the card that CardDeleteTask recorded in selectedCard is removed from
                // activity.cardList, and the list is written back into Configure.mCardListEntity.
                // When that card equals the current default, Configure.mCardInfoEntity is cleared
                // and the card display refreshed before the adapter redraws.
                if ("0000".equals(aPolicyMessage.getRespCode())) {
                    //删除绑卡结果 成功
                    //刷新绑卡列表，更新默认卡
                    activity.cardList.remove(activity.selectedCard);
                    Configure.mCardListEntity.setItems(activity.cardList);

                    //如果默认则刷新默认
                    if (activity.selectedCard.equals(Configure.mCardInfoEntity)) {
                        Configure.mCardInfoEntity = null;

                        //刷新默认卡显示
                        activity.refreshCardInfo();
                    }

                    //通知UI控件数据集改变，需要重绘
                    activity.cardListAdapter.notifyDataSetChanged();

                    //提示成功
                    DialogUtil.showMessage(ResourceUtil.getString("managecard_deletpan_succeed_text", activity),
                        activity);
                }
                else {
                    // 3022 asks for a new login, 5309 uses the activity's error dialog, and any
                    // other code shows the server description.
                    if ("3022".equals(aPolicyMessage.getRespCode())) {
                        //提示重新登陆
                        activity.showSessionError(activity);
                    }
                    else if ("5309".equals(aPolicyMessage.getRespCode())) {
                        activity.showErrorDialog(aPolicyMessage.getRespCode(),
                            aPolicyMessage.getRespDesc(),
                            activity);
                    }
                    else {
                        //其他错误显示返回错误信息
                        DialogUtil.showErrorMessage(aPolicyMessage.getRespDesc(), activity);
                    }
                }

                break;
            // Posted by QuickPayPollTask when another app comes to the top while the screen is
            // resumed; clears the MAC and verification-code fields so both are empty when the user
            // returns.
            case 100:
                //清空MAC码输入框
                activity.macEdit.setText("");

                //将验证码输入框设置为空
                if (activity.validateCodeEdit != null) {
                    activity.validateCodeEdit.setText("");
                }

                break;
            // The error codes share one pattern: when arg1 is 2, as CardListRequestTask sets on
            // its failures, the card panel is swapped for the error panel before the message
            // shows. 1001, 1002 and 1004 all show the same network-error text.
            case 1001:
                if (aMessage.arg1 == 2) {
                    //重新显示加载数据条
                    activity.cardErrorLayout.setVisibility(View.VISIBLE);
                    activity.cardMsgLayout.setVisibility(View.GONE);
                }

                //网络异常
                DialogUtil.showMessage(ResourceUtil.getString("warn_httperror_text", activity), activity);

                break;
            case 1002:
                if (aMessage.arg1 == 2) {
                    //重新显示加载数据条
                    activity.cardErrorLayout.setVisibility(View.VISIBLE);
                    activity.cardMsgLayout.setVisibility(View.GONE);
                }

                //网络异常
                DialogUtil.showMessage(ResourceUtil.getString("warn_httperror_text", activity), activity);

                break;
            // Timeout shows its own text; 1005 likewise shows a data-failure text, and 1006 shows
            // the login prompt.
            case 1003:
                //超时
                if (aMessage.arg1 == 2) {
                    //重新显示加载数据条
                    activity.cardErrorLayout.setVisibility(View.VISIBLE);
                    activity.cardMsgLayout.setVisibility(View.GONE);
                }

                DialogUtil.showMessage(ResourceUtil.getString("warn_httptimeout_text", activity), activity);

                break;
            case 1004:
                //创建需要传输的xml失败
                if (aMessage.arg1 == 2) {
                    //重新显示加载数据条
                    activity.cardErrorLayout.setVisibility(View.VISIBLE);
                    activity.cardMsgLayout.setVisibility(View.GONE);
                }

                DialogUtil.showMessage(ResourceUtil.getString("warn_httperror_text", activity), activity);

                break;
            case 1005:
                //数据解析失败
                if (aMessage.arg1 == 2) {
                    //重新显示加载数据条
                    activity.cardErrorLayout.setVisibility(View.VISIBLE);
                    activity.cardMsgLayout.setVisibility(View.GONE);
                }

                DialogUtil.showMessage(ResourceUtil.getString("warn_obtaindatafail_text", activity), activity);

                break;
            case 1006:
                //会话超时
                if (aMessage.arg1 == 2) {
                    //重新显示加载数据条
                    activity.cardErrorLayout.setVisibility(View.VISIBLE);
                    activity.cardMsgLayout.setVisibility(View.GONE);
                }

                //提示用户未登录，重新登录
                activity.showSessionError(activity);

                break;
            // 1007 and 1009 are not shown directly but are turned into the codes 5309 and 5710 and
            // passed to activity.handleErrorCode.
            case 1007:
                if (aMessage.arg1 == 2) {
                    //重新显示加载数据条
                    activity.cardErrorLayout.setVisibility(View.VISIBLE);
                    activity.cardMsgLayout.setVisibility(View.GONE);
                }

                //重新登录
                String aMessageCodeOne = "5309";
                activity.handleErrorCode(aMessageCodeOne, activity);

                break;
            case 1009:
                //数据验签失败
                if (aMessage.arg1 == 2) {
                    //重新显示加载数据条
                    activity.cardErrorLayout.setVisibility(View.VISIBLE);
                    activity.cardMsgLayout.setVisibility(View.GONE);
                }

                String aMessageCode = "5710";
                activity.handleErrorCode(aMessageCode, activity);

                break;
        }
    }
}
