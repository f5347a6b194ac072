/*
 * Records user codes in the private "register_user_code" preferences file; setRegisterUserCode
 * stores the code as both key and value, and haveRegistered only checks whether the key exists.
 */
package cn.ixtanix.chat.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ChatRegisterUtil {

    public static void setRegisterUserCode(Context context, final String usercode) {
        SharedPreferences spf = context.getSharedPreferences("register_user_code", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(usercode, usercode);
        editor.commit();
    }

    public static boolean haveRegistered(Context context, final String usercode) {
        SharedPreferences spf = context.getSharedPreferences("register_user_code", Context.MODE_PRIVATE);
        return spf.contains(usercode);
    }
}
