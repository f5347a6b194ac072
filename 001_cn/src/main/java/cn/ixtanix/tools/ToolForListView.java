package cn.ixtanix.tools;

import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;

/**
 * The old screens' name for the list helper that the newer code calls DamaiListViewUtil
 * (getIntance(), initListViewWithGoogleCards, initHotListViewWithGoogleCards,
 * getCalendarListAdapter, getProjectDetailStateDrawableId).
 */
public class ToolForListView extends DamaiListViewUtil {
}
