/*
 * Shared helper that returns tracking-key builders for topic pages, each already filled with a
 * title label and a page name; callers add further fields before building.
 */
package cn.ixtanix.topic.ut;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

public class TopicUTHelper extends ManageUTHelper {
    public static final String DISCOVER_SUPERTICKET_PAGE = "superticket";

    public static final TopicUTHelper getInstance() {
        return Holder.INSTANCE;
    }

    public DamaiUTKey.Builder createUTKeyBuilder(String title, String page) {
        return new DamaiUTKey.Builder().TitleLabale(title).PageName(page);
    }

    public DamaiUTKey.Builder getFindSuperTickerBuilder() {
        return createUTKeyBuilder("超级票", DISCOVER_SUPERTICKET_PAGE);
    }

    /**
     * The JVM creates INSTANCE only when getInstance first touches this holder, so creation is
     * lazy and thread-safe without locking.
     */
    private static class Holder {
        private static final TopicUTHelper INSTANCE = new TopicUTHelper();
    }
}
