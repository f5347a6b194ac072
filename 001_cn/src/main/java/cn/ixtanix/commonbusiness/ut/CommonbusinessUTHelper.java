package cn.ixtanix.commonbusiness.ut;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

/**
 * Tracking keys of the shared business pages.
 */
public class CommonbusinessUTHelper extends ManageUTHelper {

    public static final String PROJECT_DETAIL_PAGE = "project_detail";

    private static class Holder {
        private static final CommonbusinessUTHelper INSTANCE = new CommonbusinessUTHelper();
    }

    public static CommonbusinessUTHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The page of a show's detail, carrying the show's id.
     */
    public DamaiUTKey.Builder getProjectDetailBuilder(long projectId) {
        return createUTKeyBuilder(PROJECT_DETAIL_PAGE).Id(String.valueOf(projectId));
    }
}
