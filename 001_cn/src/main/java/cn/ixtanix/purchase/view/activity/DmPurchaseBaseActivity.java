package cn.ixtanix.purchase.view.activity;

import android.support.v4.app.FragmentActivity;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.UTHelper;

/**
 * Base of the purchase screens: reports the page to UTHelper while it is in front, once a subclass
 * has set its key (in onCreate).
 */
public class DmPurchaseBaseActivity extends FragmentActivity {

    private DamaiUTKey.Builder builder;

    public void setDamaiUTKey(DamaiUTKey.Builder builder) {
        this.builder = builder;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (builder != null) {
            UTHelper.getInstance().onActivityResume(this, builder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (builder != null) {
            UTHelper.getInstance().onActivityPause(this, builder);
        }
    }
}
