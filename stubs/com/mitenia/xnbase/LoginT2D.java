// Stand-in for the XiaoNeng SDK's sign-in to a service desk (com.mitenia.xnbase, outside code):
// no desk is signed in, so no agent id.
package com.mitenia.xnbase;

public class LoginT2D {
    public static String userid = "";
}
