package cn.ixtanix.common.badge.utils;

import cn.ixtanix.common.badge.bean.BadgeMarkResponse;
import cn.ixtanix.common.badge.bean.BadgeNodeItem;
import cn.ixtanix.common.badge.bean.BadgeQueryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The node items of a response, without nulls; an empty list for a response without nodes.
 */
public class BadgeObjectParserUtils {

    public static List<BadgeNodeItem> parseBadgeQueryResponseToNodeItem(BadgeQueryResponse response) {
        return nonNull(response != null ? response.nodes : null);
    }

    public static List<BadgeNodeItem> parseBadgeMarkResponseToNodeItem(BadgeMarkResponse response) {
        return nonNull(response != null ? response.nodes : null);
    }

    private static List<BadgeNodeItem> nonNull(List<BadgeNodeItem> nodes) {
        List<BadgeNodeItem> items = new ArrayList<>();
        if (nodes != null) {
            for (BadgeNodeItem item : nodes) {
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}
