/*
 * Launch entry that picks a theme from the stored first-launch flag, then at once starts
 * SplashMainActivity and finishes itself. It never sets content of its own.
 */
package cn.ixtanix.launcher.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import cn.ixtanix.R;
import cn.ixtanix.app.DamaiShareperfence;

/**
 * 启动页
 */
public class LogoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is set on the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean isFirstLauncher=DamaiShareperfence.getIsFirstLaunchApp();
        //动态修改app 的theme style
        if (isFirstLauncher) {
            setTheme(R.style.AppTheme_translucent);//用户第一次启动app
        } else {
            setTheme(R.style.SplashTheme);//非第一次启动
        }

        // 启动启动页序列
        Intent intent = new Intent(this, SplashMainActivity.class);
        startActivity(intent);
        finish();
        // Called right after finish with zeros so the switch shows no enter or exit animation.
        overridePendingTransition(0, 0);

    }
}
