/*
 * Binds or removes the user's push alias through the Agoo TaobaoRegister API, using the
 * application context from Globals. Results arrive asynchronously in two shared static callbacks
 * that only log under TAG plus "_accs".
 */
package cn.ixtanix.push.utils;

import android.text.TextUtils;
import android.util.Log;

import cn.ixtanix.common.Globals;

import com.taobao.agoo.ICallback;
import com.taobao.agoo.TaobaoRegister;

public class DamaiPushAlias {

    private static final String TAG = DamaiPushAlias.class.getSimpleName()+"_xxx";

    /**
     * Shared by every agooAlias call; it only logs, so callers get no success or failure signal.
     */
    private static ICallback bindAlias = new ICallback() {
        @Override
        public void onSuccess() {
            Log.e(TAG+"_accs", "bindAlias success");
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            Log.e(TAG+"_accs", "bindAlias fail__"+errorCode+"___"+errorMessage);
        }
    };

    private static ICallback removeAlias = new ICallback() {
        @Override
        public void onSuccess() {
            Log.e(TAG+"_accs", "removeAlias success");
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            Log.e(TAG+"_accs", "removeAlias fail__"+errorCode+"___"+errorMessage);
        }
    };

    /**
     * A null or empty userId is only logged, and nothing is sent to TaobaoRegister.
     */
    public static void agooAlias(String userId){
        if (!TextUtils.isEmpty(userId)){
            TaobaoRegister.setAlias(Globals.getApplication().getApplicationContext(),userId,bindAlias);
        }else {
            Log.e(TAG+"_accs", "bindAlias fail: userId null");
        }
    }

    public static void agooRemoveAlias(){
        TaobaoRegister.removeAlias(Globals.getApplication().getApplicationContext(),removeAlias);
    }

}
