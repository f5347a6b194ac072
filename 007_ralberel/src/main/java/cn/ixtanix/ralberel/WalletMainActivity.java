/*
 * A screenless dispatcher into the wallet: onCreate reads the intent, hands the work to the
 * WalletSdk singleton, then finishes. An intent flagged exit clears local wallet data through the
 * logout path. Otherwise, when a user code is found, the stored login key and the intent's type,
 * position and order id are packed into a NipLoginModel. The SDK's login step then opens either
 * the wallet list or an order detail. The static invoke methods build that intent.
 */
package cn.ixtanix.ralberel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.model.UserData;
import cn.ixtanix.ralberel.model.NipLoginModel;
import cn.ixtanix.app.ActivityManager;

/**
 * desc   : 主要做一些辅助工作
 * 跳到钱包某一列表项
 * 1.从外部跳转钱包到某一项
 * 2.跳转到订单项
 */
public class WalletMainActivity extends Activity {
    /**
     * These fields are filled from the user code, the stored login key and the intent in onCreate,
     * then copied into the login model. They stay empty or 0 when no user is found.
     */
    String userId = "";
    String token = "";
    String optiontype = "";
    int position = 0;
    String orderId = "";

    private static final String TYPE = "type";
    private static final String POSITION = "position";
    private static final String ORDERID = "orderid";

    private DamaiUTKey.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WalletSdk.getInstanceSdk().init(DamaiApplication.getInstance());
        ActivityManager.getSingleInstance().push(this);
        if (getIntent() == null) {
            setResult(RESULT_OK);
            finish();
        } else {
            boolean exit = getIntent().getBooleanExtra("exit", false);
            if (exit) {
                // This is the logout path: the SDK deletes its local database data. The SDK throws
                // when it has no context, which init above supplies.
                WalletSdk.getInstanceSdk().getLogoutResult();
                setResult(RESULT_OK);
                finish();
            } else {
                // Without a signed-in user, nothing is opened and builder stays null, so onResume and
                // onPause pass null to UTHelper.
                UserData userData = DamaiShareperfence.getEntryForShare("user_data_shareprefence"
                        , UserData.class);
                // The sign-in keeps the user code; only the older user centre saved the user here.
                String userCode = userData != null ? userData.usercode + ""
                        : cn.ixtanix.common.app.DamaiShareperfence.getUserCode();
                if (!android.text.TextUtils.isEmpty(userCode)) {
                    userId = userCode;
                    token = DamaiShareperfence.getLoginKey();
                    // These keys match the TYPE, POSITION and ORDERID constants that
                    // invokeActivity writes. The position defaults to 0 when it is absent.
                    optiontype = getIntent().getStringExtra("type");
                    position = getIntent().getIntExtra("position", 0);
                    orderId = getIntent().getStringExtra("orderid");
                    NipLoginModel model = new NipLoginModel();
                    model.setOptionType(optiontype);
                    model.setToken(token);
                    model.setUserId(userId);
                    model.setOptionTypePosition(position);
                    model.setOrderId(orderId);
                    // The SDK rejects an empty user id or token with a toast, and clears local
                    // data when a different user signs in. It then opens the list or order screen
                    // according to the type.
                    WalletSdk.getInstanceSdk().getLoginResult(model);

                    builder = DamaiUTKeyBuilder.getInstance().getMyWalletMapBuild();
                }
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UTHelper.getInstance().onActivityResume(this, builder);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UTHelper.getInstance().onActivityPause(this, builder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getSingleInstance().remove(this);
    }

    private static void invokeActivity(Context context, String type, int position, String orderId) {
        Intent intent = new Intent(context, WalletMainActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(POSITION, position);
        // A null order id is stored as an empty string, so intents built here always carry a
        // non-null orderid extra.
        intent.putExtra(ORDERID, orderId == null ? "" : orderId);
        context.startActivity(intent);
    }

    public static void invokeWalletActivity(Context context, int position) {
        // Type "2" makes the SDK open IndexActivity at this position and clear its stored order
        // id.
        invokeActivity(context, "2", position, "");
    }

    public static void invokeWalletOrderActivity(Context context, String orderId) {
        // Type "1" makes the SDK store this order id and open its detail screen; the position is
        // ignored on that path.
        invokeActivity(context, "1", 0, orderId);
    }
}
