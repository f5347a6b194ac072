/*
 * Gives callers one shared instance, created lazily under a class lock. Through it the sport
 * module's main screen is opened with a value and a name carried as intent extras.
 */
package cn.ixtanix.sport;

import android.app.Activity;
import android.content.Intent;

import cn.ixtanix.sport.ui.activity.SportMainActivity;

public class SportManager {

    private static SportManager instance;

    private static final boolean IS_OPEN_NATIVE = true;

    private SportManager() {}

    public static final String KEY_NAME = "name";

    public static final String KEY_VALUE = "value";

    /**
     * 单例模式，双重校验锁定
     *
     * @return SportManager
     */
    public static SportManager getInstance() {

        if (instance == null) {
            synchronized (SportManager.class) {
                if (instance == null) {
                    instance = new SportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds an explicit intent to SportMainActivity and starts it from the given activity. A null
     * value or name is stored as a null extra under KEY_VALUE or KEY_NAME.
     */
    public void openSportsActivity(Activity context, String value, String name) {
        Intent intent = new Intent();
        intent.putExtra(KEY_VALUE, value);
        intent.putExtra(KEY_NAME, name);
        intent.setClass(context, SportMainActivity.class);
        context.startActivity(intent);
    }
}
