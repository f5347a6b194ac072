/*
 * Maps homepage component id strings to enum constants and to their numeric type codes. A static
 * initializer runs once, after every constant exists, and fills two maps and the ids list from
 * values(). getComponentTypeById and getModuleType read those maps and fall back to UNKNOWN or -1
 * for ids not listed. Each method first forwards to the $ipChange hook when it is set.
 */
package cn.ixtanix.homepage.component.base;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ComponentType {
    UNKNOWN(-1, "unknown"),
    TYPE_BANNER(0, "banner"),
    TYPE_MENU(1, "icon"),
    TYPE_BROADCAST(2, "homeBroadcast"),
    TYPE_ANNOUNCEMENT(3, "warningMessage"),
    TYPE_RANK_LIST(4, "mustSeeRank"),
    /**
     * The type code is not the ordinal: 7 is declared before 5, and 222 and 333 break the
     * sequence.
     */
    TYPE_RANK_TOP_LIST(7, "mustSeeRank3"),
    TYPE_RECENT_SHOW(5, "recentProject"),
    TYPE_WATERFLOW_RECOMMEND(6, "home_guess"),
    TYPE_VIDEO(9, "home_video"),
    TYPE_STAR_TOUR(10, "home_tour"),
    TYPE_SEARCH_TIP(222, "searchTip"),
    TYPE_HOT_WORD(333, "hotWord"),
    TYPE_DETAILED_LIST_2(11, "detailedList2"),
    TYPE_CONJECTURE_LIST(13, "home_collection"),
    TYPE_BRAND_2(12, "brand2"),
    TYPE_HOME_POP(14, "home_pop"),
    TYPE_HOME_AD(15, "home_ad"),;

    private static Map<String, ComponentType> typeMap = new HashMap<>();
    private static Map<String, Integer> id2Type = new HashMap<>();
    /**
     * This list is public and mutable. It holds ids in declaration order, including "unknown".
     */
    public static List<String> ids = new ArrayList<>();

    public int type;
    public String id;

    public static transient IpChange $ipChange;

    ComponentType(int type, String id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return id;
    }

    static {
        // A repeated id would overwrite the earlier entry in both maps but still appear twice in
        // ids.
        for (ComponentType type : ComponentType.values()) {
            typeMap.put(type.id, type);
            id2Type.put(type.id, type.type);
            ids.add(type.id);
        }
    }

    public static ComponentType getComponentTypeById(String componentId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ComponentType) ipChange.ipc$dispatch("getComponentTypeById.(Ljava/lang/String;)Lcn/ixtanix/homepage/component/base/ComponentType;",
                    new Object[]{componentId});
        }
        ComponentType componentType = typeMap.get(componentId);
        // An unlisted id or a null id finds no entry, so the result is UNKNOWN rather than null.
        return componentType == null ? UNKNOWN : componentType;
    }

    public static int size() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("size.()I", new Object[0])).intValue();
        }
        // The count includes UNKNOWN, giving 18.
        return ComponentType.values().length;
    }

    public static int getModuleType(String moduleId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getModuleType.(Ljava/lang/String;)I", new Object[]{moduleId})).intValue();
        }
        // For example, "home_video" gives 9. The id "unknown" maps to -1, the same value returned
        // for a missing id.
        if (id2Type.containsKey(moduleId)) {
            return id2Type.get(moduleId).intValue();
        }
        return -1;
    }
}
