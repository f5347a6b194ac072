package cn.ixtanix.common.nav;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.page.UIRouterConstants;
import cn.ixtanix.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's router. A page uri (damai://name, app://name or page://name, with query parameters as
 * extras) opens the screen its name resolves to; an http(s) url opens the web page screen.
 * <pre>DMNav.from(context).withExtras(bundle).forResult(1).needLogin().toUri(NavUri.page("userprofile"));</pre>
 * needLogin() sends a signed-out user to the login screen first; once the login screen closes
 * with the user signed in, the page opens.
 */
public class DMNav {
    private static final String TAG = "DMNav";

    /** Called when a uri resolves to no screen or the screen cannot start; true when it handled it. */
    public interface NavExceptionHandler {
        boolean onException(Intent intent, Exception e);
    }

    /** Sees every intent before it starts; false stops the navigation. */
    public interface NavPreprocessor {
        boolean beforeNavTo(Intent intent);
    }

    private static final Map<String, String> sPages = new HashMap<>();
    /** Query parameters that their screens read as int extras (the category screen's categoryId). */
    private static final List<String> INT_PARAMS = Arrays.asList("categoryId");
    private static final List<NavPreprocessor> sStickPreprocessors = new ArrayList<>();
    private static NavExceptionHandler sExceptionHandler;

    /** The navigation waiting for the login screen to close, and where it started from. */
    private static Intent sPendingIntent;
    private static int sPendingRequestCode = -1;
    private static WeakReference<Context> sPendingFrom;
    /** The application whose screens the watcher follows (one per application). */
    private static Application sLoginWatcherApplication;

