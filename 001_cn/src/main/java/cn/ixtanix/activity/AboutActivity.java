package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.AppConfig;

/**
 * 关于: 应用名和版本号.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.about_activity, LAYOUT_TYPE_HEADER);
        setTitle("关于");
        ((TextView) findViewById(R.id.tv_about_version)).setText(
                getString(R.string.app_name) + " " + AppConfig.getVersion());
    }

    @Override
    public void dealHeaderClick(int type) {
        if (type == HEADER_LEFT) {
            finish();
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }
}
