package cn.ixtanix.homepage.ut;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Click tracking of the home page cards. Each builder names the card block and item the way the
 * cards' exposure tags do ("card_N", "big_pic_card_N", "nearby_card_N", "top").
 */
public class HomePageUTHelper extends ManageUTHelper {

    public static final String HOME_PAGE = "home";

    private static HomePageUTHelper sHomePageUTHelper;

    public static HomePageUTHelper getInstance() {
        if (sHomePageUTHelper == null) {
            sHomePageUTHelper = new HomePageUTHelper();
        }
        return sHomePageUTHelper;
    }

    private Map<String, String> cardArgs(UTPageCardClickParams params) {
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", params.getPageCardTitle());
        ext.put("contentlabel", params.getContentLabel());
        ext.put("city", params.getCityName());
        return ext;
    }

    /**
     * A card item click: block "card_" + card position, item "item_" + item position.
     */
    public DamaiUTKey.Builder getHomePageCardClickBuild(UTPageCardClickParams params) {
        return getDamaiUTKeyBuilder(HOME_PAGE, "card_" + params.getCardPosition(),
                "item_" + params.getItemPosition(), cardArgs(params), true);
    }

    /**
     * The big picture on top of a category card: block "big_pic_card_" + card position.
     */
    public DamaiUTKey.Builder getHomePageBigPicClickBuild(UTPageCardClickParams params) {
        return getDamaiUTKeyBuilder(HOME_PAGE, "big_pic_card_" + params.getCardPosition(),
                "item_" + params.getItemPosition(), cardArgs(params), true);
    }

    /**
     * The nearby (grow grass) card's items: block "nearby_card_" + card position.
     */
    public DamaiUTKey.Builder getHomePageNearbyClickBuild(UTPageCardClickParams params) {
        return getDamaiUTKeyBuilder(HOME_PAGE, "nearby_card_" + params.getCardPosition(),
                "item_" + params.getItemPosition(), cardArgs(params), true);
    }

    /**
     * A guess-you-like item: the card's arguments plus the recommendation's alg (pvid_tag).
     */
    public DamaiUTKey.Builder getHomePageSuggestClickBuild(UTPageCardClickParams params) {
        Map<String, String> ext = cardArgs(params);
        ext.put("alg", params.getAlg());
        return getDamaiUTKeyBuilder(HOME_PAGE, "card_" + params.getCardPosition(),
                "item_" + params.getItemPosition(), ext, true);
    }

    /**
     * The system warning's "I know" button: block "top", item "suggestmessage", with the message
     * as the title label.
     */
    public DamaiUTKey.Builder getHomePageWarnClickBuild(UTPageCardClickParams params) {
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", params.getPageCardTitle());
        return getDamaiUTKeyBuilder(HOME_PAGE, "top", "suggestmessage", ext, false);
    }

    /**
     * A project notice (headline) of the notice card: block "toutiao", item "item_" + position.
     */
    public DamaiUTKey.Builder getHomeTouTiaoClickBuild(String title, String schema, int position) {
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", title);
        ext.put("contentlabel", title + "&" + schema);
        return getDamaiUTKeyBuilder(HOME_PAGE, "toutiao", "item_" + position, ext, true);
    }
}
