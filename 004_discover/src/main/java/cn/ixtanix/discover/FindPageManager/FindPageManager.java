/*
 * Starts one of three app screens by turning a type code into an activity class name from
 * AppBundle and launching it with an explicit Intent, either plainly or for a result. Both methods
 * return at once for a null Activity, and a type outside the three constants matches no case, so
 * nothing starts.
 */
package cn.ixtanix.discover.FindPageManager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.page.PageManager;

public class FindPageManager extends PageManager {

    private static final String TAG = FindPageManager.class.getSimpleName();

    /**
     * Type codes accepted by both methods; the switch picks the target activity from these values
     * only.
     */
    public final static int TO_H5MAINACTIVITY = 0;
    public final static int TO_LOGINACTIVITY = 1;
    public final static int TO_MAINACTIVITY = 2;

    /**
     * Only the H5 target gets data, the url under the key "url"; the login and main screens start
     * with an empty Intent. setClassName(Context, String) locates the target by class name within
     * the context's package.
     */
    public static void findJumpPage(Activity context, int type, long functionId, String pageTitle, String url) {
        if (context == null) return;
        Intent intent;
        switch (type) {
            case TO_H5MAINACTIVITY:
                intent = new Intent();
                intent.setClassName(context, AppBundle.H5MainActivity());
                intent.putExtra("url", url);
                context.startActivity(intent);
                break;
            case TO_LOGINACTIVITY:
                intent = new Intent();
                intent.setClassName(context, AppBundle.LoginActivity());
                context.startActivity(intent);
                break;
            case TO_MAINACTIVITY:
                intent = new Intent();
                intent.setClassName(context, AppBundle.MainActivity());
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Same three targets as findJumpPage, but launched with startActivityForResult, so the result
     * comes back to this Activity's onActivityResult tagged with reqiedCode. The H5 target also
     * always gets "from" set to "banner" and "qiandao" set to true.
     */
    public static void findJumpPageForResult(Activity context, int type, long functionId, String pageTitle, String url, int reqiedCode) {
        if (context == null) return;
        Intent intent;
        switch (type) {
            case TO_H5MAINACTIVITY:
                intent = new Intent();
                intent.setClassName(context, AppBundle.H5MainActivity());
                intent.putExtra("url", url);
                // TextUtils.isEmpty is true for both null and "", so in either case no "title"
                // extra is added at all rather than an empty one.
                if (!TextUtils.isEmpty(pageTitle)) {
                    intent.putExtra("title", pageTitle);
                }
                intent.putExtra("from", "banner");
                intent.putExtra("qiandao", true);
                context.startActivityForResult(intent,reqiedCode);
                break;
            case TO_LOGINACTIVITY:
                intent = new Intent();
                intent.setClassName(context, AppBundle.LoginActivity());
                context.startActivityForResult(intent,reqiedCode);
                break;
            case TO_MAINACTIVITY:
                intent = new Intent();
                intent.setClassName(context, AppBundle.MainActivity());
                context.startActivityForResult(intent,reqiedCode);
                break;
        }
    }
}