    static {
        // Page names as the code writes them, to the screens of AppBundle and the others.
        sPages.put("home", AppBundle.MainActivity());
        sPages.put(UIRouterConstants.HomePage, AppBundle.MainActivity());
        sPages.put(UIRouterConstants.MinePage, AppBundle.MineMainActivity());
        sPages.put("login", AppBundle.LoginActivity());
        sPages.put(UIRouterConstants.LoginPage, AppBundle.LoginActivity());
        sPages.put("projectdetail", AppBundle.TradeMainActivity());
        sPages.put("trade/detail", AppBundle.TradeMainActivity());
        sPages.put(UIRouterConstants.ProjectPage, AppBundle.TradeMainActivity());
        sPages.put("webview", AppBundle.H5MainActivity());
        sPages.put(UIRouterConstants.WebPage, AppBundle.H5MainActivity());
        sPages.put("home_search", AppBundle.SearchMainActivity());
        sPages.put("search", AppBundle.SearchMainActivity());
        sPages.put(UIRouterConstants.SearchPage, AppBundle.SearchMainActivity());
        sPages.put("calendar", AppBundle.TypeCalendarActivity());
        sPages.put(UIRouterConstants.CalendarPage, AppBundle.TypeCalendarActivity());
        sPages.put(UIRouterConstants.TopicPage, AppBundle.TopicMainActivity());
        sPages.put(UIRouterConstants.ChannelPage, AppBundle.ChannelMainActivity());
        sPages.put(UIRouterConstants.CategoryPage, AppBundle.CategoryMainActivity());
        sPages.put(UIRouterConstants.OrderPage, AppBundle.OrderActivity());
        sPages.put("order", AppBundle.OrderActivity());
        sPages.put("my_hn_orderdetails", AppBundle.OrderDetailNewActivity());
        sPages.put("mine_collect", AppBundle.MyCollectActivity());
        sPages.put(UIRouterConstants.FavouritePage, AppBundle.MyCollectActivity());
        sPages.put(UIRouterConstants.SubscribePage, AppBundle.SubscribeActivity());
        sPages.put("editaccount", AppBundle.ModifyUserDataActivity());
        sPages.put("modifyavatar", "cn.ixtanix.mine.activity.ModifyAvatarActivity");
        sPages.put("purchase_address_list", AppBundle.AddressListActivity());
        sPages.put(UIRouterConstants.AddressPage, AppBundle.AddressListActivity());
        sPages.put("add_contact", AppBundle.AddContactsActivity());
        sPages.put("home_cityselect", "cn.ixtanix.commonbusiness.city.CityMainActivity");
        sPages.put("addaddress", "cn.ixtanix.commonbusiness.address.ui.DmAddAddressActivity");
        sPages.put("idol_select", "cn.ixtanix.mine.userprofile.IdolSelectActivity");
        sPages.put("purchaser_purchaser_list", "cn.ixtanix.purchase.view.activity.DmPurchaserListActivity");
        sPages.put("purchase", "cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity");
        sPages.put("tb_seat_activity", "cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.TbSeatActivity");
        sPages.put("userprofile", "cn.ixtanix.mine.userprofile.UserProfileActivity");
        sPages.put("relation", "cn.ixtanix.mine.activity.RelationInfoActivity");
        sPages.put("issue", "cn.ixtanix.commonbusiness.photoselect.IssueActivity");
        sPages.put("player", "cn.ixtanix.player.mock.YouKuPlayerTest");
        sPages.put("comment_detail", "cn.ixtanix.comment.ui.CommentDetailActivity");
        sPages.put("discover_content_detail", "cn.ixtanix.discover.ui.activity.FindDetailActivity");
        sPages.put(UIRouterConstants.FindDetailPage, "cn.ixtanix.discover.ui.activity.FindDetailActivity");
        sPages.put(UIRouterConstants.FindPage, "cn.ixtanix.discover.ui.activity.FindMainActivity");
        sPages.put(UIRouterConstants.SportPage, "cn.ixtanix.sport.ui.activity.SportMainActivity");
        sPages.put(UIRouterConstants.MoviePage, "cn.ixtanix.movie.MovieMainActivity");
        sPages.put(UIRouterConstants.WalletPage, "cn.ixtanix.ralberel.WalletMainActivity");
        sPages.put("share_main", "cn.ixtanix.share.ShareEntryActivity");
        sPages.put("message", AppBundle.MessageMainActivity());
        sPages.put("chat_send", "cn.ixtanix.chat.ui.ChatSendActivity");
        sPages.put("chat_personal", "cn.ixtanix.chat.ui.ChatPersonalActivity");
        sPages.put("chat_tribe", "cn.ixtanix.chat.ui.ChatTribeActivity");
        sPages.put("chat_tribe_join", "cn.ixtanix.chat.ui.ChatTribeJoinActivity");
        sPages.put("chat_tribe_notice_detail", "cn.ixtanix.chat.ui.ChatTribeNoticeDetailActivity");
        sPages.put("chat_tribe_user_list", "cn.ixtanix.chat.ui.ChatTribeUserListActivity");
        sPages.put("setting", "cn.ixtanix.activity.SettingActivity");
        sPages.put("realname", "cn.ixtanix.mine.activity.RealNameAuthenticateActivity");
        sPages.put("followed_artist", "cn.ixtanix.mine.activity.RelationInfoActivity");
        sPages.put("ticklet_comment", "cn.ixtanix.ticklet.ui.activity.TickletHistoryListActivity");
        sPages.put("ticklet_list", AppBundle.TickletPerformListActivity());
        sPages.put("home_scan", "cn.ixtanix.zbar.ZbarQcodeActivity");
        sPages.put("coupon", AppBundle.UserCouponsActivity());
        sPages.put("gallery_images", "cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailsMediaGalleryActivity");
        sPages.put("hn_order_invoice_detail", "cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity.HNOrderInvoiceDetailActivity");
        sPages.put("hn_order_create_invoice", "cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity.HnOrderCreateInvoiceActivity");
    }

    private final Context mContext;
    private Bundle mExtras;
    private int mRequestCode = -1;
    private boolean mNeedLogin;
    private boolean mClearTop;

    private DMNav(Context context) {
        mContext = context;
    }

