package cn.ixtanix.commonbusiness.screenshot;

import android.app.Activity;
import android.app.Application;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import cn.ixtanix.common.Globals;

import java.lang.ref.WeakReference;

/**
 * Watches the phone's pictures for a new screenshot while the app is in front and hands its path,
 * with the screen in front, to the listener of the current screen.
 */
public class ScreenShotDetector {

    public interface IScreenShotDetectorListener {
        void onDetected(String path, Activity topActivity);

        void onFeedbackClick(ScreenShotBean screenShotBean, Activity floatActivity);
    }

    private static ScreenShotDetector sInstance;

    private IScreenShotDetectorListener mListener;
    private boolean mPaused;
    private boolean mWatching;
    private String mLastPath;
    private WeakReference<Activity> mTopActivity = new WeakReference<>(null);

    public static synchronized ScreenShotDetector getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenShotDetector();
        }
        return sInstance;
    }

    public void setScreenShotDetectorListener(IScreenShotDetectorListener listener) {
        mListener = listener;
        startWatching();
    }

    /** While paused (the app in the background) new pictures are not reported. */
    public void setPauseDetectWhenAppBackground(boolean pause) {
        mPaused = pause;
    }

    private void startWatching() {
        Application app = Globals.getApplication();
        if (mWatching || app == null) {
            return;
        }
        mWatching = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                mTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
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

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        app.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        checkLatestPicture();
                    }
                });
    }

    /** The newest picture, if it is a screenshot not reported yet. */
    void checkLatestPicture() {
        Application app = Globals.getApplication();
        if (mPaused || mListener == null || app == null) {
            return;
        }
        Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && path.toLowerCase().contains("screenshot") && !path.equals(mLastPath)) {
                    mLastPath = path;
                    mListener.onDetected(path, mTopActivity.get());
                }
            }
        } finally {
            cursor.close();
        }
    }
}
