package cn.ixtanix.im;

import android.content.Context;

import cn.ixtanix.common.nav.DMNav;

/**
 * Online customer service (AliMe, an outside IM service): its web page, told which entry opened
 * it.
 */
public class AliMeUtil {

    public static void startCustomerService(Context context, String from) {
        DMNav.from(context).toUri("https://alime.service.example/customer?from=" + from);
    }
}
