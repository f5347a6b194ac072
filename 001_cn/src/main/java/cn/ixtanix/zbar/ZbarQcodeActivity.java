package cn.ixtanix.zbar;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.ixtanix.R;
import cn.ixtanix.activity.BaseActivity;

/**
 * 扫一扫: 相机预览上的扫描框 (ViewfinderView 读 mActivity 定位扫描框). The camera and the zbar decoder
 * are a device and its native library that this build does not have, so no frame is decoded here.
 */
public class ZbarQcodeActivity extends BaseActivity {

    public static Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setView(R.layout.zbar_qcode_activity, LAYOUT_TYPE_HEADER);
        setTitle("扫一扫");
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
