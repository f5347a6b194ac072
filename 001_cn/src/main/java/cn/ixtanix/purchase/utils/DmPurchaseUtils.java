package cn.ixtanix.purchase.utils;

import android.content.Context;
import android.content.IntentFilter;

import cn.ixtanix.commonbusiness.contacts.bean.IdCardTypes;

public class DmPurchaseUtils {

    /**
     * Registers a receiver of the login broadcasts; the caller unregisters it.
     */
    public static DmLoginReceiver registerLogin(Context context, DmLoginReceiver.OnLoginListener listener) {
        DmLoginReceiver receiver = new DmLoginReceiver(listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DmLoginReceiver.ACTION_LOGIN_SUCCESS);
        filter.addAction(DmLoginReceiver.ACTION_LOGIN_FAIL);
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    /**
     * The identity document of a type code (1 身份证, 4 护照, 5 港澳通行证, 6 台胞证), or null for a
     * code that has none.
     */
    public static IdCardTypes getIdTypes(int id) {
        switch (id) {
            case 1:
                return new IdCardTypes(id, "身份证");
            case 4:
                return new IdCardTypes(id, "护照");
            case 5:
                return new IdCardTypes(id, "港澳通行证");
            case 6:
                return new IdCardTypes(id, "台胞证");
            default:
                return null;
        }
    }
}
