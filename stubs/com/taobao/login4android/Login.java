// Stand-in for the havana sign-in SDK (com.taobao.login4android.Login): no account is signed in
// through the SDK here (the app's own login screens sign in), so it holds no head picture link.
package com.taobao.login4android;

public class Login {
    public static String getHeadPicLink() {
        return "";
    }
}
