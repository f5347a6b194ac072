/*
 * Base activity for the city picker that ties two app-wide services to its lifecycle. In onCreate
 * it sets itself as the screenshot detector's listener; a feedback click there closes the floating
 * activity and opens the feedback_list page. On resume and pause it passes the UT key builder to
 * UTHelper, if one was set, and turns the detector's background pause off and on again. Exceptions
 * from these calls are swallowed.
 */
package cn.ixtanix.category.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.screenshot.ScreenShotBean;
import cn.ixtanix.commonbusiness.screenshot.ScreenShotDetector;

public class CategoryCityBaseActivity extends FragmentActivity {


    private ScreenShotDetector.IScreenShotDetectorListener mScreenShotListener = new ScreenShotDetector.IScreenShotDetectorListener() {
        @Override
        public void onDetected(String path, Activity topActivity) {
        }

        @Override
        public void onFeedbackClick(ScreenShotBean screenShotBean, Activity floatActivity) {
            //对悬浮窗点击后的处理逻辑
            floatActivity.finish();
            Bundle extras = new Bundle();
            // A null bean still opens the feedback page, just without screenshot_info.
            if (null != screenShotBean) {
                extras.putSerializable("screenshot_info", screenShotBean);
            }
            DMNav.from(CategoryCityBaseActivity.this).withExtras(extras).toUri(NavUri.page("feedback_list"));
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ScreenShotDetector.getInstance().setScreenShotDetectorListener(mScreenShotListener);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if(builder != null) {
                UTHelper.getInstance().onActivityResume(this, builder);
            }
            ScreenShotDetector.getInstance().setPauseDetectWhenAppBackground(false);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if(builder != null) {
                UTHelper.getInstance().onActivityPause(this, builder);
            }
            ScreenShotDetector.getInstance().setPauseDetectWhenAppBackground(true);
        } catch (Exception e) {

        }
    }

    private DamaiUTKey.Builder builder;

    /**
     * Must be set before onResume for the page to be reported. CategoryCityActivity sets it in
     * onCreate.
     */
    public void setDamaiUTKey(DamaiUTKey.Builder builder) {
        this.builder = builder;
    }

}
