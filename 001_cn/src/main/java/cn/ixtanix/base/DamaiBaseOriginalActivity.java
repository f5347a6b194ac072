package cn.ixtanix.base;

import cn.ixtanix.activity.BaseActivity;

/**
 * Base of the app's screens that predate the MVP ones (web container, channel): the older
 * BaseActivity with its header, progress dialog and toasts.
 */
public abstract class DamaiBaseOriginalActivity extends BaseActivity {
}
