package cn.ixtanix.mine.ut;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

/**
 * Tracking keys of the "mine" pages.
 */
public class MineUTHelper extends ManageUTHelper {

    public static final String ADDRESS_PAGE = "address";

    private static class Holder {
        private static final MineUTHelper INSTANCE = new MineUTHelper();
    }

    public static MineUTHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The page of the address list and its editor.
     */
    public DamaiUTKey.Builder getAddresssMapBuild() {
        return createUTKeyBuilder(ADDRESS_PAGE);
    }
}
