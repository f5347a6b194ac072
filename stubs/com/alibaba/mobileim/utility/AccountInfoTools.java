// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.utility;

/** Account ids: here a long id is the app key's prefix joined to the short id, as given. */
public class AccountInfoTools {
    public static String getPrefix(String longUserId) {
        return longUserId;
    }
}
