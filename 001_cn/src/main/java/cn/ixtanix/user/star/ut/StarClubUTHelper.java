/*
 * Builds user-tracking records for an artist page. The get…Build methods return a
 * DamaiUTKey.Builder describing a click, and the set…Exposure methods register a View for exposure
 * tracking with the UserTrackManager singleton. Both kinds start from getDefaultMap, which reads
 * the shared fields biz_id and source, and both tag the event with the page name held in PAGE_B.
 * getPageBuilder overwrites PAGE_B, so it must run before the other calls whenever the page name
 * should differ from the constructor's "artist". Every method first checks the static $ipChange
 * and, when it is set, hands its signature string and arguments to it and returns that result
 * instead of running its own body.
 */
package cn.ixtanix.user.star.ut;

import android.view.View;

import cn.ixtanix.common.app.AppInfo;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.UserTrackManager;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class StarClubUTHelper extends ManageUTHelper {
    /**
     * When non-null, every method here forwards to this object through ipc$dispatch and skips its
     * own body. It passes a signature string and an array whose first element is this instance,
     * followed by the call's arguments, with ints boxed.
     */
    public static transient IpChange $ipChange;
    /**
     * Same value the constructor gives PAGE_B, so a helper that never calls getPageBuilder tags
     * its events with this page name.
     */
    public static final String PAGE_CLUB_STAR_B = "artist";
    public static final String PAGE_STAR_B = "ace_artist";
    private static StarClubUTHelper sUTHelper;
    /**
     * Page name read by every click and exposure method at call time. getPageBuilder replaces it,
     * so only events built after that call report the new page.
     */
    public String PAGE_B;
    /**
     * Sent as biz_id in every default map and as artist_id by getPageBuilder. It is public and
     * mutable, so set it before building events, because each map reads its current value.
     */
    public String biz_id;
    /**
     * Reported under the key area, not source, in every default map.
     */
    public String source;

    /**
     * Starts both fields as empty strings rather than null, so the default map holds no null for
     * biz_id or area unless a caller later assigns one.
     */
    public StarClubUTHelper() {
        this.PAGE_B = "artist";
        this.source = "";
        this.biz_id = "";
    }

    /**
     * Returns a new HashMap on each call, so the extra key each event method adds stays local to
     * that one event. The map holds three entries: usercode from AppInfo, biz_id, and area copied
     * from source. For example, with biz_id "42" and source "", it yields biz_id=42, area empty,
     * plus the current user code.
     */
    private Map<String, String> getDefaultMap() {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (Map) iPChange.ipc$dispatch("getDefaultMap.()Ljava/util/Map;", new Object[]{this});
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("usercode", AppInfo.getUserCode());
        hashMap.put("biz_id", this.biz_id);
        hashMap.put("area", this.source);
        return hashMap;
    }

    /**
     * Builds the page-level record and, as a side effect, stores bDian in PAGE_B for all later
     * events. Its properties hold only artist_id, taken from biz_id, and not the default map, so
     * usercode and area are absent from this record.
     */
    public DamaiUTKey.Builder getPageBuilder(String bDian) {
        IpChange iPChange = $ipChange;
        Map<String, String> map;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getPageBuilder.(Ljava/lang/String;)Lcn/ixtanix/common/user/c$a;", new Object[]{this, bDian});
        }
        map = new HashMap();
        map.put("artist_id", this.biz_id);
        // This assignment makes the other methods order-dependent: events built before this call
        // keep using the previous PAGE_B.
        PAGE_B = bDian;
        return new DamaiUTKey.Builder().PageName(bDian).Properties(map);
    }

    /**
     * Records a click on an anchor entry. It adds titlelabel to the default map and names the
     * entry "anchor_" plus anchor_id, so anchor_id "2" gives "anchor_2". A null anchor_id gives
     * "anchor_null", because StringBuilder appends null as that text.
     */
    public DamaiUTKey.Builder getMaodianClickBuild(String titleLabel, String anchor_id) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getMaodianClickBuild.(Ljava/lang/String;Ljava/lang/String;)Lcn/ixtanix/common/user/c$a;", new Object[]{this, titleLabel, anchor_id});
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("titlelabel", titleLabel);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("anchor_");
        stringBuilder.append(anchor_id);
        // Passes PAGE_B, then "anchor", then the built name. setMaodianExposure passes the same
        // two names to trackExposure in swapped order, so keep the pair in step if either changes.
        // This click, like the guard, star-more, my-order and content-more clicks, ends with
        // false; all other builders pass true.
        return getDamaiUTKeyBuilder(PAGE_B, "anchor", stringBuilder.toString(), defaultMap, Boolean.valueOf(false));
    }

    /**
     * Card click under anchor_1 with item_id added to the map. The name is always the fixed
     * "card", so cards are told apart only by item_id, not by position.
     */
    public DamaiUTKey.Builder getQianggouCardClickBuild(String item_id) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getQianggouCardClickBuild.(Ljava/lang/String;)Lcn/ixtanix/common/user/c$a;", new Object[]{this, item_id});
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("item_id", item_id);
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_1", "card", defaultMap, Boolean.valueOf(true));
    }

    /**
     * Button under anchor_1 named vip_lottery. status is stored exactly as the caller gives it.
     */
    public DamaiUTKey.Builder getQianggouBtnBuild(String status) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getQianggouBtnBuild.(Ljava/lang/String;)Lcn/ixtanix/common/user/c$a;", new Object[]{this, status});
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("status", status);
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_1", "vip_lottery", defaultMap, Boolean.valueOf(true));
    }

    /**
     * Card under anchor_4 named "card_" plus index, so index 0 gives "card_0", with video_id in
     * the map. getDujiaVipContentClickBuild uses "vip_card_" in the same block, so only that
     * prefix separates the two.
     */
    public DamaiUTKey.Builder getDujiaNoVipBuild(String video_id, int index) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getDujiaNoVipBuild.(Ljava/lang/String;I)Lcn/ixtanix/common/user/c$a;", new Object[]{this, video_id, Integer.valueOf(index)});
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("video_id", video_id);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("card_");
        stringBuilder.append(index);
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_4", stringBuilder.toString(), defaultMap, Boolean.valueOf(true));
    }

    /**
     * Uses the name goto_artist_vip under anchor_3. The same name also appears under "bottom" and
     * "top" further down, so only the block string distinguishes these three events.
     */
    public DamaiUTKey.Builder getShouHuInVipBuild(String status) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getShouHuInVipBuild.(Ljava/lang/String;)Lcn/ixtanix/common/user/c$a;", new Object[]{this, status});
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("status", status);
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_3", "goto_artist_vip", defaultMap, Boolean.valueOf(true));
    }

    /**
     * Name is "guard_" plus index under anchor_3, so index 5 gives "guard_5". It records
     * titlelabel instead of an id and ends with false, like the anchor click.
     */
    public DamaiUTKey.Builder getShouHuYingyuanClickBuild(String titleLabel, int index) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getShouHuYingyuanClickBuild.(Ljava/lang/String;I)Lcn/ixtanix/common/user/c$a;", new Object[]{this, titleLabel, Integer.valueOf(index)});
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("titlelabel", titleLabel);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("guard_");
        stringBuilder.append(index);
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_3", stringBuilder.toString(), defaultMap, Boolean.valueOf(false));
    }

    /**
     * Name is "item_" plus index under anchor_2, so index 1 gives "item_1". item_id also goes into
     * the map, so both the position and the id are recorded.
     */
    public DamaiUTKey.Builder getStarProjcetClickBuild(String item_id, int index) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getStarProjcetClickBuild.(Ljava/lang/String;I)Lcn/ixtanix/common/user/c$a;", new Object[]{this, item_id, Integer.valueOf(index)});
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("item_id", item_id);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("item_");
        stringBuilder.append(index);
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_2", stringBuilder.toString(), defaultMap, Boolean.valueOf(true));
    }

    /**
     * Adds no key beyond the default map. The name is "login" under anchor_3.
     */
    public DamaiUTKey.Builder getShowhuHeadLoginClickBuild() {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getShowhuHeadLoginClickBuild.()Lcn/ixtanix/common/user/c$a;", new Object[]{this});
        }
        Map<String, String> defaultMap = getDefaultMap();
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_3", "login", defaultMap, Boolean.valueOf(true));
    }

    /**
     * The name "more" is used here under anchor_3 and in getStarMoreClickBuild under anchor_2. The
     * two also differ in the final argument: true here, false there.
     */
    public DamaiUTKey.Builder getShouhuMoreClickBuild() {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getShouhuMoreClickBuild.()Lcn/ixtanix/common/user/c$a;", new Object[]{this});
        }
        Map<String, String> defaultMap = getDefaultMap();
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_3", "more", defaultMap, Boolean.valueOf(true));
    }

    /**
     * Name is "more" under anchor_2, with the default map only, ending with false.
     */
    public DamaiUTKey.Builder getStarMoreClickBuild() {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getStarMoreClickBuild.()Lcn/ixtanix/common/user/c$a;", new Object[]{this});
        }
        Map<String, String> defaultMap = getDefaultMap();
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_2", "more", defaultMap, Boolean.valueOf(false));
    }

    /**
     * Name is "more_content" under anchor_4, with no extra key, ending with false.
     */
    public DamaiUTKey.Builder getDujiaMoreClickBuild() {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getDujiaMoreClickBuild.()Lcn/ixtanix/common/user/c$a;", new Object[]{this});
        }
        Map<String, String> defaultMap = getDefaultMap();
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_4", "more_content", defaultMap, Boolean.valueOf(false));
    }

    /**
     * Name is "myorder" under anchor_2. setStarMyOrderExposure reports the same pair of names.
     */
    public DamaiUTKey.Builder getStarMyOrderClickBuild() {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getStarMyOrderClickBuild.()Lcn/ixtanix/common/user/c$a;", new Object[]{this});
        }
        Map<String, String> defaultMap = getDefaultMap();
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_2", "myorder", defaultMap, Boolean.valueOf(false));
    }

    /**
     * Name is "rule" under anchor_1, with the default map only. There is no matching exposure
     * method in this class.
     */
    public DamaiUTKey.Builder getQiangGouGuizeClickBuild() {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getQiangGouGuizeClickBuild.()Lcn/ixtanix/common/user/c$a;", new Object[]{this});
        }
        Map<String, String> defaultMap = getDefaultMap();
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_1", "rule", defaultMap, Boolean.valueOf(true));
    }

    /**
     * Name is "value" under anchor_3, with the default map only.
     */
    public DamaiUTKey.Builder getShouhuValueClickBuild() {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getShouhuValueClickBuild.()Lcn/ixtanix/common/user/c$a;", new Object[]{this});
        }
        Map<String, String> defaultMap = getDefaultMap();
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_3", "value", defaultMap, Boolean.valueOf(true));
    }

    /**
     * Name is "vip_card_" plus index under anchor_4, so index 3 gives "vip_card_3", with video_id
     * in the map.
     */
    public DamaiUTKey.Builder getDujiaVipContentClickBuild(String video_id, int index) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getDujiaVipContentClickBuild.(Ljava/lang/String;I)Lcn/ixtanix/common/user/c$a;", new Object[]{this, video_id, Integer.valueOf(index)});
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("video_id", video_id);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("vip_card_");
        stringBuilder.append(index);
        return getDamaiUTKeyBuilder(PAGE_B, "anchor_4", stringBuilder.toString(), defaultMap, Boolean.valueOf(true));
    }

    /**
     * The same goto_artist_vip name and status key as the anchor_3 version, but under the block
     * "bottom".
     */
    public DamaiUTKey.Builder getBottomStarOpenVipClickBuild(String status) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getBottomStarOpenVipClickBuild.(Ljava/lang/String;)Lcn/ixtanix/common/user/c$a;", new Object[]{this, status});
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("status", status);
        return getDamaiUTKeyBuilder(PAGE_B, "bottom", "goto_artist_vip", defaultMap, Boolean.valueOf(true));
    }

    /**
     * Block is "top" and the name is "artist_item_" plus index, so index 0 gives "artist_item_0".
     * No id is added, so only the position identifies the entry.
     */
    public DamaiUTKey.Builder getTopStarGroupClickBuild(int index) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getTopStarGroupClickBuild.(I)Lcn/ixtanix/common/user/c$a;", new Object[]{this, Integer.valueOf(index)});
        }
        Map<String, String> defaultMap = getDefaultMap();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("artist_item_");
        stringBuilder.append(index);
        return getDamaiUTKeyBuilder(PAGE_B, "top", stringBuilder.toString(), defaultMap, Boolean.valueOf(true));
    }

    /**
     * goto_artist_vip under "top" with status. It pairs with the bottom and anchor_3 variants,
     * which differ only in the block string.
     */
    public DamaiUTKey.Builder getTopStarOpenVipClickBuild(String status) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            return (DamaiUTKey.Builder) iPChange.ipc$dispatch("getTopStarOpenVipClickBuild.(Ljava/lang/String;)Lcn/ixtanix/common/user/c$a;", new Object[]{this, status});
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("status", status);
        return getDamaiUTKeyBuilder(PAGE_B, "top", "goto_artist_vip", defaultMap, Boolean.valueOf(true));
    }

    /**
     * Registers view with the UserTrackManager singleton instead of returning a builder. Arguments
     * go in this order: view, built name, "anchor", PAGE_B, map, which swaps the two names
     * relative to getMaodianClickBuild. anchor_id "2" again gives "anchor_2".
     */
    public void setMaodianExposure(View view, String titleLabel, String anchor_id) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            iPChange.ipc$dispatch("setMaodianExposure.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, view, titleLabel, anchor_id});
            return;
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("titlelabel", titleLabel);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("anchor_");
        stringBuilder.append(anchor_id);
        UserTrackManager.getInstance().trackExposure(view, stringBuilder.toString(), "anchor", PAGE_B, defaultMap);
    }

    /**
     * Exposure counterpart of getQianggouCardClickBuild: "card" then "anchor_1", with item_id in
     * the map.
     */
    public void setQianggouCardExposure(View view, String item_id) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            iPChange.ipc$dispatch("setQianggouCardExposure.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{this, view, item_id});
            return;
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("item_id", item_id);
        UserTrackManager.getInstance().trackExposure(view, "card", "anchor_1", PAGE_B, defaultMap);
    }

    /**
     * Exposure counterpart of getQianggouBtnBuild, with status copied as given.
     */
    public void setQianggouBtnExposure(View view, String status) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            iPChange.ipc$dispatch("setQianggouBtnExposure.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{this, view, status});
            return;
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("status", status);
        UserTrackManager.getInstance().trackExposure(view, "vip_lottery", "anchor_1", PAGE_B, defaultMap);
    }

    /**
     * Same "card_" plus index name and video_id as getDujiaNoVipBuild, so index 4 gives "card_4"
     * under anchor_4.
     */
    public void setDujiaNoVipExposure(View view, String video_id, int index) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            iPChange.ipc$dispatch("setDujiaNoVipExposure.(Landroid/view/View;Ljava/lang/String;I)V", new Object[]{this, view, video_id, Integer.valueOf(index)});
            return;
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("video_id", video_id);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("card_");
        stringBuilder.append(index);
        UserTrackManager.getInstance().trackExposure(view, stringBuilder.toString(), "anchor_4", PAGE_B, defaultMap);
    }

    /**
     * Exposure for goto_artist_vip under anchor_3, matching getShouHuInVipBuild.
     */
    public void setShouHuInVipExposure(View view, String status) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            iPChange.ipc$dispatch("setShouHuInVipExposure.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{this, view, status});
            return;
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("status", status);
        UserTrackManager.getInstance().trackExposure(view, "goto_artist_vip", "anchor_3", PAGE_B, defaultMap);
    }

    /**
     * Same "guard_" plus index name and titlelabel as getShouHuYingyuanClickBuild, so the click
     * and exposure for one slot share a name.
     */
    public void setShouHuYingyuanExposure(View view, String titleLabel, int index) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            iPChange.ipc$dispatch("setShouHuYingyuanExposure.(Landroid/view/View;Ljava/lang/String;I)V", new Object[]{this, view, titleLabel, Integer.valueOf(index)});
            return;
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("titlelabel", titleLabel);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("guard_");
        stringBuilder.append(index);
        UserTrackManager.getInstance().trackExposure(view, stringBuilder.toString(), "anchor_3", PAGE_B, defaultMap);
    }

    /**
     * "item_" plus index under anchor_2 with item_id, matching getStarProjcetClickBuild.
     */
    public void setStarProjcetExposure(View view, String item_id, int index) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            iPChange.ipc$dispatch("setStarProjcetExposure.(Landroid/view/View;Ljava/lang/String;I)V", new Object[]{this, view, item_id, Integer.valueOf(index)});
            return;
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("item_id", item_id);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("item_");
        stringBuilder.append(index);
        UserTrackManager.getInstance().trackExposure(view, stringBuilder.toString(), "anchor_2", PAGE_B, defaultMap);
    }

    /**
     * Reports "more" under anchor_3 with the default map only.
     */
    public void setShouhuMoreExposure(View view) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            iPChange.ipc$dispatch("setShouhuMoreExposure.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        Map<String, String> defaultMap = getDefaultMap();
        UserTrackManager.getInstance().trackExposure(view, "more", "anchor_3", PAGE_B, defaultMap);
    }

    /**
     * Reports "more" under anchor_2, mirroring getStarMoreClickBuild.
     */
    public void setStarMoreExposure(View view) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            iPChange.ipc$dispatch("setStarMoreExposure.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        Map<String, String> defaultMap = getDefaultMap();
        UserTrackManager.getInstance().trackExposure(view, "more", "anchor_2", PAGE_B, defaultMap);
    }

    /**
     * Reports "myorder" under anchor_2 with the default map only.
     */
    public void setStarMyOrderExposure(View view) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            iPChange.ipc$dispatch("setStarMyOrderExposure.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        Map<String, String> defaultMap = getDefaultMap();
        UserTrackManager.getInstance().trackExposure(view, "myorder", "anchor_2", PAGE_B, defaultMap);
    }

    /**
     * "vip_card_" plus index under anchor_4 with video_id, mirroring getDujiaVipContentClickBuild.
     */
    public void setDujiaVipContentExposure(View view, String video_id, int index) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            iPChange.ipc$dispatch("setDujiaVipContentExposure.(Landroid/view/View;Ljava/lang/String;I)V", new Object[]{this, view, video_id, Integer.valueOf(index)});
            return;
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("video_id", video_id);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("vip_card_");
        stringBuilder.append(index);
        UserTrackManager.getInstance().trackExposure(view, stringBuilder.toString(), "anchor_4", PAGE_B, defaultMap);
    }

    /**
     * goto_artist_vip under "bottom" with status. This class has no exposure method for the top
     * variant.
     */
    public void setBottomStarOpenVipExposure(View view, String status) {
        IpChange iPChange = $ipChange;
        if (iPChange != null) {
            iPChange.ipc$dispatch("setBottomStarOpenVipExposure.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{this, view, status});
            return;
        }
        Map<String, String> defaultMap = getDefaultMap();
        defaultMap.put("status", status);
        UserTrackManager.getInstance().trackExposure(view, "goto_artist_vip", "bottom", PAGE_B, defaultMap);
    }
}
