package cn.ixtanix.search.ut;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking keys of the search pages.
 */
public class SearchUTHelper extends ManageUTHelper {

    public static final String SEARCH_PAGE = "search";

    private static class Holder {
        private static final SearchUTHelper INSTANCE = new SearchUTHelper();
    }

    public static SearchUTHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A tap on an artist's fan group in the results, which opens the group.
     */
    public DamaiUTKey.Builder jumpGroupsClickBuild(String tribeNo) {
        Map<String, String> params = new HashMap<>();
        params.put("usercode", DamaiShareperfence.getUserCode());
        params.put("titlelabel", tribeNo);
        return getDamaiUTKeyBuilder(SEARCH_PAGE, "artist", "groups", params, true);
    }
}