    public static DMNav from(Context context) {
        return new DMNav(context);
    }

    public DMNav withExtras(Bundle extras) {
        if (extras != null) {
            if (mExtras == null) {
                mExtras = new Bundle();
            }
            mExtras.putAll(extras);
        }
        return this;
    }

    public DMNav forResult(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public DMNav needLogin() {
        mNeedLogin = true;
        return this;
    }

    public DMNav clearTop() {
        mClearTop = true;
        return this;
    }

    public static void registerStickPreprocessor(NavPreprocessor preprocessor) {
        sStickPreprocessors.add(preprocessor);
    }

    public static void setExceptionHandler(NavExceptionHandler handler) {
        sExceptionHandler = handler;
    }

    /**
     * The screen class name a uri opens, or null when it names no screen.
     */
    public static String resolve(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return AppBundle.H5MainActivity();
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path) && path.length() > 1) {
            String name = sPages.get(host + path);
            if (name == null) {
                // damai://V1/MinePage: the last path segment names the page
                name = sPages.get(uri.getLastPathSegment());
            }
            if (name != null) {
                return name;
            }
        }
        return sPages.get(host);
    }

    public boolean toUrl(String url) {
        return toUri(url);
    }

    public boolean toUri(NavUri uri) {
        // parsed again from its text, so a host written with its query ("name?id=1") splits up
        return uri != null && toUri(uri.toString());
    }

    public boolean toUri(String uri) {
        return !TextUtils.isEmpty(uri) && toUri(Uri.parse(uri.trim()));
    }

    public boolean toUri(Uri uri) {
        if (uri == null || mContext == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            intent.putExtra("url", uri.toString());
        } else if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                if (INT_PARAMS.contains(key) && value.matches("-?\\d{1,9}")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        if (mExtras != null) {
            intent.putExtras(mExtras);
        }
        String className = resolve(uri);
        if (className == null) {
            return onException(intent, new ActivityNotFoundException("No page for " + uri));
        }
        intent.setClassName(mContext, className);
        if (mClearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        for (NavPreprocessor preprocessor : sStickPreprocessors) {
            if (!preprocessor.beforeNavTo(intent)) {
                return false;
            }
        }
        if (mNeedLogin && TextUtils.isEmpty(SessionHelper.getLoginKey())) {
            return toLogin(intent);
        }
        return start(mContext, intent, mRequestCode);
    }

    private boolean toLogin(Intent target) {
        Intent login = new Intent();
        login.setClassName(mContext, AppBundle.LoginActivity());
        sPendingIntent = target;
        sPendingRequestCode = mRequestCode;
        sPendingFrom = new WeakReference<>(mContext);
        watchLogin();
        return start(mContext, login, -1);
    }

    /**
     * When the login screen closes with the user signed in, the waiting navigation goes on from
     * where it started; signed out, it is dropped.
     */
    private static synchronized void watchLogin() {
        Application application = Globals.getApplication();
        if (sLoginWatcherApplication == application || application == null) {
            return;
        }
        sLoginWatcherApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sPendingIntent == null || !activity.getClass().getName().equals(AppBundle.LoginActivity())
                        || activity.isChangingConfigurations()) {
                    return;
                }
                Intent pending = sPendingIntent;
                Context from = sPendingFrom != null ? sPendingFrom.get() : null;
                sPendingIntent = null;
                sPendingFrom = null;
                if (!TextUtils.isEmpty(SessionHelper.getLoginKey())) {
                    start(from != null ? from : activity.getApplicationContext(), pending, sPendingRequestCode);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private static boolean start(Context context, Intent intent, int requestCode) {
        try {
            if (context instanceof Activity) {
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            return onException(intent, e);
        }
    }

    private static boolean onException(Intent intent, Exception e) {
        LogUtil.e(TAG, "nav failed: " + intent + " " + e.getMessage());
        return sExceptionHandler != null && sExceptionHandler.onException(intent, e);
    }
}
