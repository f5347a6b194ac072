package cn.ixtanix.commonbusiness.coupondialog;

import android.content.Context;

import cn.ixtanix.message.MessageBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon (red packet) dialog of the tab pages, one for the app. A page binds or registers its
 * message bus, resumes the manager while it is visible and pauses it when hidden, and asks to show
 * the dialog for its page ("home", "my"). No request in the app feeds it coupons, so it keeps only
 * the state its pages set: which buses are bound, whether a page is showing, which page asked last,
 * the signed-in state, and whether the coupons are to be fetched again.
 */
public class CouponDialogManager {

    private static CouponDialogManager sInstance;

    private final Context mContext;
    private final List<MessageBus> mBuses = new ArrayList<>();
    private boolean mResumed;
    private boolean mNeedRefresh;
    private boolean mLogin;
    private String mPage;

    private CouponDialogManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CouponDialogManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CouponDialogManager(context);
        }
        return sInstance;
    }

    /** The bus of the page that hosts the dialog; a page binds once, again after it is rebuilt. */
    public void bindMessage(MessageBus bus) {
        register(bus);
    }

    public void register(MessageBus bus) {
        if (bus != null && !mBuses.contains(bus)) {
            mBuses.add(bus);
        }
    }

    public void resume() {
        mResumed = true;
    }

    public void pause() {
        mResumed = false;
    }

    /** The dialog is asked for on a page only while a page is resumed. */
    public void show(String page) {
        if (!mResumed) {
            return;
        }
        mPage = page;
    }

    public void setNeedRefresh(boolean needRefresh) {
        mNeedRefresh = needRefresh;
    }

    public void onLogin() {
        mLogin = true;
    }

    /** A signed-out user has no coupons to fetch. */
    public void onLogout() {
        mLogin = false;
        mNeedRefresh = false;
    }
}
