package cn.ixtanix.launcher.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;

/**
 * 启动页序列: LogoActivity starts it. On the first launch it plays the welcome video
 * (SplashVideoFragment) and, once its start button is tapped, goes on to the introduction pages;
 * on later launches it shows the splash view (or the downloaded welcome picture) for a moment and
 * goes on to the home screen. Meanwhile it loads the server's error tips and the next welcome
 * picture.
 */
public class SplashMainActivity extends AppCompatActivity implements OnSplashFinishedListener {

    /** How long the splash view stays on a later launch, in ms. */
    private static final int SPLASH_DELAY = 2000;

    private final Handler mHandler = new Handler();
    private final Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            onSplashFinished();
        }
    };
    private boolean mFirstLaunch;
    private boolean mFinished;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_splash_main);

        new SplashHelper().loadErrorTipDatas();
        SplashImageLoader.loadWelcomeImageData();

        mFirstLaunch = DamaiShareperfence.getIsFirstLaunchApp();
        if (mFirstLaunch) {
            findViewById(R.id.splash_view).setVisibility(View.GONE);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.splash_video_container, SplashVideoFragment.newInstance())
                        .commitAllowingStateLoss();
            }
        } else {
            // A welcome picture downloaded on an earlier launch covers the splash view.
            Bitmap welcome = SplashImageLoader.getSplashBitmap(this);
            if (welcome != null) {
                ImageView welcomeImage = (ImageView) findViewById(R.id.splash_welcome_image);
                welcomeImage.setImageBitmap(welcome);
                welcomeImage.setVisibility(View.VISIBLE);
            }
            mHandler.postDelayed(mFinishRunnable, SPLASH_DELAY);
        }
    }

    @Override
    public void onSplashFinished() {
        if (mFinished) {
            return;
        }
        mFinished = true;
        Intent intent = new Intent();
        if (mFirstLaunch) {
            DamaiShareperfence.setIsFirstLaunchApp(false);
            intent.setClass(this, SplashIntroductActivity.class);
        } else {
            intent.setClassName(this, AppBundle.MainActivity());
        }
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mFinishRunnable);
        super.onDestroy();
    }
}
