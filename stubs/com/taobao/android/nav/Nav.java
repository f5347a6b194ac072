// Stand-in for Taobao's Nav router (outside code, not served): it keeps the hookers registered to
// see each jump first; the app routes through its own DMNav.
package com.taobao.android.nav;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Nav {
    private static final List<NavHooker> hookers = new ArrayList<>();

    public static void registerHooker(NavHooker hooker) {
        hookers.add(hooker);
    }

    /** Sees a jump before it is made; false stops it. */
    public interface NavHooker {
        boolean hook(Context context, Intent intent);
    }
}
