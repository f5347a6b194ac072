/*
 * Process-wide entry point of the wallet: a lazily created singleton backed by static context,
 * database and session fields. init must run before login or logout, because both paths throw when
 * no context is set. Login checks the user id and token, wipes local data when a different user
 * signs in, and saves the token. It then starts a self-renewing 60-second ticket sync and opens
 * the wallet list or an order detail, chosen by option type. Logout deletes the local data.
 */
package cn.ixtanix.ralberel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import cn.ixtanix.ralberel.activity.IndexActivity;
import cn.ixtanix.ralberel.activity.TWDetailActivity;
import cn.ixtanix.ralberel.controller.MainDataContraller;
import cn.ixtanix.ralberel.db.MainDBManager;
import cn.ixtanix.ralberel.impl.ILogin;
import cn.ixtanix.ralberel.impl.ILogout;
import cn.ixtanix.ralberel.model.NipLoginModel;
import cn.ixtanix.ralberel.utils.PreferencesUtils;
import cn.ixtanix.ralberel.utils.StringUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * desc   : 入口类
 */
public class WalletSdk {

    public static DbManager db;
    public static Context mContext;
    private static WalletSdk walletSdk;
    public static String userId = "";
    public static String orderId = "";
    public static long compairTime = 0;
    public static TicketCountTime downTime = null;

    public static int optionType = 2;

    private WalletSdk() {
    }

    public static WalletSdk getInstanceSdk() {
        if (walletSdk == null) {
            synchronized (WalletSdk.class) {
                if (walletSdk == null) {
                    walletSdk = new WalletSdk();
                }
            }
        }
        return walletSdk;
    }

    /**
     * Only the first call takes effect, and later calls with other contexts are ignored. The
     * argument must be an Application, because of the cast.
     */
    public void init(Context context) {
        if (mContext == null) {
            x.Ext.init((Application) context);
            this.mContext = context;
            this.db = getInstanceDbUtils(context);
        }
    }

    public static synchronized DbManager getInstanceDbUtils(Context context) {
        db = MainDBManager.getInstance().getDb(context);
        return db;
    }


    ILogin mLogin = new ILogin() {
        @Override
        public void getLoginResult(NipLoginModel model) {
            if (mContext == null) {
                throw new IllegalArgumentException("请初始化WalletSdk!");
            }
            if (StringUtils.isEmpty(model.getUserId())) {
                ToastUtils.showToast(mContext, "useId不能为空");
            } else if (StringUtils.isEmpty(model.getToken())) {
                ToastUtils.showToast(mContext, "token不能为空");
            } else {
                // The first user id seen is simply saved. A changed id clears the local database
                // before the new id is stored, so tickets from the previous user are dropped.
                if (StringUtils.isEmpty(PreferencesUtils.getString(mContext, "userId", ""))) {
                    PreferencesUtils.writeString(mContext, "userId", model.getUserId());
                } else {
                    if (!PreferencesUtils.getString(mContext, "userId", "").equals(model.getUserId())) {
                        MainDBManager.getInstance().deleteData(mContext);
                        PreferencesUtils.writeString(mContext, "userId", model.getUserId());
                    }
                }
                PreferencesUtils.writeString(mContext, "merchant_token", model.getToken());
                // A non-numeric option type such as "abc" falls back to 2. The raw string still
                // drives the branch below, so that input shows the error toast rather than opening
                // the list.
                try {
                    optionType = Integer.valueOf(model.getOptionType());
                } catch (Exception e) {
                    optionType = 2;
                }
                // The periodic ticket sync starts before any screen opens, even when the option
                // type turns out to be invalid.
                synchTicketModel();
                if (StringUtils.isEmpty(model.getOptionType())) {
                    ToastUtils.showToast(mContext, "optionType参数错误！");
                } else if (model.getOptionType().equals("2")) {
                    Intent intent = new Intent(mContext, IndexActivity.class);
                    intent.putExtra("position", model.getOptionTypePosition());
                    // NEW_TASK is required because mContext is the application context, not an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    // List mode clears orderId, so no earlier order stays in the shared static
                    // field.
                    orderId = null;
                } else if (model.getOptionType().equals("1")) {
                    orderId = model.getOrderId();
                    TWDetailActivity.invokeActivity(mContext, orderId);
                } else {
                    ToastUtils.showToast(mContext, "optionType参数错误！");
                }
            }
        }
    };

    ILogout mLogout = new ILogout() {
        @Override
        public void getLogoutResult() {
            if (mContext == null) {
                throw new IllegalArgumentException("请初始化WalletSdk！");
            }
            MainDBManager.getInstance().deleteData(mContext);
        }
    };

    public void getLoginResult(NipLoginModel model) {
        mLogin.getLoginResult(model);
    }

    public void getLogoutResult() {
        mLogout.getLogoutResult();
    }

    public void synchTicketModel() {
        // The timer runs 60000 ms in total with 1000 ms ticks. Only onFinish does any work, so
        // this acts as a one-minute delay.
        downTime = new TicketCountTime(60000, 1000);
        downTime.start();
    }

    public static class TicketCountTime extends CountDownTimer {
        public TicketCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // The timer reloads tickets, then replaces itself with a fresh 60-second timer, so the
            // sync repeats every minute until onDestroy cancels it.
            MainDataContraller.loadTicketsUpdataId(mContext, null);
            if (downTime != null) {
                downTime.cancel();
                downTime = null;
            }
            downTime = new TicketCountTime(60000, 1000);
            downTime.start();
        }
    }

    /**
     * This stops the repeating sync; without it, the timer keeps restarting itself from onFinish.
     */
    public void onDestroy() {
        if (downTime != null) {
            downTime.cancel();
            downTime = null;
        }
    }


    public static String taobaoChang = "8957540";
    public static int taobaoYear = 2017;
    public static int taobaoMonth = 7;
    public static int taobaoDaylitter = 10;
    public static int taobaoDayBig = 12;
}
