package cn.ixtanix.pay;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.activity.AddAllCardActivity;
import cn.com.lordavo.plugin.unionpay.activity.LoadingActivity;
import cn.com.lordavo.plugin.unionpay.activity.MerchantLoginActivity;
import cn.com.lordavo.plugin.unionpay.activity.PayTypeSwitchActivity;
import cn.com.lordavo.plugin.unionpay.activity.QuickPayInfoActivity;
import cn.com.lordavo.plugin.unionpay.activity.UserChangePhoneActivity;
import cn.com.lordavo.plugin.unionpay.activity.UserIdLoginActivity;
import cn.com.lordavo.plugin.unionpay.activity.UserInfoActivity;
import cn.com.lordavo.plugin.unionpay.activity.VerifyBankCardActivity;
import cn.com.lordavo.plugin.unionpay.decoder.CardInfoDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.PayInitDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.PaymentOrderDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.PluginConfigDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.RegisterDecoder;
import cn.com.lordavo.plugin.unionpay.entity.BatchEntity;
import cn.com.lordavo.plugin.unionpay.entity.CardBindEntity;
import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.entity.CustomerInfoEntity;
import cn.com.lordavo.plugin.unionpay.entity.TransactionDetailEntity;
import cn.com.lordavo.plugin.unionpay.system.ConfigCrypto;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.PluginInitEngine;
import cn.com.lordavo.plugin.unionpay.system.PluginPrefs;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;
import cn.com.lordavo.plugin.unionpay.xml.PayOrderXmlBuilder;
import cn.com.lordavo.plugin.unionpay.xml.PluginInitXml;
import cn.com.lordavo.plugin.unionpay.xml.UserRequestXml;
import cn.ixtanix.R;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.backend.UnionPayApis;
import cn.ixtanix.common.Globals;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.OrderConfirmChooseSeatActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Union pay: the order page hands the order to the plugin (cn.com.lordavo), which pays through the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class UnionPayTest {

    @Test
    public void theOrderPagesUnionPayOpensThePluginWhosePayEndsUnpaidWithTheOrderWaiting() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        // one seat of show 101's Beijing session, as the seat page hands it on
        Intent seat = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmChooseSeatActivity.class);
        seat.putExtra("cityid", 852);
        seat.putExtra("performId", 10101L);
        seat.putExtra("seat_ids", "11101002");
        OrderConfirmChooseSeatActivity confirm = Robolectric.buildActivity(OrderConfirmChooseSeatActivity.class, seat).setup().get();
        ViewGroup payMethods = confirm.findViewById(R.id.llPayMethod);
        waitFor(() -> payMethods.getChildCount() == 3);
        payMethods.getChildAt(2).performClick(); // 银联支付
        ((TextView) confirm.findViewById(R.id.electronic_name)).setText("演出迷");
        ((TextView) confirm.findViewById(R.id.electronic_phone)).setText("13800000000");
        ((CheckBox) confirm.findViewById(R.id.checkbox_ty)).setChecked(true);
        confirm.findViewById(R.id.btnOrderConfirmSubmit).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(UnionPayActivity.class.getName(), pay.getComponent().getClassName());
        // kept with union pay's pay group, as the order page's orders are
        assertEquals(5, payAndLeave(pay).getIntValue("payMethod"));
    }

    /**
     * Union pay's page for the order the intent names hands it to the plugin, whose pay screen shows
     * the order's amount; the buyer leaves it and the order page hears unpaid. Returns the order.
     */
    public static JSONObject payAndLeave(Intent pay) throws Exception {
        UnionPayActivity unionPay = Robolectric.buildActivity(UnionPayActivity.class, pay).setup().get();
        Intent plugin = shadowOf(unionPay).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), plugin.getComponent().getClassName());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, plugin).setup().get();
        // init with the gateway (which hands the plugin its config), then the order check
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(PayTypeSwitchActivity.class.getName(), next.getComponent().getClassName());
        PayTypeSwitchActivity payType = Robolectric.buildActivity(PayTypeSwitchActivity.class, next).setup().get();
        TextView amount = payType.findViewById(payType.getResources().getIdentifier("paytypeswitch_amount_tv", "id", payType.getPackageName()));
        JSONObject order = BackendServer.store().find("orders", "orderId", Long.parseLong(pay.getStringExtra("orderid")));
        assertEquals(order.getDoubleValue("totalAmount"), Double.parseDouble(amount.getText().toString().replace("元", "")), 0.001);

        // the buyer leaves the pay: the plugin answers the order page unpaid
        payType.findViewById(payType.getResources().getIdentifier("allpage_left_btn", "id", payType.getPackageName())).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payType.isFinishing());
        shadowOf(loading).receiveResult(next, shadowOf(payType).getResultCode(), shadowOf(payType).getResultIntent());
        assertTrue(loading.isFinishing());
        shadowOf(unionPay).receiveResult(plugin, shadowOf(loading).getResultCode(), shadowOf(loading).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unionPay).getResultCode());
        assertEquals("订单" + order.get("orderId") + "未支付，可在我的订单中继续支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.store().find("orders", "orderId", order.get("orderId")).getIntValue("orderStatus"));
        return order;
    }

    @Test
    public void launchOrderUserAndTrustIdReachTheLoginRequest() {
        CustomerInfoEntity order = new PaymentOrderDecoder().decode(
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><upomp application=\"LanchPay.Req\">"
                        + "<merchantId>898000000000001</merchantId><merchantOrderId>ORD-7</merchantOrderId>"
                        + "<userId>u1</userId><loginName>buyer</loginName><trustId>t9</trustId></upomp>");
        assertEquals("u1", order.getAddress());
        assertEquals("buyer", order.getZipCode());
        Configure.mLanchPayOrderEntity = order;
        String xml = UserRequestXml.buildUserLoginXml(order.getZipCode(), "pw", "");
        assertTrue(xml, xml.contains("<loginName>buyer</loginName>"));
        assertTrue(xml, xml.contains("<misc>{trustId=t9}</misc>"));
    }

    @Test
    public void requestsCarryTheOrderAndTheGatewaysAnswersFillTheEntities() {
        PluginInitEngine.configureEnvironment(0, 0, 0);
        Configure.pluginSerialNo = "sn-1";
        String init = PluginInitXml.buildPluginInitXml("", "802110048990001");
        assertTrue(init, init.contains("application=\"PluginInit.Req\"") && init.contains("pluginSerialNo=\"sn-1\""));
        assertTrue(init, init.contains("<configVersion></configVersion>") && init.contains("<merchantId>802110048990001</merchantId>"));
        CardBindEntity initAnswer = new PluginConfigDecoder().decode("<upomp application=\"PluginInit.Rsp\"><configVersion>1</configVersion>"
                + "<pluginSerialNo>sn-2</pluginSerialNo><sessionID>s-9</sessionID><respCode>0000</respCode></upomp>");
        assertEquals("1", initAnswer.getExpiry());
        assertEquals("sn-2", initAnswer.getCardType());
        assertEquals("s-9", initAnswer.getCardHolder());
        assertEquals("0000", initAnswer.getRespCode());

        TransactionDetailEntity check = new TransactionDetailEntity();
        check.setTransCode("802110048990001");
        check.setTransDate("6500001");
        String xml = PayOrderXmlBuilder.buildCheckOrderXml(check);
        assertTrue(xml, xml.contains("<merchantId>802110048990001</merchantId><merchantOrderId>6500001</merchantOrderId><merchantOrderTime></merchantOrderTime>"));
        TransactionDetailEntity answer = new PayInitDecoder().parse("<upomp application=\"CheckOrder.Rsp\"><merchantName>票务</merchantName>"
                + "<merchantOrderAmt>337000</merchantOrderAmt><respCode>0000</respCode></upomp>");
        assertEquals("票务", answer.getTransDate());
        assertEquals("3370.00", StringUtil2.formatAmount(answer.getTransAmount()));
        assertEquals(null, new PayInitDecoder().parse("<upomp><respCode>0000"));
    }

    @Test
    public void cardAndPhoneNumbersAreChecked() {
        assertTrue(StringUtil2.isCardNumber("6222020200112233446"));
        assertFalse(StringUtil2.isCardNumber("6222020200112233445")); // check digit off
        assertFalse(StringUtil2.isCardNumber("622202020011"));
        assertFalse(StringUtil2.isCardNumber("62220202001122334a5"));
        assertEquals("6222***********3446", StringUtil2.formatPan("6222020200112233446"));
        assertTrue(StringUtil2.isPhoneNumber("13800000000"));
        assertFalse(StringUtil2.isPhoneNumber("23800000000"));
        assertEquals("138****0000", StringUtil2.maskPhoneNumber("13800000000"));
    }

    @Test
    public void preferencesKeepTheirValuesEncryptedAndTheShippedConfigStaysClosed() {
        PluginPrefs prefs = new PluginPrefs(RuntimeEnvironment.getApplication());
        prefs.setPluginSerialNo("sn-42");
        prefs.setLoginName("buyer");
        prefs.appendCardNumber("622202******3445");
        assertEquals("sn-42", prefs.getPluginSerialNo());
        assertEquals("buyer", prefs.getLoginName());
        String stored = prefs.getCardNumber();
        assertFalse(stored, stored.contains("3445"));
        assertEquals("622202******3445", ConfigCrypto.decrypt(stored.substring(1)));
        assertEquals("", ConfigCrypto.decrypt(ConfigCrypto.encrypt("x").replace('|', '#')));
        PluginInitEngine.configureEnvironment(0, 0, 0);
        assertEquals("", ConfigCrypto.decrypt(Configure.mConfigureStr));
        assertNotEquals("", Configure.mConfigureStr);
    }

    @Test
    public void theCardScreenRestoredInANewProcessTakesBackTheSerialNumberAndLoginNameItsRequestCarries() {
        PluginPrefs prefs = new PluginPrefs(RuntimeEnvironment.getApplication());
        prefs.setPluginSerialNo("sn-7");
        prefs.setLoginName("buyer");
        Configure.pluginSerialNo = "";
        Configure.mLoginName = "";
        CardInfoEntity card = new CardInfoEntity();
        card.setPan("6222020200112233446");
        card.setPanBank("工商银行");
        card.setPanType("01");
        Bundle saved = new Bundle();
        saved.putSerializable("bank_info_data", card);
        saved.putString("phone_number_data", "13800000000");
        Robolectric.buildActivity(AddAllCardActivity.class).create(saved).start().resume();
        assertEquals("sn-7", Configure.pluginSerialNo);
        assertEquals("buyer", Configure.mLoginName);
    }

    @Test
    public void aReloginAnswerToTheLoginCaptchaGivesBackItsRetryButton() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        PluginInitEngine.configureEnvironment(0, 0, 0);
        BackendServer.rest("/", r -> "HTTPSTATE_RELOGIN_MOBILE");
        Configure.isLoginValiteCodeShow = true;
        ActivityController<UserIdLoginActivity> login = Robolectric.buildActivity(UserIdLoginActivity.class).setup();
        try {
            UserIdLoginActivity screen = login.get();
            View retry = screen.findViewById(screen.getResources().getIdentifier("login_getcode_prompt_btn", "id", screen.getPackageName()));
            waitFor(() -> retry.getVisibility() == View.VISIBLE);
        } finally {
            Configure.isLoginValiteCodeShow = false;
            login.destroy();
            new UnionPayApis().register();
        }
    }

    @Test
    public void aSessionTimeoutOnTheSignOnScreenOpenedBeforeTheOrderCheckEndsThePluginWithItsResult() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        PluginInitEngine.configureEnvironment(0, 0, 0);
        BackendServer.rest("/", r -> "HTTPSTATE_SESSION_TIMEOUT");
        Configure.isLoginValiteCodeShow = true;
        Configure.orderInfoEntity = null; // sign-on comes before the order is checked
        ActivityController<MerchantLoginActivity> login = Robolectric.buildActivity(MerchantLoginActivity.class).setup();
        try {
            MerchantLoginActivity screen = login.get();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
            assertEquals(514, shadowOf(screen).getResultCode());
            String xml = shadowOf(screen).getResultIntent().getStringExtra("xml");
            assertTrue(xml, xml.contains("<respCode>3022</respCode>"));
        } finally {
            Configure.isLoginValiteCodeShow = false;
            login.destroy();
            new UnionPayApis().register();
        }
    }

    @Test
    public void theQuickPayScreenRestoredInANewProcessShowsItsCardAndThePreAuthLabel() {
        CardInfoEntity card = new CardInfoEntity();
        card.setPan("6222020200112233446");
        card.setPanBank("工商银行");
        card.setPanType("01");
        card.setMobileNumber("13800000000");
        card.setIsDefault("1");
        BatchEntity cards = new BatchEntity();
        cards.setItems(new ArrayList<>(java.util.Collections.singletonList(card)));
        Configure.PaymentType = 1;
        Configure.mLoginName = "buyer";
        Configure.mCardListEntity = cards;
        Bundle saved = new Bundle();
        Robolectric.buildActivity(QuickPayInfoActivity.class).create(new Bundle()).start().resume()
                .pause().saveInstanceState(saved).stop().destroy();
        Configure.mLoginName = null; // a new process
        Configure.mCardListEntity = null;
        Configure.mCardInfoEntity = null;
        ActivityController<QuickPayInfoActivity> pay = Robolectric.buildActivity(QuickPayInfoActivity.class).create(saved).start().resume();
        try {
            QuickPayInfoActivity screen = pay.get();
            String pkg = screen.getPackageName();
            TextView cardText = screen.findViewById(screen.getResources().getIdentifier("quickpay_bankcardmsg_tv", "id", pkg));
            assertTrue(cardText.getText().toString(), cardText.getText().toString().startsWith("工商银行"));
            TextView affirm = screen.findViewById(screen.getResources().getIdentifier("quickpay_affirmpay_btn", "id", pkg));
            assertEquals("确认预授权", affirm.getText().toString());
        } finally {
            pay.destroy();
            Configure.PaymentType = 0;
            Configure.mLoginName = null;
            Configure.mCardListEntity = null;
            Configure.mCardInfoEntity = null;
        }
    }

    @Test
    public void theCreditCardsExpiryDateOpensItsPicker() {
        CardInfoEntity card = new CardInfoEntity();
        card.setPan("6222020200112233446");
        card.setPanBank("工商银行");
        card.setPanType("00");
        card.setMobileNumber("13800000000");
        Configure.mCardInfoEntity = card;
        ActivityController<VerifyBankCardActivity> verify = Robolectric.buildActivity(VerifyBankCardActivity.class).setup();
        try {
            VerifyBankCardActivity screen = verify.get();
            screen.findViewById(screen.getResources().getIdentifier("verify_valid_tv", "id", screen.getPackageName())).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            verify.destroy();
            Configure.mCardInfoEntity = null;
        }
    }

    @Test
    public void theLoginAndCardAnswersKeepThePhoneNumberApartFromThePasswordAndTheLoginName() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        PluginInitEngine.configureEnvironment(0, 0, 0);
        // the gateway's login answer, decoded as LoginHandler keeps it
        Configure.loginUserEntity = new RegisterDecoder().decode("<upomp application=\"UserLogin.Rsp\"><loginName>buyer</loginName>"
                + "<password>pw-123</password><mobileNumber>13800000000</mobileNumber><respCode>0000</respCode></upomp>");
        Configure.mLoginName = "buyer";
        String[] sent = new String[1];
        BackendServer.rest("/", r -> {
            sent[0] = r.body;
            return "<upomp application=\"UpdateMobileNumber.Rsp\"><respCode>9999</respCode><respDesc>暂不支持该业务</respDesc></upomp>";
        });
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        ActivityController<UserChangePhoneActivity> change = Robolectric.buildActivity(UserChangePhoneActivity.class).setup();
        try {
            UserInfoActivity infoScreen = info.get();
            TextView phone = infoScreen.findViewById(infoScreen.getResources().getIdentifier("userinfo_phonenumber_tv", "id", infoScreen.getPackageName()));
            assertEquals("138****0000", phone.getText().toString());
            // a new number goes out with the stored number and password
            UserChangePhoneActivity screen = change.get();
            String pkg = screen.getPackageName();
            ((TextView) screen.findViewById(screen.getResources().getIdentifier("changephone_newphone_edt", "id", pkg))).setText("13900000000");
            ((TextView) screen.findViewById(screen.getResources().getIdentifier("changephone_confirm_mac_edt", "id", pkg))).setText("123456");
            screen.findViewById(screen.getResources().getIdentifier("changephone_confirm_btn", "id", pkg)).performClick();
            waitFor(() -> sent[0] != null);
            assertTrue(sent[0], sent[0].contains("<password>pw-123</password><mobileNumber>13800000000</mobileNumber>"));
        } finally {
            change.destroy();
            info.destroy();
            Configure.loginUserEntity = null;
            Configure.mLoginName = null;
            new UnionPayApis().register();
        }
        // the card bind answer, as AddAllCardMessageHandler decodes it
        CardInfoEntity card = new CardInfoDecoder().parse("<upomp application=\"PanBankBind.Rsp\"><loginName>buyer</loginName>"
                + "<mobileNumber>13800000000</mobileNumber><respCode>0000</respCode></upomp>");
        assertEquals("13800000000", card.getMobileNumber());
        assertEquals("buyer", card.getLoginName());
    }
}
