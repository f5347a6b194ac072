/*
 * Base activity that reports page enter and leave to a page tracker and switches a config center
 * between foreground and background as the activity resumes and pauses. Subclasses open other
 * pages by passing a host string, which is joined with the class's fixed SCHEME into a navigation
 * URI, then pick one of three transition animations through goToPageAnimation. Back presses are
 * first reported to the user-track singleton, and an exception from the default back handling is
 * logged rather than thrown. getPageName and getPageSpmCnt return null here, so subclasses supply
 * the tracking identifiers.
 */
package cn.ixtanix.common.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.ixtanix.R;
import cn.ixtanix.common.OrangeConfigCenter;
import cn.ixtanix.usertrack.DaMaiUserTrack;
import cn.ixtanix.common.user.usertrack.track.ActivityPageTracker;
import cn.ixtanix.common.user.usertrack.track.PageTracker;
import cn.ixtanix.common.user.usertrack.track.TrackParams;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;

public class BaseActivity extends Activity implements TrackParams {
    /**
     * Choices for goToPageAnimation: none turns the transition off, while guide and fade each
     * select a pair of animation resources.
     */
    public enum Anim {
        none, guide, fade
    }

    private final String SCHEME = "damai";
    /**
     * One tracker per activity, so the enter call in onResume and the leave call in onPause land
     * on the same instance.
     */
    private PageTracker mPageTracker = new ActivityPageTracker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPageTracker.trackPageEnter(this);
        OrangeConfigCenter.getInstance().enterForeground();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPageTracker.trackPageLeave(this);
        OrangeConfigCenter.getInstance().enterBackground();
    }

    @Override
    public void finish() {
        // A call made while the activity is already finishing is skipped, so finish reaches the
        // framework at most once.
        if (!isFinishing()) {
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 点击返回按钮时销毁当前页面
        DaMaiUserTrack.getInstance().onBackPressed();
        // Any exception from the default back handling is logged and swallowed, so a back press
        // cannot crash the page.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            Log.w("StackTrace", e);
        } catch (Exception e) {
            Log.w("StackTracew", e);
        }
    }

    /**
     * 打开页面
     *
     * @param params 页面的host
     */
    public void openPage(String params, Bundle extras, Anim anim) {
        // A null or empty host does nothing, not even the animation; host "ticketlist" becomes a
        // URI with SCHEME as scheme and "ticketlist" as host.
        if (!TextUtils.isEmpty(params)) {
            DMNav.from(this).withExtras(extras).toUri(NavUri.scheme(SCHEME).host(params));
            // Runs right after navigation starts, because overridePendingTransition applies to the
            // transition just started.
            goToPageAnimation(anim);
        }
    }

    /**
     * 跳转添加页面返回结果
     */
    public void openPageForResult(String params, Bundle extras, int requestCode, Anim anim) {
        if (!TextUtils.isEmpty(params)) {
            // Same flow as openPage, with the navigation marked for a result under requestCode.
            DMNav.from(this).withExtras(extras).forResult(requestCode).toUri(NavUri.scheme(SCHEME).host(params));
            goToPageAnimation(anim);
        }
    }

    private void registerReceiver() {

    }

    private void unregisterReceiver() {

    }

    private void initIntent(Intent intent) {
        Uri data = intent.getData();

        if (data == null) {
            return;
        }
        String scheme = data.getScheme();
        if (SCHEME.equals(scheme)) {
            String url = intent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }

            String host = data.getHost();
            if ("webview".equals(host) || "act_webview".equals(host)) {

                if (url != null) {
                }
            }

        }
    }

    @Override
    public String getPageName() {
        // Null by default; subclasses override this to name the page for tracking.
        return null;
    }

    @Override
    public String getPageSpmCnt() {
        return null;
    }


    /**
     * A null anim matches no branch and keeps the default transition; each resource pair is passed
     * as the enter animation, then the exit animation.
     */
    public void goToPageAnimation(Anim anim) {
        // 页面跳转动画切换
        if (anim == Anim.none) {
            Activity activity = (Activity) this;
            activity.overridePendingTransition(0, 0);
        } else if (anim == Anim.guide) {
            Activity activity = (Activity) this;
            activity.overridePendingTransition(R.anim.slide_out_left,
                    R.anim.slide_in_right);
        } else if (anim == Anim.fade) {
            Activity activity = (Activity) this;
            activity.overridePendingTransition(R.anim.slide_fade,
                    R.anim.slide_hold);
        }
    }

}
