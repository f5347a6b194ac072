package cn.ixtanix.commonbusiness.address.ut;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UTHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the add/edit address page.
 */
public class AddAddressUTHelper extends ManageUTHelper {

    public static final String ADD_ADDRESS_PAGE = "add_address";

    private static class Holder {
        private static final AddAddressUTHelper INSTANCE = new AddAddressUTHelper();
    }

    public static AddAddressUTHelper getInstance() {
        return Holder.INSTANCE;
    }

    public DamaiUTKey.Builder getPageAddAddressBuilder() {
        return createUTKeyBuilder(ADD_ADDRESS_PAGE);
    }

    /**
     * Reports the save of an address and whether it succeeded.
     */
    public void reportModifyAddAddressClick(boolean success) {
        Map<String, String> params = new HashMap<>();
        params.put("usercode", DamaiShareperfence.getUserCode());
        params.put("titlelabel", success ? "success" : "fail");
        UTHelper.getInstance().reportClick(getDamaiUTKeyBuilder(ADD_ADDRESS_PAGE, "bottom", "save", params, false));
    }
}
