package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.ixtanix.share.ShareManager;

/**
 * The share screen that the older screens open with their share extras (title, message, imageurl,
 * producturl, fromWhere, sinaSharePath): it shows ShareManager's share panel over its own root.
 */
public class ShareActivity extends BaseActivity {

    private FrameLayout mRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = new FrameLayout(this);
        setContentView(mRoot);
        // The panel is a popup window, so it is shown once the root is attached.
        mRoot.post(new Runnable() {
            @Override
            public void run() {
                ShareManager.getInstance().init(ShareActivity.this, getIntent().getExtras(), mRoot);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareManager.getInstance().sinaSsoHandler(requestCode, resultCode, data);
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
